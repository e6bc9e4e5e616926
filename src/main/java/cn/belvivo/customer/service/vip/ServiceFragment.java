/*
 * Runs the in-trip screen for a VIP order. It binds views, shows or hides the carpool order
 * entries, fills a grid of trip items behind a loading view, and sends clicks to map actions,
 * dialogs and the order presenter. Order data comes in through onOrderUpdate and presenter
 * callbacks. Socket messages delivered over EventBus start order detail queries only while the
 * screen is visible and no dialog is open. onActivityResult sets needFinish, and the next onStart
 * or onSupportVisible acts on it; visibility changes start and stop order refresh, and onDestroy
 * drops pending handler work and map state.
 */
package cn.belvivo.customer.service.vip;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.log.LogWriter;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.eventbusDTO.BindSuccessEvent;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.home.ActivityMapProvider;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.module.router.ImModuleRouter;
import cn.belvivo.common.travel.component.driver.DriverCallDispatcher;
import cn.belvivo.common.travel.model.VipOrder;
import cn.belvivo.common.utils.AppLinkUtil;
import cn.belvivo.common.utils.ClickGuard;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.customer.track.HomeLocateTracker;
import cn.belvivo.customer.model.CarpoolServiceOrder;
import cn.belvivo.customer.model.WaitInfo;
import cn.belvivo.customer.service.base.BaseServiceFragment;
import cn.belvivo.customer.service.ServiceOrderAdapter;
import cn.belvivo.customer.widget.HomeView;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.vip.DTO.TripItem;
import cn.belvivo.vip.R;
import cn.belvivo.vip.event.TcpMessageEvent;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

/**
 * Registered under a router path so it can be created by path lookup. Most of the state it reads,
 * such as currentOrder, handler, showGuide and mapFragment, comes from BaseServiceFragment.
 */
@Route(path = "/vip/service")
public class ServiceFragment extends BaseServiceFragment {
    private TextView carpoolServiceOrderView;
    private TextView carpoolWaitOrderView;
    private View gridGroupView;
    /**
     * Created on the first click of either carpool order entry and reused afterwards.
     * onCarpoolOrdersLoaded and dismissCarpoolDialog call it directly; the carpool query that
     * leads to those callbacks is issued from that same click branch or from the dialog's retry.
     */
    private CarpoolOrderDialog carpoolOrderDialog;
    private ImageView locationButton;
    private ImageView trafficButton;
    private ImageView driverIconView;
    /**
     * Holds the delayed order detail query scheduled for command 1116, so that a later matching
     * message can cancel it before it runs.
     */
    private Runnable pendingOrderRequest;

    @Override
    protected int initMapFragment() {
        // The same value is passed to openDriverInfo when the driver icon is clicked.
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_frg_service;
    }

    @Override
    protected View[] getClickViews() {
        // The array captures the field values at the moment of the call, so any view not yet
        // assigned in initData is stored as null.
        return new View[]{rightView, backView, locationButton, trafficButton, locateButton, walkWarnLayout,
                carpoolWaitOrderView, carpoolServiceOrderView, headerIcon, driverIconView};
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lets a cancel result recorded in onActivityResult finish the screen once the fragment
        // starts again.
        showWaitDriverState();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        showWaitDriverState();

        // The cast requires the host activity to implement ActivityMapProvider, otherwise it
        // throws ClassCastException. The event is posted only when the host reports home type 1.
        if (getActivity() != null && ((ActivityMapProvider) getActivity()).getHomeType() == 1) {
            EventBus.a().d(new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, false));
        }
        // A new listener is added on every visible pass. Once the map loads, it sets the logo
        // margin, removes the camera change listener and installs a marker listener that returns
        // true for every marker.
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                setMapLogoMargin(30);
                mapFragment.getMap().setOnCameraChangeListener(null);
                mapFragment.getMap().setOnMarkerClickListener(new CaocaoOnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(CaocaoMarker caocaoMarker) {
                        return true;
                    }
                });
            }
        });

        // The first visible pass after creation renders initialOrder and clears the flag. Later
        // passes ask the presenter to refresh currentOrder and refresh the grid only when the
        // adapter exists and getTripItems is non-empty.
        if (isCreated) {
            isCreated = false;
            onOrderUpdate(initialOrder);
        } else {
            orderPresenter.refreshOrder(currentOrder.getOrderNo());
            List<TripItem> items = getTripItems();
            if (tripItemAdapter != null && items != null && items.size() > 0) {
                refreshTripItems();
                tripItemAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Undoes the marker listener and stops the presenter refresh that onSupportVisible relies
        // on.
        mapFragment.getMap().setOnMarkerClickListener(null);
        orderPresenter.stopRefresh();
    }

    private void showWaitDriverState() {
        // needFinish is set by a successful cancel result in onActivityResult. It is cleared right
        // after finishService, so one result finishes the screen only once.
        if (needFinish) {
            finishService();
            needFinish = false;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadingView = (PointsLoadingView) findView(R.id.pl_view);
        locateButton = (ImageView) findView(R.id.iv_service_walk);
        trafficButton = (ImageView) findView(R.id.iv_service_trafic);
        locationButton = (ImageView) findView(R.id.iv_service_location);
        walkWarnLayout = (RelativeLayout) findView(R.id.rl_walk_remind_info);
        walkWarnText = (TextView) findView(R.id.tv_walk_info);
        revokeRemindLayout = (RelativeLayout) findView(R.id.rl_revoke_remind_info);
        carpoolInfoView = findView(R.id.rl_carpool_remind_info);
        carpoolSeatIcon = (ImageView) findView(R.id.iv_carpool_list_icon);
        carpoolLoadingView = (GifImageView) findView(R.id.gif_carpool_loading);
        seatCountText = (TextView) findView(R.id.tv_carpool_info);
        driverIconView = (ImageView) findView(R.id.iv_driver_icon);
        remindText = (TextView) findView(R.id.tv_revoke_info);
        carpoolWaitOrderView = (TextView) findView(R.id.tv_carpool_wait_order);
        carpoolServiceOrderView = (TextView) findView(R.id.tv_carpool_sercice_order);
        infoPanel = (LinearLayout) findView(R.id.ll_button_container);
        bottomLayout = (LinearLayout) findView(R.id.ll_bottom_info);
        adContainer = (LinearLayout) findView(R.id.ll_banner_container);
        locatingIcon = (ImageView) findView(R.id.iv_service_walk_anim);
        walkInfoView = findView(R.id.fl_walk_container);
        tripItemGrid = (GridView) findView(R.id.buttom_grid_view);
        gridGroupView = findView(R.id.rl_grid_group);
        sosEntryView = findView(R.id.ll_address_tips);
        headerIcon = (ImageView) findView(R.id.iv_address_tips_close);
        homeView = (HomeView) findView(R.id.home_view);

        // The adapter starts empty; onTripItemsLoaded supplies the items later.
        tripItemAdapter = new ServiceOrderAdapter(getActivity(), new ArrayList<TripItem>());
        tripItemAdapter.setOnItemClickListener(this);
        tripItemGrid.setAdapter(tripItemAdapter);
        loadingView.setBackgroundColor(Color.TRANSPARENT);
        // Queues bottomLayoutTask on the UI thread instead of running it inline.
        bottomLayout.post(bottomLayoutTask);
        homeView.setScroolListener(new HomeView.ScrollListener() {
            @Override
            public void onScroll(int x, int y) {

            }

            @Override
            public boolean onTouch(MotionEvent p) {
                // Any touch on the home view cancels pending hideTask and refreshTask. Returning
                // false leaves the touch to normal handling.
                handler.removeCallbacks(hideTask);
                handler.removeCallbacks(refreshTask);
                return false;
            }
        });
    }


    @Override
    public void onOrderUpdate(VipOrder order) {
        // The base class handles the order first; handleOrderStatus then may start carpool or
        // companion queries for it.
        super.onOrderUpdate(order);
        handleOrderStatus(order);
    }

    @Override
    public void onCarpoolOrdersLoaded(List<CarpoolServiceOrder> orders) {
        carpoolOrderDialog.setOrders(orders);
    }

    @Override
    public void dismissCarpoolDialog() {
        carpoolOrderDialog.onLoadFailed();
    }

    @Override
    public void showRevokeRemind() {
        super.showRevokeRemind();
        // Shows the all-orders entry only for carpool orders where showDriverInfo holds, and logs
        // an exposure event each time it is shown.
        if (isCarpool() && showDriverInfo()) {
            sv(carpoolWaitOrderView);
            getMidwayLatLng();
        } else {
            sg(carpoolWaitOrderView);
        }
    }

    @Override
    public void showCarpoolStatusTips() {
        super.showCarpoolStatusTips();
        // Same rule as showRevokeRemind, but gated on isCarpoolInService instead of isCarpool.
        if (isCarpoolInService() && showDriverInfo()) {
            sv(carpoolWaitOrderView);
            getMidwayLatLng();
        } else {
            sg(carpoolWaitOrderView);
        }
    }

    /**
     * 查看所有订单图标曝光埋点
     */
    private void getMidwayLatLng() {

        // Starts from the shared custom tracking map and adds the order number and status as
        // strings when an order exists, for example order 123 with status 10 gives "123" and "10".
        // With no order, only the base map is sent.
        HashMap<String, String> map = SendDataUtil.getCustomMap();
        if (currentOrder != null) {
            map.put("order", currentOrder.getOrderNo() + "");
            map.put("order_status", currentOrder.getOrderStatus() + "");
        }
        SendDataUtil.show("F043304", null, map);
    }

    /**
     * 查看所有订单图标点击埋点
     */
    private void enterTripState() {
        // Builds the same map as the exposure event, but sends a click event with a different
        // event code.
        HashMap<String, String> map = SendDataUtil.getCustomMap();
        if (currentOrder != null) {
            map.put("order", currentOrder.getOrderNo() + "");
            map.put("order_status", currentOrder.getOrderStatus() + "");
        }
        SendDataUtil.click("F043305", null, map);
    }

    @Override
    public void showCarpoolSeats() {
        super.showCarpoolSeats();
        // Controls the service order entry rather than the wait order entry, gated on
        // isCarpoolMatching.
        if (isCarpoolMatching() && showDriverInfo()) {
            sv(carpoolServiceOrderView);
        } else {
            sg(carpoolServiceOrderView);
        }
    }


    /**
     * 开关打开且拼车成功时才显示
     */
    private boolean showDriverInfo() {
        // False if the carpool list switch is off, if there is no current order, or if the order
        // reports carpooling has not succeeded.
        return AppConfig.isCarpoolListEnabled() && currentOrder != null && currentOrder.isCarPooledSuc();
    }

    /**
     * Ignores a null order. Status 4 or 10 queries waiting carpool orders using the order number
     * as a string, status 12 queries trip companions with the raw number, and any other status
     * does nothing. The casts hold because initPresenter creates a VipOrderPresenter.
     */
    private void handleOrderStatus(VipOrder order) {
        if (order != null) {
            switch (order.getOrderStatus()) {
                case 4:
                case 10:
                    // 获取拼车单列表
                    ((VipOrderPresenter) orderPresenter).queryWaitingCarpoolOrders(order.getOrderNo() + "");
                    break;
                case 12:
                    // 获取同行人
                    ((VipOrderPresenter) orderPresenter).queryTripCompanions(order.getOrderNo());
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; each branch below matches one view id.
        super.onClick(v);
        if (v.getId() == R.id.tv_customer_right) {
            showCancelDialog();
            SendDataUtil.click("F181363", null, getBaseCustomMap());
        } else if (v.getId() == R.id.iv_customer_back) {
            finishService();
        } else if (v.getId() == R.id.iv_service_walk) {
            // Works only when there is an order and a known current location. If the button is
            // already selected, it removes any route overlay, deselects the button and sets
            // locationWarned; otherwise it requests the driver route.
            if (currentOrder != null) {
                if (AppConfig.getCurrentLocation() != null) {
                    if (locateButton.isSelected()) {
                        if (routeOverlay != null) {
                            routeOverlay.remove();
                        }
                        locateButton.setSelected(false);
                        locationWarned = true;
                    } else {
                        requestDriverRoute();
                    }
                }
            }
        } else if (v.getId() == R.id.iv_service_trafic) {
            // Flips the button's selected state and applies the new state to the map's traffic
            // layer.
            boolean selected = !trafficButton.isSelected();
            trafficButton.setSelected(selected);
            mapFragment.getMap().setTrafficEnabled(selected);
        } else if (v.getId() == R.id.iv_service_location) {
            // The click is tracked before the null check, so it is logged even without an order,
            // with order type 0 in that case.
            HomeLocateTracker.trackLocateClick(0, currentOrder != null ? currentOrder.getOrderType() : 0);
            if (currentOrder == null) {
                return;
            }
            // Status 2 or 11 fits the map to the route. Any other status asks showGuide, when
            // present, to focus the map using the presenter's checkOrderState result.
            if (currentOrder.getOrderStatus() == 2
                    || currentOrder.getOrderStatus() == 11) {
                fitMapToRoute();
            } else {
                if (showGuide != null) {
                    boolean isShown = orderPresenter.checkOrderState(currentOrder);
                    showGuide.focusMap(currentOrder.getOrderStatus(), showGuide.getCurrentState(), isShown);
                }
            }
        } else if (v.getId() == R.id.rl_walk_remind_info) {
            // Opens the recommended boarding route link only when the order has a non-empty URL.
            if (!TextUtils.isEmpty(currentOrder.getRecommendAboardRouteUrl())) {
                AppLinkUtil.open(currentOrder.getRecommendAboardRouteUrl());
            }
        } else if (v.getId() == R.id.tv_carpool_wait_order || v.getId() == R.id.tv_carpool_sercice_order) {
            // The query starts before the dialog is built or shown, and its result is delivered to
            // onCarpoolOrdersLoaded. On the first click the dialog also gets a retry listener that
            // repeats the query and a dismiss listener that refreshes the order.
            orderPresenter.queryCarpoolOrders(currentOrder.getOrderNo() + "");
            if (carpoolOrderDialog == null) {
                carpoolOrderDialog = new CarpoolOrderDialog(_mActivity);
                carpoolOrderDialog.setOnRetryListener(new CarpoolOrderDialog.RetryListener() {
                    @Override
                    public void onRetry() {
                        if (orderPresenter != null) {
                            orderPresenter.queryCarpoolOrders(currentOrder.getOrderNo() + "");
                        }
                    }
                });

                // 弹框消失后,重新拉起返乘信息
                carpoolOrderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (orderPresenter != null) {
                            orderPresenter.refreshOrder(currentOrder.getOrderNo());
                        }
                    }
                });
            }
            carpoolOrderDialog.show();
            // Click tracking is sent after the dialog is shown, on every click of either entry.
            enterTripState();
        } else if (v.getId() == R.id.iv_address_tips_close) {
            requestSpecialTabDialogs();
        } else if (v.getId() == R.id.iv_driver_icon) {
            if (currentOrder != null) {
                // Passes the cost city, the map type from initMapFragment and the driver number as
                // a string.
                DriverCallDispatcher.getInstance().openDriverInfo(_mActivity, currentOrder.getCostCity(), initMapFragment(), currentOrder.getDriverNo() + "");
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected BasePresenter initPresenter() {
        // Stores the presenter in the shared field and returns it, so the base class and the casts
        // in this class use the same instance.
        return orderPresenter = new VipOrderPresenter(this);
    }

    @Override
    public void onRouteUpdated(int schemeType, double distance, CaocaoLatLng startPoint, double duration, CaocaoLatLng endPoint) {
        // Route updates reach showGuide only for status 9 or 12 and only when a guide exists.
        boolean isArriving = currentOrder.getOrderStatus() == 9
                || currentOrder.getOrderStatus() == 12;
        if (showGuide != null && isArriving) {
            showGuide.updateRoute(currentOrder.getOrderStatus(), schemeType, distance, startPoint, duration, endPoint);
        }
    }

    /**
     * State 1 shows the animated loading view and hides the grid, 2 stops it and shows the grid,
     * and 3 shows the failed state with the grid hidden. Any other value leaves the views
     * unchanged.
     */
    public void setLoadingState(int state) {
        switch (state) {
            case 1:
                loadingView.start();
                loadingView.setVisibility(View.VISIBLE);
                gridGroupView.setVisibility(View.GONE);
                break;
            case 2:
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
                gridGroupView.setVisibility(View.VISIBLE);
                break;
            case 3:
                loadingView.showFailed();
                loadingView.setVisibility(View.VISIBLE);
                gridGroupView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onTripItemsLoaded(TripItem[] items) {
        // Moves to the loaded state first. A null or empty array then hides both the loading view
        // and the grid instead of showing an empty grid.
        setLoadingState(2);
        if (items != null && items.length != 0) {
            sg(loadingView);
            sv(gridGroupView);
            refreshTripItems();
            // Arrays.asList wraps the received array, so the adapter reads the same elements the
            // caller passed.
            tripItemAdapter.setData(Arrays.asList(items));
            receiveIMMsg(null);
            // Posts the bottom layout task again after the grid has new items, as initData does on
            // first bind.
            bottomLayout.post(bottomLayoutTask);
            updateSosVisibility(items);
        } else {
            sg(loadingView, gridGroupView);
        }
    }

    public void onWaitInfoUpdated(final WaitInfo info) {
        // Does nothing without a guide. The exposure event is sent only when the wait fee tips are
        // non-empty, but the info, even null, is always passed on.
        if (showGuide != null) {
            if (info != null && !TextUtils.isEmpty(info.getWaitFeeTips())) {
                SendDataUtil.show("F043003",
                        null, getBaseCustomMap());
            }
            showGuide.updateWaitInfo(info);
        }
    }

    @Subscribe
    public void bindSusscess(BindSuccessEvent bindSuccess) {
        // Refreshes the order after a bind event only while the fragment is visible.
        if (isSupportVisible()) {
            orderPresenter.refreshOrder(currentOrder.getOrderNo());
        }
    }

    @Subscribe
    public void hasDriverReceiving(TcpMessageEvent msgEventBus) {
        if (msgEventBus != null) {
            // Counts as busy if the SOS, carpool order or cancel dialog is showing.
            boolean isDialogShowing = (sosDialog != null && sosDialog.isShowing()) || (carpoolOrderDialog != null && carpoolOrderDialog.isShowing()) || (cancelDialog != null && cancelDialog.isShowing());
            // Every message is written to the debug log, even when it is not handled below.
            requestUnreadCount("A---收到tcp消息：" + (int) msgEventBus.getCmd());
            if (isSupportVisible() && !isDialogShowing) {
                requestUnreadCount("B---收到tcp消息：" + (int) msgEventBus.getCmd());
                // The command is negated before matching, so a getCmd() of -1116 selects case
                // 1116.
                switch (-msgEventBus.getCmd()) {
                    case 1106:
                    case 1112:
                    case 1113:
                    case 1114:
                    case 1115:
                    case 1116:
                    case 1120:
                    case 1126:
                    case 1127:
                    case 1170:
                    case 3010:
                        // The content is parsed as a VipOrder and acted on only when its order
                        // number equals the current one; otherwise a mismatch is logged.
                        final VipOrder matchedOrder = JSONObject.parseObject(msgEventBus.getContent(), VipOrder.class);
                        if (matchedOrder != null && currentOrder.getOrderNo() == matchedOrder.getOrderNo()) {
                            // Command 1116 replaces any earlier pending query with one delayed by
                            // the configured milliseconds. Other commands cancel it and query at
                            // once. Example: payPageDelay 3000 delays the 1116 query by 3 s, and a
                            // 1106 arriving meanwhile cancels it and queries immediately.
                            if (-msgEventBus.getCmd() == 1116) {
                                if (pendingOrderRequest != null) {
                                    handler.removeCallbacks(pendingOrderRequest);
                                }
                                pendingOrderRequest = new Runnable() {
                                    @Override
                                    public void run() {
                                        orderPresenter.queryOrderDetail(matchedOrder.getOrderNo(), -msgEventBus.getCmd(), currentOrder);
                                    }
                                };
                                handler.postDelayed(pendingOrderRequest, isSosProcessing());
                            } else {
                                if (pendingOrderRequest != null) {
                                    handler.removeCallbacks(pendingOrderRequest);
                                }
                                orderPresenter.queryOrderDetail(matchedOrder.getOrderNo(), -msgEventBus.getCmd(), currentOrder);
                            }
                            requestUnreadCount("C---收到tcp消息，开始请求订单详情：" + (int) msgEventBus.getCmd());
                        } else {
                            LogWriter.info("ORDER", "NOTLIKE");
                        }
                        break;
                    case 1180:
                        // Re-runs the status-based carpool or companion queries for the current
                        // order.
                        handleOrderStatus(currentOrder);
                        break;
                    case 1502:
                        // Hands the raw message content to onOrderCancelled without parsing it
                        // here.
                        onOrderCancelled(msgEventBus.getContent());
                        break;
                    default:
                        break;
                }
            } else {
                // When hidden or behind a dialog, the message only forwards a non-zero order
                // status to the IM module. A parse failure or a null result is caught and printed.
                try {
                    VipOrder order = JSONObject.parseObject(msgEventBus.getContent(), VipOrder.class);
                    if (order.getOrderStatus() != 0) {
                        ImModuleRouter.onOrderStatusChanged(getActivity(), order.getOrderStatus());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns payPageDelay from the VIP config JSON in milliseconds. An empty config, a parse
     * error or a missing key gives 0, which makes the 1116 query run without delay.
     */
    private long isSosProcessing() {
        long time = 0;
        String vipOpe = AppConfig.getVipConfig();
        if (!TextUtils.isEmpty(vipOpe)) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(vipOpe);
                if (jsonObject != null) {
                    time = jsonObject.getLongValue("payPageDelay");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; other result codes are ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                case 12289:
                    if (data != null) {
                        // A missing extra counts as true. A successful cancel sets the local
                        // status to 4 and needFinish, so the next onStart or onSupportVisible
                        // finishes the screen.
                        boolean result = data.getBooleanExtra("CANCEL_RESULT", true);
                        if (result) {
                            if (currentOrder != null) {
                                currentOrder.setOrderStatus(4);
                            }
                            needFinish = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable and message, including hideTask, refreshTask
        // and pendingOrderRequest.
        handler.removeCallbacksAndMessages(null);
        if (mapFragment != null) {
            // Clears the map and turns traffic off, so the traffic toggle state does not carry
            // over.
            mapFragment.clear(true);
            mapFragment.getMap().setTrafficEnabled(false);
        }
        if (showGuide != null) {
            showGuide.destroy();
            showGuide = null;
        }
        if (routeOverlay != null) {
            routeOverlay.remove();
        }
        // Resets these flags so a later instance starts with no dispatch, warning or ad shown.
        hasDispatched = false;
        locationWarned = false;
        hasShownAd = false;
        hasShownTripAd = false;
        tripItemAdapter = null;
        // Dismisses the carpool dialog if it was ever created.
        if (carpoolOrderDialog != null) {
            carpoolOrderDialog.dismiss();
        }
    }

    /**
     * Created on first use by requestUnreadCount and reused for later writes.
     */
    public File tcpLogFile;

    public void requestUnreadCount(String msg) {
        // Writes only when ClickGuard.isDebug() is true, to a folder under external storage named
        // after the package. Any exception is printed and swallowed, so logging never interrupts
        // message handling.
        if (ClickGuard.isDebug()) {
            try {
                if (tcpLogFile == null) {
                    tcpLogFile = new File(Environment.getExternalStorageDirectory(), String.format("caocao/%s/tcp", _mActivity.getPackageName()));
                }
                LogWriter.writeToFile(tcpLogFile, msg, "vip.txt");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
