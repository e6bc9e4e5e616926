/*
 * Runs the in-service screen for one VIP order. It wires map controls, a trip-item grid and
 * reminder views, and reacts to order updates from the presenter and to TCP push events.
 * onSupportVisible re-applies or reloads the order and restarts polling, and onSupportInvisible
 * stops polling and removes the marker listener. TCP commands for the current order trigger an
 * order-detail query, with one command delayed by a configured value. When the screen is hidden or
 * a dialog is open, the pushed status goes to the IM module instead. A confirmed cancel result
 * sets needFinish, and the next onStart or visible pass acts on it.
 */
package cn.belvivo.customer.service.zy;

import android.app.Activity;
import android.content.Intent;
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

import cn.belvivo.common.eventbusDTO.BindSuccessEvent;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.host.ActivityMapProvider;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.module.im.ImModuleRouter;
import cn.belvivo.common.travel.component.driver.DriverCallDispatcher;
import cn.belvivo.common.travel.model.VipOrder;
import cn.belvivo.common.utils.AppLinkUtil;
import cn.belvivo.common.utils.ClickGuard;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.customer.track.HomeLocateTracker;
import cn.belvivo.customer.model.CarpoolServiceOrder;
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
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

@Route(path = "/vip/zyservice")
public class ZyServiceFragment extends BaseServiceFragment {
    private ImageView locationButton;

    private View gridGroup;

    private ImageView driverIcon,trafficButton;
    /**
     * Holds the single delayed detail query scheduled for command 1116. Each newer matching
     * command cancels it before scheduling or querying, so at most one delayed query is pending.
     */
    private Runnable pendingOrderRunnable;


    /**
     * Stays null until requestUnreadCount first writes a log line while ClickGuard is enabled, and
     * is reused after that.
     */
    public File tcpLogFile;

    @Override
    protected int initMapFragment() {
        // The same value is passed to DriverCallDispatcher.openDriverInfo when the driver icon is
        // tapped.
        return 13;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_frg_service;
    }

    @Override
    protected View[] getClickViews() {
        // Lists the views whose clicks reach onClick. Most are assigned in initData, so a new
        // control needs both a findView there and an entry here.
        return new View[] {rightView, backView, locationButton, trafficButton, locateButton, walkWarnLayout, headerIcon, driverIcon};
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs the pending-finish check, so a cancel confirmed in onActivityResult closes the
        // service as soon as the fragment restarts.
        showWaitDriverState();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        showWaitDriverState();

        // Casts the host to ActivityMapProvider, so every host activity must implement it. In mode
        // 1 it posts the indicator-and-title-bar element event with a false flag.
        if (getActivity() != null && ((ActivityMapProvider) getActivity()).getMode() == 1) {
            EventBus.getDefault().post(new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, false));
        }

        // A new load listener is added on every visible pass. Once the map loads, it sets the logo
        // margin to 30, removes the camera-change listener and installs a marker listener that
        // returns true for every marker, which consumes the tap.
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                setMapLogoMargin(30);
                mapFragment.getMap().setOnCameraChangeListener(null);//解除地图SDK移动监听设置
                mapFragment.getMap().setOnMarkerClickListener(new CaocaoOnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(CaocaoMarker caocaoMarker) {
                        return true;
                    }
                });
            }
        });

        // The first visible pass applies the initial order; later passes reload trip items, restart
        // polling for statuses 4 and 10, and refresh only when a cached list is non-empty.
        if (isCreated) {
            isCreated = false;
            onOrderUpdate(initialOrder);
        } else {
            orderPresenter.loadTripItems(currentOrder.getOrderNo());
            if (currentOrder.getOrderStatus() == 4 || currentOrder.getOrderStatus() == 10) {
                orderPresenter.startPolling("" + currentOrder.getOrderNo());
            }
            List<TripItem> list = getTripItems();
            if (tripItemAdapter != null && list != null &&  list.size()>0) {
                refreshTripItems();
                tripItemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Finishes the service at most once per request: needFinish is cleared right after, so later
     * onStart or visible passes do nothing until onActivityResult sets it again.
     */
    private void showWaitDriverState() {
        if (needFinish) {
            finishService();
            needFinish = false;
        }
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Undoes the marker listener installed from the map-loaded callback in onSupportVisible.
        mapFragment.getMap().setOnMarkerClickListener(null);
        // Polling stops while hidden; the next visible pass restarts it for statuses 4 and 10.
        orderPresenter.stopPolling();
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
        driverIcon = (ImageView) findView(R.id.iv_driver_icon);
        remindText = (TextView) findView(R.id.tv_revoke_info);


        infoPanel = (LinearLayout) findView(R.id.ll_button_container);
        bottomLayout = (LinearLayout) findView(R.id.ll_bottom_info);
        adContainer = (LinearLayout) findView(R.id.ll_banner_container);
        locatingIcon = (ImageView) findView(R.id.iv_service_walk_anim);
        walkInfoView = findView(R.id.fl_walk_container);
        tripItemGrid = (GridView) findView(R.id.buttom_grid_view);
        gridGroup = findView(R.id.rl_grid_group);
        sosEntryView = findView(R.id.ll_address_tips);
        headerIcon = (ImageView) findView(R.id.iv_address_tips_close);
        homeView = (HomeView) findView(R.id.home_view);

        // The adapter starts empty; showTripItems fills it later, and item clicks come back to
        // this fragment.
        tripItemAdapter = new ServiceOrderAdapter(getActivity(), new ArrayList<TripItem>());
        tripItemAdapter.setOnItemClickListener(this);
        tripItemGrid.setAdapter(tripItemAdapter);

        // An ARGB value of 0 is fully transparent, so the map shows through the loading view.
        loadingView.setBackgroundColor(0);

        // View.post queues the runnable on the UI thread, so it runs after the current pass rather
        // than during initData. showTripItems posts it again after new items arrive.
        bottomLayout.post(bottomLayoutRunnable);

        homeView.setScroolListener(new HomeView.ScrollListener() {
            @Override
            public void onScroll(int dx, int dy) {

            }

            // Any touch on the home view cancels pending auto-hide and auto-show runnables.
            // Returning false leaves the event to normal touch handling.
            @Override
            public boolean onTouch(MotionEvent event) {
                handler.removeCallbacks(autoHideRunnable);
                handler.removeCallbacks(autoShowRunnable);
                return false;
            }
        });
    }

    @Override
    public void onOrderUpdate(VipOrder order) {
        super.onOrderUpdate(order);
        // Only statuses 4 and 10 start polling here; every other status gets only the handling in
        // super.onOrderUpdate.
        switch (order.getOrderStatus()) {
            case 4:
            case 10:
                orderPresenter.startPolling("" + order.getOrderNo());
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // check starts true, so a tap turns traffic on unless the button is already selected. A
        // selected button gives false, which deselects it and turns the traffic layer off.
        boolean check = true;
        super.onClick(v);
        if (v.getId() == R.id.tv_customer_right) {
            showCancelDialog();
            SendDataUtil.click("F181363", null, getBaseCustomMap());
        } else if (v.getId() == R.id.iv_customer_back) {
            finishService();
        } else if (v.getId() == R.id.iv_service_walk) {
            // Nothing happens without an order and a known current location. When selected, the
            // tap removes the route overlay, deselects the button and sets locationWarned;
            // otherwise it requests the driver route.
            if(currentOrder != null && AppConfig.getCurrentLocation() != null) {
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
        } else if (v.getId() == R.id.iv_service_trafic) {
            if (trafficButton.isSelected()) {
                check = false;
            }
            trafficButton.setSelected(check);
            mapFragment.getMap().setTrafficEnabled(check);
        } else if (v.getId() == R.id.iv_service_location) {
            // Tracking runs before the null check, so every tap is recorded, with order type 0
            // when there is no order.
            HomeLocateTracker.trackLocateClick(0, currentOrder != null ? currentOrder.getOrderType() : 0);
            if (currentOrder == null) {
                return;
            }

            // Statuses 2 and 11 fit the camera to the route. Other statuses move the camera
            // through showGuide, passing the current and last status plus the presenter's zoom
            // decision.
            if (currentOrder.getOrderStatus() == 2 ||
                    currentOrder.getOrderStatus() == 11) {
                fitMapToRoute();
            } else if (showGuide != null) {
                boolean zoomIn = orderPresenter.shouldZoomIn(currentOrder);
                showGuide.moveCamera(currentOrder.getOrderStatus(), showGuide.getLastStatus(), zoomIn);
            }
        } else if (v.getId() == R.id.rl_walk_remind_info) {
            // Opens the recommended boarding route only when the order carries a non-empty URL.
            if (!TextUtils.isEmpty(currentOrder.getRecommendAboardRouteUrl())) {
                AppLinkUtil.openUrl(currentOrder.getRecommendAboardRouteUrl());
            }
        } else if (v.getId() == R.id.iv_address_tips_close) {
            requestSpecialTabDialogs();
        } else if (v.getId() == R.id.iv_driver_icon) {
            // The driver number is passed as a string built by concatenation, together with the
            // initMapFragment value.
            if (currentOrder != null)
                DriverCallDispatcher.getInstance().openDriverInfo(_mActivity,currentOrder.getCostCity(), initMapFragment(), currentOrder.getDriverNo() + "");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected BasePresenter initPresenter() {
        // Stores the presenter in orderPresenter for the rest of the fragment and returns the same
        // instance to the base class.
        orderPresenter = new EvaluationContract(this);
        return orderPresenter;
    }

    @Override
    public void onDriverLocationUpdated(int orderStatus, double driverDistance,
                                        CaocaoLatLng driverLocation, double destAddressDistance,
                                        CaocaoLatLng destAddressLocation) {
        if (showGuide != null) {
            // Passes both the stored order status and the status reported with this location
            // update, so showGuide can compare them.
            showGuide.updateDriverLocation(currentOrder.getOrderStatus(), orderStatus, driverDistance, driverLocation, destAddressDistance, destAddressLocation);
        }
    }

    @Override
    public void onCarpoolOrdersLoaded(List<CarpoolServiceOrder> carpoolServiceOrders) { }

    @Override
    public void onOrderCleared() { }

    /**
     * State 1 shows the loading animation, 2 stops it and reveals the grid, and 3 shows the error
     * view; any other value leaves every view unchanged.
     */
    public void showLoadingState(int state) {
        switch (state) {
            case 1: {
                loadingView.startLoading();
                loadingView.setVisibility(View.VISIBLE);
                gridGroup.setVisibility(View.GONE);
                break;
            }
            case 2: {
                loadingView.stopLoading();
                loadingView.setVisibility(View.GONE);
                gridGroup.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                loadingView.showError();
                loadingView.setVisibility(View.VISIBLE);
                gridGroup.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void showTripItems(TripItem[] tripItems) {
        // Always switches to the loaded state first. A null or empty array then hides both the
        // loading view and the grid and stops; only a non-empty array fills the adapter.
        showLoadingState(2);

        if (tripItems == null || tripItems.length == 0) {
            sg(loadingView, gridGroup);
            return;
        }
        sg(loadingView);
        sv(gridGroup);

        refreshTripItems();
        // Arrays.asList returns a fixed-size list backed by the array, so the adapter must not add
        // or remove items from it.
        tripItemAdapter.setItems(Arrays.asList(tripItems));
        receiveIMMsg(null);
        bottomLayout.post(bottomLayoutRunnable);

        updateSosVisibility(tripItems);
    }

    @Subscribe()
    public void bindSusscess(BindSuccessEvent bindSuccessEventBus){
        // Reloads only while visible; a hidden fragment reloads trip items on its next visible
        // pass anyway.
        if (isSupportVisible()){
            orderPresenter.loadTripItems(currentOrder.getOrderNo());
        }
    }


    @Subscribe()
    public void hasDriverReceiving(TcpMessageEvent msgEventBus) {
        if (msgEventBus != null) {
            // show is true when either the SOS or the cancel dialog is showing, because && binds
            // tighter than ||.
            boolean show = sosDialog != null && sosDialog.isShowing() || cancelDialog != null && cancelDialog.isShowing();
            // These tagged calls only append to the TCP log file when ClickGuard is enabled. A
            // marks every event, B marks events past the visibility and dialog gate, and C marks
            // an issued detail query.
            requestUnreadCount("A---收到tcp消息：" + msgEventBus.getCmd());
            if (isSupportVisible() && !show) {
                requestUnreadCount("B---收到tcp消息：" + msgEventBus.getCmd());
                // Commands arrive negative and are negated before matching, so getCmd() of -1116
                // selects case 1116.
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
                        final VipOrder orderInfo = JSONObject.parseObject(msgEventBus.getContent(), VipOrder.class);
                        // The payload must parse and carry the current order number; otherwise the
                        // event is only logged.
                        if (orderInfo != null && currentOrder.getOrderNo() == orderInfo.getOrderNo()) {
                            if (-msgEventBus.getCmd() == 1116) {
                                // 按配置的延迟再请求订单详情
                                if (pendingOrderRunnable != null) {
                                    handler.removeCallbacks(pendingOrderRunnable);
                                }
                                pendingOrderRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        orderPresenter.queryOrderDetail(orderInfo.getOrderNo(), -msgEventBus.getCmd(), currentOrder);
                                    }
                                };
                                // postDelayed takes milliseconds, so payPageDelay 1500 runs the
                                // query 1.5 s later; a delay of 0 runs it on the next looper turn.
                                handler.postDelayed(pendingOrderRunnable, getMidwayLatLng());
                            } else {
                                // Any other matching command cancels a pending 1116 query before
                                // querying at once, so the delayed query cannot run after a newer
                                // one.
                                if (pendingOrderRunnable != null) {
                                    handler.removeCallbacks(pendingOrderRunnable);
                                }
                                orderPresenter.queryOrderDetail(orderInfo.getOrderNo(), -msgEventBus.getCmd(), currentOrder);
                            }

                            requestUnreadCount("C---收到tcp消息，开始请求订单详情：" + msgEventBus.getCmd());

                        } else {
                            LogWriter.info("ORDER", "NOTLIKE");
                        }
                        break;
                    case 1502:
                        // Cancellation is handled without matching the order number; the raw
                        // content is passed through.
                        onOrderCancelled(msgEventBus.getContent());
                        break;
                }
            } else {
                // A null parse result or a malformed payload throws inside the try, and the
                // exception is printed rather than propagated. A status of 0 is not forwarded.
                try {
                    VipOrder order = JSONObject.parseObject(msgEventBus.getContent(), VipOrder.class);
                    if (order.getOrderStatus() != 0) {
                        ImModuleRouter.notifyOrderStatus(getActivity(), order.getOrderStatus());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 读取配置中的 payPageDelay，未配置时为 0
    private long getMidwayLatLng() {
        // The service config is re-read and re-parsed on every call. An empty string or a parse
        // that yields null leaves the delay at 0.
        long delay = 0;
        String json = AppConfig.getServiceConfig();
        if (!TextUtils.isEmpty(json)) {
            JSONObject object = JSONObject.parseObject(json);
            if (object != null) {
                delay = object.getLongValue("payPageDelay");
            }
        }
        return delay;
    }


    public void requestUnreadCount(String info) {
        // Writes go to vip.txt under rideapp/<package>/tcp on external storage. Any failure is
        // printed and never reaches the caller.
        if (ClickGuard.isEnabled()) {
            try {
                if (tcpLogFile == null)
                    tcpLogFile = new File(Environment.getExternalStorageDirectory(), String.format("rideapp/%s/tcp", _mActivity.getPackageName()));
                LogWriter.writeToFile(tcpLogFile, info, "vip.txt");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result code other than RESULT_OK is ignored, including cancelled results.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 12289:
                // getBooleanExtra defaults to true, so an OK result with no extra also counts as a
                // cancel. It sets the status to 4 and needFinish, which onStart or
                // onSupportVisible then acts on.
                if (data != null && data.getBooleanExtra("CANCEL_RESULT", true)) {
                    if (currentOrder != null) {
                        currentOrder.setOrderStatus(4);
                    }
                    needFinish = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every queued callback and message, including a pending 1116 query
        // and the auto-hide and auto-show runnables.
        handler.removeCallbacksAndMessages(null);
        if (mapFragment != null) {
            // Clears the map and turns the traffic layer off, regardless of the traffic button's
            // state.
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
        // Resets the shared flags and drops the adapter; onSupportVisible checks tripItemAdapter
        // for null before refreshing.
        hasDispatched = false;
        locationWarned = false;
        hasShownAd = false;
        hasShownTripAd = false;
        tripItemAdapter = null;
    }
}
