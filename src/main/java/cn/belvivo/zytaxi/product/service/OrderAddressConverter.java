/*
 * Converts a VipOrder into the CommonAddAddress used for address editing, covering the start
 * point, an optional single stop, the final destination and order metadata. toCommonAddress reads
 * coordinates and titles straight from the order. It takes city names and the end POI from the
 * nested base-info locations through the helper getters, which return null when a nested object is
 * missing. When a stop exists it becomes the end, and the real destination moves to theLastEnd.
 */
package cn.belvivo.zytaxi.product.service;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.CommonAddAddress;
import cn.belvivo.common.travel.model.order.OrderMidwayInfo;
import cn.belvivo.common.travel.model.order.VipOrder;

import java.util.List;

public class OrderAddressConverter {


    public static CommonAddAddress toCommonAddress(VipOrder vipOrder) {

        List<OrderMidwayInfo> midwayInfoList = vipOrder.getCustomerMidwayDTOS();

        OrderMidwayInfo midway = null;
        // A stop is built only when the list has exactly one entry. With no entries or several, no
        // stop is set and the end address is the final destination.
        if (midwayInfoList != null && midwayInfoList.size() == 1) {
            midway = midwayInfoList.get(0);
        }

        CommonAddAddress commonAddress = new CommonAddAddress();

        AddressInfo startAddress = new AddressInfo();
        startAddress.setCityCode(vipOrder.getCostCity());//出发城市
        startAddress.setCityName(getStartCityName(vipOrder));//出发城市
        startAddress.setLat(vipOrder.getOrderStartLt());
        startAddress.setLng(vipOrder.getOrderStartLg());
        startAddress.setTitle(vipOrder.getStartLoc());

        AddressInfo midwayAddress = null;
        if (midway != null) {

            midwayAddress = new AddressInfo();
            midwayAddress.setTitle(midway.getLoc());
            midwayAddress.setLat(midway.getLt());
            midwayAddress.setLng(midway.getLg());
            midwayAddress.setAdCode(midway.getDistrictCode());
            midwayAddress.setAdName(midway.getDistrictName());
            midwayAddress.setCityCode(midway.getCityCode());
            // The stop's city name comes from getMidwayInfoList, a different list from the one the
            // stop's other fields are read from.
            midwayAddress.setCityName(getMidwayCityName(vipOrder));
            midwayAddress.setPoiId(midway.getPoiId());
        }

        AddressInfo endAddress = new AddressInfo();
        endAddress.setTitle(vipOrder.getEndLoc());
        endAddress.setLat(vipOrder.getOrderEndLt());
        endAddress.setLng(vipOrder.getOrderEndLg());
        endAddress.setCityCode(vipOrder.getEndCityCode());
        endAddress.setCityName(getEndCityName(vipOrder));
        endAddress.setAdName(vipOrder.getEndDistrict());
        endAddress.setAdCode(vipOrder.getEndDistrictCode());
        endAddress.setPoiId(getEndPoiId(vipOrder));

        commonAddress.setStart(startAddress);

        // With a stop, end holds the stop and theLastEnd holds the destination. Without one,
        // theLastEnd is never set.
        if (midwayAddress != null) {
            commonAddress.setEnd(midwayAddress);
            commonAddress.setTheLastEnd(endAddress);
        } else {
            commonAddress.setEnd(endAddress);
        }

        // Order status 3 or 8 gives source 3, and any other status gives source 2.
        boolean isMidway = (vipOrder.getOrderStatus() == 3 || vipOrder.getOrderStatus() == 8);
        commonAddress.setSource(isMidway ? 3 : 2);
        commonAddress.setOrderType(vipOrder.getOrderType());
        commonAddress.setOrderNo(vipOrder.getOrderNo() +"");

        // The arrival flag is read from the first stop whenever the list is non-empty, even if it
        // has several entries. An arrive status of 2 sets it true and any other value sets it
        // false. With no stops the flag is left unset.
        if (midwayInfoList != null && midwayInfoList.size() != 0 && midwayInfoList.get(0) != null) {
                commonAddress.setArrived(midwayInfoList.get(0).getArriveStatus() == 2);
        }
        if (vipOrder.getExtInfo() != null) {
            commonAddress.setAllowMultiDestModify(vipOrder.getExtInfo().isAllowMultiDestModify());
        }
        return commonAddress;
    }

    public static String getEndCityName(VipOrder vipOrder) {

        if (vipOrder.getOrderBaseInfoDTO() != null && vipOrder.getOrderBaseInfoDTO().getEndLocation() != null) {
            return vipOrder.getOrderBaseInfoDTO().getEndLocation().getCityName();
        }
        return null;
    }

    public static String getMidwayCityName(VipOrder vipOrder) {
        if (vipOrder.getMidwayInfoList() != null && vipOrder.getMidwayInfoList().size() > 0) {
            return vipOrder.getMidwayInfoList().get(0).getCityName();
        }
        return null;
    }

    private static String getEndPoiId(VipOrder vipOrder) {
        if (vipOrder != null && vipOrder.getOrderBaseInfoDTO() != null && vipOrder.getOrderBaseInfoDTO().getEndLocation() != null) {
            return vipOrder.getOrderBaseInfoDTO().getEndLocation().getPoiId();
        }

        return null;
    }

    public static String getStartCityName(VipOrder vipOrder) {
        if (vipOrder.getOrderBaseInfoDTO() != null && vipOrder.getOrderBaseInfoDTO().getStartLocation() != null) {
            return vipOrder.getOrderBaseInfoDTO().getStartLocation().getCityName();
        }
        return null;
    }

}
