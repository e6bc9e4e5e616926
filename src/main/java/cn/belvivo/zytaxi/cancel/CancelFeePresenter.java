/*
 * Abstract presenter contract for querying a cancellation fee and confirming it with order, driver
 * and group identifiers, with lifecycle handling inherited.
 */
package cn.belvivo.zytaxi.cancel;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class CancelFeePresenter extends BaseLifeCyclePresenter {
    public abstract void queryCancelFee();
    public abstract void confirmCancelFee(String orderNo, String driverNo, String groupNo, String groupOrder, String isGroupOrder, String isOrderList);
}
