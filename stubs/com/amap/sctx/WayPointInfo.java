// Stand-in for the closed AMap SCTX SDK: one way point of a driver's route. It only holds what it
// is given.
package com.amap.sctx;

import com.amap.api.maps.model.LatLng;

public class WayPointInfo {

    private final int type;
    private final String userId;
    private final LatLng position;

    public WayPointInfo(int type, String userId, LatLng position) {
        this.type = type;
        this.userId = userId;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public LatLng getPosition() {
        return position;
    }
}
