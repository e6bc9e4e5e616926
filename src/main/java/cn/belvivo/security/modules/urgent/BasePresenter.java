package cn.belvivo.security.modules.urgent;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

/**
 * Common base for the urgent-help presenters: their requests are bound to it and cut off when the
 * page is destroyed.
 */
public abstract class BasePresenter extends BaseLifeCyclePresenter {
}
