/*
 * Concrete APoint backed by plain fields: each abstract getter returns its field, and each setter
 * returns this, so a point can be built in one chain such as new
 * RpPoint().setLatitude(lat).setLongitude(lng).setLabel(name). It also carries an optional nearby
 * StationAddressItem that APoint does not expose, so code must hold an RpPoint to reach it. Unset
 * fields keep Java defaults of 0, false or null.
 */
package cn.belvivo.autodrive.rp.draw.adapter.base;

import cn.belvivo.autodrive.module.address.entity.StationAddressItem;

/**
 * 具体地图点实现
 */
public class RpPoint extends APoint {
    /**
     * Stored exactly as given; no range check is made on either coordinate, so callers must pass
     * valid degrees.
     */
    private double latitude;
    private double longitude;
    /**
     * Null until setLabel is called, as is poiId.
     */
    private String label;
    private String poiId;
    private int recommendType;
    /**
     * Label layout limits, 0 until set; no unit conversion is applied here, so values must already
     * be in whatever unit the drawing code expects.
     */
    private int maxWidth;
    private int maxLines;
    private int textSize;
    /**
     * The adsorb flags and distance are independent fields; setting one never changes another, so
     * isAutoAdsorb and isAdsorb can both be true at once.
     */
    private boolean isAutoAdsorb;
    private boolean isAdsorb;
    private int adsorbDistance;
    private boolean isFenceAdsorbent;
    private boolean isLarge;
    /**
     * Plain int with no unit applied here; it is stored and returned unchanged.
     */
    private int distance;
    // 推荐点规则id
    private long ruleId;
    private boolean isAdsorptionPoint;

    /**
     * Optional extra data; it is null unless setNearbyStation was called.
     */
    private StationAddressItem nearbyStation;

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public int getRecommendType() {
        return recommendType;
    }

    @Override
    public String getPoiId() {
        return poiId;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getMaxWidth() {
        return maxWidth;
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public boolean isAutoAdsorb() {
        return isAutoAdsorb;
    }

    @Override
    public boolean isAdsorb() {
        return isAdsorb;
    }

    @Override
    public int getAdsorbDistance() {
        return adsorbDistance;
    }

    @Override
    public int getTextSize() {
        return textSize;
    }

    @Override
    public boolean isFenceAdsorbent() {
        return isFenceAdsorbent;
    }

    @Override
    public boolean isLarge() {
        return isLarge;
    }

    @Override
    public int getDistance() {
        return distance;
    }

    @Override
    public long getRuleId() {
        return ruleId;
    }

    @Override
    public boolean isAdsorptionPoint() {
        return isAdsorptionPoint;
    }

    /**
     * Every setter from here on returns this so calls can be chained in any order; a later call to
     * the same setter overwrites the earlier value.
     */
    public RpPoint setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public RpPoint setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public RpPoint setLabel(String label) {
        this.label = label;
        return this;
    }

    public RpPoint setPoiId(String poiId) {
        this.poiId = poiId;
        return this;
    }

    public RpPoint setRecommendType(int recommendType) {
        this.recommendType = recommendType;
        return this;
    }

    public RpPoint setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public RpPoint setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    /**
     * Setter names drop the "is" prefix of their fields: setAutoAdsorb writes isAutoAdsorb, which
     * the isAutoAdsorb getter then returns.
     */
    public RpPoint setAutoAdsorb(boolean autoAdsorb) {
        isAutoAdsorb = autoAdsorb;
        return this;
    }

    public RpPoint setAdsorb(boolean adsorb) {
        isAdsorb = adsorb;
        return this;
    }

    public RpPoint setAdsorbDistance(int adsorbDistance) {
        this.adsorbDistance = adsorbDistance;
        return this;
    }

    public RpPoint setFenceAdsorbent(boolean fenceAdsorbent) {
        isFenceAdsorbent = fenceAdsorbent;
        return this;
    }

    public RpPoint setLarge(boolean large) {
        isLarge = large;
        return this;
    }

    public RpPoint setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public RpPoint setRuleId(long ruleId) {
        this.ruleId = ruleId;
        return this;
    }

    public RpPoint setAdsorptionPoint(boolean adsorptionPoint) {
        isAdsorptionPoint = adsorptionPoint;
        return this;
    }

    public RpPoint setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public StationAddressItem getNearbyStation() {
        return nearbyStation;
    }

    /**
     * Passing null clears a station attached earlier.
     */
    public RpPoint setNearbyStation(StationAddressItem nearbyStation) {
        this.nearbyStation = nearbyStation;
        return this;
    }
}
