/*
 * Concrete APoint that keeps every value in its own field, set through setters that return RpPoint
 * so they chain. Most getters return their field unchanged; three answers are derived: route guide
 * from routeFlag, mark from source and mall from aoiType. Setters inherited from APoint such as
 * setPoiCode return APoint, so in a chain they must come after the RpPoint setters: new
 * RpPoint().setLatitude(1).setPoiCode("a") compiles, but putting setPoiCode first leaves an APoint
 * that has no setLatitude.
 */
package belvivo.sdk.rp.draw.adapter.base;

public class RpPoint extends APoint {
    private String adsorbCardColor;
    private String adsorbCardContent;
    private int adsorbDistance;
    private int aoiType; //2-商场
    private String commonlyUsedType;
    private int distance;
    private String firstRouteImage;
    private String[] images;
    private boolean isAdsorb;
    private boolean isAdsorptionPoint;
    private boolean isAutoAdsorb;
    private boolean isFenceAdsorbent;
    private boolean isLarge;
    private String label;
    /**
     * Both coordinates start at 0.0 until set, so a point built without them sits at latitude 0,
     * longitude 0.
     */
    private double latitude;
    private double longitude;
    private int mallSort;
    private int maxLines;
    private int maxWidth;
    private String poiId;
    private int pointType;
    private int recommendType;
    private int routeFlag;
    private long ruleId;
    private String source;
    private String spotIcon;
    private int textSize;

    @Override
    public String getPoiId() {
        return poiId;
    }

    public RpPoint setPoiId(String poiId) {
        this.poiId = poiId;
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
    public double getLongitude() {
        return longitude;
    }

    public RpPoint setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public RpPoint setLabel(String label) {
        this.label = label;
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

    @Override
    public boolean isFenceAdsorbent() {
        return isFenceAdsorbent;
    }

    /**
     * Overrides APoint's default, which stored nothing, so on an RpPoint the value is kept and
     * isFenceAdsorbent reflects it; the return type narrows to RpPoint to keep chains typed.
     */
    @Override
    public RpPoint setFenceAdsorbent(boolean fenceAdsorbent) {
        isFenceAdsorbent = fenceAdsorbent;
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
    public int getPointType() {
        return pointType;
    }

    public RpPoint setPointType(int pointType) {
        this.pointType = pointType;
        return this;
    }

    @Override
    public boolean isAdsorb() {
        return isAdsorb;
    }

    /**
     * Same as setFenceAdsorbent: the base version ignores the value, while this one stores it for
     * isAdsorb.
     */
    @Override
    public RpPoint setAdsorb(boolean adsorb) {
        isAdsorb = adsorb;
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
    public boolean isAutoAdsorb() {
        return isAutoAdsorb;
    }

    public RpPoint setAutoAdsorb(boolean autoAdsorb) {
        isAutoAdsorb = autoAdsorb;
        return this;
    }

    @Override
    public int getAdsorbDistance() {
        return adsorbDistance;
    }

    public RpPoint setAdsorbDistance(int adsorbDistance) {
        this.adsorbDistance = adsorbDistance;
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
    public int getDistance() {
        return distance;
    }

    public RpPoint setDistance(int distance) {
        this.distance = distance;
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
    public int getTextSize() {
        return textSize;
    }

    public RpPoint setTextSize(int textSize) {
        this.textSize = textSize;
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

    /**
     * True only when routeFlag is exactly 1; 0, 2 or any other value, including the unset default
     * of 0, gives false.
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
    public int getMaxWidth() {
        return maxWidth;
    }

    public RpPoint setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    @Override
    public String getSource() {
        return source;
    }

    /**
     * The source text also drives isMark, so changing it can change whether the point is treated
     * as a mark.
     */
    public RpPoint setSource(String source) {
        this.source = source;
        return this;
    }

    /**
     * Only read by isMall, which tests for the value 2.
     */
    public RpPoint setAoiType(int aoiType) {
        this.aoiType = aoiType;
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

    @Override
    public String getAdsorbCardColor() {
        return adsorbCardColor;
    }

    public RpPoint setAdsorbCardColor(String adsorbCardColor) {
        this.adsorbCardColor = adsorbCardColor;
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

    @Override
    public int getMallSort() {
        return mallSort;
    }

    public RpPoint setMallSort(int mallSort) {
        this.mallSort = mallSort;
        return this;
    }

    @Override
    public String[] getImages() {
        return images;
    }

    /**
     * The array is stored as given and getImages returns that same array, so edits by either side
     * show in the other.
     */
    public RpPoint setImages(String[] images) {
        this.images = images;
        return this;
    }

    @Override
    public String getCommonlyUsedType() {
        return commonlyUsedType;
    }

    public RpPoint setCommonlyUsedType(String type) {
        this.commonlyUsedType = type;
        return this;
    }

    /**
     * Compares from the literal, so a null source gives false instead of throwing; the match is
     * exact and case-sensitive, so "Mark" is not a mark.
     */
    @Override
    public boolean isMark() {
        return "mark".equals(source);
    }

    /**
     * True only for aoiType 2; the field defaults to 0, so a point is not a mall until
     * setAoiType(2) is called.
     */
    @Override
    public boolean isMall() {
        return aoiType == 2;
    }


}
