/*
 * Mutable holder for one estimated path: CaocaoLatLng points, a timestamp and a path id, all
 * filled through setters. Fields stay null or 0 until set, and getPoints returns the stored list
 * itself rather than a copy.
 */
package cn.belvivo.autodrive.rp.draw.adapter.base;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * 预估路径
 */
public class PathData {
    private long timestamp;
    private List<CaocaoLatLng> points;
    private String pathId;

    public List<CaocaoLatLng> getPoints() {
        return points;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setPoints(List<CaocaoLatLng> points) {
        this.points = points;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }
}
