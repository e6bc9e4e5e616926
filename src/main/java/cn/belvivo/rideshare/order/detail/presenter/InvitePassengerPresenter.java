/*
 * Abstract lifecycle presenter declaring the order-detail requests: travel info, route detail and
 * route points, travel-status changes, arrival and driver confirmation, driver location, and
 * passenger location polling, which runs until stopPassengerLocationPolling is called.
 */
package cn.belvivo.rideshare.order.detail.presenter;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class InvitePassengerPresenter extends BaseLifeCyclePresenter {

    /**
     * retry is how many more times a failed request is sent again before the failure is reported
     * to the view.
     */
    public abstract void fetchTravelInfo(String orderId, String customerId, String groupOrderId, int travelStatus, int retry, int orderType, String orderIds, int vendor, int userType);

    /**
     * @param operatorId  司机id
     * @param orderId       当前展示订单
     * @param vendor        订单所属车企
     */
    public abstract void checkDriverConfirm(String operatorId, String orderId, int vendor, long requestTime, String routeKey);

    public abstract void fetchRouteDetail(String orderId, String customerId, String groupOrderId, int travelStatus, String userId, int orderType, String orderIds, int vendor, int retry);

    public abstract void changeTravelStatus(String customerId, String groupOrderId, String userId, int status, int orderType);

    public abstract void fetchRoutePoints(String customerId, String groupOrderId, int orderType);

    public abstract void confirmArrival(String customerId, String passengerId, int vendor, String groupOrderId, int businessType, String orderId);

    public abstract void confirmTravelStatus(String operatorId, String customerId, String flowId, String userId, String orderId, int orderType, String orderIds, int vendor, int status,
                                             long requestTime);

    /**
     * One request per call; in the implementation a new call replaces one still running.
     */
    public abstract void fetchDriverLocation(String orderId);

    /**
     * In the implementation, repeated calls with the same orderId do nothing until polling is
     * stopped.
     */
    public abstract void startPassengerLocationPolling(String orderId, boolean shouldNeedHeading);

    public abstract void stopPassengerLocationPolling();
}
