/*
 * Empty abstract layer over BaseLifeCyclePresenter that adds no members.
 */
package cn.belvivo.customer.product.dispatch;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class DispatchPresenterBase extends BaseLifeCyclePresenter {
}
