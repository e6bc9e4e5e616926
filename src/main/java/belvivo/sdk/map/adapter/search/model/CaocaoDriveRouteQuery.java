/*
 * Describes a drive route request: fixed start and end points, an optional ordered list of points
 * to pass, and whether ferries may be used.
 */
package belvivo.sdk.map.adapter.search.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * 驾车路线规划请求
 */
public class CaocaoDriveRouteQuery {

    private final CaocaoLatLng from;
    private final CaocaoLatLng to;
    /**
     * 途经点，按顺序经过
     */
    private List<CaocaoLatLng> passedByPoints;

    public CaocaoDriveRouteQuery(CaocaoLatLng from, CaocaoLatLng to) {
        this.from = from;
        this.to = to;
    }

    public CaocaoLatLng getFrom() {
        return from;
    }

    public CaocaoLatLng getTo() {
        return to;
    }

    public List<CaocaoLatLng> getPassedByPoints() {
        return passedByPoints;
    }

    /**
     * The list stays null unless set; there is no default empty list.
     */
    public void setPassedByPoints(List<CaocaoLatLng> passedByPoints) {
        this.passedByPoints = passedByPoints;
    }

    /**
     * 是否走轮渡
     */
    private boolean useFerry;

    public boolean isUseFerry() {
        return useFerry;
    }

    public void setUseFerry(boolean useFerry) {
        this.useFerry = useFerry;
    }

    /**
     * getStartPoint and getEndPoint return the same values as getFrom and getTo under other names.
     */
    public CaocaoLatLng getStartPoint() {
        return getFrom();
    }

    public CaocaoLatLng getEndPoint() {
        return getTo();
    }
}
