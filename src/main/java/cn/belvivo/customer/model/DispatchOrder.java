/*
 * Keeps its own copies of order location, city, person count, status, type, origin and use-time
 * fields, and overrides the matching VipOrder getters to return them. Code holding a VipOrder
 * reference to an instance of this type therefore reads these values. Of the setters, only
 * setOrderStatus is marked as an override, which routes status writes made through a VipOrder
 * reference into this class's field.
 */
package cn.belvivo.customer.model;

import cn.belvivo.common.travel.model.order.VipOrder;

public class DispatchOrder extends VipOrder {
    private String costCity;
    private int countPerson;
    private String endCityCode;
    private double orderEndLg;
    private double orderEndLt;
    private double orderStartLg;
    /**
     * Start and end points are each held as a pair of doubles, orderStartLg with orderStartLt and
     * orderEndLg with orderEndLt. Each half has its own setter, so a caller must set both halves
     * of a pair.
     */
    private double orderStartLt;
    private int orderStatus;
    private int orderType;
    private int origin;
    private long useTime;

    @Override
    public String getCostCity() {
        return costCity;
    }

    @Override
    public int getCountPerson() {
        return countPerson;
    }

    @Override
    public String getEndCityCode() {
        return endCityCode;
    }

    @Override
    public double getOrderEndLg() {
        return orderEndLg;
    }

    @Override
    public double getOrderEndLt() {
        return orderEndLt;
    }

    @Override
    public double getOrderStartLg() {
        return orderStartLg;
    }

    @Override
    public double getOrderStartLt() {
        return orderStartLt;
    }

    @Override
    public int getOrderStatus() {
        return orderStatus;
    }

    @Override
    public int getOrderType() {
        return orderType;
    }

    @Override
    public int getOrigin() {
        return origin;
    }

    @Override
    public long getUseTime() {
        return useTime;
    }

    public void setCostCity(String costCity) {
        this.costCity = costCity;
    }

    public void setCountPerson(int countPerson) {
        this.countPerson = countPerson;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public void setOrderEndLg(double orderEndLg) {
        this.orderEndLg = orderEndLg;
    }

    public void setOrderEndLt(double orderEndLt) {
        this.orderEndLt = orderEndLt;
    }

    public void setOrderStartLg(double orderStartLg) {
        this.orderStartLg = orderStartLg;
    }

    public void setOrderStartLt(double orderStartLt) {
        this.orderStartLt = orderStartLt;
    }

    /**
     * Overrides the parent setter, so status changes made through VipOrder land in the same field
     * that getOrderStatus reads.
     */
    @Override
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
