/*
 * Kept bean for one service type with two long prices, holding values only and enforcing no
 * relation between them.
 */
package cn.belvivo.autodrive.module.confirm.entity;

import androidx.annotation.Keep;

@Keep
public class CallServiceTypes {
    /**
     * Both prices default to 0 when unset. Nothing here requires the discount price to be at most
     * the estimate price.
     */
    private long discountEstimatePrice;
    private long estimatePrice;
    private int serviceType;

    public long getDiscountEstimatePrice() {
        return discountEstimatePrice;
    }

    public long getEstimatePrice() {
        return estimatePrice;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setDiscountEstimatePrice(long discountEstimatePrice) {
        this.discountEstimatePrice = discountEstimatePrice;
    }

    public void setEstimatePrice(long estimatePrice) {
        this.estimatePrice = estimatePrice;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
