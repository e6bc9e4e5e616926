/*
 * Holds one ordered vehicle type together with its display data and estimated prices, as a mutable
 * bean filled through setters and read through getters. It does no computation: the normal,
 * carpool and discounted estimates and the two difference fields are stored as given, so nothing
 * keeps a diff equal to the gap between its two prices. Instances are Serializable, so they can be
 * written through Java object streams.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;

// 已下的单车型和车型价格组合数据
public class OrderedServiceTypeAndEstimates implements Serializable{
    /**
     * Unset int and long fields read as 0, which can't be told apart from an explicit 0 sent by
     * the producer.
     */
    private int serviceType;//车辆类型
    private String carModelName;//车型名称
    private String vehicleIconUrl;//车辆图片url
    private String brandIconUrl;//品牌图片url
    private long estimatePrice;//预估总费用
    private long carPoolEstimatePrice; //拼车预估总费用
    private long discountEstimatePrice;//预估优惠价
    private long carPoolDiscountEstimatePrice;//拼车预估优惠价
    /**
     * Set independently of estimatePrice and discountEstimatePrice: with 3000 and 2500 stored
     * there, this still holds whatever was last set, not 500.
     */
    private long discountDiff;//可优惠
    private long carPoolDiscountDiff;//拼车优惠
    private int sequence;//序号
    private String serviceTypeName;//车辆类型名称
    /**
     * Java serialization of an instance with a non-null extInfo needs EstimateExtInfo to be
     * Serializable as well, otherwise writeObject throws NotSerializableException.
     */
    private EstimateExtInfo extInfo;
    /**
     * Kept as an int rather than a boolean; the class gives its values no meaning, and it starts
     * at 0.
     */
    private int selected;

    public String getBrandIconUrl() {
        return brandIconUrl;
    }

    public String getCarModelName() {
        return carModelName;
    }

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

    public long getEstimatePrice() {
        return estimatePrice;
    }

    public EstimateExtInfo getExtInfo() {
        return extInfo;
    }

    public int getSelected() {
        return selected;

    }

    public int getSequence() {
        return sequence;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public String getVehicleIconUrl() {
        return vehicleIconUrl;
    }

    public void setBrandIconUrl(String brandIconUrl) {
        this.brandIconUrl = brandIconUrl;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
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

    public void setEstimatePrice(long estimatePrice) {
        this.estimatePrice = estimatePrice;
    }

    public void setExtInfo(EstimateExtInfo extInfo) {
        this.extInfo = extInfo;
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

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public void setVehicleIconUrl(String vehicleIconUrl) {
        this.vehicleIconUrl = vehicleIconUrl;
    }
}
