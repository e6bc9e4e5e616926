/*
 * Fluent holder for price-estimate inputs: every setter returns this, so calls chain, and
 * EstimateRoutePlanner reads the getters to build the form parameters. The quoted names in the
 * field comments are the form keys the values are sent under. getOrigin and getPassengerCount turn
 * an unset zero into 1, so neither value can be sent as zero.
 */
package cn.belvivo.estimate.lifecycle.param;

import cn.belvivo.customer.confirm.common.route.RouteResult;

import java.util.List;

public class RouteRequest {
    //     "startCityCode"
    private String startCityCode;

    //    "endCityCode"
    private String endCityCode;

    //    "estimateKm"
    private double estimateKm;

    //    "estimateTime"
    private int estimateTime;

    //    "useTime"
    private long useTime;

    //    "startLg"
    private double startLng;
    //    "startLt"
    private double startLat;
    //    "endLg"
    private double endLng;
    //    "endLt"
    private double endLat;

    // 未设置时为1
    private int origin;

    private String extraInfo;

    //    "countPerson"，未设置时为1
    private int passengerCount;

    //    "whoTel"
    private String whoTel;

    /**
     * Separate from passengerCount, which alone is sent as countPerson.
     */
    private int personCount;

    /**
     * Sent only when non-empty and not equal to "0".
     */
    private String outOrderNo;//外部单号

    /**
     * Serialized whole with fastjson into orderChannelEstimateParamJson.
     */
    private List<RouteResult> routeResults;

    /**
     * Numbers start at zero and references at null; a zero useTime leaves the useTime key out of
     * the request.
     */
    public RouteRequest() {

    }

    /**
     * Only a setter exists, like personCount; EstimateRoutePlanner does not send it.
     */
    private int orderType;

    public RouteRequest setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    public RouteRequest setStartLng(double startLng) {
        this.startLng = startLng;
        return this;
    }

    public RouteRequest setStartLat(double startLat) {
        this.startLat = startLat;
        return this;
    }

    public RouteRequest setUseTime(long useTime) {
        this.useTime = useTime;
        return this;
    }

    /**
     * A non-empty value also makes the request carry demandLabels=2.
     */
    public RouteRequest setWhoTel(String whoTel) {
        this.whoTel = whoTel;
        return this;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public double getEndLng() {
        return endLng;
    }

    public double getEndLat() {
        return endLat;
    }

    public double getEstimateKm() {
        return estimateKm;
    }

    public int getEstimateTime() {
        return estimateTime;
    }

    /**
     * Example: setOrigin(3) reads back 3, while an unset origin or setOrigin(0) reads back 1.
     * Negative values pass through unchanged.
     */
    public int getOrigin() {
        return origin == 0 ? 1 : origin;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public List<RouteResult> getRouteResults() {
        return routeResults;
    }

    /**
     * A zero count, whether set or left as the default, reads back as 1. Any other value,
     * negatives included, is returned unchanged.
     */
    public int getPassengerCount() {
        return passengerCount == 0 ? 1 : passengerCount;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public double getStartLng() {
        return startLng;
    }

    public double getStartLat() {
        return startLat;
    }

    public long getUseTime() {
        return useTime;
    }

    public String getWhoTel() {
        return whoTel;
    }

    public RouteRequest setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public RouteRequest setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
        return this;
    }

    public RouteRequest setEndLng(double endLng) {
        this.endLng = endLng;
        return this;
    }

    public RouteRequest setEndLat(double endLat) {
        this.endLat = endLat;
        return this;
    }

    public RouteRequest setEstimateKm(double estimateKm) {
        this.estimateKm = estimateKm;
        return this;
    }

    public RouteRequest setEstimateTime(int estimateTime) {
        this.estimateTime = estimateTime;
        return this;
    }

    public RouteRequest setPersonCount(int personCount) {
        this.personCount = personCount;
        return this;
    }

    public RouteRequest setOrigin(int origin) {
        this.origin = origin;
        return this;
    }

    public RouteRequest setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
        return this;
    }

    public RouteRequest setRouteResults(List<RouteResult> routeResults) {
        this.routeResults = routeResults;
        return this;
    }

    public RouteRequest setPassengerCount(int passengerCount) {
        this.passengerCount = passengerCount;
        return this;
    }

    public RouteRequest setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
        return this;
    }
}
