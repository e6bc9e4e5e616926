/*
 * Abstract presenter contract, built on a lifecycle-aware base, for the trip order list: cancel an
 * order, set the refresh state, refresh or load orders, and receive load results.
 */
package cn.belvivo.trip.module;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class TripListPresenter extends BaseLifeCyclePresenter {

    public abstract void cancelOrder(String orderNo, String department, int btnId);

    public abstract void setRefreshing(boolean refreshing);

    public abstract void refreshOrders();

    public abstract void loadOrders(String addData, String removeData);

    public abstract void onLoadResult(boolean isSuccess, String msg);
}
