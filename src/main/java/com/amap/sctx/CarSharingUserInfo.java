/*
 * Holds a sub-order identifier and a map location as a plain mutable pair. Nothing is validated,
 * so either value may be null until it is set.
 */
package com.amap.sctx;

import com.amap.api.maps.model.LatLng;

public class CarSharingUserInfo {

    private String subOrderId;

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }
    private LatLng location;
}
