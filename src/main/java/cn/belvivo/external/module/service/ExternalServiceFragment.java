/*
 * Shows an order that is in progress. It reads the order from the fragment arguments, and on each
 * refresh it either leaves for the order-detail page or keeps a map whose drawing follows the
 * order status. The SctxManager controller is built only after the map has loaded. It pulls the
 * driver location, fare and destination from fields that the presenter callbacks fill in, and it
 * pushes mileage back into the info-window bubble. TCP and EventBus subscriptions are registered
 * in onCreate and removed in onDestroy; they trigger status re-queries, a driver-cancel dialog and
 * menu actions. The safety-center dialog, sharing, ad-banner reporting and a dynamic card are also
 * handled here.
 */
package cn.belvivo.external.module.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.dynamic.DynamicWithErrorView;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.sctx.BehaviorBuilder;
import belvivo.sdk.sctx.OrderInfo2;
import belvivo.sdk.sctx.RoutePoint;
import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.listener.BehaviorEventListener;
import belvivo.sdk.sctx.callback.SctxDataProvider;
import belvivo.sdk.sctx.driver.TimeAndMileageListener;
import belvivo.sdk.sctx.behavior.OverlayFactory;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.tcp.event.TcpEventDispatcher;
import cn.belvivo.common.tcp.event.TcpSubscribe;
import cn.belvivo.common.order.base.TravelBaseFragment;
import cn.belvivo.common.push.permission.PushPermissionDialog;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.module.sos.utils.SecurityUtils;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.travel.model.CommonAddAddress;
import cn.belvivo.common.travel.model.DriverAndCarInfo;
import cn.belvivo.common.travel.model.PathUrl;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.model.order.OderBubbleInfo;
import cn.belvivo.common.travel.model.ui.BaseDriverInfo;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.module.provider.dynamic.DriverCardMenuClickService;
import cn.belvivo.common.travel.util.AdTrackReporter;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.travel.widget.common.CommonSafeView;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.travel.widget.driver.menu.OnMenuItemClickListener;
import cn.belvivo.common.travel.widget.service.ServiceCardInfoView;
import cn.belvivo.common.travel.widget.service.adbanner.ServiceAdBannerView;
import cn.belvivo.common.travel.widget.service.card.ServiceRightMenuView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.IntentUtil2;
import cn.belvivo.common.utils.ShareUtils;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.external.R;
import cn.belvivo.external.behavior.ExternalBehavior;
import cn.belvivo.external.model.api.ApiDriverLocation;
import cn.belvivo.external.model.api.ApiServiceBillInfo;
import cn.belvivo.external.model.ui.DriverInfo;
import cn.belvivo.external.model.ui.DriverMenuInfo;
import cn.belvivo.external.model.ui.OrderInfo;
import cn.belvivo.external.module.cancel.ExternalCancelActivity;
import cn.belvivo.external.module.service.advertisement.AdStatisticsReporter;
import cn.belvivo.external.module.service.infowindow.DrivingInfoWindow;
import cn.belvivo.external.navigation.OrderNavigator;
import cn.belvivo.external.address.AddressFragment;
import cn.belvivo.external.address.search.CommonAddressConverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 服务中页面
 */
@Route(path = "/external/servicePage")
public class ExternalServiceFragment extends TravelBaseFragment<OrderInfo, ServicePresenter> implements ServiceView, OnMenuItemClickListener<DriverMenuInfo> {

    /**
     * Created in onCreate. The ad banner listeners set in initView call it on each exposure and
     * click.
     */
    private AdStatisticsReporter adTracker;  // 广告统计

    /**
     * Last fare result from showBillInfo. The map data provider's getDrivingFee reads it and
     * returns 0 while it is null.
     */
    private ApiServiceBillInfo billInfo;
    /**
     * Last result passed to showDriverLocation. Both the map data provider and the change-address
     * menu action read the car coordinates from it.
     */
    private ApiDriverLocation driverLocation;

    /**
     * UI status seen at the previous refreshOrderInfo. It starts at 0, which shouldShowMap never
     * accepts, so the first refresh that keeps the page always runs the map, notice and safe-view
     * setup.
     */
    private int lastOrderStatus;
    /**
     * Last value from onLocationChanged, possibly null. moveToCurrentLocation prefers it over the
     * cached location.
     */
    private UXLocation lastLocation;
    /**
     * Boxed so that null means no progress callback has arrived yet. It stores the mileage
     * argument of onTimeAndMileage, which updateBubble compares against the bubble's compare
     * mileage.
     */
    private Float lastSpeed;
    /**
     * Last point actually sent to updateRouteLocation by updateDriverPosition. The 20 m movement
     * threshold is measured from this point.
     */
    private CaocaoLatLng lastDriverLatLng;
    /**
     * Stays null until the map has loaded and initMapController runs. refreshMapByStatus uses it
     * without a check because it is only reached after this field is set; other users check for
     * null.
     */
    private SctxManager mapController;
    /**
     * Created inside buildMapConfig and given to the config as its navigator. updateBubble does
     * nothing while this is null.
     */
    private DrivingInfoWindow bubbleController;


    /**
     * Kept so that repeated driver-cancel pushes do not stack dialogs, and so that onDestroy can
     * dismiss it.
     */
    private Dialog cancelDialog;

    /**
     * While this dialog is showing, requestOrderStatus skips the query and showSafeCenterDialog
     * does not open a second dialog.
     */
    private Dialog safeCenterDialog;

    /**
     * Points at whichever of the two dynamic card views switchCardView last made visible.
     * sendDynamicCard loads into it.
     */
    private DynamicWithErrorView dynamicCardView;

    /**
     * Raw menu JSON from showMenuJson. sendDynamicCard parses it as a JSON array.
     */
    private String eventInfoJson;

    /**
     * Bottom-sheet height from onStatusChanged, added to the bottom map margin. A value of 0 means
     * it is not known yet, and updateMapPadding then does nothing.
     */
    private int topOffset;
    /**
     * Set by showDriverMenu. shareOrder and the EventBus menu handler search it by menu tag.
     */
    private List<DriverMenuInfo> driverMenus;

    @Override
    protected int getLayoutId() {
        return R.layout.external_frg_service;
    }

    /**
     * 获取服务id
     */
    @Override
    protected int getServiceType() {
        // The same 80 is written as a literal in the TCP subscriptions, the ad binding and the
        // address page call. Changing it here does not change those places.
        return 80;
    }

    /**
     * 车辆颜色、品牌和车型
     */
    private String getCarDescription() {
        // Example: colour "白", brand "B", type "T" gives "白•BT". Returns null when the order has
        // no driver info; order itself must be non-null.
        OrderInfo orderInfo = order;
        BaseDriverInfo driverInfo = orderInfo.getDriverInfo();
        if (driverInfo == null) {
            return null;
        }
        String carColor = driverInfo.getCarColor();
        // With an empty or null colour the result is brand + type alone, with no separator.
        return TextUtils.isEmpty(carColor) ? driverInfo.getCarBrand() + driverInfo.getCarType() : carColor + "•" + driverInfo.getCarBrand() + driverInfo.getCarType();
    }

    private String getDriverNameAndPlate() {
        // Example: name "N" and plate "P" give "N P". A null field is rendered as the text null by
        // string concatenation. Returns null without driver info.
        OrderInfo orderInfo = order;
        BaseDriverInfo driverInfo = orderInfo.getDriverInfo();
        return driverInfo != null ? driverInfo.getDriverName() + " " + driverInfo.getCarNumber() : null;
    }

    /**
     * 获取司机号码
     */
    private String getDriverNo() {
        // Used as the remark of the route parameters built for the map controller.
        OrderInfo orderInfo = order;
        BaseDriverInfo driverInfo = orderInfo.getDriverInfo();
        return driverInfo != null ? driverInfo.getDriverNo() : null;
    }


    protected CommonSafeView safeView;

    @Override
    protected void initServiceCard() {
        // Uses the common module's R class for the id. initSafeView and initView call safeView
        // without a null check, so both rely on this lookup having run.
        safeView = (CommonSafeView) rootView.findViewById(cn.belvivo.R.id.commonSafeView);
    }


    /**
     * 构建地图的配置参数（默认地图配置）
     *
     * @return 地图配置
     */
    private SctxConfig buildMapConfig() {
        // The callbacks installed here read order and the fragment fields when the controller
        // calls them, not when the config is built. Later order refreshes are therefore seen
        // without rebuilding the config.
        final SctxConfig config = new SctxConfig();

        config.setDisplayer(new BehaviorEventListener() {
            @Override
            public BehaviorBuilder onBehaviorEvent(BehaviorBuilder builder) {
                // Overlay choice: status -1 adds no overlay. An open route info adds
                // ExternalBehavior. A show status of 1 adds the compact overlay. Otherwise the
                // remote config "out_custom_line" with isOpen 1 adds the navigation overlay, and
                // any other value adds the compact overlay.
                if (order.getUiOrderStatus() == -1) {
                    return builder; //不添加司乘轨迹
                }
                if (order.isRouteInfoOpen()) {
                    return builder.add(new ExternalBehavior(order.getOrderNo()));
                } else if (order.getDriverPassengerShowStatus() == 1) {
                    return builder.add(OverlayFactory.createCompactOverlay());
                } else {
                    if (ConfigManager.getConfig("out_custom_line").getIntValue("isOpen") == 1) {
                        return builder.add(OverlayFactory.createNavigationOverlay());
                    }
                    return builder.add(OverlayFactory.createCompactOverlay());
                }
            }
        });
        config.setProgressCallback(new TimeAndMileageListener() {
            @Override
            public void onTimeAndMileage(long time, float mileage) {
                // The mileage is kept even while the page is hidden, so the next visible update
                // uses the latest value; the bubble is only redrawn while the page is visible.
                lastSpeed = mileage;
                if (isSupportVisible()) {
                    updateBubble();
                }
            }
        });
        // Only the first call creates and installs a navigator. A later call would leave the new
        // config without one, but initMapController builds the config only once.
        if (bubbleController == null) {
            config.setNavigator(bubbleController = new DrivingInfoWindow());
        }
        config.setEventListener(new SctxDataProvider() {
            @Override
            public CaocaoLatLng getDriverLocation() {
                // Returns null until a driver-location result with a location has arrived.
                if (driverLocation != null) {
                    ApiDriverLocation.Location location = driverLocation.getDriverLocation();
                    if (location != null) {
                        return new CaocaoLatLng(location.getLt(), location.getLg());
                    }
                }
                return null;
            }

            @Override
            public List<RoutePoint> getWayLocation() {
                return null;
            }

            @Override
            public RoutePoint getEndAddress() {
                // A destination with either coordinate exactly 0 is treated as no destination.
                // buildRouteParams applies the same test.
                if (order.getOrderEndLt() != 0 && order.getOrderEndLg() != 0) {
                    return new RoutePoint(order.getOrderEndLt(), order.getOrderEndLg(), order.getEndLoc());
                }
                return null;
            }

            @Override
            public long getDrivingFee() {
                return billInfo != null ? billInfo.getPrice() : 0;
            }

            @Override
            public List<CaocaoLatLng> getTripTrack() {
                return null;
            }

            @Override
            public String getWaitFreeTips() {
                return null;
            }
        });
        return config;
    }

    /**
     * 构建路线查询所需参数
     */
    private OrderInfo2 buildRouteParams() {
        OrderInfo2 addressParams = new OrderInfo2();

        //起点始终为上车点
        addressParams.setStartPoint(new RoutePoint(order.getOrderStartLt(), order.getOrderStartLg(), order.getStartLoc()));

        //终点，如果有正确则传入
        if (order.getOrderEndLt() != 0 && order.getOrderEndLg() != 0) {
            addressParams.setEndPoint(new RoutePoint(order.getOrderEndLt(), order.getOrderEndLg(), order.getEndLoc()));
        }
        // Carries the outer order number, falling back to the internal order number only when the
        // outer one is null; an empty string is kept as it is.
        addressParams.setStartAddress(order.getOutOrderNo() == null ? order.getOrderNo() : order.getOutOrderNo());
        addressParams.setRemark(getDriverNo());
        return addressParams;
    }

    private void openNewOrderPage() {
        // Runs on every refresh, not only when the status changes, so the banner is bound again
        // each time the status is -1, 1, 2 or 3.
        if (order.getUiOrderStatus() == -1 || order.getUiOrderStatus() == 1
                || order.getUiOrderStatus() == 2 || order.getUiOrderStatus() == 3) {
            adBannerView.bindAd(_mActivity, order.getCostCity(), 80, order.getOrderNo(), order.getUiOrderStatus(), false);
        }
    }



    @Override
    public void exitPage() {
        // Finishes the host activity before posting ServiceBack. getActivity() is called without a
        // null check.
        getActivity().finish();
        EventBus.getDefault().post(new ServiceBack());
    }

    @Override
    protected ServicePresenter initPresenter() {
        return new ServicePresenter(this);
    }

    @Override
    protected void onStatusChanged(int top) {
        // Stores the offset before padding is recomputed, because updateMapPadding reads
        // topOffset.
        super.onStatusChanged(top);
        topOffset = top;
        updateMapPadding();
    }

    @Override
    protected void onLocationChanged(UXLocation location) {
        // The location is stored even when null, which makes moveToCurrentLocation fall back to
        // the cached location. Non-null coordinates go through updateDriverPosition's filters.
        lastLocation = location;
        if (location != null) {
            updateDriverPosition(location.getLat(), location.getLng());
        }
    }

    @Override
    public boolean isAttached() {
        // The presenter's notion of being attached is mapped to fragment visibility.
        return isSupportVisible();
    }

    @Override
    protected OrderInfo loadOrder() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Expects a serializable OrderInfo under the key "order". Without arguments it returns
            // null, and refreshOrderInfo then stops early.
            return (OrderInfo) bundle.getSerializable("order");
        }
        return null;
    }

    @Override
    protected void refreshOrderInfo() {
        super.refreshOrderInfo();
        if (order == null) {
            return;
        }

        // The card is switched before the exit check, so dynamicCardView always matches the
        // current status. When the status no longer needs a map, the page exits and opens the
        // order detail. Example: status 10 with order type 1 exits here.
        switchCardView();
        if (!shouldShowMap()) {
            requestExit();
            //页面跳转
            openOrderDetail(order);
            return;
        }
        if (lastOrderStatus != order.getUiOrderStatus()) {  //只有订单状态发生变化时才更新地图
            // Notice, push reminder, map and safe view are redone only on a status change.
            // Example: two refreshes in a row with status 1 run this block once.
            updateLocationListening();
            initMap();
            updateNotice();
            initSafeView();
        }
        openNewOrderPage();
        lastOrderStatus = order.getUiOrderStatus();   //保存最新一次的值
        // Set on every refresh. subTitleView comes from initView.
        subTitleView.setText(order.getMainReminder());
    }



    // 正在服务中 正在前往终点 提示文案
    private TextView subTitleView;

    private void updateNotice() {
        // For statuses 1 and 2 with a recommended boarding name, the notice is the walk warning
        // string followed by that name. With an empty name the previous notice is left as it was;
        // every other status clears it.
        if (order.getUiOrderStatus() == 1 || order.getUiOrderStatus() == 2) {
            if (!TextUtils.isEmpty(order.getRecommendAboardName())) {
                String text = getString(R.string.external_service_walk_warn) + order.getRecommendAboardName();
                cardInfoView.getServiceNoticeView().setRecommendAboardName(order.getRecommendAboardName());
                cardInfoView.getServiceNoticeView().setNoticeText(text);
                cardInfoView.getServiceNoticeView().setNoticeClickUrl(order.getRecommendAboardRouteUrl());
            }
        } else {
            cardInfoView.getServiceNoticeView().setNoticeText(null);
        }
    }

    private void updateLocationListening() {
        // The push-permission reminder is offered only while status is 1 (pickup). For any other
        // status a reminder that is showing is dismissed.
        if (order.getUiOrderStatus() == 1) {
            PushPermissionDialog.getInstance().remindIfNeeded(getActivity());
        } else {
            PushPermissionDialog.getInstance().dismissDialog();
        }
    }

    private void initSafeView() {
        // Button id 1 opens the travel-share web page when the real status is 11, and otherwise
        // shares through the tag-2 driver menu.
        safeView.updateDataWithTitles(SecurityBizType.DA_CHE, order.getOrderNo(), getDriverNameAndPlate(), getCarDescription());
        safeView.setClickButtonListener(new SafeCenterViewV2.ButtonClickListener() {
            @Override
            public void onClick(int buttonClickId) {
                if (buttonClickId == 1) {
                    if (order.getRealOrderStatus() == 11) {
                        H5UrlBuilder.openWebView("passenger-main/contact/travelShare", true);
                    } else {
                        shareOrder();
                    }
                }
            }
        });
    }

    /**
     * 是否显示地图(服务卡片上部显示)
     */
    private boolean shouldShowMap() {
        // Statuses -1, 1, 2 and 3 always keep the map; status 10 keeps it only when the order type
        // is not 1. Any other status makes refreshOrderInfo leave the page.
        return (order.getUiOrderStatus() == 10 && order.getOrderType() != 1)
                || order.getUiOrderStatus() == -1
                || order.getUiOrderStatus() == 1
                || order.getUiOrderStatus() == 2
                || order.getUiOrderStatus() == 3;
    }

    private void switchCardView() {
        // Status 3 uses the driving card and every other status uses the wait card; the unused
        // card is hidden so that only one is visible.
        if (order.getUiOrderStatus() == 3) {
            dynamicCardView = rootView.findViewById(R.id.dynamic_driving_card_view);
            dynamicCardView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.dynamic_wait_card_view).setVisibility(View.GONE);
        } else {
            dynamicCardView = rootView.findViewById(R.id.dynamic_wait_card_view);
            dynamicCardView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.dynamic_driving_card_view).setVisibility(View.GONE);
        }
    }


    private void initMap() {
        // Each status change that happens before the controller exists registers another load
        // listener. The null check in initMapController keeps a single controller, and each
        // listener refreshes the map with the order that is current at that time.
        if (mapFragment.getMap() != null && mapController != null) {   //地图已加载好
            refreshMapByStatus();
        } else {
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {

                @Override
                public void onMapLoaded() {
                    if (mapFragment.getMap() != null) {
                        initMapController();
                        refreshMapByStatus();
                    }
                }
            });
        }
    }


    private void initMapController() {
        if (mapController == null) {
            // Start and end points come from the order at build time; the destination is also
            // served later through the config's getEndAddress.
            mapController = new SctxManager.SctxManagerBuilder()
                    .setContext(getContext())
                    .setMapFragment(mapFragment)
                    .setProvider(buildMapConfig())
                    .setAddressDisplay(buildRouteParams())
                    .build();
            // Applies an offset that onStatusChanged stored before the controller existed, because
            // updateMapPadding ignored that offset while the controller was null.
            updateMapPadding();
        }
    }

    private void updateBubble() {
        if (bubbleController == null) {
            return;
        }
        // Texts from the server bubble come first. Status 1 swaps in the almost-arrived title when
        // mileage is below the compare mileage, and status 3 adds a fixed extra subtitle. Empty
        // titles and templates then fall back to per-status defaults. Example: status 1, lastSpeed
        // 300 and compareMileage 500 give the almost-arrived title.
        OderBubbleInfo bubbleInfo = order.getJourneyBubbleInfoDTO();
        OderBubbleInfo.ExtInfo extInfo = null;

        DrivingInfoWindow.InfoWindowContent data = new DrivingInfoWindow.InfoWindowContent();
        if (bubbleInfo != null) {
            extInfo = bubbleInfo.getExtInfo();
            data.setTitle(bubbleInfo.getMainTitle());
            data.setTemplate(bubbleInfo.getSubTitle());
        }
        if (order.getUiOrderStatus() == 1) {
            if (extInfo != null && lastSpeed != null && lastSpeed < extInfo.getCompareMileage()) {
                //小于比较里程时，显示即将到达上车点的文案
                data.setTitle(extInfo.getAlmostArrivedPickUp());
            }
        } else if (order.getUiOrderStatus() == 3) {
            data.setExtSubTitle("券前价");
        }
        if (TextUtils.isEmpty(data.getTitle())) {
            if (order.getUiOrderStatus() == 1) {
                data.setTitle("司机正在赶来接您");
            } else if (order.getUiOrderStatus() == 2) {
                data.setTitle("司机已到达");
            } else if (order.getUiOrderStatus() == 3) {
                data.setTitle("正在前往目的地");
            }
        }
        if (TextUtils.isEmpty(data.getTemplate())) {
            if (order.getUiOrderStatus() == 1) {
                // The #{...} placeholders are passed to the info window unchanged.
                data.setTemplate("距您#{estimatedKm} #{estimatedTime}");
            } else if (order.getUiOrderStatus() == 2) {
                data.setTemplate("已等待#{waitTime}");
            } else if (order.getUiOrderStatus() == 3) {
                data.setTemplate("剩余#{estimatedKm} #{estimatedTime}");
            }
        }
        bubbleController.applyInfoWindowData(data);
    }

    private void moveToCurrentLocation() {
        CaocaoLatLng latLng = null;
        // A fresh location from onLocationChanged wins; otherwise the last location cached by
        // LocationHelper is used. When both are missing, the map is not moved.
        if (lastLocation != null) {
            latLng = new CaocaoLatLng(lastLocation.getLat(), lastLocation.getLng());
        } else {
            UXLocation location = LocationHelper.getCachedLocation();
            if (location != null) {
                latLng = new CaocaoLatLng(location.getLat(), location.getLng());
            }
        }
        if (latLng != null && mapController != null) {
            mapController.updateRouteLocation(latLng);
        }
    }

    private void updateMapPadding() {
        // Margins are 80 dp at the sides, 120 dp at the top, and 40 dp plus topOffset at the
        // bottom. Example: on a screen where 1 dp is 3 px, a topOffset of 600 gives a bottom
        // margin of 720 px. The zoom is posted so that it runs after the new margins are applied.
        if (mapController != null && topOffset != 0) {
            int marginH = DensityUtil.dp2px(80.0F);
            int marginTop = DensityUtil.dp2px(120.0F);
            int marginButton = DensityUtil.dp2px(40.0F);
            mapController.setNavigationLineMargins(marginH, marginTop, marginH, marginButton + topOffset);
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    mapController.zoomToRoute();
                }
            });
        }
    }

    /**
     * 根据订单状态刷新地图
     */
    private void refreshMapByStatus() {
        // The car icon is used as the route id only when it is non-empty.
        if (order.getDriverInfo() != null && !TextUtils.isEmpty(order.getDriverInfo().getCarIcon())) {
            mapController.setRouteId(order.getDriverInfo().getCarIcon());
        }


        if (order.getUiOrderStatus() == -1) {
            mapController.startPickUp();
            rightMenuView.hideWalk();
        } else if (order.getUiOrderStatus() == 1) {  //已接单，接驾时
            mapController.startPickUp();
            // Statuses 1 and 2 both query the driver location and show the walk toggle. The map is
            // centred on the passenger only when the walk toggle reports itself shown.
            mPresenter.queryDriverLocation(order.getOrderNo());
            rightMenuView.showWalk();
            if (rightMenuView.isWalkShown()) {
                moveToCurrentLocation();
            }
        } else if (order.getUiOrderStatus() == 2) {  //司机已到达
            // arrivedSeconds is converted to milliseconds; the long literal keeps the
            // multiplication from overflowing int.
            mapController.startWaiting(order.getArrivedSeconds() * 1000L);
            mPresenter.queryDriverLocation(order.getOrderNo());
            rightMenuView.showWalk();
            if (rightMenuView.isWalkShown()) {
                moveToCurrentLocation();
            }
        } else if (order.getUiOrderStatus() == 3) {  //前往终点
            mapController.setDrawPassedTrace2(true);  //显示已经走过的轨迹
            // Status 3 also starts bill polling. The resulting showBillInfo calls feed
            // getDrivingFee and the bubble.
            mapController.startDriving(order.getStartBillTime());
            if (mapController.getRouteTrace() != null) {
                mapController.getRouteTrace().setDrivingTimeText(getString(R.string.external_driving_time));
                mapController.getRouteTrace().setDrivingDistanceText(getString(R.string.external_driving_distance));
            }
            mPresenter.startBillPolling(order.getOrderNo());
            mPresenter.queryDriverLocation(order.getOrderNo());
            rightMenuView.hideWalk();
        }
        // Runs for every status, so the bubble gets per-status default texts even before any
        // progress callback.
        updateBubble();
    }

    private boolean isOtherPassengerOrder() {
        User user = UserPrefs.getUser();
        // Returns true only when both phone numbers are non-empty and differ. A missing user,
        // order or phone number counts as the passenger's own order.
        if (user == null || order == null) {
            return false;
        }
        String currentTel = user.getPhone();
        String whoTel = order.getWhoTel();
        if (TextUtils.isEmpty(currentTel) || TextUtils.isEmpty(whoTel)) {
            return false;
        } else {
            return !currentTel.equals(whoTel);
        }
    }

    private void updateDriverPosition(double lat, double lng) {
        // A coordinate of exactly 0 drops the update. Otherwise the map moves only for statuses 1
        // and 2 when the page is visible, a controller exists, the order is the user's own and the
        // walk toggle is shown.
        if (lat != 0.0 && lng != 0.0) {
            CaocaoLatLng latLng = new CaocaoLatLng(lat, lng);
            if ((order.getUiOrderStatus() == 1 || order.getUiOrderStatus() == 2) && isSupportVisible()
                    && mapController != null && !isOtherPassengerOrder() && rightMenuView.isWalkShown()) {
                //位置移动超过20米才更新
                if (lastDriverLatLng == null || MapHelper.distance(lastDriverLatLng, latLng) > 20.0F) {
                    mapController.updateRouteLocation(latLng);
                    lastDriverLatLng = latLng;
                }
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        subTitleView = rootView.findViewById(R.id.tv_sub_title);
        // The driver menu clicks come back through onItemClick in this class.
        cardInfoView.getDriverMenuView().setOnMenuItemClickListener(this);
        rightMenuView.setOnRightMenuClickListener(new ServiceRightMenuView.OnRightMenuClickListener() {

            @Override
            public void onWalkOn() {
                moveToCurrentLocation();
            }

            @Override
            public void onWalkOff() {
                if (mapController != null) {
                    mapController.refreshRoute();
                }
            }

            @Override
            public void onLocationClick() {
                if (mapController != null) {
                    mapController.zoomToRoute();
                }
            }

            @Override
            public void onTrafficOn() {
                // The traffic toggles call getMap() without a null check, unlike
                // onSupportInvisible and onSupportVisible.
                mapFragment.getMap().setTrafficEnabled(true);
            }

            @Override
            public void onTrafficOff() {
                mapFragment.getMap().setTrafficEnabled(false);
            }
        });

        cardInfoView.setSetDriverViewDataIntercept(new ServiceCardInfoView.DriverDataInterceptor() {
            @Override
            public DriverAndCarInfo interceptDriverInfo(DriverAndCarInfo baseInfo) {
                // Adds the driver tag image and name when there is driver info. Large text is used
                // for every status except 3.
                DriverInfo driverInfo = order.getDriverInfo();
                if (driverInfo != null) {
                    baseInfo.setTagImage(driverInfo.getDriverTagImage());
                    baseInfo.setTagName(driverInfo.getDriverTagName());
                }
                baseInfo.setBigTextSize(order.getUiOrderStatus() != 3);
                return baseInfo;
            }
        });
        // Order type and real status are read once here, at view creation.
        safeView.setTrackInfo(String.valueOf(getServiceType()), String.valueOf(order.getOrderType()), String.valueOf(order.getRealOrderStatus()));
        safeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSafeCenterDialog();
            }
        });

        adBannerView.setOnAdExposureListener(new ServiceAdBannerView.OnAdExposureListener() {
            @Override
            public void onExposure(AdInfo adInfo, int showPosition) {
                // Each exposure is passed to adTracker.reportClick with the order. Link type 6 is
                // reported as a coupon exposure and 9 as a card exposure; any other link type is
                // reported as an ad link with car-type string "106" while driving and "107"
                // otherwise. The position code is 3 while driving and 2 otherwise.
                adTracker.reportClick(adInfo, showPosition, order);
                if (adInfo.getLinkType() == 6) {
                    AdTrackReporter.reportCouponExposure(adInfo, isDriving() ? 3 : 2);
                } else if (adInfo.getLinkType() == 9) {
                    AdTrackReporter.reportCardExposure(adInfo, isDriving() ? 3 : 2);
                } else {
                    String carType = isDriving() ? "106" : "107";
                    AdTrackReporter.reportAdLink(adInfo, isDriving() ? 3 : 2, showPosition, 80, carType);
                }
            }
        });

        adBannerView.setOnAdClickListener(new ServiceAdBannerView.OnAdClickListener() {
            @Override
            public boolean onClick(AdInfo adInfo, int showPosition) {
                // Each click is passed to adTracker.reportExposure, and the listener returns false
                // in every case.
                adTracker.reportExposure(adInfo, showPosition, order);
                return false;
            }
        });

        rootView.findViewById(R.id.fl_menu_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes getServiceType() as the business string and "1" as the user type.
                SecurityUtils.openCallPolicePage(order.getOrderNo(), String.valueOf(getServiceType()), "1", getDriverNameAndPlate(), getCarDescription());
            }
        });
    }


    @Override
    public void onItemClick(DriverMenuInfo menuInfo) {
        switch (menuInfo.getMenuTag()) {
            case 21:  //取消订单
                // Request code 1 is the one that onActivityResult checks for the cancel result.
                startActivityForResult(ExternalCancelActivity.buildIntent(_mActivity, order.getOrderNo(), order.getUiOrderStatus()), 1);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.overridePendingTransition(R.anim.common_travel_push_right_in, R.anim.common_travel_activity_push_left_out);
                }
                break;
            case 10:  //拨打司机电话
                // Any exception thrown while building or starting the dial intent is only printed.
                try {
                    if (order != null && order.getDriverInfo() != null) {
                        startActivity(IntentUtil2.buildDialIntent(order.getDriverInfo().getDriverPhone()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4: //修改地址
                CommonAddAddress address = CommonAddressConverter.toCommonAddress(order);

                // The car position is filled in only when a driver-location result with a location
                // has arrived.
                if (driverLocation != null && driverLocation.getDriverLocation() != null) {  //填充司机位置
                    address.setCarLat(driverLocation.getDriverLocation().getLt());
                    address.setCarLng(driverLocation.getDriverLocation().getLg());
                }
                if (order.getUiOrderStatus() == 1) {  //接驾状态，需要传入司机预计到达上车点所需时间
                    if (mapController != null) {
                        // getElapsedTime() is divided by 60 and truncated. Example: 150 gives 2,
                        // and anything under 60 gives 0, which is raised to 1.
                        int arrivedMinute = (int) (mapController.getElapsedTime() / 60);
                        address.setArrivedMin(arrivedMinute == 0 ? 1 : arrivedMinute);   //大于0
                    }
                }
                PathUrl pathUrl = new PathUrl();
                //外围出行改址
                pathUrl.setEstimateUrl("aggrcall-order/modifyDestinationEstimate/1.0");   //预估
                pathUrl.setUpdateAddressUrl("aggrcall-order/modifyDestinationConfirm/1.0");   //确认

                address.setPathUrl(pathUrl);

                AddressFragment addressFragment = AddressFragment.newInstance(address, order, 80);
                // The address page is opened as a fragment for a result, not through
                // onActivityResult.
                extraTransaction()
                        .setCustomAnimations(R.anim.external_anim_bottom_to_top, 0, 0,
                                R.anim.external_anim_top_to_bottom)
                        .startForResult(addressFragment, 1);
                break;
            case 2:  //分享
                doShare(menuInfo);
                break;
            case 3:  //拨打报警电话
                SecurityUtils.openCallPolicePage(order.getOrderNo(), String.valueOf(23), "1", getDriverNameAndPlate(), getCarDescription());
                break;
            default:
                break;
        }
    }


    @Override
    protected void initStatusBar() {
        dragScrollView = rootView.findViewById(R.id.dragScrollView);
        // The sheet shows three items by default. A drag height above the default height is
        // clamped to that height, so the map margin never grows past the default sheet.
        dragScrollView.setDefShowCount(3);
        dragScrollView.setOnShowHeightChangeListener(new DragScrollView.OnShowHeightChangeListener() {
            @Override
            public void onShowHeightChange(int showHeight) {
                if (showHeight > dragScrollView.getDefShowHeight()) {
                    showHeight = dragScrollView.getDefShowHeight();
                }
                if (ExternalServiceFragment.this.showHeight != showHeight) {
                    ExternalServiceFragment.this.showHeight = showHeight;
                    // Removing the pending runnable before posting it again debounces rapid height
                    // changes. onStatusChanged runs only once the height has stayed unchanged for
                    // 100 ms.
                    dragScrollView.removeCallbacks(showHeightRunnable);
                    dragScrollView.postDelayed(showHeightRunnable, 100);
                }
            }
        });
    }

    protected DragScrollView dragScrollView;  //用于显示底部area

    /**
     * Last clamped sheet height, which showHeightRunnable reads when it runs.
     */
    protected int showHeight;

    private final Runnable showHeightRunnable = new Runnable() {
        @Override
        public void run() {
            ExternalServiceFragment.this.onStatusChanged(ExternalServiceFragment.this.showHeight);
        }
    };

    private void shareOrder() {
        // Shares with the first tag-2 menu found. Nothing happens when menus are not loaded or
        // have no tag-2 entry.
        if (!CollectionUtils.isEmpty(driverMenus)) {
            for (DriverMenuInfo info : driverMenus) {
                if (info != null && info.getMenuTag() == 2) {
                    doShare(info);
                    return;
                }
            }
        }
    }

    private void doShare(DriverMenuInfo volatileInfo) {
        // Nothing is shared when the menu is null or has no share info.
        if (null == volatileInfo) {
            return;
        }

        DriverMenuInfo.ShareInfo shareInfo = volatileInfo.getShareInfo();
        if (null != shareInfo) {
            ShareUtils.share(this._mActivity, shareInfo.getTitle(), shareInfo.getLink(), shareInfo.getDesc(), shareInfo.getImgUrl(), shareInfo.getOtherInfo());
        }
    }

    /**
     * 显示司机
     */
    @Override
    public void showDriverLocation(ApiDriverLocation result) {
        // Stores the location first, so that update() makes the controller read the new value
        // through getDriverLocation.
        this.driverLocation = result;

        if (mapController != null) {
            mapController.update();
        }
    }

    @Override
    public void showBillInfo(ApiServiceBillInfo result) {
        // Without a controller the result is only stored; getDrivingFee picks it up once the
        // controller exists.
        this.billInfo = result;
        if (mapController != null) {
            mapController.update();
            updateBubble();
        }
    }

    @TcpSubscribe(1)
    public void onBindSuccess() {
        // Requeries the order status after the TCP binding succeeds.
        requestOrderStatus();
    }


    /**
     * 订单状态改变
     */
    @TcpSubscribe(biz = 80, value = {
            -1127,
            -1112,
            -1116,
            -1114,
            -1501
    })
    public void onOrderStatusChange() {
        // Each of the listed codes for business 80 triggers the same re-query; the push payload is
        // not read.
        requestOrderStatus();
    }



    @TcpSubscribe(biz = 80, value = -1604)
    public void onDriverCancel() {
        String message = CommonUtil.getContext().getString(R.string.external_cancel_warn);
        // Only one cancel dialog is shown at a time. Pressing its button dismisses it and leaves
        // the page through exitPage.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            return;
        }
        String title = CommonUtil.getContext().getString(R.string.external_cancel_title);
        String btnLeft = CommonUtil.getContext().getString(R.string.external_cancel_i_know);
        cancelDialog = DialogUtil.showSingle(getActivity(), title, message, btnLeft, new DialogUtil.SingleClickListener() {
            @Override
            public void onClicked() {
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                }
                exitPage();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK, non-null data and the extra "cancelResult" set to
        // true leads to showCancelFallback.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.getBooleanExtra("cancelResult", false)) {
                showCancelFallback();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations are undone in onDestroy.
        TcpEventDispatcher.getInstance().register(this);
        EventBus.getDefault().register(this);
        adTracker = new AdStatisticsReporter();
    }

    @Override
    public void onDestroy() {
        // Releases in turn the map controller, the cancel dialog, the ad banner and the
        // push-permission dialog, and then both subscriptions.
        super.onDestroy();

        if (mapController != null) {
            mapController.destroy();
        }
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }

        if (adBannerView != null) {
            adBannerView.detachFromLayout();
        }
        PushPermissionDialog.getInstance().dismissDialog();

        TcpEventDispatcher.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void driverCardMenuClickService(DriverCardMenuClickService.DriverCardMenuClickEvent event) {
        // Matches the first menu whose tag equals the event's card type and reuses onItemClick for
        // it, so a card click and a menu click behave alike. An event with no match is ignored.
        DriverMenuInfo menuInfo = null;
        if (driverMenus != null) {
            for (DriverMenuInfo info : driverMenus) {
                if (info.getMenuTag() == event.getCardType()) {
                    menuInfo = info;
                    break;
                }
            }
        }
        if (menuInfo != null) {
            onItemClick(menuInfo);
        }
    }


    /**
     * 页面不可见时
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mapController != null) {
            // Traffic is switched off on the map, but the right menu keeps its toggle state, which
            // lets onSupportVisible switch it back on.
            mapController.setVisible(false);
        }
        if (mapFragment.getMap() != null) {
            mapFragment.getMap().setTrafficEnabled(false);
        }
    }

    @Override
    public void onSupportVisible() {
        // Traffic is restored only when the right menu's toggle is on.
        super.onSupportVisible();
        if (mapController != null) {
            mapController.setVisible(true);
        }
        if (mapController != null) {
            mapController.zoomToRoute();
        }
        if (rightMenuView.isTrafficOn() && mapFragment.getMap() != null) {
            mapFragment.getMap().setTrafficEnabled(true);
        }
        //页面可见时重新查询司机位置
        if (order != null) {
            // On becoming visible, the page queries the driver location for statuses 1 to 3, and
            // status 3 also restarts bill polling.
            if (order.getUiOrderStatus() == 1 || order.getUiOrderStatus() == 2) {
                mPresenter.queryDriverLocation(order.getOrderNo());
            } else if (order.getUiOrderStatus() == 3) {
                mPresenter.queryDriverLocation(order.getOrderNo());
                mPresenter.startBillPolling(order.getOrderNo());
            }
        }
    }

    protected void showSafeCenterDialog() {
        // The dialog is built asynchronously, so the callback checks again for a dialog already
        // showing and for a finishing or destroyed activity. Status queries are skipped while the
        // dialog is showing, and the delayed requery after dismissal makes up for them.
        if (safeCenterDialog != null && safeCenterDialog.isShowing()) {
            return;
        }
        SecurityDialogFactory.Builder builder = new SecurityDialogFactory.Builder().setBizNo(String.valueOf(getServiceType()));
        SecurityBizType type = SecurityBizType.DA_CHE;
        builder.setSecurityBizType(type).setUType("1").setOrderNo(order.getOrderNo())
                .setOrderType(String.valueOf(order.getOrderType())).setOrderStatus(String.valueOf(order.getRealOrderStatus()))
                .setCarInfo(getCarDescription()).setDriverInfo(getDriverNameAndPlate()).setServiceOptions(62).setBottomOptions(3)
                .setShareAbilityDesc(order.getRealOrderStatus() == 11 ? "查看" : "去分享")
                .setDialogOperateListener(new SecurityDialogFactory.DialogOperateListener() {
                    @Override
                    public void onFunctionClick(int functionId) {
                        // Function id 32 behaves like safeView's button 1: it opens the share page
                        // when the real status is 11 and otherwise shares through the menu.
                        if (functionId == 32) {
                            if (order.getRealOrderStatus() == 11) {
                                H5UrlBuilder.openWebView("passenger-main/contact/travelShare", true);
                            } else {
                                shareOrder();
                            }
                        }
                    }

                    @Override
                    public void onSosDialogDismiss() {
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestOrderStatus();
                            }
                        }, 300L);
                    }
                }).setSecurityBizType(type).create()
                .makeSecurityDialogAsyn(_mActivity, new SecurityDialogFactory.DialogCreateListener() {
                    @Override
                    public void onCreateDialog(Dialog dialog) {
                        if (safeCenterDialog != null && safeCenterDialog.isShowing()) {
                            return;
                        }
                        if (_mActivity != null && !_mActivity.isFinishing() && !_mActivity.isDestroyed()) {
                            safeCenterDialog = dialog;
                            safeCenterDialog.show();
                        }
                    }
                });
    }

    @Override
    protected void requestOrderStatus() {
        // While the safety-center dialog is showing, the query is skipped.
        boolean isSafeCenterDialogShow = safeCenterDialog != null && safeCenterDialog.isShowing();
        if (!isSafeCenterDialogShow) {
            super.requestOrderStatus();
        }
    }

    /**
     * 是否正在服务中
     */
    public boolean isDriving() {
        // True only for status 3. The ad exposure listener uses it to choose position and car-type
        // codes.
        return order.getUiOrderStatus() == 3;
    }

    /**
     * 页面跳转
     */
    protected void openOrderDetail(OrderInfo orderInfo) {
        // Called by refreshOrderInfo once shouldShowMap is false.
        OrderNavigator.navigateByStatus(this, orderInfo, true);
    }

    @Override
    public void showMenuJson(String jsonMenuData) {
        // The only caller of sendDynamicCard passes false, so an empty or unparsable menu JSON is
        // reported as status 2.
        eventInfoJson = jsonMenuData;
        sendDynamicCard(false);
    }

    /**
     * 显示司机menu信息
     *
     * @param driverMenuInfos
     */
    @Override
    public <T extends BaseDriverMenuInfo> void showDriverMenu(List<T> driverMenuInfos) {
        super.showDriverMenu(driverMenuInfos);
        // An unchecked cast; the stored list is assumed to hold DriverMenuInfo items.
        driverMenus = (List<DriverMenuInfo>) driverMenuInfos;
    }

    private void sendDynamicCard(boolean animation) {
        if (dynamicCardView != null) {
            String containerId = dynamicCardView.getContainerId();
            try {
                // The card is loaded only when the order's dynamic protocol gives a non-empty open
                // condition for this card's container.
                String openCondition = DynamicConditionUtils.findOpenConditionKey(order.getDynamicProtocolDTO(), containerId);
                if (!TextUtils.isEmpty(openCondition)) {  //有值，才开启动态化卡片
                    JSONObject msgDetail = new JSONObject();
                    JSONObject dataObj = new JSONObject();
                    // The payload has the shape {data:{orderDetail, eventInfo:{status, info}}}.
                    // orderDetail is the "data" object of the raw order HTTP result. A parse
                    // failure there is caught by the outer try, and nothing is loaded.
                    dataObj.put("orderDetail", JSON.parseObject(order.getHttpResult()).getJSONObject("data"));
                    JSONObject eventInfo = new JSONObject();
                    JSONArray infoArray = null;
                    try {
                        if (!TextUtils.isEmpty(eventInfoJson)) {
                            // A parse failure here is printed and treated as no menu data.
                            infoArray = JSON.parseArray(eventInfoJson);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //加载中-0 加载成功-1 加载失败-2
                    int status = infoArray != null && infoArray.size() > 0 ? 1 : (animation ? 0 : 2);

                    eventInfo.put("status", status);
                    if (status == 1) {
                        eventInfo.put("info", infoArray);
                    }
                    dataObj.put("eventInfo", eventInfo);
                    msgDetail.put("data", dataObj);
                    dynamicCardView.loadByCondition(_mActivity, openCondition, msgDetail);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
