/*
 * Menu item tagged with type 1 by its constructor, carrying public order travel info that starts
 * out null.
 */
package cn.belvivo.rideshare.service.entity;

import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;

public class OrderTravelMenuInfo extends MenuTypeInfo {

    public OrderTravelMenuInfo() {
        this.type = 1;
    }

    public OrderTravelInfo travelInfo;
}
