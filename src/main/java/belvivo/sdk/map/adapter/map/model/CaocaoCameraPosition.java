/*
 * Immutable camera value: target point, zoom, bearing and tilt are set once in the constructor and
 * have no setters. CaocaoMapFragment.moveTo(latLng) reads getZoom from the current position so a
 * move keeps the zoom unchanged.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 地图视野：中心点、缩放级别、旋转角和倾斜角。
 */
public class CaocaoCameraPosition {
    private final CaocaoLatLng target;
    private final float zoom;
    private final float bearing;
    private final float tilt;

    public CaocaoCameraPosition(CaocaoLatLng target, float zoom, float bearing, float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
        this.tilt = tilt;
    }

    public CaocaoLatLng getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }

    public float getBearing() {
        return bearing;
    }

    public float getTilt() {
        return tilt;
    }
}
