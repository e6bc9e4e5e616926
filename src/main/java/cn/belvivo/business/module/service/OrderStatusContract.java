package cn.belvivo.business.module.service;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import cn.belvivo.business.dto.response.BusinessTripJouryInfo;
import cn.belvivo.business.dto.response.OrderDetails;

/**
 * The service page of an official-car order: its status, the driver on the way, the trip under way.
 */
public interface OrderStatusContract {

    interface OrderStatusView {
        void updateDriverLocation(CaocaoLatLng driverLocation, double direction);

        void showTripJourney(BusinessTripJouryInfo info);

        void onOrderUpdated(OrderDetails info);

        /** The driver's order status (and driver) as the driver's position reports them. */
        void onDriverStatusChanged(int newOrderStatus, long driverNo);
    }
}
