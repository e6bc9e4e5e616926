/*
 * Lets the user pick one of several alternative driving routes for an order, shown both as a list
 * and as polylines on a map. onCreate unpacks the arguments and creates the presenter, initViews
 * asks the presenter for routes, and the presenter answers through showRoutes, showLoadFailed,
 * showRouteSuccess, showChargeWarning or onRequestError. Picking a route in the list and tapping a
 * polyline on the map both go through selectRoute, which flags the matching PathResult and
 * redraws. Confirming submits the adapter's selected route. Every marker and polyline is kept in a
 * field, so a later draw can replace it and onDestroy can remove it.
 */
package cn.belvivo.common.travel.component.selectroute.price;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import belvivo.sdk.map.adapter.map.callback.CaocaoOnPolylineClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.smove.SmoothmovementUtil;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.Router;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.order.base.DialogManager;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.map.overlay.RoutePathOverlay;
import cn.belvivo.common.travel.component.selectroute.SelectRouteFragment;
import cn.belvivo.common.travel.model.SelectRouteInfo;
import cn.belvivo.common.travel.model.TripServiceInfo;
import cn.belvivo.common.travel.model.eventbus.RefreshMsgBar;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.PointsLoadingView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements BaseView so the presenter can call back into it, and OnClickListener for the back,
 * confirm and refresh views.
 */
public class NewSelectRouteFragment extends TitleBarFragment implements BaseView, View.OnClickListener {

    /**
     * Views are looked up in initViews. The height of confirmBottomContainer is also used as
     * bottom padding when the camera is fitted to the routes.
     */
    private View confirmBottomContainer;
    private TextView estimateTipsView;
    private View reminderTipsContainer;
    private TextView reminderTipsText;
    private PointsLoadingView loadingView;
    private RecyclerView routeList;
    private ImageView refreshButton;
    private UXLoadingButton confirmButton;

    /**
     * Copied from the fragment arguments in onCreate and passed on as request and tracking
     * parameters.
     */
    private String orderNo;
    private String driverNo;
    private double startLat;
    private double startLng;
    private double endLat;
    private double endLng;
    private String cityCode;
    private int orderType;
    private int bizLine;
    /**
     * Endpoints handed straight to the presenter: midPointsUrl and estimateUrl go to
     * startCalculate, selectPathUrl to submitRealCost, and selectPathOkUrl to uploadHighSpeedFee.
     */
    private String midPointsUrl;
    private String estimateUrl;
    private String selectPathUrl;
    private String selectPathOkUrl;
    /**
     * Chooses the tip text in initViews and tells the adapter to hide prices.
     */
    private boolean isMeterCharge;
    /**
     * Only the first element is read, to place the way marker.
     */
    private List<MidPoint> midAddresses;
    private VipOrder orderInfo;
    /**
     * The order state from the arguments, which isPreDispatchStatus checks. It is separate from
     * orderInfo's own status, which isOrderInService reads.
     */
    private int orderState;

    private SelectRoutePricePresenter presenter;
    /**
     * The list last passed to drawRoutes. The polyline click lookup, getRouteBounds and
     * selectRoute all read and change it.
     */
    private List<PathResult> pathResults;
    private RoutePathOverlay routeDrawer;
    /**
     * Polylines from the previous draw, removed once the next draw has been added.
     */
    private ArrayList<CaocaoPolyline> routePolylines;
    /**
     * Set only in onConfirmRoute and read by trackRouteResult to report which route was submitted.
     */
    private SelectRouteInfo selectedRouteInfo;
    private CaocaoMarker startMarker;
    private CaocaoMarker wayMarker;
    private CaocaoMarker endMarker;
    private CaocaoMarker carMarker;
    /**
     * The gray mid-point polyline, kept apart from routePolylines so it can be replaced on its
     * own.
     */
    private CaocaoPolyline routePolyline;
    /**
     * Created by the first showRouteList call and reused after that.
     */
    private SelectRouteAdapter routeAdapter;

    /**
     * Copies each RouteArgs value into a Bundle under string keys that onCreate reads back, so the
     * keys in both places must match. The mid-point list is cast to Serializable, so the list
     * passed in must actually be serializable.
     */
    public static NewSelectRouteFragment newInstance(SelectRouteFragment.RouteArgs args, VipOrder orderInfo) {
        NewSelectRouteFragment selectRouteFragment = new NewSelectRouteFragment();
        Bundle arguments = new Bundle();
        arguments.putString("order_no", args.getOrderNo());
        arguments.putString("driver_no", args.getDriverNo());
        arguments.putDouble("start_lat", args.getStartLat());
        arguments.putDouble("start_lng", args.getStartLng());
        arguments.putDouble("end_lat", args.getEndLat());
        arguments.putDouble("end_lng", args.getEndLng());
        arguments.putInt("order_state", args.getOrderState());
        arguments.putString("city_code", args.getCityCode());
        arguments.putSerializable("mid_address", (Serializable) args.getMidPoints());
        arguments.putInt("biz_line", args.getBizLine());
        arguments.putInt("order_type", args.getOrderType());
        arguments.putString("mid_points_url", args.getMidPointsUrl());
        arguments.putString("estimate_url", args.getEstimateUrl());
        arguments.putString("select_path_url", args.getSelectPathUrl());
        arguments.putString("select_path_ok_url", args.getSelectPathOkUrl());
        arguments.putBoolean("is_meter_charge", args.getMeterCharge());
        arguments.putSerializable("order_info", orderInfo);
        selectRouteFragment.setArguments(arguments);
        return selectRouteFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_frg_select_route;
    }

    /**
     * Reads isMeterCharge, which onCreate has already set from the arguments. It ends by
     * registering the map listeners and then starting the first route request.
     */
    @Override
    protected void initViews() {
        confirmBottomContainer = findView(R.id.ll_confirm_bottom_container);
        estimateTipsView = (TextView) findView(R.id.tv_estimate_tips);
        reminderTipsContainer = findView(R.id.ll_reminder_tips_container);
        reminderTipsText = (TextView) findView(R.id.tv_reminder_tips_container);
        // Meter-charged orders say the fare is decided by the meter; other orders warn that a
        // route change uses the newest estimate.
        if (isMeterCharge) {
            estimateTipsView.setText("实际以打表计费为准");
        } else {
            estimateTipsView.setText("路线变更将以最新的预估费用为准，请注意预估费用的变化");
        }
        loadingView = (PointsLoadingView) findView(R.id.loading_view);
        // Retrying from the error state runs the same request again.
        loadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                requestRoutes();
            }
        });
        routeList = (RecyclerView) findView(R.id.rv_route_list);
        routeList.setLayoutManager(new LinearLayoutManager(_mActivity));
        confirmButton = (UXLoadingButton) findView(R.id.btn_confirm);
        refreshButton = (ImageView) findView(R.id.iv_refresh);
        confirmButton.setOnClickListener(this);
        findView(R.id.backView).setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        initMapListeners();
        requestRoutes();
    }

    /**
     * Does nothing when there is no map fragment. Markers and the polyline click handler are
     * attached only once the map reports that it has loaded.
     */
    private void initMapListeners() {
        if (mapFragment != null) {
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // The start marker is drawn only for the order states listed in
                    // isPreDispatchStatus.
                    if (isPreDispatchStatus()) {
                        startMarker = addMarker(R.mipmap.sdk_sctx_trip_icon_start, startLat, startLng);
                    }
                    // With mid-points, the first one gets the way_1 icon and the destination gets
                    // the way_2 icon. Any further mid-points get no marker.
                    if (hasMidPoints()) {
                        MidPoint midPoint = midAddresses.get(0);
                        wayMarker = addMarker(R.mipmap.sdk_sctx_trip_icon_way_1, midPoint.getLat(), midPoint.getLng());
                        endMarker = addMarker(R.mipmap.sdk_sctx_trip_icon_way_2, endLat, endLng);
                    } else {
                        // Without mid-points, the end marker uses the location stored in the
                        // order's ext POI info when there is one, and otherwise the end
                        // coordinates from the arguments.
                        CaocaoLatLng endLocation = getEndLocation();
                        if (endLocation != null) {
                            endMarker = addMarker(R.mipmap.sdk_sctx_trip_icon_end, endLocation.getLat(), endLocation.getLng());
                        } else {
                            endMarker = addMarker(R.mipmap.sdk_sctx_trip_icon_end, endLat, endLng);
                        }
                    }
                    // Z-index 10000 keeps these markers above the mid-point polyline, which is
                    // drawn at 1000.
                    if (startMarker != null) {
                        startMarker.setZIndex(10000);
                    }
                    if (endMarker != null) {
                        endMarker.setZIndex(10000);
                    }

                    // Matches the tapped polyline to its PathResult by turning its points back
                    // into the path text and comparing strings. For example, points (30.2, 120.1)
                    // and (30.4, 120.3) become "120.1,30.2;120.3,30.4", which must equal getPath()
                    // exactly.
                    mapFragment.getMap().setOnPolylineClickListener(new CaocaoOnPolylineClickListener() {
                        @Override
                        public void onPolylineClick(CaocaoPolyline polyline) {
                            if (polyline == null) {
                                return;
                            }
                            String routeId = "";
                            for (PathResult pathResult : pathResults) {
                                if (TextUtils.equals(pathResult.getPath(), pointsToString(polyline.getPoints()))) {
                                    routeId = pathResult.getRouteID();
                                    break;
                                }
                            }

                            // When no path matches, the selection is left unchanged. On a match,
                            // both the map and the list are updated.
                            if (!TextUtils.isEmpty(routeId)) {
                                selectRoute(routeId);
                                routeAdapter.selectRouteById(routeId);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Draws the new set first and removes the previous polylines afterwards, so the old lines stay
     * on the map until the new ones exist. The overlay is created on the first call, using the map
     * available at that moment.
     */
    public void drawRoutes(List<PathResult> pathResults) {
        this.pathResults = pathResults;
        if (routeDrawer == null) {
            routeDrawer = new RoutePathOverlay(mapFragment.getMap());
        }
        ArrayList<CaocaoPolyline> polylines = routeDrawer.draw(pathResults);
        if (!CollectionUtils.isEmpty(routePolylines)) {
            for (CaocaoPolyline polyline : routePolylines) {
                polyline.remove();
            }
        }
        routePolylines = polylines;
    }

    /**
     * Includes every parsed point of every path plus the points of the mid-point polyline, so the
     * camera fit in fitCameraToRoutes covers all of them.
     */
    public CaocaoLatLngBounds getRouteBounds() {
        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();

        if (!CollectionUtils.isEmpty(pathResults)) {
            for (int i = 0; i < pathResults.size(); i++) {
                ArrayList<CaocaoLatLng> points = parsePathPoints(pathResults.get(i));
                if (!CollectionUtils.isEmpty(points)) {
                    for (CaocaoLatLng p : points) {
                        builder.include(p);
                    }
                }
            }
        }

        if (routePolyline != null) {
            List<CaocaoLatLng> points = routePolyline.getPoints();
            if (!CollectionUtils.isEmpty(points)) {
                for (CaocaoLatLng p : points) {
                    builder.include(p);
                }
            }
        }
        return builder.build();
    }

    /**
     * Produces the same "lng,lat;lng,lat" text that parsePathPoints reads: longitude first, pairs
     * joined by ';' and no trailing separator. A null or empty list gives "".
     */
    public String pointsToString(List<CaocaoLatLng> points) {
        if (CollectionUtils.isEmpty(points)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < points.size(); i++) {
            CaocaoLatLng point = points.get(i);
            builder.append(point.getLng());
            builder.append(",");
            builder.append(point.getLat());
            if (i != points.size() - 1) {
                builder.append(";");
            }
        }
        return builder.toString();
    }

    /**
     * Creates a new presenter on each call and keeps it in the field that the rest of the page
     * uses. onCreate calls it directly.
     */
    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        presenter = new SelectRoutePricePresenter(this);
        return presenter;
    }

    /**
     * Always consumes the back press and closes this page.
     */
    @Override
    public boolean onBackPressedSupport() {
        exitPage();
        return true;
    }

    private void exitPage() {
        popSelf();
    }

    /**
     * Dispatches on view id. A refresh also logs event F045111 with the base tracking parameters.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backView) {
            exitPage();
        } else if (v.getId() == R.id.btn_confirm) {
            onConfirmRoute();
        } else if (v.getId() == R.id.iv_refresh) {
            requestRoutes();
            trackEvent("F045111", null, buildTrackParams());
        }
    }

    /**
     * When there is no argument bundle, every field keeps its default (0, false or null). The
     * presenter is created after the arguments are read, so it already exists when initViews calls
     * requestRoutes.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            orderNo = bundle.getString("order_no");
            driverNo = bundle.getString("driver_no");
            startLat = bundle.getDouble("start_lat");
            startLng = bundle.getDouble("start_lng");
            endLat = bundle.getDouble("end_lat");
            endLng = bundle.getDouble("end_lng");
            orderState = bundle.getInt("order_state");
            cityCode = bundle.getString("city_code");
            orderType = bundle.getInt("order_type");
            // Raw cast. The elements are read as MidPoint in onMapLoaded.
            midAddresses = (List) bundle.getSerializable("mid_address");
            bizLine = bundle.getInt("biz_line");
            midPointsUrl = bundle.getString("mid_points_url");
            estimateUrl = bundle.getString("estimate_url");
            selectPathUrl = bundle.getString("select_path_url");
            selectPathOkUrl = bundle.getString("select_path_ok_url");
            isMeterCharge = bundle.getBoolean("is_meter_charge");
            orderInfo = (VipOrder) bundle.getSerializable("order_info");
        }
        initPresenter();
    }

    /**
     * Delegates to the superclass, which inflates getLayoutId.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Removes each marker and polyline this page added to the map. The route polylines are cleared
     * through routeDrawer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (startMarker != null) {
            startMarker.remove();
        }
        if (wayMarker != null) {
            wayMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        if (carMarker != null) {
            carMarker.remove();
        }
        if (routeDrawer != null) {
            routeDrawer.clear();
        }
        if (routePolyline != null) {
            routePolyline.remove();
        }
    }

    /**
     * True only for order states 2, 9, 11 and 12. It decides whether the start marker is drawn.
     */
    public boolean isPreDispatchStatus() {
        return orderState == 2 || orderState == 9 || orderState == 12 || orderState == 11;
    }

    /**
     * Public entry that runs the same path as the confirm button.
     */
    public void requestConfirm() {
        onConfirmRoute();
    }

    public void showRoutes(List<SelectRouteInfo> routeInfos, List<PathResult> pathResults, TripServiceInfo tripServiceInfo, String reminderTips) {

        // Results that arrive after the fragment is no longer visible are not drawn. The page is
        // put in its failed state instead, so a retry is offered when the user comes back.
        if (!isSupportVisible()) {
            showLoadFailed();
            return;
        }
        // A null route list is handled like a failed load.
        if (routeInfos == null) {
            showLoadFailed();
            return;
        }
        // The reminder banner is shown only when the text is non-empty, and is hidden otherwise.
        if (!TextUtils.isEmpty(reminderTips)) {
            reminderTipsContainer.setVisibility(View.VISIBLE);
            reminderTipsText.setText(reminderTips);
        } else {
            reminderTipsContainer.setVisibility(View.GONE);
        }
        loadingView.showLoadingState();
        // Re-enables both buttons, which requestRoutes disabled.
        confirmButton.setEnabled(true);
        refreshButton.setEnabled(true);
        showRouteList(routeInfos);
        drawRoutes(pathResults);
        // Returns the first point of the recommended path when the car marker is placed, or null
        // otherwise. The gray mid-point polyline then ends at that point.
        CaocaoLatLng className = placeCarMarker(pathResults);
        drawMidPointsPolyline(tripServiceInfo, className);

        // Posted so it runs after layout. measure(0, 0) gives the list's unconstrained height, and
        // the loading view is resized from its current height to that height over 150 ms. The
        // camera is fitted only at the end, once the bottom container has its final height.
        routeList.post(new Runnable() {
            @Override
            public void run() {
                int oldHeight = loadingView.getHeight();
                routeList.measure(0, 0);
                ValueAnimator valueAnimator = ValueAnimator.ofInt(oldHeight, routeList.getMeasuredHeight());
                valueAnimator.setDuration(150);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame writes the animated height into the layout params and asks
                        // for a new layout, so the change shows at once.
                        loadingView.getLayoutParams().height = (int) animation.getAnimatedValue();
                        loadingView.requestLayout();
                    }
                });

                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        fitCameraToRoutes();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                valueAnimator.start();
            }
        });
    }

    /**
     * Uses 30 dp for the side padding and 100 dp for the top. The bottom padding is the bottom
     * container's height plus 30 dp, so the routes are not drawn underneath it.
     */
    private void fitCameraToRoutes() {
        int paddingH = DensityUtil.dpToPx(30.0F);
        int paddingV = DensityUtil.dpToPx(100.0F);
        CaocaoCameraUpdate cameraUpdate = new ACameraUpdateFactory().newLatLngBoundsRect(getRouteBounds(), paddingH, paddingH, paddingV, confirmBottomContainer.getHeight() + paddingH);
        mapFragment.getMap().animateCamera(cameraUpdate);
    }

    /**
     * If several paths carry the recommend flag, the loop keeps the last one. With none flagged,
     * the first path is used. Returns null for an empty list.
     */
    private CaocaoLatLng placeCarMarker(List<PathResult> pathResults) {
        if (CollectionUtils.isEmpty(pathResults)) {
            return null;
        }
        PathResult recommendPathResult = null;
        for (PathResult result : pathResults) {
            if (result.isRecommendFlag()) {
                recommendPathResult = result;
            }
        }
        CaocaoLatLng driverLatLng = null;
        ArrayList<CaocaoLatLng> caocaoLatLngs = parsePathPoints(recommendPathResult == null ? pathResults.get(0) : recommendPathResult);
        // The car is drawn only while isOrderInService holds and the path has points. Any earlier
        // car marker is removed first, so there is at most one.
        if (isOrderInService() && !CollectionUtils.isEmpty(caocaoLatLngs)) {
            driverLatLng = caocaoLatLngs.get(0);
            if (carMarker != null) {
                carMarker.remove();
            }
            carMarker = addMarker(R.mipmap.sdk_sctx_img_car, driverLatLng.getLat(), driverLatLng.getLng());
            carMarker.setAnchor(0.5f, 0.5f);
            carMarker.setZIndex(10000);
            // The car needs at least two points to get a heading. It is rotated from the first
            // point toward the second.
            if (caocaoLatLngs.size() > 1) {
                double rotateAngle = SmoothmovementUtil.computeAngle(driverLatLng, caocaoLatLngs.get(1), 0);
                carMarker.setRotateAngle((float) rotateAngle);
            }
        }
        return driverLatLng;
    }

    /**
     * Draws a gray textured line through the mid-points and then to connectLatLng when that is not
     * null. Each call replaces the previous line. When there are no mid-points, the line is
     * removed and the field is set to null.
     */
    private void drawMidPointsPolyline(TripServiceInfo tripServiceInfo, CaocaoLatLng connectLatLng) {
        List<CaocaoLatLng> latLngs = getMidPointLatLngs(tripServiceInfo);
        if (!CollectionUtils.isEmpty(latLngs)) {
            if (routePolyline != null) {
                routePolyline.remove();
            }

            CaocaoPolylineOptions polyline = CCMap.getInstance().createPolylineOption();
            polyline.width(RoutePathOverlay.routeWidth);
            polyline.setCustomTexture(CCMap.getInstance()
                    .createBitmapDescriptorFactoryOption()
                    .fromResource(R.drawable.sdk_sctx_map_line_gray));
            polyline.setUseTexture(true);
            polyline.addAll(latLngs);
            if (connectLatLng != null) {
                polyline.add(connectLatLng);
            }
            routePolyline = mapFragment.getMap().addPolyline(polyline);
            routePolyline.setZIndex(1000.0F);
        } else {
            if (routePolyline != null) {
                routePolyline.remove();
                routePolyline = null;
            }
        }
    }

    /**
     * Returns null when the map is not available, so no marker is added.
     */
    private CaocaoMarker addMarker(int resId, double lat, double lng) {
        CaocaoBitmapDescriptor descriptor = CCMap.getInstance()
                .createBitmapDescriptorFactoryOption()
                .fromResource(resId);
        CaocaoMarkerOptions markerOptions = CCMap.getInstance().createMarkerOption();
        markerOptions.icon(descriptor).position(new CaocaoLatLng(lat, lng));
        CaocaoMap map = mapFragment.getMap();
        if (map != null) {
            return map.addMarker(markerOptions);
        }
        return null;
    }

    /**
     * Reads the "lt" and "lg" keys of each object. Entries where either value is 0 are skipped,
     * which also covers missing keys, because getDoubleValue returns 0 for them. Null entries are
     * skipped too. Never returns null.
     */
    private List<CaocaoLatLng> getMidPointLatLngs(TripServiceInfo tripServiceInfo) {
        List<CaocaoLatLng> latLngs = new ArrayList<>();
        if (tripServiceInfo != null) {
            JSONObject[] midPointObjArray = tripServiceInfo.getMidPoints();
            if (!CollectionUtils.isEmpty(midPointObjArray)) {
                for (int j = 0; j < midPointObjArray.length; j++) {
                    JSONObject midPointObj = midPointObjArray[j];
                    if (midPointObj != null) {
                        double lat = midPointObj.getDoubleValue("lt");
                        double lng = midPointObj.getDoubleValue("lg");
                        if (lat == 0. || lng == 0.) {
                            continue;
                        }
                        latLngs.add(new CaocaoLatLng(lat, lng));
                    }
                }
            }
        }
        return latLngs;
    }

    // Path format: "lng,lat;lng,lat;..."
    private ArrayList<CaocaoLatLng> parsePathPoints(PathResult pathResult) {
        // A null PathResult gives null, and an empty path gives an empty list. Each pair must
        // split into exactly two parts, and latitude is the second one. For example,
        // "120.1,30.2;x,y" yields one point, because parsing "x" throws and that pair is skipped.
        if (pathResult == null) {
            return null;
        }
        ArrayList<CaocaoLatLng> caocaoLatLngs = new ArrayList<>();
        String path = pathResult.getPath();
        if (!TextUtils.isEmpty(path)) {
            String[] points = path.split(";");

            if (!CollectionUtils.isEmpty(points)) {
                for (String point : points) {
                    if (!TextUtils.isEmpty(point)) {
                        String[] pointValues = point.split(",");
                        if (pointValues.length == 2) {
                            try {
                                caocaoLatLngs.add(new CaocaoLatLng(Double.parseDouble(pointValues[1]), Double.parseDouble(pointValues[0])));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return caocaoLatLngs;
    }

    /**
     * Hashes orderNo followed by the route id, so tracking sends a digest instead of the raw route
     * id.
     */
    private String md5RouteNo(String routeNo) {
        return MD5Util.getMD5Str((orderNo + routeNo).getBytes());
    }

    /**
     * Returns a point only when every level of the ext POI JSON is present and both coordinates
     * are non-zero. Otherwise it returns null and the caller falls back to the end coordinates
     * from the arguments.
     */
    private CaocaoLatLng getEndLocation() {
        if (orderInfo != null && orderInfo.getExtInfo() != null && !TextUtils.isEmpty(orderInfo.getExtInfo().getExtPoiInfo())) {
            JSONObject jsonObject = JSON.parseObject(orderInfo.getExtInfo().getExtPoiInfo());
            if (jsonObject != null) {
                // The markerEndLocation value is read as text and parsed again as its own JSON
                // object.
                JSONObject locationObj = JSON.parseObject(jsonObject.getString("markerEndLocation"));
                if (locationObj != null) {
                    double lng = locationObj.getDoubleValue("markerEndLng");
                    double lat = locationObj.getDoubleValue("markerEndLat");
                    if (lng != 0 && lat != 0) {
                        return new CaocaoLatLng(lat, lng);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Shows a two-button dialog registered with DialogManager. The right button opens the charge
     * page, and the result is tracked as 70003.
     */
    public void showChargeWarning(String msg) {
        DialogManager.register(DialogUtil.show(_mActivity, _mActivity.getString(R.string.common_travel_update_warn_charge), _mActivity.getString(R.string.common_travel_confirm_warn_charge_wait), _mActivity.getString(R.string.common_travel_confirm_warn_go_charge), new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                Router.dispatch("/menu/charge");
            }
        }));
        trackRouteResult(70003);
    }

    /**
     * Shows the message in a toast. Code 70005 also closes the page. Every code is tracked through
     * trackRouteResult.
     */
    public void onRequestError(String msg, int code) {
        ToastUtil.showMessage(msg);
        if (code == 70005) {
            pop();
        }
        trackRouteResult(code);
    }

    /**
     * Uploads the toll cost of the confirmed route to selectPathOkUrl, closes any loading dialogs,
     * shows the success dialog and closes the page. It then posts RefreshMsgBar so subscribers can
     * refresh.
     */
    public void showRouteSuccess(SelectRouteInfo selectRouteInfo) {
        presenter.uploadHighSpeedFee(selectPathOkUrl, orderNo, selectRouteInfo.getRouteEncrypt(), selectRouteInfo.getTollCost() + "");
        dismissLoadingDialogs();
        DialogManager.register(DialogUtil.showSingle(_mActivity, _mActivity.getString(R.string.common_travel_route_success_title), _mActivity.getString(R.string.common_travel_route_success_content), _mActivity.getString(R.string.common_travel_route_success_isee), null));
        pop();
        EventBus.getDefault().post(new RefreshMsgBar());
    }

    /**
     * Re-enables only the refresh button. The confirm button stays disabled, as requestRoutes left
     * it.
     */
    public void showLoadFailed() {
        loadingView.showErrorState();
        refreshButton.setEnabled(true);
    }

    /**
     * True when orderInfo's status is 3 or 8, and false when there is no orderInfo.
     */
    private boolean isOrderInService() {
        return orderInfo == null ? false : orderInfo.getOrderStatus() == 3 || orderInfo.getOrderStatus() == 8;
    }

    private boolean hasMidPoints() {
        return this.midAddresses != null && this.midAddresses.size() > 0;
    }

    /**
     * There must be at least two routes to choose between; with fewer, a "no more routes" message
     * is shown instead. The selected route is stored before the request so trackRouteResult can
     * report it later.
     */
    private void onConfirmRoute() {
        List<SelectRouteInfo> routeInfos = routeAdapter.getData();
        if (routeInfos == null || routeInfos.size() < 2) {
            ToastUtil.showMessage(_mActivity.getString(R.string.common_travel_route_no_more));
            return;
        }
        selectedRouteInfo = routeAdapter.getSelectedRoute();
        presenter.submitRealCost(selectPathUrl, orderNo, cityCode, orderType, orderState, selectedRouteInfo);
    }

    /**
     * Adds the hashed id of the submitted route and the result code to the base parameters before
     * logging event F045114.
     */
    private void trackRouteResult(int result) {
        Map<String, String> params = buildTrackParams();
        params.put("routeNo", md5RouteNo(selectedRouteInfo.getRouteId()));
        params.put("result", result + "");
        trackEvent("F045114", null, params);
    }

    /**
     * Builds a new map on each call, so callers can add keys without affecting each other.
     */
    private Map<String, String> buildTrackParams() {
        Map<String, String> params = new HashMap<>();
        params.put("order", "" + orderNo);
        params.put("order_type", orderType + "");
        params.put("order_status", orderState + "");
        return params;
    }

    /**
     * Marks only the PathResult whose id matches as selected, or none when no id matches, and
     * redraws so the map shows the choice. It then logs event F045113 with the hashed route id.
     */
    private void selectRoute(String routeId) {
        if (!CollectionUtils.isEmpty(pathResults)) {
            for (final PathResult result : pathResults) {
                if (TextUtils.equals(routeId, result.getRouteID())) {
                    result.setSelected(true);
                } else {
                    result.setSelected(false);
                }
            }
            drawRoutes(pathResults);
        }
        Map<String, String> params = buildTrackParams();
        params.put("routeNo", md5RouteNo(routeId));
        trackEvent("F045113", null, params);
    }

    /**
     * The first call creates the adapter with a selection callback and the price-hiding flag.
     * Later calls only swap in the new data.
     */
    private void showRouteList(List<SelectRouteInfo> routeInfos) {
        if (routeAdapter == null) {
            routeAdapter = new SelectRouteAdapter(_mActivity, routeInfos, new SelectRouteAdapter.OnRouteSelectedListener() {
                @Override
                public void onRouteSelected(SelectRouteInfo routeInfo) {
                    selectRoute(routeInfo.getRouteId());
                }
            });
            routeAdapter.setHidePrice(isMeterCharge);
            routeList.setAdapter(routeAdapter);
        } else {
            routeAdapter.updateData(routeInfos);
        }
    }

    /**
     * Starts the loading animation and disables both buttons until the presenter calls back with
     * routes or a failure.
     */
    private void requestRoutes() {
        loadingView.startAnimation();
        confirmButton.setEnabled(false);
        refreshButton.setEnabled(false);
        presenter.startCalculate(orderInfo, estimateUrl, midPointsUrl, orderNo, driverNo);
    }

    /**
     * No extra click views, since the click listeners are set in initViews.
     */
    @Override
    protected View[] getClickViews() {
        return new View[0];
    }

    public void trackEvent(String eventId, String eventLabel, Map<String, String> eventValue) {
        TrackUtil2.trackEvent(eventId, eventLabel, eventValue);
    }

    /**
     * Serializable latitude and longitude holder, passed through the argument Bundle. Only the
     * first one is read, for the way marker.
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
}
