/*
 * Extends BaseOrderInfo with extra order fields for display: the VipOrder behind it, midway stops,
 * a service type name, times, a car icon, the group type, destination codes and name, a driver tag
 * image and a TaxiOrderInfo. All of it is plain get and set with no checks, so unset objects stay
 * null and unset numbers stay zero. Getters hand back stored references, so the list and nested
 * objects are shared with callers.
 */
package cn.belvivo.zytaxi.model.ui;

import cn.belvivo.common.travel.model.order.OrderMidwayInfo;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.zytaxi.model.TaxiOrderInfo;

import java.util.List;

public class ServiceOrder extends BaseOrderInfo {


    /**
     * Null until setRealOrder is called; the class never fills it from the base order fields.
     */
    private VipOrder realOrder;


    /**
     * Stored and returned without copying; it may be null rather than empty.
     */
    private List<OrderMidwayInfo> customerMidwayDTOS;


    private String serviceTypeName;

    /**
     * A long that defaults to 0 when never set, so callers cannot tell a zero time from a missing
     * one.
     */
    private long reassignFailedTime;

    private long useTime;

    private String carIcon;

    /**
     * An int defaulting to 0; the class never compares it with any constant itself.
     */
    private int groupType;//行程根据groupType 来判断是不是顺风车

    //订单所在城市区县码
    private String endCityCode;//目的地城市码
    /**
     * Set apart from endCityCode; nothing here checks that the two codes agree.
     */
    private String endDistrictCode;//目的城市区包级码
    private String endDistrict;//目的地名称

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

    public String getEndDistrict() {
        return endDistrict;
    }

    public void setEndDistrict(String endDistrict) {
        this.endDistrict = endDistrict;
    }

    //司机卡片上司机标签
    private String driverTagImage;

    public String getCarIcon() {
        return carIcon;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public long getReassignFailedTime() {
        return reassignFailedTime;
    }

    public void setReassignFailedTime(long reassignFailedTime) {
        this.reassignFailedTime = reassignFailedTime;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    /**
     * Declared partway down the class but handled like the other fields; it stays null until
     * setTaxiOrderInfo is called.
     */
    private TaxiOrderInfo taxiOrderInfo;

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public TaxiOrderInfo getTaxiOrderInfo() {
        return taxiOrderInfo;
    }

    public void setTaxiOrderInfo(TaxiOrderInfo taxiOrderInfo) {
        this.taxiOrderInfo = taxiOrderInfo;
    }

    public String getDriverTagImage() {
        return driverTagImage;
    }

    public void setDriverTagImage(String driverTagImage) {
        this.driverTagImage = driverTagImage;
    }

    public VipOrder getRealOrder() {
        return realOrder;
    }

    public void setRealOrder(VipOrder realOrder) {
        this.realOrder = realOrder;
    }

    public List<OrderMidwayInfo> getCustomerMidwayDTOS() {
        return customerMidwayDTOS;
    }

    public void setCustomerMidwayDTOS(List<OrderMidwayInfo> customerMidwayDTOS) {
        this.customerMidwayDTOS = customerMidwayDTOS;
    }
}
