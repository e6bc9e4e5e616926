/*
 * Holds a trip's fee estimates as plain integers: a carpool fee and a regular fee, each in a
 * discounted and an undiscounted form, plus the service type. It has no logic. Unset values read
 * as 0, so a zero fee looks the same as a missing one.
 */
package cn.belvivo.customer.model;

public class CarPoolParams {
    private int carPoolDiscountEstimateFee;
    private int carPoolEstimateFee;
    private int serviceType;
    private int discountEstimateFee;
    private int estimateFee;

    public int getCarPoolDiscountEstimateFee() {
        return carPoolDiscountEstimateFee;
    }

    public void setCarPoolDiscountEstimateFee(int carPoolDiscountEstimateFee) {
        this.carPoolDiscountEstimateFee = carPoolDiscountEstimateFee;
    }

    public int getCarPoolEstimateFee() {
        return carPoolEstimateFee;
    }

    public void setCarPoolEstimateFee(int carPoolEstimateFee) {
        this.carPoolEstimateFee = carPoolEstimateFee;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getDiscountEstimateFee() {
        return discountEstimateFee;
    }

    public void setDiscountEstimateFee(int discountEstimateFee) {
        this.discountEstimateFee = discountEstimateFee;
    }

    public int getEstimateFee() {
        return estimateFee;
    }

    public void setEstimateFee(int estimateFee) {
        this.estimateFee = estimateFee;
    }
}
