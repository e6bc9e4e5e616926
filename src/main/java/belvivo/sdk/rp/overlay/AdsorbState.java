/*
 * Mutable holder for the outcome of one render pass: the point snapped to, the selected index, and
 * the adsorbed and pending flags. RpOverlayManager.render fills it from the strategy's
 * PointListState and returns it to the caller.
 */
package belvivo.sdk.rp.overlay;

import belvivo.sdk.rp.draw.adapter.base.APoint;

/**
 * 吸附状态
 */
public class AdsorbState {
    //选中点
    private APoint adsorbPoint;
    /**
     * Stays -1 until set; render copies the strategy's selected index into it.
     */
    private int index = -1;
    //是否处于吸附态
    private boolean adsorbed;
    //是否处于展开态
    private boolean pending;

    public APoint getAdsorbPoint() {
        return adsorbPoint;
    }

    public int getIndex() {
        return index;
    }

    public boolean isAdsorbed() {
        return adsorbed;
    }

    public boolean isPending() {
        return pending;
    }

    public void setAdsorbPoint(APoint adsorbPoint) {
        this.adsorbPoint = adsorbPoint;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setAdsorbed(boolean adsorbed) {
        this.adsorbed = adsorbed;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
