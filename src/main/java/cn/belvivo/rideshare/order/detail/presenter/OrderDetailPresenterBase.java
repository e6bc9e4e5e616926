/*
 * Empty abstract presenter adding nothing to BaseLifeCyclePresenter.
 */
package cn.belvivo.rideshare.order.detail.presenter;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class OrderDetailPresenterBase extends BaseLifeCyclePresenter {
}
