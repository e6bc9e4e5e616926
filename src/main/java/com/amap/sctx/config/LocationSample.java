/*
 * Holds one location sample: a position, a bearing and a timestamp. Each is set and read
 * independently without checks, so position stays null until setPosition is called.
 */
package com.amap.sctx.config;

import com.amap.api.maps.model.LatLng;

/**
 * 定位采样
 */
public final class LocationSample {
    private LatLng position;
    private float bearing;
    private long timestamp;

    public final LatLng getPosition() {
        return this.position;
    }

    public final void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setPosition(LatLng position) {
        this.position = position;
    }

    public final float getBearing() {
        return this.bearing;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
