/*
 * Captures one set of drawing inputs: the DrawParams, the resulting points, the RpEndInfo behind
 * them, an index, and ready and adsorbing flags.
 */
package belvivo.sdk.endrp.draw.adapter.base;

import belvivo.sdk.endrp.data.RpEndInfo;

import java.util.List;

/**
 * 绘制要素快照
 *
 */

public class RpDrawSnapshot {

    private DrawParams params;
    private List<AEndPoint> points;
    private RpEndInfo info;
    /**
     * Starts false and changes only through setReady; nothing here links it to whether params,
     * points or info are present.
     */
    private boolean ready;
    /**
     * Defaults to 0 and is not bounds-checked against points.
     */
    private int index;
    private boolean adsorbing;

    public DrawParams getParams() {
        return params;
    }

    public int getIndex() {
        return index;
    }

    public List<AEndPoint> getPoints() {
        return points;
    }

    public RpEndInfo getInfo() {
        return info;
    }
    public boolean isReady() {
        return ready;
    }

    public void setParams(DrawParams params) {
        this.params = params;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPoints(List<AEndPoint> points) {
        this.points = points;
    }

    public void setInfo(RpEndInfo info) {
        this.info = info;
    }

    public void setAdsorbing(boolean adsorbing) {
        this.adsorbing = adsorbing;
    }
}
