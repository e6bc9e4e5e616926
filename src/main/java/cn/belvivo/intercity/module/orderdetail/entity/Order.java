package cn.belvivo.intercity.module.orderdetail.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * An intercity order as its detail shows it: its status (1, 11, 21, 51, 52 ...) with the status's
 * text and remark, the words of the remark to colour (tipParams), the pay status text, whether it
 * was refunded, and the cash flag (cash already taken: no cancel in statuses 11 and 21); its start and
 * end (position, address) and the driver's position as text (see the double getters), for the map.
 */
@Keep
public class Order {
    private long orderId;
    private int orderStatus;
    private String orderStatusDesc;
    private String orderStatusRemark;
    private List<String> tipParams;
    private String payStatusDesc;
    private boolean refound;
    private int cashFlag;
    private double startLat;
    private double startLon;
    private String startAddress;
    private double endLat;
    private double endLon;
    private String endAddress;
    private String driverCurrentLat;
    private String driverCurrentLon;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public String getOrderStatusRemark() {
        return orderStatusRemark;
    }

    public void setOrderStatusRemark(String orderStatusRemark) {
        this.orderStatusRemark = orderStatusRemark;
    }

    public List<String> getTipParams() {
        return tipParams;
    }

    public void setTipParams(List<String> tipParams) {
        this.tipParams = tipParams;
    }

    public String getPayStatusDesc() {
        return payStatusDesc;
    }

    public void setPayStatusDesc(String payStatusDesc) {
        this.payStatusDesc = payStatusDesc;
    }

    public boolean hasRefound() {
        return refound;
    }

    public void setRefound(boolean refound) {
        this.refound = refound;
    }

    public int getCashFlag() {
        return cashFlag;
    }

    public void setCashFlag(int cashFlag) {
        this.cashFlag = cashFlag;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLon() {
        return startLon;
    }

    public void setStartLon(double startLon) {
        this.startLon = startLon;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLon() {
        return endLon;
    }

    public void setEndLon(double endLon) {
        this.endLon = endLon;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setDriverCurrentLat(String driverCurrentLat) {
        this.driverCurrentLat = driverCurrentLat;
    }

    public void setDriverCurrentLon(String driverCurrentLon) {
        this.driverCurrentLon = driverCurrentLon;
    }

    /** The driver's latitude; 0 when it is missing or not a number. */
    public double getDoubleDriverCurrentLat() {
        return parse(driverCurrentLat);
    }

    /** The driver's longitude; 0 when it is missing or not a number. */
    public double getDoubleDriverCurrentLon() {
        return parse(driverCurrentLon);
    }

    private static double parse(String value) {
        try {
            return value == null || value.isEmpty() ? 0d : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
