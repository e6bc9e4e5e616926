/*
 * Declares what the in-service order screen must offer on top of WaitView<ServiceOrder>. Most
 * methods push data onto the screen: relay and navigation routes, driver positions, order status,
 * tips, dialogs, pop-ups, pictures, and share or equity entries. A few read state back: whether
 * the map is ready, whether navigation is running, whether the order is active, and the hosting
 * Activity. One method, showJourneyContainerPopUpTip, is noted as used by JourneyPresenter.
 */
package cn.belvivo.zy.product.service;

import android.app.Activity;

import cn.belvivo.common.order.base.wait.WaitView;
import cn.belvivo.common.travel.model.CommonPopUpInfo;
import cn.belvivo.common.travel.model.ConfirmMessageInfo;
import cn.belvivo.common.travel.model.EntranceShareInfo;
import cn.belvivo.common.travel.model.PickNaviPathInfo;
import cn.belvivo.common.travel.model.RelayLocation;
import cn.belvivo.common.travel.model.TripServiceInfo;
import cn.belvivo.common.travel.model.UserEquityDisplayInfo;
import cn.belvivo.zy.model.RealPictureInfo;
import cn.belvivo.zy.model.WaitInfo;
import cn.belvivo.zy.model.api.BpsAggregationResult;
import cn.belvivo.zy.model.api.OptionalRouteInfo;
import cn.belvivo.zy.model.ui.ServiceOrder;

import java.util.List;

public interface ServiceOrderView extends WaitView<ServiceOrder> {
    /**
     * The relay route is drawn from the point list, and the int type, order number, order status
     * and destOrderNo travel with it.
     */
    void showRelayRoute(List<RelayLocation.Point> points, int type, String orderNo, int orderStatus, String destOrderNo);
    void hideRoutePreview();
    void showServiceInfo(TripServiceInfo serviceInfo);
    void setWaiting2(boolean waiting);
    void showDriverTip(String title);
    void showTip(String title);

    void showAggregation(BpsAggregationResult result);

    void showRealPicture(RealPictureInfo realPictureInfo);

    void showOrderStatus(String title, String content, int status);

    void showCallDialog(String phone, String title);

    void setCancelEnabled(boolean enabled, String msg);

    void hideLoading();

    /**
     * One of two overloads: this one carries a driverNo and a text, and the one further down takes
     * only coordinates, so an implementation must handle both.
     */
    void moveDriverMarker(String driverNo, double lat, double lng, String text);

    void showOptionalRoute(OptionalRouteInfo route);

    void setPageState(int type);

    void showPictureGuide(RealPictureInfo realPictureInfo);

    /**
     * One of three boolean queries, with isNavigating and isOrderActive, that return screen state
     * instead of drawing.
     */
    boolean isMapReady();

    void setShareEnabled(boolean enabled);

    void showOrderDialog(String title, String msg);

    void showConfirmDialog(ConfirmMessageInfo msg);

    void dismissDialog();

    void setBottomMessage(boolean show, String msg);

    boolean isNavigating();

    void moveMapCenter(double lat, double lng);

    void refreshOrder();

    void showWaitTip(String title, String tip);

    void showCancelFallback();

    /**
     * Exposes the hosting Activity to whoever holds this view.
     */
    Activity getActivity();

    void showEstimateTip(String msg);

    void showNotice(boolean show, String msg);

    /**
     * Takes the same arguments as the four-argument moveDriverMarker but is declared as a separate
     * entry point.
     */
    void showDriverLocation(String driverNo, double lat, double lng, String text);

    void showWaitInfo(WaitInfo waitInfo);

    void showShareEntrance(boolean show, EntranceShareInfo info);

    void showEquityInfo(UserEquityDisplayInfo equityInfo);

    void showMessage(String message);

    void showAlert(String title, String message);

    void hideAll();

    /**
     * showPopUp and showPopUpDialog take the same CommonPopUpInfo, so the caller decides which
     * presentation is used.
     */
    void showPopUp(CommonPopUpInfo info);

    void showPopUpDialog(CommonPopUpInfo info);

    void showToast(String content);

    void showNaviPath(PickNaviPathInfo naviPath);

    boolean isOrderActive();

    // Called by JourneyPresenter.
    void showJourneyContainerPopUpTip(String content);

    void showExtractPicture(String picUrl, double lat, double lng, String taskId);

    void showSignedTip(String content, String containerIds);

    void hideWaitState();

    void showServiceOrder(ServiceOrder order);

    void moveDriverMarker(double lat, double lng);

    void setPriceCalculated(boolean calculated);

    void onOrderRequestResult(boolean success, String message);
}
