package cn.belvivo.customer.product.service;

import android.app.Activity;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import cn.belvivo.common.order.base.wait.WaitView;
import cn.belvivo.common.travel.model.CommonPopUpInfo;
import cn.belvivo.customer.model.CarpoolServiceOrder;
import cn.belvivo.customer.model.WaitInfo;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.model.ui.ServiceOrder;
import cn.belvivo.vip.DTO.TripServiceInfo;

import java.util.List;

/**
 * Callbacks the service-stage presenter uses to drive the trip screen, covering cancel state,
 * driver status, map position and popups.
 */
public interface ServiceView extends WaitView<ServiceOrder> {
    /** The carpool service orders could not be loaded, or there are none. */
    void showCarpoolOrdersError();
    /** Switches the car's "moving" display in the map info window. */
    void setDriverMotionDisplay(boolean enabled);
    /** Whether the page polls (is visible); polling stops while it is not. */
    boolean isPolling();
    /** Whether the passenger waits at the relay point for the next order (dispatch type 1). */
    boolean isPassengerWaiting();
    boolean isInTrip();
    void showWaitInfo(WaitInfo waitInfo);
    void refreshOrder();
    /** The driver's position from the location polling. */
    void updateDriverLocation(double latitude, double longitude);
    boolean isOrderShown();
    void showConfirmMessage(ConfirmMessageInfo confirmMessageInfo);
    Activity getActivity();
    int getRealDispatchType();
    void showCancelFallback();
    void showTripService(TripServiceInfo tripServiceInfo);
    void showPopUp(CommonPopUpInfo ppinfo);
    /** Result of checking the route the passenger selected. */
    void onSelectRouteChecked(boolean success, String msg);
    void showCarpoolOrders(List<CarpoolServiceOrder> serviceOrders);

    /** The relay (dispatch) point of the next order: where it is, its type, tip and countdown. */
    void onRelayPointLoaded(double latitude, double longitude, int type, String tips, int seconds);

    /** The order could not be loaded. */
    void onOrderLoadFailed();

    /** The relay point already loaded, or null. */
    CaocaoLatLng getRelayPoint();
}
