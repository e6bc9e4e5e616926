/*
 * Extends BaseOrderInfo with the order data a screen needs: codes and names for both trip ends,
 * two times, map route flags, image URLs, midway stops and a linked VipOrder. Each field has a
 * getter and setter that store and return the value unchanged, with no checks or conversions.
 * Until a setter runs, numbers read 0, flags read false and references read null. The int codes
 * groupType, mapPathType and selectPathStatus take meaning only at the values their comments list,
 * and nothing here limits them to those values.
 */
package cn.belvivo.zy.model.ui;

import cn.belvivo.common.travel.model.order.OrderMidwayInfo;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;

import java.util.List;

public class ServiceOrder extends BaseOrderInfo {

    private String serviceTypeName;//产品类型
    /**
     * Not tied to fasterDriverOrder in code; the two setters are independent, so this number and
     * that flag can disagree.
     */
    private int fasterDriverTriggerMin;
    /**
     * Each code and its matching name field are set separately, so nothing keeps startDistrictCode
     * and startDistrict, or the end pair, in step.
     */
    private String startCityCode;//起城市code
    private String startDistrictCode;//起点城镇code
    private String endCityCode;//终点城市code
    private String endDistrictCode;//终点城镇code
    private String startDistrict;//起点城镇
    private String endDistrict;//终点城镇

    /**
     * Stored as a raw long with no unit conversion and no ordering check against useTime; it reads
     * 0 until set.
     */
    private long serviceTime;//服务时间 开单时间，上车时间
    private long useTime;//用车时间
    private boolean useBpsCancelRetain;//是否启用弹窗提示
    private String carIcon;
    private boolean fasterDriverOrder;//是否快速抢
    private boolean allowModifyPickUpPoint;//默认false不允许  订单是否可以修改起点

    /**
     * Only a flag: setting it clears none of the end fields, so the end codes and names stay
     * readable.
     */
    private boolean hideEndLocation;
    /**
     * The two image URL strings are kept as given and are not checked for format.
     */
    private String orderTouchPointImgUrl;
    private String refreshAirPopImgUrl;
    private String iconTitle;

    //n 秒后提醒修改终点
    private long reminderCountdown;
    /**
     * The default 0, like any value other than 1, falls outside the case the comment names.
     */
    private int groupType;//为1时有群组信息，需要显示群组行程信息
    /**
     * The default 0 matches neither listed value, so an unset order has no route mode.
     */
    private int mapPathType;//1地图取消路线，2地图为最近路线(只有此情况推荐路线有效)
    /**
     * The comment ties the recommended route to mapPathType 2, but neither setter checks the other
     * field.
     */
    private int selectPathStatus;//1选择推荐路线(隐藏当前路线) 2.选择当前路线(隐藏推荐路线)
    private String driverTagImage;

    /**
     * May be null; the reference is kept as passed rather than copied.
     */
    private List<OrderMidwayInfo> customerMidwayDTOS;
    private long reassignFailedTime;


    /**
     * The accessors drop the is prefix, so bean-style tools see this property as
     * formBackGroundJump.
     */
    private boolean isFormBackGroundJump;//标识是否为B端pub通知带过来的，订单状态变更

    /**
     * A separate object: no value is copied between it and the inherited BaseOrderInfo fields.
     */
    private VipOrder realOrder;

    public String getRefreshAirPopImgUrl() {
        return refreshAirPopImgUrl;
    }

    public void setRefreshAirPopImgUrl(String refreshAirPopImgUrl) {
        this.refreshAirPopImgUrl = refreshAirPopImgUrl;
    }

    public String getOrderTouchPointImgUrl() {
        return orderTouchPointImgUrl;
    }

    public void setOrderTouchPointImgUrl(String orderTouchPointImgUrl) {
        this.orderTouchPointImgUrl = orderTouchPointImgUrl;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public int getFasterDriverTriggerMin() {
        return fasterDriverTriggerMin;
    }

    public void setFasterDriverTriggerMin(int fasterDriverTriggerMin) {
        this.fasterDriverTriggerMin = fasterDriverTriggerMin;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public String getStartDistrictCode() {
        return startDistrictCode;
    }

    public void setStartDistrictCode(String startDistrictCode) {
        this.startDistrictCode = startDistrictCode;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public String getEndDistrictCode() {
        return endDistrictCode;
    }

    public void setEndDistrictCode(String endDistrictCode) {
        this.endDistrictCode = endDistrictCode;
    }

    public String getStartDistrict() {
        return startDistrict;
    }

    public void setStartDistrict(String startDistrict) {
        this.startDistrict = startDistrict;
    }

    public String getEndDistrict() {
        return endDistrict;
    }

    public void setEndDistrict(String endDistrict) {
        this.endDistrict = endDistrict;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public boolean isAllowModifyPickUpPoint() {
        return allowModifyPickUpPoint;
    }

    public void setAllowModifyPickUpPoint(boolean allowModifyPickUpPoint) {
        this.allowModifyPickUpPoint = allowModifyPickUpPoint;
    }

    public boolean isHideEndLocation() {
        return hideEndLocation;
    }

    public void setHideEndLocation(boolean hideEndLocation) {
        this.hideEndLocation = hideEndLocation;
    }

    public long getReminderCountdown() {
        return reminderCountdown;
    }

    public void setReminderCountdown(long reminderCountdown) {
        this.reminderCountdown = reminderCountdown;
    }

    public String getIconTitle() {
        return iconTitle;
    }

    public void setIconTitle(String iconTitle) {
        this.iconTitle = iconTitle;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getMapPathType() {
        return mapPathType;
    }

    public void setMapPathType(int mapPathType) {
        this.mapPathType = mapPathType;
    }

    public int getSelectPathStatus() {
        return selectPathStatus;
    }

    public void setSelectPathStatus(int selectPathStatus) {
        this.selectPathStatus = selectPathStatus;
    }

    public boolean isFasterDriverOrder() {
        return fasterDriverOrder;
    }

    public void setFasterDriverOrder(boolean fasterDriverOrder) {
        this.fasterDriverOrder = fasterDriverOrder;
    }

    public boolean isUseBpsCancelRetain() {
        return useBpsCancelRetain;
    }

    public void setUseBpsCancelRetain(boolean useBpsCancelRetain) {
        this.useBpsCancelRetain = useBpsCancelRetain;
    }

    public String getDriverTagImage() {
        return driverTagImage;
    }

    public void setDriverTagImage(String driverTagImage) {
        this.driverTagImage = driverTagImage;
    }

    public List<OrderMidwayInfo> getCustomerMidwayDTOS() {
        return customerMidwayDTOS;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show through the
     * getter.
     */
    public void setCustomerMidwayDTOS(List<OrderMidwayInfo> customerMidwayDTOS) {
        this.customerMidwayDTOS = customerMidwayDTOS;
    }

    public long getReassignFailedTime() {
        return reassignFailedTime;
    }

    public void setReassignFailedTime(long reassignFailedTime) {
        this.reassignFailedTime = reassignFailedTime;
    }

    public boolean isFormBackGroundJump() {
        return isFormBackGroundJump;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this prefix.
     */
    public void setFormBackGroundJump(boolean formBackGroundJump) {
        isFormBackGroundJump = formBackGroundJump;
    }

    public VipOrder getRealOrder() {
        return realOrder;
    }

    public void setRealOrder(VipOrder realOrder) {
        this.realOrder = realOrder;
    }
}
