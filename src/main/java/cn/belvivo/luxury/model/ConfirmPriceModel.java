/*
 * Holds one price card as EstimatePresenter.toModel fills it; cards reach the view in the same
 * order as the EstimateInfo list built beside them, and a card is tied to its estimate only by
 * bizType, estimateId, orderChannel and serviceType.
 */
package cn.belvivo.luxury.model;

import java.io.Serializable;

/**
 * One car type's price card on the luxury confirm page: the car, its estimate and the prices
 * (in fen) before and after the coupon.
 */
public class ConfirmPriceModel implements Serializable {

    /**
     * The car model name, or the service type name when the model name is empty.
     */
    private String carTypeAndName;
    private String carUrl;
    private String couponInfo;
    /**
     * Price the card charges: the discounted estimate when it is above zero, else the full
     * estimate; e.g. 20000 and 18000 give 18000, while 20000 and 0 give 20000.
     */
    private long realMoney;
    private long totalMoney;
    private int bizType;
    private String estimateId;
    /**
     * The answer's channel string parsed as an int; a card is built only when that gives zero or
     * more.
     */
    private int orderChannel;
    private int serviceType;
    /**
     * True when the estimate was preselected or marked selected; showEstimate takes the price of
     * the last such card as the page's starting price.
     */
    private boolean selected;
    /** Kilometres a charter's price includes (order types 5 and 6). */
    private double startKm;

    public String getCarTypeAndName() {
        return carTypeAndName;
    }

    public void setCarTypeAndName(String carTypeAndName) {
        this.carTypeAndName = carTypeAndName;
    }

    public String getCarUrl() {
        return carUrl;
    }

    public void setCarUrl(String carUrl) {
        this.carUrl = carUrl;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public long getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(long realMoney) {
        this.realMoney = realMoney;
    }

    public long getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(long totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getEstimateId() {
        return estimateId;
    }

    public void setEstimateId(String estimateId) {
        this.estimateId = estimateId;
    }

    public int getOrderChannel() {
        return orderChannel;
    }

    public void setOrderChannel(int orderChannel) {
        this.orderChannel = orderChannel;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public double getStartKm() {
        return startKm;
    }

    public void setStartKm(double startKm) {
        this.startKm = startKm;
    }
}
