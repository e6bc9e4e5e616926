/*
 * Holds one segment of a walking route: its length, its expected time as a float of seconds
 * (unlike the route's long total), and the coordinates that trace it.
 */
package belvivo.sdk.map.adapter.search.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * 步行路线的一段
 */
public class CaocaoWalkStep {

    /**
     * 长度，米
     */
    private float distance;
    /**
     * 预计耗时，秒
     */
    private float duration;
    private List<CaocaoLatLng> point;

    public CaocaoWalkStep(float distance, float duration, List<CaocaoLatLng> point) {
        this.distance = distance;
        this.duration = duration;
        this.point = point;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * @return 这一段的坐标点
     */
    public List<CaocaoLatLng> getPoint() {
        return point;
    }
}
