package cn.belvivo.common.mvp;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

/**
 * Presenter of the app's MVP pages: its requests are bound to its lifecycle and cut off when the
 * page destroys it.
 */
public abstract class BasePresenter extends BaseLifeCyclePresenter {
}
