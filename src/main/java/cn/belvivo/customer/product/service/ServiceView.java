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
    void onOrderStart();
    void setCancelEnabled(boolean enabled);
    boolean isCancelable();
    boolean isHaveDrive();
    boolean isOnService();
    void showWaitInfo(WaitInfo waitInfo);
    void refreshOrder();
    void moveMapTo(double lat, double lng);
    boolean isDriverAssigned();
    void showConfirmMessage(ConfirmMessageInfo confirmMessageInfo);
    Activity getActivity();
    int getServiceStatus();
    void showCancelFallback();
    void showTripService(TripServiceInfo tripServiceInfo);
    void showPopUp(CommonPopUpInfo ppinfo);
    void showTips(boolean canDisplayTips,String dateTime);
    void showCarpoolOrders(List<CarpoolServiceOrder> serviceOrders);
    /**
     * polling is passed along with the position.
     */
    void updateLocation(double preLat,double preLng,int orientation,String address,int polling);

    /** The driver's position from the location polling. */
    void updateDriverLocation(double latitude, double longitude);

    /** The relay (dispatch) point of the next order: where it is, its type, tip and countdown. */
    void onRelayPointLoaded(double latitude, double longitude, int type, String tips, int seconds);

    /** Result of checking the route the passenger selected. */
    void onSelectRouteChecked(boolean success, String msg);

    void showCarpoolOrdersError();

    /** Whether the page polls (is visible); polling stops while it is not. */
    boolean isPolling();

    boolean isOrderShown();

    boolean isInTrip();

    int getRealDispatchType();

    /** The order could not be loaded. */
    void onOrderLoadFailed();

    /** The relay point already loaded, or null. */
    CaocaoLatLng getRelayPoint();
}
