/*
 * Flattens an ApiOrder into the pages' OrderInfo: the order fields are copied across, the status
 * is translated for display, and the driver and car fields that sit flat on ApiOrder are grouped
 * into a nested DriverInfo.
 */
package cn.belvivo.external.model.adapter;

import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.external.model.api.ApiOrder;
import cn.belvivo.external.model.ui.DriverInfo;
import cn.belvivo.external.model.ui.OrderInfo;
import cn.belvivo.external.navigation.StatusCodeMapper;

/**
 * A partner order as the server gives it to the order the pages show: the UI status comes from the
 * raw status through StatusCodeMapper, which is kept as the real status.
 */
public class OrderAdapter implements ModelAdapter<ApiOrder, OrderInfo> {

    @Override
    public OrderInfo convert(ApiOrder data) {
        // Null input gives null; any non-null order always gets a DriverInfo attached, even when
        // every driver field is empty.
        if (data == null) {
            return null;
        }
        OrderInfo info = new OrderInfo();
        info.setOrderNo(data.getOrderNo());
        info.setOutOrderNo(data.getOutOrderNo());
        // Both statuses are set from the same raw value, so page logic can branch on the mapped
        // status while code that needs the server's own code reads the real one.
        info.setUiOrderStatus(StatusCodeMapper.mapStatus(data.getOrderStatus()));
        info.setRealOrderStatus(data.getOrderStatus());
        info.setOrderType(data.getOrderType());
        info.setCostCity(data.getCostCity());
        info.setWhoTel(data.getWhoTel());
        info.setStartLoc(data.getStartLoc());
        info.setOrderStartLt(data.getOrderStartLt());
        info.setOrderStartLg(data.getOrderStartLg());
        info.setEndLoc(data.getEndLoc());
        info.setOrderEndLt(data.getOrderEndLt());
        info.setOrderEndLg(data.getOrderEndLg());
        info.setEndCityCode(data.getEndCityCode());
        info.setArrivedSeconds(data.getArrivedSeconds());
        info.setStartBillTime(data.getStartBillTime());
        info.setUseTime(data.getUseTime());
        info.setOrderChannel(data.getOrderChannel());
        info.setMainReminder(data.getMainReminder());
        // The card title is filled from the main reminder too, so both show the same text unless
        // something sets the title again later.
        info.setCardTitle(data.getMainReminder());
        info.setRecommendAboardName(data.getRecommendAboardName());
        info.setRecommendAboardRouteUrl(data.getRecommendAboardRouteUrl());
        info.setRouteInfoOpen(data.isRouteInfoOpen());
        info.setDriverPassengerShowStatus(data.getDriverPassengerShowStatus());
        info.setDynamicProtocolDTO(data.getDynamicProtocolDTO());
        info.setJourneyBubbleInfoDTO(data.getJourneyBubbleInfoDTO());

        // Grouping these flat fields gives the pages the same DriverInfo shape that DriverAdapter
        // builds from a finished journey, plus the driver tag and the car icon, which
        // DriverAdapter does not set.
        DriverInfo driver = new DriverInfo();
        driver.setDriverNo(data.getDriverNo());
        driver.setDriverName(data.getDriverName());
        driver.setDriverPhone(data.getDriverPhone());
        driver.setDriverPhoto(data.getDriverPhoto());
        driver.setDriverTagImage(data.getDriverTagImage());
        driver.setDriverTagName(data.getDriverTagName());
        driver.setCarNumber(data.getCarNumber());
        driver.setCarBrand(data.getCarBrand());
        driver.setCarType(data.getCarType());
        driver.setCarColor(data.getCarColor());
        driver.setCarIcon(data.getCarIcon());
        info.setDriverInfo(driver);
        return info;
    }
}
