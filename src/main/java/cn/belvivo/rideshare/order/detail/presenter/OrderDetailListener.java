/*
 * Receives travel info, route points, route detail, errors and passenger location from
 * InvitePassengerPresenterImpl, which casts its view to this type.
 */
package cn.belvivo.rideshare.order.detail.presenter;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.PersonalLocationInfo;

import java.util.List;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

public interface OrderDetailListener extends BaseView {
    void onTravelInfoResult(boolean success, String errorMsg, OrderTravelInfo travelInfo);

    void onRoutePoints(boolean success, String error, List<CaocaoLatLng> routePoints);

    void onRouteDetailResult(DriverRouteDetailDTO dto);

    void onError(String error);

    /**
     * needOrientationSensor on location is true for device fixes and false for server replies.
     */
    void onPersonalLocation(boolean success, String error, PersonalLocationInfo location);
}
