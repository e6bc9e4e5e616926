/*
 * Abstract presenter contract for the cancel-order screen: loading an order's details and
 * cancelling it, both keyed by order number.
 */
package cn.belvivo.common.travel.cancelorder;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class CancelOrderPresenter extends BaseLifeCyclePresenter {

    public abstract void loadOrderDetail(String s);

    public abstract void cancelOrder(String s);


}
