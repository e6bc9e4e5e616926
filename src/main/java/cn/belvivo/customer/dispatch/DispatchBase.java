package cn.belvivo.customer.dispatch;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

/**
 * Shared base type of the dispatch page presenters of this package; it adds nothing to
 * BaseLifeCyclePresenter.
 */
public abstract class DispatchBase extends BaseLifeCyclePresenter {
}
