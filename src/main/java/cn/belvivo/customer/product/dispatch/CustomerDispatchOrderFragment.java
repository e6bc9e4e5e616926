/*
 * Runs the customer screen that is shown while a ride demand waits for a driver. onCreate reads
 * DispatchParams from the arguments and builds CardParams. initViews hands both objects and a
 * shared DialogQueue to a DispatchPresenter2, which runs the card area, while
 * CustomerDispatchPresenter runs the queries and reports back through methods such as
 * onDemandDetailLoaded, showCancelDialog and cancelSuccess. PushMessage events, TCP subscriptions
 * and PageService commands lead to refreshes, cancellation, popups or exit; every popup goes
 * through the queue and is kept in a field so that onDestroy can close it. The shared map shows
 * either a route overview or a dispatching view centred on the start point, depending on the form
 * flag and on which animation is visible.
 */
package cn.belvivo.customer.product.dispatch;

import android.app.Dialog;
import android.app.Service;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.model.RequestNetInfo;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.popplayer.model.DynamicPopLayerModel;
import belvivo.sdk.popplayer.widget.DynamicWidgetManager;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.weather.WeatherManager;
import belvivo.sdk.weather.WeatherResult;
import belvivo.sdk.weather.WeatherView;

import cn.belvivo.cache.CustomerSpCache;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.tcp.event.TcpEventDispatcher;
import cn.belvivo.common.tcp.event.TcpMessage;
import cn.belvivo.common.tcp.event.TcpSubscribe;
import cn.belvivo.common.travelpanel.TravelBottomCard;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.BindSuccessEvent;
import cn.belvivo.common.event2.ImMessageEvent;
import cn.belvivo.common.socket.SocketManager;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.module.sos.eventbus.RefreshInterfaceDTO;
import cn.belvivo.common.travel.jump.OrderJumpExt;
import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.module.music.MusicManager;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.travel.util.OrderPageTimeTracker;
import cn.belvivo.common.travel.util.OrderTracker;
import cn.belvivo.common.travel.util.TrackBehavior;
import cn.belvivo.common.travel.util.TrackOrderStatus;
import cn.belvivo.common.travel.util.TravelEffects;
import cn.belvivo.common.travel.util.VipNotifier;
import cn.belvivo.common.travel.widget.CardWeatherCoverView;
import cn.belvivo.common.travel.widget.common.CommonSafeView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.views.TopWeatherCoverView;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.customer.model.CardParams;
import cn.belvivo.customer.model.DemandCancelInfo;
import cn.belvivo.customer.model.DemandDetail;
import cn.belvivo.customer.model.DispatchDriverInfo;
import cn.belvivo.customer.model.DispatchSuccess;
import cn.belvivo.customer.model.LeadGuideCallTips;
import cn.belvivo.customer.model.PageService;
import cn.belvivo.customer.model.PriorityInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.product.dispatch.listener.DispatchTextCallback;
import cn.belvivo.customer.product.dispatch.cancel.CallMoreDialog;
import cn.belvivo.customer.product.dispatch.cancel.DispatchDriverDialog;
import cn.belvivo.customer.product.dispatch.cancel.GuideCallMoreDialog;
import cn.belvivo.customer.product.dispatch.cancel.PrepayCancelDialog;
import cn.belvivo.customer.product.dispatch.cancel.SuperVipCancelDialog;
import cn.belvivo.customer.product.dispatch.card.PriorityDispatchCard;
import cn.belvivo.customer.product.dispatch.controller.CancelClickCallback;
import cn.belvivo.customer.product.dispatch.controller.DemandCreatedCallback;
import cn.belvivo.customer.product.dispatch.controller.DispatchPresenter2;
import cn.belvivo.customer.product.dispatch.dialog.CancelDemandItem;
import cn.belvivo.customer.product.dispatch.dialog.ContinueCallDialog;
import cn.belvivo.customer.product.dispatch.dialog.DemandAlertItem;
import cn.belvivo.customer.product.dispatch.dialog.DriverInfoItem;
import cn.belvivo.customer.product.dispatch.dialog.DynamicPageItem;
import cn.belvivo.customer.product.dispatch.dialog.DynamicPageSimpleItem;
import cn.belvivo.customer.product.dispatch.dialog.DynamicPageWithDataItem;
import cn.belvivo.customer.product.dispatch.dialog.EstimatePriceItem;
import cn.belvivo.customer.product.dispatch.dialog.EstimateTipsItem;
import cn.belvivo.customer.product.dispatch.dialog.UncancelableItem;
import cn.belvivo.customer.product.dispatch.queue.DialogQueue;
import cn.belvivo.customer.product.dispatch.queue.QueuedDialog;
import cn.belvivo.customer.product.dispatch.view.CustomerBreathView;
import cn.belvivo.customer.provider.dynamic.DispatchMemberReassignVibrateService;
import cn.belvivo.customer.provider.dynamic.ReloadMemeberDispatchService;
import cn.belvivo.customer.util.CustomerTracker;
import cn.belvivo.customer.util.DispatchTimer;
import cn.belvivo.customer.util.MarkerHelper;
import cn.belvivo.customer.util.UrlUtil;
import cn.belvivo.vip.R;
import cn.belvivo.vip.base.PushMessageHandler;
import cn.belvivo.vip.config.VipConfigValues;
import cn.belvivo.vip.DTO.PushMessage;
import cn.belvivo.vip.util.AlertHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.libpag.PAGFile;
import org.libpag.PAGView;

/**
 * 专车派发单页面
 *
 */
@Route(name = "专车呼叫引导派单页面", path = "/customer/guides_dispatch")
public class CustomerDispatchOrderFragment extends TitleBarFragment<CustomerDispatchPresenter>
        implements BaseView {

    /**
     * Replaced by a fresh instance in onCreate. The same object is passed to dispatchController,
     * and its demand and order numbers are rewritten in place when a replacement demand arrives.
     */
    private CardParams cardParams = new CardParams();
    /**
     * Created in initViews, which also wires its demand-created, cancel-click, text and state
     * callbacks back into this fragment.
     */
    private DispatchPresenter2 dispatchController;
    /**
     * Assigned in initPresenter. Some paths call mPresenter from the base class instead.
     */
    private CustomerDispatchPresenter presenter;
    /** 计时器 */
    private DispatchTimer dispatchCountdown;
    /**
     * True from onCreate until the first onSupportVisible. Because of this, event F548610 is
     * tracked only when the page becomes visible again, not on its first display.
     */
    private boolean justCreated;
    /** 可见起始时间 */
    private long visibleStartTime = 0;
    /**
     * Set only on the first onResume after creation, because that is the only time
     * visibleStartTime is non-zero. trackResumeDuration zeroes it, so that duration is reported at
     * most once per instance.
     */
    private long resumeTime = 0;
    /**
     * Read from the arguments under "dispatch_order_params". onCreate dereferences it without a
     * check, so the fragment must be built through newInstance. Its demand and order numbers are
     * updated in place when the demand is replaced.
     */
    DispatchParams dispatchParams;
    /**
     * Each popup field below keeps the latest instance it created, so that onDestroy can close it.
     * Every show method except showConfirmNoCarDialog returns early while its previous popup is
     * still showing.
     */
    private CancelDemandItem demandCancelDialog;
    /**
     * Created in onCreate because initViews passes it to dispatchController. Popups are enqueued
     * here rather than shown directly.
     */
    private DialogQueue dialogQueue;
    private QueuedDialog noCarDialog;
    private QueuedDialog memberReassignDialog;
    private UncancelableItem refundDelayDialog;
    /**
     * Latest detail from setDemandDetail or onDemandDetailLoaded. Many methods return early while
     * it is null.
     */
    private DemandDetail demandDetail;
    private EstimatePriceItem estimatePriceDialog;
    private DriverInfoItem driverInfoDialog;
    private EstimateTipsItem leadGuideDialog;
    private DynamicPageItem dynamicPopDialog;
    private DemandAlertItem dispatchDynamicDialog;
    private DynamicPageWithDataItem dispatchTriggerDialog;
    /**
     * Its top margin is shifted by adjustMapCenterPoint so that it follows the raised map centre.
     */
    private View pinContainer;
    /**
     * Becomes true only in showDispatchingState. scheduleGuideCall does nothing until then.
     */
    private boolean mapShown;
    private ImageView fenceGuideImage;
    private View oneFirstView;
    /**
     * Set as soon as a demand detail is available, even when the entry then stays hidden. This
     * means the entry is evaluated only once per fragment.
     */
    private boolean recommendAboardShown;
    /**
     * When it is non-empty and an order is in the active state, onSupportVisible jumps to that
     * order instead of refreshing.
     */
    private String jumpSource;
    private PAGView dispatchAnimView;
    private CustomerBreathView breathView;
    private CommonSafeView safeCenterView;
    private Dialog safeCenterDialog;
    private WeatherView weatherView;
    private CardWeatherCoverView cardWeatherCoverView;
    private TopWeatherCoverView topWeatherCoverView;
    /**
     * Six of these containers are filled or hidden by initDynamicContainers through
     * attachDynamicView. bottomRightContainer instead receives the trip bottom card in
     * onDemandDetailLoaded.
     */
    private FrameLayout topLeftContainer;
    private FrameLayout topRightContainer;
    private FrameLayout centerLeftContainer;
    private FrameLayout centerRightContainer;
    private FrameLayout bottomLeftContainer;
    private FrameLayout bottomRightContainer;
    private FrameLayout centerBottomContainer;
    private View bottomContainer;
    private TravelBottomCard tripInfoHelper;
    private UXImageView centerAnimImage;
    /**
     * Keeps the delayed estimate popup from being scheduled more than once per fragment.
     */
    private boolean guideCallScheduled;
    /**
     * Parsed once from bizExtInfo. When there is no mid address, it replaces the end address in
     * both the camera bounds and the markers.
     */
    private CaocaoLatLng markerEndLatLng;

    /** 地图加载完成的处理 */
    private CaocaoOnMapLoadedListener mapLoadedListener = new CaocaoOnMapLoadedListener() {

        @Override
        public void onMapLoaded() {
            // Clears everything on the map fragment shared with the activity and locks scrolling.
            // onDestroy unlocks scrolling again.
            mapFragment.clear(true);
            mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(false);

            List<CaocaoLatLng> list = new ArrayList<>();
            DispatchParams.Address startAddress = dispatchParams.getStartAddress();
            DispatchParams.Address midAddress = dispatchParams.getMidAddress();
            DispatchParams.Address endAddress = dispatchParams.getEndAddress();

            // The route overview is used only when form is 1 and neither the breathing view nor
            // the PAG view is visible. For example, after expandSearchRange has made the PAG view
            // visible, a reload falls into the dispatching branch even for form 1.
            boolean _mapShown = dispatchParams.getForm() == 1 && breathView.getVisibility() != View.VISIBLE
                    && dispatchAnimView.getVisibility() != View.VISIBLE;
            // This branch does not set mapShown, so the guide-call popup can only be armed through
            // showDispatchingState.
            if (_mapShown) {
                if (startAddress != null) {
                    list.add(new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()));
                }
                if (midAddress != null) {
                    list.add(new CaocaoLatLng(midAddress.getLat(), midAddress.getLng()));
                }
                if (endAddress != null) {
                    // 有标记终点且没有途经点时用标记终点
                    if (markerEndLatLng != null && midAddress == null) {
                        list.add(markerEndLatLng);
                    } else {
                        list.add(new CaocaoLatLng(endAddress.getLat(), endAddress.getLng()));
                    }
                }

                addMarker(mapFragment);

                // A null result skips the camera move. Padding is 100dp on three sides and half
                // the screen height at the bottom; on a 2000px-tall screen the bottom padding is
                // 1000px, so the route fits in the upper half above the card.
                CaocaoLatLngBounds bounds = MapHelper.boundsOfPoints(list);
                if (bounds != null) {
                    int padding = SizeUtil.dpToPx(100);

                    int height = DeviceUtil.getHeight();
                    int bottomPadding = (int) (height * 0.5);

                    CaocaoCameraUpdate update = new ACameraUpdateFactory().newLatLngBoundsRect(bounds, padding, padding, padding, bottomPadding);
                    mapFragment.getMap().animateCamera(update);
                }
            } else {
                // 派单形态
                showDispatchingState();
            }

            // Both branches finish by setting the logo margin and raising the centre point.
            setLogoBottomMargin2();
            adjustMapCenterPoint();
        }
    };
    /**
     * Shared by the guide-call delay and the zoom chain of expandSearchRange. Each of them clears
     * all pending callbacks before posting, so starting one cancels the other. It is
     * package-private because the zoom runnables post to it.
     */
    Handler delayHandler = new Handler();
    /**
     * Used only to debounce IM events in imMsgEvent.
     */
    private Handler imHandler = new Handler();
    /**
     * Package-private because the zoom runnables replace it. clearMarkers removes these markers
     * from the map and empties the list.
     */
    List<CaocaoMarker> markers;

    /**
     * Called with refresh "" after a detail load and "1" from the weather-change event. The
     * weather view is looked up lazily. All weather UI is hidden unless the start district code is
     * present and orderType is 1; otherwise the result callback tracks the outcome and updates
     * both covers.
     */
    private void refreshWeather(DemandDetail demandDetail, String refresh) {
        if (weatherView == null) {
            weatherView = (WeatherView) findView(R.id.dispatch_weather);
        }
        // Without a call param there is no district code, so the request is skipped and the views
        // keep their current state.
        if (weatherView == null || demandDetail == null || demandDetail.getCallParam() == null) {
            return;
        }
        try {
            // The skin is applied before the early return, so the top view gets its skin
            // background even when weather stays hidden.
            topWeatherCoverView.setSkinName(dispatchParams.getSkinName());
            topWeatherCoverView.setShowSkinBg(true);
            final String districtCode = demandDetail.getCallParam().getStartDistrictCode();
            int orderType = dispatchParams.getOrderType();
            if (TextUtils.isEmpty(districtCode) || orderType != 1) {
                weatherView.setVisibility(View.GONE);
                cardWeatherCoverView.setCoverShown(false);
                topWeatherCoverView.setCoverEnabled(false);
                return;
            }

            // The switch controls only visibility. The request below is still sent when the switch
            // is off.
            if (AppSettings.isWeatherHitSwitchOpen()) {
                weatherView.setVisibility(View.VISIBLE);
                topWeatherCoverView.setCoverEnabled(true);
            } else {
                weatherView.setVisibility(View.GONE);
                topWeatherCoverView.setCoverEnabled(false);
            }
            cardWeatherCoverView.setCoverShown(AppSettings.isWeatherHitSwitchOpen());

            HashMap<String, String> params = new HashMap<>();
            params.put("adCode", districtCode);
            params.put("cityCode", AppSettings.getLocationCityCode());
            params.put("refresh", refresh);

            weatherView.requestWeather(params, new WeatherManager.WeatherListener() {
                @Override
                public void onWeatherResult(boolean success, WeatherResult weatherResult) {
                    HashMap<String, String> params = new HashMap<>();
                    // 天气上屏
                    params.put("param1", success && weatherResult.isWeatherUiEffect() ? "1" : "0");
                    // 天气区域
                    params.put("param2", districtCode);
                    // 天气
                    params.put("param3", success ? weatherResult.getWeatherScene() + "" : "0");
                    TrackUtil2.show("F055506", "", params);
                    // A null result resets the card cover to scene 0 and clears the top skin URL.
                    if (weatherResult != null) {
                        cardWeatherCoverView.showWeatherCover(weatherResult.getWeatherScene());
                        topWeatherCoverView.setSkinUrl(weatherResult.getTopSkinImageUrl());
                    } else {
                        cardWeatherCoverView.showWeatherCover(0);
                        topWeatherCoverView.setSkinUrl(null);
                    }
                }
            });
        } catch (Throwable throwable) {
            // Any failure, including one thrown while building the request, hides all weather UI.
            throwable.printStackTrace();
            weatherView.setVisibility(View.GONE);
            cardWeatherCoverView.setCoverShown(false);
            topWeatherCoverView.setCoverEnabled(false);
        }
    }

    /**
     * Returns true when any sub-order has state 4, which jumpToActiveOrder labels as in trip. A
     * null detail or an empty order list gives false.
     */
    private boolean hasActiveDemandOrder() {
        if (demandDetail != null) {
            List<DemandDetail.DemandOrder> orders = demandDetail.getDemandOrders();
            if (!CollectionUtils.isEmpty(orders)) {
                for (DemandDetail.DemandOrder order : orders) {
                    if (order.getState() == 4) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds one request per container id, each tagged with the demand number as it is at this
     * moment. The callback attaches results by the same id strings, so a renamed id hides its
     * container because the map lookup returns null.
     */
    private void initDynamicContainers() {
        DynamicWidgetManager dynamicWidgetManager = new DynamicWidgetManager();
        DynamicPopLayerModel dynamicPopLayerModel = new DynamicPopLayerModel();
        dynamicPopLayerModel.setContainerId("dispatch_left_top_container");
        dynamicPopLayerModel.setDemandNo(cardParams.getDemandNo());
        DynamicPopLayerModel dynamicPopLayerModel2 = new DynamicPopLayerModel();
        dynamicPopLayerModel2.setContainerId("dispatch_right_top_container");
        dynamicPopLayerModel2.setDemandNo(cardParams.getDemandNo());
        DynamicPopLayerModel dynamicPopLayerModel3 = new DynamicPopLayerModel();
        dynamicPopLayerModel3.setContainerId("dispatch_left_bottom_container");
        dynamicPopLayerModel3.setDemandNo(cardParams.getDemandNo());
        DynamicPopLayerModel dynamicPopLayerModel4 = new DynamicPopLayerModel();
        dynamicPopLayerModel4.setContainerId("dispatch_right_bottom_container");
        dynamicPopLayerModel4.setDemandNo(cardParams.getDemandNo());
        DynamicPopLayerModel dynamicPopLayerModel5 = new DynamicPopLayerModel();
        dynamicPopLayerModel5.setContainerId("dispatch_bottom_center_container");
        dynamicPopLayerModel5.setDemandNo(cardParams.getDemandNo());
        DynamicPopLayerModel dynamicPopLayerModel6 = new DynamicPopLayerModel();
        dynamicPopLayerModel6.setContainerId("dispatch_left_center_container");
        dynamicPopLayerModel6.setDemandNo(cardParams.getDemandNo());
        DynamicPopLayerModel dynamicPopLayerModel7 = new DynamicPopLayerModel();
        dynamicPopLayerModel7.setContainerId("dispatch_right_center_container");
        dynamicPopLayerModel7.setDemandNo(cardParams.getDemandNo());
        ArrayList<DynamicPopLayerModel> params = new ArrayList<>();
        params.add(dynamicPopLayerModel);
        params.add(dynamicPopLayerModel2);
        params.add(dynamicPopLayerModel3);
        params.add(dynamicPopLayerModel4);
        params.add(dynamicPopLayerModel5);
        params.add(dynamicPopLayerModel6);
        params.add(dynamicPopLayerModel7);
        dynamicWidgetManager.getDynamicViewWithParams(params, new DynamicWidgetManager.ViewCallBack() {
            @Override
            public void onResult(HashMap<String, DynamicView> map) {
                Logger2.info("DynamicWidgetManager", "dispatch size:" + map.size());
                DynamicView leftTop = map.get("dispatch_left_top_container");
                DynamicView rightTop = map.get("dispatch_right_top_container");
                DynamicView leftCenter = map.get("dispatch_left_center_container");
                DynamicView rightCenter = map.get("dispatch_right_center_container");
                DynamicView ledtBottom = map.get("dispatch_left_bottom_container");
                DynamicView centerBottom = map.get("dispatch_bottom_center_container");
                attachDynamicView(topLeftContainer, leftTop);
                attachDynamicView(topRightContainer, rightTop);
                attachDynamicView(centerLeftContainer, leftCenter);
                attachDynamicView(centerRightContainer, rightCenter);
                attachDynamicView(bottomLeftContainer, ledtBottom);
                attachDynamicView(centerBottomContainer, centerBottom);
            }
        });
    }

    /**
     * Reached from onDemandDetailLoaded when form is not 1, and from showDispatchingState. The
     * flag is set before the config and rule checks, so an entry that is disabled at that first
     * moment is not reconsidered later.
     */
    private void showRecommendAboardEntry() {
        if (cardParams == null || cardParams.getDemandDetail() == null) {
            // 需求单详情还没拿到
            return;
        }
        // 入口只处理一次
        if (recommendAboardShown) {
            return;
        }
        recommendAboardShown = true;

        if (!VipConfigValues.isDispatchChangzhanOpen() || TextUtils.isEmpty(VipConfigValues.getDispatchUrl())
                || cardParams.getDemandDetail().getCallParam() == null) {
            // 入口未打开
            return;
        }
        DemandDetail.CallParam callParam = cardParams.getDemandDetail().getCallParam();
        String ruleId = callParam.getRecommendAboardRuleId();
        if (TextUtils.isEmpty(ruleId)) {
            return;
        }
        fenceGuideImage.setVisibility(View.VISIBLE);
        // ClickProxy wraps the lambda. Each click rebuilds the URL from the current config value
        // and appends ruleId, routeName and, when present, the URL-encoded areaIndex before
        // routing.
        fenceGuideImage.setOnClickListener(new ClickProxy(v -> {
            String url = VipConfigValues.getDispatchUrl();
            Map<String, String> params = new HashMap<>();
            params.put("ruleId", ruleId);
            params.put("routeName", callParam.getRecommendAboardName());
            if (!TextUtils.isEmpty(callParam.getRecommendAboardAreaIndex())) {
                params.put("areaIndex", URLEncoder.encode(callParam.getRecommendAboardAreaIndex()));
            }
            url = UrlUtil.appendParams(url, params);
            Router.open(url);
            Map<String, String> trackParams = new HashMap<>();
            trackParams.put("param1", callParam.getRecommendAboardName());
            TrackUtil2.click("F055902", null, trackParams);
        }));

        // The show event is tracked only when the entry actually becomes visible.
        Map<String, String> trackParams = new HashMap<>();
        trackParams.put("param1", callParam.getRecommendAboardName());
        TrackUtil2.show("F055901", null, trackParams);
    }

    /**
     * demandDetail must be non-null. The only caller runs after hasActiveDemandOrder has returned
     * true.
     */
    private void jumpToActiveOrder() {
        List<DemandDetail.DemandOrder> orders = demandDetail.getDemandOrders();
        if (!CollectionUtils.isEmpty(orders)) {
            for (DemandDetail.DemandOrder order : orders) {
                if (order.getState() == 4) {
                    // 行程中
                    OrderPageTimeTracker.startTiming(getClass(), TrackBehavior.ACTIVE, TrackOrderStatus.DRIVING, TrackOrderStatus.WAIT, TrackOrderStatus.ARRIVED);
                    // The order number is converted to a string. The jump is timestamped with
                    // elapsedRealtime, and both listener callbacks are empty, so a failed jump
                    // leaves this page as it is.
                    OrderJumpManager.getInstance().jumpWithExtra(order.getBizType(), order.getOrderNo() + "", this, true,
                            new OrderJumpExt("active", SystemClock.elapsedRealtime()), jumpSource, new OrderJumpManager.JumpListener() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onFail() {
                                }
                            });
                    // break stops after the first matching order, so at most one jump and one
                    // DispatchSuccess event happen per call.
                    EventBus.getDefault().post(new DispatchSuccess());
                    break;
                }
            }
        }
    }

    /**
     * Following Android's pattern rules, the entries alternate off and on starting with off: 0ms
     * wait, then three 200ms pulses separated by 300ms pauses, about 1.2s in total. A repeat index
     * of -1 plays the pattern once.
     */
    private static void vibrateAlert() {
        try {
            long[] pattern = {0, 200, 300, 200, 300, 200};
            Vibrator vibrator = (Vibrator) CommonUtil.getContext().getSystemService(Service.VIBRATOR_SERVICE);
            if (vibrator == null) {
                return;
            }
            // Cancelling first stops an earlier pattern, so back-to-back events restart the
            // pattern instead of overlapping it.
            vibrator.cancel();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, alarm-usage attributes are attached; older devices use the
                // plain overload.
                vibrator.vibrate(pattern, -1, new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build());
            } else {
                vibrator.vibrate(pattern, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument key must match the one read in onCreate.
     */
    public static CustomerDispatchOrderFragment newInstance(DispatchParams dispatchParams) {
        CustomerDispatchOrderFragment orderFragment = new CustomerDispatchOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dispatch_order_params", dispatchParams);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    /**
     * Returns early once a location is known, so the first valid value is kept. bizExtInfo,
     * extPoiInfo and markerEndLocation are each read as a string and parsed again; a missing level
     * stops the lookup.
     */
    private void updateMarkerEndLocation(DemandDetail demandDetail) {
        if (demandDetail == null) {
            return;
        }
        if (markerEndLatLng != null) {
            return;
        }
        DemandDetail.CallParam callParam = demandDetail.getCallParam();
        if (callParam == null) {
            return;
        }
        if (TextUtils.isEmpty(callParam.getBizExtInfo())) {
            return;
        }
        JSONObject bizExtInfo = JSON.parseObject(callParam.getBizExtInfo());
        if (bizExtInfo == null) {
            return;
        }
        JSONObject extPoiInfo = JSON.parseObject(bizExtInfo.getString("extPoiInfo"));
        if (extPoiInfo == null) {
            return;
        }
        JSONObject markerEndLocation = JSON.parseObject(extPoiInfo.getString("markerEndLocation"));
        if (markerEndLocation == null) {
            return;
        }
        double markerEndLng = markerEndLocation.getDoubleValue("markerEndLng");
        double markerEndLat = markerEndLocation.getDoubleValue("markerEndLat");
        // getDoubleValue yields 0 for a missing key, so a zero latitude or longitude is treated as
        // absent.
        if (markerEndLng == 0 || markerEndLat == 0) {
            return;
        }
        markerEndLatLng = new CaocaoLatLng(markerEndLat, markerEndLng);
        // Redraws the markers right away, because the map may already be showing the plain end
        // address.
        if (mapFragment != null) {
            addMarker(mapFragment);
        }
    }

    //调用加价弹窗逻辑
    private void scheduleGuideCall() {
        // Four gates must pass: a loaded detail, the dispatching map already shown, no shown flag
        // in the cache for this demand, and a guide-call eco-car demand that has not been
        // scheduled yet.
        if (demandDetail == null) {
            return;
        }
        //先显示地图，才触发加价弹窗
        if (!mapShown) {
            return;
        }
        if (CustomerSpCache.hasDispatchShowInfo(demandDetail.getDemandNo())) {
            return;
        }

        if (guideCallScheduled || !demandDetail.isGuideCallEcoCar()) {
            return;
        }
        // Clearing the handler also cancels any pending zoom step started by expandSearchRange.
        delayHandler.removeCallbacksAndMessages(null);
        // The delay is given in seconds; for example 20 becomes 20000ms before showEstimateDetails
        // runs with the detail captured at that time.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.showEstimateDetails(demandDetail);
            }
        }, demandDetail.getGuideCallEcoCarSecs() * 1000);

        guideCallScheduled = true;
    }

    //引导呼叫加价弹窗
    private void showLeadGuideTips(LeadGuideCallTips leadGuideCallTips) {
        // demandDetail is dereferenced without a check, so callers need it set. The cache lookup
        // uses the demand number as a boolean key, which differs from hasDispatchShowInfo used
        // elsewhere.
        if (leadGuideCallTips == null) {
            return;
        }
        if (CustomerSpCache.getCache().getBoolean(demandDetail.getDemandNo(), false)) {
            Logger2.info("CustomerDispatchOrderFragment", "引导呼叫需求号已经显示过了");
            return;
        }
        presenter.showEstimateForGuide(demandDetail, leadGuideCallTips);
    }

    /**
     * Puts the centre back at the middle of the map view. onSupportInvisible calls this to undo
     * adjustMapCenterPoint on the map shared with other pages.
     */
    private void resetMapCenter() {
        if (mapFragment != null && mapFragment.getMap() != null && mapFragment.getMap().getMapView() != null) {
            int x = DeviceUtil.getWidth() / 2;
            int y = mapFragment.getMap().getMapView().getHeight() / 2;
            mapFragment.getMap().setPointToCenter(x, y);
        }
    }

    // 定位点上移地图高度的七分之一
    private void adjustMapCenterPoint() {
        // A height of 0 means the map view has not been laid out yet, so nothing moves.
        if (mapFragment != null && mapFragment.getMap() != null && mapFragment.getMap().getMapView() != null) {
            int height = mapFragment.getMap().getMapView().getHeight();
            if (height == 0) {
                return;
            }
            // For a 1400px map the offset is -200: the pin container's top margin becomes -400,
            // and the centre point moves from y=700 to y=500.
            int offset = -(height / 7);
            ((RelativeLayout.LayoutParams) pinContainer.getLayoutParams()).setMargins(0, offset * 2, 0, 0);
            pinContainer.requestLayout();
            int x = DeviceUtil.getWidth() / 2;
            int y = mapFragment.getMap().getMapView().getHeight() / 2;
            mapFragment.getMap().setPointToCenter(x, y + offset);
        }
    }

    /**
     * Markers are drawn only while the page is visible. markerEndLatLng is passed in so the helper
     * can use it for the end marker.
     */
    private void addMarker(CaocaoMapFragment fragment) {
        clearMarkers();
        if (isSupportVisible()) {
            DispatchParams.Address startAddress = dispatchParams.getStartAddress();
            DispatchParams.Address midAddress = dispatchParams.getMidAddress();
            DispatchParams.Address endAddress = dispatchParams.getEndAddress();
            clearMarkers();
            markers = MarkerHelper.createAddressMarkers(fragment.getMap(), CommonUtil.getContext(), startAddress,
                    midAddress, endAddress, markerEndLatLng, null, dispatchParams.getSkinName());
        }
    }

    /**
     * Does not cancel by itself. It asks the presenter for cancel info using the city code from
     * the start address and the district code from the detail, with empty strings when either is
     * missing.
     */
    private void cancelDispatchOrder() {
        TrackUtil2.clickEvent("F549698");
        DispatchParams.Address startAddress = dispatchParams.getStartAddress();
        String cityCode = startAddress != null ? startAddress.getCityCode() : "";
        String districtCode = cardParams.getDemandDetail() != null && cardParams.getDemandDetail().getCallParam() != null
                ? cardParams.getDemandDetail().getCallParam().getStartDistrictCode() : "";
        presenter.queryCancelInfo(dispatchParams.getDemandNo(), UserPrefs.getUser().getId(), cityCode, districtCode);
    }

    /**
     * Skipped when the map or its UI settings are unavailable.
     */
    private void setLogoBottomMargin2() {
        if (mapFragment.getMap() != null && mapFragment.getMap().getUiSettings() != null) {
            mapFragment.getMap().getUiSettings().setLogoBottomMargin(30);
        }
    }

    // 所有子单的业务类型都是 80 或 89 时返回 1
    private int isSpecialBizDemand(DemandDetail detail) {
        // For example, business types [80, 89] give 1 and [80, 12] give 0; a null detail or an
        // empty order list also gives 0.
        if (detail != null && !CollectionUtils.isEmpty(detail.getDemandOrders())) {
            for (DemandDetail.DemandOrder order : detail.getDemandOrders()) {
                if (order.getBizType() != 80 && order.getBizType() != 89) {
                    return 0;
                }
            }
            return 1;
        }
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_dispatch_order_fragment;
    }

    /**
     * The order matters here: dispatchParams and dialogQueue from onCreate must exist before the
     * controller is initialised, and the countdown must exist before the cancel callback reads it.
     */
    @Override
    protected void initViews() {
        // 启动推送
        SocketManager.registerMsgListener(2, PushMessageHandler.getInstance());

        breathView = (CustomerBreathView) findView(R.id.breathView);
        dispatchAnimView = (PAGView) findView(R.id.pag_view);

        oneFirstView = findView(R.id.one_first);
        bottomContainer = findView(R.id.bottom_container);
        pinContainer = findView(R.id.rl_pin_container);
        /* 天气专车功能 */
        cardWeatherCoverView = (CardWeatherCoverView) findView(R.id.iv_card_weather_cover);
        topWeatherCoverView = (TopWeatherCoverView) findView(R.id.top_weather_view);
        /* 推荐上车点功能 */
        fenceGuideImage = (ImageView) findView(R.id.iv_fence_guide);
        safeCenterView = (CommonSafeView) findView(R.id.safe_center_view);
        centerAnimImage = (UXImageView) findView(R.id.center_anim_view);

        topLeftContainer = (FrameLayout) findView(R.id.fl_top_left_container);
        topRightContainer = (FrameLayout) findView(R.id.fl_top_right_container);
        centerLeftContainer = (FrameLayout) findView(R.id.fl_center_left_container);
        centerRightContainer = (FrameLayout) findView(R.id.fl_center_right_container);
        bottomLeftContainer = (FrameLayout) findView(R.id.fl_bottom_left_container);
        centerBottomContainer = (FrameLayout) findView(R.id.center_bottom_container);
        bottomRightContainer = (FrameLayout) findView(R.id.fl_bottom_right_container);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cardWeatherCoverView.getLayoutParams();
        // The height follows a 375:68 ratio of the screen width. On a 1080px-wide screen it is
        // 195px, and the top margin is -60px plus 20dp, so the cover overlaps the view above it by
        // about 31 percent of its height.
        lp.height = DeviceUtil.getWidth() * 68 / 375;
        lp.topMargin = -(int) (lp.height * 0.31f) + SizeUtil.dpToPx(20f);
        cardWeatherCoverView.setLayoutParams(lp);

        findView(R.id.tv_dispatch_top_cancel).setOnClickListener(new ClickProxy(this));

        // The host activity must implement MapFragmentHolder, or the cast fails. The map instance
        // is shared with the activity, which is why visibility changes reset its centre and
        // onDestroy restores scrolling.
        mapFragment = ((MapFragmentHolder) getActivity()).getMapFragment();

        // 初始化组件
        dispatchController = new DispatchPresenter2();
        dispatchController.init(_mActivity, this, getView(), cardParams, dispatchParams, dialogQueue);
        // State 0 is shown with an empty argument for form 1; every other form passes "not_show".
        dispatchController.setDisplayState(0, dispatchParams.getForm() == 1 ? "" : "not_show");
        dispatchController.setDemandCreatedCallback(new DemandCreatedCallback() {
            @Override
            public void onDemandCreated(String demandNo, long orderNo) {
                updateDemandAndOrderNo(demandNo, orderNo);
            }
        });
        dispatchController.setCancelClickCallback(new CancelClickCallback() {
            @Override
            public void onCancelClick() {
                // Tracks how many seconds the countdown shows at the moment of the click, then
                // enters the same cancel flow as the top button.
                if (dispatchCountdown != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("param2", "" + dispatchCountdown.getSeconds());
                    TrackUtil2.click("F055413", null, map);
                }
                cancelDispatchOrder();
                if (dispatchParams != null) {
                    if (TextUtils.equals("pregnantWoman", dispatchParams.getSkinName())) {
                        TrackUtil2.clickEvent("F5773148");
                    }
                }
            }
        });
        dispatchController.setTextCallback(new DispatchTextCallback() {
            @Override
            public void onResult(String string) {
                // Each text result asks for the trigger dialog with requestCreate true and the
                // scene "querySpeedyOrderPopUp".
                requestDispatchStatus(true, "querySpeedyOrderPopUp");
            }
        });

        dispatchCountdown = new DispatchTimer();
        dispatchCountdown.setListener(new DispatchTimer.TickListener() {
            @Override
            public void onTick(String minute, String second) {
            }
        });
        // The tick listener is empty, so the timer's value is only read through getSeconds for
        // tracking.
        dispatchCountdown.startTimer(dispatchParams.getDispatchTimeSeconds());
        dispatchController.setStateListener(new PriorityDispatchCard.StateListener() {
            @Override
            public void onStateChanged(boolean isSpecialDispatch) {
                // Only special dispatch reacts. It recolours the breathing view and, while the
                // page is visible, animates the map to the start point at zoom 13.
                if (!isSpecialDispatch) {
                    return;
                }
                breathView.setColorFill(Color.parseColor("#EFBB63"));
                breathView.setColorStroke(Color.parseColor("#BD882E"));
                if (isSupportVisible()) {
                    DispatchParams.Address startAddress = dispatchParams.getStartAddress();
                    if (startAddress != null) {
                        CaocaoLatLng caocaoLatLng = new CaocaoLatLng(startAddress.getLat(), startAddress.getLng());
                        mapFragment.animateTo(caocaoLatLng, 13);
                    }
                }
            }
        });

        safeCenterView.setSkinName(dispatchParams.getSkinName());
        safeCenterView.setTrackInfo(String.valueOf(1));
        safeCenterView.setOnClickListener(new ClickProxy(this));
        // The demand number is read when the view is built; later demand replacements do not
        // update this view.
        safeCenterView.updateDataWithTitle(SecurityBizType.DA_CHE, null, cardParams.getDemandNo());

        initDynamicContainers();

        // Tracked only when both a source and a begin time exist. The elapsed value is in
        // elapsedRealtime milliseconds since that begin time.
        if (dispatchParams != null && !TextUtils.isEmpty(dispatchParams.getSource()) && dispatchParams.getBeginTime() != 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", dispatchParams.getSource() + "01-dispatch01");
            map.put("param2", (SystemClock.elapsedRealtime() - dispatchParams.getBeginTime()) + "");
            TrackUtil2.click("F6308673", null, map);
        }
    }

    @Override
    protected CustomerDispatchPresenter initPresenter() {
        presenter = new CustomerDispatchPresenter(this);
        return presenter;
    }

    @Override
    protected View[] getClickViews() {
        // Click targets are registered manually through ClickProxy instead of through this list.
        return new View[0];
    }

    protected void initData() {
    }

    //刷新需求单信息
    public void refreshDemandInfo() {
        presenter.refreshDemand(dispatchParams.getDemandNo());
    }

    //查询工作区消息条
    public void refreshMsgBar() {
        // Order numbers are sent as JSON array text. The district code stays empty until a detail
        // with a call param exists, and the special-business flag is 0 or 1.
        String orderNoString = JSON.toJSONString(cardParams.getOrderNoList());
        String costCityCode = cardParams.getCostCityCode();
        String disCode = "";
        if (cardParams.getDemandDetail() != null && cardParams.getDemandDetail().getCallParam() != null) {
            disCode = cardParams.getDemandDetail().getCallParam().getStartDistrictCode();
        }
        presenter.queryDispatchMsgBar(orderNoString, dispatchParams.getDemandNo(), isSpecialBizDemand(cardParams.getDemandDetail()), costCityCode, disCode, dispatchParams.getOrderType());
    }

    // 上报从可见到此刻的时长
    public void trackResumeDuration() {
        // Measures from the first onResume to this call. It reports nothing when resumeTime is 0,
        // and zeroes it after reporting.
        try {
            if (resumeTime != 0) {
                long duration = SystemClock.elapsedRealtime() - resumeTime;
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", duration + "");
                TrackUtil2.show("F000170", null, params);
                resumeTime = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //引导呼叫加价弹窗
    public void showLeadGuideEstimate(List<EstimatePriceInfo> infos, LeadGuideCallTips tips) {
        // The popup needs an unselected estimate that matches the tips' channel and service type,
        // plus at least one estimate that is already selected. If either is missing, or the
        // previous guide popup is still showing, nothing is enqueued.
        if (CollectionUtils.isEmpty(infos) || demandDetail == null) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        EstimatePriceInfo leadTargetEstimate = findLeadCallEstimate(infos, tips);
        if (leadTargetEstimate == null || CollectionUtils.isEmpty(filterSelectedEstimates(infos))) {
            Logger2.info("CustomerDispatchOrderFragment", "引导呼叫 没有匹配上车型");
            return;
        }
        if (leadGuideDialog != null && leadGuideDialog.isShowing()) {
            return;
        }
        leadGuideDialog = new EstimateTipsItem(getActivity(),
            tips, infos, demandDetail.getDemandNo(), new GuideCallMoreDialog.SelectionListener() {
            @Override
            public void onEstimatesSelected(List<EstimatePriceInfo> selectedEstimates) {
                // The selection is submitted together with the detail captured when the popup was
                // created.
                mPresenter.submitCallCar(selectedEstimates, demandDetail);
                Logger2.info("CustomerDispatchOrderFragment", "引导呼叫");
            }
        });
        dialogQueue.enqueue(leadGuideDialog);
    }

    // 加价弹窗
    public void showEstimateConfirm(List<EstimatePriceInfo> infos) {
        // The popup needs an unselected economicalCar estimate and at least one selected estimate,
        // and it is skipped once the cache marks this demand as shown.
        if (CollectionUtils.isEmpty(infos) || demandDetail == null) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        EstimatePriceInfo economicEstimate = findEconomicalCarEstimate(infos);
        if (economicEstimate == null) {
            return;
        }
        List<EstimatePriceInfo> filteredEstimates = filterSelectedEstimates(infos);
        if (CollectionUtils.isEmpty(filteredEstimates)) {
            return;
        }

        // 1. 检查是否已经显示
        if (CustomerSpCache.hasDispatchShowInfo(demandDetail.getDemandNo())) {
            return;
        }
        if (estimatePriceDialog != null && estimatePriceDialog.isShowing()) {
            return;
        }

        // 2. 创建弹窗
        estimatePriceDialog = new EstimatePriceItem(getActivity(),
            infos, demandDetail.getDemandNo(), new CallMoreDialog.CallMoreListener() {
            @Override
            public void onConfirm(List<EstimatePriceInfo> params) {
                (mPresenter).submitCallCar(params, demandDetail);
            }
        });
        dialogQueue.enqueue(estimatePriceDialog);
    }

    /**
     * Updates the shared card params, taking the demand number from dispatchParams, and pushes
     * them through updateCardParams. The demandDetail field is left unchanged.
     */
    public void updateDemandDetail(DemandDetail demandInfo) {
        cardParams.setDemandDetail(demandInfo);
        cardParams.setDemandNo(dispatchParams.getDemandNo());
        dispatchController.updateCardParams(cardParams);
    }

    /**
     * Only cancel info of type 1 with a non-empty equity list produces output. Each entry is
     * "type,1" when triggered and "type,2" otherwise; for example [(5, triggered), (7, not)]
     * becomes ["5,1","7,2"]. Every other case gives "".
     */
    private String buildEquityInfoJson(DemandCancelInfo demandCancelInfo) {
        if (demandCancelInfo == null || demandCancelInfo.getType() != 1 || CollectionUtils.isEmpty(demandCancelInfo.getEquityInfoList())) {
            return "";
        }
        List<DemandCancelInfo.EquityInfo> infos = demandCancelInfo.getEquityInfoList();
        List<String> list = new ArrayList<>();
        for (DemandCancelInfo.EquityInfo i : infos) {
            StringBuilder sb = new StringBuilder();
            sb.append(i.getEquityType()).append(",").append(i.isHadTriggered() ? "1" : "2");
            list.add(sb.toString());
        }
        return JSON.toJSONString(list);
    }

    //接单前取消原因
    public void showCancelDialog(DemandCancelInfo demandCancelInfo) {
        HashMap<String, String> map = new HashMap<>();
        if (dispatchParams != null) {
            map.put("param1", String.valueOf(dispatchParams.getOrderType()));
        }
        if (dispatchCountdown != null) {
            map.put("param2", "" + dispatchCountdown.getSeconds());
        }
        int weatherScene = 0;
        // A missing call param looks up the cache with an empty district code. The scene is taken
        // only when the weather switch is on.
        WeatherResult weatherResult = WeatherManager.getCachedWeather(cardParams.getDemandDetail() == null || cardParams.getDemandDetail().getCallParam() == null ?
                "" : cardParams.getDemandDetail().getCallParam().getStartDistrictCode());
        if (AppSettings.isWeatherHitSwitchOpen() && weatherResult != null) {
            weatherScene = weatherResult.getWeatherScene();
        }
        map.put("param3", getUserTypeParam());
        map.put("param4", buildEquityInfoJson(demandCancelInfo));
        map.put("weather_scene", weatherScene + "");
        CustomerTracker.event("F050033", map);

        // 1.弹窗显示状态检查
        if (demandCancelDialog != null && demandCancelDialog.isShowing()) {
            return;
        }

        // 2.数据准备
        DemandCancelInfo cancelInfo = demandCancelInfo;
        // Null cancel info gets default texts, and missing button info gets default button labels,
        // so the dialog never lacks either.
        if (cancelInfo == null) {
            cancelInfo = new DemandCancelInfo();
            cancelInfo.setTitle("确定要取消订单吗？");
            cancelInfo.setContent("小曹正在努力呼唤司机，再等等吧");
        }
        if (cancelInfo.getButtonInfo() == null) {
            DemandCancelInfo.ButtonInfo buttonInfo = new DemandCancelInfo.ButtonInfo();
            buttonInfo.setCancelButton("狠心取消");
            buttonInfo.setWaitButton("继续等待");
            cancelInfo.setButtonInfo(buttonInfo);
        }

        // 3.创建弹窗
        DemandCancelInfo finalInfo = cancelInfo;
        int finalWeatherScene = weatherScene;
        demandCancelDialog = new CancelDemandItem(getActivity(),
            finalInfo.getOriginData(), finalInfo, dispatchParams.getDemandNo(),
            new DialogUtil.ClickListener() {
                @Override
                public void onLeftClicked() {
                    // The left button cancels the demand. It shares events F050035 and F050034
                    // with the no-car dialog, with param2 set to "0" here and "1" there.
                    presenter.cancelDemand(dispatchParams.getDemandNo());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("param1", "" + dispatchParams.getOrderType());
                    map.put("param2", "0");
                    map.put("param3", getUserTypeParam());
                    map.put("param4", buildEquityInfoJson(finalInfo));
                    map.put("param5", dispatchParams.getDemandNo());
                    map.put("weather_scene", finalWeatherScene + "");
                    TrackUtil2.click("F050035", null, map);
                    TrackUtil2.click("F181350", null, buildTrackParams());
                    UXDetector.event("F5732559");
                }

                @Override
                public void onRightClicked() {
                    Map<String, String> map = new HashMap<>();
                    map.put("param1", String.valueOf(dispatchParams.getOrderType()));
                    map.put("param2", dispatchParams.getDemandNo());
                    map.put("param3", getUserTypeParam());
                    CustomerTracker.event("F050043", map);
                }
            }, new SuperVipCancelDialog.EquityListener() {
                @Override
                public void onEquitySelected(int selection) {
                    TrackUtil2.clickEvent("F549695");
                    dispatchController.selectCardType(selection);
                }
            });
        dialogQueue.enqueue(demandCancelDialog);
        // 添加关闭事件回调
        demandCancelDialog.setCloseCallback(new CancelDemandItem.CloseCallback() {
            @Override
            public void onClose() {
                dispatchController.onCancelDialogClosed();
            }
        });
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("param1", "" +  dispatchParams.getOrderType());
        map1.put("param2", "0");
        map1.put("param3", getUserTypeParam());
        map1.put("param4", buildEquityInfoJson(finalInfo));
        map1.put("param5", dispatchParams.getDemandNo());
        map1.put("weather_scene", weatherScene + "");
        CustomerTracker.show("F050034", map1);
    }

    /**
     * baseInfo carries the demand number only when a detail is loaded. The page key is passed
     * exactly as written.
     */
    public void showDispatchTriggerDialog(JSONObject command, String protocol) {
        if (dispatchTriggerDialog != null && dispatchTriggerDialog.isShowing()) {
            return;
        }
        JSONObject baseInfo = new JSONObject();
        if (demandDetail != null) {
            baseInfo.put("demandNo", demandDetail.getDemandNo());
        }
        dispatchTriggerDialog = new DynamicPageWithDataItem(getActivity(), "dispatch_triggle_dialog", protocol, command, baseInfo);
        dialogQueue.enqueue(dispatchTriggerDialog);
    }

    /**
     * Also returns when no detail is loaded, because the dialog needs the demand number.
     */
    public void showDriverInfoDialog(DispatchDriverInfo driverInfo) {
        if ((driverInfoDialog != null && driverInfoDialog.isShowing()) || demandDetail == null) {
            return;
        }
        driverInfo.getDriverInfo();
        driverInfoDialog = new DriverInfoItem(getActivity(),
            demandDetail.getDemandNo(), driverInfo, new DispatchDriverDialog.DriverChoiceListener() {
            @Override
            public void onDriverChoice(String param1, boolean isSpecifyOrder, long param4) {
                // A specified order assigns the driver; otherwise a dispatch notice is sent. In
                // both cases the long value is passed as a string.
                if (isSpecifyOrder) {
                    presenter.assignDriver(param1, param4 + "");
                } else {
                    presenter.sendDispatchNotice(param1, param4 + "");
                }
            }
        });
        // Any open cancel dialog is closed before the driver dialog is enqueued.
        if (demandCancelDialog != null) demandCancelDialog.close();
        dialogQueue.enqueue(driverInfoDialog);
    }

    //优先级信息
    public void showPriorityInfo(PriorityInfo priorityInfo) {
        dispatchController.setDisplayState(5, priorityInfo); // 状态5显示优先级
        // The display state is set even for null info, but tracking happens only for non-null
        // info.
        if (priorityInfo != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("displayType", priorityInfo.getMsgType());
            CustomerTracker.event("F048101", map);
        }
    }

    // 弹层
    public void showDynamicPopup(JSONObject data, String placeholder) {
        if (dispatchDynamicDialog != null && dispatchDynamicDialog.isShowing()) {
            return;
        }
        // demandDetail may still be null here; the item receives whatever is stored.
        dispatchDynamicDialog = new DemandAlertItem(getActivity(), demandDetail, data, placeholder);
        dialogQueue.enqueue(dispatchDynamicDialog);
    }

    /**
     * uid is added only when a user is stored. The demand number is the current value in
     * dispatchParams.
     */
    private HashMap<String, String> buildTrackParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_type", dispatchParams.getOrderType() + "");
        User user = UserPrefs.getUser();
        if (user != null) {
            params.put("uid", user.getId());
        }
        params.put("demandNo", dispatchParams.getDemandNo());
        return params;
    }

    /**
     * Returns the first estimate whose order channel and service type match the tips and that is
     * not selected (selected != 1). Null tips or an empty list give null.
     */
    private EstimatePriceInfo findLeadCallEstimate(List<EstimatePriceInfo> infos, LeadGuideCallTips tips) {
        if (tips == null || CollectionUtils.isEmpty(infos)) {
            return null;
        }
        for (EstimatePriceInfo info : infos) {
            if (TextUtils.equals(info.getOrderChannel(), tips.getLeadCallOrderChannel())
                && tips.getLeadCallServiceType() == info.getServiceType()
                && info.getSelected() != 1) {
                return info;
            }
        }
        return null;
    }

    /**
     * Keeps only entries with selected == 1. An empty or null input gives an empty list, never
     * null.
     */
    private List<EstimatePriceInfo> filterSelectedEstimates(List<EstimatePriceInfo> infos) {
        List<EstimatePriceInfo> filtered = new ArrayList<>();
        if (CollectionUtils.isEmpty(infos)) {
            return filtered;
        }
        for (EstimatePriceInfo info : infos) {
            if (info.getSelected() == 1) {
                filtered.add(info);
            }
        }
        return filtered;
    }

    /**
     * Returns the first economicalCar estimate that is not already selected, or null.
     */
    private EstimatePriceInfo findEconomicalCarEstimate(List<EstimatePriceInfo> infos) {
        if (CollectionUtils.isEmpty(infos)) {
            return null;
        }
        for (EstimatePriceInfo info : infos) {
            if (TextUtils.equals(info.getCarCategory(), "economicalCar") && info.getSelected() != 1) {
                return info;
            }
        }
        return null;
    }

    public void showDynamicDialog(JSONObject command, String protocol) {
        if (dynamicPopDialog != null && dynamicPopDialog.isShowing()) {
            return;
        }
        dynamicPopDialog = new DynamicPageItem(getActivity(),
            "dispatch_dialog", protocol, command);
        dialogQueue.enqueue(dynamicPopDialog);
    }

    public void exitToPrevious() {
        handleBack();
    }

    /**
     * Stores the detail and the jump source used by onSupportVisible to decide between jumping to
     * an active order and refreshing.
     */
    public void setDemandDetail(DemandDetail demandInfo, String jumpSource) {
        demandDetail = demandInfo;
        this.jumpSource = jumpSource;
    }

    /**
     * A prepaid demand with a non-zero refund delay shows an uncancelable notice first, but only
     * when a cancel warning is configured; leaving happens on confirm. If that notice is already
     * showing, the call returns without leaving. In every other case it leaves at once.
     */
    public void cancelSuccess() {
        DemandDetail demandDetail = null;
        if (cardParams != null) {
            demandDetail = cardParams.getDemandDetail();
        }
        if (!TextUtils.isEmpty(VipRateConfig.getInstance().getCancelWarn()) && demandDetail != null && demandDetail.isPrePayDemand() && demandDetail.getRefundDelayTime() != 0) {
            if (refundDelayDialog != null && refundDelayDialog.isShowing()) {
                return;
            }
            refundDelayDialog = new UncancelableItem(getActivity(), demandDetail.getRefundDelayTime() + "", new PrepayCancelDialog.ConfirmListener() {
                @Override
                public void onClick() {
                    exitToPrevious();
                }
            });
            dialogQueue.enqueue(refundDelayDialog);
        } else {
            exitToPrevious();
        }
    }

    /**
     * detail must be non-null, because isScheduleDriverAvailable is read from it. The end marker
     * location is resolved first so that markers drawn later can use it. For form 1 the
     * recommended-boarding entry is reached through showDispatchingState instead.
     */
    public void onDemandDetailLoaded(DemandDetail detail, boolean hasActiveOrder) {
        this.demandDetail = detail;
        updateMarkerEndLocation(detail);
        refreshWeather(detail, "");
        cardParams.setDemandDetail(detail);
        dispatchController.refreshCardParams(cardParams);
        refreshMsgBar();
        if (hasActiveOrder) {
            // A full controller refresh runs only when the caller reports an active order.
            dispatchController.refreshAll();
        }
        if (dispatchParams.getForm() != 1) {
            showRecommendAboardEntry();
        }
        // Does nothing until mapShown is true, so the first detail load before the map callback
        // does not arm the popup.
        scheduleGuideCall();
        showLeadGuideTips(demandDetail.getLeadGuideCallTips());
        if (detail.isScheduleDriverAvailable()) {
            presenter.queryDispatchDriver(demandDetail.getDemandNo());
        }
        if (demandDetail != null && demandDetail.getCallParam() != null) {
            // The bottom card is reloaded on every detail load, keyed by start city code and
            // demand number.
            tripInfoHelper.loadBottomCard(demandDetail.getCallParam().getStartCityCode(), demandDetail.getDemandNo() + "", "dispatch", bottomRightContainer);
        }
    }

    public String getCityCode() {
        if (dispatchParams != null && dispatchParams.getStartAddress() != null) {
            return dispatchParams.getStartAddress().getCityCode();
        }
        return null;
    }

    @Subscribe
    public void bindSuccess(BindSuccessEvent event) {
        if (isSupportVisible()) {
            presenter.refreshDemand(dispatchParams.getDemandNo());
        }
    }

    @Subscribe
    public void dispatchMemberReassignVibrateService(DispatchMemberReassignVibrateService.MemberReassignVibrateEvent event) {
        vibrateAlert();
    }

    /**
     * Ignored while the page is invisible. The command is negated so that case labels are
     * positive. demandNo and carPoolTips are parsed once here; carPoolTips travels as faultId into
     * the no-car dialog.
     */
    @Subscribe
    public void hasDriverReceiving(PushMessage message) {
        if (message == null) {
            return;
        }

        if (!isSupportVisible()) {
            return;
        }
        String demandNo = "";
        String faultId = "";
        JSONObject jsonObject;
        if (!TextUtils.isEmpty(message.getContent())) {
            jsonObject = JSON.parseObject(message.getContent());
            if (jsonObject != null) {
                demandNo = jsonObject.getString("demandNo");
                faultId = jsonObject.getString("carPoolTips");
            }
        }
        switch (-message.getCmd()) {
            case 1050:
                // The card is refreshed only for a non-empty demand number equal to the current
                // one.
                if (!TextUtils.isEmpty(message.getContent()) && JSON.parseObject(message.getContent()) != null
                        && TextUtils.equals(demandNo, dispatchParams.getDemandNo()) && !TextUtils.isEmpty(demandNo)) {
                    dispatchController.refreshDispatchCard(cardParams);
                }
                break;
            case 1052:
            // Uses the demand number carried in the message for the refresh, without comparing it
            // with the current demand.
            case 1115: {
                Logger2.info("CCCCCCCCCC2", demandNo);
                dismissLoadingDialogs();
                AlertHelper.alert(_mActivity);

                OrderPageTimeTracker.startTiming(getClass(), TrackBehavior.TCP, TrackOrderStatus.ARRIVED, TrackOrderStatus.WAIT,
                        TrackOrderStatus.DRIVING);
                // 更新需求信息
                presenter.refreshDemand(demandNo);
                TrackUtil2.customEvent("F000149", null);
                TrackUtil2.customEvent("F548273", null);
                OrderTracker.getInstance().onWaitStart(null);
                break;
            }
            case 1053://无车
                // A message without a demand number is accepted. A different non-empty number is
                // ignored, and the dialog always uses the current demand number.
                if (!TextUtils.equals(demandNo, dispatchParams.getDemandNo()) && !TextUtils.isEmpty(demandNo)) {
                    return;
                }
                showConfirmNoCarDialog(dispatchParams.getDemandNo(), faultId);
                break;
            case 1535: {
                if (cardParams != null) {
                    mPresenter.queryDispatchingAlert(cardParams.getDemandNo());
                }
                break;
            }
            case 1087:
            case 1088: {//更新需求单详情
                // These commands require an exact, non-empty match with the current demand.
                if (TextUtils.isEmpty(dispatchParams.getDemandNo()) || !dispatchParams.getDemandNo().equals(demandNo)) {
                    return;
                }
                presenter.refreshDemand(dispatchParams.getDemandNo());
                break;
            }
            case 1524: {
                if (TextUtils.isEmpty(demandNo) || !TextUtils.equals(demandNo, dispatchParams.getDemandNo())) {
                    return;
                }

                // The body is parsed again here to read the scene type; unknown types do nothing.
                JSONObject body = JSON.parseObject(message.getContent());

                if (body == null) {
                    return;
                }
                String scene = body.getString("type");
                switch (scene) {
                    case "SCHEDULE_DRIVER_POPUP":
                        presenter.queryDispatchDriver(demandNo);
                        break;
                    case "DISPLAY_FREE_SCHEDULE_MODULE":
                        dispatchController.startDispatch(cardParams);
                        break;
                    case "SCHEDULE_DRIVER_FAILED"://指派失败
                        // The loading dialog is dismissed even when no failure message is given;
                        // the toast and the tracking need a non-empty message.
                        dismissLoadingDialogs();
                        String msg = body.getString("scheduleFailedMsg");
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showMessage(msg);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("param1", demandNo);
                            TrackUtil2.show("F5722373", null, params);
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 1508: {//刷新工作区消息条
                refreshMsgBar();
                break;
            }
            case 1536:
                ToastUtil.showMessage("司机临时下线，请重新呼叫");
                break;
            case 1531://呼叫引导
                try {
                    // The content is parsed directly into the tips model, and parse errors are
                    // swallowed.
                    LeadGuideCallTips tip = JSON.parseObject(message.getContent(), LeadGuideCallTips.class);
                    showLeadGuideTips(tip);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1150: {
                if (TextUtils.isEmpty(message.getContent())) {
                    return;
                }
                JSONObject ordersBean = JSON.parseObject(message.getContent());
                if (ordersBean == null) {
                    return;
                }
                long parseLong = ordersBean.getLongValue("orderNo");//订单号
                // An order number of 0 or a missing one is accepted; only a different non-zero
                // number is ignored.
                if (parseLong != cardParams.getOrderNo() && parseLong != 0) {
                    return;
                }
                dispatchController.handleOrderReceived(cardParams);
                break;
            }
            case 1502: {
                JSONObject ordersBean = JSON.parseObject(message.getContent());
                String type = ordersBean.getString("clientType");//终端类型
                String parseData = ordersBean.getString("demandNo");
                boolean isEqual = false;
                // isEqual is true only when the card's demand number is non-empty and equals the
                // message's number. The page exits only on a match with a client type other than
                // "2".
                if (TextUtils.isEmpty(cardParams.getDemandNo()) || !cardParams.getDemandNo().equals(parseData)) {
                } else {
                    isEqual = true;
                }
                if (!"2".equals(type) && isEqual) {
                    exitToPrevious();
                }
                break;
            }
            case 1541: {
                refreshMsgBar();
                JSONObject json = JSON.parseObject(message.getContent());
                if (json != null) {
                    // The message bar is refreshed even when the content does not parse; the
                    // trigger query needs a scene.
                    requestDispatchStatus(false, json.getString("scene"));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * requestCreate is true from the text callback and false from push messages.
     */
    private void requestDispatchStatus(boolean requestCreate, String scene) {
        mPresenter.queryDispatchTriggerDialog(dispatchParams, demandDetail, scene, requestCreate);
    }

    /**
     * Debounced: each new event cancels the pending report, so a burst within one second produces
     * a single report for the last event. demandDetail is read when the report runs.
     */
    @Subscribe
    public void imMsgEvent(final ImMessageEvent event) {
        if (!isSupportVisible() || event==null || !event.isValid() || demandDetail == null) {
            return;
        }
        imHandler.removeCallbacksAndMessages(null);
        imHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> param = new HashMap<>();
                String content = "orderId:" + event.getOrderId() + " demand:" + demandDetail.getDemandNo();
                param.put("param1", content);
                UXDetector.event("F5752716", param);
                Logger2.info("EventBusIMMsg", content);
            }
        }, 1000);
    }

    @Subscribe
    public void onEventBusWeatherChange(RefreshInterfaceDTO dto) {
        try {
            refreshWeather(demandDetail, "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlocks scheduleGuideCall by setting mapShown. The breathing animation starts only when the
     * PAG view is neither playing nor visible, and skin colours apply only when both are defined.
     */
    public void showDispatchingState() {
        mapShown = true;

        clearMarkers();
        oneFirstView.setBackgroundResource(R.drawable.common_travel_shadow_card_up_qiang);
        bottomContainer.setBackgroundColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.customer_confirm_bg));
        if (dispatchAnimView != null && !dispatchAnimView.isPlaying() && dispatchAnimView.getVisibility() != View.VISIBLE) {
            breathView.setVisibility(View.VISIBLE);
            Integer lineColor = UXSkin.getColor(dispatchParams.getSkinName(), "dispatch_anim_line_color");
            Integer fillColor = UXSkin.getColor(dispatchParams.getSkinName(), "dispatch_anim_fill_color");
            if (lineColor != null && fillColor != null) {
                breathView.setColorFill(fillColor);
                breathView.setColorStroke(lineColor);
            }
            breathView.startBreathing();
        }
        if (isSupportVisible()) {
            DispatchParams.Address startAddress = dispatchParams.getStartAddress();
            if (startAddress != null) {
                CaocaoLatLng caocaoLatLng = new CaocaoLatLng(startAddress.getLat(), startAddress.getLng());
                // The map jumps to the start point at zoom 15, and only a start marker is drawn,
                // even when the start address is null.
                mapFragment.moveTo(caocaoLatLng, 15);
            }

            markers = MarkerHelper.createAddressMarkers(mapFragment.getMap(),
                CommonUtil.getContext(), startAddress, null, null, null, null, dispatchParams.getSkinName());
        }
        // 首先尝试显示推荐上车模块
        showRecommendAboardEntry();
        // 然后显示加价弹窗
        scheduleGuideCall();
        if (dispatchParams != null) {
            UXSkin.setSkin(centerAnimImage, dispatchParams.getSkinName(), "dispatch_center_anim");
        }
    }

    /**
     * A null view hides the container. A view that already has a parent is detached by removing
     * every child of that parent, not only this view. Exceptions are swallowed so that one bad
     * widget does not stop the others.
     */
    private void attachDynamicView(ViewGroup layout, DynamicView dynamicView) {
        try {
            if (layout != null && dynamicView != null) {
                if (dynamicView.getParent() != null) {
                    ((ViewGroup) dynamicView.getParent()).removeAllViews();
                }
                layout.addView(dynamicView);
                layout.setVisibility(View.VISIBLE);
            } else if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips while the previous reassign popup is showing. Missing content gives a null JSON object
     * and an empty protocol source. The vibration and the sound run only after the popup has been
     * enqueued.
     */
    @TcpSubscribe(-1529)
    public void memberReassign(TcpMessage tcpMessage) {
        try {
            // 检查弹窗状态
            if (memberReassignDialog != null && memberReassignDialog.isShowing()) {
                return;
            }

            // 创建弹窗
            JSONObject jsonObject = JSON.parseObject(tcpMessage.getContent());
            String protocolInfo = jsonObject != null ? jsonObject.getString("dynamicProtocolDTO") : "";
            String protocol = DynamicConditionUtils.findOpenConditionKey(protocolInfo, "member_dispatch");

            DynamicPageSimpleItem reassignItem = new DynamicPageSimpleItem(_mActivity, "member_dispatch", protocol, jsonObject);
            memberReassignDialog = reassignItem;
            dialogQueue.enqueue(reassignItem);

            // 提示音和震动
            vibrateAlert();
            TravelEffects.playDispatchMemberReassign();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //无车后提示继续叫车
    private Dialog loadingDialog;
    /**
     * Zero means there is no showing left to report; showLoadingDialog sets it and
     * reportLoadingDuration clears it.
     */
    private long loadingStartTime;

    /** Shows the loading dialog while a dispatch action runs; back closes it when cancelable. */
    public void showLoadingDialog(boolean cancelable) {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.makeLoadingDialog(getActivity(), null, cancelable);
        } else {
            loadingDialog.setCancelable(cancelable);
        }
        loadingStartTime = SystemClock.elapsedRealtime();
        loadingDialog.show();
    }

    /**
     * Leaves the start time alone, so a later report measures up to the report call rather than up
     * to the dismissal.
     */
    public void dismissLoadingDialogs() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Logs how long the loading dialog was shown (ms), once per showing. */
    public void reportLoadingDuration() {
        if (loadingStartTime == 0) {
            return;
        }
        // For example, a dialog shown at 10000 and reported at 10850 logs "loading 850ms".
        belvivo.sdk.log.Logger2.info("dispatch", "loading " + (SystemClock.elapsedRealtime() - loadingStartTime) + "ms");
        loadingStartTime = 0;
    }

    /**
     * A non-empty faultId, taken from carPoolTips, replaces the default message. Each call
     * enqueues a new dialog and notifies the controller.
     */
    public void showConfirmNoCarDialog(String demandNo, String faultId) {
        if (getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(demandNo)) {
            return;
        }
        String message = "暂时没有车辆应答，是否继续叫车？";
        if (!TextUtils.isEmpty(faultId)) {
            message = faultId;
        }
        noCarDialog = new ContinueCallDialog(getActivity(), message, new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                // Cancels the demand number captured by this call, not a later replacement.
                presenter.cancelDemand(demandNo);
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("param1", "" + dispatchParams.getOrderType());
                map1.put("param2", "1");
                map1.put("param3", getUserTypeParam());
                map1.put("param5", dispatchParams.getDemandNo());
                CustomerTracker.event("F050035", map1);
                UXDetector.event("F5732561");
            }

            @Override
            public void onRightClicked() {
                Map<String, String> params = new HashMap<>();
                params.put("param1", String.valueOf(dispatchParams.getOrderType()));
                params.put("param2", dispatchParams.getDemandNo());
                params.put("param3", getUserTypeParam());
                CustomerTracker.event("F050042", params);
                //继续叫车埋点
                TrackUtil2.clickEvent("F549699");
                // Continuing passes the same demand number and faultId to the presenter's result
                // check.
                presenter.checkDemandResult(demandNo, faultId);
            }
        });
        dialogQueue.enqueue(noCarDialog);
        dispatchController.onNoCarShown();
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", "" + dispatchParams.getOrderType());
        map.put("param2", "1");
        map.put("param3", getUserTypeParam());
        map.put("param5", dispatchParams.getDemandNo());
        CustomerTracker.show("F050034", map);
        refreshMsgBar();
    }

    /**
     * Redraws the start marker with a caption, swaps the breathing view for the PAG animation and
     * restarts dispatch. Clearing delayHandler cancels any pending guide-call popup. The zoom
     * chain then zooms to 14.5 at 3.5s, 14 at 7s, and 13.5 with a new caption at 10.5s.
     */
    public void expandSearchRange() {
        if (getActivity() == null) {
            return;
        }

        DispatchParams.Address startAddress = dispatchParams.getStartAddress();
        clearMarkers();
        markers = MarkerHelper.createAddressMarkers(mapFragment.getMap(),
            CommonUtil.getContext(), startAddress, null, null, null, "正在为您扩大范围呼叫中...", dispatchParams.getSkinName());
        PAGFile pagFile = PAGFile.Load(getActivity().getAssets(), "customer_dispatch_anim.pag");
        dispatchAnimView.setComposition(pagFile);
        dispatchAnimView.setRepeatCount(0);
        dispatchAnimView.play();
        dispatchAnimView.setVisibility(View.VISIBLE);
        dispatchAnimView.setScaleMode(3);
        breathView.setVisibility(View.GONE);
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(new DispatchZoomRunnable(this, startAddress), 3500);
        dispatchController.startDispatch(cardParams);
    }

    /**
     * The shown flag is carried from the old demand to the new one before any field changes, so
     * the estimate popup does not reappear for a replacement demand.
     */
    public void updateDemandAndOrderNo(String demandNo, long orderNo) {
        // 1.更新全局状态
        if (demandDetail != null && CustomerSpCache.hasDispatchShowInfo(demandDetail.getDemandNo())) {
            CustomerSpCache.addDispatchShowInfo(demandNo);
        }

        // 2.更新数据模型
        dispatchParams.setDemandNo(demandNo);
        dispatchParams.setOrderNo(orderNo + "");
        cardParams.setDemandNo(demandNo);
        cardParams.setOrderNo(orderNo);

        // 3.刷新需求单信息
        presenter.refreshDemandDelayed(demandNo, true);

        // 4.重置计时器
        if (dispatchCountdown != null) {
            // The countdown restarts from 0 for the new demand.
            dispatchCountdown.resume();
            dispatchCountdown.startTimer(0);
        }
    }

    /**
     * Same as updateDemandAndOrderNo but without a refresh; an order number of 0 keeps the
     * existing order number.
     */
    public void resetDemandAndOrderNo(String demandNo, long orderNo) {
        // 1.基础全局状态更新
        if (demandDetail != null && CustomerSpCache.hasDispatchShowInfo(demandDetail.getDemandNo())) {
            CustomerSpCache.addDispatchShowInfo(demandNo);
        }

        // 2.更新数据模型
        cardParams.setDemandNo(demandNo);
        dispatchParams.setDemandNo(demandNo);
        if (orderNo != 0) {
            cardParams.setOrderNo(orderNo);
            dispatchParams.setOrderNo(orderNo + "");
        }

        // 重置计时器
        if (dispatchCountdown != null) {
            dispatchCountdown.resume();
            dispatchCountdown.startTimer(0);
        }
    }

    @Subscribe
    public void receiverNetInfo(RequestNetInfo netInfo) {
        // Either of these two request paths completing closes the dynamic alert popup.
        if (TextUtils.equals("/demand/giveUpDriver/1.0", netInfo.getUrl())
                || TextUtils.equals("/demand/genericAddSpecialServiceType/1.0", netInfo.getUrl())) {
            if (dispatchDynamicDialog != null) {
                dispatchDynamicDialog.close();
            }
        }
    }

    @Subscribe
    public void reloadMemeberDispatchService(ReloadMemeberDispatchService.ReloadMemberDispatchEvent event) {
        if (dispatchController != null && cardParams != null) {
            dispatchController.startDispatch(cardParams);
        }
    }

    /**
     * Back always enters the cancel flow and is consumed, so the page never closes directly on
     * back.
     */
    @Override
    public boolean onBackPressedSupport() {
        cancelDispatchOrder();
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_dispatch_top_cancel) {
            cancelDispatchOrder();
        } else if (v.getId() == R.id.safe_center_view) {
            showSafeCenterDialog();
        }
    }

    /**
     * TCP handlers are registered first. dispatchParams must be present in the arguments, because
     * it is dereferenced without a check.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TcpEventDispatcher.getInstance().register(this);
        justCreated = true;
        TrackUtil2.customEvent("F548260", null);

        visibleStartTime = SystemClock.elapsedRealtime();//初始化首次可见时间

        Bundle bundle = getArguments();
        if (bundle != null) {
            dispatchParams = (DispatchParams) bundle.getSerializable("dispatch_order_params");
        }

        cardParams = new CardParams();
        cardParams.setDemandNo(dispatchParams.getDemandNo());
        try {
            // An order number that does not parse leaves the card's order number at its default.
            if (!TextUtils.isEmpty(dispatchParams.getOrderNo())) {
                cardParams.setOrderNo(Long.parseLong(dispatchParams.getOrderNo()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both objects are created here because initViews and onDemandDetailLoaded use them.
        dialogQueue = new DialogQueue();
        tripInfoHelper = new TravelBottomCard();

        HashMap<String, String> params = new HashMap<>();
        params.put("order_type", String.valueOf(dispatchParams.getOrderType()));
        CustomerTracker.event("F181347", params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Restores scrolling on the shared map, stops every pending delayed task, including the
        // zoom chain, and closes each queued popup it still holds before tearing down the
        // controller and the timer.
        super.onDestroy();
        TcpEventDispatcher.getInstance().unregister(this);
        if (mapFragment != null && mapFragment.getMap() != null) {
            mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(true);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (imHandler != null) {
            imHandler.removeCallbacksAndMessages(null);
        }
        if (demandCancelDialog != null) {
            demandCancelDialog.close();
        }
        if (noCarDialog != null) {
            noCarDialog.close();
        }
        if (refundDelayDialog != null) {
            refundDelayDialog.close();
        }
        if (presenter != null) {
            presenter.clearPendingCallbacks();
        }
        if (dispatchController != null) {
            dispatchController.destroy();
        }
        if (dispatchCountdown != null) {
            dispatchCountdown.reset();
        }
        if (safeCenterDialog != null) {
            safeCenterDialog.dismiss();
        }
        if (estimatePriceDialog != null) {
            estimatePriceDialog.close();
        }
        if (driverInfoDialog != null) {
            driverInfoDialog.close();
        }
        if (dispatchAnimView != null) {
            // Releases the PAG view's cached frames.
            dispatchAnimView.freeCache();
        }
        if (dynamicPopDialog != null) {
            dynamicPopDialog.close();
        }
        if (memberReassignDialog != null) {
            memberReassignDialog.close();
        }
        if (leadGuideDialog != null) {
            leadGuideDialog.close();
        }
        if (dispatchDynamicDialog != null) {
            dispatchDynamicDialog.close();
        }
        if (dispatchTriggerDialog != null) {
            dispatchTriggerDialog.close();
        }
        clearMarkers();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Only the first resume after creation reports the time since onCreate and starts the
            // duration used by trackResumeDuration; every resume refreshes the demand.
            if (visibleStartTime != 0) {
                long duration = SystemClock.elapsedRealtime() - visibleStartTime;
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", duration + "");
                TrackUtil2.show("F000169", null, params);//派单页面可见时长
                visibleStartTime = 0;
                resumeTime = SystemClock.elapsedRealtime();
            }
            presenter.refreshDemand(dispatchParams.getDemandNo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getUserTypeParam() {
        // Returns "1" when the VIP identity type is 2. Any missing level, or any other type, gives
        // "2".
        if (UserHelper.getUserInfo() != null && UserHelper.getUserInfo().getExtraUserInfo() != null && UserHelper.getUserInfo().getExtraUserInfo().getUserVipInfo() != null && UserHelper.getUserInfo().getExtraUserInfo().getUserVipInfo().getUserIdentityType() == 2) {
            return "1";
        }
        return "2";
    }

    @Override
    public void onSupportInvisible() {
        // Undoes the raised centre on the shared map and ends page tracking. The countdown gets
        // resume() here and pause() in onSupportVisible.
        super.onSupportInvisible();
        if (weatherView != null) {
            weatherView.pause();
        }
        Map<String, String> map = buildTrackParams();
        map.put("user_type", getUserTypeParam());
        CustomerTracker.endPage(this, "F050026", map);// 页面成为不可视时endTrack
        resetMapCenter();
        if (dispatchCountdown != null) {
            dispatchCountdown.resume();
        }
        if (dispatchController != null) {
            dispatchController.pause();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (weatherView != null) {
            weatherView.resume();
        }
        CustomerTracker.startPage(this, "F050026");
        // A pending jump source with an active order skips the refresh and jumps away.
        if (!TextUtils.isEmpty(jumpSource) && hasActiveDemandOrder()) {
            jumpToActiveOrder();
        } else {
            presenter.refreshDemand(dispatchParams.getDemandNo());
        }
        // The map-loaded listener is added on each visibility, which is what redraws the route or
        // dispatching state.
        mapFragment.addOnMapLoadedListener(mapLoadedListener);
        if (dispatchCountdown != null) {
            dispatchCountdown.pause();
        }
        if (dispatchController != null) {
            dispatchController.resume();
        }

        if (justCreated) {
            justCreated = false;
        } else {
            TrackUtil2.customEvent("F548610", null);
        }
    }

    /**
     * Runs even in the background for command -1112 with biz 13.
     */
    @TcpSubscribe(value = -1112, biz = 13, isBackground = true)
    public void orderStatusDrivingBg(TcpMessage message) {
        playOrderMusic(message);
    }

    @TcpSubscribe(value = {-1052, -1115}, isBackground = true)
    public void orderStatusWaitingBg(TcpMessage message) {
        // Runs even in the background. The jump to the serving order happens only when the remote
        // config's enable value is 1 and a detail is loaded.
        VipNotifier.playDispatchSuccess();
        OrderTracker.getInstance().onWaitStart(null);
        int openListener = ConfigManager.getConfigObject("dispatch_back_listen_cfg").getIntValue("enable");
        if (demandDetail != null && openListener == 1) {
            mPresenter.jumpToServingOrder(demandDetail.getDemandNo());
        }
    }

    /**
     * Removes each marker from the map and empties the list while keeping the same list object.
     */
    public void clearMarkers() {
        if (!CollectionUtils.isEmpty(markers)) {
            for (CaocaoMarker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }
    }

    /**
     * Loads music only when both orderNo and driverNo are present; a missing biz is read as 0.
     * Exceptions are swallowed.
     */
    public void playOrderMusic(TcpMessage message) {
        try {
            Logger2.info("openNotification", JSON.toJSONString(message));
            JSONObject jsonObject = JSON.parseObject(message.getContent());
            if (jsonObject != null) {
                String orderNo = jsonObject.getString("orderNo");
                String driverNo = jsonObject.getString("driverNo");
                int biz = jsonObject.getIntValue("biz");
                if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(driverNo)) {
                    MusicManager.getInstance().loadMusic(orderNo, driverNo, biz);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void receivePageService(PageService pageService) {
        // Commands are ignored while the page is invisible.
        if (!isSupportVisible()) {
            return;
        }
        switch (pageService.getType()) {
            case 6:
                // Type 6 enters the cancel-info flow. Type 24 below cancels directly without a
                // dialog.
                cancelDispatchOrder();
                break;
            case 7:
                showSafeCenterDialog();
                break;
            case 19: {
                // Type 19 replaces only the demand number, keeping the order number. It carries
                // the shown flag forward, refreshes with a delay, restarts the countdown and
                // closes the dynamic alert.
                String newDemandNo = pageService.getParams();
                if (!TextUtils.isEmpty(newDemandNo)) {
                    if (demandDetail != null && CustomerSpCache.hasDispatchShowInfo(demandDetail.getDemandNo())) {
                        CustomerSpCache.addDispatchShowInfo(newDemandNo);
                    }
                    dispatchParams.setDemandNo(newDemandNo);
                    cardParams.setDemandNo(newDemandNo);
                    presenter.refreshDemandDelayed(newDemandNo, true);

                    if (dispatchCountdown != null) {
                        dispatchCountdown.resume();
                        dispatchCountdown.startTimer(0);
                    }

                    Logger2.info("CCCCCCCCCC1", newDemandNo);
                    if (dispatchDynamicDialog != null) {
                        dispatchDynamicDialog.close();
                    }
                }
                break;
            }
            case 23:
                refreshMsgBar();
                break;
            case 24:
                // 取消需求单
                if (dispatchParams != null) {
                    mPresenter.cancelDemand(dispatchParams.getDemandNo());
                }
                break;
            case 25:
                try {
                    String params = pageService.getParams();
                    if (!TextUtils.isEmpty(params)) {
                        // A value that is not a number is caught and the selection is skipped.
                        int type = Integer.parseInt(params);
                        dispatchController.selectCardType(type); // 选择超级会员权益
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 26:
                try {
                    if (dispatchController != null) {
                        dispatchController.refreshAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 27:
                try {
                    expandSearchRange();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is built asynchronously, so the callback checks again for a dialog that is
     * already showing and for an activity that is finishing or destroyed before storing and
     * showing the new one.
     */
    private void showSafeCenterDialog() {
        if (safeCenterDialog != null && safeCenterDialog.isShowing()) {
            return;
        }

        SecurityDialogFactory dialogFactory = new SecurityDialogFactory.Builder()
                .setUType("1")
                .setBizNo(String.valueOf(1))
                .setSecurityBizType(SecurityBizType.DA_CHE)
                .setDemandNo(cardParams.getDemandNo())
                .setOrderType("1")
                .setOrderStatus("1")
                .setBottomOptions(2)
                .setServiceOptions(127)
                .setDialogOperateListener(new SecurityDialogFactory.DialogOperateListener() {
                    @Override
                    public void onFunctionClick(int code) {
                        // Function code 32 opens the travel-share web page; other codes do
                        // nothing.
                        if (code == 32) {
                            H5UrlBuilder.openWebView("passenger-main/contact/travelShare", true);
                        }
                    }

                    @Override
                    public void onSosDialogDismiss() {

                    }
                })
                .setSecurityBizType(SecurityBizType.DA_CHE)
                .create();
        dialogFactory.makeSecurityDialogAsyn(getActivity(), new SecurityDialogFactory.DialogCreateListener() {
            @Override
            public void onCreateDialog(Dialog dialog) {
                if (safeCenterDialog != null && safeCenterDialog.isShowing()) {
                    return;
                }
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                safeCenterDialog = dialog;
                safeCenterDialog.show();
            }
        });
    }

}
