/*
 * A plain data holder that extends BaseOrderInfo with extra fields for showing one order: image
 * and icon strings, a service type name, a reassign-failed time, a group type, a VipOrder, a list
 * of OrderMidwayInfo, and start and end city and district codes and names with a use time. There
 * is no logic here; each field has a getter and setter that simply read or assign it. Nothing is
 * validated, so unset numeric fields read as 0 and unset object fields read as null. Callers fill
 * the object through the setters and read it back the same way.
 */
package cn.belvivo.customer.model.ui;

import cn.belvivo.common.travel.model.order.OrderMidwayInfo;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;

import java.util.List;

public class ServiceOrder extends BaseOrderInfo {

    /**
     * Plain int with no range checks; it reads as 0 until setGroupType is called.
     */
    private int groupType;

    private String carIcon;
    private String serviceTypeName;
    /**
     * Read as 0 until set; this class does not fix its unit or epoch.
     */
    private long reassignFailedTime;
    /**
     * This and the other image or URL strings are stored as given and stay null until set.
     */
    private String driverTagImage;
    private String orderTouchPointImgUrl;

    /**
     * Held next to the inherited BaseOrderInfo fields, with nothing keeping the two in step; null
     * until set.
     */
    private VipOrder realOrder;

    /**
     * The setter keeps the caller's list reference and the getter returns that same reference, so
     * a change made through either side is seen by both.
     */
    private List<OrderMidwayInfo> customerMidwayDTOS;

    private String refreshAirPopImgUrl;

    /**
     *出发城市CODE
     **/
    private String startCityCode;
     /**
     * 目的城市CODE
     **/
    private String endCityCode;
    /**用车时间*/
    private long useTime;
    /**出发区县名*/
    private String startDistrict;
    /**目的区县名*/
    private String endDistrict;
    /**出发区县code*/
    private String startDistrictCode;
    /**目的区县code*/
    private String endDistrictCode;



    public long getReassignFailedTime() {
        return reassignFailedTime;
    }

    public void setReassignFailedTime(long reassignFailedTime) {
        this.reassignFailedTime = reassignFailedTime;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public String getDriverTagImage() {
        return driverTagImage;
    }

    public void setDriverTagImage(String driverTagImage) {
        this.driverTagImage = driverTagImage;
    }

    public String getOrderTouchPointImgUrl() {
        return orderTouchPointImgUrl;
    }

    public void setOrderTouchPointImgUrl(String orderTouchPointImgUrl) {
        this.orderTouchPointImgUrl = orderTouchPointImgUrl;
    }

    public VipOrder getRealOrder() {
        return realOrder;
    }

    public void setRealOrder(VipOrder realOrder) {
        this.realOrder = realOrder;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public List<OrderMidwayInfo> getCustomerMidwayDTOS() {
        return customerMidwayDTOS;
    }

    public void setCustomerMidwayDTOS(List<OrderMidwayInfo> customerMidwayDTOS) {
        this.customerMidwayDTOS = customerMidwayDTOS;
    }

    public String getRefreshAirPopImgUrl() {
        return refreshAirPopImgUrl;
    }

    public void setRefreshAirPopImgUrl(String refreshAirPopImgUrl) {
        this.refreshAirPopImgUrl = refreshAirPopImgUrl;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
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

    public String getStartDistrictCode() {
        return startDistrictCode;
    }

    public void setStartDistrictCode(String startDistrictCode) {
        this.startDistrictCode = startDistrictCode;
    }

    public String getEndDistrictCode() {
        return endDistrictCode;
    }

    public void setEndDistrictCode(String endDistrictCode) {
        this.endDistrictCode = endDistrictCode;
    }
}
