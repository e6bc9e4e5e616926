/*
 * Describes one order channel's estimate: identifiers and display names, business and service type
 * codes, a display sequence and a selection flag. It also holds three price groups: plain,
 * discounted and carpool, with a difference field for the discount and the carpool discount. Every
 * field is a primitive or a String, and its getter and setter pass the value straight through, so
 * nothing is derived or validated here. The class is Serializable and annotated @Keep, so its
 * member names survive code shrinking.
 */
package cn.belvivo.autodrive.module.confirm.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class OrderedEstimatesOfOrderChannel implements Serializable {
    private int bizType;
    /**
     * Stored as given and not computed from carPoolEstimatePrice or carPoolDiscountEstimatePrice;
     * nothing here checks that the three agree.
     */
    private long carPoolDiscountDiff;
    private long carPoolDiscountEstimatePrice;
    private long carPoolEstimatePrice;
    /**
     * Stored independently of estimatePrice and discountEstimatePrice. No code in this class
     * derives it from them or keeps them consistent.
     */
    private long discountDiff;
    private long discountEstimatePrice;
    private String estimateId;
    private long estimatePrice;
    private String orderChannel;
    private String orderChannelName;
    private String orderChannelType;
    /**
     * Held as an int flag; setSelected accepts any int, with no range check.
     */
    private int selected;
    /**
     * Only stored; no sorting of channels by this value happens in this class.
     */
    private int sequence;
    private int serviceType;

    public int getBizType() {
        return this.bizType;
    }

    public long getCarPoolDiscountDiff() {
        return this.carPoolDiscountDiff;
    }

    public long getCarPoolDiscountEstimatePrice() {
        return this.carPoolDiscountEstimatePrice;
    }

    public long getCarPoolEstimatePrice() {
        return this.carPoolEstimatePrice;
    }

    public long getDiscountDiff() {
        return this.discountDiff;
    }

    public long getDiscountEstimatePrice() {
        return this.discountEstimatePrice;
    }

    public String getEstimateId() {
        return this.estimateId;
    }

    public long getEstimatePrice() {
        return this.estimatePrice;
    }

    public String getOrderChannel() {
        return this.orderChannel;
    }

    public String getOrderChannelName() {
        return this.orderChannelName;
    }

    public String getOrderChannelType() {
        return this.orderChannelType;
    }

    public int getSelected() {
        return this.selected;
    }

    public int getSequence() {
        return this.sequence;
    }

    public int getServiceType() {
        return this.serviceType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setCarPoolDiscountDiff(long carPoolDiscountDiff) {
        this.carPoolDiscountDiff = carPoolDiscountDiff;
    }

    public void setCarPoolDiscountEstimatePrice(long carPoolDiscountEstimatePrice) {
        this.carPoolDiscountEstimatePrice = carPoolDiscountEstimatePrice;
    }

    public void setCarPoolEstimatePrice(long carPoolEstimatePrice) {
        this.carPoolEstimatePrice = carPoolEstimatePrice;
    }

    public void setDiscountDiff(long discountDiff) {
        this.discountDiff = discountDiff;
    }

    public void setDiscountEstimatePrice(long discountEstimatePrice) {
        this.discountEstimatePrice = discountEstimatePrice;
    }

    public void setEstimateId(String estimateId) {
        this.estimateId = estimateId;
    }

    public void setEstimatePrice(long estimatePrice) {
        this.estimatePrice = estimatePrice;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setOrderChannelName(String orderChannelName) {
        this.orderChannelName = orderChannelName;
    }

    public void setOrderChannelType(String orderChannelType) {
        this.orderChannelType = orderChannelType;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
