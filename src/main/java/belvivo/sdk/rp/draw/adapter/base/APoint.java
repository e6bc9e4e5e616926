/*
 * Abstract base for a point drawn on the map, holding the display fields every kind of point
 * shares and leaving location, label, adsorb flags and text layout to subclasses. Most setters
 * return this so calls can be chained, while optional data such as images, source, icon or card
 * text defaults to null, 0 or false unless a subclass overrides the getter.
 */
package belvivo.sdk.rp.draw.adapter.base;

import java.io.Serializable;

public abstract class APoint implements Serializable {

    /**
     * Values meant for setLabelDirection; the field starts at 0, which matches neither constant,
     * until a direction is set.
     */
    public static final int LABEL_DIR_LEFT = -1;
    public static final int LABEL_DIR_RIGHT = 1;
    protected String areaIndex;
    protected boolean isAdsorbStyle;
    /**
     * Text drawing is on by default; only setDrawText turns it off.
     */
    protected boolean isDrawText = true;
    protected String poiCode;
    protected int poiSimilarity;
    protected String showText;
    protected int spotType;
    protected String coverImageUrl;
    private int labelDirection;

    public int getLabelDirection() {
        return labelDirection;
    }

    /**
     * Stores any int as given, with no check against the two direction constants; unlike most
     * setters here it returns nothing, so it cannot be chained.
     */
    public void setLabelDirection(int dir) {
        this.labelDirection = dir;
    }

    public String getPoiCode() {
        return poiCode;
    }

    public APoint setPoiCode(String poiCode) {
        this.poiCode = poiCode;
        return this;
    }

    public String getShowText() {
        return showText;
    }

    public APoint setShowText(String showText) {
        this.showText = showText;
        return this;
    }

    public int getPoiSimilarity() {
        return poiSimilarity;
    }

    public APoint setPoiSimilarity(int poiSimilarity) {
        this.poiSimilarity = poiSimilarity;
        return this;
    }

    public int getSpotType() {
        return spotType;
    }

    public APoint setSpotType(int spotType) {
        this.spotType = spotType;
        return this;
    }

    public abstract String getLabel();

    public abstract String getPoiId();

    public abstract int getRecommendType();

    public abstract long getRuleId();

    public abstract boolean isFenceAdsorbent();

    public abstract boolean isAdsorb();

    public abstract boolean isAdsorptionPoint();

    public abstract double getLatitude();

    public abstract double getLongitude();

    public abstract boolean isAutoAdsorb();

    /**
     * This default keeps nothing and only returns this, so the flag sticks only in a subclass that
     * overrides it, as RpPoint does.
     */
    public APoint setAdsorb(boolean isAdsorb) {
        return this;
    }

    public abstract int getAdsorbDistance();

    public abstract int getDistance();

    public abstract int getMaxWidth();

    public abstract int getTextSize();

    public abstract int getMaxLines();

    public String getSource() {
        return null;
    }

    public String getSpotIcon() {
        return null;
    }

    public String getAdsorbCardContent() {
        return null;
    }

    public String getAdsorbCardColor() {
        return null;
    }

    public abstract boolean isLarge();

    public abstract boolean isRouteGuide();

    public int getPointType() {
        return 0;
    }

    public int getMallSort() {
        return 0;
    }

    public String[] getImages() {
        return null;
    }

    public boolean isMark() {
        return false;
    }

    public String getCommonlyUsedType() {
        return null;
    }

    public String getAreaIndex() {
        return areaIndex;
    }

    public boolean isMall() {
        return false;
    }

    public String getFirstRouteImage() {
        return null;
    }

    public boolean isDrawText() {
        return isDrawText;
    }

    /**
     * setDrawText and setAdsorbStyle return void, so they end a chain of the fluent setters
     * instead of continuing it.
     */
    public void setDrawText(boolean drawText) {
        isDrawText = drawText;
    }

    public boolean isAdsorbStyle() {
        return isAdsorbStyle;
    }

    public void setAdsorbStyle(boolean adsorbStyle) {
        isAdsorbStyle = adsorbStyle;
    }

    /**
     * Same as setAdsorb: the default discards the value and just returns this.
     */
    public APoint setFenceAdsorbent(boolean fenceAdsorbent) {
        return this;
    }

    public APoint setAreaIndex(String areaIndex) {
        this.areaIndex = areaIndex;
        return this;
    }

    public APoint setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
        return this;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }
}
