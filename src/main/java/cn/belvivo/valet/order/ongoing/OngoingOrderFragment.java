/*
 * Shows an in-progress valet order on a map and reacts to its status, to presenter results and to
 * TCP pushes. Each refresh first checks whether the UI status is still one of the ongoing values;
 * if not, it hands the order to another page. If the order is ongoing, it waits for the map,
 * builds the track manager once and starts the mode for the current status. The presenter fills
 * the driverLocation and billInfo fields and calls update on the track manager, which reads them
 * back through the callbacks built in getDriverMarker. TCP subscriptions are registered in
 * onCreate and removed in onDestroy, where the track manager is also destroyed.
 */
package cn.belvivo.valet.order.ongoing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.sctx.BehaviorBuilder;
import belvivo.sdk.sctx.OrderInfo2;
import belvivo.sdk.sctx.RoutePoint;
import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.listener.BehaviorEventListener;
import belvivo.sdk.sctx.infowindow.InfoWindow;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.push.permission.PushPermissionDialog;
import cn.belvivo.common.tcp.event.TcpEventDispatcher;
import cn.belvivo.common.tcp.event.TcpSubscribe;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.module.sos.utils.SecurityUtils;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.model.ui.BaseDriverInfo;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.util.ChatLauncher;
import cn.belvivo.common.travel.widget.driver.menu.OnMenuItemClickListener;
import cn.belvivo.common.travel.widget.service.card.ServiceRightMenuView;
import cn.belvivo.common.utils.ShareUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.IntentUtil2;
import cn.belvivo.valet.R;
import cn.belvivo.valet.helper.OrderNavigator;
import cn.belvivo.valet.helper.ValetHelper;
import cn.belvivo.valet.model.api.ApiDriverLocation;
import cn.belvivo.valet.model.api.ApiServiceBillInfo;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.valet.model.ui.OrderInfo;
import cn.belvivo.valet.pages.order.cancel.OrderCancelActivity;
import cn.belvivo.valet.service.order.contract.ServiceFragment;
import cn.belvivo.valet.service.order.presenter.ServiceOrderPresenterImpl;
import cn.belvivo.valet.service.order.presenter.ServiceOrderView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 进行中的代驾订单详情
 */
public class OngoingOrderFragment extends ServiceFragment<OrderInfo, ServiceOrderPresenterImpl> implements ServiceOrderView<OrderInfo>, OnMenuItemClickListener<DriverMenuInfo> {

    /**
     * Latest driver position from the presenter, read by the marker callback, which returns null
     * until the first result arrives.
     */
    private ApiDriverLocation driverLocation;
    /**
     * Latest fare data: its price feeds getDrivingFee (0 while null), and its distance and minutes
     * feed the info window.
     */
    private ApiServiceBillInfo billInfo;
    /**
     * Created once in initMapController after the map has loaded, so every path that uses it
     * checks it for null first.
     */
    private SctxManager driverTrack;
    /**
     * Built lazily by getDriverMarker. Its enabled flag is set to false on any map touch and back
     * to true by the location button.
     */
    private SctxConfig driverMarker;

    /**
     * Kept so that a repeated driver-cancel push does not open a second dialog while one is still
     * showing.
     */
    private Dialog driverCancelDialog;

    /**
     * Height of the sliding panel, used as extra bottom margin for the route; while it is 0 the
     * padding step is skipped.
     */
    private int mapBottomPadding;
    private int lastUiOrderStatus;

    /**
     * Stored so the async security-dialog callback can skip showing a new one while the previous
     * one is still visible.
     */
    private Dialog securityDialog;

    /**
     * Forwards the device heading to the my-location marker; attached in onSupportVisible only for
     * status 1 and removed in onSupportInvisible.
     */
    private CaocaoMapFragment.OrientationChangeListener orientationListener = new CaocaoMapFragment.OrientationChangeListener() {
        @Override
        public void onOrientationChange(float f) {
            if (mapFragment != null && !mapFragment.isDetached()) {
                mapFragment.showMyLocationMarker(f);
            }
        }
    };

    /**
     * Reads the order passed under the "order" argument key and returns null when no arguments
     * were set.
     */
    @Override
    protected OrderInfo createOrderInfo() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            OrderInfo orderInfo = (OrderInfo) bundle.getSerializable("order");
            return orderInfo;
        }
        return null;
    }

    @Override
    protected ServiceOrderPresenterImpl initPresenter() {
        return new ServiceOrderPresenterImpl(this);
    }

    /**
     * Picks the car icon or route id for the real order status. If there is no icon URL for the
     * status, a local drawable is used, and the method stops there once the marker config exists.
     * Otherwise the URL becomes the route id. Both paths call update so the track manager redraws.
     */
    @Override
    protected void onOrderUpdated() {
        if (order == null) {
            return;
        }

        String routeId = ValetHelper.getMapIconUrl(order.getRealOrderStatus());
        if (TextUtils.isEmpty(routeId)) {
            int iconId = ValetHelper.getMapIconRes(order.getRealOrderStatus());
            if (driverMarker != null) {
                driverMarker.setCarIcon(iconId);
                driverTrack.update();
                return;
            }
        }
        // 切换路线
        if (driverTrack == null) {
            return;
        }
        driverTrack.setRouteId(routeId);
        driverTrack.update();
    }

    protected void navigateToOrderInfo(OrderInfo orderInfo) {
        OrderNavigator.openOrder(this, orderInfo);
    }

    /**
     * Runs after the base refresh. A status outside the ongoing set marks a pending back and opens
     * the page OrderNavigator picks for that order. Otherwise it updates, in this order, the push
     * reminder, the map, the banner and the notice.
     */
    @Override
    protected void refreshOrderInfo() {
        super.refreshOrderInfo();
        if (order == null) {
            return;
        }

        if (!isOngoingStatus()) {
            markPendingBack();
            navigateToOrderInfo(order);
            return;
        }

        updateForegroundService();
        initMap();
        openOrderDetail();
        hideServiceNotice();
        lastUiOrderStatus = order.getUiOrderStatus();
    }

    /**
     * Ongoing means UI status 10, -1, 1, 2 or 3. For example, status 4 returns false, so
     * refreshOrderInfo navigates away.
     */
    private boolean isOngoingStatus() {
        return order.getUiOrderStatus() == 10
                || order.getUiOrderStatus() == -1
                || order.getUiOrderStatus() == 1
                || order.getUiOrderStatus() == 2
                || order.getUiOrderStatus() == 3;
    }

    /**
     * Until the map exists and the track manager is built, setup waits for the map-loaded
     * callback; after that, this only reapplies the mode for the current status.
     */
    private void initMap() {
        if (mapFragment.getMap() == null || driverTrack == null) {
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    if (mapFragment.getMap() != null) {
                        initMapController();
                        refreshMapByStatus();
                        // Any touch on the map disables the marker config until the location
                        // button enables it again.
                        mapFragment.getMap().setOnMapTouchListener(new CaocaoOnMapTouchListener() {
                            @Override
                            public void onTouch(MotionEvent motionEvent) {
                                if (driverMarker != null) {
                                    driverMarker.setEnabled(false);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            refreshMapByStatus();
        }
    }

    private void openOrderDetail() {
        // The ad banner is bound only for statuses 1, 2 and 3, with business type 21.
        if (order.getUiOrderStatus() == 1
                || order.getUiOrderStatus() == 2
                || order.getUiOrderStatus() == 3) {
            adBannerView.bindAd(_mActivity, order.getCostCity(), 21, order.getOrderNo(), order.getUiOrderStatus(), false);
        }
    }

    /**
     * Notice text is kept for statuses 1 and 2 and cleared for every other status.
     */
    private void hideServiceNotice() {
        if (order.getUiOrderStatus() == 1
                || order.getUiOrderStatus() == 2) {
            return;
        }
        cardInfoView.getServiceNoticeView().setNoticeText(null);
    }

    /**
     * Status 1 may prompt for push permission; every other status dismisses that prompt.
     */
    private void updateForegroundService() {
        if (order.getUiOrderStatus() == 1) {
            PushPermissionDialog.getInstance().remindIfNeeded(getActivity());
        } else {
            PushPermissionDialog.getInstance().dismissDialog();
        }
    }

    /**
     * Builds the manager from the marker config and route options, then applies padding and the
     * current icon or route. The null guard means repeated map-load callbacks build it only once.
     */
    private void initMapController() {
        if (driverTrack == null) {
            driverTrack = new SctxManager.SctxManagerBuilder()
                    .setContext(getContext())
                    .setMapFragment(mapFragment)
                    .setProvider(getDriverMarker())
                    .setAddressDisplay(buildRouteOptions())
                    .build();
            updateMapPadding();
            onOrderUpdated();
        }
    }

    /**
     * Lazily creates the marker config. The behavior listener adds a TripMapPresenter for every
     * status except -1. The event listener supplies live data from this fragment's fields each
     * time the manager updates.
     */
    private SctxConfig getDriverMarker() {
        if (driverMarker == null) {
            driverMarker = new SctxConfig();
            driverMarker.setRouteVisible(false);
            driverMarker.setCarIcon(R.drawable.vd_map_driver2);
            driverMarker.setDisplayer(new BehaviorEventListener() {
                @Override
                public BehaviorBuilder onBehaviorEvent(BehaviorBuilder behaviorBuilder) {
                    if (order.getUiOrderStatus() == -1) {
                        return behaviorBuilder;
                    }
                    return behaviorBuilder.add(new TripMapPresenter());
                }
            });
            driverMarker.setEventListener(new belvivo.sdk.sctx.driver.OrderInfo2() {
                @Override
                public CaocaoLatLng getDriverLocation() {
                    if (driverLocation == null) {
                        return null;
                    }

                    // When the marker config is disabled and the map exists, the camera is
                    // animated to the driver before the position is returned.
                    if (!driverMarker.isEnabled() && mapFragment != null && mapFragment.getMap() != null) {
                        ACameraUpdateFactory aCameraUpdateFactory = new ACameraUpdateFactory();
                        CaocaoCameraUpdate caocaoCameraUpdate = aCameraUpdateFactory.changeLatLng(new CaocaoLatLng(driverLocation.getLt(), driverLocation.getLg()));
                        mapFragment.getMap().animateCamera(caocaoCameraUpdate);
                    }

                    return new CaocaoLatLng(driverLocation.getLt(), driverLocation.getLg());
                }

                @Override
                public RoutePoint getEndAddress() {
                    if (order == null) {
                        return null;
                    }

                    return new RoutePoint(
                            order.getOrderEndLt(),
                            order.getOrderEndLg(),
                            order.getEndLoc()
                    );
                }

                @Override
                public List<RoutePoint> getWayLocation() {
                    return null;
                }

                @Override
                public String getWaitFreeTips() {
                    return null;
                }

                @Override
                public long getDrivingFee() {
                    // Fare reads as 0 until bill info has been received.
                    if (billInfo != null) {
                        return billInfo.getPrice();
                    }
                    return 0;
                }

                @Override
                public List<CaocaoLatLng> getTripTrack() {
                    return null;
                }
            });
        }
        return driverMarker;
    }

    /**
     * Start and end points come from the order's coordinates and location names.
     */
    private OrderInfo2 buildRouteOptions() {
        OrderInfo2 options = new OrderInfo2();
        // 设置起点
        options.setStartPoint(new RoutePoint(
                order.getOrderStartLt(),
                order.getOrderStartLg(),
                order.getStartLoc()
        ));
        // 设置终点
        options.setEndPoint(new RoutePoint(
                order.getOrderEndLt(),
                order.getOrderEndLg(),
                order.getEndLoc()
        ));
        options.setStartAddress(options.getStartAddress());
        options.setRemark(options.getRemark());
        return options;
    }

    /**
     * Any of these business-21 status pushes reloads the order, and refreshOrderInfo may then
     * leave this page.
     */
    @TcpSubscribe(biz = 21, value = {-3701, -3702, -3703, -3704, -3706, -3705})
    public void onOrderStatusChange() {
        requestOrderRefresh();
    }

    /**
     * Reloads the order whenever the TCP binding succeeds.
     */
    @TcpSubscribe(1)
    public void onBindSuccess() {
        requestOrderRefresh();
    }

    /**
     * Uses a default message when the push carries none. Only one dialog is shown at a time, and
     * confirming it dismisses the dialog and leaves the page.
     */
    @TcpSubscribe(biz = 21, value = 3705)
    public void onDriverCancel(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = CommonUtil.getContext().getString(R.string.vd_dialog_check);
        }

        if (driverCancelDialog != null && driverCancelDialog.isShowing()) {
            return;
        }
        driverCancelDialog = DialogUtil.showSingle(getActivity(),
                CommonUtil.getContext().getString(R.string.vd_cancel_title),
                msg,
                CommonUtil.getContext().getString(R.string.vd_cancel_i_know),
                new DialogUtil.SingleClickListener() {
                    @Override
                    public void onClicked() {
                        if (driverCancelDialog != null) {
                            driverCancelDialog.dismiss();
                        }
                        goBack();
                    }
                }
        );
    }

    /**
     * Starts the dial intent; any exception is only printed.
     */
    @Override
    public void showPhone(String phone) {
        try {
            startActivity(IntentUtil2.getDialIntent(phone));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(int code, String msg) {
        // Code 4015 shows a dialog instead of a toast, and the dialog is skipped when the activity
        // is null or destroyed.
        if (code == 4015) {
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            DialogUtil.showSingle(getActivity(), msg, getString(R.string.vd_phone_fail_ensure), null);
        } else {
            ToastUtil.showMessage(msg);
        }
    }

    /**
     * Stores the position, then triggers an update so the marker callback reads it.
     */
    @Override
    public void showDriverLocation(ApiDriverLocation driverLocation) {
        this.driverLocation = driverLocation;

        if (driverTrack != null) {
            driverTrack.update();
        }
    }

    /**
     * A null bill is stored but causes no redraw. Distance text is multiplied by 1000, so "3.2"
     * gives 3200, and unparsable text leaves 0. Minutes are multiplied by 60, so 5 gives 300.
     */
    @Override
    public void showBillInfo(ApiServiceBillInfo billInfo) {
        this.billInfo = billInfo;
        if (this.billInfo == null) {
            return;
        }
        // 更新计程
        if (driverTrack != null) {
            driverTrack.update();

            InfoWindow infoWindow = driverTrack.getRouteTrace();
            if (infoWindow != null) {
                float distance = 0;
                try {
                    distance = Float.parseFloat(this.billInfo.getDistance()) * 1000;
                } catch (Exception e) {
                }
                infoWindow.updateTimeAndMileage(this.billInfo.getMinute() * 60, distance);
            }
        }
    }

    /**
     * Records the panel height as bottom padding and reapplies it.
     */
    @Override
    protected void onSlideHeightChanged(int height) {
        super.onSlideHeightChanged(height);
        mapBottomPadding = height;
        updateMapPadding();
    }

    /**
     * Skips until both the manager and a panel height exist. The margin arguments are 100dp,
     * 140dp, 100dp, and 100dp plus the panel height; with 100dp at 300px and a 600px panel, the
     * last one is 900px. Zooming is posted so it runs after the margins are set.
     */
    private void updateMapPadding() {
        if (driverTrack == null || mapBottomPadding == 0) {
            return;
        }
        int bottom = mapBottomPadding;
        int padding = DensityUtil.dp2px(100.0F);
        int padding2 = DensityUtil.dp2px(140.0F);
        driverTrack.setNavigationLineMargins(padding, padding2, padding, padding + bottom);
        handler.post(new Runnable() {
            @Override
            public void run() {
                driverTrack.zoomToRoute();
            }
        });
    }

    /**
     * Statuses -1 and 1 start pickup mode. Status 2 starts waiting mode with the arrival seconds
     * times 1000 (90 gives 90000). Status 3 starts driving from the bill start time and also
     * starts trip tracking. Statuses 1 to 3 request the driver location; status 10 sets no map
     * mode.
     */
    private void refreshMapByStatus() {
        if (order.getUiOrderStatus() == -1) {
            driverTrack.startPickUp();
            rightMenuView.refresh();
        } else if (order.getUiOrderStatus() == 1) {
            driverTrack.startPickUp();
            mPresenter.queryDriverLocation(order.getOrderNo());
            rightMenuView.refresh();
        } else if (order.getUiOrderStatus() == 2) {
            driverTrack.startWaiting(order.getArrivedSeconds() * 1000L);
            mPresenter.queryDriverLocation(order.getOrderNo());
            rightMenuView.refresh();
        } else if (order.getUiOrderStatus() == 3) {
            driverTrack.startDriving(order.getStartBillTime());
            if (driverTrack.getRouteTrace() != null) {
                driverTrack.getRouteTrace().setDrivingTimeText(getString(R.string.vd_driving_time));
                driverTrack.getRouteTrace().setDrivingDistanceText(getString(R.string.vd_driving_distance));
            }
            mPresenter.queryDriverLocation(order.getOrderNo());
            mPresenter.startTracking(order.getOrderNo());
            rightMenuView.refresh();
        }
    }

    /**
     * After the base setup, wires the driver menu, the right-side map buttons and the
     * safety-center entry.
     */
    @Override
    protected void initView() {
        super.initView();
        // 设置点击事件
        cardInfoView.getDriverMenuView().setOnMenuItemClickListener(OngoingOrderFragment.this);
        rightMenuView.setOnRightMenuClickListener(new ServiceRightMenuView.OnRightMenuClickListener() {
            // Recentres on the route and enables the marker config again after a map touch
            // disabled it.
            @Override
            public void onLocationClick() {
                if (driverTrack != null) {
                    driverTrack.zoomToRoute();
                }

                if (driverMarker != null) {
                    driverMarker.setEnabled(true);
                }
            }

            @Override
            public void onWalkOn() {
            }

            @Override
            public void onWalkOff() {
            }

            @Override
            public void onTrafficOn() {
                mapFragment.getMap().setTrafficEnabled(true);
            }

            @Override
            public void onTrafficOff() {
                mapFragment.getMap().setTrafficEnabled(false);
            }
        });

        rightMenuView.refresh();

        safeCenterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSafeCenterDialog();
            }
        });
    }

    /**
     * Menu tags: 21 cancels, 11 opens chat, 10 asks the presenter for the driver phone, 2 shares
     * when share info exists, and 3 opens the police page with the driver and car text. Any other
     * tag is ignored.
     */
    @Override
    public void onItemClick(DriverMenuInfo item) {

        switch (item.getMenuTag()) {
            case 21:  // 取消订单
                onCancelOrderClick();
                break;
            case 11:    // 联系司机
                ChatLauncher.openChat(getActivity(), 21);
                break;
            case 10:  // 安心号码
                onCustomMenuClick(item);
                break;
            case 2:  // 分享行程
                DriverMenuInfo.ShareInfo shareInfo = item.getShareInfo();
                if (shareInfo != null) {
                    ShareUtils.share(_mActivity, shareInfo.getTitle(), shareInfo.getLink(),
                            shareInfo.getDesc(), shareInfo.getImgUrl(), shareInfo.getOtherInfo());
                }
                break;
            case 3:
                SecurityUtils.openCallPolicePage(order.getOrderNo(), "21", "1", getDriverNameAndPlate(), getCarDescription());
                break;
        }

    }

    private void onCustomMenuClick(BaseDriverMenuInfo item) {
        mPresenter.requestDriverPhone(order.getOrderNoNum());
    }

    /**
     * Tracking events are sent for statuses 1 and 2. Every status except 9 uses the in-page cancel
     * dialog; status 9 opens the cancel activity with request code 1, which onActivityResult
     * handles.
     */
    private void onCancelOrderClick() {
        int status = order.getUiOrderStatus();
        if (status == 1) {
            TrackUtil2.trackClick("G010042", "");
        } else if (status == 2) {
            TrackUtil2.trackClick("G010056", "");
        }

        if (status != 9) {
            showCancelDialog();
            return;
        }
        startActivityForResult(OrderCancelActivity.newIntent(_mActivity, order.getOrderNo(), order.getUiOrderStatus(), order.getCostCity()), 1);
        Activity activity = getActivity();
        if (activity != null) {
            activity.overridePendingTransition(R.anim.common_travel_push_right_in, R.anim.common_travel_activity_push_left_out);
        }
    }

    private void showCancelDialog() {
        // A completed cancel reloads the order, which leaves this page once the status is no
        // longer ongoing.
        new CancelOrderDialog2(getActivity(), OngoingOrderFragment.this, order, new CancelOrderDialog2.CancelCallback() {
            @Override
            public void onCancelled() {
                onOrderStatusChange();
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the cancel-activity launch. Only an OK result with cancelResult
        // true triggers a reload.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                boolean result = data.getBooleanExtra("cancelResult", false);
                if (result) {
                    // 取消成功，返回
                    onOrderStatusChange();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the TcpSubscribe methods; they are unregistered in onDestroy.
        TcpEventDispatcher.getInstance().register(this);
    }

    /**
     * Releases the track manager, any push-permission prompt and the TCP registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (driverTrack != null) {
            driverTrack.destroy();
        }

        PushPermissionDialog.getInstance().dismissDialog();
        TcpEventDispatcher.getInstance().unregister(this);
    }

    @Override
    public boolean isViewActive() {
        return isSupportVisible();
    }

    /**
     * Posts ServiceBack on the bus, then sends a click event for statuses 1, 2 and 3; other
     * statuses send none.
     */
    @Override
    public void goBack() {
        super.goBack();
        EventBus.getDefault().post(new ServiceBack());
        if (order == null) {
            return;
        }
        if (order.getUiOrderStatus() == 1) {
            TrackUtil2.trackClick("G010041", "");

        } else if (order.getUiOrderStatus() == 2) {
            TrackUtil2.trackClick("G010055", "");

        } else if (order.getUiOrderStatus() == 3) {
            TrackUtil2.trackClick("G010064", "");
        }
    }

    /**
     * Hides the track overlay and detaches the heading listener while the page is not visible.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (driverTrack != null) {
            driverTrack.setVisible(false);
        }

        if (rightMenuView.isTrafficOn() && mapFragment.getMap() != null) {
            // 开启实时路况
            mapFragment.getMap().setTrafficEnabled(true);
        }

        if (mapFragment != null) {
            mapFragment.setOnOritationChangeListener(null);
        }
    }

    /**
     * Shows the track overlay again and reapplies traffic when it is on. Device heading is
     * followed only for status 1.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (driverTrack != null) {
            driverTrack.setVisible(true);
        }

        if (rightMenuView.isTrafficOn() && mapFragment.getMap() != null) {
            // 开启实时路况
            mapFragment.getMap().setTrafficEnabled(true);
        }

        if (order != null && mapFragment != null
                && order.getUiOrderStatus() == 1) {
            mapFragment.setOnOritationChangeListener(orientationListener);
        }
    }

    /**
     * Runs only when the order has driver info. The dialog is created asynchronously, and the
     * callback ignores it if one is already showing or the activity is finishing or destroyed.
     * Closing the SOS dialog reloads the order after 300 ms.
     */
    protected void showSafeCenterDialog() {
        if (order.getDriverInfo() != null) {
            new SecurityDialogFactory.Builder()
                    .setBizNo(String.valueOf(getBusinessType()))
                    .setSecurityBizType(SecurityBizType.DAI_JIA)
                    .setUType("1")
                    .setOrderNo(order.getOrderNo())
                    .setOrderType(String.valueOf(order.getOrderType()))
                    .setOrderStatus(String.valueOf(order.getRealOrderStatus()))
                    .setDriverInfo(getDriverNameAndPlate())
                    .setServiceOptions(31)
                    .setBottomOptions(3)
                    .setDialogOperateListener(new SecurityDialogFactory.DialogOperateListener() {
                        @Override
                        public void onSosDialogDismiss() {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestOrderRefresh();
                                }
                            }, 300L);
                        }

                        @Override
                        public void onFunctionClick(int type) {
                        }
                    })
                    .create()
                    .makeSecurityDialogAsyn(_mActivity, new SecurityDialogFactory.DialogCreateListener() {
                        @Override
                        public void onCreateDialog(Dialog dialog) {
                            if (securityDialog != null && securityDialog.isShowing()) {
                                return;
                            }
                            if (_mActivity != null && !_mActivity.isFinishing() && !_mActivity.isDestroyed()) {
                                securityDialog = dialog;
                                securityDialog.show();
                            }
                        }
                    });
        }
    }

    /**
     * 获取车辆信息
     */
    private String getCarDescription() {
        // Returns null without driver info. When a color exists it comes first, then a bullet,
        // then brand and type with no separator between them.
        BaseDriverInfo driver = order.getDriverInfo();
        if (driver == null) {
            return null;
        }
        String color = driver.getCarColor();
        if (!TextUtils.isEmpty(color)) {
            return color + "\u2022" + driver.getCarBrand() + driver.getCarType();
        }
        return driver.getCarBrand() + driver.getCarType();
    }

    /**
     * 获取司机姓名和车牌号
     */
    private String getDriverNameAndPlate() {
        // Driver name and plate joined by one space; null without driver info.
        BaseDriverInfo driver = order.getDriverInfo();
        if (driver != null) {
            return driver.getDriverName() + " " + driver.getCarNumber();
        }
        return null;
    }

    @Override
    public OrderInfo getOrderInfo() {
        return order;
    }

    /**
     * The same business type 21 is used in the TCP subscriptions, the banner, chat and the police
     * page.
     */
    @Override
    protected int getBusinessType() {
        return 21;
    }
}
