/*
 * Mutable record of what the map is drawing: the recommendation area, the RpInfo response, the
 * converted points, the map center and level, and ready and drawn flags. References start null and
 * both flags start false until set; lists and objects are stored as passed, so a caller that edits
 * a list it handed in also changes this state.
 */
package belvivo.sdk.rp.draw.adapter.base;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.data.RpInfo;

import java.util.List;

public class MapDrawState {
    private RecommendArea area;
    private RpInfo info;
    private boolean ready;
    private int level;
    private List<APoint> points;
    private CaocaoLatLng center;
    private boolean drawn;

    public RecommendArea getArea() {
        return area;
    }

    public int getLevel() {
        return level;
    }

    public List<APoint> getPoints() {
        return points;
    }

    public CaocaoLatLng getCenter() {
        return center;
    }

    public RpInfo getInfo() {
        return info;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isDrawn() {
        return drawn;
    }

    public void setArea(RecommendArea area) {
        this.area = area;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPoints(List<APoint> points) {
        this.points = points;
    }

    public void setCenter(CaocaoLatLng center) {
        this.center = center;
    }

    public void setInfo(RpInfo info) {
        this.info = info;
    }

    public void setDrawn(boolean drawn) {
        this.drawn = drawn;
    }
}
