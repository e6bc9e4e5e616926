/*
 * Describes one service type offered for a call: regular and discounted estimate prices for normal
 * and carpool rides, a display position, and whether it is preselected. It only stores values and
 * does not compute or compare prices.
 */
package cn.belvivo.customer.model;

public class CallServiceTypes {

    private int serviceType;
    private long estimatePrice;
    //拼车预估价格
    private long carPoolEstimatePrice;

    /**
     * Stored independently of carPoolEstimatePrice; this class applies no fallback between the
     * two, so readers must handle 0.
     */
    private long carPoolDiscountEstimatePrice;
    /** 享受优惠的价格，如果没有享受优惠，则使用estimatePrice 即可 */
    private long discountEstimatePrice;

    //展示顺序
    private int sequence;

    /**
     * 1默认选中 0非默认选中
     */
    private int selected;

    public long getCarPoolDiscountEstimatePrice() {
        return carPoolDiscountEstimatePrice;
    }

    public long getCarPoolEstimatePrice() {
        return carPoolEstimatePrice;
    }

    /**
     * Returns the stored value even when no discount applies; falling back to estimatePrice, as
     * the field's comment describes, is left to the caller.
     */
    public long getDiscountEstimatePrice() {
        return discountEstimatePrice;
    }

    public long getEstimatePrice() {
        return estimatePrice;
    }

    /**
     * A plain int with no check, so values other than 0 and 1 are kept as given.
     */
    public int getSelected() {
        return selected;
    }

    public int getSequence() {
        return sequence;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setCarPoolDiscountEstimatePrice(long carPoolDiscountEstimatePrice) {
        this.carPoolDiscountEstimatePrice = carPoolDiscountEstimatePrice;
    }

    public void setCarPoolEstimatePrice(long carPoolEstimatePrice) {
        this.carPoolEstimatePrice = carPoolEstimatePrice;
    }

    public void setDiscountEstimatePrice(long discountEstimatePrice) {
        this.discountEstimatePrice = discountEstimatePrice;
    }

    public void setEstimatePrice(long estimatePrice) {
        this.estimatePrice = estimatePrice;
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
