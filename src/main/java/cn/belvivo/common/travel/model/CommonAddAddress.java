/*
 * Gathers data about an order's route: start, end and last end points, a path object, order and
 * driver identity, trip distance and minutes, car coordinates and position, and several status
 * flags and codes. It is a serializable holder with no logic; values go in through setters and
 * come out through getters unchanged. Seven setters return this so calls can be chained, while the
 * rest return void and end a chain.
 */
package cn.belvivo.common.travel.model;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.io.Serializable;

/**
 * 公共更改地址类
 */

public class CommonAddAddress implements Serializable {
    /**
     * start, end and theLastEnd are three separate AddressInfo references; setting end does not
     * touch theLastEnd, so a caller that needs both must set each.
     */
    private AddressInfo start;
    private AddressInfo end;
    private PathUrl pathUrl;
    private String orderNo;
    private long driverNo;
    private int orderType;
    /**
     * tripDistance is a float and tripMinute an int, both unchecked and 0 until set.
     */
    private float tripDistance;
    private int tripMinute;
    private int source;
    /**
     * carLat and carLng are raw doubles that read 0.0 when unset, so a missing position looks like
     * 0,0 rather than null; carPosition is a separate AddressInfo that is not kept in step with
     * them.
     */
    private double carLat;
    private double carLng;
    /**
     * A serializer that binds by field name uses isArrived and isMeterCharge, not arrived or
     * meterCharge, so renaming these two fields changes the expected keys.
     */
    private boolean isArrived;
    private boolean hasChange;
    private boolean isMeterCharge;
    private AddressInfo theLastEnd;
    private int orderStatus;
    private int arrivedMin;
    /**
     * true:支持途径点。false:支持单点
     */
    private boolean allowMultiDestModify;
    private int biz;
    private int updateSource;
    private AddressInfo carPosition;

    public int getArrivedMin() {
        return arrivedMin;
    }

    public int getBiz() {
        return biz;
    }

    public double getCarLat() {
        return carLat;
    }

    public double getCarLng() {
        return carLng;
    }

    public AddressInfo getCarPosition() {
        return carPosition;
    }

    public long getDriverNo() {
        return driverNo;
    }

    public AddressInfo getEnd() {
        return end;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public PathUrl getPathUrl() {
        return pathUrl;
    }

    public int getSource() {
        return source;
    }

    public AddressInfo getStart() {
        return start;
    }

    public AddressInfo getTheLastEnd() {
        return theLastEnd;
    }

    public float getTripDistance() {
        return tripDistance;
    }

    public int getTripMinute() {
        return tripMinute;
    }

    public int getUpdateSource() {
        return updateSource;
    }

    public boolean isAllowMultiDestModify() {
        return allowMultiDestModify;
    }

    public boolean isArrived() {
        return isArrived;
    }

    public boolean isHasChange() {
        return hasChange;
    }

    public boolean isMeterCharge() {
        return isMeterCharge;
    }

    public void setAllowMultiDestModify(boolean allowMultiDestModify) {
        this.allowMultiDestModify = allowMultiDestModify;
    }

    /**
     * Returns this so calls chain, e.g. new
     * CommonAddAddress().setStart(a).setEnd(b).setArrived(false); a chain must stop at any void
     * setter such as setOrderNo.
     */
    public CommonAddAddress setArrived(boolean arrived) {
        isArrived = arrived;
        return this;
    }

    public void setArrivedMin(int arrivedMin) {
        this.arrivedMin = arrivedMin;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public void setCarLat(double carLat) {
        this.carLat = carLat;
    }

    public void setCarLng(double carLng) {
        this.carLng = carLng;
    }

    public void setCarPosition(AddressInfo carPosition) {
        this.carPosition = carPosition;
    }

    public void setDriverNo(long driverNo) {
        this.driverNo = driverNo;
    }

    public CommonAddAddress setEnd(AddressInfo end) {
        this.end = end;
        return this;
    }

    public void setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
    }

    /**
     * Writes isMeterCharge but, unlike setArrived, returns void, so it cannot sit in the middle of
     * a chain.
     */
    public void setMeterCharge(boolean meterCharge) {
        isMeterCharge = meterCharge;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public CommonAddAddress setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    public void setPathUrl(PathUrl pathUrl) {
        this.pathUrl = pathUrl;
    }

    public CommonAddAddress setSource(int source) {
        this.source = source;
        return this;
    }

    public CommonAddAddress setStart(AddressInfo start) {
        this.start = start;
        return this;
    }

    public void setTheLastEnd(AddressInfo theLastEnd) {
        this.theLastEnd = theLastEnd;
    }

    public CommonAddAddress setTripDistance(float tripDistance) {
        this.tripDistance = tripDistance;
        return this;
    }

    public CommonAddAddress setTripMinute(int tripMinute) {
        this.tripMinute = tripMinute;
        return this;
    }

    public void setUpdateSource(int updateSource) {
        this.updateSource = updateSource;
    }
}
