/*
 * Plain serializable holder for an order's route and trip state: start, end and an earlier end as
 * AddressInfo, raw car coordinates plus a car-position AddressInfo, distance and minutes
 * travelled, several int codes and boolean flags. It has no logic; each field is read and written
 * only through its own accessor. The setters for start, end, source, orderType, arrived,
 * tripDistance and tripMinute return this, so they chain, as in new
 * AddAddress().setStart(a).setEnd(b).setSource(1). The other setters return void and end any
 * chain.
 */
package cn.belvivo.customer.model;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.io.Serializable;

public class AddAddress implements Serializable {

    private AddressInfo start;


    private AddressInfo end;
    /**
     * Kept as its own AddressInfo next to end, so a current and an earlier destination can be
     * carried together; nothing here copies one into the other.
     */
    private AddressInfo theLastEnd;
    /**
     * Raw car coordinates held apart from carPosition; an unset value stays 0.0, which reads the
     * same as a real zero coordinate.
     */
    private double carLat;
    private double carLng;
    /**
     * 调用途径
     */
    private int source;
    /**
     * 订单类型
     */
    private int orderType;
    /**
     * 是否到达修改目的地
     */
    private boolean isArrived;


    /**
     *订单号
     */
    private String orderNo;

    /**已行驶距离
     */
    private float tripDistance;
    /**已行驶时长
     */
    private int tripMinute;

    /**
     * 小车图标点位数据
     */
    private AddressInfo carPosition;

    /**
     * 刷新来源
     */
    private int updateSource;

    /**
     * 是否有变化
     */
    private boolean hasChange;

    /**
     * 多久到达（多久接到乘客），单位分钟
     */
    private int arrivedMin;

    public AddressInfo getStart() {
        return start;
    }

    public AddAddress setStart(AddressInfo start) {
        this.start = start;
        return this;
    }

    public AddressInfo getEnd() {
        return end;
    }

    public AddAddress setEnd(AddressInfo end) {
        this.end = end;
        return this;
    }

    public AddressInfo getTheLastEnd() {
        return theLastEnd;
    }

    public void setTheLastEnd(AddressInfo theLastEnd) {
        this.theLastEnd = theLastEnd;
    }

    public double getCarLat() {
        return carLat;
    }

    public void setCarLat(double carLat) {
        this.carLat = carLat;
    }

    public double getCarLng() {
        return carLng;
    }

    public void setCarLng(double carLng) {
        this.carLng = carLng;
    }

    public int getSource() {
        return source;
    }

    public AddAddress setSource(int source) {
        this.source = source;
        return this;
    }

    public int getOrderType() {
        return orderType;
    }

    public AddAddress setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    /**
     * The field is isArrived but the accessors are isArrived/setArrived, so bean-style tools see
     * the property as arrived, not isArrived.
     */
    public boolean isArrived() {
        return isArrived;
    }

    public AddAddress setArrived(boolean arrived) {
        isArrived = arrived;
        return this;

    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public float getTripDistance() {
        return tripDistance;
    }

    public AddAddress setTripDistance(float tripDistance) {
        this.tripDistance = tripDistance;
        return this;
    }

    public int getTripMinute() {
        return tripMinute;
    }

    public AddAddress setTripMinute(int tripMinute) {
        this.tripMinute = tripMinute;
        return this;
    }

    public AddressInfo getCarPosition() {
        return carPosition;
    }

    public void setCarPosition(AddressInfo carPosition) {
        this.carPosition = carPosition;
    }

    public int getUpdateSource() {
        return updateSource;
    }

    public void setUpdateSource(int updateSource) {
        this.updateSource = updateSource;
    }

    public boolean isHasChange() {
        return hasChange;
    }

    public void setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
    }

    public int getArrivedMin() {
        return arrivedMin;
    }

    public void setArrivedMin(int arrivedMin) {
        this.arrivedMin = arrivedMin;
    }
}
