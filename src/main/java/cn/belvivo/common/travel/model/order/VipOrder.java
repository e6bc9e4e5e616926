/*
 * Holds one order as nested parts (base, car, driver, fee, time, bubble, extension, midway stops,
 * smart-car tab, condition and function extension) and flattens them through null-safe getters, so
 * callers can read a single value without checking each part first. Each flat getter delegates to
 * its owning part when that part is present, and otherwise returns a fixed fallback: 0, 0L, 0d,
 * false, null, or an empty string for the route picture. Carpool data is kept as a JSON string
 * inside the extension part, and every carpool getter goes through getCarPoolInfo, which parses
 * that string on demand. Setters replace whole parts, except setOrderStatus, which writes into the
 * existing base part.
 */
package cn.belvivo.common.travel.model.order;

import android.text.TextUtils;

import cn.belvivo.common.travel.model.DisPatchType;
import cn.belvivo.common.travel.model.SmartCarTabInfo;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.OriginDataAware;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets Java serialization write the whole order, but every object
 * reachable from these fields must also be serializable at run time, or writing throws
 * NotSerializableException.
 */
public class VipOrder extends OriginDataAware implements Serializable {

    public static final int RELAY_TYPE = 1;
    public static final int GROUP_CARPOOL_TYPE = 2;

    /**
     * Only passed through getCondition and setCondition; no flattened getter reads from it.
     */
    private ConditionInfo condition;

    /**
     * 基本信息
     */
    private OrderBaseInfo orderBaseInfoDTO;

    /**
     * 车辆信息
     */
    private OrderCarInfo carInfoDTO;

    /**
     * 司机信息
     */
    private OrderDriverInfo driverInfoDTO;

    /**
     * 费用信息
     */
    private OrderFeeInfo feeInfoDTO;

    /**
     * 时间信息
     */
    private OrderTimeInfo timeInfoDTO;

    /**
     * 行程气泡信息
     */
    private OderBubbleInfo journeyBubbleInfoDTO;

    /**
     * 拓展参数，根据业务自行拓展
     */
    private OrderExtendInfo extInfo;

    /**
     * 订单途经点数据
     */
    private List<OrderMidwayInfo> midwayInfoList;



    /**
     * 智能用车--------------------------------------
     */
    /**
     * 智能用车功能tab信息
     */
    private SmartCarTabInfo smartCarTabInfo;

    /**
     * Held as a raw string and never parsed in this class, unlike the carpool JSON inside extInfo.
     */
    private String dynamicProtocolDTO;

    private OrderFunctionExtInfo functionExtInfo;

    /**
     * Time getters return 0L when the time part is missing, so a caller cannot tell a missing part
     * from a real zero sent by the server.
     */
    public long getArrivedSeconds() {
        if (timeInfoDTO != null) {
            return timeInfoDTO.getArrivedSeconds();
        }
        return 0L;
    }

    /**
     * Identifier getters on the base part fall back to 0L or 0, and that fallback cannot be told
     * apart from a 0 actually stored in the base part.
     */
    public long getBillNo() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getBillNo();
        }
        return 0L;
    }

    public int getBizId() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getBizId();
        }
        return 0;
    }

    /**
     * Car getters return null when the car part is missing, so string results need a null check
     * before use.
     */
    public String getCarBrand() {
        if (carInfoDTO != null) {
            return carInfoDTO.getCarBrand();
        }
        return null;
    }

    public String getCarColor() {
        if (carInfoDTO != null) {
            return carInfoDTO.getCarColor();
        }
        return null;
    }

    public String getCarIcon() {
        if (carInfoDTO != null) {
            return carInfoDTO.getCarIcon();
        }
        return null;
    }

    /**
     * Returns the held reference rather than a copy, so changes made to the returned part show up
     * in every car getter of this order.
     */
    public OrderCarInfo getCarInfoDTO() {
        return carInfoDTO;
    }

    public String getCarNumber() {
        if (carInfoDTO != null) {
            return carInfoDTO.getCarNumber();
        }
        return null;
    }

    /**
     * 获取拼车信息
     */
    public OrderCarPoolInfo getCarPoolInfo() {
        // TextUtils.isEmpty is true for both null and "", so the parser only ever receives a
        // non-empty string.
        if (extInfo != null && !TextUtils.isEmpty(extInfo.getCarPoolInfo())) {
            // Each call parses anew and returns a new object, so changes to the result are not
            // written back to extInfo. A caller needing several carpool fields can call this once
            // and read them all from the result. A malformed string makes fastjson throw instead
            // of returning null.
            return JSON.parseObject(extInfo.getCarPoolInfo(), OrderCarPoolInfo.class);
        }
        return null;
    }

    /**
     * Returns null both when no carpool string is stored and when the parsed carpool object has no
     * tip, and callers cannot tell these cases apart.
     */
    public String getCarPoolOrderStatusTips() {
        OrderCarPoolInfo carPoolInfo = getCarPoolInfo();
        if (carPoolInfo != null) {
            return carPoolInfo.getCarPoolOrderStatusTips();
        }
        return null;
    }

    public List<CarPoolSimpleInfo> getCarPoolSimpleInfoList() {
        OrderCarPoolInfo carPoolInfo = getCarPoolInfo();
        if (carPoolInfo != null) {
            return carPoolInfo.getCarPoolSimpleInfoList();
        }
        return null;
    }

    public String getCarPoolTips() {
        OrderCarPoolInfo carPoolInfo = getCarPoolInfo();
        if (carPoolInfo != null) {
            return carPoolInfo.getCarPoolOrderStatusTips();
        }
        return null;
    }

    public String getCarType() {
        if (carInfoDTO != null) {
            return carInfoDTO.getCarType();
        }
        return null;
    }

    public ConditionInfo getCondition() {
        return condition;
    }

    public String getCostCity() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getCostCity();
        }
        return null;
    }

    /**
     * 计费人数
     */
    public int getCountPerson() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getCountPerson();
        }
        return 0;
    }

    /**
     * Returns the same stored list as getMidwayInfoList, not a copy, so edits through either
     * getter change this order.
     */
    public List<OrderMidwayInfo> getCustomerMidwayDTOS() {
        return midwayInfoList;
    }

    public String getCustomerMobile() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getCustomerMobile();
        }
        return null;
    }

    public String getCustomerName() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getCustomerName();
        }
        return null;
    }

    public long getCustomerNo() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getCustomerNo();
        }
        return 0L;
    }

    /**
     * 订单需求号
     */
    public String getDemandNo() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getDemandNo();
        }
        return null;
    }

    public long getDispatchTimeSeconds() {
        if (timeInfoDTO != null) {
            return timeInfoDTO.getDispatchTimeSeconds();
        }
        return 0L;
    }

    /**
     * Keeps only the bits of DisPatchType.RELAY_ORDER and drops every other dispatch flag in the
     * stored value; getRealDispatchType gives the unmasked value.
     */
    public int getDispatchType() {
        int dispatchType = 0;
        if (orderBaseInfoDTO != null) {
            dispatchType = orderBaseInfoDTO.getDispatchType();
        }
        // Example: when the stored value has no RELAY_ORDER bit set, the AND yields 0, the same
        // result as a missing base part.
        return dispatchType & DisPatchType.RELAY_ORDER;
    }

    /**
     * Returns a boxed Long that is null when the time part is missing, so assigning the result
     * straight to a long throws NullPointerException in that case.
     */
    public Long getDisplayDriverLocationSeconds() {
        if (timeInfoDTO != null) {
            return timeInfoDTO.getDisplayDriverLocationSeconds();
        }
        return null;
    }

    /**
     * 司机评价分
     */
    public double getDriverEvaluateRate() {
        // A missing driver part gives 0d, which reads the same as a driver rated zero.
        if (driverInfoDTO != null) {
            return driverInfoDTO.getDriverEvaluateRate();
        }
        return 0d;
    }

    public OrderDriverInfo getDriverInfoDTO() {
        return driverInfoDTO;
    }

    public String getDriverName() {
        if (driverInfoDTO != null) {
            return driverInfoDTO.getDriverName();
        }
        return null;
    }

    public long getDriverNo() {
        if (driverInfoDTO != null) {
            return driverInfoDTO.getDriverNo();
        }
        return 0L;
    }

    public String getDriverPhone() {
        if (driverInfoDTO != null) {
            return driverInfoDTO.getDriverPhone();
        }
        return null;
    }

    public String getDriverPhoto() {
        if (driverInfoDTO != null) {
            return driverInfoDTO.getDriverPhoto();
        }
        return null;
    }

    /**
     * 司机总服务次数
     */
    public int getDriverTotalService() {
        if (driverInfoDTO != null) {
            return driverInfoDTO.getDriverTotalServiceNum();
        }
        return 0;
    }

    public String getDynamicProtocolDTO() {
        return dynamicProtocolDTO;
    }

    public String getEndCityCode() {
        // Location getters check both the base part and the location, because either can be
        // absent; the end and start variants follow the same two-step check.
        if (orderBaseInfoDTO != null && orderBaseInfoDTO.getEndLocation() != null) {
            return orderBaseInfoDTO.getEndLocation().getCityCode();
        }
        return null;
    }

    public String getEndDistrict() {
        if (orderBaseInfoDTO != null && orderBaseInfoDTO.getEndLocation() != null) {
            return orderBaseInfoDTO.getEndLocation().getDistrictName();
        }
        return null;
    }

    public String getEndDistrictCode() {
        if (orderBaseInfoDTO != null && orderBaseInfoDTO.getEndLocation() != null) {
            return orderBaseInfoDTO.getEndLocation().getDistrictCode();
        }
        return null;
    }

    public String getEndLoc() {
        if (orderBaseInfoDTO != null && orderBaseInfoDTO.getEndLocation() != null) {
            return orderBaseInfoDTO.getEndLocation().getLoc();
        }
        return null;
    }

    public int getEnergyType() {
        if (carInfoDTO != null) {
            return carInfoDTO.getEnergyType();
        }
        return 0;
    }

    public OrderExtendInfo getExtInfo() {
        return extInfo;
    }

    public OrderFeeInfo getFeeInfoDTO() {
        return feeInfoDTO;
    }

    public OrderFunctionExtInfo getFunctionExtInfo() {
        return functionExtInfo;
    }

    public long getGroupNo() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getGroupNo();
        }
        return 0;
    }

    public int getGroupType() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getGroupType();
        }
        return 0;
    }

    public OderBubbleInfo getJourneyBubbleInfoDTO() {
        return journeyBubbleInfoDTO;
    }

    public String getMainReminder() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getMainReminder();
        }
        return null;
    }

    public List<OrderMidwayInfo> getMidwayInfoList() {
        return midwayInfoList;
    }

    public String getNewCarIcon() {
        if (carInfoDTO != null) {
            return carInfoDTO.getNewCarIcon();
        }
        return null;
    }

    public OrderBaseInfo getOrderBaseInfoDTO() {
        return orderBaseInfoDTO;
    }

    /**
     * The 0d fallback means a caller that plots these coordinates without checking gets the point
     * 0,0 instead of an error.
     */
    public double getOrderEndLg() {
        if (orderBaseInfoDTO != null && orderBaseInfoDTO.getEndLocation() != null) {
            return orderBaseInfoDTO.getEndLocation().getLg();
        }
        return 0d;
    }

    public double getOrderEndLt() {
        if (orderBaseInfoDTO != null && orderBaseInfoDTO.getEndLocation() != null) {
            return orderBaseInfoDTO.getEndLocation().getLt();
        }
        return 0d;
    }

    public long getOrderNo() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getOrderNo();
        }
        return 0L;
    }

    public double getOrderStartLg() {
        if (orderBaseInfoDTO != null && orderBaseInfoDTO.getStartLocation() != null) {
            return orderBaseInfoDTO.getStartLocation().getLg();
        }
        return 0d;
    }

    public double getOrderStartLt() {
        if (orderBaseInfoDTO != null && orderBaseInfoDTO.getStartLocation() != null) {
            return orderBaseInfoDTO.getStartLocation().getLt();
        }
        return 0d;
    }

    public int getOrderStatus() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getOrderStatus();
        }
        return 0;
    }

    public int getOrderType() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getOrderType();
        }
        return 0;
    }

    public int getOrigin() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getOrigin();
        }
        return 0;
    }

    //拿真实订单调度类型
    public int getRealDispatchType() {
        // Unlike getDispatchType, no mask is applied here, so combined flags come back exactly as
        // stored.
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getDispatchType();
        } else {
            return 0;
        }
    }

    /**
     * 获取路线图
     */
    public String getRealistPic() {
        // The empty-string fallback applies only when extInfo is missing. A present extInfo passes
        // its own value through, which may still be null.
        if (extInfo != null) {
            return extInfo.getRealistPic();
        }
        return "";
    }

    public long getReassignFailedTime() {
        if (timeInfoDTO != null) {
            return timeInfoDTO.getReassignFailedTime();
        }
        return 0L;
    }

    public String getRecommendAboardName() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getRecommendAboardName();
        }
        return null;
    }

    public String getRecommendAboardRouteUrl() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getRecommendAboardRouteUrl();
        }
        return null;
    }

    public String getRecommendAboardRuleId() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getRecommendAboardRuleId();
        }
        return null;
    }

    /**
     * 乘车倒数，距离订单开始
     */
    public long getReminderCountdown() {
        // Read from the base part rather than the time part, so replacing only the time part does
        // not change it.
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getReminderCountdown();
        }
        return 0L;
    }

    /**
     * 获取拼车返回时间戳
     */
    public long getResponseTimeStamp() {
        // Gives 0L both when no carpool string is stored and when the parsed object carries 0.
        OrderCarPoolInfo carPoolInfo = getCarPoolInfo();
        if (carPoolInfo != null) {
            return carPoolInfo.getResponseTimeStamp();
        }
        return 0L;
    }

    /**
     * 获取拼车路线计划信息
     */
    public List<CarpoolRoutePlan> getRoutePlanList() {
        // Returns the list held by a freshly parsed carpool object, so edits to it are lost on the
        // next call.
        OrderCarPoolInfo carPoolInfo = getCarPoolInfo();
        if (carPoolInfo != null) {
            return carPoolInfo.getRoutePlanList();
        }
        return null;
    }

    /**
     * 服务时间
     */
    public long getServiceTime() {
        if (timeInfoDTO != null) {
            return timeInfoDTO.getServiceTime();
        }
        return 0L;
    }

    public int getServiceType() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getServiceType();
        }
        return 0;
    }

    public String getServiceTypeName() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getServiceTypeName();
        }
        return null;
    }

    public SmartCarTabInfo getSmartCarTabInfo() {
        return smartCarTabInfo;
    }

    /**
     * The int literal 0 widens to long, so this behaves like the 0L fallbacks elsewhere.
     */
    public long getStartBillTime() {
        if (timeInfoDTO != null) {
            return timeInfoDTO.getStartBillTime();
        }
        return 0;
    }

    public String getStartCityCode() {
        if (orderBaseInfoDTO != null && orderBaseInfoDTO.getStartLocation() != null) {
            return orderBaseInfoDTO.getStartLocation().getCityCode();
        }
        return null;
    }

    public String getStartDistrict() {
        if (orderBaseInfoDTO != null && orderBaseInfoDTO.getStartLocation() != null) {
            return orderBaseInfoDTO.getStartLocation().getDistrictName();
        }
        return null;
    }

    /**
     * 起始地区区号
     */
    public String getStartDistrictCode() {
        if (orderBaseInfoDTO != null && orderBaseInfoDTO.getStartLocation() != null) {
            return orderBaseInfoDTO.getStartLocation().getDistrictCode();
        }
        return null;
    }

    public String getStartLoc() {
        if (orderBaseInfoDTO != null && orderBaseInfoDTO.getStartLocation() != null) {
            return orderBaseInfoDTO.getStartLocation().getLoc();
        }
        return null;
    }

    public String getSubReminder() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getSubReminder();
        }
        return null;
    }

    public long getThanksFee() {
        // The fee part and its extension are both optional; either being absent yields 0L.
        if (feeInfoDTO != null && feeInfoDTO.getExtendInfo() != null) {
            return feeInfoDTO.getExtendInfo().getThanksFee();
        }
        return 0L;
    }

    public OrderTimeInfo getTimeInfoDTO() {
        return timeInfoDTO;
    }

    public long getUseTime() {
        if (timeInfoDTO != null) {
            return timeInfoDTO.getUseTime();
        }
        return 0L;
    }

    public String getWhoName() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getWhoName();
        }
        return null;
    }

    public String getWhoTel() {
        if (orderBaseInfoDTO != null) {
            return orderBaseInfoDTO.getWhoTel();
        }
        return null;
    }

    /**
     * 是否拼车成功
     */
    public boolean isCarPooledSuc() {
        // false covers both a missing carpool string and a parsed result that reports no success.
        OrderCarPoolInfo carPoolInfo = getCarPoolInfo();
        if (carPoolInfo != null) {
            return carPoolInfo.isCarPooledSuc();
        }
        return false;
    }

    /**
     * Replaces the whole car part. The flattened car getters then read from the new reference, and
     * passing null sends all of them back to their fallbacks.
     */
    public void setCarInfoDTO(OrderCarInfo carInfoDTO) {
        this.carInfoDTO = carInfoDTO;
    }

    public void setCondition(ConditionInfo condition) {
        this.condition = condition;
    }

    public void setDriverInfoDTO(OrderDriverInfo driverInfoDTO) {
        this.driverInfoDTO = driverInfoDTO;
    }

    public void setDynamicProtocolDTO(String dynamicProtocolDTO) {
        this.dynamicProtocolDTO = dynamicProtocolDTO;
    }

    /**
     * Carpool data is parsed from extInfo on every call, so replacing it changes what each carpool
     * getter returns from the next call on.
     */
    public void setExtInfo(OrderExtendInfo extInfo) {
        this.extInfo = extInfo;
    }

    public void setFeeInfoDTO(OrderFeeInfo feeInfoDTO) {
        this.feeInfoDTO = feeInfoDTO;
    }

    public void setFunctionExtInfo(OrderFunctionExtInfo functionExtInfo) {
        this.functionExtInfo = functionExtInfo;
    }

    public void setJourneyBubbleInfoDTO(OderBubbleInfo journeyBubbleInfoDTO) {
        this.journeyBubbleInfoDTO = journeyBubbleInfoDTO;
    }

    public void setMidwayInfoList(List<OrderMidwayInfo> midwayInfoList) {
        this.midwayInfoList = midwayInfoList;
    }

    /**
     * Most flattened getters read this part. Replacing it changes ids, status, locations,
     * reminders and dispatch type at once, and passing null sends them all to their fallbacks.
     */
    public void setOrderBaseInfoDTO(OrderBaseInfo orderBaseInfoDTO) {
        this.orderBaseInfoDTO = orderBaseInfoDTO;
    }

    /**
     * Writes into the existing base part. If no base part is set, the call does nothing and
     * getOrderStatus keeps returning 0, so setOrderBaseInfoDTO must be called first.
     */
    public void setOrderStatus(int orderStatus) {
        if (orderBaseInfoDTO != null) {
            orderBaseInfoDTO.setOrderStatus(orderStatus);
        }
    }

    public void setSmartCarTabInfo(SmartCarTabInfo smartCarTabInfo) {
        this.smartCarTabInfo = smartCarTabInfo;
    }

    /**
     * Time getters read through this reference, so a null here makes them all fall back to 0L, and
     * getDisplayDriverLocationSeconds to null.
     */
    public void setTimeInfoDTO(OrderTimeInfo timeInfoDTO) {
        this.timeInfoDTO = timeInfoDTO;
    }
}
