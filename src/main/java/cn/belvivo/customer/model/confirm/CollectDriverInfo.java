/*
 * Serializable record for one collected driver as shown to a rider: identity and car details,
 * status, service type, ride, fan and flower counts, tags, display texts, sharing fields and the
 * collect time. Three constants name the driverStatus codes 0, 1 and 2. Apart from those constants
 * the class only stores and returns values. No accessor converts, validates or derives anything,
 * and fields never set read as 0, false or null.
 */
package cn.belvivo.customer.model.confirm;

import java.io.Serializable;
import java.util.List;

/**
 * Nothing ties driverStatus to REST_STATUS, PREDICT_STATUS or IN_SERVICE_STATUS. Any int can be
 * stored, so code that switches on the constants should also handle other values.
 */
public class CollectDriverInfo implements Serializable {

    //rest_status
    public static final int REST_STATUS = 0;
    //predict_status
    public static final int PREDICT_STATUS = 1;
    //in_service_status
    public static final int IN_SERVICE_STATUS = 2;
    private String uid;
    //修改收藏标识
    private boolean isSelected;
    //收藏司机编号
    private String driverNo;
    private String mode;
    private long useTime;
    private String useTimeText;
    private String brand;
    private String carNo;
    //司机的状态(0:休息状态;1:预测状态;2:服务中状态)
    private int driverStatus;
    //发单位置
    private String locationText;
    /**
     * typeOrder is a bare int with no check on assignment and reads 0 until setTypeOrder is
     * called.
     */
    private int typeOrder;
    //司机服务类型
    private int serviceTypeCode;
    //司机服务类型描述
    private String serviceTypeDesc;


    private String driverName;

    private String rideText;
    private String driverPhoto;
    private String orderChannelCode;

    //司机花数
    private long redFlowerAccuCnt;
    //粉丝数
    private int fanAccuCnt;
    //司机标签
    private List<String> driverTags;
    //司机总单数
    private int driverTotalServiceNum;
    //司机单数
    private int ridesNum;
    //返回文案
    private List<String> copyWriters;
    //城市渠道开关
    private boolean citySwitchFlag;
    //收藏司机分享字段:送花文案
    private String flowerTitle;
    //收藏司机分享字段:位置
    private String travelLocation;
    //收藏时间
    private long collectTime;

    public String getBrand() {
        return brand;
    }

    public String getCarNo() {
        return carNo;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public List<String> getCopyWriters() {
        return copyWriters;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public String getDriverPhoto() {
        return driverPhoto;
    }

    /**
     * Returns the raw status int. Compare it with REST_STATUS (0), PREDICT_STATUS (1) or
     * IN_SERVICE_STATUS (2) rather than with literals, so the mapping stays in one place.
     */
    public int getDriverStatus() {
        return driverStatus;
    }

    /**
     * Returns the tag list by reference, and it may be null, so callers iterating it should check
     * for null first.
     */
    public List<String> getDriverTags() {
        return driverTags;
    }

    public int getDriverTotalServiceNum() {
        return driverTotalServiceNum;
    }

    public int getFanAccuCnt() {
        return fanAccuCnt;
    }

    public String getFlowerTitle() {
        return flowerTitle;
    }

    public String getLocationText() {
        return locationText;
    }

    public String getMode() {
        return mode;
    }

    public String getOrderChannelCode() {
        return orderChannelCode;
    }

    /**
     * redFlowerAccuCnt is a long while fanAccuCnt is an int, so the two counters have different
     * ranges. A fan count above 2147483647 cannot be stored, but a flower count can.
     */
    public long getRedFlowerAccuCnt() {
        return redFlowerAccuCnt;
    }

    public String getRideText() {
        return rideText;
    }

    public int getRidesNum() {
        return ridesNum;
    }

    public int getServiceTypeCode() {
        return serviceTypeCode;
    }

    public String getServiceTypeDesc() {
        return serviceTypeDesc;
    }

    public String getTravelLocation() {
        return travelLocation;
    }

    public int getTypeOrder() {
        return typeOrder;
    }

    public String getUid() {
        return uid;
    }

    public long getUseTime() {
        return useTime;
    }

    public String getUseTimeText() {
        return useTimeText;
    }

    /**
     * The getter and setter use the field name directly, giving a bean property named
     * citySwitchFlag.
     */
    public boolean isCitySwitchFlag() {
        return citySwitchFlag;
    }

    /**
     * The field is named isSelected but the accessors are isSelected/setSelected, so bean-style
     * mapping exposes it as a property called selected, not isSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setCitySwitchFlag(boolean citySwitchFlag) {
        this.citySwitchFlag = citySwitchFlag;
    }

    /**
     * collectTime is stored exactly as given; the class applies no unit or time-zone conversion.
     */
    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public void setCopyWriters(List<String> copyWriters) {
        this.copyWriters = copyWriters;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    public void setDriverStatus(int driverStatus) {
        this.driverStatus = driverStatus;
    }

    public void setDriverTags(List<String> driverTags) {
        this.driverTags = driverTags;
    }

    public void setDriverTotalServiceNum(int driverTotalServiceNum) {
        this.driverTotalServiceNum = driverTotalServiceNum;
    }

    public void setFanAccuCnt(int fanAccuCnt) {
        this.fanAccuCnt = fanAccuCnt;
    }

    public void setFlowerTitle(String flowerTitle) {
        this.flowerTitle = flowerTitle;
    }

    public void setLocationText(String locationText) {
        this.locationText = locationText;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOrderChannelCode(String orderChannelCode) {
        this.orderChannelCode = orderChannelCode;
    }

    public void setRedFlowerAccuCnt(long redFlowerAccuCnt) {
        this.redFlowerAccuCnt = redFlowerAccuCnt;
    }

    public void setRideText(String rideText) {
        this.rideText = rideText;
    }

    public void setRidesNum(int ridesNum) {
        this.ridesNum = ridesNum;
    }

    /**
     * The assignment needs no this. qualifier because the parameter is named selected, not
     * isSelected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setServiceTypeCode(int serviceTypeCode) {
        this.serviceTypeCode = serviceTypeCode;
    }

    public void setServiceTypeDesc(String serviceTypeDesc) {
        this.serviceTypeDesc = serviceTypeDesc;
    }

    public void setTravelLocation(String travelLocation) {
        this.travelLocation = travelLocation;
    }

    public void setTypeOrder(int typeOrder) {
        this.typeOrder = typeOrder;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * useTime and useTimeText are independent fields. Changing the numeric time here leaves the
     * text unchanged until setUseTimeText is also called.
     */
    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public void setUseTimeText(String useTimeText) {
        this.useTimeText = useTimeText;
    }
}
