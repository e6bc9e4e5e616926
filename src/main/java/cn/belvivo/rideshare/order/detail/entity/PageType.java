/*
 * Numbers the order-detail page variants from 1 to 12, each tied to either driver or passenger and
 * to a trip stage: invite, wait for payment, start, in trip, complete, appraise, or route
 * cancelled. The values are distinct, so a switch on them can give each page its own case.
 */
package cn.belvivo.rideshare.order.detail.entity;

public interface PageType {
    /**
     * 司機-邀约
     */
    int DRIVER_INVITE_PASSENGER = 1;
    /**
     * 乘客-邀约
     */
    int PASSENGER_INVITE_DRIVER = 2;
    /**
     * 乘客-等待司机付款开始订单
     */
    int PASSENGER_TRAVEL_PAY_AND_WAIT_TRAVEL_START = 3;
    /**
     * 司机-等待付款开始订单
     */
    int DRIVER_WAIT_TRAVEL_PAY_AND_START_TRAVEL = 4;
    /**
     * 司机-确认上车
     */
    int DRIVER_TRAVEL_START = 5;
    /**
     * 乘客-行程中
     */
    int PASSENGER_TRAVEL_START = 6;
    /**
     * 乘客-移动打表详情/完成
     */
    int PASSENGER_TRAVEL_COMPLETE = 7;
    /**
     * 司机-完成订单
     */
    int DRIVER_TRAVEL_COMPLETE = 8;
    /**
     * 乘客-评价-（评价后再来就是移动打表）
     */
    int PAEESNGER_TRIVEL_APPRAISE = 9;
    /**
     * 司机-评价-（评价后再来就是完成订单）
     */
    int DRIVER_TRIVEL_APPRAISE = 10;

    /**
     * 乘客-拼车线路被取消
     */
    int PASSENGER_ROUTE_CANCEL = 11;

    /**
     * 司机-拼车线路被取消
     */
    int DRIVER_ROUTE_CANCEL = 12;
}
