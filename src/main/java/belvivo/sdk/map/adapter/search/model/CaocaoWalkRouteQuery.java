/*
 * Carries the start and end points of a walking route request; both are final, set once in the
 * constructor, with no null check.
 */
package belvivo.sdk.map.adapter.search.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 步行路线规划请求
 */
public class CaocaoWalkRouteQuery {

    private final CaocaoLatLng from;
    private final CaocaoLatLng to;

    public CaocaoWalkRouteQuery(CaocaoLatLng from, CaocaoLatLng to) {
        this.from = from;
        this.to = to;
    }

    public CaocaoLatLng getFrom() {
        return from;
    }

    public CaocaoLatLng getTo() {
        return to;
    }
}
