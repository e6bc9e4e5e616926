/*
 * Groups the parts of one taxi order (base info, fees, times, car, driver, extension data and
 * midway stops) into one object and adds flat getters over them. Each flat getter checks that the
 * part it reads is non-null and otherwise returns a default: 0 for numbers, null for strings,
 * objects and lists, and false for the boolean. The carpool getters parse a JSON string from the
 * extension part on every call and keep nothing between calls. The flat getters give real values
 * only after the matching setter has stored a non-null part.
 */
package cn.belvivo.zytaxi.model;

import android.text.TextUtils;

import cn.belvivo.common.travel.model.DisPatchType;
import cn.belvivo.common.travel.model.order.CarPoolSimpleInfo;
import cn.belvivo.common.travel.model.order.CarpoolRoutePlan;
import cn.belvivo.common.travel.model.order.OrderCarInfo;
import cn.belvivo.common.travel.model.order.OrderCarPoolInfo;
import cn.belvivo.common.travel.model.order.OrderDriverInfo;
import cn.belvivo.common.travel.model.order.OrderExtendInfo;
import cn.belvivo.common.travel.model.order.OrderFeeInfo;
import cn.belvivo.common.travel.model.order.OrderMidwayInfo;
import cn.belvivo.common.travel.model.order.OrderTimeInfo;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, Java serialization also needs each non-null part object to be
 * serializable when the order is written.
 */
public class TaxiOrder implements Serializable {
    /**
     * Most flat getters read this part, and so does the status setter. While it is null they
     * return 0 or null.
     */
    private TaxiOrderInfo orderBaseInfoDTO;
    private OrderFeeInfo feeInfoDTO;
    private OrderTimeInfo timeInfoDTO;
    private OrderCarInfo carInfoDTO;
    /**
     * Holds the carpool data as a JSON string, which getCarPoolInfo parses. The other parts hold
     * their values in plain fields.
     */
    private OrderExtendInfo extInfo;

    public OrderExtendInfo getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(OrderExtendInfo extInfo) {
        this.extInfo = extInfo;
    }

    public OrderCarInfo getCarInfoDTO() {
        return carInfoDTO;
    }

    public void setCarInfoDTO(OrderCarInfo carInfoDTO) {
        this.carInfoDTO = carInfoDTO;
    }

    public OrderFeeInfo getFeeInfoDTO() {
        return feeInfoDTO;
    }

    public void setFeeInfoDTO(OrderFeeInfo feeInfoDTO) {
        this.feeInfoDTO = feeInfoDTO;
    }

    public OrderTimeInfo getTimeInfoDTO() {
        return timeInfoDTO;
    }

    public void setTimeInfoDTO(OrderTimeInfo timeInfoDTO) {
        this.timeInfoDTO = timeInfoDTO;
    }

    public TaxiOrderInfo getOrderBaseInfoDTO() {
        return orderBaseInfoDTO;
    }

    public void setOrderBaseInfoDTO(TaxiOrderInfo orderBaseInfoDTO) {
        this.orderBaseInfoDTO = orderBaseInfoDTO;
    }

    private OrderDriverInfo driverInfoDTO;

    public OrderDriverInfo getDriverInfoDTO() {
        return driverInfoDTO;
    }

    public void setDriverInfoDTO(OrderDriverInfo driverInfoDTO) {
        this.driverInfoDTO = driverInfoDTO;
    }

    /**
     * getCustomerMidwayDTOS returns this same list reference, so a caller that changes one list
     * changes the other.
     */
    private List<OrderMidwayInfo> midwayInfoList;

    public List<OrderMidwayInfo> getMidwayInfoList() {
        return midwayInfoList;
    }

    public void setMidwayInfoList(List<OrderMidwayInfo> midwayInfoList) {
        this.midwayInfoList = midwayInfoList;
    }

    /**
     * Returns 0 both when the time part is missing and when it holds 0. Callers cannot tell the
     * two cases apart.
     */
    public long getArrivedSeconds() {
        return timeInfoDTO != null ? timeInfoDTO.getArrivedSeconds() : 0;
    }

    public long getBillNo() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getBillNo() : 0;
    }

    public String getCarBrand() {
        return carInfoDTO != null ? carInfoDTO.getCarBrand() : null;
    }

    public String getCarColor() {
        return carInfoDTO != null ? carInfoDTO.getCarColor() : null;
    }

    public String getCarIcon() {
        return carInfoDTO != null ? carInfoDTO.getCarIcon() : null;
    }

    public String getCarNumber() {
        return carInfoDTO != null ? carInfoDTO.getCarNumber() : null;
    }

    /**
     * Builds a new OrderCarPoolInfo from the JSON string on every call. A null or zero-length
     * string gives null, because TextUtils.isEmpty covers both. Changes made to the returned
     * object are never written back to extInfo. A JSON parse failure is not caught here and
     * reaches the caller.
     */
    public OrderCarPoolInfo getCarPoolInfo() {
        if (extInfo != null && !TextUtils.isEmpty(extInfo.getCarPoolInfo())) {
            return JSON.parseObject(extInfo.getCarPoolInfo(), OrderCarPoolInfo.class);
        } else {
            return null;
        }
    }

    /**
     * Like every carpool getter below, this one parses the JSON again. To read several carpool
     * fields, call getCarPoolInfo once and keep the result.
     */
    public long getResponseTimeStamp() {
        OrderCarPoolInfo carPoolInfo = getCarPoolInfo();
        return carPoolInfo != null ? carPoolInfo.getResponseTimeStamp() : 0;
    }

    /**
     * Returns the same value as getCarPoolOrderStatusTips, because both read
     * getCarPoolOrderStatusTips from the parsed info.
     */
    public String getCarPoolTips() {
        OrderCarPoolInfo carPoolInfo = getCarPoolInfo();
        return carPoolInfo != null ? carPoolInfo.getCarPoolOrderStatusTips() : null;
    }

    /**
     * Returns false when there is no carpool data, the same as an order whose carpool did not
     * succeed.
     */
    public boolean isCarPooledSuc() {
        OrderCarPoolInfo carPoolInfo = getCarPoolInfo();
        return carPoolInfo != null ? carPoolInfo.isCarPooledSuc() : false;
    }

    public String getCarPoolOrderStatusTips() {
        OrderCarPoolInfo carPoolInfo = getCarPoolInfo();
        return carPoolInfo != null ? carPoolInfo.getCarPoolOrderStatusTips() : null;
    }

    public List<CarpoolRoutePlan> getRoutePlanList() {
        OrderCarPoolInfo carPoolInfo = getCarPoolInfo();
        return carPoolInfo != null ? carPoolInfo.getRoutePlanList() : null;
    }

    public List<CarPoolSimpleInfo> getCarPoolSimpleInfoList() {
        OrderCarPoolInfo carPoolInfo = getCarPoolInfo();
        return carPoolInfo != null ? carPoolInfo.getCarPoolSimpleInfoList() : null;
    }

    public String getCarType() {
        return carInfoDTO != null ? carInfoDTO.getCarType() : null;
    }

    public String getCostCity() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getCostCity() : null;
    }

    public int getCountPerson() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getCountPerson() : 0;
    }

    /**
     * Another accessor for midwayInfoList. It returns null if the list was never set.
     */
    public List<OrderMidwayInfo> getCustomerMidwayDTOS() {
        return midwayInfoList;
    }

    public String getCustomerMobile() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getCustomerMobile() : null;
    }

    public String getCustomerName() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getCustomerName() : null;
    }

    public long getCustomerNo() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getCustomerNo() : 0;
    }

    public long getDispatchTimeSeconds() {
        return timeInfoDTO != null ? timeInfoDTO.getDispatchTimeSeconds() : 0;
    }

    /**
     * Masks the raw dispatch type with DisPatchType.RELAY_ORDER, so only the bits in that mask
     * remain. The result is nonzero only if the raw value shares a bit with the mask, and it is 0
     * when the base part is missing. getRealDispatchType gives the unmasked value.
     */
    public int getDispatchType() {
        return (orderBaseInfoDTO != null ? orderBaseInfoDTO.getDispatchType() : 0) & DisPatchType.RELAY_ORDER;
    }

    /**
     * Unlike the other time getters, this one returns a boxed Long and gives null, not 0, when the
     * time part is missing. A caller that assigns it to a primitive long would throw a
     * NullPointerException in that case.
     */
    public Long getDisplayDriverLocationSeconds() {
        return timeInfoDTO != null ? timeInfoDTO.getDisplayDriverLocationSeconds() : null;
    }

    public double getDriverEvaluateRate() {
        return driverInfoDTO != null ? driverInfoDTO.getDriverEvaluateRate() : 0;
    }

    public String getDriverName() {
        return driverInfoDTO != null ? driverInfoDTO.getDriverName() : null;
    }

    public long getDriverNo() {
        return driverInfoDTO != null ? driverInfoDTO.getDriverNo() : 0;
    }

    public String getDriverPhone() {
        return driverInfoDTO != null ? driverInfoDTO.getDriverPhone() : null;
    }

    public String getDriverPhoto() {
        return driverInfoDTO != null ? driverInfoDTO.getDriverPhoto() : null;
    }

    public int getDriverTotalService() {
        return driverInfoDTO != null ? driverInfoDTO.getDriverTotalServiceNum() : 0;
    }

    /**
     * The end-location getters check two levels, the base part and its end location. A null at
     * either level gives null here, or 0 for coordinates.
     */
    public String getEndCityCode() {
        return orderBaseInfoDTO != null && orderBaseInfoDTO.getEndLocation() != null ? orderBaseInfoDTO.getEndLocation()
                .getCityCode() : null;
    }

    public String getEndDistrict() {
        return orderBaseInfoDTO != null && orderBaseInfoDTO.getEndLocation() != null ? orderBaseInfoDTO.getEndLocation()
                .getDistrictName() : null;
    }

    public String getEndDistrictCode() {
        return orderBaseInfoDTO != null && orderBaseInfoDTO.getEndLocation() != null ? orderBaseInfoDTO.getEndLocation()
                .getDistrictCode() : null;
    }

    public String getEndLoc() {
        return orderBaseInfoDTO != null && orderBaseInfoDTO.getEndLocation() != null ? orderBaseInfoDTO.getEndLocation()
                .getLoc() : null;
    }

    public int getEnergyType() {
        return carInfoDTO != null ? carInfoDTO.getEnergyType() : 0;
    }

    public long getGroupNo() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getGroupNo() : 0;
    }

    public int getGroupType() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getGroupType() : 0;
    }

    public String getMainReminder() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getMainReminder() : null;
    }

    /**
     * A missing location gives 0. Callers cannot tell this from a real coordinate of 0.
     */
    public double getOrderEndLg() {
        return orderBaseInfoDTO != null && orderBaseInfoDTO.getEndLocation() != null ? orderBaseInfoDTO.getEndLocation()
                .getLg() : 0;
    }

    public double getOrderEndLt() {
        return orderBaseInfoDTO != null && orderBaseInfoDTO.getEndLocation() != null ? orderBaseInfoDTO.getEndLocation()
                .getLt() : 0;
    }

    public long getOrderNo() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getOrderNo() : 0;
    }

    /**
     * Start coordinates follow the same two-level null check as the end coordinates, reading the
     * start location instead.
     */
    public double getOrderStartLg() {
        return orderBaseInfoDTO != null && orderBaseInfoDTO.getStartLocation() != null ? orderBaseInfoDTO.getStartLocation()
                .getLg() : 0;
    }

    public double getOrderStartLt() {
        return orderBaseInfoDTO != null && orderBaseInfoDTO.getStartLocation() != null ? orderBaseInfoDTO.getStartLocation()
                .getLt() : 0;
    }

    public int getOrderStatus() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getOrderStatus() : 0;
    }

    public int getOrderType() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getOrderType() : 0;
    }

    public int getOrigin() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getOrigin() : 0;
    }

    /**
     * Returns the dispatch type with no mask, unlike getDispatchType.
     */
    public int getRealDispatchType() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getDispatchType() : 0;
    }

    public long getReassignFailedTime() {
        return timeInfoDTO != null ? timeInfoDTO.getReassignFailedTime() : 0;
    }

    public String getRecommendAboardName() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getRecommendAboardName() : null;
    }

    public String getRecommendAboardRouteUrl() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getRecommendAboardRouteUrl() : null;
    }

    public int getServiceType() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getServiceType() : 0;
    }

    public String getServiceTypeName() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getServiceTypeName() : null;
    }

    public long getStartBillTime() {
        return timeInfoDTO != null ? timeInfoDTO.getStartBillTime() : 0;
    }

    public String getStartLoc() {
        return orderBaseInfoDTO != null && orderBaseInfoDTO.getStartLocation() != null ? orderBaseInfoDTO
                .getStartLocation().getLoc() : null;
    }

    public String getSubReminder() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getSubReminder() : null;
    }

    /**
     * Reads through two levels, the fee part and then its extend info. A null at either level
     * gives 0.
     */
    public long getThanksFee() {
        return feeInfoDTO != null && feeInfoDTO.getExtendInfo() != null ? feeInfoDTO.getExtendInfo().getThanksFee() : 0;
    }

    /**
     * Does nothing when the base part is null, so a status set before setOrderBaseInfoDTO is lost.
     * The status is stored only in the base part.
     */
    public void setOrderStatus(int orderStatus) {
        if (orderBaseInfoDTO != null) {
            orderBaseInfoDTO.setOrderStatus(orderStatus);
        }
    }

    public long getUseTime() {
        return timeInfoDTO != null ? timeInfoDTO.getUseTime() : 0;
    }

    public String getWhoName() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getWhoName() : null;
    }

    public String getWhoTel() {
        return orderBaseInfoDTO != null ? orderBaseInfoDTO.getWhoTel() : null;
    }

    public static final int RELAY_TYPE = 1;// 接力单

    public static final int GROUP_CARPOOL_TYPE = 2;//拼车单
}
