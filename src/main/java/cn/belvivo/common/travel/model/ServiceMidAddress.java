/*
 * Holds one waypoint of a trip as plain fields with getters and setters: a planned coordinate
 * pair, an arrived coordinate pair, city and district codes, a point id, a sequence, a status and
 * a data version. getRealOrderLg and getRealOrderLt are the only derived values, and each picks
 * between the arrived and planned coordinate. Every field is a primitive or a String, so Java
 * serialization of an instance needs nothing beyond the Serializable marker.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * 途径地
 */
public class ServiceMidAddress implements Serializable {

    /**
     * Arrived coordinates stay 0.0 until a setter is called, and the getRealOrder getters treat
     * exactly 0.0 as not yet set.
     */
    private double arrivedOrderLg;

    private double arrivedOrderLt;

    private String cityCode;

    private int dataVersion;

    private long destinationNo;

    private String district;

    private String districtCode;

    private String endPoiId;

    private double orderLg;

    private String orderLocation;

    private double orderLt;

    private int sequence;

    private int status;

    public double getArrivedOrderLg() {
        return arrivedOrderLg;
    }

    public double getArrivedOrderLt() {
        return arrivedOrderLt;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public long getDestinationNo() {
        return destinationNo;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getEndPoiId() {
        return endPoiId;
    }

    public double getOrderLg() {
        return orderLg;
    }

    public String getOrderLocation() {
        return orderLocation;
    }

    public double getOrderLt() {
        return orderLt;
    }

    /**
     * Returns the arrived longitude unless it is exactly zero, and otherwise falls back to
     * orderLg. For example, arrivedOrderLg 0.0 with orderLg 116.4 gives 116.4, while
     * arrivedOrderLg 116.5 gives 116.5. A real arrived longitude of 0.0 therefore never wins over
     * orderLg.
     */
    public double getRealOrderLg() {
        return arrivedOrderLg != 0 ? arrivedOrderLg : orderLg;
    }

    /**
     * Uses the same fallback for latitude: arrivedOrderLt 0.0 with orderLt 39.9 returns 39.9, and
     * any nonzero arrivedOrderLt is returned as is.
     */
    public double getRealOrderLt() {
        return arrivedOrderLt != 0 ? arrivedOrderLt : orderLt;
    }

    public int getSequence() {
        return sequence;
    }

    public int getStatus() {
        return status;
    }

    public void setArrivedOrderLg(double arrivedOrderLg) {
        this.arrivedOrderLg = arrivedOrderLg;
    }

    public void setArrivedOrderLt(double arrivedOrderLt) {
        this.arrivedOrderLt = arrivedOrderLt;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void setDestinationNo(long destinationNo) {
        this.destinationNo = destinationNo;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setEndPoiId(String endPoiId) {
        this.endPoiId = endPoiId;
    }

    public void setOrderLg(double orderLg) {
        this.orderLg = orderLg;
    }

    public void setOrderLocation(String orderLocation) {
        this.orderLocation = orderLocation;
    }

    public void setOrderLt(double orderLt) {
        this.orderLt = orderLt;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
