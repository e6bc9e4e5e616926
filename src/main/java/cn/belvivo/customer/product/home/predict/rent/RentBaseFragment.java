/*
 * Abstract base that adds no members to BaseLifeCyclePresenter, so subclasses inherit its behavior
 * unchanged.
 */
package cn.belvivo.customer.product.home.predict.rent;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class RentBaseFragment extends BaseLifeCyclePresenter {
}
