/*
 * Shows a zy order's state, driver, car and both ends on a map-less page and relays the
 * presenter's callbacks onto a few TextViews. onViewCreated reads the order from the arguments,
 * shows it and asks JourneyPresenter for its state and the driver-card menu. Later orders come
 * back through showServiceOrder, which also starts the urge-driver flow and pick-up route polling
 * while the driver is on the way. Every tip-like callback writes into one shared tip view, so the
 * last call wins. Choosing the cancel entry in the menu opens CancelConfirmDialog, and either
 * outcome asks for the order again.
 */
package cn.belvivo.zy.product.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.router.facade.annotation.Route;

import com.alibaba.fastjson.JSON;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.travel.model.CommonPopUpInfo;
import cn.belvivo.common.travel.model.ConfirmMessageInfo;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.EntranceShareInfo;
import cn.belvivo.common.travel.model.PickNaviPathInfo;
import cn.belvivo.common.travel.model.RelayLocation;
import cn.belvivo.common.travel.model.TripServiceInfo;
import cn.belvivo.common.travel.model.UserEquityDisplayInfo;
import cn.belvivo.common.travel.model.ui.BaseDriverInfo;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.travel.widget.driver.menu.DriverMenuView;
import cn.belvivo.zy.cancel.dialog.CancelConfirmDialog;
import cn.belvivo.zy.cancel.dialog.OrderStatusCallback;
import cn.belvivo.zy.cancel.dialog.OrderStatusInfo;
import cn.belvivo.zy.R;
import cn.belvivo.zy.model.RealPictureInfo;
import cn.belvivo.zy.model.WaitInfo;
import cn.belvivo.zy.model.api.BpsAggregationResult;
import cn.belvivo.zy.model.api.OptionalRouteInfo;
import cn.belvivo.zy.model.ui.ServiceOrder;
import cn.belvivo.zy.cache.ConfigPrefs;
import cn.belvivo.zy.product.service.dialog.ServiceNoticeDialog;
import cn.belvivo.zy.product.service.dialog.SpecialCarDialog;
import cn.belvivo.zy.product.service.urgedriver.UrgeDriverManager;
import cn.belvivo.common.travel.widget.UrgeDriverView;

import java.util.List;

/**
 * The zy in-trip page, written from its callers: OrderJumpUtils opens it by route with the order under "order"
 * (and the jump's "extInfo"), ZyTripDetailFragment through newInstance, and JourneyPresenter drives it through
 * ServiceOrderView. In this plain form it has no map: it shows the order's state, its driver and car and the
 * two ends, and the presenter's tips, and asks the presenter for the order again (queryTripOrderDetail).
 */
@Route(path = "/zy/servicePage")
public class ZyServiceFragment extends BaseFragment<JourneyPresenter> implements ServiceOrderView {

    /**
     * The order last shown, or null until showServiceOrder first accepts one. isOrderActive,
     * refreshOrder, showCancelDialog and the pop-ups all depend on it.
     */
    private ServiceOrder order;
    private DriverMenuView<DriverMenuInfo> driverMenuView;
    /**
     * Kept so a second cancel tap is refused while a dialog is showing, and so onDestroy can close
     * it.
     */
    private CancelConfirmDialog cancelDialog;
    private TextView titleView;
    private TextView subtitleView;
    private TextView driverView;
    private TextView carView;
    private TextView startView;
    private TextView endView;
    private TextView tipView;
    /**
     * Stays true for the fragment's lifetime, so showJourneyPopUp is requested only for the first
     * order shown, even as later refreshes arrive.
     */
    private boolean popUpsAsked;
    /**
     * Each pop-up kind keeps its own reference, so a new one first closes the previous one of that
     * kind.
     */
    private ServiceNoticeDialog touchPointDialog;
    private SpecialCarDialog specialCarDialog;
    /**
     * Created in onViewCreated and used by showServiceOrder and showNaviPath, both of which assume
     * it exists.
     */
    private UrgeDriverManager urgeDriverManager;

    /**
     * Puts the order under the same "order" key that routed opens use, so both entry paths reach
     * onViewCreated the same way.
     */
    public static ZyServiceFragment newInstance(ServiceOrder order) {
        ZyServiceFragment fragment = new ZyServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected JourneyPresenter initPresenter() {
        return new JourneyPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zy_fra_service, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.zy_service_title);
        subtitleView = view.findViewById(R.id.zy_service_subtitle);
        driverView = view.findViewById(R.id.zy_service_driver);
        carView = view.findViewById(R.id.zy_service_car);
        startView = view.findViewById(R.id.zy_service_start);
        endView = view.findViewById(R.id.zy_service_end);
        tipView = view.findViewById(R.id.zy_service_tip);
        // This must run before showServiceOrder below, which calls the manager when the order's
        // status is 1 or 2 and above.
        urgeDriverManager = new UrgeDriverManager(requireActivity());
        urgeDriverManager.setUrgeView((UrgeDriverView) view.findViewById(R.id.zy_service_urge));
        // With no arguments or no order, the page stays empty. No request is made and
        // driverMenuView stays null, so the menu callbacks do nothing.
        ServiceOrder passed = getArguments() == null ? null : (ServiceOrder) getArguments().getSerializable("order");
        if (passed != null) {
            showServiceOrder(passed);
            mPresenter.loadOrderState(passed.getOrderNo());
            // The driver card's menu (bps/journeyCardInfo): cancelling (card 21) opens the cancel confirm.
            driverMenuView = view.findViewById(R.id.driverMenuView);
            driverMenuView.setOnMenuItemClickListener(item -> {
                // Any other menu tag is ignored here.
                if (item.getMenuTag() == 21) {
                    showCancelDialog();
                }
            });
            mPresenter.loadDriverMenu(passed.getOrderNo(), passed.getDemandNo(), passed.getRealOrderStatus(), passed.getOrderType());
        }
    }

    @Override
    public void showServiceOrder(ServiceOrder serviceOrder) {
        // A call that arrives before the views exist is dropped entirely, and order is not
        // updated.
        if (serviceOrder == null || titleView == null) {
            return;
        }
        // Stored first, so the pop-up, cancel and refresh paths see the order that was just drawn.
        order = serviceOrder;
        titleView.setText(serviceOrder.getCardTitle());
        subtitleView.setText(serviceOrder.getCardSubTitle());
        BaseDriverInfo driver = serviceOrder.getDriverInfo();
        driverView.setText(driver == null ? "" : driver.getDriverName());
        // Empty parts are skipped. For example, colour "white", no brand and number "AB123" give
        // "white AB123".
        carView.setText(driver == null ? "" : join(driver.getCarColor(), driver.getCarBrand(), driver.getCarNumber()));
        startView.setText(serviceOrder.getStartLoc());
        endView.setText(serviceOrder.getEndLoc());
        if (!popUpsAsked) {
            // The pop-ups due on the trip page (touch point, special car, ...) are asked once per page.
            popUpsAsked = true;
            mPresenter.showJourneyPopUp(serviceOrder.getOrderNo(), serviceOrder.getDemandNo(), serviceOrder.getOrderType(),
                    serviceOrder.getRealOrderStatus(), serviceOrder.getCostCity(), serviceOrder.getCarCategory(),
                    serviceOrder.getDriverLevelDowngrade(), serviceOrder.getLevelVipUpgrade(),
                    serviceOrder.getOrderStartLt(), serviceOrder.getOrderStartLg());
        }
        // Status 1 turns on urging and route polling; 2 or more hides the urge view; anything
        // below 1 changes neither. Each status-1 order that is shown repeats both the urge query
        // and the polling request.
        if (serviceOrder.getUiOrderStatus() == 1) {
            // The driver is on the way: the urge-driver icon is offered while the driver's route
            // (polled by the presenter, shown in showNaviPath) says the pick-up is near.
            urgeDriverManager.setWaitAndDispatchComplete(true);
            urgeDriverManager.queryUrgeDriverInfo(serviceOrder.getOrderNo(), serviceOrder.getCostCity());
            mPresenter.startPickNaviPolling(serviceOrder);
        } else if (serviceOrder.getUiOrderStatus() >= 2) {
            urgeDriverManager.dismissUrgeView();
        }
    }

    /**
     * The backend's pop-up for the trip: a touch point picture (ServiceNoticeDialog) or the
     * special-car offer (SpecialCarDialog), as the customer trip page shows them.
     */
    private void showPopUpContent(CommonPopUpInfo popUpInfo) {
        // Only the first content entry is used. A missing order, list or first entry shows
        // nothing.
        if (popUpInfo == null || order == null || popUpInfo.getPopUpContentDTOList() == null
                || popUpInfo.getPopUpContentDTOList().isEmpty() || popUpInfo.getPopUpContentDTOList().get(0) == null) {
            return;
        }
        CommonPopUpInfo.Content content = popUpInfo.getPopUpContentDTOList().get(0);
        if ("touchPoint".equals(content.getPopUpSubType())) {
            // Any touch-point dialog still open is closed first, so only one is ever on screen.
            if (touchPointDialog != null && touchPointDialog.isShowing()) {
                touchPointDialog.dismiss();
            }
            touchPointDialog = new ServiceNoticeDialog(getActivity(), content.getPicUrl(), order.getRealOrderStatus(), order.getOrderNo());
            touchPointDialog.show();
            // Records that the touch point was shown, keyed by order number and raw status.
            ConfigPrefs.setShowOrderTouchPoint(order.getOrderNo(), order.getRealOrderStatus());
        } else if ("specialCarPop".equals(content.getPopUpSubType())) {
            // With no extendsMap, the switch counts as not selected.
            boolean selected = popUpInfo.getExtendsMap() != null && popUpInfo.getExtendsMap().isSelectedSwitch();
            if (specialCarDialog != null && specialCarDialog.isShowing()) {
                specialCarDialog.dismiss();
            }
            specialCarDialog = new SpecialCarDialog(getActivity(), content, order.getDriverLevelDowngrade(), selected, false);
            specialCarDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Each dialog is checked for null because any of them may never have been created on this
        // page.
        if (touchPointDialog != null && touchPointDialog.isShowing()) {
            touchPointDialog.dismiss();
        }
        if (specialCarDialog != null && specialCarDialog.isShowing()) {
            specialCarDialog.dismiss();
        }
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Joins the non-empty parts with single spaces; null and empty parts add nothing, and no parts
     * give "".
     */
    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : " ").append(part);
            }
        }
        return text.toString();
    }

    public ServiceOrder getOrder() {
        return order;
    }

    @Override
    public void showOrderInfo(ServiceOrder order) {
        showServiceOrder(order);
    }

    @Override
    public void refreshOrder() {
        // Before any order has been shown, there is nothing to ask for, so this does nothing.
        if (order != null) {
            mPresenter.loadOrderState(order.getOrderNo());
        }
    }

    /**
     * All tip callbacks funnel through here into one TextView, so a later call overwrites an
     * earlier tip. Calls made before onViewCreated are ignored.
     */
    private void setTip(String tip) {
        if (tipView != null) {
            tipView.setText(tip);
        }
    }

    /** Shows the tip the driver menu (its JSON text) carries: its entries' content, nothing when none has one. */
    @Override
    public void showTip(String menuJson) {
        // Each entry with content becomes one line. For example, entries "A", "" and "B" give
        // "A\nB". Null or empty JSON clears the tip.
        StringBuilder tip = new StringBuilder();
        if (!TextUtils.isEmpty(menuJson)) {
            for (DriverMenu menu : JSON.parseArray(menuJson, DriverMenu.class)) {
                if (!TextUtils.isEmpty(menu.getContent())) {
                    tip.append(tip.length() > 0 ? "\n" : "").append(menu.getContent());
                }
            }
        }
        setTip(tip.toString());
    }

    @Override
    public void showDriverTip(String title) {
        setTip(title);
    }

    @Override
    public void showWaitTip(String title, String tip) {
        // The tip text takes priority over the title whenever it is non-empty.
        setTip(TextUtils.isEmpty(tip) ? title : tip);
    }

    @Override
    public void showEstimateTip(String msg) {
        setTip(msg);
    }

    @Override
    public void showNotice(boolean show, String msg) {
        // When show is false, the shared tip is cleared, whatever another callback put there.
        setTip(show ? msg : "");
    }

    @Override
    public void setBottomMessage(boolean show, String msg) {
        setTip(show ? msg : "");
    }

    @Override
    public void showOrderStatus(String title, String content, int status) {
        // The status argument is not used; only the title and subtitle change.
        if (titleView != null) {
            titleView.setText(title);
            subtitleView.setText(content);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showMessage(message);
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showMessage(content);
    }

    @Override
    public void showAlert(String title, String message) {
        setTip(TextUtils.isEmpty(message) ? title : message);
    }

    @Override
    public void showOrderDialog(String title, String msg) {
        setTip(msg);
    }

    @Override
    public void showError() {
        setTip("");
    }

    @Override
    public void hideAll() {
        setTip("");
    }

    @Override
    public boolean isOrderActive() {
        // True only while the fragment is attached and an order has been shown.
        return isAdded() && order != null;
    }

    // This plain page draws no map, so the presenter skips map drawing and navigation.
    @Override
    public boolean isMapReady() {
        return false;
    }

    @Override
    public boolean isNavigating() {
        return false;
    }

    @Override
    public void showRelayRoute(List<RelayLocation.Point> points, int type, String orderNo, int orderStatus, String destOrderNo) {
    }

    @Override
    public void hideRoutePreview() {
    }

    @Override
    public void moveDriverMarker(String driverNo, double lat, double lng, String text) {
    }

    @Override
    public void moveDriverMarker(double lat, double lng) {
    }

    @Override
    public void showDriverLocation(String driverNo, double lat, double lng, String text) {
    }

    @Override
    public void moveMapCenter(double lat, double lng) {
    }

    @Override
    public void showOptionalRoute(OptionalRouteInfo route) {
    }

    @Override
    public void showNaviPath(PickNaviPathInfo naviPath) {
        // The route's length is the sum of every path's length. For example, paths of 300 and 450
        // give 750, which is handed to the urge manager with the route's time.
        int meters = 0;
        if (naviPath.getPaths() != null) {
            for (PickNaviPathInfo.Path path : naviPath.getPaths()) {
                meters += path.getLength();
            }
        }
        urgeDriverManager.bindETAData(naviPath.getTime(), meters);
    }

    // Pop-ups, pictures, shares and menus the presenter offers are not part of this plain page.
    @Override
    public void showServiceInfo(TripServiceInfo serviceInfo) {
    }

    @Override
    public void setWaiting2(boolean waiting) {
    }

    @Override
    public void showAggregation(BpsAggregationResult result) {
    }

    @Override
    public void showRealPicture(RealPictureInfo realPictureInfo) {
    }

    @Override
    public void showPictureGuide(RealPictureInfo realPictureInfo) {
    }

    @Override
    public void showCallDialog(String phone, String title) {
    }

    @Override
    public void setCancelEnabled(boolean enabled, String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void hideWaitState() {
    }

    @Override
    public void setPageState(int type) {
    }

    @Override
    public void setShareEnabled(boolean enabled) {
    }

    @Override
    public void showConfirmDialog(ConfirmMessageInfo msg) {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void showCancelFallback() {
    }

    @Override
    public void showWaitInfo(WaitInfo waitInfo) {
    }

    @Override
    public void showShareEntrance(boolean show, EntranceShareInfo info) {
    }

    @Override
    public void showEquityInfo(UserEquityDisplayInfo equityInfo) {
    }

    @Override
    public void showPopUp(CommonPopUpInfo info) {
        showPopUpContent(info);
    }

    @Override
    public void showPopUpDialog(CommonPopUpInfo info) {
        showPopUpContent(info);
    }

    @Override
    public void showJourneyContainerPopUpTip(String content) {
    }

    @Override
    public void showExtractPicture(String picUrl, double lat, double lng, String taskId) {
    }

    @Override
    public void showSignedTip(String content, String containerIds) {
    }

    @Override
    public void setPriceCalculated(boolean calculated) {
    }

    @Override
    public void onOrderRequestResult(boolean success, String message) {
    }

    @Override
    public void clearDriverMenu() {
        if (driverMenuView != null) {
            // An empty list is set rather than null, so the view simply shows no entries.
            driverMenuView.setData(new java.util.ArrayList<>());
        }
    }

    @Override
    public <T extends BaseDriverMenuInfo> void showDriverMenu(List<T> menuList) {
        if (driverMenuView != null) {
            driverMenuView.setData((List<DriverMenuInfo>) menuList);
        }
    }

    /**
     * The zy cancel confirm for the order shown (one at a time): its number, driver, type and raw status;
     * the order is asked for again once the dialog is done.
     */
    private void showCancelDialog() {
        // Without an order, or while a cancel dialog is already showing, the tap is ignored.
        if (order == null || (cancelDialog != null && cancelDialog.isShowing())) {
            return;
        }
        // The values go through OrderStatusInfo's setters as they are named: setTitle takes the
        // order number, setToken the driver number ("" without a driver), setHeight the order type
        // and setSortIndex the raw status.
        OrderStatusInfo params = new OrderStatusInfo();
        params.setTitle(order.getOrderNo());
        params.setToken(order.getDriverInfo() == null ? "" : order.getDriverInfo().getDriverNo());
        params.setHeight(order.getOrderType());
        params.setSortIndex(order.getRealOrderStatus());
        // Success and failure both call refreshOrder, so the page re-reads the order's state
        // either way.
        cancelDialog = new CancelConfirmDialog(getActivity(), params, new OrderStatusCallback() {
            @Override
            public void onSuccess() {
                refreshOrder();
            }

            @Override
            public void onFailure() {
                refreshOrder();
            }
        });
        cancelDialog.show();
    }
}
