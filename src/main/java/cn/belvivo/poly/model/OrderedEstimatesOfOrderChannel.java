/*
 * Describes one order channel's estimate. It holds identity fields (channel code, channel type,
 * biz type, estimate id), display data (names, icon URLs, sequence numbers) and several prices as
 * long amounts, with separate carpool and discount variants. Nearly every member is a plain
 * accessor. isCarpool is derived by comparing serviceMode with SERVICE_MODEL_CARPOOL. The String
 * constants name specific orderChannel values and one orderChannelType value.
 */
package cn.belvivo.poly.model;

import java.io.Serializable;

public class OrderedEstimatesOfOrderChannel implements Serializable {

    /**
     * Carpool can be spotted in two separate ways in this class: this channel string in
     * orderChannel, or serviceMode equal to 2 through isCarpool. isCarpool never looks at
     * orderChannel, so the two can disagree if the data does.
     */
    public static final String CARPOOL_ORDER_CHANNEL = "zhuancheCarpoolV1";
    /**
     * The single value isCarpool tests for; any other serviceMode, including the default 0, counts
     * as not carpool.
     */
    public static final int SERVICE_MODEL_CARPOOL = 2;
    /**
     * A fixed value to compare with orderChannelType, not with orderChannel.
     */
    public static final String CHANNEL_TYPE_INTERNAL = "internal";
    //中约
    public static final String ZY_ORDER_CHANNEL = "zhongyueRealTimeV1";
    //包车
    public static final String VIP_ORDER_CHANNEL = "zhuancheRealTimeV1";

    private int bizType;
    private String brandIconUrl;

    private String carModelName;
    /**
     * The carpool prices and the discount diffs are separate stored numbers, not computed here.
     * For example, setting estimatePrice to 3000 and discountEstimatePrice to 2500 leaves
     * discountDiff at whatever was last set (0 if never) rather than 500.
     */
    private long carPoolDiscountDiff;
    private long carPoolDiscountEstimatePrice;
    private long carPoolEstimatePrice;
    private long discountDiff;
    private long discountEstimatePrice;
    private String estimateId;
    private long estimatePrice;
    /**
     * Null unless set; readers must check it before calling isShowDefaultMsg or getDefaultShowMsg
     * on it.
     */
    private EstimateExtInfo extInfo;
    /**
     * By JavaBean naming, isEnable() and setEnable give this field the property name enable. It
     * defaults to false, so an entry counts as disabled until it is set.
     */
    private boolean isEnable;
    private String orderChannel;
    private String orderChannelName;
    private String orderChannelType;
    private int orderType;
    private String parentCategoryName;
    private int parentSequence;
    /**
     * An int, not a boolean; no constant in this class says which values mean selected.
     */
    private int selected;
    /**
     * sequence and parentSequence are only stored; no sorting happens in this class.
     */
    private int sequence;
    private int serviceMode;
    private int serviceType;
    private String serviceTypeName;
    private String vehicleIconUrl;

    public int getBizType() {
        return bizType;
    }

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

    public String getEstimateId() {
        return estimateId;
    }

    public long getEstimatePrice() {
        return estimatePrice;
    }

    public EstimateExtInfo getExtInfo() {
        return extInfo;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public String getOrderChannelName() {
        return orderChannelName;
    }

    public String getOrderChannelType() {
        return orderChannelType;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getParentCategoryName() {
        return parentCategoryName;
    }

    public int getParentSequence() {
        return parentSequence;
    }

    public int getSelected() {
        return selected;
    }

    public int getSequence() {
        return sequence;
    }

    public int getServiceMode() {
        return serviceMode;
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

    /**
     * Derived, not stored: serviceMode 2 gives true, while 1 or an unset 0 gives false.
     */
    public boolean isCarpool() {
        return serviceMode == SERVICE_MODEL_CARPOOL;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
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

    /**
     * Writes the isEnable field; named setEnable, not setIsEnable, to keep the property name
     * enable used by isEnable().
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setEstimateId(String estimateId) {
        this.estimateId = estimateId;
    }

    public void setEstimatePrice(long estimatePrice) {
        this.estimatePrice = estimatePrice;
    }

    public void setExtInfo(EstimateExtInfo extInfo) {
        this.extInfo = extInfo;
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

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setParentCategoryName(String parentCategoryName) {
        this.parentCategoryName = parentCategoryName;
    }

    public void setParentSequence(int parentSequence) {
        this.parentSequence = parentSequence;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setServiceMode(int serviceMode) {
        this.serviceMode = serviceMode;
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
