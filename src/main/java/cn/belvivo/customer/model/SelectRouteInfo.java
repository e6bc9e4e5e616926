/*
 * Describes one candidate route: its id, distance, time, cost, toll, traffic lights, selection and
 * recommendation flags, encoded identifiers and operating totals. It is a plain mutable bean. No
 * field is derived from another, so callers must set each one themselves.
 */
package cn.belvivo.customer.model;

/**
 * 路线信息
 */
public class SelectRouteInfo {

    /**
     * 路线id
     */
    private String routeId;
    /**
     * 预估距离
     */
    private int distance;
    /**
     * 预估时间
     */
    private int estimatedTime;
    /**
     * 预估费用
     */
    private long estimateCost;
    /**
     * 过路费
     */
    private long tollCost;
    /**
     * 红绿灯数量
     */
    private int trafficLightCount;
    /**
     * 是否选择
     */
    private boolean isSelected;
    /**
     * 路径加密编码字段
     */
    private String encryptCode;
    /**
     * 费用估算id
     */
    private String estimateId;
    /**
     * 路径加密id
     */
    private String routeEncrypt;
    /**
     * 是否推荐路线
     */
    private boolean recommend;
    /**
     * 总运营公里数
     */
    private double totalDistanceKm;
    /**
     * 总预计耗时(分钟)
     */
    private int totalEstimatedMinute;

    /**
     * The int distance and the double totalDistanceKm are separate values. Setting one does not
     * change the other.
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Likewise estimatedTime and totalEstimatedMinute are stored independently, and neither is
     * computed from the other.
     */
    public int getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(int estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public long getTollCost() {
        return tollCost;
    }

    public void setTollCost(long tollCost) {
        this.tollCost = tollCost;
    }

    public int getTrafficLightCount() {
        return trafficLightCount;
    }

    public void setTrafficLightCount(int trafficLightCount) {
        this.trafficLightCount = trafficLightCount;
    }

    /**
     * estimateCost and tollCost are both longs held apart. Nothing here adds the toll into the
     * estimate.
     */
    public long getEstimateCost() {
        return estimateCost;
    }

    public void setEstimateCost(long estimateCost) {
        this.estimateCost = estimateCost;
    }

    /**
     * Because the field is named isSelected, the accessor pair isSelected and setSelected gives
     * bean tools a property called selected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getEncryptCode() {
        return encryptCode;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    /**
     * recommend and isSelected are independent flags. Nothing here keeps them consistent, so a
     * route can be recommended but not selected.
     */
    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getEstimateId() {
        return estimateId;
    }

    public void setEstimateId(String estimateId) {
        this.estimateId = estimateId;
    }

    public String getRouteEncrypt() {
        return routeEncrypt;
    }

    public void setRouteEncrypt(String routeEncrypt) {
        this.routeEncrypt = routeEncrypt;
    }

    public double getTotalDistanceKm() {
        return totalDistanceKm;
    }

    public void setTotalDistanceKm(double totalDistanceKm) {
        this.totalDistanceKm = totalDistanceKm;
    }

    public int getTotalEstimatedMinute() {
        return totalEstimatedMinute;
    }

    public void setTotalEstimatedMinute(int totalEstimatedMinute) {
        this.totalEstimatedMinute = totalEstimatedMinute;
    }
}
