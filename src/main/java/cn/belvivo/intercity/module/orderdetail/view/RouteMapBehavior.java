/*
 * Draws an order's trip on a map and keeps the driver's position current by polling.
 * onOrderStatusChanged stores the order and status, then calls handleInterval. Once bindContext
 * and bindMapOnLoad have run, handleInterval clears the map for the statuses in isStatusIdle,
 * queues the start/end markers and a camera fit on a main-thread handler, and starts a 15-second
 * poll for every other status. Each poll result that moves the driver refits the camera; for
 * statuses 22 and 31 it also requests a driving route and redraws the polyline, car marker and
 * time/distance info window. It posts an OrderStatusEvent when the server's status differs. The
 * host lifecycle methods pause, restart or end the poll.
 */
package cn.belvivo.intercity.module.orderdetail.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoImageInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.amap.map.model.ALatLngBounds;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.sctx.RoutePoint;
import belvivo.sdk.sctx.utils.MapOverlayUtils;
import belvivo.sdk.sctx.utils.DisplayUtils;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.http.ResultCallback;
import belvivo.sdk.ui.common.util.DensityUtils;
import cn.belvivo.intercity.R;
import cn.belvivo.intercity.api.DriverLocationApi;
import cn.belvivo.intercity.util.AppContextUtil;
import cn.belvivo.intercity.util.DistanceFormatUtil;
import cn.belvivo.intercity.util.LoginGate;
import cn.belvivo.intercity.util.TimeFormatUtil;
import cn.belvivo.intercity.module.confirm.entity.DriverLocationInfo;
import cn.belvivo.intercity.module.orderdetail.OrderDetailListener;
import cn.belvivo.intercity.module.orderdetail.entity.Order;
import cn.belvivo.intercity.service.tcp.OrderStatusEvent;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.Observer;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public class RouteMapBehavior {

    private static final String TAG = "RouteMap";
    /**
     * handleInterval does nothing while orderStatus equals this value; it is not one of the
     * statuses isStatusIdle accepts.
     */
    public static final int STATUS_IDLE = -1;

    private CaocaoMapFragment caocaoMapFragment;
    private long orderId;
    private int orderStatus;

    /**
     * Null until the first onOrderStatusChanged; poll ticks and drawStartEnd skip their work while
     * it is null.
     */
    private Order mOrder;

    /**
     * Checked on every poll tick, so clearing it pauses requests without cancelling the timer.
     */
    private boolean shouldInterval = true;
    /**
     * Zero for both coordinates means the driver position is unknown; this decides showGeneral and
     * whether the driver is included in the camera bounds.
     */
    private double driverCurrentLon = 0;  //司机经纬度
    private double driverCurrentLat = 0;
    //预计时间
    private long remainTime = 0;
    //预计距离
    private float remainDistance = 0f;

    /**
     * The running poll timer; resetIntervalQuery cancels it so that at most one timer is held
     * here.
     */
    private Subscription subscription;
    private com.belvivo.rxretrofit.lifecycle.LifeCycleProvider lifeCycle;

    /**
     * Posts drawing onto the main thread; onHostDestroy empties and nulls it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The green route line; drawLine removes the previous one before adding a new one, so only one
     * is shown.
     */
    private CaocaoPolyline mPolyline;
    /**
     * Built once by drawCarAndWindow; if its setup throws, it stays null and setup is retried on
     * the next call.
     */
    private CaocaoMapElementDelegate carsUtil;
    /**
     * Set both by updateTargetTrail and by the info window adapter callback, whichever ran last.
     */
    private CaocaoMarker carMarker;
    /**
     * Inflated once and reused, so updateInfoWindow edits the same view that the adapter returns.
     */
    private View infoWindowView;
    /**
     * Height of the host's card container, added to the bottom camera padding in
     * animateToStartEndBounds.
     */
    private int cardHeight = 0;
    private boolean isMapOnLoad = false;//地图是否准备好
    /**
     * True only when both driver coordinates are exactly zero.
     */
    private boolean showGeneral = false;

    //起点 终点 途经点
    private List<CaocaoMarker> pointList = new ArrayList<>();


    /**
     * Returns the one shared info window view for any marker and records that marker as the car,
     * lifting its z index above the route line's z index of 3.
     */
    private CaocaoImageInfoWindowAdapter infoWindowAdapter = new CaocaoImageInfoWindowAdapter() {
        @Override
        public long getInfoWindowUpdateTime() {
            return 0;
        }

        @Override
        public View getInfoContents(CaocaoMarker caocaoMarker) {
            return null;
        }

        @Override
        public View getInfoWindow(CaocaoMarker caocaoMarker) {
            carMarker = caocaoMarker;
            carMarker.setZIndex(60001f);
            return getInfoWindowView();
        }
    };

    /**
     * Delegates to updateDriverInfo so that showGeneral matches the given coordinates from the
     * start.
     */
    public RouteMapBehavior(int status, long orderId, double driverCurrentLat, double driverCurrentLon) {
        this.orderStatus = status;
        this.orderId = orderId;
        updateDriverInfo(driverCurrentLat, driverCurrentLon);
    }

    /**
     * Example: (0, 0) sets showGeneral to true, while (30.1, 0) sets it to false, because only
     * both coordinates being zero counts as unknown.
     */
    public void updateDriverInfo(double driverCurrentLat, double driverCurrentLon) {
        this.driverCurrentLat = driverCurrentLat;
        this.driverCurrentLon = driverCurrentLon;
        if (driverCurrentLat == 0 && driverCurrentLon == 0) {
            showGeneral = true;
        } else {
            showGeneral = false;
        }
    }

    /**
     * Must run before handleInterval can proceed. lifeCycle also ties each location request to the
     * host and, when the host is an OrderDetailListener, supplies the card height.
     */
    public void bindContext(CaocaoMapFragment mapFragment, com.belvivo.rxretrofit.lifecycle.LifeCycleProvider lifeCycle) {
        this.caocaoMapFragment = mapFragment;
        this.lifeCycle = lifeCycle;
    }

    /**
     * Driver coordinates stay 0 and showGeneral stays false until updateDriverInfo or
     * onOrderStatusChanged sets them.
     */
    public RouteMapBehavior(int status, long orderId) {
        this.orderStatus = status;
        this.orderId = orderId;
    }

    public RouteMapBehavior() {

    }

    /**
     * Marks the map as ready; handleInterval returns early until this is called, and the flag is
     * never reset here.
     */
    public void bindMapOnLoad() {
        isMapOnLoad = true;
    }

    /**
     * A null or non-numeric uid makes Long.parseLong throw, and the request is then sent with 0.
     */
    private long getLongUid() {
        long uid;
        try {
            uid = Long.parseLong(LoginGate.getUid());
        } catch (Throwable e) {
            e.printStackTrace();
            uid = 0;
        }
        return uid;
    }

    /**
     * 需要手动清空地图的状态
     */
    private boolean isStatusIdle() {
        // Statuses 51, 41, 11, 1 and 21 get a cleared map with markers but no polling.
        return orderStatus == 51
                || orderStatus == 41
                || orderStatus == 11
                        || orderStatus == 1
                        || orderStatus == 21;
    }

    /**
     * Needs the map loaded, a real status and a bound lifeCycle; otherwise the call does nothing
     * and no poll starts.
     */
    private void handleInterval() {
        if (!isMapOnLoad || orderStatus == STATUS_IDLE || lifeCycle == null) {
            return;
        }

        // Stops the poll and wipes old lines and markers before the new markers are queued below.
        if (isStatusIdle()) {
            resetIntervalQuery();
            clearMap();
        }
        startDrawMap();
        if (isStatusIdle()) {
            shouldInterval = false;
        } else {
            // Cancelling before starting keeps a repeated status change from leaving two timers
            // running.
            shouldInterval = true;
            resetIntervalQuery();
            intervalLastDriverInfo();
        }
    }

    /**
     * The 50 ms delay puts drawing behind work already queued on the main thread; markers are
     * drawn before the camera is fitted.
     */
    private void startDrawMap() {
        //地图绘制交给队列处理
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawStartEnd();
                animateToStartEndBounds();
            }
        }, 50);
    }


    /**
     * 重置司机定点 查询
     */
    private void resetIntervalQuery() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * 轮询获取司机位置
     */
    private void intervalLastDriverInfo() {
        // Emits right away, then every 15 000 ms. Each tick asks for the location only while
        // shouldInterval is true and an order is known, so pausing skips requests without
        // cancelling the timer.
        subscription = Observable.interval(0, 15_000, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .onBackpressureDrop()
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        onIntervalTick((Long) o);
                    }

                    public void onIntervalTick(Long o) {
                        if (shouldInterval && mOrder != null) {
                            queryLastDriverInfo();
                        }
                    }
                });
    }

    /**
     * 查询司机最新位置
     */
    private void queryLastDriverInfo() {
        // Ties the request to the host lifecycle; only a successful result reaches
        // handleDriverLocation.
        DriverLocationApi.getLastDriverLocation(getLongUid(), orderId)
                .bindLifeCycle(lifeCycle)
                .subscribe(new ResultCallback() {


                    @Override
                    protected void onCCSuccess(Object o) {
                        handleDriverLocation((DriverLocationInfo) o);
                    }

                    // Accepts a point only if its latitude is nonzero, its longitude is nonzero
                    // unless a position is already known, and it differs from the stored one.
                    // Example: stored (0,0) and new (30.5,0) is rejected; stored (30.4,120.1) and
                    // new (30.5,0) is accepted; an unchanged point is ignored.
                    protected void handleDriverLocation(DriverLocationInfo driverLocationInfo) {
                        if (driverLocationInfo != null && driverLocationInfo.getDoubleDriverCurrentLat() != 0 &&
                                (driverLocationInfo.getDoubleDriverCurrentLon() != 0 || !(driverCurrentLon == 0 && driverCurrentLat == 0))
                                && (driverLocationInfo.getDoubleDriverCurrentLat() != driverCurrentLat ||
                                        driverLocationInfo.getDoubleDriverCurrentLon() != driverCurrentLon)) {
                            driverCurrentLat = driverLocationInfo.getDoubleDriverCurrentLat();
                            driverCurrentLon = driverLocationInfo.getDoubleDriverCurrentLon();

                            // Refits the camera to the new driver point, subject to the 250 ms
                            // throttle.
                            animateToStartEndBounds();

                            if (!isStatusIdle()) {
                                calRoute();                                               //绘制线路
                            }

                            // The server status wins: a differing status is broadcast as an event.
                            if (driverLocationInfo.getOrderStatus() != orderStatus) {
                                OrderStatusEvent orderStatusEvent = new OrderStatusEvent();
                                orderStatusEvent.setOrderId(orderId);
                                orderStatusEvent.setStatus(driverLocationInfo.getOrderStatus());
                                org.greenrobot.eventbus.EventBus.getDefault().post(orderStatusEvent);
                            }
                        }
                    }
                });
    }

    /**
     * 绘制
     */
    void calRoute() {
        // Without a stored app location, nothing is searched. Status 22 routes from the app
        // location to the order start, status 31 from the driver to the order end, and every other
        // status returns here.
        if (AppConfig.getLocation() != null) {

            LatLng bjLatLng;
            LatLng shLatLng;
            if (orderStatus == 22) {
                bjLatLng = new LatLng(AppConfig.getLocation().getLat(), AppConfig.getLocation().getLng());
                shLatLng = new LatLng(mOrder.getStartLat(), mOrder.getStartLon());
            } else if (orderStatus == 31) {
                bjLatLng = new LatLng(driverCurrentLat, driverCurrentLon);
                shLatLng = new LatLng(mOrder.getEndLat(), mOrder.getEndLon());
            } else {
                return;
            }

            RouteSearch routeSearch;
            try {
                // If the route search object cannot be created, the route is simply not drawn this
                // time.
                routeSearch = new RouteSearch(AppContextUtil.getContext());
            } catch (com.amap.api.services.core.AMapException e) {
                return;
            }
            final LatLng finalShLatLng = shLatLng;
            final LatLng finalBjLatLng = bjLatLng;
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                    // Only code 1000 with at least one path is used. Time and distance come from
                    // the first path, and the duration is multiplied by 1000 to get milliseconds,
                    // e.g. 600 becomes 600000, so updateInfoWindow can add it to the current time.
                    if (i == 1000 && driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
                        remainDistance = driveRouteResult.getPaths().get(0).getDistance();
                        remainTime = driveRouteResult.getPaths().get(0).getDuration() * 1000L;
                        List<DrivePath> drivePaths = driveRouteResult.getPaths();
                        List<LatLng> latLngs = new ArrayList<>();
                        // Wrapping the step points with the origin and the destination makes the
                        // line touch both ends even when the step polylines stop short; points
                        // from every returned path are appended.
                        latLngs.add(finalBjLatLng);
                        for (DrivePath path : drivePaths) {
                            Iterator<DriveStep> steps = path.getSteps().iterator();
                            while (steps.hasNext()) {
                                List<LatLonPoint> latLonPoints = steps.next().getPolyline();
                                for (LatLonPoint latLonPoint : latLonPoints) {
                                    latLngs.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                                }
                            }
                        }
                        latLngs.add(finalShLatLng);
                        drawLine(latLngs);
                        // The car is placed at the route's origin, the first point of the list.
                        drawCarAndWindow(latLngs.get(0));
                        updateInfoWindow();
                    }
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

                }
            });

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(bjLatLng.latitude,
                    bjLatLng.longitude), new LatLonPoint(shLatLng.latitude,
                    shLatLng.longitude));

            belvivo.sdk.log.LogUtil.log("--参数:起终点--", fromAndTo.toString());
            belvivo.sdk.log.LogUtil.log("--参数:策略--", "5");
            // The query uses mode 0 with no pass-by points and no avoid areas.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
            // Asynchronous: drawing happens later in onDriveRouteSearched, not before this method
            // returns.
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }


    /**
     * 结束 正在轮询
     */
    public void onHostPause() {
        // Only clears the flag, so the timer keeps ticking but sends no requests until
        // onHostResume.
        shouldInterval = false;
    }

    /**
     * 轮询
     */
    public void onHostResume() {
        // Restarts the timer from scratch so a location request goes out at once when the status
        // allows polling.
        if (isStatusIdle()) {
            shouldInterval = false;
        } else {
            shouldInterval = true;
        }
        resetIntervalQuery();
        intervalLastDriverInfo();
    }

    /**
     * 结束 删除数据
     */
    public void onHostDestroy() {
        // Drops queued marker and camera drawing before the handler is discarded.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        shouldInterval = false;
        resetIntervalQuery();
    }


    /**
     * Acts only on a new status or the first order. The same status arriving again is ignored even
     * if other order fields changed.
     */
    public void onOrderStatusChanged(Order order) {
        if (orderStatus != order.getOrderStatus() || mOrder == null) {
            orderStatus = order.getOrderStatus();
            mOrder = order;
            double orderDriverLat = order.getDoubleDriverCurrentLat();
            double orderDriverLon = order.getDoubleDriverCurrentLon();

            // For polling statuses, the order's driver coordinates replace the stored ones unless
            // both pairs are all zero, in which case showGeneral is set.
            if (!isStatusIdle()) {
                if (orderDriverLat == 0 && orderDriverLon == 0 && driverCurrentLon == 0 && driverCurrentLat == 0) {
                    showGeneral = true;
                } else {
                    showGeneral = false;
                    driverCurrentLat = orderDriverLat;
                    driverCurrentLon = orderDriverLon;
                }
            }
            handleInterval();
        }
    }

    /**
     * Clears the whole map as well, which also removes markers and the car.
     */
    private void clearMap() {
        if (mPolyline != null) {
            mPolyline.remove();
        }
        caocaoMapFragment.getMap().clear();
    }

    private View getInfoWindowView() {
        if (infoWindowView == null) {
            // Inflated without a parent, because the map adapter hosts it.
            infoWindowView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.ic_info_window, null);
        }
        return infoWindowView;
    }

    /**
     * A negative remainTime hides the time row. A positive one shows the arrival clock time, now
     * plus the remaining time, and zero shows default text. A distance of 0 shows default text
     * chosen by whether the status is 31; otherwise meters are divided by 1000, e.g. 12345 becomes
     * 12.345, before formatting.
     */
    private void updateInfoWindow() {
        View infoWindwoView = getInfoWindowView();
        if (infoWindwoView != null) {
            if(remainTime < 0){
              infoWindwoView.findViewById(R.id.ic_info_window_time).setVisibility(View.GONE);
            }else {
                TextView tvCarTime = (TextView) infoWindwoView.findViewById(R.id.ic_info_window_time);
                tvCarTime.setVisibility(View.VISIBLE);

                if (remainTime > 0) {
                    tvCarTime.setText(String.format(CommonUtil.getContext().getString(R.string.ic_order_info_time_arrive), TimeFormatUtil.formatTime(remainTime + System.currentTimeMillis())));
                } else {
                    tvCarTime.setText(CommonUtil.getContext().getString(R.string.ic_order_info_time_default));
                }
            }
            TextView tvDistance = (TextView) infoWindwoView.findViewById(R.id.ic_info_window_distance);
            if (remainDistance == 0) {
                if (orderStatus == 31) {
                    tvDistance.setText(CommonUtil.getContext().getString(R.string.ic_order_info_distance_send_default));
                } else {
                    tvDistance.setText(CommonUtil.getContext().getString(R.string.ic_order_info_distance_pick_default));
                }
            } else {
                String distanceString = DistanceFormatUtil.format(remainDistance / 1000);
                String distanceTitle = orderStatus == 31 ? String.format(CommonUtil.getContext().getString(R.string.ic_order_info_distance_send), distanceString) : String.format(CommonUtil.getContext().getString(R.string.ic_order_info_distance_pick), distanceString);
                tvDistance.setText(distanceTitle);
            }
            // Showing the window again makes the marker pick up the edited texts.
            if (carMarker != null) {
                carMarker.showInfoWindow();
            }
        }
    }

    /**
     * The adapter is set again on each call. The single element id "0" means the same car is
     * moved, with a 12 s move animation that is shorter than the 15 s poll.
     */
    private void drawCarAndWindow(LatLng beginPoint) {
        caocaoMapFragment.getMap().setInfoWindowAdapter(infoWindowAdapter);
        if (carsUtil == null) {
            try {
                CaocaoMapElementDelegate mapDelegate = caocaoMapFragment.getMapDelegate();
                mapDelegate.setAddAnimationDuration(300);
                mapDelegate.setTranslationAnimationDuration(12 * 1000);
                mapDelegate.setRemoveAnimationEnable(true);
                mapDelegate.setDefaultElementImage(R.drawable.ic_sdk_sctx_img_car);
                CaocaoPolylineOptions polylineOptions = CCMap.getInstance().createPolylineOption();
                polylineOptions.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_gray));
                polylineOptions.setUseTexture(true);
                polylineOptions.width(DisplayUtils.dpToPx(8)).visible(true);
                polylineOptions.visible(true);
                mapDelegate.setPolylineOptions(polylineOptions);
                carsUtil = mapDelegate;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        CaocaoMapElement caocaoMapElement = new CaocaoMapElement("0", beginPoint.latitude, beginPoint.longitude);
        if (carsUtil != null) {
            carMarker = carsUtil.updateTargetTrail(java.util.Collections.singletonList(caocaoMapElement), false, true);
        }

        if (carMarker != null) {
            carMarker.setVisible(true);
            carMarker.showInfoWindow();
        }
    }

    /**
     * A list with no points only logs. Otherwise the old line is replaced, and z index 3 keeps it
     * below the car marker.
     */
    private void drawLine(List<LatLng> latLngs) {
        if (latLngs != null && latLngs.size() >= 1) {
            if (mPolyline != null) {
                mPolyline.remove();
            }
            CaocaoPolylineOptions polylineOptions = CCMap.getInstance().createPolylineOption();
            polylineOptions.useGradient(true);
            polylineOptions.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.ic_sdk_sctx_map_line_green));
            polylineOptions.setUseTexture(true);
            polylineOptions.visible(true);
            polylineOptions.width(DensityUtils.dpToPx(7));
            ArrayList<CaocaoLatLng> latLngList = new ArrayList<>();
            for (int i = 0; i < latLngs.size(); i++) {
                LatLng latLng = latLngs.get(i);
                latLngList.add(new CaocaoLatLng(latLng.latitude, latLng.longitude));
            }

            polylineOptions = polylineOptions.addAll(latLngList);
            mPolyline = caocaoMapFragment.getMap().addPolyline(polylineOptions);
            mPolyline.setZIndex(3);
        } else {
            belvivo.sdk.log.LogUtil.log(TAG, "drawLine empty latLngs");
        }
    }

    /**
     * Needs an order and a fragment. Old trip markers are removed before new ones are added, so
     * repeated calls leave one set of markers.
     */
    private void drawStartEnd() {
        if(mOrder == null || caocaoMapFragment == null){
            return;
        }
        CaocaoMap aMap = caocaoMapFragment.getMap();
        Context context = CommonUtil.getContext();
        RoutePoint startPoint = new RoutePoint(mOrder.getStartLat(), mOrder.getStartLon(), mOrder.getStartAddress());
        RoutePoint endPoint = new RoutePoint(mOrder.getEndLat(), mOrder.getEndLon(), mOrder.getEndAddress());

        if (lifeCycle instanceof OrderDetailListener) {
            // Read here at draw time, so the camera padding follows the card's current height.
            cardHeight = ((OrderDetailListener) lifeCycle).getView().findViewById(R.id.ll_card_container).getHeight();
        }
        if (orderStatus == 22) {
            // Any failure, such as no stored app location, leaves the own-location marker unset
            // without stopping marker drawing.
            try {
                CaocaoLatLng caocaoLatLng = new CaocaoLatLng(AppConfig.getLocation().getLat(), AppConfig.getLocation().getLng());
                caocaoMapFragment.setMyLocationEnable(true);
                caocaoMapFragment.showMyLocationMarker(caocaoLatLng, AppConfig.getLocation().getBearing());
            } catch (Throwable ignored) {

            }

        } else {
            caocaoMapFragment.setMyLocationEnable(false);
        }
        if (orderStatus == 22) {
            // Status 22 draws only the start marker.
            endPoint = null;
        }
        if (pointList != null && pointList.size() > 0) {
            for (int i = 0; i < pointList.size(); i++) {
                pointList.get(i).remove();
            }
        }
        pointList = MapOverlayUtils.addTripMarkers(aMap, context, startPoint, null, endPoint);
    }

    private long drawBoundsTime = 0;

    /**
     * Throttled: calls within 250 ms of the last fit are skipped, e.g. fits at 1000 and 1200 ms
     * run once and a third at 1300 ms runs. The points included depend on the status; the driver
     * point is added only when both of its coordinates are nonzero.
     */
    public void animateToStartEndBounds() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - drawBoundsTime < 250) {
            return;
        }
        drawBoundsTime = nowTime;
        ALatLngBounds.Builder builder = new ALatLngBounds.Builder();
        CaocaoLatLng startLatLng = new CaocaoLatLng(mOrder.getStartLat(), mOrder.getStartLon());
        CaocaoLatLng endLatLng = new CaocaoLatLng(mOrder.getEndLat(), mOrder.getEndLon());
        CaocaoLatLng driverLatLng = new CaocaoLatLng(driverCurrentLat, driverCurrentLon);
        CaocaoLatLng geneLatLng = null;
        if (AppConfig.getLocation() != null) {
            geneLatLng = new CaocaoLatLng(AppConfig.getLocation().getLat(), AppConfig.getLocation().getLng());
        }
        if (isStatusIdle()) {
            // Status 21 also includes the app's own location when one is stored.
            if (orderStatus == 21) {
                builder.include(startLatLng);
                if(geneLatLng != null){
                    builder.include(geneLatLng);
                }
                builder.include(endLatLng);
            } else {
                builder.include(startLatLng);
                builder.include(endLatLng);
            }
        } else {
            if (orderStatus == 22) {
                builder.include(startLatLng);
                if (!(driverCurrentLat == 0 || driverCurrentLon == 0)) {
                    builder.include(driverLatLng);
                }
                if (geneLatLng != null) {
                    builder.include(geneLatLng);
                }
            } else if (orderStatus == 31) {
                builder.include(startLatLng);
                if (!(driverCurrentLat == 0 || driverCurrentLon == 0)) {
                    builder.include(driverLatLng);
                }
                builder.include(endLatLng);
            } else {
                builder.include(startLatLng);
                builder.include(endLatLng);
            }
        }


        ALatLngBounds bounds = builder.build();
        ACameraUpdateFactory factory = new ACameraUpdateFactory();
        // The last padding adds cardHeight to 100, e.g. a 400-pixel card gives 500, so the fitted
        // bounds stay clear of the card.
        CaocaoCameraUpdate update = factory.newLatLngBoundsRect(bounds, 200, 200, 200, 100 + cardHeight);
        caocaoMapFragment.getMap().animateCamera(update);
    }
}
