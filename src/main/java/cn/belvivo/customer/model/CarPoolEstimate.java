/*
 * Serializable carrier for four fare estimates: an original and a discounted amount for pooled
 * rides, and the same pair for other rides. All four are int values with plain accessors. Nothing
 * here computes a discount or checks that a discounted figure is below its original.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;

/**
 * 拼车预估费用
 *
 */

public class CarPoolEstimate implements Serializable{
    /**
     * 拼车折后预估费用
     */
    private int carPoolDiscountEstimateFee;

    /**
     * 拼车预估费用原价
     */
    private int carPoolEstimateFee;

    /**
     * 折后预估费用
     */
    private int discountEstimateFee;

    /**
     * 预估费用原价
     */
    private int estimateFee;

    /**
     * Returns the stored value as it is. An unset field reads as 0, which a caller cannot tell
     * apart from a real zero fee.
     */
    public int getCarPoolDiscountEstimateFee() {
        return carPoolDiscountEstimateFee;
    }

    public int getCarPoolEstimateFee() {
        return carPoolEstimateFee;
    }

    public int getDiscountEstimateFee() {
        return discountEstimateFee;
    }

    public int getEstimateFee() {
        return estimateFee;
    }

    public void setCarPoolDiscountEstimateFee(int carPoolDiscountEstimateFee) {
        this.carPoolDiscountEstimateFee = carPoolDiscountEstimateFee;
    }

    public void setCarPoolEstimateFee(int carPoolEstimateFee) {
        this.carPoolEstimateFee = carPoolEstimateFee;
    }

    public void setDiscountEstimateFee(int discountEstimateFee) {
        this.discountEstimateFee = discountEstimateFee;
    }

    public void setEstimateFee(int estimateFee) {
        this.estimateFee = estimateFee;
    }
}
