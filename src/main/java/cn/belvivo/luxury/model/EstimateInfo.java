/*
 * Keeps the raw values of one estimate answer entry as EstimatePresenter.toEstimate copies them;
 * ConfirmParamsUtil.findEstimate picks one by channel and service type, and buildPriceText puts
 * its bizType, orderChannel, estimateId, serviceType and estimatePrice into the call.
 */
package cn.belvivo.luxury.model;

import java.io.Serializable;

/**
 * One car type's estimate of a luxury call, as the estimate answer gives it: the price card shows it
 * and the call names it (estimateId and price must match what the backend estimated).
 */
public class EstimateInfo implements Serializable {

    private int bizType;
    /**
     * Kept as the answer's string; findEstimate compares it with String.valueOf of a card's int
     * channel, so the two strings must match exactly.
     */
    private String orderChannel;
    private int serviceType;
    private String estimateId;
    /** Fen. */
    private int estimatePrice;
    /**
     * Copied as given, zero included; the card's realMoney uses it only when it is above zero.
     */
    private int discountEstimatePrice;
    private double estimateKm;
    private int estimateTime;

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getEstimateId() {
        return estimateId;
    }

    public void setEstimateId(String estimateId) {
        this.estimateId = estimateId;
    }

    public int getEstimatePrice() {
        return estimatePrice;
    }

    public void setEstimatePrice(int estimatePrice) {
        this.estimatePrice = estimatePrice;
    }

    public int getDiscountEstimatePrice() {
        return discountEstimatePrice;
    }

    public void setDiscountEstimatePrice(int discountEstimatePrice) {
        this.discountEstimatePrice = discountEstimatePrice;
    }

    public double getEstimateKm() {
        return estimateKm;
    }

    public void setEstimateKm(double estimateKm) {
        this.estimateKm = estimateKm;
    }

    public int getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(int estimateTime) {
        this.estimateTime = estimateTime;
    }
}
