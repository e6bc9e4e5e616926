/*
 * Holds one step of a drive route: its length, estimated time, the coordinates along it and its
 * traffic status entries. A step is built either with the all-argument constructor or with the
 * default constructor followed by the setters.
 */
package belvivo.sdk.map.adapter.search.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * 驾车路线的一段
 */
public class CaocaoDriveStep {

    /**
     * 长度，米
     */
    private float distance;
    /**
     * 预计耗时，秒
     */
    private float duration;
    private List<CaocaoLatLng> point;
    private List<CaocaoTMC> tmcs;

    /**
     * Leaves both lists null and both numbers zero until the setters run.
     */
    public CaocaoDriveStep() {
    }

    public CaocaoDriveStep(float distance, float duration, List<CaocaoLatLng> point, List<CaocaoTMC> tmcs) {
        this.distance = distance;
        this.duration = duration;
        this.point = point;
        this.tmcs = tmcs;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * Duration is a float here, while a route's total duration is a long.
     */
    public float getDuration() {
        return duration;
    }

    /**
     * @return 这一段的坐标点
     */
    public List<CaocaoLatLng> getPoint() {
        return point;
    }

    /**
     * @return 这一段的路况
     */
    public List<CaocaoTMC> getTmcs() {
        return tmcs;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setPoint(List<CaocaoLatLng> point) {
        this.point = point;
    }

    public void setTmcs(List<CaocaoTMC> tmcs) {
        this.tmcs = tmcs;
    }
}
