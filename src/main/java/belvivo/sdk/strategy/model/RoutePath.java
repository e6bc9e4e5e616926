/*
 * Mutable bean for one drive route, held as independent fields: distance and time in two forms
 * each, tolls, light count, tags, toll length, a points string, comment, traffic text,
 * identifiers, collected-route matching data, recommendation flags, a second pair of end
 * coordinates and a save-time threshold. Getters and setters only read and write their own field;
 * no value is computed from another. Unlike PathResult, it does not implement Serializable.
 */
package belvivo.sdk.strategy.model;

public class RoutePath {
    /**
     * distance and distanceKM are set separately and never derived from each other, so updating
     * one leaves the other stale unless the caller sets both.
     */
    private long distance;
    /**
     * costTime and costTimeMin are likewise independent; a caller that sets costTime alone leaves
     * costTimeMin at 0.
     */
    private long costTime;
    private int costTimeMin;
    /**
     * tolls is an int here while PathResult stores a float, so copying from this class into
     * PathResult widens without loss.
     */
    private int tolls;
    private int light;
    private String tag;
    private long tollLength;
    /**
     * points is kept as a single String with no parsing or validation here; any format rules live
     * with the code that writes and reads it.
     */
    private String points;
    private String comment;

    private float distanceKM;
    private String traffic;
    private String classifyTag;

    private String encryptCode;
    /**
     * routeID here and routeID or pathId in PathResult are separate String fields; nothing in
     * either class links them.
     */
    private String routeID;

    /**
     * hasCollectRoute and recommendFlag default to false, and collectMatchRate and recommendType
     * to zero, until set.
     */
    private boolean hasCollectRoute;
    private float collectMatchRate;
    private String collectRouteKey;
    private String endPoiTypeCode;
    private int recommendType;
    private boolean recommendFlag;
    //新终点
    private double naviEndLat;
    /**
     * Primitive doubles default to 0.0, so an unset navigation or marked end point reads as a real
     * coordinate of zero.
     */
    private double naviEndLng;
    private String naviEndPoi;
    private double markEndLat;
    private double markEndLng;
    /**
     * The only boxed field: null until set, so unboxing it without a check throws
     * NullPointerException.
     */
    private Integer saveTimeThreshold;

    public String getClassifyTag() {
        return classifyTag;
    }

    public float getDistanceKM() {
        return distanceKM;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setClassifyTag(String classifyTag) {
        this.classifyTag = classifyTag;
    }

    public void setDistanceKM(float distanceKM) {
        this.distanceKM = distanceKM;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public long getDistance() {
        return distance;
    }

    public long getCostTime() {
        return costTime;
    }

    public int getCostTimeMin() {
        return costTimeMin;
    }

    public int getTolls() {
        return tolls;
    }

    public int getLight() {
        return light;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void setCostTimeMin(int costTimeMin) {
        this.costTimeMin = costTimeMin;
    }

    public void setTolls(int tolls) {
        this.tolls = tolls;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public String getTag() {
        return tag;
    }

    public long getTollLength() {
        return tollLength;
    }

    public String getComment() {
        return comment;
    }

    public String getPoints() {
        return points;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTollLength(long tollLength) {
        this.tollLength = tollLength;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getEncryptCode() {
        return encryptCode;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public boolean isHasCollectRoute() {
        return hasCollectRoute;
    }

    public void setHasCollectRoute(boolean hasCollectRoute) {
        this.hasCollectRoute = hasCollectRoute;
    }

    public float getCollectMatchRate() {
        return collectMatchRate;
    }

    public void setCollectMatchRate(float collectMatchRate) {
        this.collectMatchRate = collectMatchRate;
    }

    public String getCollectRouteKey() {
        return collectRouteKey;
    }

    public void setCollectRouteKey(String collectRouteKey) {
        this.collectRouteKey = collectRouteKey;
    }

    public String getEndPoiTypeCode() {
        return endPoiTypeCode;
    }

    public void setEndPoiTypeCode(String endPoiTypeCode) {
        this.endPoiTypeCode = endPoiTypeCode;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public boolean isRecommendFlag() {
        return recommendFlag;
    }

    public void setRecommendFlag(boolean recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public double getNaviEndLat() {
        return naviEndLat;
    }

    public void setNaviEndLat(double naviEndLat) {
        this.naviEndLat = naviEndLat;
    }

    public double getNaviEndLng() {
        return naviEndLng;
    }

    public void setNaviEndLng(double naviEndLng) {
        this.naviEndLng = naviEndLng;
    }

    public String getNaviEndPoi() {
        return naviEndPoi;
    }

    public void setNaviEndPoi(String naviEndPoi) {
        this.naviEndPoi = naviEndPoi;
    }

    public double getMarkEndLat() {
        return markEndLat;
    }

    public void setMarkEndLat(double markEndLat) {
        this.markEndLat = markEndLat;
    }

    public double getMarkEndLng() {
        return markEndLng;
    }

    public void setMarkEndLng(double markEndLng) {
        this.markEndLng = markEndLng;
    }

    public String getRouteID() {
        return routeID;
    }

    public void setRouteID(String routeID) {
        this.routeID = routeID;
    }

    public Integer getSaveTimeThreshold() {
        return saveTimeThreshold;
    }

    public void setSaveTimeThreshold(Integer saveTimeThreshold) {
        this.saveTimeThreshold = saveTimeThreshold;
    }
}
