// Stand-in for the closed AMap SCTX SDK: one over-speed episode reported to the driver callback.
package com.amap.sctx;

import com.amap.api.maps.model.LatLng;

public class OnceOverSpeedInfo {

    public long overSpeedDuration;
    public long startOverSpeedTime;
    public float averageSpeed;
    public LatLng startLatlng;
    public LatLng endLatlng;
}
