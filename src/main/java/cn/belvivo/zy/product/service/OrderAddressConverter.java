/*
 * Turns a VipOrder into a CommonAddAddress: a start, an optional single midway stop and an end,
 * each an AddressInfo filled from order fields, plus five endpoint URLs, the order's identity and
 * a few flags. convert does all the assembly and reads city names and POI ids through the small
 * getters below. Those getters take the values from the order's base info or midway list and
 * return null when that part is absent.
 */
package cn.belvivo.zy.product.service;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.CommonAddAddress;
import cn.belvivo.common.travel.model.PathUrl;
import cn.belvivo.common.travel.model.order.OrderMidwayInfo;
import cn.belvivo.common.travel.model.order.VipOrder;
import belvivo.cccx.wrapper.base.state.EnvHelper;

import java.util.List;

public class OrderAddressConverter {
    public static CommonAddAddress convert(VipOrder orderInfo) {
        OrderMidwayInfo midWayPoint = null;
        List <OrderMidwayInfo> midWayPointList = orderInfo.getCustomerMidwayDTOS();
        // A midway stop is used only when the list holds exactly one non-null entry; with two or
        // more entries no midway address is built, and end becomes the final destination.
        if (midWayPointList != null && midWayPointList.size() == 1 && midWayPointList.get(0) != null) {
            midWayPoint = midWayPointList.get(0);
        }
        CommonAddAddress commonAddAddress = new CommonAddAddress();
        AddressInfo startAddress = new AddressInfo();
        // The start city code comes from getCostCity, while the city name comes from the base
        // info's start location through getStartCityName.
        startAddress.setCityCode(orderInfo.getCostCity());
        startAddress.setCityName(getStartCityName(orderInfo));
        startAddress.setLat(orderInfo.getOrderStartLt());
        startAddress.setLng(orderInfo.getOrderStartLg());
        startAddress.setTitle(orderInfo.getStartLoc());
        startAddress.setAdCode(orderInfo.getStartDistrictCode());
        startAddress.setAdName(orderInfo.getStartDistrict());
        startAddress.setPoiId(getStartPoiId(orderInfo));
        AddressInfo midWayAddress = null;
        if (midWayPoint != null) {
            midWayAddress = new AddressInfo();
            midWayAddress.setTitle(midWayPoint.getLoc());
            midWayAddress.setLat(midWayPoint.getLt());
            midWayAddress.setLng(midWayPoint.getLg());
            midWayAddress.setAdCode(midWayPoint.getDistrictCode());
            midWayAddress.setAdName(midWayPoint.getDistrictName());
            midWayAddress.setCityCode(midWayPoint.getCityCode());
            // The city name is read from getMidwayInfoList, which is a different list from the
            // getCustomerMidwayDTOS entry that supplied the other midway fields.
            midWayAddress.setCityName(getMidwayCityName(orderInfo));
            midWayAddress.setPoiId(midWayPoint.getPoiId());
        }
        AddressInfo endAddress = new AddressInfo();
        endAddress.setTitle(orderInfo.getEndLoc());
        endAddress.setLat(orderInfo.getOrderEndLt());
        endAddress.setLng(orderInfo.getOrderEndLg());
        endAddress.setCityCode(orderInfo.getEndCityCode());
        endAddress.setCityName(getEndCityName(orderInfo));
        endAddress.setAdName(orderInfo.getEndDistrict());
        endAddress.setAdCode(orderInfo.getEndDistrictCode());
        endAddress.setPoiId(getEndPoiId(orderInfo));
        commonAddAddress.setStart(startAddress);
        PathUrl pathUrlBean = new PathUrl();
        // Each of the five URLs is the EnvHelper base address followed by a fixed path, so all of
        // them follow whatever base the environment currently returns.
        pathUrlBean.setCheckCanCallUrl(EnvHelper.getBaseCap() + "cp-order/reachabilityDetection/1.0");
        pathUrlBean.setEstimateUrl(EnvHelper.getBaseCap() + "cp-order/priceEstimate/1.0");
        pathUrlBean.setOrderDetailUrl(EnvHelper.getBaseCap() + "cp-order/queryTripOrderDetail/1.0");
        pathUrlBean.setUpdateAddressUrl(EnvHelper.getBaseCap() + "cp-order/modifyDestination/1.0");
        pathUrlBean.setQueryDistanceAndTimeUrl(EnvHelper.getBaseCap() + "cp-order/queryMidPoints/1.0");
        commonAddAddress.setPathUrl(pathUrlBean);
        // With a midway stop, end holds the stop and theLastEnd holds the real destination;
        // without one, end is the destination and theLastEnd is left unset.
        if (midWayAddress != null) {
            commonAddAddress.setEnd(midWayAddress);
            commonAddAddress.setTheLastEnd(endAddress);
        } else {
            commonAddAddress.setEnd(endAddress);
        }
        // Status 3 or 8 gives source 3; any other status, for example 5, gives source 2.
        commonAddAddress.setSource(orderInfo.getOrderStatus() == 3 ||
                orderInfo.getOrderStatus() == 8 ? 3 : 2);
        commonAddAddress.setOrderType(orderInfo.getOrderType());
        commonAddAddress.setOrderStatus(orderInfo.getOrderStatus());
        commonAddAddress.setBiz(13);
        // Concatenating an empty string turns the order number into text.
        commonAddAddress.setOrderNo(orderInfo.getOrderNo() + "");
        // Read from the first entry even when the list has several; a null first entry is
        // skipped here.
        if (midWayPointList != null && midWayPointList.size() != 0 && midWayPointList.get(0) != null) {
            // arrived is true only for arriveStatus 2; with a null or empty list it is left unset
            // rather than set to false.
            commonAddAddress.setArrived(midWayPointList.get(0).getArriveStatus() == 2);
        }
        if (orderInfo.getExtInfo() != null) {
            // Left unset when the order carries no ext info.
            commonAddAddress.setAllowMultiDestModify(orderInfo.getExtInfo().isAllowMultiDestModify());
        }
        commonAddAddress.setDriverNo(orderInfo.getDriverNo());
        return commonAddAddress;
    }

    /**
     * Returns null when the base info or its end location is missing; orderInfo itself must not be
     * null.
     */
    public static String getEndCityName(VipOrder orderInfo) {
        if (orderInfo.getOrderBaseInfoDTO() != null && orderInfo.getOrderBaseInfoDTO().getEndLocation() != null) {
            return orderInfo.getOrderBaseInfoDTO().getEndLocation().getCityName();
        }
        return null;
    }

    /**
     * Reads the first entry of getMidwayInfoList and returns null when that list is null or empty;
     * unlike the POI getters, orderInfo must not be null.
     */
    public static String getMidwayCityName(VipOrder orderInfo) {
        if (orderInfo.getMidwayInfoList() != null && orderInfo.getMidwayInfoList().size() > 0) {
            return orderInfo.getMidwayInfoList().get(0).getCityName();
        }
        return null;
    }

    /**
     * Checks every step, including a null order, and returns null when any of them is missing.
     */
    private static String getEndPoiId(VipOrder orderInfo) {
        if (orderInfo != null && orderInfo.getOrderBaseInfoDTO() != null && orderInfo.getOrderBaseInfoDTO().getEndLocation() != null) {
            return orderInfo.getOrderBaseInfoDTO().getEndLocation().getPoiId();
        }
        return null;
    }

    /**
     * Same checks as getEndPoiId, applied to the start location.
     */
    private static String getStartPoiId(VipOrder orderInfo) {
        if (orderInfo != null && orderInfo.getOrderBaseInfoDTO() != null && orderInfo.getOrderBaseInfoDTO().getStartLocation() != null) {
            return orderInfo.getOrderBaseInfoDTO().getStartLocation().getPoiId();
        }
        return null;
    }

    /**
     * Returns null when the base info or its start location is missing; orderInfo itself must not
     * be null.
     */
    public static String getStartCityName(VipOrder orderInfo) {
        if (orderInfo.getOrderBaseInfoDTO() != null && orderInfo.getOrderBaseInfoDTO().getStartLocation() != null) {
            return orderInfo.getOrderBaseInfoDTO().getStartLocation().getCityName();
        }
        return null;
    }
}
