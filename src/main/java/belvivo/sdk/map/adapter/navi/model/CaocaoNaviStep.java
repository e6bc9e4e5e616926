/*
 * Immutable route step inside a CaocaoNaviPath: length in metres, time in seconds, coordinates and
 * traffic-tagged CaocaoNaviLink pieces. Coordinates exist at two levels, the step's own list and
 * each link's list; both lists are kept by reference.
 */
package belvivo.sdk.map.adapter.navi.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * 导航路线的一段
 */
public class CaocaoNaviStep {

    /** 长度，米 */
    private final int length;
    /** 预计耗时，秒 */
    private final int time;
    private final List<CaocaoLatLng> coords;
    private final List<CaocaoNaviLink> caocaoNaviLinks;

    public CaocaoNaviStep(int length, int time, List<CaocaoLatLng> coords, List<CaocaoNaviLink> caocaoNaviLinks) {
        this.length = length;
        this.time = time;
        this.coords = coords;
        this.caocaoNaviLinks = caocaoNaviLinks;
    }

    public int getLength() {
        return length;
    }

    public int getTime() {
        return time;
    }

    public List<CaocaoLatLng> getCoords() {
        return coords;
    }

    public List<CaocaoNaviLink> getCaocaoNaviLinks() {
        return caocaoNaviLinks;
    }
}
