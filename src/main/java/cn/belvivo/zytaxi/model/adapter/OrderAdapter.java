/*
 * Turns a TaxiOrder from the API into the ServiceOrder the order screens use. Most fields are
 * copied across, and the raw order status is also mapped to a UI status. The same order is
 * converted into a VipOrder through AdapterFactory. Reminder titles are built from a template plus
 * a JSON map of styled placeholders. Driver and car details come from the order's flat fields.
 */
package cn.belvivo.zytaxi.model.adapter;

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
import cn.belvivo.zytaxi.model.TaxiOrder;
import cn.belvivo.zytaxi.model.ui.ServiceOrder;
import cn.belvivo.zytaxi.order.OrderStatusUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderAdapter implements ModelAdapter<TaxiOrder, ServiceOrder> {

    /**
     * Parses a JSON object whose keys are placeholder symbols and whose values are text styles. A
     * null or empty string gives null, and a parse failure is printed and also gives null, so
     * callers get either a map or null.
     */
    private Map<String, ReminderTextStyle> getReminderContentMap(String mContentMaps) {
        if (TextUtils.isEmpty(mContentMaps)) {
            return null;
        }
        Map<String, ReminderTextStyle> map = null;
        try {
            map = JSON.parseObject(mContentMaps, new TypeReference<Map<String, ReminderTextStyle>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;

    }

    /**
     * Always returns a ReminderContent, even when the template is null. Its style list is empty
     * when the map string is missing or unparseable, and otherwise holds one ContentStyle per map
     * entry: key as symbol, plus colour and text, in the map's iteration order.
     */
    private ReminderContent getReminderTitle(String mTemplate, String mContentMapTemp) {

        Map<String, ReminderTextStyle> mContentMap = getReminderContentMap(mContentMapTemp);
        ReminderContent mReminderContent = new ReminderContent();
        mReminderContent.setTemplateText(mTemplate);
        List<ReminderContent.ContentStyle> mContentList = new ArrayList<>();
        if (mContentMap != null) {
            Set<Map.Entry<String, ReminderTextStyle>> entrySet = mContentMap.entrySet();
            for (Map.Entry<String, ReminderTextStyle> entry : entrySet) {
                ReminderContent.ContentStyle contentStyle = new ReminderContent.ContentStyle();
                contentStyle.setSymbol(entry.getKey());
                contentStyle.setColor(entry.getValue().getColor());
                contentStyle.setValue(entry.getValue().getText());
                mContentList.add(contentStyle);
            }
        }
        mReminderContent.setContentStyles(mContentList);
        return mReminderContent;
    }

    @Override
    public ServiceOrder convert(TaxiOrder data) {

        if (data == null) {
            return null;
        }

        // Carpool is true only when groupType is exactly 2; groupType itself is still passed on
        // below.
        boolean carPool = data.getGroupType() == 2;
        ServiceOrder info = new ServiceOrder();
        // Order and group numbers become strings by concatenation; the same is done for driverNo
        // further down.
        info.setOrderNo("" + data.getOrderNo());
        info.setGroupNo("" + data.getGroupNo());
        info.setCarpool(carPool);
        info.setCarPooledSuc(data.isCarPooledSuc());
        // The UI status goes through OrderStatusUtil.mapStatus, while setRealOrderStatus below
        // keeps the unmapped value, so screens can use either.
        info.setUiOrderStatus(OrderStatusUtil.mapStatus(data.getOrderStatus()));
        info.setOrderType(data.getOrderType());
        info.setGroupType(data.getGroupType());
        info.setArrivedSeconds(data.getArrivedSeconds());
        info.setCostCity(data.getCostCity());
        info.setCustomerMobile(data.getCustomerMobile());
        info.setDispatchType(data.getDispatchType());

        info.setOrderStartLg(data.getOrderStartLg());
        info.setOrderStartLt(data.getOrderStartLt());

        info.setOrderEndLg(data.getOrderEndLg());
        info.setOrderEndLt(data.getOrderEndLt());

        info.setStartLoc(data.getStartLoc());
        info.setEndLoc(data.getEndLoc());

        info.setWhoTel(data.getWhoTel());
        info.setRecommendAboardName(data.getRecommendAboardName());
        info.setRecommendAboardRouteUrl(data.getRecommendAboardRouteUrl());
        info.setRealOrderStatus(data.getOrderStatus());

        info.setCustomerMidwayDTOS(data.getCustomerMidwayDTOS());

        info.setEndCityCode(data.getEndCityCode());
        info.setEndDistrict(data.getEndDistrict());
        info.setEndDistrictCode(data.getEndDistrictCode());
        // data is non-null here, so the VipOrderAdapter always returns a VipOrder carrying the
        // same nested DTOs.
        info.setRealOrder(AdapterFactory.createVipOrderAdapter().convert(data));
        // These plain reminder strings are always set. The structured reminder titles below exist
        // only when orderBaseInfoDTO is present.
        info.setCardTitle(data.getMainReminder());
        info.setCardSubTitle(data.getSubReminder());
        info.setCarIcon(data.getCarIcon());
        info.setStartBillTime(data.getStartBillTime());

        info.setDisplayDriverLocationSeconds(data.getDisplayDriverLocationSeconds());

        info.setUseTime(data.getUseTime());
        info.setReassignFailedTime(data.getReassignFailedTime());
        info.setServiceTypeName(data.getServiceTypeName());

        OrderBaseInfo orderBaseInfo = data.getOrderBaseInfoDTO();
        // Without orderBaseInfoDTO, both reminder titles and realServiceTypeName stay unset.
        if (orderBaseInfo != null) {


            info.setCardReminderTitle(getReminderTitle(orderBaseInfo.getMainReminderTemplate(), orderBaseInfo.getMainReminderContentMap()));
            info.setCardReminderSubTitle(getReminderTitle(orderBaseInfo.getSubReminderTemplate(), orderBaseInfo.getSubReminderContentMap()));
            info.setRealServiceTypeName(orderBaseInfo.getRealServiceTypeName());

        }
        // Set whether or not it is null.
        info.setTaxiOrderInfo(data.getOrderBaseInfoDTO());
        OrderExtendInfo orderExtendInfo = data.getExtInfo();
        // The service type colours are copied only when extInfo is present.
        if (orderExtendInfo != null) {
            info.setRealServiceTypeLeftColor(orderExtendInfo.getRealServiceTypeLeftColor());
            info.setRealServiceTypeRightColor(orderExtendInfo.getRealServiceTypeRightColor());
        }

        // The driver info is always created and attached from the order's flat driver and car
        // fields, even when no driver is assigned, so UI code should check its contents rather
        // than test it for null.
        BaseDriverInfo baseDriverInfo = new BaseDriverInfo();

        baseDriverInfo.setDriverName(data.getDriverName());
        // The evaluate rate is narrowed to float for the UI model.
        baseDriverInfo.setDriverEvaluateRate((float) data.getDriverEvaluateRate());
        baseDriverInfo.setDriverNo("" + data.getDriverNo());
        baseDriverInfo.setDriverPhone(data.getDriverPhone());
        baseDriverInfo.setDriverPhoto(data.getDriverPhoto());
        baseDriverInfo.setDriverTotalService(data.getDriverTotalService());

        baseDriverInfo.setCarType(data.getCarType());
        baseDriverInfo.setCarNumber(data.getCarNumber());
        baseDriverInfo.setCarColor(data.getCarColor());
        baseDriverInfo.setCarBrand(data.getCarBrand());
        baseDriverInfo.setCarIcon(data.getCarIcon());
        baseDriverInfo.setEnergyType(data.getEnergyType());

        // Only the first driver tag's image is used. An empty tag list, a missing driverInfoDTO or
        // a null first tag leaves the tag image unset, and later tags are ignored.
        if(data.getDriverInfoDTO()!= null && !CollectionUtils.isEmpty(data.getDriverInfoDTO().getDriverTags())){
            DriverTag driverTag = data.getDriverInfoDTO().getDriverTags().get(0);
            if(driverTag != null){
                info.setDriverTagImage(driverTag.getTagImg());
            }
        }

        info.setDriverInfo(baseDriverInfo);

        return info;
    }
}
