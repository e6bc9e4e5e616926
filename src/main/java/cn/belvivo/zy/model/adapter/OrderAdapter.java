/*
 * Converts a VipOrder from the common travel model into the ServiceOrder UI model through the
 * ModelAdapter contract. convert copies the flat fields one by one, then fills optional groups
 * only when their source objects exist. The base info block builds the reminder title and subtitle
 * from a template plus a JSON style map, the extended info block parses several embedded JSON
 * strings into display fields, and the driver block assembles a BaseDriverInfo plus tag and flower
 * data. Parse failures in those embedded strings are printed and skipped, so a malformed field
 * leaves only its own setters uncalled. The adapter holds no fields, so one instance can serve any
 * number of calls.
 */
package cn.belvivo.zy.model.adapter;

import android.text.TextUtils;

import cn.belvivo.common.travel.model.VehicleControlInfo;
import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.order.ConditionInfo;
import cn.belvivo.common.travel.model.DriverTag;
import cn.belvivo.common.travel.model.order.OrderBaseInfo;
import cn.belvivo.common.travel.model.order.OrderDriverExtInfo;
import cn.belvivo.common.travel.model.order.OrderExtendInfo;
import cn.belvivo.common.travel.model.order.ReminderTextStyle;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.travel.model.ui.BaseDriverInfo;
import cn.belvivo.common.travel.model.ui.ReminderContent;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.zy.model.ui.ServiceOrder;
import cn.belvivo.zy.utils.OrderStatusUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderAdapter implements ModelAdapter<VipOrder,ServiceOrder> {

    /**
     * Parses a JSON object whose keys later become style symbols and whose values bind to
     * ReminderTextStyle. It returns null both for null or empty input and when parsing throws, so
     * callers must read null as "no styles" rather than as an error.
     */
    private Map<String,ReminderTextStyle> getReminderContentMap(String orderBaseInfoDto){
        if(TextUtils.isEmpty(orderBaseInfoDto)){
            return null;
        }
        Map<String,ReminderTextStyle> map = null;
        try {
            map = JSON.parseObject(orderBaseInfoDto, new TypeReference<Map<String, ReminderTextStyle>>() {
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Each map entry becomes one ContentStyle carrying the entry key as symbol and the value's
     * color and text; a map with two keys yields two styles. When the map is null the content
     * still gets an empty style list rather than none, so consumers can iterate it without a null
     * check.
     */
    private ReminderContent getReminderTitle(String mainReminderTemplate, String mainReminderContentMap){

        Map<String, ReminderTextStyle> map = getReminderContentMap(mainReminderContentMap);
        ReminderContent reminderContent = new ReminderContent();
        reminderContent.setTemplateText(mainReminderTemplate);
        List<ReminderContent.ContentStyle> contentStyles = new ArrayList<>();
        if(map != null){
            for(Map.Entry<String, ReminderTextStyle> entry:map.entrySet()){
                ReminderContent.ContentStyle contentStyle = new ReminderContent.ContentStyle();
                contentStyle.setSymbol(entry.getKey());
                contentStyle.setColor(entry.getValue().getColor());
                contentStyle.setValue(entry.getValue().getText());
                contentStyles.add(contentStyle);
            }
        }
        reminderContent.setContentStyles(contentStyles);
        return reminderContent;
    }

    @Override
    public ServiceOrder convert(VipOrder vipOrder) {
        // A null source gives a null result, not an empty ServiceOrder.
        if(vipOrder == null){
            return null;
        }
        // Group type 2 marks a carpool order; the raw group type is also copied below, so both the
        // flag and the number stay available.
        boolean isCarpool = vipOrder.getGroupType() == 2;
        ServiceOrder order = new ServiceOrder();
        // Concatenating with an empty string converts the order number to a String whatever the
        // getter's type.
        order.setOrderNo(vipOrder.getOrderNo() + "");
        order.setDemandNo(vipOrder.getDemandNo());
        order.setGroupNo(vipOrder.getGroupNo() + "");
        order.setBizId(vipOrder.getBizId());
        order.setCarpool(isCarpool);
        order.setCarPooledSuc(vipOrder.isCarPooledSuc());
        // The UI status is derived through OrderStatusUtils, while the unchanged raw status is
        // stored separately as realOrderStatus.
        order.setUiOrderStatus(OrderStatusUtils.convertOrderStatus(vipOrder.getOrderStatus()));
        order.setOrderType(vipOrder.getOrderType());
        order.setGroupType(vipOrder.getGroupType());
        order.setArrivedSeconds(vipOrder.getArrivedSeconds());
        order.setCostCity(vipOrder.getCostCity());
        order.setCustomerMobile(vipOrder.getCustomerMobile());
        order.setDispatchType(vipOrder.getDispatchType());
        order.setOrderStartLg(vipOrder.getOrderStartLg());
        order.setOrderStartLt(vipOrder.getOrderStartLt());
        order.setOrderEndLt(vipOrder.getOrderEndLt());
        order.setOrderEndLg(vipOrder.getOrderEndLg());
        order.setStartLoc(vipOrder.getStartLoc());
        order.setEndLoc(vipOrder.getEndLoc());
        order.setWhoTel(vipOrder.getWhoTel());
        order.setRecommendAboardName(vipOrder.getRecommendAboardName());
        order.setRecommendAboardRouteUrl(vipOrder.getRecommendAboardRouteUrl());
        order.setRecommendAboardRuleId(vipOrder.getRecommendAboardRuleId());
        order.setRealOrderStatus(vipOrder.getOrderStatus());
        // The source VipOrder is kept on the result, so any field not copied here can still be
        // read from it.
        order.setRealOrder(vipOrder);
        order.setCardTitle(vipOrder.getMainReminder());
        order.setCardSubTitle(vipOrder.getSubReminder());
        order.setCarIcon(vipOrder.getCarIcon());
        order.setStartBillTime(vipOrder.getStartBillTime());
        order.setDisplayDriverLocationSeconds(vipOrder.getDisplayDriverLocationSeconds());
        order.setUseTime(vipOrder.getUseTime());
        order.setServiceTime(vipOrder.getServiceTime());
        order.setReassignFailedTime(vipOrder.getReassignFailedTime());
        order.setServiceTypeName(vipOrder.getServiceTypeName());
        order.setReminderCountdown(vipOrder.getReminderCountdown());
        order.setCustomerMidwayDTOS(vipOrder.getCustomerMidwayDTOS());

        order.setEndCityCode(vipOrder.getEndCityCode());
        order.setEndDistrict(vipOrder.getEndDistrict());
        order.setEndDistrictCode(vipOrder.getEndDistrictCode());
        order.setStartCityCode(vipOrder.getStartCityCode());
        order.setStartDistrict(vipOrder.getStartDistrict());
        order.setStartDistrictCode(vipOrder.getStartDistrictCode());

        order.setDynamicProtocolDTO(vipOrder.getDynamicProtocolDTO());
        order.setJourneyBubbleInfoDTO(vipOrder.getJourneyBubbleInfoDTO());

        // Without base info, the reminder title, subtitle and the other fields in this block are
        // never set and keep ServiceOrder's defaults.
        OrderBaseInfo baseInfo = vipOrder.getOrderBaseInfoDTO();
        if(baseInfo != null){
            // Main and sub reminders each go through getReminderTitle with their own template and
            // style map.
            order.setCardReminderTitle(getReminderTitle(baseInfo.getMainReminderTemplate(),baseInfo.getMainReminderContentMap()));
            order.setCardReminderSubTitle(getReminderTitle(baseInfo.getSubReminderTemplate(),baseInfo.getSubReminderContentMap()));
            order.setRealServiceTypeName(baseInfo.getRealServiceTypeName());
            order.setReminderScene(baseInfo.getReminderScene());
            order.setCarCategory(baseInfo.getCarCategory());
            order.setDriverLevelDowngrade(baseInfo.getDriverLevelDowngrade());
        }

        OrderExtendInfo orderExtendInfo = vipOrder.getExtInfo();
        if(orderExtendInfo != null){
            order.setRealServiceTypeLeftColor(orderExtendInfo.getRealServiceTypeLeftColor());
            order.setRealServiceTypeRightColor(orderExtendInfo.getRealServiceTypeRightColor());
            order.setSkinName(orderExtendInfo.getSkinName());
            order.setOrderTouchPointImgUrl(orderExtendInfo.getOrderTouchPointImgUrl());
            order.setHideEndLocation(orderExtendInfo.isHideEndLocation());
            order.setRefreshAirPopImgUrl(orderExtendInfo.getRefreshAirPopImgUrl());
            order.setIntelligentCode(orderExtendInfo.getIntelligentCode());
            order.setAllowModifyPickUpPoint(orderExtendInfo.isAllowModifyPickUpPoint());
            order.setLevelVipUpgrade(orderExtendInfo.getLevelVipUpgrade());
            order.setSelectPathStatus(orderExtendInfo.getSelectPathStatus());
            order.setUseBpsCancelRetain(orderExtendInfo.isUseBpsCancelRetain());
            order.setFasterDriverTriggerMin(orderExtendInfo.getFasterDriverTriggerMin());
            order.setMysteriousVisitor(orderExtendInfo.getMysteriousVisitor());
            order.setFasterDriverOrder(orderExtendInfo.isFasterDriverOrder());
            order.setMapPathType(orderExtendInfo.getMapPathType());
            // recommendPoint is a JSON object string; getIntValue yields 0 for a missing
            // pointType, and any parse failure leaves both pointType and startSpotCode unset.
            try {
                String recommendPoint = orderExtendInfo.getRecommendPoint();
                if(!TextUtils.isEmpty(recommendPoint)){
                    JSONObject jsonObject = JSON.parseObject(recommendPoint);
                    int pointType = jsonObject.getIntValue("pointType");
                    String startSpotCode = jsonObject.getString("startSpotCode");
                    order.setPointType(pointType);
                    order.setStartSpotCode(startSpotCode);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // orderFunctionDTO supplies the flower-give title, icon and popup title; it is parsed
            // only when non-empty, and a failure skips all three setters together.
            if(!TextUtils.isEmpty(orderExtendInfo.getOrderFunctionDTO())){
                try {
                    JSONObject jsonObject = JSON.parseObject(orderExtendInfo.getOrderFunctionDTO());
                    order.setFlowerGiveTitle(jsonObject.getString("displayTitle"));
                    order.setFlowerGiveIconUrl(jsonObject.getString("displayIcon"));
                    order.setFlowerGivePopTitle(jsonObject.getString("displaySubTitle"));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // smartCabinIconDTO is bound directly onto VehicleControlInfo; on failure the order
            // keeps no vehicle control info.
            if(!TextUtils.isEmpty(orderExtendInfo.getSmartCabinIconDTO())){
                try {
                    VehicleControlInfo vehicleControlInfo = JSON.parseObject(orderExtendInfo.getSmartCabinIconDTO(), VehicleControlInfo.class);
                    order.setVehicleControlInfo(vehicleControlInfo);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // The dynamic card shows only when the AB result equals exactly "A"; calling equals on
            // the literal makes a null result give false instead of throwing.
            order.setShowDynamicCard("A".equals(orderExtendInfo.getLevelMsgAbResult()));
            order.setIconTitle(orderExtendInfo.getIconTitle());
            order.setPersonalCustomizeShow(orderExtendInfo.getPersonalCustomizeShow());
        }
        //智能车单独字段SmartCarTabInfo
        order.setSmartCarTabInfo(vipOrder.getSmartCarTabInfo());
        //common(base)
        BaseDriverInfo driverInfo = new BaseDriverInfo();
        // The driver card is filled from the flat VipOrder fields, not from driverInfoDTO, which
        // supplies only the tag image and flower data below.
        driverInfo.setDriverName(vipOrder.getDriverName());
        // The evaluation rate is narrowed to float for BaseDriverInfo.
        driverInfo.setDriverEvaluateRate((float) vipOrder.getDriverEvaluateRate());
        driverInfo.setDriverNo(vipOrder.getDriverNo() + "");
        driverInfo.setDriverPhone(vipOrder.getDriverPhone());
        driverInfo.setDriverPhoto(vipOrder.getDriverPhoto());
        driverInfo.setDriverTotalService(vipOrder.getDriverTotalService());
        driverInfo.setCarType(vipOrder.getCarType());
        driverInfo.setCarNumber(vipOrder.getCarNumber());
        driverInfo.setCarColor(vipOrder.getCarColor());
        driverInfo.setCarBrand(vipOrder.getCarBrand());
        driverInfo.setCarIcon(vipOrder.getCarIcon());
        // carImage comes from newCarIcon, while carIcon repeats the same value already set on the
        // order itself.
        driverInfo.setCarImage(vipOrder.getNewCarIcon());
        driverInfo.setEnergyType(vipOrder.getEnergyType());

        // Only the first driver tag is used; the emptiness check guards get(0), and a null first
        // element is skipped.
        if(vipOrder.getDriverInfoDTO() != null && !CollectionUtils.isEmpty(vipOrder.getDriverInfoDTO().getDriverTags())){
            DriverTag driverTag = vipOrder.getDriverInfoDTO().getDriverTags().get(0);
            if(driverTag != null){
                order.setDriverTagImage(driverTag.getTagImg());
            }
        }

        order.setDriverInfo(driverInfo);

        // Flower number fields need both driverInfoDTO and its extInfo; if either is absent they
        // stay unset.
        if(vipOrder.getDriverInfoDTO() != null && vipOrder.getDriverInfoDTO().getExtInfo() != null){
            OrderDriverExtInfo extInfo = vipOrder.getDriverInfoDTO().getExtInfo();
            order.setFlowerNumberCanClick(extInfo.isCanClick());
            order.setFlowerNumberIconUrl(extInfo.getIconUrl());
            order.setFlowerNumberTitle(extInfo.getTitle());
        }

        ConditionInfo conditionInfo = vipOrder.getCondition();
        if(conditionInfo != null){
            order.setCardViewConditionKey(conditionInfo.getConditionKey());
        }

        // The original response data is kept as httpResult alongside the converted fields.
        order.setHttpResult(vipOrder.getOriginData());
        return order;
    }
}
