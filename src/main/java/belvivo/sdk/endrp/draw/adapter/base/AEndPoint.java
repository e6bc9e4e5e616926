/*
 * Defines the contract for a drawable drop-off marker. Subclasses such as RpPoint supply position,
 * label, rule id, text layout limits and adsorption flags through the abstract methods. This base
 * stores spot type, cover image, area index, poiCode, show text and two drawing flags. Optional
 * attributes get defaults here: getPointType gives 0 and the optional string getters give null.
 * Instances are Serializable, so any field added must be serializable too.
 */
package belvivo.sdk.endrp.draw.adapter.base;

import java.io.Serializable;

/**
 * 定义绘制游标点
 *
 */

public abstract class AEndPoint implements Serializable {

    public static final int LABEL_DIR_RIGHT = 1;
    public static final int LABEL_DIR_LEFT = -1;

    protected int spotType;
    protected String coverImageUrl;
    protected String areaIndex;
    protected String poiCode;
    protected String showText;
    protected boolean isAdsorbStyle;
    /**
     * Text is drawn by default; only setDrawText(false) turns it off.
     */
    protected boolean isDrawText = true;
    /**
     * Starts at 0, which is neither LABEL_DIR_LEFT nor LABEL_DIR_RIGHT, and setLabelDirection
     * accepts any int without checking.
     */
    private int labelDirection;

    /**
     * @return 点类型标识
     */
    public int getPointType() {
        return 0;
    }

    /**
     * 获取标签的方向, 只能接收  LABEL_DIR_LEFT、LABEL_DIR_RIGHT
     *
     * @return 标签的方向, 只能接收  LABEL_DIR_LEFT、LABEL_DIR_RIGHT

     */
    public int getLabelDirection() {
        return labelDirection;
    }

    /**
     * 设置标签的方向, 只能接收  LABEL_DIR_LEFT、LABEL_DIR_RIGHT
     *
     */
    public void setLabelDirection(int labelDirection) {
        this.labelDirection = labelDirection;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    /**
     * Returns AEndPoint, so chaining a subclass-only setter after this call needs a cast; the same
     * holds for setSpotType, setPoiCode, setShowText and setAreaIndex.
     */
    public AEndPoint setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
        return this;
    }

    public abstract String getLabel();

    public abstract String getPoiId();

    public int getSpotType() {
        return spotType;
    }

    public AEndPoint setSpotType(int spotType) {
        this.spotType = spotType;
        return this;
    }

    /**
     * poiCode is stored here, separately from the abstract getPoiId, so the two can differ.
     */
    public String getPoiCode() {
        return poiCode;
    }

    public AEndPoint setPoiCode(String poiCode) {
        this.poiCode = poiCode;
        return this;
    }

    public String getSource() {
        return null;
    }

    public String getSpotIcon() {
        return null;
    }

    /**
     * @return 推荐类型
     */
    public abstract int getRecommendType();

    public String getShowText() {
        return showText;
    }

    public AEndPoint setShowText(String showText) {
        this.showText = showText;
        return this;
    }

    public String getAreaIndex() {
        return areaIndex;
    }

    public AEndPoint setAreaIndex(String areaIndex) {
        this.areaIndex = areaIndex;
        return this;
    }

    /**
     * 获取用户常用地址的类型
     *
     * @return 用户常用地址类型
     */
    public String getCommonlyUsedType() {
        return null;
    }

    public abstract boolean isLarge();

    public abstract double getLatitude();

    public abstract double getLongitude();

    public abstract long getRuleId();

    public abstract boolean isAdsorptionPoint();

    /**
     * Held apart from the abstract isAdsorb; changing one does not change the other.
     */
    public boolean isAdsorbStyle() {
        return isAdsorbStyle;
    }

    public void setAdsorbStyle(boolean adsorbStyle) {
        isAdsorbStyle = adsorbStyle;
    }

    public boolean isDrawText() {
        return isDrawText;
    }

    public void setDrawText(boolean drawText) {
        isDrawText = drawText;
    }

    public abstract int getDistance();

    public abstract int getMaxWidth();

    public abstract int getMaxLines();

    public abstract int getTextSize();

    public abstract boolean isAdsorb();

    public abstract int getAdsorbDistance();

    public abstract boolean isFenceAdsorbent();

    public abstract boolean isAutoAdsorb();

    public abstract boolean isRouteGuide();

    public String getAdsorbCardContent() {
        return null;
    }


    public String getAdsorbCardColor() {
        return null;
    }

    public String getFirstRouteImage() {
        return null;
    }

    public String[] getImages() {
        return null;
    }

    /**
     * Only returns this; setAdsorb and setFenceAdsorbent take effect only in subclasses that
     * override them, as RpPoint does.
     */
    public AEndPoint setAdsorb(boolean isAdsorb) {
        return this;
    }

    public AEndPoint setFenceAdsorbent(boolean fenceAdsorbent) {
        return this;
    }

}
