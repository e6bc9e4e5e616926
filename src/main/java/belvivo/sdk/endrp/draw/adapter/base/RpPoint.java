/*
 * Concrete AEndPoint that keeps every attribute in its own field and returns it unchanged from the
 * matching getter. Its setters return RpPoint, so a chain on a new RpPoint keeps the subclass type
 * as long as it avoids the base setters that return AEndPoint. It overrides the base defaults for
 * point type, source, spot icon, commonly used type, adsorb card text and color, images and first
 * route image. It also makes setAdsorb and setFenceAdsorbent take effect. Unset fields keep Java
 * defaults: null, 0, 0.0 or false.
 */
package belvivo.sdk.endrp.draw.adapter.base;

public class RpPoint extends AEndPoint {

    private long ruleId;
    private String spotIcon;
    private String poiId;
    private String source;
    private String label;
    private int maxWidth;
    private int maxLines;
    private int textSize;
    private int recommendType;
    private boolean isAdsorb;
    private int adsorbDistance;
    private String adsorbCardColor;
    private String adsorbCardContent;
    private double longitude;
    private double latitude;
    private boolean isAdsorptionPoint;
    private boolean isFenceAdsorbent;
    /**
     * Independent of isAdsorb and isFenceAdsorbent; each flag has its own setter and none sets
     * another.
     */
    private boolean isAutoAdsorb;
    private String[] images;
    private String firstRouteImage;
    private int aoiType;
    private boolean isLarge;
    private int distance;
    //  路线标识 0:不支持 1:支持路线规划
    private int routeFlag;
    private int pointType;
    private String commonlyUsedType;

    /**
     * Replaces the base value 0 with whatever setPointType stored, which is still 0 when never
     * set.
     */
    @Override
    public int getPointType() {
        return pointType;
    }
    public RpPoint setPointType(int pointType) {
        this.pointType = pointType;
        return this;
    }

    @Override
    public long getRuleId() {
        return ruleId;
    }

    public RpPoint setRuleId(long ruleId) {
        this.ruleId = ruleId;
        return this;
    }

    /**
     * poiId is separate from the inherited poiCode; setting one leaves the other untouched.
     */
    @Override
    public String getPoiId() {
        return poiId;
    }

    public RpPoint setPoiId(String poiId) {
        this.poiId = poiId;
        return this;
    }

    @Override
    public String getSource() {
        return source;
    }
    public RpPoint setSource(String source) {
        this.source = source;
        return this;
    }

    @Override
    public String getSpotIcon() {
        return spotIcon;
    }
    public RpPoint setSpotIcon(String spotIcon) {
        this.spotIcon = spotIcon;
        return this;
    }
    @Override
    public String getCommonlyUsedType() {
        return commonlyUsedType;
    }
    public RpPoint setCommonlyUsedType(String commonlyUsedType) {
        this.commonlyUsedType = commonlyUsedType;
        return this;
    }

    /**
     * label and the inherited showText are two fields; getLabel never falls back to showText.
     */
    @Override
    public String getLabel() {
        return label;
    }
    public RpPoint setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * maxWidth, maxLines and textSize are 0 until set, and nothing here enforces a minimum.
     */
    @Override
    public int getMaxWidth() {
        return maxWidth;
    }
    public RpPoint setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }
    public RpPoint setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    @Override
    public int getTextSize() {
        return textSize;
    }
    public RpPoint setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    @Override
    public int getRecommendType() {
        return recommendType;
    }
    public RpPoint setRecommendType(int recommendType) {
        this.recommendType = recommendType;
        return this;
    }

    @Override
    public boolean isAdsorb() {
        return isAdsorb;
    }
    /**
     * Overrides the base no-op and narrows the return type to RpPoint, so chaining continues with
     * RpPoint setters.
     */
    @Override
    public RpPoint setAdsorb(boolean adsorb) {
        isAdsorb = adsorb;
        return this;
    }

    @Override
    public int getAdsorbDistance() {
        return adsorbDistance;
    }
    /**
     * Stored as given; it has no link to the distance field.
     */
    public RpPoint setAdsorbDistance(int adsorbDistance) {
        this.adsorbDistance = adsorbDistance;
        return this;
    }

    @Override
    public String getAdsorbCardColor() {
        return adsorbCardColor;
    }
    public RpPoint setAdsorbCardColor(String adsorbCardColor) {
        this.adsorbCardColor = adsorbCardColor;
        return this;
    }

    @Override
    public String getAdsorbCardContent() {
        return adsorbCardContent;
    }
    public RpPoint setAdsorbCardContent(String adsorbCardContent) {
        this.adsorbCardContent = adsorbCardContent;
        return this;
    }

    /**
     * Longitude and latitude default to 0.0, so a point built without them sits at 0,0.
     */
    @Override
    public double getLongitude() {
        return longitude;
    }
    public RpPoint setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }
    public RpPoint setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    @Override
    public boolean isAdsorptionPoint() {
        return isAdsorptionPoint;
    }
    public RpPoint setAdsorptionPoint(boolean adsorptionPoint) {
        isAdsorptionPoint = adsorptionPoint;
        return this;
    }

    @Override
    public boolean isFenceAdsorbent() {
        return isFenceAdsorbent;
    }
    /**
     * Unlike the base version, this stores the flag, so isFenceAdsorbent reflects it.
     */
    @Override
    public RpPoint setFenceAdsorbent(boolean fenceAdsorbent) {
        isFenceAdsorbent = fenceAdsorbent;
        return this;
    }

    @Override
    public boolean isAutoAdsorb() {
        return isAutoAdsorb;
    }
    public RpPoint setAutoAdsorb(boolean autoAdsorb) {
        isAutoAdsorb = autoAdsorb;
        return this;
    }

    /**
     * Derived from routeFlag: 1 gives true, while 0 (the default) or any other value such as 2
     * gives false.
     */
    @Override
    public boolean isRouteGuide() {
        return routeFlag == 1;
    }
    public RpPoint setRouteFlag(int routeFlag) {
        this.routeFlag = routeFlag;
        return this;
    }

    @Override
    public String[] getImages() {
        return images;
    }
    /**
     * Stores the array reference without copying; getImages returns that same array, so edits to
     * it show up here.
     */
    public RpPoint setImages(String[] images) {
        this.images = images;
        return this;
    }

    @Override
    public String getFirstRouteImage() {
        return firstRouteImage;
    }
    public RpPoint setFirstRouteImage(String firstRouteImage) {
        this.firstRouteImage = firstRouteImage;
        return this;
    }

    public RpPoint setAoiType(int aoiType) {
        this.aoiType = aoiType;
        return this;
    }

    @Override
    public boolean isLarge() {
        return isLarge;
    }
    public RpPoint setLarge(boolean large) {
        isLarge = large;
        return this;
    }

    @Override
    public int getDistance() {
        return distance;
    }
    /**
     * An int that reads 0 when unset, the same as a real zero distance.
     */
    public RpPoint setDistance(int distance) {
        this.distance = distance;
        return this;
    }

}
