/*
 * Callbacks through which loaded travel info and driver route detail are handed to a module.
 */
package cn.belvivo.rideshare.order.detail.presenter;

import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;

public interface OrderModuleContract {

    void onTravelInfoUpdated(OrderTravelInfo travelInfo);

    void onRouteDetailLoaded(DriverRouteDetailDTO dto);

}
