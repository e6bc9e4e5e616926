/*
 * Shows a passenger the alternative driving routes for an order and lets them pick one. Order data
 * arrives as fragment arguments and is read in onCreate. initData binds the views, puts the page
 * into its loading state, places start, mid and end markers once the map loads, and starts the
 * select-route manager. The manager's callbacks run their work on the UI thread via runOnUiThread:
 * paths go to the presenter, which answers through onRoutesLoaded, and a confirmed choice is
 * passed back to the manager. The errorAction field records which manager request is pending so
 * onError knows how to react.
 */
package cn.belvivo.customer.service.selectroute;

import android.animation.ValueAnimator;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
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
import belvivo.sdk.router.RouteBuilder;

import cn.belvivo.common.base.BasePresenter;
import cn.belvivo.common.travel.model.ServiceMidAddress;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.customer.base.BaseCustomerFragment;
import cn.belvivo.customer.track.PageTracker;
import cn.belvivo.customer.model.SelectRouteInfo;
import cn.belvivo.customer.service.ServiceDialogHelper;
import cn.belvivo.customer.service.manager.ServiceManager;
import cn.belvivo.vip.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the route manager's callback and as the presenter's view, so both sides drive the
 * same list, markers and tracking parameters.
 */
public class SelectRouteFragment extends BaseCustomerFragment implements CaocaoPassengerSelectRouteCallback, SelectRouteContract.RouteView {
    private static final String KEY_ORDER_NO = "order_no";
    private static final String KEY_START_LAT = "start_lat";
    private static final String KEY_START_LNG = "start_lng";
    private static final String KEY_END_LAT = "end_lat";
    private static final String KEY_END_LNG = "end_lng";
    private static final String KEY_ORDER_STATE = "order_state";
    private static final String KEY_CITY_CODE = "city_code";
    private static final String KEY_MID_ADDRESS = "mid_address";
    private static final String KEY_ORDER_TYPE = "order_type";
    private static final String KEY_BIZ_LINE = "biz_line";
    private ImageView ivBack;
    private PointsLoadingView loadingView;
    private RecyclerView rvRoutes;
    private SelectRouteAdapter adapter;
    private UXLoadingButton btnConfirm;
    private String orderNo;
    private double startLat;
    private double startLng;
    private double endLat;
    private double endLng;
    private int orderState;
    private String cityCode;
    private List<ServiceMidAddress> midAddresses;
    private int bizLine;
    private int orderType;
    private CaocaoPassengerSelectRouteManager routeManager;
    private CaocaoMarker startMarker;
    private CaocaoMarker midMarker;
    private CaocaoMarker endMarker;
    private SelectRoutePresenter presenter;
    private SelectRouteInfo selectedRoute;
    private List<CaocaoNaviPathInfo> pathInfos;
    /**
     * Error codes checked in onError: while a selection is pending, any of the first three makes
     * the presenter report the selected route directly; while a refresh is pending, the fourth
     * resends the stored paths.
     */
    private static final int ERROR_CODE_ROUTE_A = 3003;
    private static final int ERROR_CODE_ROUTE_B = 3005;
    private static final int ERROR_CODE_ROUTE_C = 3007;
    private static final int ERROR_CODE_REFRESH_BUSY = 3011;
    /**
     * Values for errorAction, naming which manager request an incoming error belongs to; onError
     * resets it to ACTION_NONE after every error.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_SELECT = 1;
    public static final int ACTION_REFRESH = 2;
    private int errorAction = 0;
    /**
     * Guards the F045110 event so it is tracked only for the first batch of paths this fragment
     * receives.
     */
    private boolean isReported;

    /**
     * Packs every order value into the arguments bundle; the mid address list is cast to
     * Serializable, so a list type that does not implement it fails here with a
     * ClassCastException, while null is stored as is.
     */
    public static SelectRouteFragment newInstance(String orderNo, double startLat, double startLng, double endLat, double endLng,
                                                  int orderState, String cityCode, List<ServiceMidAddress> midAddresses, int bizLine,
                                                  int orderType) {
        SelectRouteFragment fragment = new SelectRouteFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_NO, orderNo);
        bundle.putDouble(KEY_START_LAT, startLat);
        bundle.putDouble(KEY_START_LNG, startLng);
        bundle.putDouble(KEY_END_LAT, endLat);
        bundle.putDouble(KEY_END_LNG, endLng);
        bundle.putInt(KEY_ORDER_STATE, orderState);
        bundle.putString(KEY_CITY_CODE, cityCode);
        bundle.putSerializable(KEY_MID_ADDRESS, (Serializable) midAddresses);
        bundle.putInt(KEY_BIZ_LINE, bizLine);
        bundle.putInt(KEY_ORDER_TYPE, orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments all fields keep their defaults: null strings and lists, and zero for
        // numbers and states.
        if (arguments != null) {
            orderNo = arguments.getString(KEY_ORDER_NO);
            startLat = arguments.getDouble(KEY_START_LAT);
            startLng = arguments.getDouble(KEY_START_LNG);
            endLat = arguments.getDouble(KEY_END_LAT);
            endLng = arguments.getDouble(KEY_END_LNG);
            orderState = arguments.getInt(KEY_ORDER_STATE);
            cityCode = arguments.getString(KEY_CITY_CODE);
            orderType = arguments.getInt(KEY_ORDER_TYPE);
            midAddresses = (List<ServiceMidAddress>) arguments.getSerializable(KEY_MID_ADDRESS);
            bizLine = arguments.getInt(KEY_BIZ_LINE);
        }
        // Runs after the arguments are read, because the presenter is built with bizLine.
        initPresenter();
    }

    @Override
    protected void initData() {
        TextView tvTitle = (TextView) find(R.id.tv_customer_title);
        ivBack = (ImageView) find(R.id.iv_customer_back);
        loadingView = (PointsLoadingView) find(R.id.loading_view);
        // Retry disables confirm again and resends the stored paths; if the manager has not
        // delivered any paths yet, sendNaviPaths does nothing.
        loadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void onRetry() {
                btnConfirm.setEnabled(false);
                sendNaviPaths();
            }
        });
        rvRoutes = (RecyclerView) find(R.id.rv_route_list);
        btnConfirm = (UXLoadingButton) find(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        find(R.id.iv_refresh).setOnClickListener(this);

        tvTitle.setText(R.string.customer_select_route_title);

        // The map-load listener is registered before the route manager starts, so markers appear
        // whenever the map finishes loading.
        initMapFragment();
        requestSpecialTabDialogs();

        initRouteManager();
    }

    private void requestSpecialTabDialogs() {
        // Waiting state: confirm stays disabled until onRoutesLoaded receives a non-null list.
        loadingView.showLoading();
        btnConfirm.setEnabled(false);
    }

    /**
     * 初始化地图监听
     */
    private void initMapFragment() {
        if (mapFragment != null) {
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // The start marker is drawn only in the states listed in isInServiceState.
                    // Only the first mid address gets a marker, and when one exists the end marker
                    // switches to a numbered icon.
                    if (isInServiceState()) {
                        startMarker = addRouteMarker(R.mipmap.customer_trip_icon_start, startLat, startLng);
                    }
                    if (hasMidAddresses()) {
                        ServiceMidAddress serviceMidAddress = midAddresses.get(0);
                        midMarker = addRouteMarker(R.mipmap.customer_common_icon_1, serviceMidAddress.getOrderLt(),
                                serviceMidAddress.getOrderLg());
                        endMarker = addRouteMarker(R.mipmap.customer_common_icon_2, endLat, endLng);
                    } else {
                        endMarker = addRouteMarker(R.mipmap.customer_trip_icon_end, endLat, endLng);
                    }
                }
            });
        }
    }

    private boolean hasMidAddresses() {
        return midAddresses != null && midAddresses.size() > 0;
    }

    /**
     * 初始化选路器
     */
    private void initRouteManager() {
        // If the service or its API is missing, routeManager stays null, and focusing, refreshing
        // and confirming the selection on the map are all skipped later.
        if (ServiceManager.getInstance() != null &&
                ServiceManager.getInstance().getServiceApi() != null) {
            routeManager = ServiceManager.getInstance().getServiceApi().getSelectRouteManager();
            if (routeManager != null) {
                routeManager.initMap(mapFragment.getMap());
                routeManager.setPassengerSelectRouteCallback(this);
                // 路线的左、右、上、下边距，单位为像素
                int side = DensityUtil.dp2px(30.0F);
                int top = DensityUtil.dp2px(100.0F);
                int bottom = DensityUtil.dp2px(220.0F);
                routeManager.setNavigationLineMargin(side, side, top, bottom);
                // Started only after the callback and margins are set, so the first results use
                // this fragment and this padding.
                routeManager.startPassengerSelectRoute();
            }
        }
    }

    /**
     * 发送算路结果
     */
    private void sendNaviPaths() {
        // Path infos exist only after onSelectRoute, so a retry before then sends nothing.
        if (pathInfos != null) {
            presenter.requestRoutes(pathInfos, orderNo, cityCode, startLat, startLng, endLat, endLng);
        }
    }

    /**
     * 确认选择路线
     */
    private void confirmSelectedRoute() {
        List<SelectRouteInfo> routes = adapter.getRoutes();
        // Confirming needs at least two routes. With zero or one route, only a toast is shown and
        // the presenter is not called. The confirm button is enabled only after onRoutesLoaded has
        // created the adapter.
        if (routes != null && routes.size() >= 2) {
            // Stored because onRouteConfirmed, onError and reportRouteResult all read this route
            // later.
            selectedRoute = adapter.getSelectedRoute();
            presenter.confirmRoute(orderNo, orderState, selectedRoute);
        } else {
            ToastUtil.showMessage(_mActivity.getString(R.string.customer_route_no_more));
        }
    }

    @Override
    public boolean onSelectRoute(final List<CaocaoNaviPathInfo> naviPathInfoList) {
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each batch replaces the previous paths, so a later retry or refresh resend uses
                // the newest ones.
                pathInfos = naviPathInfoList;
                sendNaviPaths();
                if (!isReported) {
                    isReported = true;
                    Map<String, String> params = buildEventParams();
                    if (pathInfos != null) {
                        params.put("routeAmount", "" + pathInfos.size());
                    }
                    params.put("multipleDestination", hasMidAddresses() ? "1" : "0");
                    PageTracker.track("F045110", params);
                }
            }
        });
        // Returns true to the manager after scheduling the work on the UI thread.
        return true;
    }

    @Override
    public void onFocusRoute(final CaocaoNaviPathInfo naviPathInfo) {
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Keeps the list's selection in step with the route the manager focuses; calls
                // that come before the adapter exists or with a null path are ignored.
                if (adapter != null && naviPathInfo != null) {
                    adapter.selectRoute(naviPathInfo.getRouteId());
                    Map<String, String> params = buildEventParams();
                    params.put("routeNo", md5RouteId(naviPathInfo.getRouteId()));
                    PageTracker.track("F045112", null, params);
                }
            }
        });
    }

    @Override
    public void onError(final int errorCode, final String message) {
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: while a selection is pending, code 3005 reports the route's encrypted
                // value and toll cost to the presenter, then shows the success dialog and leaves.
                // Any other code during a selection still shows success and leaves. During a
                // refresh, only 3011 resends the paths.
                if (errorAction == ACTION_SELECT) {
                    if (errorCode == ERROR_CODE_ROUTE_A || errorCode == ERROR_CODE_ROUTE_B || errorCode == ERROR_CODE_ROUTE_C) {
                        presenter.reportRoute(orderNo,
                                selectedRoute.getRouteEncrypt(), "" + selectedRoute.getTollCost());
                    }
                    showSuccessAndExit();
                } else if (errorAction == ACTION_REFRESH) {
                    if (errorCode == ERROR_CODE_REFRESH_BUSY) {
                        // 刷新失败, 重新发送算路结果
                        sendNaviPaths();
                    }
                }
                errorAction = ACTION_NONE;
            }
        });
    }

    public void showSuccessAndExit() {
        // Loading dialogs are closed before the single-button success dialog is shown, then the
        // page pops.
        dismissLoadingDialogs();
        ServiceDialogHelper.show(DialogUtil.showSingle(_mActivity,
                _mActivity.getString(R.string.customer_route_success_title),
                _mActivity.getString(R.string.customer_route_success_content),
                _mActivity.getString(R.string.customer_route_success_isee), null));
        pop();
    }

    @Override
    public void onRoutesLoaded(List<SelectRouteInfo> routes) {
        // A null list means the request failed, which shows the error state with its retry. Any
        // non-null list, even an empty one, enables confirm.
        if (routes == null) {
            loadingView.showError();
        } else {
            loadingView.stopLoading();
            btnConfirm.setEnabled(true);
            showRoutes(routes);

            // Posted so the heights are read after the new list has been laid out. Example: a
            // loading view 300 px tall and a list 180 px tall animate from 300 down to 180 over
            // 150 ms. Equal heights skip the animation.
            rvRoutes.post(new Runnable() {
                @Override
                public void run() {
                    // 加载视图高度过渡到路线列表高度
                    final int oldHeight = loadingView.getHeight();
                    int newHeight = rvRoutes.getHeight();
                    if (oldHeight != newHeight) {
                        ValueAnimator animator = ValueAnimator.ofInt(oldHeight, newHeight);
                        animator.setDuration(150);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Writing the height each frame has no effect until requestLayout
                                // is called.
                                loadingView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                                loadingView.requestLayout();
                            }
                        });
                        animator.start();
                    }
                }
            });
        }
    }

    /**
     * 路线确认成功，通知算路引擎选定路线并上报结果
     */
    @Override
    public void onRouteConfirmed() {
        if (routeManager != null) {
            // Set before selectRoute so an error raised by this selection is handled as a select.
            // Result 1 is tracked right after. With no manager, nothing is selected and nothing is
            // tracked.
            errorAction = ACTION_SELECT;
            routeManager.selectRoute(selectedRoute.getRouteId());

            reportRouteResult(1);
        }
    }

    @Override
    public void showChargeDialog(String content) {
        ServiceDialogHelper.show(DialogUtil.show(_mActivity,
                _mActivity.getString(R.string.customer_confirm_warn_charge),
                _mActivity.getString(R.string.customer_confirm_warn_charge_wait),
                _mActivity.getString(R.string.customer_confirm_warn_go_charge), new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        // The right button opens the charge page, and the dialog is shown before
                        // result 70003 is tracked.
                        RouteBuilder.navigate("/menu/charge");
                    }
                }));
        reportRouteResult(70003);
    }

    @Override
    public void showMessage(String message, int result) {
        ToastUtil.showMessage(message);
        // Result 70005 also closes the page after its toast; every result, including 70005, is
        // tracked.
        if (result == 70005) {
            pop();
        }
        reportRouteResult(result);
    }

    private void reportRouteResult(int result) {
        // Reads selectedRoute, which confirmSelectedRoute sets before the presenter can answer.
        Map<String, String> params = buildEventParams();
        params.put("routeNo", md5RouteId(selectedRoute.getRouteId()));
        params.put("result", "" + result);
        PageTracker.track("F045114", null, params);
    }

    private void showRoutes(List<SelectRouteInfo> routes) {
        // The grid uses one column per route so that all routes sit side by side in a single row.
        // The span count is kept at one or more, so an empty list still gets a valid grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, Math.max(1, routes.size()));
        rvRoutes.setLayoutManager(gridLayoutManager);

        // The adapter is built once and later loads, such as a refresh, only swap its routes. The
        // layout manager is replaced each time so the span count matches the new number of routes.
        if (adapter == null) {
            adapter = new SelectRouteAdapter(_mActivity, routes, new SelectRouteAdapter.RouteSelectionListener() {
                @Override
                public void onRouteSelected(SelectRouteInfo routeInfo) {
                    // A tap in the list is forwarded to the manager through focusRoute.
                    focusRoute(routeInfo.getRouteId());
                }
            });
            rvRoutes.setAdapter(adapter);
        } else {
            adapter.updateRoutes(routes);
        }
    }

    /**
     * 聚焦路线
     *
     * @param routeId 路径id
     */
    private void focusRoute(String routeId) {
        if (routeManager != null) {
            // Moves the map focus to the tapped route, then tracks F045113 with the hashed route
            // id.
            routeManager.setRouteFocus(routeId);

            Map<String, String> params = buildEventParams();
            params.put("routeNo", md5RouteId(routeId));
            PageTracker.track("F045113", null, params);
        }
    }

    private String md5RouteId(String routeId) {
        // The hash input is the order number followed by the route id. Example: order "A1" with
        // route "7" hashes the bytes of "A17"; a null order number becomes the text "null".
        return MD5Util.getMD5Str((orderNo + routeId).getBytes());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_frg_select_route;
    }

    @Override
    protected View[] getClickViews() {
        // Only the back arrow is returned here; confirm and refresh set their listeners in
        // initData. All of them end up in onClick.
        return new View[]{ivBack};
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_customer_back) {
            popFragment();
        } else if (v.getId() == R.id.btn_confirm) {
            confirmSelectedRoute();
        } else if (v.getId() == R.id.iv_refresh) {
            // Refresh shows the loading state, marks a refresh as pending, zooms the map to fit
            // the routes and asks for new routes. The F045111 event is tracked even when there is
            // no manager.
            if (routeManager != null) {
                requestSpecialTabDialogs();
                errorAction = ACTION_REFRESH;
                routeManager.zoomToSpan();
                routeManager.refreshSelectRoute();
            }
            PageTracker.track("F045111", null, buildEventParams());
        }
    }

    private Map<String, String> buildEventParams() {
        // A new map is built on every call, so callers can add their own keys without affecting
        // other events.
        Map<String, String> params = new HashMap<>();
        params.put("order", "" + orderNo);
        params.put("order_type", "" + orderType);
        params.put("order_status", "" + orderState);
        return params;
    }

    public boolean isInServiceState() {
        // Four state codes count as in service. Only these codes get a start marker in
        // initMapFragment.
        return orderState == 2 || orderState == 9 || orderState == 12 || orderState == 11;
    }

    /**
     * Returns null when the map is not ready; onDestroy skips null markers.
     */
    private CaocaoMarker addRouteMarker(int drawableRes, double lat, double lng) {
        CaocaoBitmapDescriptor markIcon = CCMap.getInstance()
                .createBitmapDescriptorFactoryOption()
                .fromResource(drawableRes);
        final CaocaoMarkerOptions options = CCMap.getInstance().createMarkerOption();
        options.icon(markIcon)
                .position(new CaocaoLatLng(lat, lng));
        CaocaoMap map = mapFragment.getMap();
        return map != null ? map.addMarker(options) : null;
    }


    @Override
    protected BasePresenter initPresenter() {
        // Keeps a typed reference to the presenter for the route calls and also returns it to the
        // base class.
        presenter = new SelectRoutePresenter(this, bizLine);
        return presenter;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back press is handled the same way as the back arrow and returns true so it is consumed.
        popFragment();
        return true;
    }

    private void popFragment() {
        pop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the manager's session and removes each marker this page added, so none of them
        // stay on the map.
        if (routeManager != null) {
            routeManager.stopPassengerSelectRoute();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (midMarker != null) {
            midMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
    }
}
