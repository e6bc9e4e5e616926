/*
 * Describes one route choice: estimate id and cost, distance and time each in two forms,
 * traffic-light count, toll cost, recommended and selected flags, route id, price name, discount
 * text, and two encoded strings. The selected flag is read by isSelected and written by
 * setSelected, and recommend is read by isRecommend. Values are stored and returned without checks
 * or conversion.
 */
package cn.belvivo.common.travel.model;

public class SelectRouteInfo {

    /**
     * estimateId : 0
     * estimateCost : 0
     * totalDistanceKm : 0.0
     * totalEstimatedMinute : 0
     * trafficLightCount : 0
     * isSelected : false
     * routeId : 0
     * priceName : 速享
     */

    private String estimateId;
    private long estimateCost;
    private double totalDistanceKm;
    private int totalEstimatedMinute;
    private int trafficLightCount;
    private boolean isSelected;
    private String routeId;
    private String priceName;
    /**
     * tollCost : 1000
     * recommend : true
     * discountTips : 据说推荐能省钱！
     */

    private long tollCost;
    private boolean recommend;
    private String discountTips;
    /**
     * distance : 数量级是十分之一
     * estimatedTime : 分钟
     */

    private int distance;
    private int estimatedTime;
    /**
     * encryptCode :
     */

    private String encryptCode;
    /**
     * routeEncrypt : 路线的密文标识
     */

    private String routeEncrypt;

    public String getDiscountTips() {
        return discountTips;
    }

    /**
     * distance and estimatedTime are ints held apart from totalDistanceKm and
     * totalEstimatedMinute; no code here keeps each pair in step, so setting one leaves the other
     * unchanged.
     */
    public int getDistance() {
        return distance;
    }

    public String getEncryptCode() {
        return encryptCode;
    }

    public long getEstimateCost() {
        return estimateCost;
    }

    public String getEstimateId() {
        return estimateId;
    }

    public int getEstimatedTime() {
        return estimatedTime;
    }

    public String getPriceName() {
        return priceName;
    }

    /**
     * routeEncrypt and encryptCode are opaque strings passed through unchanged; this class neither
     * builds nor checks them.
     */
    public String getRouteEncrypt() {
        return routeEncrypt;
    }

    public String getRouteId() {
        return routeId;
    }

    /**
     * tollCost and estimateCost are longs, whole numbers with no fraction, so a toll such as the
     * sample's 1000 is stored exactly.
     */
    public long getTollCost() {
        return tollCost;
    }

    public double getTotalDistanceKm() {
        return totalDistanceKm;
    }

    public int getTotalEstimatedMinute() {
        return totalEstimatedMinute;
    }

    public int getTrafficLightCount() {
        return trafficLightCount;
    }

    public boolean isRecommend() {
        return recommend;
    }

    /**
     * The isSelected and setSelected accessors form a bean property named selected, while the
     * field itself is named isSelected; a mapper that reads fields uses isSelected as the key, and
     * one that reads accessors uses selected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setDiscountTips(String discountTips) {
        this.discountTips = discountTips;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public void setEstimateCost(long estimateCost) {
        this.estimateCost = estimateCost;
    }

    public void setEstimateId(String estimateId) {
        this.estimateId = estimateId;
    }

    public void setEstimatedTime(int estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setRouteEncrypt(String routeEncrypt) {
        this.routeEncrypt = routeEncrypt;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTollCost(long tollCost) {
        this.tollCost = tollCost;
    }

    public void setTotalDistanceKm(double totalDistanceKm) {
        this.totalDistanceKm = totalDistanceKm;
    }

    public void setTotalEstimatedMinute(int totalEstimatedMinute) {
        this.totalEstimatedMinute = totalEstimatedMinute;
    }

    public void setTrafficLightCount(int trafficLightCount) {
        this.trafficLightCount = trafficLightCount;
    }
}
