/*
 * Serializable wrapper around a single OrderLocationInfo; the reference is null until set and is
 * returned as held.
 */
package cn.belvivo.common.travel.model.order;

import java.io.Serializable;

/**
 * 拼车路线上的一个站点（其他乘客的上下车点），显示为地图标记
 */
public class CarpoolRoutePlan implements Serializable {
    private OrderLocationInfo location;

    public OrderLocationInfo getLocation() {
        return location;
    }

    public void setLocation(OrderLocationInfo location) {
        this.location = location;
    }
}
