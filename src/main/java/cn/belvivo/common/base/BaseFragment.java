package cn.belvivo.common.base;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

/**
 * Stack fragment of the business pages: the presenter comes from initPresenter when the fragment
 * is created and is destroyed with it (see the config2 base it extends).
 */
public abstract class BaseFragment<P extends BaseLifeCyclePresenter> extends cn.belvivo.common.config2.BaseFragment<P> {
}
