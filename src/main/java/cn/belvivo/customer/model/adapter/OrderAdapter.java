/*
 * Maps a VIP order from the server into the customer UI's service order. convert copies the flat
 * order fields and builds the two card reminder titles from the nested base info through
 * getReminderTitle. It also copies styling from the extend info and gathers driver and car fields
 * into a separate BaseDriverInfo. getReminderTitle relies on getReminderContentMap to turn a JSON
 * string into symbol-to-style entries. Nested parts that are null are skipped, which leaves their
 * target fields unset.
 */
package cn.belvivo.customer.model.adapter;

import android.text.TextUtils;

import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.DriverTag;
import cn.belvivo.common.travel.model.order.OrderBaseInfo;
import cn.belvivo.common.travel.model.order.OrderExtendInfo;
import cn.belvivo.common.travel.model.order.ReminderTextStyle;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.travel.model.ui.BaseDriverInfo;
import cn.belvivo.common.travel.model.ui.ReminderContent;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.ui.ServiceOrder;
import cn.belvivo.customer.util.CodeMapper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderAdapter implements ModelAdapter<VipOrder, ServiceOrder> {

    /**
     * Returns null both for empty input and when fastjson cannot parse the string; the failure is
     * only printed, so callers must treat null as meaning no styles.
     */
    private Map<String, ReminderTextStyle> getReminderContentMap(String contentMap) {
        Map<String, ReminderTextStyle> remindMap = null;
        if (TextUtils.isEmpty(contentMap)) {
            return remindMap;
        }
        try {
            // The anonymous TypeReference subclass keeps the generic Map type at runtime, so
            // fastjson builds ReminderTextStyle values rather than plain JSON objects.
            remindMap = JSON.parseObject(contentMap, new TypeReference<Map<String, ReminderTextStyle>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return remindMap;
    }

    /**
     * Always returns a ReminderContent, even when the template is null or the map is missing; in
     * that case its style list is empty, not null. Each map entry becomes one style whose symbol
     * is the key and whose colour and value come from the entry's style. For example, key "a" with
     * text "5" and colour c gives symbol "a", colour c and value "5".
     */
    private ReminderContent getReminderTitle(String template, String contentMapStr) {
        Map<String, ReminderTextStyle> remindMap = getReminderContentMap(contentMapStr);
        ReminderContent reminderContent = new ReminderContent();
        reminderContent.setTemplateText(template);
        List<ReminderContent.ContentStyle> contentStyles = new ArrayList<>();
        if (remindMap != null) {
            for (Map.Entry<String, ReminderTextStyle> stringReminderTextStyleEntry : remindMap.entrySet()) {
                ReminderContent.ContentStyle contentStyle = new ReminderContent.ContentStyle();
                contentStyle.setSymbol(stringReminderTextStyleEntry.getKey());
                contentStyle.setColor(stringReminderTextStyleEntry.getValue().getColor());
                contentStyle.setValue(stringReminderTextStyleEntry.getValue().getText());
                contentStyles.add(contentStyle);
            }
        }
        reminderContent.setContentStyles(contentStyles);
        return reminderContent;
    }


    /**
     * Returns null for a null order; otherwise returns a new ServiceOrder on every call.
     */
    @Override
    public ServiceOrder convert(VipOrder result) {
        ServiceOrder order = null;
        if (result != null) {
            // Group type 2 is read as carpool; every other value gives false.
            boolean isCarpool = result.getGroupType() == 2;
            order = new ServiceOrder();
            // Concatenating with a string turns the order and group numbers into text, so a number
            // 1024 becomes "1024".
            order.setOrderNo("" + result.getOrderNo());
            order.setDemandNo(result.getDemandNo());
            order.setGroupNo("" + result.getGroupNo());
            order.setBizId(result.getBizId());
            order.setCarpool(isCarpool);
            order.setCarPooledSuc(result.isCarPooledSuc());
            // The status is stored twice: here it is mapped through CodeMapper for the UI, and
            // below it is kept raw as the real status, so views can use either form.
            order.setUiOrderStatus(CodeMapper.mapCode(result.getOrderStatus()));
            order.setOrderType(result.getOrderType());
            order.setGroupType(result.getGroupType());
            order.setArrivedSeconds(result.getArrivedSeconds());
            order.setCostCity(result.getCostCity());
            order.setCustomerMobile(result.getCustomerMobile());
            order.setDispatchType(result.getDispatchType());
            order.setOrderStartLg(result.getOrderStartLg());
            order.setOrderStartLt(result.getOrderStartLt());
            order.setOrderEndLg(result.getOrderEndLg());
            order.setOrderEndLt(result.getOrderEndLt());
            order.setStartLoc(result.getStartLoc());
            order.setEndLoc(result.getEndLoc());
            order.setWhoTel(result.getWhoTel());
            order.setRecommendAboardName(result.getRecommendAboardName());
            order.setRecommendAboardRouteUrl(result.getRecommendAboardRouteUrl());
            order.setRecommendAboardRuleId(result.getRecommendAboardRuleId());
            order.setRealOrderStatus(result.getOrderStatus());
            order.setCustomerMidwayDTOS(result.getCustomerMidwayDTOS());
            order.setEndCityCode(result.getEndCityCode());
            order.setEndDistrict(result.getEndDistrict());
            order.setEndDistrictCode(result.getEndDistrictCode());
            order.setStartCityCode(result.getStartCityCode());
            order.setStartDistrict(result.getStartDistrict());
            order.setStartDistrictCode(result.getStartDistrictCode());
            // The whole source order is kept as well, so fields not copied here stay reachable
            // from the service order.
            order.setRealOrder(result);
            order.setCardTitle(result.getMainReminder());
            order.setCardSubTitle(result.getSubReminder());
            order.setCarIcon(result.getCarIcon());
            order.setStartBillTime(result.getStartBillTime());
            order.setDisplayDriverLocationSeconds(result.getDisplayDriverLocationSeconds());
            order.setUseTime(result.getUseTime());
            order.setReassignFailedTime(result.getReassignFailedTime());
            order.setServiceTypeName(result.getServiceTypeName());

            OrderBaseInfo baseInfo = result.getOrderBaseInfoDTO();
            // Without base info, the two reminder titles stay unset rather than receiving empty
            // ReminderContent objects.
            if (baseInfo != null) {
                order.setCardReminderTitle(getReminderTitle(baseInfo.getMainReminderTemplate(), baseInfo.getMainReminderContentMap()));
                order.setCardReminderSubTitle(getReminderTitle(baseInfo.getSubReminderTemplate(), baseInfo.getSubReminderContentMap()));
                order.setRealServiceTypeName(baseInfo.getRealServiceTypeName());
                order.setReminderScene(baseInfo.getReminderScene());
                order.setCarCategory(baseInfo.getCarCategory());
                order.setDriverLevelDowngrade(baseInfo.getDriverLevelDowngrade());
            }

            OrderExtendInfo extendInfo = result.getExtInfo();
            // Without extend info, the colours, skin, image URLs, intelligent code and VIP upgrade
            // value stay unset.
            if (extendInfo != null) {
                order.setRealServiceTypeLeftColor(extendInfo.getRealServiceTypeLeftColor());
                order.setRealServiceTypeRightColor(extendInfo.getRealServiceTypeRightColor());
                order.setSkinName(extendInfo.getSkinName());
                order.setOrderTouchPointImgUrl(extendInfo.getOrderTouchPointImgUrl());
                //刷新空调
                order.setRefreshAirPopImgUrl(extendInfo.getRefreshAirPopImgUrl());
                //智能调度
                order.setIntelligentCode(extendInfo.getIntelligentCode());
                //等级Vip升级
                order.setLevelVipUpgrade(extendInfo.getLevelVipUpgrade());
            }

            // Built unconditionally, so the service order always gets a driver info object, filled
            // with whatever the order holds.
            BaseDriverInfo driverInfo = new BaseDriverInfo();
            driverInfo.setDriverName(result.getDriverName());
            // The rate is narrowed to float, so very precise values lose digits.
            driverInfo.setDriverEvaluateRate((float) result.getDriverEvaluateRate());
            driverInfo.setDriverNo("" + result.getDriverNo());
            driverInfo.setDriverPhone(result.getDriverPhone());
            driverInfo.setDriverPhoto(result.getDriverPhoto());
            driverInfo.setDriverTotalService(result.getDriverTotalService());
            driverInfo.setCarType(result.getCarType());
            driverInfo.setCarNumber(result.getCarNumber());
            driverInfo.setCarColor(result.getCarColor());
            driverInfo.setCarBrand(result.getCarBrand());
            // The car icon is set here and also on the order itself above.
            driverInfo.setCarIcon(result.getCarIcon());
            driverInfo.setEnergyType(result.getEnergyType());
            // Only the first driver tag's image is used, and only when the DTO exists with a
            // non-empty tag list; a null first tag leaves the image unset.
            if (result.getDriverInfoDTO() != null
                    && !CollectionUtils.isEmpty(result.getDriverInfoDTO().getDriverTags())) {
                DriverTag driverTag = result.getDriverInfoDTO().getDriverTags().get(0);
                if (driverTag != null) {
                    order.setDriverTagImage(driverTag.getTagImg());
                }
            }

            order.setDriverInfo(driverInfo);
        }
        return order;
    }
}
