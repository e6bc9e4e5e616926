/*
 * Abstract presenter contract with two cancel operations taking order, driver and group
 * identifiers; CancelPresenterImpl below supplies the network-backed implementation.
 */
package cn.belvivo.zytaxi.cancel;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class CancelPresenter extends BaseLifeCyclePresenter {
    public abstract void cancelOrder(String orderNo, String driverNo, String groupCancel, String groupNo);
    public abstract void cancelGroupOrder(String orderNo,String driverNo,String groupCancel,String groupNo);
}
