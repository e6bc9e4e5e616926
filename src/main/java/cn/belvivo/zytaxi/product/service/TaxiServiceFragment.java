/*
 * Drives the in-trip page for one order, which it reads from the fragment arguments. On each
 * base-class order refresh it decides whether to stay, exit to another order page, or check cancel
 * tips; the map mode, red packet, notice and reassign card are redrawn only when the UI status
 * differs from the previous refresh. A route-map manager built once reads driver position, fee,
 * end point, waypoint and relay points from this class's fields whenever update() is called, so
 * presenter callbacks store data first and then call update(). Event-bus and TCP subscriptions,
 * registered in onCreate and removed in onDestroy, trigger status requests, cancel handling and
 * unread-count updates. Status requests are skipped while the safety, cancel or driver-menu dialog
 * is showing; the cancel and driver-menu dialogs request status again on dismiss, and the safety
 * dialog's dismiss callback does so after a delay.
 */
package cn.belvivo.zytaxi.product.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerSelectRouteManager;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.sctx.BehaviorBuilder;
import belvivo.sdk.sctx.OrderInfo2;
import belvivo.sdk.sctx.RoutePoint;
import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.behavior.OverlayFactory;
import belvivo.sdk.sctx.listener.OrderInfoProvider;
import belvivo.sdk.sctx.driver.TimeAndMileageListener;
import belvivo.sdk.sctx.listener.BehaviorEventListener;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.address.AddressFragment;
import cn.belvivo.common.travel.certification.CertificationDialogManager;
import cn.belvivo.common.popup.redpacket.RedPacketHelper;
import cn.belvivo.common.popup.redpacket.RedPacketListener;
import cn.belvivo.common.tcp.event.TcpEventDispatcher;
import cn.belvivo.common.tcp.event.TcpMessage;
import cn.belvivo.common.tcp.event.TcpSubscribe;
import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.order.base.DialogManager;
import cn.belvivo.common.push.permission.PushPermissionDialog;
import cn.belvivo.common.event2.ImMessageEvent;
import cn.belvivo.common.im.ImManager;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.module.sos.utils.SecurityUtils;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.component.selectroute.SelectRouteFragment;
import cn.belvivo.common.travel.model.AdExtInfo;
import cn.belvivo.common.travel.model.CommonAddAddress;
import cn.belvivo.common.travel.model.DriverAndCarInfo;
import cn.belvivo.common.travel.model.EventBusClosePage;
import cn.belvivo.common.travel.model.PathUrl;
import cn.belvivo.common.travel.model.RedPackage;
import cn.belvivo.common.travel.model.RedPacketCarInfo;
import cn.belvivo.common.travel.model.ShareInfo;
import cn.belvivo.common.travel.model.TripServiceInfo;
import cn.belvivo.common.travel.model.UserRightsInfo;
import cn.belvivo.common.travel.model.eventbus.LocationSuccessEvent;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.model.order.OrderMidwayInfo;
import cn.belvivo.common.travel.model.ui.BaseDriverInfo;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.util.AdTrackReporter;
import cn.belvivo.common.travel.util.ChatLauncher;
import cn.belvivo.common.travel.widget.common.DriverView;
import cn.belvivo.common.travel.widget.driver.menu.OnMenuDialogShowListener;
import cn.belvivo.common.travel.widget.driver.menu.OnMenuItemClickListener;
import cn.belvivo.common.travel.widget.service.ServiceCardInfoView;
import cn.belvivo.common.travel.widget.service.adbanner.CustomerServiceAdBannerView;
import cn.belvivo.common.travel.widget.service.card.ServiceReassignView;
import cn.belvivo.common.travel.widget.service.card.ServiceRightMenuView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.zytaxi.R;
import cn.belvivo.zytaxi.model.api.RelayLocation;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.zytaxi.model.ui.ServiceOrder;
import cn.belvivo.zytaxi.order.OrderJumper;
import cn.belvivo.zytaxi.order.OrderStatusUtil;
import cn.belvivo.zytaxi.order.OrderTrackUtil;
import cn.belvivo.zytaxi.order.StatusChecks;
import cn.belvivo.zytaxi.order.UrlParamAppender;
import cn.belvivo.zytaxi.cancel.dialog.CancelConfirmDialog;
import cn.belvivo.zytaxi.cancel.dialog.CancelDialogListener;
import cn.belvivo.zytaxi.cancel.dialog.CancelOrderParams;
import cn.belvivo.zytaxi.phonecall.CallPhoneHelper;
import cn.belvivo.zytaxi.product.service.fragment.BaseServiceFragment;
import cn.belvivo.zytaxi.product.service.navigation.NavigationRouteController;
import cn.belvivo.zytaxi.product.service.navigation.PickupRouteDrawer;
import cn.belvivo.zytaxi.product.service.tracking.OrderTrackReporter;
import cn.belvivo.zytaxi.view.infowindow.BaseInfoWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.ImApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description: 打车行程页
 */
@Route(path = "/zytaxi/service_page")
public class TaxiServiceFragment extends BaseServiceFragment<ServiceOrder, ServiceOrderPresenter>
        implements ServiceView, OnMenuItemClickListener<DriverMenuInfo>,
        NavigationRouteController.RelayPointProvider {

    /**
     * 路径地图
     */
    private SctxManager routeMap;
    /**
     * Last known driver position, which the route map reads through getDriverLocation(). It is set
     * by updateDriverLocation and by showTripService, and is also used for the distance parameter
     * of menu tag 15 and the car coordinates in onRequestDone.
     */
    private CaocaoLatLng driverLocation;
    /**
     * Latest trip info from the presenter. The route map reads its price as the driving fee (0
     * while null), and onRequestDone copies its minutes and distance.
     */
    private TripServiceInfo tripInfo;
    /**
     * Built on the first refreshRedPacket call with that call's order number, then reused for
     * every later load.
     */
    private RedPacketHelper redPacketManager;
    /**
     * Set to true only by showNoRelayPoints, and nothing here sets it back. Once true,
     * requestDriverLocation stops asking for relay points and the status-9 branch of the map
     * behaviour no longer adds the relay navigation controller.
     */
    private boolean relayActive;

    /**
     * Dialog handed over by the driver menu view. requestOrderStatus checks it so that polling
     * pauses while the menu is open.
     */
    private Dialog driverMenuDialog;

    /**
     * Kept so that UI status 10 or 3 and onDestroy can dismiss a red-packet dialog that is still
     * showing.
     */
    private Dialog redPacketDialog;

    /**
     * UI status seen on the previous refreshOrderInfo. It starts at 0, so the first refresh runs
     * the full redraw unless that status is also 0.
     */
    private int lastOrderStatus;
    /**
     * Status-bar height from onStatusChanged. While it is 0, updateMapPadding does nothing.
     */
    private int mapTopPadding;

    /**
     * Created on the first call-driver menu click; onDestroy cancels its pending requests.
     */
    private CallPhoneHelper callHelper;

    /**
     * Created in onCreate, so every tracking call assumes onCreate has already run.
     */
    private OrderTrackReporter orderTracker;

    private CancelConfirmDialog cancelDialog;

    /**
     * Relay points from the last showRelayPoints call. It stays null until the first load and is
     * served to the navigation controller through getRelayPoints.
     */
    private List<NavigationRouteController.RelayPoint2> relayPoints;

    /**
     * Position last pushed to the route map as the walking location. It throttles
     * updatePassengerLocation to moves of more than 20 by MapHelper.distance.
     */
    private CaocaoLatLng lastPassengerLocation;
    /**
     * Seconds left before the driver-location countdown ends, taken from the order. Null disables
     * the arrival check. onFinish sets it to 0, which makes isDriverArrivalTimeUp true while the
     * real status is 2.
     */
    private Long driverLocationSeconds;
    /**
     * Countdown started by startDriverLocationCountdown and cancelled on every restart and in
     * onSupportInvisible.
     */
    private CountDownTimer driverLocationTimer;

    /**
     * Asks the IM API for the unread count of this driver and order. Only a successful reply
     * updates the badge; a failed reply leaves the old badge in place. It is called each time the
     * page becomes visible.
     */
    private void queryUnreadMessages() {
        if (order == null) {
            return;
        }
        ImApi.getUnreadCount(
                getDriverNo4(), 2, order.getOrderNo(), new ImApi.UnreadCountCallback() {
                    @Override
                    public void onUnreadCount(boolean success, int unreadCount) {
                        if (success) {
                            updateUnreadCount(unreadCount);
                        }
                    }
                });
    }

    /**
     * Runs on every refresh, not only on a status change. Ads are bound for UI status -1, 1, 2 or
     * 3 and cleared for every other status.
     */
    private void updateAdBanner() {
        if (order.getUiOrderStatus() == -1 ||
                order.getUiOrderStatus() == 1 ||
                order.getUiOrderStatus() == 2 ||
                order.getUiOrderStatus() == 3) {

            serviceAdBannerView.bindAd(_mActivity, order, 89, true);
        } else {
            serviceAdBannerView.clearAds();
        }
    }

    /**
     * For UI status 1 or 2, the notice reads the walk-warning string followed by the recommended
     * boarding name, and it links to the boarding route URL. If the name is empty, the notice is
     * left as it was rather than cleared. Every other status clears the text.
     */
    private void refreshNoticeView() {
        if (order.getUiOrderStatus() == 1 ||
                order.getUiOrderStatus() == 2) {
            if (!TextUtils.isEmpty(order.getRecommendAboardName())) {
                String noticeText = getString(R.string.zy_service_walk_warn) +
                        order.getRecommendAboardName();
                cardInfoView.getServiceNoticeView().setNoticeText(noticeText);
                cardInfoView.getServiceNoticeView()
                        .setNoticeClickUrl(order.getRecommendAboardRouteUrl());
            }
        } else {
            cardInfoView.getServiceNoticeView().setNoticeText(null);
        }
    }

    /**
     * Acts only for UI status 10 and leaves the reassign view untouched for other statuses. The
     * listener is attached again on each call.
     */
    private void refreshReassignView() {
        if (order.getUiOrderStatus() == 10) {
            cardInfoView.getServiceReassignView()
                    .setOnReassignClickListener(new ServiceReassignView.OnReassignClickListener() {
                        @Override
                        public void onServiceClick() {
                            ChatLauncher.openChatWithText(
                                    getActivity(),
                                    89,
                                    order.getOrderNo());
                        }

                        @Override
                        public void onCancelClick() {
                            showCancelDialog();
                        }
                    });

            cardInfoView.getServiceReassignView()
                    .updateDispatchInfo(order.getUseTime(),
                            order.getReassignFailedTime(),
                            order.getServiceTypeName());
        }
    }

    /**
     * Runs on each status change through refreshOrderInfo2 or showUserRights. The helper is
     * created only once, so the order number it holds is the one from the first call. Status 10
     * hides the top ad and skips loading. Status 10 or 3 also closes the push-permission prompt
     * and any red-packet dialog that is open.
     */
    private void refreshRedPacket() {
        if (redPacketManager == null) {
            (redPacketManager = new RedPacketHelper.Builder()
                    .setActivity(_mActivity)
                    .setBizType(89)
                    .setOrderNo(order.getOrderNo())
                    .setOrderType(1)
                    .setPosition("115")
                    .setListener(new RedPacketListener() {
                        @Override
                        public void onRedPacketLoaded(RedPackage redPackage, AdInfo adInfo) {
                            // Reports the red packet's activity id together with its ad.
                            orderTracker.trackActivityClick(order,
                                    redPackage.getActivityId(),
                                    adInfo);
                        }

                        // When no red packet is available, the push-permission reminder takes its
                        // place, except at UI status 3. The top ad slot is hidden in every case.
                        @Override
                        public void onRedPacketFailed() {
                            if (order.getUiOrderStatus() != 3) {
                                PushPermissionDialog.getInstance()
                                        .remindIfNeeded(getActivity());
                            }
                            serviceBarView.hideAdTop();
                        }

                        @Override
                        public void onRedPacketOpened(Dialog dialog,
                                RedPackage redPackage,
                                AdInfo adInfo,
                                RedPacketCarInfo carInfo) {
                            // Stored before branching so that refreshRedPacket and onDestroy can
                            // dismiss it later.
                            redPacketDialog = dialog;

                            // Ads with extension type 8 go into the service bar instead of the
                            // popup dialog.
                            if (adInfo instanceof AdExtInfo
                                    && ((AdExtInfo) adInfo).getExtType() == 8) {
                                if (order.getUiOrderStatus() != 3) {
                                    PushPermissionDialog.getInstance()
                                            .remindIfNeeded(getActivity());
                                }
                                serviceBarView.showRedPacket(redPackage, adInfo, order, 89);
                            } else {
                                if (order.getUiOrderStatus() != 3) {
                                    // The popup is shown at most once per saved record: showing it
                                    // saves the record, so a later load shows the push-permission
                                    // reminder instead. At UI status 3, neither the popup nor the
                                    // reminder appears.
                                    if (!redPacketManager.isRedPackSaved()) {
                                        redPacketDialog.show();
                                        redPacketManager.saveRedPackRecord();
                                        orderTracker.trackActivityShow(order,
                                            redPackage.getActivityId(), adInfo);
                                    } else {
                                        PushPermissionDialog.getInstance()
                                                .remindIfNeeded(getActivity());
                                    }
                                }
                            }
                        }
                    })
                    .build()).setSilent(true);
        }

        if (order.getUiOrderStatus() == 10) {
            serviceBarView.hideAdTop();
        }

        if (order.getUiOrderStatus() == 10 ||
                order.getUiOrderStatus() == 3) {
            PushPermissionDialog.getInstance().dismissDialog();

            if (redPacketDialog != null && redPacketDialog.isShowing()) {
                redPacketDialog.dismiss();
            }
        }

        if (order.getUiOrderStatus() != 10) {
            redPacketManager.loadRedPack();
        }
    }

    private void requestDriverLocation() {
        // Relay points are requested only for a dispatched real order at UI status 1, before
        // showNoRelayPoints has set relayActive. The dispatch type is sent as a string built by
        // concatenation, for example 2 becomes "2".
        if (isRealOrderDispatched() && !isRelayActive()
                && order.getUiOrderStatus() == 1) {
            mPresenter.loadRelayPoints(order.getOrderNo(),
                    getDriverNo4(), "" + getRealDispatchType3());
        }
    }

    /**
     * Builds the route manager once, after the map has loaded. buildMapConfig and buildRouteParams
     * both read order, so order must already be set. Padding is applied straight away in case the
     * status-bar height arrived before the map did.
     */
    private void initRouteMap() {
        if (routeMap == null) {
            routeMap = new SctxManager.Builder()
                    .setContext(getContext())
                    .setMapFragment(mapFragment)
                    .setProvider(buildMapConfig())
                    .setAddressDisplay(buildRouteParams())
                    .setLogEnabled(EnvHelper.isDebugMode())
                    .build();

            updateMapPadding();
        }
    }

    private void refreshOrderInfo2() {
        // Order type 1 at UI status 1 fetches user rights first, and showUserRights then refreshes
        // the red packet. Every other case clears the rights and refreshes the red packet at once,
        // so the red packet is refreshed on either path.
        if (order.getOrderType() == 1
                && order.getUiOrderStatus() == 1) {
            mPresenter.loadUserRights(order.getOrderNo());
        } else {
            serviceBarView.setUserRights(null, order);
            refreshRedPacket();
        }
    }

    /**
     * Returns true only when both the logged-in phone and the order's whoTel are non-empty and
     * differ. A missing user, order or phone gives false, so the walk control stays available.
     */
    private boolean isBookingForOther() {
        User user = UserPrefs.getUser();
        if (user != null && order != null) {
            String phone = user.getPhone();
            String whoTel = order.getWhoTel();
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(whoTel)) {
                return !phone.equals(whoTel);
            }
        }
        return false;
    }

    private boolean shouldShowServiceCard() {
        return OrderStatusUtil.isServiceStatus(order);
    }

    /**
     * Order types 6 and 5 are treated as taxi here. They skip the drive-route overlay and the
     * passed trace, and they get the time and mileage labels.
     */
    private boolean isTaxiOrderType() {
        return order.getOrderType() == 6
                || order.getOrderType() == 5;
    }

    /**
     * Returns false while the real status is not 2 or no countdown value is known. For example,
     * seconds of 0 or -5 at real status 2 give true.
     */
    private boolean isDriverArrivalTimeUp() {
        if (order.getRealOrderStatus() == 2 && driverLocationSeconds != null) {
            return driverLocationSeconds <= 0;
        }
        return false;
    }

    /**
     * Stores the order as a Serializable under "order"; loadOrder reads it back with the same key.
     */
    public static TaxiServiceFragment newInstance(ServiceOrder orderInfo) {
        TaxiServiceFragment fragment = new TaxiServiceFragment();
        Bundle args = new Bundle();
        args.putSerializable("order", orderInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the app's cached device location as the walking position. It does nothing while there
     * is no location or the route map is not built yet.
     */
    private void updateCurrentLocation() {
        LocationInfo locationInfo = AppSettings.getCurrentLocation();
        if (locationInfo != null && routeMap != null) {
            CaocaoLatLng walkPosition = new CaocaoLatLng(locationInfo.getLat(),
                    locationInfo.getLng());
            routeMap.updateRouteLocation(walkPosition);
        }
    }

    private void updateMapPadding() {
        // Margins in px are 80, 120 and 80 dp on the left, top and right, and 40 dp plus the
        // status-bar height at the bottom. At density 3 with a 60 px status bar, the bottom margin
        // is 120 + 60 = 180. The zoom is posted to the handler, so it runs on a later turn of the
        // message loop.
        if (routeMap != null && mapTopPadding != 0) {
            int left = DensityUtil.dp2px(80.0F);
            int top = DensityUtil.dp2px(120.0F);
            int right = DensityUtil.dp2px(80.0F);
            int bottom = DensityUtil.dp2px(40.0F) + mapTopPadding;
            routeMap.setNavigationLineMargins(left, top, right, bottom);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    routeMap.zoomToRoute();
                }
            });
        }
    }

    /**
     * Chooses the map mode from the UI status. Status -1 and status 10 both use pickup with the
     * walk control hidden. Status 1 uses pickup and starts location polling. Status 2 runs the
     * waiting mode and polls location. Status 3 drives from the bill start time and polls the
     * trip. The walk control is offered only when the order is not booked for someone else.
     */
    private void refreshServiceMap() {
        if (!TextUtils.isEmpty(order.getCarIcon())) {
            // The car icon is set as the route id only when it is non-empty; otherwise the earlier
            // value stays.
            routeMap.setRouteId(order.getCarIcon());
        }

        if (order.getUiOrderStatus() == -1
                || order.getUiOrderStatus() == 10) {

            routeMap.startPickUp();
            rightMenuView.hideWalk();
        } else if (order.getUiOrderStatus() == 1) {

            routeMap.startPickUp();
            mPresenter.startLocationPolling(order.getOrderNo(), getDriverNo4());

            if (isBookingForOther()) {
                rightMenuView.hideWalk();
            } else {
                rightMenuView.showWalk();
                if (rightMenuView.isWalkShown()) {
                    updateCurrentLocation();
                }
            }
        } else if (order.getUiOrderStatus() == 2) {

            // Arrived seconds are converted to milliseconds, so 90 s becomes 90000.
            routeMap.startWaiting(order.getArrivedSeconds() * 1000L);
            mPresenter.startLocationPolling(order.getOrderNo(), getDriverNo4());

            if (isBookingForOther()) {
                rightMenuView.hideWalk();
            } else {
                rightMenuView.showWalk();
                if (rightMenuView.isWalkShown()) {
                    updateCurrentLocation();
                }
            }
        } else if (order.getUiOrderStatus() == 3) {

            routeMap.startDriving(order.getStartBillTime());

            // Only non-taxi orders draw the trace already driven.
            if (!isTaxiOrderType()) {
                routeMap.setDrawPassedTrace2(true);
            }

            mPresenter.startTripPolling(order.getOrderNo(), getDriverNo4());
            rightMenuView.hideWalk();

            if (isTaxiOrderType() && routeMap.getRouteTrace() != null) {
                routeMap.getRouteTrace().setDrivingTimeText(getString(R.string.zy_driving_time));
                routeMap.getRouteTrace()
                        .setDrivingDistanceText(getString(R.string.zy_driving_distance));
            }
        }

        // Delayed by 300 ms so that the right menu has been laid out and its height can serve as
        // the drag view's touch offset.
        rightMenuView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dragScrollView.setTouchOffset(rightMenuView.getHeight());
            }
        }, 300);
    }

    /**
     * Shares using the first menu item tagged 2. Nothing happens when the menu was never loaded or
     * holds no such item.
     */
    private void openShareFromMenu() {
        if (!CollectionUtils.isEmpty(driverMenuItems)) {
            for (DriverMenuInfo info : driverMenuItems) {
                if (info != null && info.getMenuTag() == 2) {
                    shareOrder(info);
                    break;
                }
            }
        }
    }

    /**
     * Type and real status go into ShareInfo as strings. The tracking call runs even when the item
     * carries no share info, so it can be counted without a share sheet opening.
     */
    private void shareOrder(DriverMenuInfo operate) {
        if (operate == null) {
            return;
        }

        DriverMenuInfo.ShareInfo shareInfo = operate.getShareInfo();
        if (shareInfo != null && order != null) {
            ShareInfo info = new ShareInfo(shareInfo.getTitle(),
                    shareInfo.getImgUrl(),
                    shareInfo.getDesc(),
                    shareInfo.getLink(),
                    shareInfo.getOtherInfo(),
                    order.getOrderType() + "",
                    order.getOrderNo(),
                    order.getRealOrderStatus() + "");
            showShare(info);
        }

        orderTracker.trackOrderTipShow(order);
    }

    /**
     * The previous timer is always cancelled first. Whether the arrival time was already up is
     * read before the seconds are reloaded from the order. If the new value is 0 or below and was
     * not before, location polling starts once. A positive value starts a timer that fires
     * onFinish after that many seconds. For example, 45 s becomes a 45000 ms timer that ticks
     * every 10 s.
     */
    private void startDriverLocationCountdown() {
        if (driverLocationTimer != null) {
            driverLocationTimer.cancel();
            driverLocationTimer = null;
        }

        if (order.getRealOrderStatus() != 2) {
            return;
        }

        boolean isArrived = isDriverArrivalTimeUp();

        driverLocationSeconds = order.getDisplayDriverLocationSeconds();
        if (driverLocationSeconds == null) {
            return;
        }

        // Keeps an already elapsed countdown from restarting polling on every refresh: polling
        // starts only on the change to elapsed.
        if (!isArrived && isDriverArrivalTimeUp()) {
            mPresenter.startLocationPolling(order.getOrderNo(), getDriverNo4());
            return;
        }

        if (driverLocationSeconds <= 0) {
            return;
        }

        driverLocationTimer = new CountDownTimer(driverLocationSeconds * 1000, 10 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Zeroing the seconds makes isDriverArrivalTimeUp true, so map behaviour and
                // updateDriverLocation switch to the pickup drawer.
                driverLocationSeconds = 0L;
                mPresenter.startLocationPolling(order.getOrderNo(), getDriverNo4());
            }
        };
        driverLocationTimer.start();
    }

    private void updateUnreadCount(int unreadCount) {
        // The badge belongs to the menu item with tag 9, the chat entry that clears it in
        // onItemClick.
        cardInfoView.getDriverMenuView().updateMenuBadge(unreadCount, 9);
    }

    private void updatePassengerLocation(double lat, double lng) {
        // A zero latitude or longitude is taken as no fix and ignored.
        if (lat == 0 || lng == 0) {
            return;
        }
        CaocaoLatLng currPosition = new CaocaoLatLng(lat, lng);
        // Pushed only while the page is visible, the map is built and the walk view is on. The
        // first fix and any move of more than 20 update the map. Smaller jitter is dropped without
        // changing lastPassengerLocation.
        if (isSupportVisible() && routeMap != null
                && rightMenuView != null && rightMenuView.isWalkShown()) {
            if (lastPassengerLocation == null
                    || MapHelper.distance(lastPassengerLocation, currPosition) > 20) {
                routeMap.updateRouteLocation(currPosition);
                lastPassengerLocation = currPosition;
            }
        }
    }

    private void initMap() {
        // If the map is not loaded or the route manager is not built yet, the work waits for the
        // map-loaded callback, which builds the manager before drawing. Otherwise only the mode is
        // redrawn.
        if (mapFragment.getMap() == null || routeMap == null) {
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    if (mapFragment.getMap() != null) {
                        // 地图已加载，初始化导航组件
                        initRouteMap();
                        refreshServiceMap();
                        // Reapplies the indoor-map setting kept by the base class on the newly
                        // loaded map.
                        mapFragment.getMap().showIndoorMap(indoorMapVisible);
                    }
                }
            });
        } else {
            // 地图已显示，初始化导航组件
            refreshServiceMap();
        }
    }

    /**
     * If the car colour is empty, the result is the brand and type alone, with no separator. With
     * a colour present the result is colour•brandtype; without driver info it is null.
     */
    private String getCarDescription() {
        BaseDriverInfo info = order.getDriverInfo();
        if (info == null) {
            return null;
        }
        String carInfo = info.getCarColor();
        if (!TextUtils.isEmpty(carInfo)) {
            carInfo += "•" + info.getCarBrand() + info.getCarType();
        } else {
            carInfo = info.getCarBrand() + info.getCarType();
        }
        return carInfo;
    }

    /**
     * Driver name and plate joined by one space; null when the order has no driver info.
     */
    private String getDriverDescription() {
        BaseDriverInfo info = order.getDriverInfo();
        if (info != null) {
            String driverDesc = info.getDriverName() + " " + info.getCarNumber();
            return driverDesc;
        }
        return null;
    }

    @Override
    protected ServiceOrderPresenter initPresenter() {
        return new ServiceOrderPresenter(this);
    }

    /**
     * Falls back to "0" without driver info. This value is the driver key for polling, chat, relay
     * points, the cancel dialog and the route parameters.
     */
    private String getDriverNo4() {
        String driverNo = order.getDriverInfo() != null ? order.getDriverInfo().getDriverNo() : "0";
        return driverNo;
    }

    /**
     * Falls back to an empty string when the order has no driver info.
     */
    private String getDriverPhone3() {
        String driverPhone = order.getDriverInfo() != null ? order.getDriverInfo()
                .getDriverPhone() : "";
        return driverPhone;
    }

    /**
     * Returns null when the route manager or its inner manager is missing. Menu tag 14 treats null
     * as route selection being unavailable.
     */
    private CaocaoPassengerSelectRouteManager getPassengerRouteManager() {
        if (routeMap == null) {
            return null;
        }
        if (routeMap.getRouteManager() == null) {
            return null;
        }
        return routeMap.getRouteManager().getPassengerSelectRouteManager();
    }

    /**
     * Builds the route-map configuration. The info window uses fee mode 2 when meteredTaxi passes
     * StatusChecks.isStatusOne and 1 otherwise, and keeps its default without taxi order info. The
     * behaviour and provider callbacks read order and the fields live, so later changes show up on
     * the next update() without rebuilding.
     */
    private SctxConfig buildMapConfig() {
        SctxConfig config = new SctxConfig();

        BaseInfoWindow infoWindow = new BaseInfoWindow();
        if (order != null && order.getTaxiOrderInfo() != null) {
            if (StatusChecks.isStatusOne(order.getTaxiOrderInfo().meteredTaxi)) {
                infoWindow.setFeeMode(2);
            } else {
                infoWindow.setFeeMode(1);
            }
        }
        config.setNavigator(infoWindow);

        config.setDisplayer(new BehaviorEventListener() {
            @Override
            public BehaviorBuilder onBehaviorEvent(BehaviorBuilder builder) {
                // The overlay depends on the real status read at event time. Status 11 gets the
                // drive-route overlay unless the order is taxi type. Status 2 gets the pickup
                // drawer once the arrival time is up, and otherwise behaves like 11. Status 9,
                // with a dispatched real order and no relay, gets the relay navigation controller
                // fed by this fragment plus the waiting overlay. Status 3 or 8 on a taxi order
                // gets the simple overlay, and everything else the compact one; for example,
                // status 3 on a non-taxi order is compact.
                int realStatus = order.getRealOrderStatus();
                if (realStatus == 11) {
                    return isTaxiOrderType() ?
                            builder : builder.add(OverlayFactory.createDriveRouteOverlay());
                } else if (realStatus == 2) {
                    return isDriverArrivalTimeUp() ?
                            builder.add(new PickupRouteDrawer()) :
                            (isTaxiOrderType() ? builder :
                                    builder.add(OverlayFactory.createDriveRouteOverlay()));
                } else if (realStatus == 9 &&
                        isRealOrderDispatched() && !isRelayActive()) {
                    return builder.add(new NavigationRouteController(TaxiServiceFragment.this),
                            OverlayFactory.createWaitingOverlay());
                } else if ((realStatus == 3
                        || realStatus == 8) && isTaxiOrderType()) {
                    return builder.add(OverlayFactory.createSimpleOverlay());
                } else {
                    return builder.add(OverlayFactory.createCompactOverlay());
                }
            }
        });

        config.setEventListener(new OrderInfoProvider() {
            @Override
            public CaocaoLatLng getDriverLocation() {
                return driverLocation;
            }

            @Override
            public List<CaocaoLatLng> getTripTrack() {
                return null;
            }

            @Override
            public long getDrivingFee() {
                // The fee is 0 until trip info arrives.
                if (tripInfo != null) {
                    return tripInfo.getPrice();
                }
                return 0;
            }

            @Override
            public String getWaitFreeTips() {
                return null;
            }

            @Override
            public RoutePoint getEndAddress() {
                // A zero end latitude or longitude means no destination, so no end marker is
                // drawn.
                if (order.getOrderEndLt() != 0 && order.getOrderEndLg() != 0) {
                    return new RoutePoint(order.getOrderEndLt(), order.getOrderEndLg(),
                            order.getEndLoc());
                }
                return null;
            }

            @Override
            public List<RoutePoint> getWayLocation() {
                // Only the first midway point is handed to the map.
                List<OrderMidwayInfo> midPoints = order.getCustomerMidwayDTOS();
                if (!CollectionUtils.isEmpty(midPoints)) {
                    OrderMidwayInfo midPoint = midPoints.get(0);
                    List<RoutePoint> points = new ArrayList<>(1);
                    points.add(new RoutePoint(midPoint.getLt(), midPoint.getLg(), midPoint.getLoc()));
                    return points;
                }
                return null;
            }
        });

        config.setProgressCallback(new TimeAndMileageListener() {
            @Override
            public void onTimeAndMileage(long time, float mileage) {
                // Each time and mileage report from the map is forwarded to tracking with the
                // current order.
                orderTracker.trackDriverDistance(order, time, mileage);
            }
        });

        return config;
    }

    /**
     * Gives the map the start point, the end point only when both end coordinates are non-zero,
     * and at most the first midway point as a waypoint.
     */
    private OrderInfo2 buildRouteParams() {
        OrderInfo2 params = new OrderInfo2();
        params.setStartAddress(order.getOrderNo());
        params.setCancelled(order.isCarpool());
        params.setEndAddress(order.getGroupNo());
        params.setRemark(getDriverNo4());
        params.setStartPoint(new RoutePoint(order.getOrderStartLt(),
                order.getOrderStartLg(), order.getStartLoc()));
        if (order.getOrderEndLt() != 0 && order.getOrderEndLg() != 0) {
            params.setEndPoint(new RoutePoint(order.getOrderEndLt(),
                    order.getOrderEndLg(), order.getEndLoc()));
        }

        if (!CollectionUtils.isEmpty(order.getCustomerMidwayDTOS())) {
            List<OrderMidwayInfo> midPoints = order.getCustomerMidwayDTOS();
            OrderMidwayInfo midPoint = midPoints.get(0);
            List<RoutePoint> points = new ArrayList<>(1);
            points.add(new RoutePoint(midPoint.getLt(), midPoint.getLg(),
                    midPoint.getLoc()));
            params.setWaypoints(points);
        }

        return params;
    }

    @Override
    public void showTripService(TripServiceInfo info) {
        tripInfo = info;
        if (info != null) {
            JSONObject[] midPoints = info.getMidPoints();
            CaocaoLatLng position = null;
            if (midPoints != null && midPoints.length > 0) {
                JSONObject midPoint = midPoints[midPoints.length - 1];
                double lat = midPoint.getDoubleValue("lt");
                double lng = midPoint.getDoubleValue("lg");
                position = new CaocaoLatLng(lat, lng);
            }

            if (position == null && !TextUtils.isEmpty(info.getStartMp())) {
                JSONObject startPoint = JSON.parseObject(info.getStartMp());
                if (startPoint != null) {
                    double lat = startPoint.getDoubleValue("lt");
                    double lng = startPoint.getDoubleValue("lg");
                    if (lat != 0 && lng != 0) {
                        position = new CaocaoLatLng(lat, lng);
                    }
                }
            }

            if(position != null){
                driverLocation = position;
            }
        }

        if (routeMap != null) {
            routeMap.update();

            if (isTaxiOrderType() && routeMap.getRouteTrace() != null && info != null) {
                // Minutes become seconds and distance is scaled by 1000; for example, 12 and 5
                // give 720 and 5000.
                routeMap.getRouteTrace().updateTimeAndMileage(info.getMinute()*60,
                        info.getDistance()*1000);
            }
        }
    }

    public boolean isRelayActive() {
        return relayActive;
    }

    /**
     * Returns 0 when there is no order or no real order.
     */
    public int getRealDispatchType3() {
        if (order == null || order.getRealOrder() == null) {
            return 0;
        } else {
            return order.getRealOrder().getRealDispatchType();
        }
    }

    /**
     * True only when the real order exists and its dispatch type is 1.
     */
    public boolean isRealOrderDispatched() {
        return order != null &&
                order.getRealOrder() != null &&
                order.getRealOrder().getDispatchType() == 1;
    }

    protected void openOrder(ServiceOrder order) {
        OrderJumper.jump(this, order, true);
    }

    /**
     * Replaces the whole list on each call. No points give an empty list rather than null. A point
     * is marked shown when its type is 10. The map update lets the navigation controller read the
     * new list.
     */
    @Override
    public void showRelayPoints(List<RelayLocation.Point> points) {
        relayPoints = new ArrayList<>();
        if (points != null && points.size() > 0) {
            for (RelayLocation.Point point : points) {
                NavigationRouteController.RelayPoint2 relayPoint = new NavigationRouteController.RelayPoint2();
                relayPoint.setLat(point.getLt());
                relayPoint.setLng(point.getLg());
                relayPoint.setShown(point.getPointType() == 10);
                relayPoints.add(relayPoint);
            }
        }

        if (routeMap != null) {
            routeMap.update();
        }
    }

    @Override
    protected void refreshOrderInfo() {
        super.refreshOrderInfo();

        if (order == null) {
            return;
        }

        if (!shouldShowServiceCard()) {
            if (order.getUiOrderStatus() == 7
                    || order.getUiOrderStatus() == 8) {
                mPresenter.checkCancelTips(order.getOrderNo());
            } else {
                requestExit();
                openOrder(order);
            }
            return;
        }

        // The comparison runs before lastOrderStatus is updated below, so each status change
        // triggers the redraw exactly once.
        if (lastOrderStatus != order.getUiOrderStatus()) {
            refreshOrderInfo2();
            initMap();
            refreshNoticeView();
            refreshReassignView();
        }

        updateAdBanner();

        lastOrderStatus = order.getUiOrderStatus();

        if (routeMap != null) {
            routeMap.update();
        }

        orderTracker.onUiOrderStatusChanged(this, order);
        orderTracker.trackOrderStatusChange(order);

        // The countdown runs on every refresh, and each call cancels the previous timer before
        // starting from the order's newest seconds.
        requestDriverLocation();
        startDriverLocationCountdown();
    }

    @Override
    public void onItemClick(DriverMenuInfo data) {
        switch (data.getMenuTag()) {
            case 1:
                H5UrlBuilder.openWebView(data.getContent(), false);
                break;
            case 2:
                shareOrder(data);
                break;
            case 3:
                SecurityUtils.openCallPolicePage(order.getOrderNo(),
                        String.valueOf(89), "1",
                        getDriverDescription(), getCarDescription());
                orderTracker.trackOrderCancelClick(order);
                break;
            case 4:
                mPresenter.sendDriverNotice(order.getOrderNo());
                orderTracker.trackOrderSafetyShow(order);
                break;
            // An empty link is ignored for tag 6, but tags 1, 8 and 16 open their content without
            // this check.
            case 6: {
                if (!TextUtils.isEmpty(data.getContent())) {
                    H5UrlBuilder.openWebView(data.getContent(), true);
                }
            }
            break;
            case 7:
                Router.open(data.getContent());
                orderTracker.trackOrderFinishShow(order);
                break;
            case 8:
                H5UrlBuilder.openWebView(data.getContent(), true);
                orderTracker.trackOrderShareShow(order);
                break;
            case 14: {
                // Route selection is refused for non-type-1 orders at UI status -1, for taxi-type
                // orders and when no passenger route manager exists, all with the same toast. Only
                // the remaining case asks the presenter to report the order. The click is tracked
                // in every case.
                if ((order.getOrderType() != 1) &&
                        (order.getUiOrderStatus() == -1)) {
                    ToastUtil.showMessage(_mActivity.getString(R.string.zy_route_nva_error));
                } else if (isTaxiOrderType()) {
                    ToastUtil.showMessage(_mActivity.getString(R.string.zy_route_nva_error));
                } else if (getPassengerRouteManager() == null) {
                    ToastUtil.showMessage(_mActivity.getString(R.string.zy_route_nva_error));
                } else {
                    mPresenter.reportOrder(order.getOrderNo());
                }

                orderTracker.trackSelectRouteClick(order);
            }
            break;
            case 9: {
                orderTracker.trackUnreadMessages(order,
                        cardInfoView.getDriverMenuView().getUnReadMsgCount());
                // Opening the chat clears the local badge to 0 without waiting for a new unread
                // count.
                ImManager.openChat(
                        getDriverNo4(),
                        String.valueOf(89),
                        order.getOrderNo(),
                        order.getRealOrderStatus(),
                        0, 1);
                cardInfoView.getDriverMenuView().updateMenuBadge(
                        0, 9);
            }
            break;
            case 10: {
                if (callHelper == null) {
                    callHelper = new CallPhoneHelper();
                }
                // Calls getDriverNo() directly, so this path assumes the order has driver info.
                callHelper.callPhone(getActivity(), 89, order.getOrderNo(),
                        order.getDriverInfo().getDriverNo(), getDriverPhone3());
                orderTracker.trackOrderPayShow(order);
            }
            break;
            case 11: {
                ChatLauncher.openChatWithText(getActivity(),
                        89, order.getOrderNo());
            }
            break;
            case 21:
                showCancelDialog();
                orderTracker.trackOrderWaitShow(order);
                break;

            case 15: {
                // Distance is added only when both the device and driver positions are known.
                // callForOthers is "0" when the user's phone equals whoTel and "1" otherwise, and
                // it is left out when the user has no phone.
                Map<String, String> params = new HashMap<>();
                LocationInfo locationInfo = AppSettings.getCurrentLocation();
                if (locationInfo != null && driverLocation != null) {
                    float distance = MapHelper.distance(new CaocaoLatLng(locationInfo.getLat(),
                            locationInfo.getLng()), driverLocation);
                    params.put("distance", "" + distance);
                }
                params.put("driverPhone", getDriverPhone3());
                User user = UserPrefs.getUser();
                if (user != null && !TextUtils.isEmpty(user.getPhone())) {
                    params.put("callForOthers", user.getPhone().equals(order.getWhoTel()) ? "0" : "1");
                }

                params.put("biz", String.valueOf(89));
                params.put("orderNo", order.getOrderNo());

                H5UrlBuilder.openWebView(
                        UrlParamAppender.appendParams("passenger-mobile/notTrip", params), true);
                orderTracker.trackPageLeave();
            }
            break;

            case 16:
                H5UrlBuilder.openWebView(data.getContent(), true);
                break;
        }
    }

    @Override
    protected void onStatusChanged(int statusHeight) {
        super.onStatusChanged(statusHeight);
        mapTopPadding = statusHeight;
        updateMapPadding();
    }

    @Override
    public void exitPage() {
        // Posts ServiceBack after the base exit so that event-bus listeners learn the page has
        // closed.
        super.exitPage();
        EventBus.getDefault().post(new ServiceBack());
    }

    @Override
    public boolean isAttached() {
        return isSupportVisible();
    }

    private Dialog safeCenterDialog;

    @Override
    protected void requestOrderStatus() {
        boolean canRequest = !(
                (safeCenterDialog != null && safeCenterDialog.isShowing()) ||
                        (cancelDialog != null && cancelDialog.isShowing()) ||
                        (driverMenuDialog != null && driverMenuDialog.isShowing()));
        if (canRequest) {
            super.requestOrderStatus();
        }
    }

    @Subscribe
    public void closePage(EventBusClosePage event) {
        showCancelFallback();
    }

    /**
     * True at UI status 3. The ad exposure listener uses it to choose source 3 or 2 and link code
     * "106" or "107".
     */
    @Override
    public boolean isDestroyed() {
        return order.getUiOrderStatus() == 3;
    }

    @Override
    public void updateDriverLocation(double lat, double lng) {
        driverLocation = new CaocaoLatLng(lat, lng);
        if (routeMap != null) {
            routeMap.update();
            if (isDriverArrivalTimeUp()) {
                routeMap.startPickUp();
            }
        }
    }

    @Override
    public void showNoRelayPoints() {
        relayActive = true;
        if (isRealOrderDispatched() && order.getUiOrderStatus() == 1 && routeMap != null) {
            routeMap.startPickUp();
        }
    }

    @Override
    public List<NavigationRouteController.RelayPoint2> getRelayPoints() {
        return relayPoints;
    }

    @Override
    protected void initView() {
        super.initView();
        cardInfoView.getDriverMenuView().setOnMenuItemClickListener(this);

        cardInfoView.getDriverMenuView()
                .setOnMenuDialogShowListener(new OnMenuDialogShowListener() {
                    @Override
                    public void onDialogShow(Dialog dialog) {
                        // The reference gates requestOrderStatus, and its dismiss listener resumes
                        // the status request the gate skipped.
                        driverMenuDialog = dialog;
                        driverMenuDialog.setOnDismissListener(new DialogInterface
                                .OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                requestOrderStatus();
                            }
                        });
                    }
                });

        rightMenuView.setOnRightMenuClickListener(
                new ServiceRightMenuView.OnRightMenuClickListener() {
                    @Override
                    public void onWalkOn() {
                        updateCurrentLocation();
                        orderTracker.trackOrderDetailShow(order);
                        orderTracker.trackOrderShareClick(order);
                    }

                    @Override
                    public void onWalkOff() {
                        if (routeMap != null) {
                            routeMap.refreshRoute();
                        }
                        orderTracker.trackOrderDetailShow(order);
                    }

                    @Override
                    public void onLocationClick() {
                        if (routeMap != null) {
                            routeMap.zoomToRoute();
                        }
                        OrderTrackUtil.trackHomeClick(0, order.getOrderType());
                    }

                    @Override
                    public void onTrafficOn() {
                        // Traffic set here is reset to off by onSupportInvisible and restored from
                        // isTrafficOn by onSupportVisible.
                        mapFragment.getMap().setTrafficEnabled(true);
                    }

                    @Override
                    public void onTrafficOff() {
                        mapFragment.getMap().setTrafficEnabled(false);
                    }
                });

        cardInfoView.setSetDriverViewDataIntercept(
                new ServiceCardInfoView.DriverDataInterceptor() {
                    @Override
                    public DriverAndCarInfo interceptDriverInfo(DriverAndCarInfo info) {
                        // Adds the order's tag image and uses large text at every UI status except
                        // 3.
                        info.setDriverTagImage(order.getDriverTagImage());
                        info.setBigTextSize(order.getUiOrderStatus() != 3);
                        return info;
                    }
                });

        safeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSafeCenterDialog();
            }
        });

        cardInfoView.getDriverView().setClickListener(new DriverView.DriverClickListener() {
            @Override
            public void onClick() {
                CertificationDialogManager.getInstance().show(getContext(),
                        order.getCostCity(), 89, getDriverNo4());
            }
        });

        serviceAdBannerView.setOnAdExposureListener(new CustomerServiceAdBannerView.OnAdExposureListener() {
            @Override
            public void onExposure(AdInfo adInfo, int order) {
                orderTracker.trackAdShowWithoutActivity(adInfo, order,
                        TaxiServiceFragment.this.order);

                int adSource = isDestroyed() ? 3 : 2;

                // Link type 6 reports a coupon exposure, type 9 a card exposure, and any other
                // type a link exposure with the position and a status-based code.
                int linkType = adInfo.getLinkType();
                if(linkType == 6) {
                    AdTrackReporter.reportCouponExposure(adInfo, adSource);
                } else if (adInfo.getLinkType() == 9) {
                    AdTrackReporter.reportCardExposure(adInfo, adSource);
                } else {
                    String linkCode = isDestroyed() ? "106" : "107";
                    AdTrackReporter.reportAdLink(adInfo, adSource, order,
                            89, linkCode);
                }
            }
        });
        serviceAdBannerView.setOnAdClickListener(new CustomerServiceAdBannerView.OnAdClickListener() {
            @Override
            public boolean onClick(AdInfo adInfo, int order) {
                orderTracker.trackAdShow(adInfo, order, TaxiServiceFragment.this.order,
                        serviceAdBannerView.getActivityId());
                return false;
            }
        });
    }

    @Override
    public void onRequestDone() {
        CommonAddAddress addressInfo = OrderAddressConverter
                .toCommonAddress(order.getRealOrder());
        if (driverLocation != null) {
            addressInfo.setCarLat(driverLocation.lat);
            addressInfo.setCarLng(driverLocation.lng);
        }

        if (order.getUiOrderStatus() == 1
                && routeMap != null) {
            int arriveMin = (int) (routeMap.getElapsedTime() / 60);
            addressInfo.setArrivedMin(arriveMin == 0 ? 1 : arriveMin);
        }

        if (tripInfo != null) {
            addressInfo.setTripMinute(tripInfo.getMinute());
            addressInfo.setTripDistance(tripInfo.getDistance());
        }

        PathUrl pathUrl = new PathUrl();
        pathUrl.setUpdateAddressUrl(EnvHelper.getBaseCap() +
                "taxi-order/modifyDestination/1.0");
        pathUrl.setCheckCanCallUrl(EnvHelper.getBaseCap() +
                "taxi-order/checkReachabilityDetection/1.0");
        pathUrl.setEstimateUrl(EnvHelper.getBaseCap() +
                "taxi-order/priceEstimate/1.0");
        pathUrl.setOrderDetailUrl(EnvHelper.getBaseCap() +
                "taxi-order/queryTripOrderDetail/1.0");
        addressInfo.setPathUrl(pathUrl);
        addressInfo.setOrderStatus(order.getRealOrderStatus());
        addressInfo.setBiz(89);

        if (order.getTaxiOrderInfo() != null) {
            // The meter flag is set only when taxi order info exists.
            addressInfo.setMeterCharge(StatusChecks.isStatusOne(order.getTaxiOrderInfo().meteredTaxi));
        }

        AddressFragment addressFragment = AddressFragment.newInstance(addressInfo,
                order.getRealOrder(), 89);
        extraTransaction().setCustomAnimations(R.anim.zy_anim_bottom_to_top, 0,
                0, R.anim.zy_anim_top_to_bottom)
                .startForResult(addressFragment, 12291);
    }

    @Override
    public void onSubmitResult(boolean ok, String msg) {
        if (ok) {
            SelectRouteFragment.RouteArgs routeArgs = new SelectRouteFragment.RouteArgs();
            routeArgs.setOrderNo(order.getOrderNo());
            routeArgs.setDriverNo(getDriverNo4());
            routeArgs.setStartLat(order.getOrderStartLt());
            routeArgs.setStartLng(order.getOrderStartLg());
            routeArgs.setEndLat(order.getOrderEndLt());
            routeArgs.setEndLng(order.getOrderEndLg());
            routeArgs.setOrderState(order.getRealOrderStatus());
            routeArgs.setCityCode(order.getCostCity());
            if (order.getTaxiOrderInfo() != null) {
                routeArgs.setMeterCharge(StatusChecks.isStatusOne(order.getTaxiOrderInfo().meteredTaxi));
            }

            if (!CollectionUtils.isEmpty(order.getCustomerMidwayDTOS())) {

                List<SelectRouteFragment.MidPoint> midPoints2 = new ArrayList<>(order.getCustomerMidwayDTOS().size());
                // Copies only latitude and longitude of each midway point; names are not carried
                // over.
                for (OrderMidwayInfo midPoint : order.getCustomerMidwayDTOS()) {
                    SelectRouteFragment.MidPoint midPoint2 = new SelectRouteFragment.MidPoint();
                    midPoint2.setLat(midPoint.getLt());
                    midPoint2.setLng(midPoint.getLg());
                    midPoints2.add(midPoint2);
                }
                routeArgs.setMidPoints(midPoints2);
            }

            routeArgs.setBizLine(89);
            routeArgs.setOrderType(order.getOrderType());
            routeArgs.setRouteManager(getPassengerRouteManager());
            routeArgs.setMidPointsUrl(EnvHelper.getBaseCap() +
                    "taxi-order/queryMidPoints/1.0");
            routeArgs.setEstimateUrl(EnvHelper.getBaseCap() +
                    "taxi-order/selectPathEstimate/1.0");
            routeArgs.setSelectPathUrl(EnvHelper.getBaseCap() +
                    "taxi-order/selectPath/1.0");
            routeArgs.setSelectPathOkUrl(EnvHelper.getBaseCap() +
                    "bps/selectPathOk/1.0");
            SelectRouteFragment routeFragment = SelectRouteFragment.newInstance(routeArgs);
            start(routeFragment);
        } else {
            ToastUtil.showMessage(msg);
        }
    }

    @Subscribe
    public void locationCallback(LocationSuccessEvent event) {
        updatePassengerLocation(event.getLat(), event.getLng());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null
                    && data.getBooleanExtra("cancelResult", false)) {
                markPendingClose();
            }
        }
    }

    @TcpSubscribe(1)
    public void onBindSuccess() {
        requestOrderStatus();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        TcpEventDispatcher.getInstance().register(this);

        orderTracker = new OrderTrackReporter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (routeMap != null) {
            routeMap.destroy();
        }
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
        if (callHelper != null) {
            callHelper.cancelRequests();
        }
        if (redPacketDialog != null) {
            redPacketDialog.dismiss();
        }
        if (driverMenuDialog != null) {
            driverMenuDialog.dismiss();
        }
        if (safeCenterDialog != null) {
            safeCenterDialog.dismiss();
        }

        PushPermissionDialog.getInstance().dismissDialog();

        EventBus.getDefault().unregister(this);
        TcpEventDispatcher.getInstance().unregister(this);

        CertificationDialogManager.getInstance().dismiss();
        DialogManager.dismissAll();
    }

    @TcpSubscribe(value = -1504, biz = 89)
    public void onRelayChange() {
        requestOrderStatus();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (routeMap != null) {
            routeMap.setVisible(false);
        }

        if (mapFragment.getMap() != null) {
            mapFragment.getMap().setTrafficEnabled(false);
        }

        CertificationDialogManager.getInstance().dismiss();

        orderTracker.trackOrderPageHide(this, order);

        if (driverLocationTimer != null) {
            driverLocationTimer.cancel();
            driverLocationTimer = null;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (routeMap != null) {
            routeMap.setVisible(true);
        }
        if (routeMap != null) {
            routeMap.zoomToRoute();
        }

        queryUnreadMessages();

        if (rightMenuView.isTrafficOn() && mapFragment.getMap() != null) {
            mapFragment.getMap().setTrafficEnabled(true);
        }

        if (order != null) {
            if (order.getUiOrderStatus() == 1
                    || order.getUiOrderStatus() == 2
                    || isDriverArrivalTimeUp()) {
                mPresenter.startLocationPolling(order.getOrderNo(), getDriverNo4());
            } else if (order.getUiOrderStatus() == 3) {
                mPresenter.startTripPolling(order.getOrderNo(), getDriverNo4());
            }
        }
    }

    @TcpSubscribe(value = -1502, biz = 89)
    public void orderCancelTcp(TcpMessage message) {
        JSONObject json= JSON.parseObject(message.getContent());
        String fromType = json.getString("clientType");
        String orderNo = json.getString("orderNo");
        boolean isSameOrder = order != null &&
                ("" + order.getOrderNo()).equals(orderNo);
        if (!"2".equals(fromType) && isSameOrder) {
            showCancelFallback();
        }
    }

    @TcpSubscribe(value = {
            -1114,
            -1127,
            -1112,
            -1113,
            -1116,
            -1120,
            -1115,
            -1170,
            -1106,
            -1126,
            -3010}, biz = 89)
    public void orderStatusChange(TcpMessage message) {
        requestOrderStatus();
    }

    @Override
    public void showUserRights(UserRightsInfo userRightsInfo) {
        serviceBarView.setUserRights(userRightsInfo, order);
        refreshRedPacket();
    }

    @Subscribe
    public void receiveIMMsg(ImMessageEvent event) {
        if (!isSupportVisible() || event == null) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(event.getUnreadCount()) && !TextUtils.isEmpty(event.getOrderNo())
                    && event.getOrderNo().equals(order.getOrderNo())) {
                String unreadCountStr = event.getUnreadCount();
                if (!TextUtils.isEmpty(unreadCountStr)) {
                    updateUnreadCount(Integer.parseInt(unreadCountStr));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showCancelDialog() {
        // Only one cancel dialog is shown at a time. Distance and duration come from the route map
        // when it exists and are 0 otherwise, with duration equal to elapsed time divided by 60.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            return;
        }

        float distance = 0;
        long durationMinutes = 0;
        if (routeMap != null) {
            distance = routeMap.getRotation();
            durationMinutes = routeMap.getElapsedTime() / 60;
        }

        CancelOrderParams params = new CancelOrderParams();
        params.setOrderNo(order.getOrderNo() + "");
        params.setOrderType(order.getOrderType());
        params.setOrderKey(getDriverNo4());
        params.setFeeType(89);

        params.setOrderStatus(order.getRealOrderStatus());
        params.setDurationMinutes(durationMinutes);
        params.setDistanceMeters(distance);
        params.setServiceType(order.getGroupType());

        cancelDialog = new CancelConfirmDialog(_mActivity, params,
                new CancelDialogListener() {
                    @Override
                    public void onCancelDone() {
                        // Sets UI status 7 locally before closing, so the order no longer counts
                        // as in service even before a server refresh.
                        if (order != null) {
                            order.setUiOrderStatus(7);
                        }
                        markPendingClose();
                    }
                });

        cancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Fetches the status again once the dialog is gone, which the requestOrderStatus
                // gate now allows.
                requestOrderStatus();
            }
        });
        cancelDialog.show();
    }

    @TcpSubscribe(value = -2401, biz = 89)
    public void showNps(TcpMessage message) {
        serviceAdBannerView.refreshNps();
    }

    protected void showSafeCenterDialog() {
        // The dialog is built asynchronously. The showing check is repeated when the dialog
        // arrives, and a finishing or destroyed activity drops it, so that only one appears.
        // Function 32 opens the travel-share page at real status 11 and shares from the driver
        // menu otherwise.
        if (safeCenterDialog != null && safeCenterDialog.isShowing()) {
            return;
        }

        new SecurityDialogFactory.Builder()
                .setBizNo(String.valueOf(getServiceType()))
                .setSecurityBizType(SecurityBizType.DA_CHE)
                .setUType("1")
                .setOrderNo(order.getOrderNo())
                .setOrderType(order.getOrderType() + "")
                .setOrderStatus(order.getRealOrderStatus() + "")
                .setCarInfo(getCarDescription())
                .setDriverInfo(getDriverDescription())
                .setServiceOptions(127)
                .setBottomOptions(3)
                .setShareAbilityDesc(
                        order.getRealOrderStatus() == 11 ? "查看" : "去分享")
                .setDialogOperateListener(new SecurityDialogFactory.DialogOperateListener() {
                    @Override
                    public void onFunctionClick(int function) {
                        if (function == 32) {
                            if (order.getRealOrderStatus() == 11) {
                                H5UrlBuilder.openWebView(
                                        "passenger-main/contact/travelShare", true);
                            } else {
                                openShareFromMenu();
                            }
                        }
                    }

                    @Override
                    public void onSosDialogDismiss() {
                        // The status request waits 300 ms after dismissal.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestOrderStatus();
                            }
                        }, 300);
                    }
                })
                .create()
                .makeSecurityDialogAsyn(_mActivity, new SecurityDialogFactory.DialogCreateListener() {
                    @Override
                    public void onCreateDialog(Dialog dialog) {
                        if (safeCenterDialog != null && safeCenterDialog.isShowing()) {
                            return;
                        }
                        if (_mActivity == null || _mActivity.isFinishing()
                                || _mActivity.isDestroyed()) {
                            return;
                        }
                        safeCenterDialog = dialog;
                        safeCenterDialog.show();
                    }
                });
    }

    /**
     * Menu items from the last showDriverMenu call; openShareFromMenu searches them.
     */
    private List<DriverMenuInfo> driverMenuItems;

    @Override
    public <T extends BaseDriverMenuInfo> void showDriverMenu(List<T> items) {
        super.showDriverMenu(items);
        // The unchecked cast assumes the presenter supplies DriverMenuInfo items.
        driverMenuItems = (List<DriverMenuInfo>) items;
    }

    @Override
    protected ServiceOrder loadOrder() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return (ServiceOrder) bundle.getSerializable("order");
        }
        return null;
    }

    @Override
    protected int getServiceType() {
        return 89;
    }
}
