/*
 * Abstract map point: subclasses supply coordinates, label text and layout limits, and
 * recommendation and adsorb settings through the abstract getters. The label side is the only
 * state kept here, and it can be changed after construction.
 */
package cn.belvivo.autodrive.rp.draw.adapter.base;

import java.io.Serializable;

/**
 * 地图点通用结构
 */
public abstract class APoint implements Serializable {
    /**
     * 标签是否在点左侧展示
     */
    public static final int LABEL_DIR_LEFT = -1;

    /**
     * 标签是否在点右侧展示
     */
    public static final int LABEL_DIR_RIGHT = 1;

    /**
     * Meant to hold LABEL_DIR_LEFT or LABEL_DIR_RIGHT, but it is 0, matching neither, until
     * setLabelDirection is called, and the setter accepts any int.
     */
    private int labelDirection;

    public abstract double getLatitude();

    public abstract double getLongitude();

    public abstract int getRecommendType();

    public abstract String getPoiId();

    public abstract String getLabel();

    public abstract int getMaxWidth();

    public abstract int getMaxLines();

    public abstract boolean isAutoAdsorb();

    public abstract boolean isAdsorb();

    public abstract int getAdsorbDistance();

    public abstract int getTextSize();

    public abstract boolean isFenceAdsorbent();

    public abstract boolean isLarge();

    public abstract int getDistance();

    public abstract long getRuleId();

    public abstract boolean isAdsorptionPoint();

    public int getLabelDirection() {
        return labelDirection;
    }

    public void setLabelDirection(int labelDirection) {
        this.labelDirection = labelDirection;
    }
}
