/*
 * Empty abstract layer giving confirm presenters BaseLifeCyclePresenter's lifecycle.
 */
package cn.belvivo.customer.product.confirm;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class ConfirmBasePresenter extends BaseLifeCyclePresenter {
}
