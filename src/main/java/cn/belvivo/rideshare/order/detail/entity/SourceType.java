/*
 * Numbers the four entry points into order detail: route match, common match, nearby match and my
 * orders.
 */
package cn.belvivo.rideshare.order.detail.entity;

public interface SourceType {
    /**
     * 线路匹配页
     */
    int ROUTE_MATCH = 1;

    /**
     * 唤起常规匹配页
     */
    int COMMON_MATCH = 2;


    /**
     * 附近单匹配页
     */
    int NEARBY_MATCH = 3;

    /**
     * 我的订单
     */
    int ORDER_LIST = 4;
}
