/*
 * Immutable whole route, as held in CaocaoNavi.getNaviPaths: totals in metres, seconds and yuan,
 * traffic-light positions and its steps. Steps split into CaocaoNaviLink pieces, giving a path,
 * step, link tree. Lists are stored as passed, so a caller changing them later changes this path
 * too.
 */
package belvivo.sdk.map.adapter.navi.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * 导航算出的一条完整路线
 */
public class CaocaoNaviPath {

    /** 总长度，米 */
    private final int allLength;
    /** 预计总耗时，秒 */
    private final int allTime;
    /** 过路费，元 */
    private final int tollCost;
    /** 沿途红绿灯位置 */
    private final List<CaocaoLatLng> lightList;
    private final List<CaocaoNaviStep> steps;

    public CaocaoNaviPath(int allLength, int allTime, int tollCost, List<CaocaoLatLng> lightList, List<CaocaoNaviStep> steps) {
        this.allLength = allLength;
        this.allTime = allTime;
        this.tollCost = tollCost;
        this.lightList = lightList;
        this.steps = steps;
    }

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }

    public int getTollCost() {
        return tollCost;
    }

    public List<CaocaoLatLng> getLightList() {
        return lightList;
    }

    public List<CaocaoNaviStep> getSteps() {
        return steps;
    }
}
