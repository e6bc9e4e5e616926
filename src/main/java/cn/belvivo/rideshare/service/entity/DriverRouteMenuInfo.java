/*
 * Menu item tagged with type 2 by its constructor, carrying a public driver route detail that
 * starts out null.
 */
package cn.belvivo.rideshare.service.entity;

import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;

public class DriverRouteMenuInfo extends MenuTypeInfo {

    public DriverRouteMenuInfo() {
        this.type = 2;
    }

    public DriverRouteDetailDTO routeDetail;
}
