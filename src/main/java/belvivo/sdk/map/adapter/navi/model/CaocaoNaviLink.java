/*
 * Immutable smallest route unit: length, traffic status code and the coordinates drawn for it. A
 * CaocaoNaviStep holds a list of these, so colouring a route by traffic walks path, step, then
 * link. The coords list is stored as passed, not copied.
 */
package belvivo.sdk.map.adapter.navi.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * 导航路线一段中的一小段路（带路况）
 */
public class CaocaoNaviLink {

    /** 长度，米 */
    private final int length;
    /** 路况：0 未知，1 畅通，2 缓行，3 拥堵，4 严重拥堵 */
    private final int trafficStatus;
    private final List<CaocaoLatLng> coords;

    public CaocaoNaviLink(int length, int trafficStatus, List<CaocaoLatLng> coords) {
        this.length = length;
        this.trafficStatus = trafficStatus;
        this.coords = coords;
    }

    public int getLength() {
        return length;
    }

    public int getTrafficStatus() {
        return trafficStatus;
    }

    public List<CaocaoLatLng> getCoords() {
        return coords;
    }
}
