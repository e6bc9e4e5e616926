/*
 * Holds one provider's price estimate for a trip: regular, discounted and carpool prices with
 * their discount amounts, estimated distance and time, and whether the provider is selected and
 * where it sits in the order. Every field is set independently, so no price or difference is
 * recalculated here; changing one value leaves the related ones as they were.
 */
package cn.belvivo.poly.model;

public class CallServiceTypes {

    /**
     * Carpool figures sit beside the regular ones below; when unset they read as 0, the same as a
     * genuine zero amount.
     */
    private long    carPoolDiscountDiff;             // 拼车优惠
    private long    carPoolDiscountEstimatePrice;    // 拼车优惠价格
    private long    carPoolEstimatePrice;            // 拼车原价

    /**
     * The discount amount is stored, not derived from estimatePrice and discountEstimatePrice, so
     * changing either price does not update it.
     */
    private long    discountDiff;                    // 优惠
    private long    discountEstimatePrice;           // 特惠价

    private String  estimateId;                      // 预估id
    /**
     * A float, unlike the long price and time fields, so fractional kilometres are kept.
     */
    private float   estimateKm;                      // 预估公里数

    private long    estimatePrice;                   // 原价
    private long    estimateTime;                    // 预估时间

    /**
     * A String provider key of the same kind as orderChannel in CallOrders.
     */
    private String  orderChannel;                    // 服务商标识

    private String  orderChannelName;                // 服务商名称

    /**
     * An int flag rather than a boolean; an unset entry reads as 0.
     */
    private int     selected;                        // 是否选中

    /**
     * An ordering value only; no sorting happens in this class.
     */
    private int     sequence;                        // 服务商顺序

    public long getCarPoolDiscountDiff() {
        return carPoolDiscountDiff;
    }

    public long getCarPoolDiscountEstimatePrice() {
        return carPoolDiscountEstimatePrice;
    }

    public long getCarPoolEstimatePrice() {
        return carPoolEstimatePrice;
    }

    public long getDiscountDiff() {
        return discountDiff;
    }

    public long getDiscountEstimatePrice() {
        return discountEstimatePrice;
    }

    public String getEstimateId() {
        return estimateId;
    }

    public float getEstimateKm() {
        return estimateKm;
    }

    public long getEstimatePrice() {
        return estimatePrice;
    }

    public long getEstimateTime() {
        return estimateTime;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public String getOrderChannelName() {
        return orderChannelName;
    }

    public int getSelected() {
        return selected;
    }

    public int getSequence() {
        return sequence;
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

    public void setEstimateKm(float estimateKm) {
        this.estimateKm = estimateKm;
    }

    public void setEstimatePrice(long estimatePrice) {
        this.estimatePrice = estimatePrice;
    }

    public void setEstimateTime(long estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setOrderChannelName(String orderChannelName) {
        this.orderChannelName = orderChannelName;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
