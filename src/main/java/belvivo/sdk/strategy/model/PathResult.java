/*
 * Serializable bean describing one candidate route: traffic-light count, distance, time, tolls,
 * traffic text, selection state, label, path string, endpoints and intermediate points, plus
 * identifiers, collected-route matching data, recommendation flags, a second pair of end
 * coordinates and a save-time threshold. Every accessor just reads or writes its own field, with
 * no validation or derived values, so keeping the fields consistent is up to whoever fills them.
 * Many fields mirror those of RoutePath.
 */
package belvivo.sdk.strategy.model;

import belvivo.sdk.strategy.base.route.CaocaoPoiLatLng;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or retyping fields changes it and stops older serialized instances from being read back. Every
 * non-transient field, including the CaocaoPoiLatLng values and the list held in centerList, must
 * itself be serializable at runtime for serialization to succeed.
 */
public class PathResult implements Serializable {
    private int totalTrafficLights;
    private float estimateKm;
    private long estimateTime;
    /**
     * tolls is a float here but an int in RoutePath; moving a value into RoutePath needs a cast
     * that drops the fraction, e.g. 12.5f becomes 12.
     */
    private float tolls;
    private String traffic;
    /**
     * The field is named isSelected, but its accessors are isSelected() and setSelected(), so
     * bean-style tools see a property called selected.
     */
    private boolean isSelected;
    private String label;
    private String comment;
    private String path;
    private int type;
    private CaocaoPoiLatLng start;
    private CaocaoPoiLatLng end;
    /**
     * The list reference is stored and returned as given, so changes made through the setter's
     * argument or the getter's result are visible to every holder of this object.
     */
    private List<CaocaoPoiLatLng> centerList;

    private String encryptCode;
    private String pathId;

    /**
     * Read through isHasCollectRoute(), so the bean property name is hasCollectRoute; it is false
     * until set.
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
     * The navigation and marked end coordinates are primitive doubles defaulting to 0.0, which
     * cannot be told apart from a real zero coordinate when no value was set.
     */
    private double naviEndLng;
    private String naviEndPoi;
    private double markEndLat;
    private double markEndLng;

    private String routeID;
    /**
     * Unlike the primitive fields, the threshold is an Integer and stays null until set, so
     * callers must null-check it before unboxing.
     */
    private Integer saveTimeThreshold;

    public int getTotalTrafficLights() {
        return totalTrafficLights;
    }

    public float getEstimateKm() {
        return estimateKm;
    }

    public long getEstimateTime() {
        return estimateTime;
    }

    public float getTolls() {
        return tolls;
    }

    public String getTraffic() {
        return traffic;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getLabel() {
        return label;
    }

    public String getComment() {
        return comment;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public CaocaoPoiLatLng getStart() {
        return start;
    }

    public CaocaoPoiLatLng getEnd() {
        return end;
    }

    public List<CaocaoPoiLatLng> getCenterList() {
        return centerList;
    }

    public void setTotalTrafficLights(int totalTrafficLights) {
        this.totalTrafficLights = totalTrafficLights;
    }

    public void setEstimateKm(float estimateKm) {
        this.estimateKm = estimateKm;
    }

    public void setEstimateTime(long estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setTolls(float tolls) {
        this.tolls = tolls;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStart(CaocaoPoiLatLng start) {
        this.start = start;
    }

    public void setEnd(CaocaoPoiLatLng end) {
        this.end = end;
    }

    public void setCenterList(List<CaocaoPoiLatLng> centerList) {
        this.centerList = centerList;
    }

    public String getEncryptCode() {
        return encryptCode;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public String getPathId() {
        return pathId;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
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
