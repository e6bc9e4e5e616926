/*
 * Runs a passenger route-choice screen over a map: the route manager plans alternative paths, the
 * presenter turns them into priced rows, and the passenger's pick is submitted and then applied
 * through the route manager. newInstance puts the plain values into the argument bundle and hands
 * the route manager over directly. onCreate reads them back and builds the presenter, and
 * initViews wires the views and starts route selection once the map exists. Route-manager
 * callbacks are moved onto the UI thread before they touch fields or views. pendingAction is
 * shared state: it is 1 after a selection is sent and 2 after a manual refresh, onError reads it
 * and then resets it to 0.
 */
package cn.belvivo.common.travel.component.selectroute;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.basis.tool.utils.MD5Util;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerSelectRouteCallback;
import belvivo.sdk.map.adapter.sctx.model.CaocaoNaviPathInfo;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerSelectRouteManager;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.order.base.DialogManager;
import cn.belvivo.common.travel.model.SelectRouteInfo;
import cn.belvivo.common.travel.model.eventbus.RefreshMsgBar;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.PointsLoadingView;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the route manager's callback, the presenter's view and the click handler for the back,
 * confirm and refresh views.
 */
public class SelectRouteFragment extends TitleBarFragment implements CaocaoPassengerSelectRouteCallback, BaseView, View.OnClickListener {

    /**
     * Event ids for the tracking helpers. In order they are used for the one-time route count
     * stat, the manual refresh click, a focus change reported by the map, a row picked in the
     * list, and the submit result.
     */
    private static final String SQL_ROUTE_NUM = "F045110";
    private static final String SQL_ROUTE_MANUAL_REFRESH = "F045111";
    private static final String SQL_ROUTE_HOVER = "F045112";
    private static final String SQL_ROUTE_FOCUS = "F045113";
    private static final String SQL_ROUTE_RESULT = "F045114";

    /**
     * Bundle keys written by newInstance and read back in onCreate; ARG_MID_ADDRESS carries the
     * mid-point list.
     */
    private static final String ARG_ORDER_NO = "order_no";
    private static final String ARG_DRIVER_NO = "driver_no";
    private static final String ARG_ORDER_STATE = "order_state";
    private static final String ARG_CITY_CODE = "city_code";
    private static final String ARG_ORDER_TYPE = "order_type";
    private static final String ARG_START_LAT = "start_lat";
    private static final String ARG_START_LNG = "start_lng";
    private static final String ARG_END_LAT = "end_lat";
    private static final String ARG_END_LNG = "end_lng";
    private static final String ARG_MID_ADDRESS = "mid_address";
    private static final String ARG_BIZ_LINE = "biz_line";
    private static final String ARG_MID_POINTS_URL = "mid_points_url";
    private static final String ARG_ESTIMATE_URL = "estimate_url";
    private static final String ARG_SELECT_PATH_URL = "select_path_url";
    private static final String ARG_SELECT_PATH_OK_URL = "select_path_ok_url";
    private static final String ARG_IS_METER_CHARGE = "is_meter_charge";

    /**
     * Every plain value goes through the argument bundle, so it comes back when the framework
     * recreates the fragment. The route manager is not in the bundle; it is set straight on the
     * field, so a recreated instance has a null routeManager and skips every map route step.
     */
    public static SelectRouteFragment newInstance(final RouteArgs args) {
        SelectRouteFragment fragment = new SelectRouteFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ARG_ORDER_NO, args.getOrderNo());
        bundle.putString(ARG_DRIVER_NO, args.getDriverNo());
        bundle.putDouble(ARG_START_LAT, args.getStartLat());
        bundle.putDouble(ARG_START_LNG, args.getStartLng());
        bundle.putDouble(ARG_END_LAT, args.getEndLat());
        bundle.putDouble(ARG_END_LNG, args.getEndLng());
        bundle.putInt(ARG_ORDER_STATE, args.getOrderState());
        bundle.putString(ARG_CITY_CODE, args.getCityCode());
        // The cast needs a Serializable list such as ArrayList, or it throws ClassCastException; a
        // null list passes and simply reads back as null.
        bundle.putSerializable(ARG_MID_ADDRESS, (Serializable) args.getMidPoints());
        bundle.putInt(ARG_BIZ_LINE, args.getBizLine());
        bundle.putInt(ARG_ORDER_TYPE, args.getOrderType());
        bundle.putString(ARG_MID_POINTS_URL, args.getMidPointsUrl());
        bundle.putString(ARG_ESTIMATE_URL, args.getEstimateUrl());
        bundle.putString(ARG_SELECT_PATH_URL, args.getSelectPathUrl());
        bundle.putString(ARG_SELECT_PATH_OK_URL, args.getSelectPathOkUrl());
        bundle.putBoolean(ARG_IS_METER_CHARGE, args.getMeterCharge());
        fragment.setArguments(bundle);
        fragment.setRouteManager(args.getRouteManager());

        return fragment;
    }

    /**
     * Mutable holder that the caller fills before calling newInstance; any value left unset
     * reaches the fragment as 0, false or null.
     */
    public static class RouteArgs {
        private String orderNo, driverNo, cityCode, midPointsUrl, estimateUrl, selectPathUrl, selectPathOkUrl;
        private int orderState;
        private double startLat, startLng, endLat, endLng;
        private List<MidPoint> midPoints;
        private int orderType;
        private int bizLine;
        private CaocaoPassengerSelectRouteManager routeManager;
        private boolean meterCharge;

        public CaocaoPassengerSelectRouteManager getRouteManager() {
            return routeManager;
        }

        public void setRouteManager(CaocaoPassengerSelectRouteManager routeManager) {
            this.routeManager = routeManager;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(final int orderType) {
            this.orderType = orderType;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(final String orderNo) {
            this.orderNo = orderNo;
        }

        public String getDriverNo() {
            return driverNo;
        }

        public void setDriverNo(final String driverNo) {
            this.driverNo = driverNo;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(final String cityCode) {
            this.cityCode = cityCode;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(final int orderState) {
            this.orderState = orderState;
        }

        public double getStartLat() {
            return startLat;
        }

        public void setStartLat(final double startLat) {
            this.startLat = startLat;
        }

        public double getStartLng() {
            return startLng;
        }

        public void setStartLng(final double startLng) {
            this.startLng = startLng;
        }

        public double getEndLat() {
            return endLat;
        }

        public void setEndLat(final double endLat) {
            this.endLat = endLat;
        }

        public double getEndLng() {
            return endLng;
        }

        public void setEndLng(final double endLng) {
            this.endLng = endLng;
        }

        public List<MidPoint> getMidPoints() {
            return midPoints;
        }

        public void setMidPoints(final List<MidPoint> midPoints) {
            this.midPoints = midPoints;
        }

        public int getBizLine() {
            return bizLine;
        }

        public void setBizLine(int bizLine) {
            this.bizLine = bizLine;
        }

        public String getMidPointsUrl() {
            return midPointsUrl;
        }

        public void setMidPointsUrl(String midPointsUrl) {
            this.midPointsUrl = midPointsUrl;
        }

        public String getEstimateUrl() {
            return estimateUrl;
        }

        public void setEstimateUrl(String estimateUrl) {
            this.estimateUrl = estimateUrl;
        }

        public String getSelectPathUrl() {
            return selectPathUrl;
        }

        public void setSelectPathUrl(String selectPathUrl) {
            this.selectPathUrl = selectPathUrl;
        }

        public String getSelectPathOkUrl() {
            return selectPathOkUrl;
        }

        public void setSelectPathOkUrl(String selectPathOkUrl) {
            this.selectPathOkUrl = selectPathOkUrl;
        }

        public boolean getMeterCharge() {
            return meterCharge;
        }

        public void setMeterCharge(boolean meterCharge) {
            this.meterCharge = meterCharge;
        }
    }

    private RecyclerView routeList;
    private UXLoadingButton confirmButton;
    private String orderNo;
    private String driverNo;
    private String cityCode;
    private String midPointsUrl, estimateUrl, selectPathUrl, selectPathOkUrl;
    private double startLat, startLng, endLat, endLng;
    private int orderState;
    private int orderType;
    private List<MidPoint> midPoints;
    private int bizLine;
    private PointsLoadingView loadingView;
    private SelectRoutePresenter presenter;
    /**
     * Latest path list from onSelectRoute; it stays null until the first callback, so
     * refreshEstimate does nothing before then.
     */
    private List<CaocaoNaviPathInfo> naviPaths;
    /**
     * Row captured in confirmSelectedRoute; selectRoute, trackRouteResult and onError read it
     * afterwards.
     */
    private SelectRouteInfo selectedRoute;
    /**
     * Makes the route count stat go out only once per fragment instance, even though onSelectRoute
     * fires again after every refresh.
     */
    private boolean hasReportedRoutes;
    private CaocaoMarker startMarker;
    private CaocaoMarker wayMarker;
    private CaocaoMarker endMarker;
    private TextView reminderTips;
    private View reminderContainer;
    private TextView estimateTips;
    private View bottomContainer;
    private SelectRouteAdapter routeAdapter;
    private CaocaoPassengerSelectRouteManager routeManager;

    /**
     * 0 means nothing is pending, 1 means a selection was sent in selectRoute, and 2 means a
     * manual refresh was started; onError branches on it and then clears it.
     */
    private int pendingAction = 0;
    private boolean meterCharge;
    /**
     * Set in onDestroy so that a map-load listener firing late does not start route selection on a
     * dead fragment.
     */
    private boolean destroyed;

    /**
     * Only newInstance calls this, right after the arguments are set.
     */
    private void setRouteManager(CaocaoPassengerSelectRouteManager routeManager) {
        this.routeManager = routeManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_frg_select_route;
    }

    @Override
    protected void initViews() {
        bottomContainer = findView(R.id.ll_confirm_bottom_container);
        estimateTips = (TextView) findView(R.id.tv_estimate_tips);

        reminderContainer = findView(R.id.ll_reminder_tips_container);
        reminderTips = (TextView) findView(R.id.tv_reminder_tips_container);

        // Depends on meterCharge having been read from the arguments already; when metered, only
        // the meter note is shown and the adapter hides prices.
        if (meterCharge) {
            //打表提示文案
            estimateTips.setText("实际以打表计费为准");
        } else {
            estimateTips.setText("路线变更将以最新的预估费用为准，请注意预估费用的变化");
        }
        loadingView = (PointsLoadingView) findView(R.id.loading_view);
        // Retry disables confirm and asks for estimates again for the last path list; if no list
        // has arrived yet, nothing is requested.
        loadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                confirmButton.setEnabled(false);
                refreshEstimate();
            }
        });
        routeList = (RecyclerView) findView(R.id.rv_route_list);
        routeList.setLayoutManager(new LinearLayoutManager(_mActivity));
        confirmButton = (UXLoadingButton) findView(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        findView(R.id.backView).setOnClickListener(this);
        findView(R.id.iv_refresh).setOnClickListener(this);

        //地图加载信息设置
        addMarkersOnMapLoaded();

        // Loading starts before route selection, so confirm stays disabled until onRouteListLoaded
        // enables it.
        startLoading();
        initMapIfReady();
    }

    /**
     * Each call makes a fresh presenter bound to this view and stores it, since refreshEstimate,
     * submit and the fee report all go through the field.
     */
    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        presenter = new SelectRoutePresenter(this);
        return presenter;
    }

    /**
     * When there are no arguments, every field keeps its default of null, 0 or false.
     */
    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            orderNo = bundle.getString(ARG_ORDER_NO);
            driverNo = bundle.getString(ARG_DRIVER_NO);

            startLat = bundle.getDouble(ARG_START_LAT);
            startLng = bundle.getDouble(ARG_START_LNG);
            endLat = bundle.getDouble(ARG_END_LAT);
            endLng = bundle.getDouble(ARG_END_LNG);
            orderState = bundle.getInt(ARG_ORDER_STATE);
            cityCode = bundle.getString(ARG_CITY_CODE);
            orderType = bundle.getInt(ARG_ORDER_TYPE);
            // Raw cast; the elements are treated as MidPoint later when the markers are drawn.
            midPoints = (List) bundle.getSerializable(ARG_MID_ADDRESS);
            bizLine = bundle.getInt(ARG_BIZ_LINE);
            midPointsUrl = bundle.getString(ARG_MID_POINTS_URL);
            estimateUrl = bundle.getString(ARG_ESTIMATE_URL);
            selectPathUrl = bundle.getString(ARG_SELECT_PATH_URL);
            selectPathOkUrl = bundle.getString(ARG_SELECT_PATH_OK_URL);
            meterCharge = bundle.getBoolean(ARG_IS_METER_CHARGE);
        }

        // Runs after the arguments are read, so the presenter exists before initViews can trigger
        // refreshEstimate.
        initPresenter();
    }

    /**
     * Runs when the user taps a row. It asks the route manager to highlight that route and tracks
     * it with the hashed route number. Without a route manager, neither step happens.
     */
    private void reportRouteFocus(String routeId) {
        //焦点路线设置
        if (routeManager != null) {
            routeManager.setRouteFocus(routeId);
            Map<String, String> params = buildTrackParams();
            params.put("routeNo", buildRouteNo(routeId));
            trackEvent(SQL_ROUTE_FOCUS, null, params);
        }
    }

    /**
     * String concatenation comes before hashing, so orderNo "A1" and routeId "7" hash "A17"; a
     * null orderNo adds the text "null".
     */
    private String buildRouteNo(String routeId) {
        //路线编号，MD5（orderNo + routeId）
        return MD5Util.getMD5Str((orderNo + routeId).getBytes());
    }


    /**
     * The first call creates the adapter with the focus listener and the price-hiding flag. Later
     * calls only replace its data, so the listener and the flag stay in place.
     */
    private void bindRouteAdapter(final List<SelectRouteInfo> routes) {
        if (routeAdapter == null) {
            (routeAdapter = new SelectRouteAdapter(_mActivity, routes, new SelectRouteAdapter.OnRouteSelectedListener() {
                @Override
                public void onRouteSelected(final SelectRouteInfo info) {
                    //聚焦并上报当前选择的路线
                    reportRouteFocus(info.getRouteId());
                }
            })).setHidePrice(meterCharge);
            routeList.setAdapter(routeAdapter);
        } else {
            routeAdapter.replaceData(routes);
        }
    }

    /**
     * When the map already exists, route selection starts right away; otherwise it waits for map
     * load unless the fragment has been destroyed by then. With no route manager nothing starts,
     * so onSelectRoute never fires and the screen stays in its loading state.
     */
    private void initMapIfReady() {
        if (routeManager != null) {
            if (mapFragment.getMap() != null) {
                //地图加载完成，执行路线规控
                initRouteSelect();
            } else {
                //地图未加载，等待加载完成后执行路线规控
                mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                    @Override
                    public void onMapLoaded() {
                        if (!destroyed) {
                            initRouteSelect();
                        }
                    }
                });
            }
        }
    }

    /**
     * Checks both preconditions again because it can also run from a listener. The map is attached
     * before the callback is registered and the margins are set, and selection starts last.
     */
    private void initRouteSelect() {
        //初始化地图并开启路线规控
        if (routeManager != null && mapFragment.getMap() != null) {
            routeManager.initMap(mapFragment.getMap());
            routeManager.setPassengerSelectRouteCallback(this);
            //设置地图边距
            int padding = DensityUtil.dp2px(30);
            // The first two margins are 30dp each, and the last two are 100dp and 220dp (100 +
            // 120). fitRouteToView replaces them once the real bottom panel height is known.
            routeManager.setNavigationLineMargin(padding, padding, DensityUtil.dp2px(100), DensityUtil.dp2px(100 + 120));
            routeManager.startPassengerSelectRoute();
        }
    }

    /**
     * Needs selectedRoute to be set. The reason is sent as text, so 70003 becomes "70003", beside
     * the hashed number of the chosen route.
     */
    private void trackRouteResult(int reason) {
        //上报选择路线结果
        Map<String, String> params = buildTrackParams();
        params.put("routeNo", buildRouteNo(selectedRoute.getRouteId()));
        params.put("result", "" + reason);
        trackEvent(SQL_ROUTE_RESULT, null, params);
    }

    /**
     * A new map is built on each call, so callers can add keys without touching each other. The ""
     * + prefix turns a null order number into "null".
     */
    private Map<String, String> buildTrackParams() {
        Map<String, String> params = new HashMap<>();
        params.put("order", "" + orderNo);
        params.put("order_type", "" + orderType);
        params.put("order_status", "" + orderState);
        return params;
    }

    private boolean hasMidPoints() {
        //判断是否有途径点
        return midPoints != null && midPoints.size() > 0;
    }

    /**
     * Serializable so the list can travel in the argument bundle; only its first element is drawn
     * on the map.
     */
    public static class MidPoint implements Serializable {

        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }

    /**
     * Order states 2, 9, 11 and 12 add a start marker; for any other state only the mid-point and
     * end markers appear.
     */
    public boolean shouldShowStartMarker() {
        //判断是否需要显示起点
        return orderState == 2
                || orderState == 9
                || orderState == 12
                || orderState == 11;
    }

    /**
     * Only registers a load listener, and does nothing when mapFragment is null. With mid points,
     * the first one gets the way_1 icon and the destination gets way_2; without them, the
     * destination gets the plain end icon. The markers are kept so onDestroy can remove them.
     */
    private void addMarkersOnMapLoaded() {
        if (mapFragment != null) {
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    //地图加载完成后添加起点、终点
                    if (shouldShowStartMarker()) {
                        startMarker = addMarker(R.mipmap.sdk_sctx_trip_icon_start, startLat, startLng);
                    }
                    if (hasMidPoints()) {
                        //有途经点时，添加途经点和终点图标
                        MidPoint midPoint = midPoints.get(0);
                        wayMarker = addMarker(R.mipmap.sdk_sctx_trip_icon_way_1, midPoint.getLat(), midPoint.getLng());
                        endMarker = addMarker(R.mipmap.sdk_sctx_trip_icon_way_2, endLat, endLng);
                    } else {
                        endMarker = addMarker(R.mipmap.sdk_sctx_trip_icon_end, endLat, endLng);
                    }
                }
            });
        }
    }

    /**
     * Builds the icon and position first and adds the marker only if the map exists; otherwise it
     * returns null, which onDestroy checks for.
     */
    private CaocaoMarker addMarker(int resId, double lat, double lng) {
        //地图添加指定图标marker
        CaocaoBitmapDescriptor descriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(resId);
        CaocaoMarkerOptions options = CCMap.getInstance().createMarkerOption();
        options.icon(descriptor).position(new CaocaoLatLng(lat, lng));
        CaocaoMap caocaoMap = mapFragment.getMap();

        return caocaoMap != null ? caocaoMap.addMarker(options) : null;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The destroyed flag blocks any pending map-load listener. Route selection is stopped and each
     * marker that was added is removed from the map.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (routeManager != null) {
            routeManager.stopPassengerSelectRoute();
        }
        //Marker清除
        if (startMarker != null) {
            startMarker.remove();
        }

        if (wayMarker != null) {
            wayMarker.remove();
        }

        if (endMarker != null) {
            endMarker.remove();
        }
    }

    /**
     * Fired by the route manager when the focus changes on the map. On the UI thread it selects
     * the matching row and tracks it. It is ignored when the path is null or no list has been
     * bound yet.
     */
    @Override
    public void onFocusRoute(final CaocaoNaviPathInfo pathInfo) {
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //返回当前焦点路线
                if (routeAdapter != null && pathInfo != null) {
                    routeAdapter.selectRouteById(pathInfo.getRouteId());
                    Map<String, String> params = buildTrackParams();
                    params.put("routeNo", buildRouteNo(pathInfo.getRouteId()));
                    trackEvent(SQL_ROUTE_HOVER, null, params);
                }
            }
        });
    }

    /**
     * Returns true at once, before the posted work runs. Every path list replaces naviPaths and
     * starts a new estimate request. The stat includes routeAmount only when the list is non-null,
     * and sets multipleDestination to "1" or "0" according to hasMidPoints.
     */
    @Override
    public boolean onSelectRoute(final List<CaocaoNaviPathInfo> paths) {
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //返回规控路线列表
                naviPaths = paths;
                refreshEstimate();

                if (!hasReportedRoutes) {
                    //上报路线个数给大数据
                    hasReportedRoutes = true;
                    Map<String, String> params = buildTrackParams();
                    if (naviPaths != null) {
                        params.put("routeAmount", "" + naviPaths.size());
                    }
                    params.put("multipleDestination", hasMidPoints() ? "1" : "0");
                    trackStatEvent(SQL_ROUTE_NUM, params);
                }
            }
        });
        return true;
    }

    /**
     * Shows the loading animation and keeps confirm disabled while estimates are on their way.
     */
    private void startLoading() {
        //页面loading
        loadingView.startAnimation();
        confirmButton.setEnabled(false);
    }

    /**
     * Sends the stored paths together with the order and endpoint data to the presenter; it does
     * nothing until the first path list has arrived.
     */
    private void refreshEstimate() {
        //刷新预估
        if (naviPaths != null) {
            presenter.loadRoutes(estimateUrl, midPointsUrl, naviPaths, orderNo, driverNo, cityCode, startLat, startLng, endLat, endLng);
        }
    }

    /**
     * Error codes are read in light of the last action. After a selection, every code ends in the
     * success dialog. After a refresh, only 3011 starts a new estimate. With nothing pending, the
     * error is dropped.
     */
    @Override
    public void onError(final int code, final String message) {
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pendingAction == 1) {
                    // For codes 3003, 3005 or 3007, the encrypted route id and the toll cost of
                    // the chosen route are also reported before success is shown.
                    if (code == 3003 || code == 3005 || code == 3007) {
                        //特定错误码时上报所选路线及高速费用
                        presenter.reportHighSpeedFee(selectPathOkUrl, orderNo, selectedRoute.getRouteEncrypt(), selectedRoute.getTollCost() + "");
                    }
                    showSelectSuccess();
                } else if (pendingAction == 2) {
                    //刷新路线时重新获取预估
                    if (code == 3011) {
                        refreshEstimate();
                    }
                }
                // Cleared on each path, so a later error does not reuse an old action.
                pendingAction = 0;
            }
        });
    }

    /**
     * Closes the loading dialogs, shows the success dialog registered with DialogManager, pops
     * this screen and then posts RefreshMsgBar on the default EventBus.
     */
    public void showSelectSuccess() {
        dismissLoadingDialogs();
        DialogManager.register(DialogUtil.showSingle(_mActivity,
                _mActivity.getString(R.string.common_travel_route_success_title),
                _mActivity.getString(R.string.common_travel_route_success_content),
                _mActivity.getString(R.string.common_travel_route_success_isee), null));
        pop();
        //EventBus通知刷新消息栏
        EventBus.getDefault().post(new RefreshMsgBar());
    }

    /**
     * Returns true so the back press is fully handled here and goes to popSelf.
     */
    @Override
    public boolean onBackPressedSupport() {
        goBack();
        return true;
    }

    /**
     * Called after the list animation ends, so the bottom margin uses the expanded panel height:
     * 30dp plus the container height in pixels. It then zooms to fit the routes.
     */
    private void fitRouteToView() {
        int margin = DensityUtil.dp2px(30);
        int marginBottom = DensityUtil.dp2px(100);
        if (routeManager != null) {
            //更新路线时 刷新地图边距
            routeManager.setNavigationLineMargin(margin, margin, marginBottom, margin + bottomContainer.getHeight());
            //更新路线时 刷新最佳视野
            routeManager.zoomToSpan();
        }
    }

    private void goBack() {
        popSelf();
    }

    /**
     * A null list shows the error state, and its retry listener fetches the estimates again.
     * Otherwise it sets the tips, enables confirm, binds the rows and animates the panel.
     */
    public void onRouteListLoaded(final List<SelectRouteInfo> routes, final String selectRouteTips) {
        if (routes == null) {
            loadingView.showErrorState();
        } else {
            //判断带回的提示是否为空
            if (!TextUtils.isEmpty(selectRouteTips)) {
                reminderContainer.setVisibility(View.VISIBLE);
                reminderTips.setText(selectRouteTips);
            } else {
                reminderContainer.setVisibility(View.GONE);
            }
            loadingView.showLoadingState();
            confirmButton.setEnabled(true);
            //刷新路线信息
            bindRouteAdapter(routes);
            // Posted so the measuring happens after the adapter change has reached the
            // RecyclerView.
            routeList.post(new Runnable() {
                @Override
                public void run() {
                    final int fromHeight = loadingView.getHeight();
                    //列表控件刷新取高度
                    routeList.measure(0, 0);
                    // Grows or shrinks the loading view from its current height to the list height
                    // over 150 ms; for example 300 px to 600 px, with a relayout on each frame.
                    ValueAnimator animator = ValueAnimator.ofInt(fromHeight, routeList.getMeasuredHeight());
                    animator.setDuration(150);
                    //路线列表展示动画
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(final ValueAnimator animator) {
                            int value = (int) animator.getAnimatedValue();
                            loadingView.getLayoutParams().height = value;
                            loadingView.requestLayout();
                        }
                    });
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(final Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            //调整地图视野
                            fitRouteToView();
                        }

                        @Override
                        public void onAnimationCancel(final Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(final Animator animation) {

                        }
                    });
                    animator.start();
                }
            });
        }
    }

    /**
     * Public entry point that runs the same submit path as the confirm button.
     */
    public void confirmRoute() {
        confirmSelectedRoute();
    }

    /**
     * With fewer than two rows, a toast is shown and nothing is submitted. Otherwise the adapter's
     * selected row is captured and sent to the presenter with the order data.
     */
    private void confirmSelectedRoute() {
        List<SelectRouteInfo> routes = routeAdapter.getData();
        if (routes == null || routes.size() < 2) {
            ToastUtil.showMessage(_mActivity.getString(R.string.common_travel_route_no_more));
        } else {
            //获取选择路线信息
            selectedRoute = routeAdapter.getSelectedRoute();
            presenter.submitOrder(selectPathUrl, orderNo, cityCode, orderType, orderState, selectedRoute);
        }
    }

    /**
     * The right-hand button routes to the charge menu. Result 70003 is tracked whichever button is
     * pressed.
     */
    public void showChargeWarning(String message) {
        DialogManager.register(DialogUtil.show(_mActivity,
                _mActivity.getString(R.string.common_travel_update_warn_charge),
                _mActivity.getString(R.string.common_travel_confirm_warn_charge_wait),
                _mActivity.getString(R.string.common_travel_confirm_warn_go_charge), new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        Router.dispatch("/menu/charge");
                    }
                }));
        trackRouteResult(70003);
    }

    /**
     * Reason 70005 also closes the screen; every reason is shown as a toast and tracked.
     */
    public void onSelectRouteError(String message, int reason) {
        ToastUtil.showMessage(message);
        if (reason == 70005) {
            pop();
        }
        trackRouteResult(reason);
    }

    /**
     * pendingAction is set before the route manager call, so an onError that follows goes down the
     * selection path. Result 1 is tracked. Without a route manager, none of this runs.
     */
    public void selectRoute() {
        if (routeManager != null) {
            pendingAction = 1;//选择路线
            routeManager.selectRoute(selectedRoute.getRouteId());
            //上报选择路线结果
            trackRouteResult(1);
        }
    }

    /**
     * 发送点击埋点
     *
     * @param eventId    埋点id
     * @param eventRefer 埋点来源
     * @param params     埋点参数
     */
    public void trackEvent(String eventId, String eventRefer, Map<String, String> params) {
        // Every call in this class passes a null eventRefer.
        TrackUtil2.onEvent(eventId, eventRefer, params);
    }

    /**
     * 发送统计埋点
     *
     * @param eventId 统计埋点id
     * @param params  统计埋点参数
     */
    public void trackStatEvent(String eventId, Map<String, String> params) {
        TrackUtil2.onStat(eventId, null, params);
    }

    /**
     * Empty because clicks are wired directly in initViews and handled in onClick.
     */
    @Override
    protected View[] getClickViews() {
        return new View[0];
    }

    /**
     * Dispatches on the clicked view's id. The refresh branch always tracks the click, but it
     * reloads only when a route manager exists.
     */
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.backView) {
            //返回
            goBack();
        } else if (v.getId() == R.id.btn_confirm) {
            //确定按钮
            confirmSelectedRoute();
        } else if (v.getId() == R.id.iv_refresh) {
            //刷新按钮
            if (routeManager != null) {
                startLoading();
                // Marks the refresh before the route manager is asked, so a 3011 error from it
                // leads to a new estimate.
                pendingAction = 2;
                routeManager.zoomToSpan();
                routeManager.refreshSelectRoute();
            }
            trackEvent(SQL_ROUTE_MANUAL_REFRESH, null, buildTrackParams());
        }
    }
}
