/*
 * Holds one stretch of a route with its traffic status text, its length in metres and the points
 * that trace it; the no-argument constructor leaves every field unset for the setters to fill.
 */
package belvivo.sdk.map.adapter.search.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * 一段路的路况
 */
public class CaocaoTMC {

    /**
     * 路况，如 畅通、缓行、拥堵、严重拥堵、未知
     */
    private String status;
    /**
     * 长度，米
     */
    private int distance;
    /**
     * The coordinates along this stretch, stored as the list passed to the constructor or setter.
     */
    private List<CaocaoLatLng> points;

    public CaocaoTMC() {
    }

    public CaocaoTMC(String status, int distance, List<CaocaoLatLng> points) {
        this.status = status;
        this.distance = distance;
        this.points = points;
    }

    public String getStatus() {
        return status;
    }

    public int getDistance() {
        return distance;
    }

    public List<CaocaoLatLng> getPoints() {
        return points;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setPoints(List<CaocaoLatLng> points) {
        this.points = points;
    }
}
