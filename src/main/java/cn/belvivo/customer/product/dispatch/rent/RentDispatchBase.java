/*
 * Empty abstract base over BaseLifeCyclePresenter that adds no members of its own.
 */
package cn.belvivo.customer.product.dispatch.rent;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class RentDispatchBase extends BaseLifeCyclePresenter {
}
