/*
 * Holds four int values for a car-call price: an estimate price, a discount estimate price, a
 * service type and a business type. The constructor sets all four, and each one can then be read
 * and replaced through its own getter and setter, with no checks or derived values.
 */
package cn.belvivo.customer.model;

public class CallCarPrice {
    private int estimatePrice;
    private int discountEstimatePrice;
    private int serviceType;
    private int bizType;

    /**
     * Values are stored exactly as given, in the order estimate, discount estimate, service type,
     * biz type, so negative or zero values are kept unchanged.
     */
    public CallCarPrice(int estimatePrice, int discountEstimatePrice, int serviceType, int bizType) {
        this.estimatePrice = estimatePrice;
        this.discountEstimatePrice = discountEstimatePrice;
        this.serviceType = serviceType;
        this.bizType = bizType;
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

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }
}
