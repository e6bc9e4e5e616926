/*
 * Holds one flight found by its number: timing, departure and arrival cities and codes, the
 * arrival airport's place data, and pointDTO. The arrival fields mirror Airport's (names, city and
 * district codes, coordinates), with destPoiId in place of Airport's poiId. Every member is a
 * plain stored value with no logic.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * 按航班号查到的航班：起降时间和到达机场（接机时作为上车点）
 */
public class FlightNoInfo implements Serializable {

    /**
     * Flight number as text, stored unchanged; no format check is made.
     */
    private String flightNo;
    /**
     * 0 可预约用车；其他状态（如已降落）不能用车
     */
    private int status;
    /**
     * 不能用车时的提示
     */
    private String tips;
    /**
     * 起飞时刻（毫秒）
     */
    private long flightDeptimeDate;
    /**
     * 到达时刻（毫秒）
     */
    private long flightArrtimeDate;
    /**
     * 计划起飞时刻（毫秒）
     */
    private Long flightPlanTakeOffTime;
    /**
     * 出发城市三字码
     */
    private String deptCode;
    /**
     * 到达城市三字码
     */
    private String tCode;
    /**
     * 到达城市名
     */
    /**
     * 出发城市名
     */
    private String flightDep;
    /**
     * 到达城市名
     */
    private String flightArr;
    /**
     * 到达机场名
     */
    private String flightArrAirport;
    /**
     * The arrival place fields are stored apart from pointDTO, and nothing here keeps the two in
     * step.
     */
    private String cityCode;
    /**
     * 行政区名称
     */
    private String district;
    /**
     * 行政区编码
     */
    private String districtCode;
    /**
     * lat and lng default to 0.0, so an unset arrival point reads as 0,0 rather than as missing.
     */
    private double lat;
    private double lng;
    /**
     * 到达机场全称
     */
    private String flightArrAirportFullName;
    /**
     * 到达机场的 poiId
     */
    private String destPoiId;
    /**
     * 到达机场的推荐上车点
     */
    private FlightPointInfo pointDTO;

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    /**
     * status is an int that defaults to 0, the bookable value, so an object whose status was never
     * set reads as bookable.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Both times are primitive longs in milliseconds and read 0 when unset.
     */
    public long getFlightDeptimeDate() {
        return flightDeptimeDate;
    }

    public void setFlightDeptimeDate(long flightDeptimeDate) {
        this.flightDeptimeDate = flightDeptimeDate;
    }

    public long getFlightArrtimeDate() {
        return flightArrtimeDate;
    }

    public void setFlightArrtimeDate(long flightArrtimeDate) {
        this.flightArrtimeDate = flightArrtimeDate;
    }

    /**
     * The planned take-off time is a boxed Long and may be null; unboxing it into a long without a
     * check throws NullPointerException.
     */
    public Long getFlightPlanTakeOffTime() {
        return flightPlanTakeOffTime;
    }

    public void setFlightPlanTakeOffTime(Long flightPlanTakeOffTime) {
        this.flightPlanTakeOffTime = flightPlanTakeOffTime;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String gettCode() {
        return tCode;
    }

    public void settCode(String tCode) {
        this.tCode = tCode;
    }

    public String getFlightArr() {
        return flightArr;
    }

    public void setFlightArr(String flightArr) {
        this.flightArr = flightArr;
    }

    public String getFlightArrAirport() {
        return flightArrAirport;
    }

    public void setFlightArrAirport(String flightArrAirport) {
        this.flightArrAirport = flightArrAirport;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getFlightArrAirportFullName() {
        return flightArrAirportFullName;
    }

    public void setFlightArrAirportFullName(String flightArrAirportFullName) {
        this.flightArrAirportFullName = flightArrAirportFullName;
    }

    public String getDestPoiId() {
        return destPoiId;
    }

    public void setDestPoiId(String destPoiId) {
        this.destPoiId = destPoiId;
    }

    /**
     * pointDTO is null until set, so callers have to check it before reading it.
     */
    public FlightPointInfo getPointDTO() {
        return pointDTO;
    }

    public void setPointDTO(FlightPointInfo pointDTO) {
        this.pointDTO = pointDTO;
    }

    /**
     * flightDep pairs with deptCode as the departure side, while flightArr and tCode form the
     * arrival side.
     */
    public String getFlightDep() {
        return flightDep;
    }

    public void setFlightDep(String flightDep) {
        this.flightDep = flightDep;
    }
}
