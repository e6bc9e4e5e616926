/*
 * Converts a VipOrder into a CommonAddAddress that carries the start, an optional single waypoint,
 * the final destination, a set of service URLs and order metadata. convert builds each point as an
 * AddressInfo. Start and end city names and POI ids come from the order's OrderBaseInfoDTO through
 * the helper methods, which return null instead of failing when that DTO or its location is
 * absent. Nothing is kept between calls, so each conversion depends only on the order passed in
 * and on EnvHelper.getBaseCap().
 */
package cn.belvivo.vip.address;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.CommonAddAddress;
import cn.belvivo.common.travel.model.PathUrl;
import cn.belvivo.common.travel.model.order.OrderMidwayInfo;
import cn.belvivo.common.travel.model.order.VipOrder;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import java.util.List;

public class OrderAddressMapper {

  public OrderAddressMapper() {}

  public static CommonAddAddress convert(VipOrder orderDetailInfo) {
    List<OrderMidwayInfo> midwayInfoList = orderDetailInfo.getCustomerMidwayDTOS();
    OrderMidwayInfo mWaypoint = null;
    // A waypoint is taken only when the list has exactly one non-null entry; with two or more
    // entries the order is mapped as if it had none, and the end slot gets the final destination.
    if (midwayInfoList != null && midwayInfoList.size() == 1 && midwayInfoList.get(0) != null) {
      mWaypoint = midwayInfoList.get(0);
    }

    CommonAddAddress mCommonAddAddress = new CommonAddAddress();

    AddressInfo mStart = new AddressInfo();
    // The start city code is read from the order's cost city, not from a start-location field.
    mStart.setCityCode(orderDetailInfo.getCostCity());
    mStart.setCityName(getStartCityName(orderDetailInfo));
    mStart.setLat(orderDetailInfo.getOrderStartLt());
    mStart.setLng(orderDetailInfo.getOrderStartLg());
    mStart.setTitle(orderDetailInfo.getStartLoc());
    mStart.setAdCode(orderDetailInfo.getStartDistrictCode());
    mStart.setAdName(orderDetailInfo.getStartDistrict());
    mStart.setPoiId(getStartPoiId(orderDetailInfo));

    AddressInfo mEnd = null;
    if (mWaypoint != null) {
      mEnd = new AddressInfo();
      mEnd.setTitle(mWaypoint.getLoc());
      mEnd.setLat(mWaypoint.getLt());
      mEnd.setLng(mWaypoint.getLg());
      mEnd.setAdCode(mWaypoint.getDistrictCode());
      mEnd.setAdName(mWaypoint.getDistrictName());
      mEnd.setCityCode(mWaypoint.getCityCode());
      // The city name comes from the first entry of getMidwayInfoList, a different list from
      // getCustomerMidwayDTOS, which supplies the waypoint's other fields.
      mEnd.setCityName(getMidwayCityName(orderDetailInfo));
      mEnd.setPoiId(mWaypoint.getPoiId());
    }

    AddressInfo mTheLastEnd = new AddressInfo();
    mTheLastEnd.setTitle(orderDetailInfo.getEndLoc());
    mTheLastEnd.setLat(orderDetailInfo.getOrderEndLt());
    mTheLastEnd.setLng(orderDetailInfo.getOrderEndLg());
    mTheLastEnd.setCityCode(orderDetailInfo.getEndCityCode());
    mTheLastEnd.setCityName(getEndCityName(orderDetailInfo));
    mTheLastEnd.setAdName(orderDetailInfo.getEndDistrict());
    mTheLastEnd.setAdCode(orderDetailInfo.getEndDistrictCode());
    mTheLastEnd.setPoiId(getEndPoiId(orderDetailInfo));

    mCommonAddAddress.setStart(mStart);
    PathUrl url = new PathUrl();
    // These URLs are rebuilt on every call from the current EnvHelper.getBaseCap() prefix, so they
    // follow whichever environment that call reports.
    url.setCheckCanCallUrl(EnvHelper.getBaseCap() + "order/reachabilityDetection/1.0");
    url.setEstimateUrl(EnvHelper.getBaseCap() + "bps/priceEstimate/2.0");
    url.setOrderDetailUrl(EnvHelper.getBaseCap() + "bps/queryOrderDetail/3.0");
    url.setUpdateAddressUrl(EnvHelper.getBaseCap() + "bps/modifyDestination/1.0");
    url.setQueryDistanceAndTimeUrl(EnvHelper.getBaseCap() + "bps/queryMidPoints/1.0");
    mCommonAddAddress.setPathUrl(url);
    // With a waypoint, end holds the waypoint and theLastEnd holds the real destination; without
    // one, end holds the destination and theLastEnd is left unset.
    if (mEnd != null) {
      mCommonAddAddress.setEnd(mEnd);
      mCommonAddAddress.setTheLastEnd(mTheLastEnd);
    } else {
      mCommonAddAddress.setEnd(mTheLastEnd);
    }
    // 订单状态为3或8时传3，否则传2
    mCommonAddAddress.setSource(
        (orderDetailInfo.getOrderStatus() == 3 || orderDetailInfo.getOrderStatus() == 8 ? 1 : 0) == 0 ? 2 : 3);
    mCommonAddAddress.setOrderType(orderDetailInfo.getOrderType());
    mCommonAddAddress.setOrderStatus(orderDetailInfo.getOrderStatus());
    mCommonAddAddress.setBiz(1);
    // Appending an empty string turns the order number into its string form.
    mCommonAddAddress.setOrderNo(orderDetailInfo.getOrderNo() + "");
    List<OrderMidwayInfo> customerMidwayDTOS = orderDetailInfo.getCustomerMidwayDTOS();
    // Arrival status is read from the first entry even when several exist. When the list is null
    // or empty, or its first entry is null, arrived is never set.
    if (customerMidwayDTOS != null && customerMidwayDTOS.size() != 0 && customerMidwayDTOS.get(0) != null) {
      mCommonAddAddress.setArrived(customerMidwayDTOS.get(0).getArriveStatus() == 2);
    }
    mCommonAddAddress.setDriverNo(orderDetailInfo.getDriverNo());
    return mCommonAddAddress;
  }

  /**
   * Returns null when the base info or its end location is missing; the order itself must not be
   * null.
   */
  public static String getEndCityName(VipOrder orderDetailInfo) {
    if (orderDetailInfo.getOrderBaseInfoDTO() != null
        && orderDetailInfo.getOrderBaseInfoDTO().getEndLocation() != null) {
      return orderDetailInfo.getOrderBaseInfoDTO().getEndLocation().getCityName();
    }
    return null;
  }

  /**
   * Returns null for a null or empty list; otherwise the first entry's city name, even when the
   * list holds several entries.
   */
  public static String getMidwayCityName(VipOrder orderDetailInfo) {
    if (orderDetailInfo.getMidwayInfoList() != null
        && orderDetailInfo.getMidwayInfoList().size() > 0) {
      return orderDetailInfo.getMidwayInfoList().get(0).getCityName();
    }
    return null;
  }

  /**
   * Unlike the city-name helpers, this also accepts a null order and returns null for it.
   */
  private static String getEndPoiId(VipOrder orderDetailInfo) {
    if (orderDetailInfo == null || orderDetailInfo.getOrderBaseInfoDTO() == null) {
      return null;
    }
    if (orderDetailInfo.getOrderBaseInfoDTO().getEndLocation() != null) {
      return orderDetailInfo.getOrderBaseInfoDTO().getEndLocation().getPoiId();
    }
    return null;
  }

  private static String getStartPoiId(VipOrder orderDetailInfo) {
    if (orderDetailInfo == null || orderDetailInfo.getOrderBaseInfoDTO() == null) {
      return null;
    }
    if (orderDetailInfo.getOrderBaseInfoDTO().getStartLocation() != null) {
      return orderDetailInfo.getOrderBaseInfoDTO().getStartLocation().getPoiId();
    }
    return null;
  }

  /**
   * Same lookup as getEndCityName, but on the start location.
   */
  public static String getStartCityName(VipOrder orderDetailInfo) {
    if (orderDetailInfo.getOrderBaseInfoDTO() != null
        && orderDetailInfo.getOrderBaseInfoDTO().getStartLocation() != null) {
      return orderDetailInfo.getOrderBaseInfoDTO().getStartLocation().getCityName();
    }
    return null;
  }
}
