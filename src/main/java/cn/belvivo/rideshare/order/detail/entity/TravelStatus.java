/*
 * Lists order status codes, mostly spaced by ten. DRIVER_STARTED aliases IN_SERVICE (31), and
 * END_SERVICE aliases PASSENGER_ACKED_ARRIVED_END_POS (71).
 */
package cn.belvivo.rideshare.order.detail.entity;

// 订单状态
public interface TravelStatus {
    int CREATED = 1;//已创建
    int DRIVER_ACKED = 11;//司机已接单
    int PASSENGER_ACKED = 21;//乘客已确认上车
    int IN_SERVICE = 31;//司机点击出发 ->行程中
    int DRIVER_STARTED = IN_SERVICE;
    /**
     * Declaration order differs from value order here: driver arrival at the start position is 41,
     * before this passenger value of 51.
     */
    int PASSENGER_ARRIVED_START_POS = 51;//乘客打表到达起点
    int DRIVER_ARRIVED_START_POS = 41;//司机打表到达起点
    int DRIVER_ACKED_ARRIVED_END_POS = 61;//司机确认到达终点
    int PASSENGER_ACKED_ARRIVED_END_POS = 71;
    int END_SERVICE = PASSENGER_ACKED_ARRIVED_END_POS;
    int ROUTE_FINISHED = 81;
    int ORDER_CANCELED = 91;//订单已取消
    int MAIN_ORDER_CANCELED = 92;//主订单已取消
    /**
     * MAIN_ORDER_CANCELED and ROUTE_CANCELED share 92, so a switch cannot have a separate case for
     * each.
     */
    int ROUTE_CANCELED = 92;
    int ROUTE_EXPIRED = 93;
}
