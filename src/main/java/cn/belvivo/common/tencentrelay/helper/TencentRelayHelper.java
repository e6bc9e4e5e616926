/*
 * Draws a car marker and the driver's remaining route, coloured by traffic, on a map for one
 * order, and refits the camera to the car, start and end points. Position and end-point changes
 * post a route request to the main looper. That request zips three single-item network observables
 * into one wrapper: the order's previously uploaded route, a freshly planned route from the start
 * point to the end point, and the order's ETA. On the main thread, drawRouteAndCar then either
 * rebuilds the polyline from the point where the ETA says the car is, or only moves and turns the
 * car. Instances come from Builder2, and onCreate/onDestroy set the visible and destroyed flags
 * that every later draw reads.
 */
package cn.belvivo.common.tencentrelay.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.sctx.utils.MapOverlayUtils;
import belvivo.sdk.sctx.utils.MarkerIconLoader;
import belvivo.sdk.sctx.utils.DisplayUtils;

import cn.belvivo.R;
import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.module.service.relay.tencent.entity.TencentRelayCurrentRouterInfo;
import cn.belvivo.common.travel.module.service.relay.tencent.entity.TencentRelayCurrentRouterInfoSteps;
import cn.belvivo.common.travel.module.service.relay.tencent.entity.TencentRelayEtaInfo;
import cn.belvivo.common.travel.module.service.relay.tencent.entity.TencentRelayLastRouterInfo;
import cn.belvivo.common.travel.module.service.relay.tencent.entity.TencentRelayLastRouterInfoSteps;
import cn.belvivo.common.travel.module.service.relay.tencent.entity.TencentRelayPlanRouterInfo;
import cn.belvivo.common.travel.module.service.relay.tencent.entity.TencentRelayPointItem;
import cn.belvivo.common.travel.module.service.relay.tencent.entity.TencentRelayWrapperInfo;
import cn.belvivo.common.travel.util.GzipUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.RetrofitClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The constructor is private, so instances are made only by Builder2.build(), which copies no
 * values and keeps the builder as the live configuration.
 */
public class TencentRelayHelper {

    private static final String TAG = "TencentRelay-Helper";

    /**
     * Debounce delay in milliseconds for the camera fit, passed to Handler.postDelayed.
     */
    private static final long CAMERA_DELAY_TIME = 300L;

    /**
     * Replaced by a fresh marker on every drawCarMarker call; null before the first draw and after
     * onDestroy.
     */
    private CaocaoMarker carMarker;

    /**
     * Removed and re-added whenever the route is redrawn; null when no route is shown, including
     * after an isMatchNaviPath value of 2.
     */
    private CaocaoPolyline routePolyline;

    /**
     * Holds the map, points, order id and icon settings; updateEndPoint and setCarImageUrl write
     * back into it.
     */
    private final Builder2 builder;
    /**
     * Kept apart from routeHandler because postUpdateRoute clears every message on its handler,
     * which would otherwise also drop a pending camera fit.
     */
    private final Handler cameraHandler;
    private final Handler routeHandler;
    private final MarkerIconLoader imageLoader;


    /**
     * Starts false until onCreate; drawCarMarker and drawRoutePolyline read it so overlays created
     * later match the current visibility.
     */
    private boolean visible;

    /**
     * Last accepted driver position; it stays null until updateCarPosition first receives a
     * non-null point, and updateEndPoint does nothing while it is null.
     */
    private CaocaoLatLng driverPoint;

    /**
     * Sum of the planned route total and the ETA remainder, refreshed on each result that carries
     * ETA info.
     */
    private long estimatedDuration;
    private float estimatedDistance;

    private TravelApi apiService;

    /**
     * Checked when zipped results arrive, so a response landing after onDestroy draws nothing.
     */
    private boolean destroyed;

    /**
     * Camera padding in pixels; constructor defaults are overwritten by setNavigationLineMargin.
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    /**
     * After requestRoute, holds only the latest zip subscription, because requestRoute clears the
     * set before adding the new one.
     */
    private CompositeSubscription subscriptions;

    /**
     * A single shared Runnable, so removeCallbacks in scheduleCameraUpdate and onDestroy can
     * cancel the exact pending fit.
     */
    private final Runnable cameraUpdateTask = new Runnable() {
        @Override
        public void run() {
            fitCameraToRoute();
        }
    };

    /**
     * Called on the main thread from the zip subscriber with the combined duration and distance.
     */
    public interface EtaListener {
        void onEtaUpdated(long estimatedDuration, float estimatedDistance);
    }

    /**
     * 更新终点
     *
     * @param endPoint 最新终点
     */
    public void updateEndPoint(CaocaoLatLng endPoint) {
        // The end point can change only after at least one car position has been received.
        if (driverPoint == null) {
            Logger3.i(TAG, "updateEndPoint driverPoint == null");
            return;
        }
        if (endPoint == null) {
            Logger3.i(TAG, "updateEndPoint point == null");
            return;
        }
        if (builder.endPoint == null) {
            Logger3.i(TAG, "updateEndPoint builder.endPoint == null");
            return;
        }

        //不同终点才进行规划
        if (builder.endPoint.getLng() == endPoint.getLng() && builder.endPoint.getLat() == endPoint.getLat()) {
            Logger3.i(TAG, "updateEndPoint builder.endPoint equals");
            return;
        }

        // The new end point feeds the next planned-route request and the next camera fit.
        builder.endPoint = endPoint;

        Logger3.i(TAG, "updateEndPoint postUpdateRoute");
        postUpdateRoute();
    }

    /**
     * 调度相机更新（带延迟）
     */
    public void scheduleCameraUpdate() {
        // Camera fitting is off unless Builder2.setCameraEnabled(true) was called.
        if (!builder.cameraEnabled) {
            return;
        }
        // Cancel-then-post debounce: calls 100 ms apart collapse into one fit that runs 300 ms
        // after the last call.
        cameraHandler.removeCallbacks(cameraUpdateTask);
        cameraHandler.postDelayed(cameraUpdateTask, CAMERA_DELAY_TIME);
    }

    /**
     * 获取车辆标记
     */
    public CaocaoMarker getCarMarker() {
        return carMarker;
    }

    /**
     * Resets both lifecycle flags, so the helper can be reused after onDestroy.
     */
    public void onCreate() {
        Logger3.i(TAG, "onCreate");
        visible = true;
        destroyed = false;
        // Requires Builder2.setMap; the adapter supplies the content of the car's info window.
        builder.map.setInfoWindowAdapter(builder.infoWindowAdapter);
    }

    public void onDestroy() {
        Logger3.i(TAG, "onDestroy");
        if (subscriptions != null) {
            // clear() unsubscribes the in-flight zip but keeps the composite usable for a later
            // requestRoute.
            subscriptions.clear();
        }
        visible = false;
        destroyed = true;
        // A queued route request on routeHandler can still run; its result is then dropped by the
        // destroyed check.
        cameraHandler.removeCallbacks(cameraUpdateTask);
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }
        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }
    }

    /**
     * 设置车辆图片URL，需要在构建后调用
     */
    public void setCarImageUrl(String imageUrl) {

        // An empty URL leaves both the stored URL and the current icon unchanged.
        if (TextUtils.isEmpty(imageUrl)) {
            Logger3.i(TAG, "setCarImageUrl TextUtils.isEmpty(url)");
            return;
        }
        Logger3.i(TAG, "setCarImageUrl");

        // Stored so that the next drawCarMarker can use the URL when no resource icon is set.
        builder.carImageUrl = imageUrl;
        imageLoader.scheduleBitmap(builder.context, imageUrl, new MarkerIconLoader.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // The bitmap arrives asynchronously and is applied to whatever marker exists then;
                // with no marker yet, only the stored URL takes effect later.
                if (carMarker != null) {
                    CaocaoBitmapDescriptorFactory descriptorFactory = CCMap.getInstance().createBitmapDescriptorFactoryOption();
                    CaocaoBitmapDescriptor container = descriptorFactory.fromBitmap(bitmap);
                    carMarker.setIcon(container);
                }
            }
        });
    }

    /**
     * 设置地图上路况线段的padding
     *
     * @param left   左侧
     * @param right  右侧
     * @param top    上侧
     * @param bottom 底部
     */
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        // Argument order is left, right, top, bottom, while fitCameraToRoute passes them on as
        // left, top, right, bottom.
        paddingLeft = left;
        paddingRight = right;
        paddingTop = top;
        paddingBottom = bottom;
        Logger3.i(TAG, "setNavigationLineMargin");
        scheduleCameraUpdate();
    }

    /**
     * 车辆标记和路线的最新状态
     *
     * @param carMarkerVisible 是否显示车辆标记和路线
     */
    public void setVisible(boolean carMarkerVisible) {
        Logger3.i(TAG, "setVisible");
        // Stored first so overlays created afterwards inherit the new visibility.
        this.visible = carMarkerVisible;
        if (routePolyline != null) {
            routePolyline.setVisible(carMarkerVisible);
        }
        if (carMarker != null) {
            carMarker.setVisible(carMarkerVisible);//重置visible
            // Re-shows the info window after toggling, as drawCarMarker also does.
            carMarker.showInfoWindow();
        }
        scheduleCameraUpdate();
    }


    /**
     * 刷新车辆位置
     *
     * @param position 新位置
     */
    public void updateCarPosition(CaocaoLatLng position) {
        if (position == null) {
            Logger3.i(TAG, "updateCarPosition is null ,return");
            return;
        }
        // The first fix is accepted unconditionally and triggers a route request.
        if (driverPoint == null) {
            driverPoint = position;
            Logger3.i(TAG, "updateCarPosition driverPoint == null postUpdateRoute");
            postUpdateRoute();
            return;
        }

        // Measured from the last accepted point rather than the last reported one, so slow drift
        // still triggers a request once the total reaches the threshold: steps of 0.3 are ignored,
        // then the second step puts the car 0.6 away and is accepted.
        float distance = MapOverlayUtils.calculateDistance(driverPoint, position);
        if (distance > 0.5f) {
            driverPoint = position;
            Logger3.i(TAG, "updateCarPosition distance > MIN_DISTANCE postUpdateRoute");
            postUpdateRoute();
            return;
        }

        // Small moves change nothing: driverPoint keeps its old value and no request is posted.
        Logger3.i(TAG, "updateCarPosition driverPoint != null && calculateLineDistance = " + distance);

    }

    private TencentRelayHelper(Builder2 builder) {
        Logger3.i(TAG, "construct");
        this.builder = builder;
        // Both handlers run on the main looper, so camera fits and requestRoute execute on the UI
        // thread.
        this.cameraHandler = new Handler(Looper.getMainLooper());
        this.routeHandler = new Handler(Looper.getMainLooper());
        this.imageLoader = new MarkerIconLoader();

        // Retrofit service bound to the environment base URL; every fetch method uses it.
        this.apiService = RetrofitClient.getInstance()
                .create(EnvHelper.getBaseCap(), TravelApi.class);

        // Default padding in dp converted to pixels: 80 left, 150 bottom, 80 top, 120 right.
        this.paddingLeft = DisplayUtils.dpToPx(80f);
        this.paddingBottom = DisplayUtils.dpToPx(150f);
        this.paddingTop = DisplayUtils.dpToPx(80f);
        this.paddingRight = DisplayUtils.dpToPx(120f);
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Fits the camera to the bounds of the car, the end point and the start point; it needs both
     * route ends and some known car position.
     */
    private void fitCameraToRoute() {
        if (builder.startPoint == null) {
            return;
        }

        if (builder.endPoint == null) {
            return;
        }

        if (carMarker == null && driverPoint == null) {
            return;
        }

        List<CaocaoLatLng> points = new ArrayList<>();
        // The drawn marker position is preferred over driverPoint, because the marker may come
        // from the ETA position instead.
        if (carMarker != null && carMarker.getPosition() != null) {
            points.add(carMarker.getPosition());
        } else {
            points.add(driverPoint);
        }
        points.add(builder.endPoint);
        points.add(builder.startPoint);

        ACameraUpdateFactory cCameraUpdateFactory = new ACameraUpdateFactory();
        // Bounds are built from the three points and then inset by the padding fields.
        CaocaoCameraUpdate update = cCameraUpdateFactory.newLatLngBoundsRect(MapOverlayUtils.buildBounds(points), paddingLeft, paddingTop, paddingRight, paddingBottom);
        builder.map.animateCamera(update);
    }

    /**
     * Removes the old line first, so at most one route polyline is on the map.
     */
    private void drawRoutePolyline(TencentRelayPlanRouterInfo routerInfo) {
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }
        // Each point's traffic status is used as an index into the texture list from
        // buildTrafficTextures; points and statuses must have equal length.
        CaocaoPolylineOptions polylineOptions = CCMap.getInstance().createPolylineOption()
                .addAll(routerInfo.getPlanRoutes())
                .visible(visible)
                .setCustomTextureList(buildTrafficTextures())
                .setCustomTextureIndex(routerInfo.getTrafficInfos())
                .lineJoinType(CaocaoPolylineOptions.LineJoinType.LineJoinRound)
                .width(DisplayUtils.dpToPx(40f))
                .zIndex(15f);
        routePolyline = builder.map.addPolyline(polylineOptions);
    }

    /**
     * Requests a freshly planned route and flattens its traffic segments into points. It emits one
     * item and completes, even on failure or a null response, so the zip is never left waiting on
     * it.
     */
    private Observable<TencentRelayCurrentRouterInfo> fetchCurrentRoute(final String origin, final String destination) {
        return Observable.create(new Observable.OnSubscribe<TencentRelayCurrentRouterInfo>() {
            @Override
            public void call(final Subscriber<? super TencentRelayCurrentRouterInfo> subscriber) {
                String strategy = "";
                // The HTTP call runs on the io scheduler and its result is delivered on the main
                // thread.
                apiService.queryPolylineV3(origin, destination, strategy, 10).unsubscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new BaseBizSubscriber<TencentRelayCurrentRouterInfoSteps>() {
                    @Override
                    protected void onCCSuccess(TencentRelayCurrentRouterInfoSteps response) {
                        // A null body still emits an empty route info, which buildPlanRouterInfo
                        // treats as contributing no points.
                        if (response == null) {
                            subscriber.onNext(new TencentRelayCurrentRouterInfo());
                            subscriber.onCompleted();
                            return;
                        }

                        TencentRelayCurrentRouterInfo currentRouterInfo = new TencentRelayCurrentRouterInfo();
                        currentRouterInfo.setTotalDistance(response.getTotalDistance());
                        currentRouterInfo.setTotalDuration(response.getTotalDuration());

                        List<TencentRelayPointItem> pointList = new ArrayList<>();
                        List<TencentRelayCurrentRouterInfoSteps.RelayRouterStepItem> relayRouterSteps = response.getSteps();
                        // Null steps and steps without traffic segments are skipped rather than
                        // failing the whole route.
                        if (relayRouterSteps != null && relayRouterSteps.size() > 0) {
                            for (TencentRelayCurrentRouterInfoSteps.RelayRouterStepItem relayRouterStepItem : relayRouterSteps) {
                                if (relayRouterStepItem == null) {
                                    continue;
                                }

                                List<TencentRelayCurrentRouterInfoSteps.RelayStepItemTmcs> stepItemTmcsList = relayRouterStepItem.getTmcs();
                                if (stepItemTmcsList == null || stepItemTmcsList.size() <= 0) {
                                    continue;
                                }

                                for (TencentRelayCurrentRouterInfoSteps.RelayStepItemTmcs stepItemTmcs : stepItemTmcsList) {
                                    // Each segment's label is converted once and stamped on every
                                    // point of that segment.
                                    int trafficStatus = mapTrafficStatus(stepItemTmcs.getStatus());
                                    String polyline = stepItemTmcs.getPolyline();
                                    // Segment geometry is a ";"-separated list of "lng,lat" pairs,
                                    // so index 1 is latitude and index 0 is longitude.
                                    String[] pointsArray = polyline.split(";");
                                    for (String pointStr : pointsArray) {
                                        String[] latLngArray = pointStr.split(",");
                                        // Pieces without exactly two parts, such as an empty
                                        // trailing piece, are dropped.
                                        if (latLngArray.length != 2) {
                                            continue;
                                        }
                                        double lat = Double.parseDouble(latLngArray[1]);
                                        double lng = Double.parseDouble(latLngArray[0]);
                                        TencentRelayPointItem pointItem = new TencentRelayPointItem();
                                        pointItem.setLat(lat);
                                        pointItem.setLng(lng);
                                        // -100 marks these points as having no step, link or point
                                        // position; only the previous-route points carry real
                                        // indices for buildPlanRouterInfo to match against the
                                        // ETA.
                                        pointItem.setStepIndex(-100);
                                        pointItem.setLinkIndex(-100);
                                        pointItem.setLineIndex(-100);
                                        pointItem.setTrafficStatus(trafficStatus);
                                        pointList.add(pointItem);
                                    }
                                }
                            }
                        }
                        currentRouterInfo.setPointList(pointList);
                        subscriber.onNext(currentRouterInfo);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        subscriber.onNext(new TencentRelayCurrentRouterInfo());
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Recreates the car marker at currentLatLng and turns it toward nextLatLng. A null current
     * point leaves the existing marker untouched.
     */
    private void drawCarMarker(CaocaoLatLng currentLatLng, CaocaoLatLng nextLatLng) {
        if (currentLatLng == null) {
            return;
        }
        // The old marker is removed before the new one is added, so only one car marker exists.
        if (carMarker != null) {
            carMarker.remove();
        }
        carMarker = builder.map.addMarker(CCMap.getInstance().createMarkerOption().position(currentLatLng)
                .anchor(0.5f, 0.5f)
                .visible(visible));
        carMarker.setClickable(false);

        if (nextLatLng == null) {
            carMarker.setRotateAngle(0);
        } else {
            // The bearing is inverted as 360 minus the angle before it is passed to
            // setRotateAngle; for example, a bearing of 90 gives a rotation of 270. With no next
            // point, the car faces rotation 0.
            float angle = MapOverlayUtils.calculateBearing(currentLatLng, nextLatLng, builder.map);
            carMarker.setRotateAngle(360 - angle);
        }

        // Icon priority: a non-zero resource id, then the stored URL loaded asynchronously, then
        // the bundled default car image.
        if (builder.carIconResId != 0) {
            CaocaoBitmapDescriptor icon = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(builder.carIconResId);
            carMarker.setIcon(icon);
        } else if (!TextUtils.isEmpty(builder.carImageUrl)) {
            imageLoader.scheduleMarkerIcon(builder.context, builder.carImageUrl, carMarker);
        } else {
            carMarker.setIcon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.mipmap.sdk_sctx_img_car));
        }

        carMarker.setZIndex(builder.carZIndex);
        carMarker.showInfoWindow();
    }

    /**
     * Chooses what to draw from one zipped result. Without ETA it only re-turns the car. With ETA
     * values 0 or 1 it redraws the route from the car's position, and with value 2 it removes the
     * route and moves the car to the ETA position.
     */
    private void drawRouteAndCar(TencentRelayWrapperInfo tencentRelayWrapperInfo) {


        TencentRelayCurrentRouterInfo router = tencentRelayWrapperInfo.getCurrentInfo();
        TencentRelayLastRouterInfo lastRouterInfo = tencentRelayWrapperInfo.getLastInfo();

        TencentRelayEtaInfo etaInfo = tencentRelayWrapperInfo.getEtaInfo();
        // With no eta the route is left untouched, and the car marker is redrawn at driverPoint
        // facing away from its previous position. The listener is not notified.
        if (etaInfo == null) {
            Logger3.i(TAG, "drawRouterAndCar etaInfo == null");

            if (driverPoint == null) {
                return;
            }
            if (carMarker == null) {
                return;
            }

            // The old marker position mirrored through driverPoint is used as the "next" point for
            // bearing, so the car keeps facing along its last movement.
            CaocaoLatLng lastPosition = carMarker.getPosition();
            // Example: driverPoint (30.0, 120.0) and old marker (29.9, 119.9) give a next point of
            // (30.1, 120.1).
            CaocaoLatLng aheadPoint = lastPosition == null ? null : new CaocaoLatLng(
                    2 * driverPoint.getLat() - lastPosition.getLat(),
                    2 * driverPoint.getLng() - lastPosition.getLng());
            drawCarMarker(driverPoint, aheadPoint);
            return;
        }

        // For example, a planned total of 600 plus a remaining 300 gives 900; the same addition is
        // applied to distance.
        estimatedDuration = router.getTotalDuration() + etaInfo.getRemainTime();
        estimatedDistance = router.getTotalDistance() + etaInfo.getRemainDistance();

        int isMatchNaviPath = etaInfo.getIsMatchNaviPath();
        // Values other than 0, 1 and 2 draw nothing but still reach the listener below.
        if (isMatchNaviPath == 1 || isMatchNaviPath == 0) {
            Logger3.i(TAG, "drawRouterPolyline");
            drawPlanRoute(etaInfo, router, lastRouterInfo);
        } else if (isMatchNaviPath == 2) {
            Logger3.i(TAG, "isMatchNaviPath == 2");
            if (routePolyline != null) {
                routePolyline.remove();
                routePolyline = null;
            }
            // With no route drawn, the car is placed at the ETA coordinates; when a previous
            // marker exists, it is turned to face away from that marker's position.
            CaocaoLatLng carPoint = new CaocaoLatLng(etaInfo.getLat(), etaInfo.getLng());
            if (carMarker == null) {
                drawCarMarker(carPoint, null);
            } else {
                CaocaoLatLng lastPosition = carMarker.getPosition();
                drawCarMarker(carPoint, lastPosition == null ? null : new CaocaoLatLng(
                        2 * carPoint.getLat() - lastPosition.getLat(),
                        2 * carPoint.getLng() - lastPosition.getLng()));
            }
        }

        // The listener is skipped only in the no-ETA branch above.
        if (builder.etaListener != null) {
            builder.etaListener.onEtaUpdated(estimatedDuration, estimatedDistance);
        }
    }

    /**
     * Builds the remaining route from the ETA position; when nothing remains, only creates a car
     * marker if none exists, leaving any old polyline in place.
     */
    private void drawPlanRoute(TencentRelayEtaInfo etaInfo, TencentRelayCurrentRouterInfo router, TencentRelayLastRouterInfo lastRouterInfo) {
        TencentRelayPlanRouterInfo routerInfo = buildPlanRouterInfo(etaInfo, router, lastRouterInfo);

        if (routerInfo.getPlanRoutes() != null && routerInfo.getPlanRoutes().size() > 0) {
            Logger3.i(TAG, "routerInfo.getPlanRoutes() != null && routerInfo.getPlanRoutes().size() > 0");
            CaocaoLatLng currentPoint = new CaocaoLatLng(etaInfo.getLat(), etaInfo.getLng());
            // The car faces the first remaining route point, before that list is changed below.
            drawCarMarker(currentPoint, routerInfo.getPlanRoutes().get(0));

            // The car's own position is prepended so the line starts under the car. The first
            // segment's traffic status is then duplicated so the status list stays as long as the
            // point list.
            routerInfo.getPlanRoutes().add(0, currentPoint);
            routerInfo.getTrafficInfos().add(0, routerInfo.getTrafficInfos().get(0));

            drawRoutePolyline(routerInfo);
        } else {
            Logger3.i(TAG, "routerInfo.getPlanRoutes() == null");
            // An existing marker is left where it is when no route could be built.
            if (carMarker == null) {
                drawCarMarker(new CaocaoLatLng(etaInfo.getLat(), etaInfo.getLng()), null);
            }
        }
    }

    /**
     * Fetches the order's ETA and emits it once. On failure it emits null, which sends
     * drawRouteAndCar into its no-ETA branch.
     */
    private Observable<TencentRelayEtaInfo> fetchEtaInfo(final String orderId) {
        return Observable.create(new Observable.OnSubscribe<TencentRelayEtaInfo>() {
            @Override
            public void call(final Subscriber<? super TencentRelayEtaInfo> subscriber) {
                apiService.queryOrderEtaInfo(orderId).unsubscribeOn(Schedulers.io()).subscribeOn(Schedulers
                        .io()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new BaseBizSubscriber<TencentRelayEtaInfo>() {
                    @Override
                    protected void onCCSuccess(TencentRelayEtaInfo response) {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                });

            }
        });
    }

    /**
     * The list is indexed by traffic status: 0 and 1 both give green, 2 yellow, 3 orange and 4
     * red.
     */
    private List<CaocaoBitmapDescriptor> buildTrafficTextures() {
        List<CaocaoBitmapDescriptor> textures = new ArrayList<>();
        textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_green));
        textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_green));
        textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_yellow));
        textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_orange));
        textures.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_red));
        return textures;
    }

    /**
     * Joins the previous-route points and then the planned-route points, and keeps only those
     * after the last point whose step, link and point indices equal the ETA's current ones. An
     * empty result info is returned when there are no points or the path ids differ.
     */
    private TencentRelayPlanRouterInfo buildPlanRouterInfo(TencentRelayEtaInfo etaInfo, TencentRelayCurrentRouterInfo router,
                                                           TencentRelayLastRouterInfo lastRouterInfo) {
        List<TencentRelayPointItem> pointList = new ArrayList<>();

        // -1 stands in when there is no previous route, so the path-id check below rejects it
        // unless the ETA reports -1.
        long routerInfoPathId = -1;
        if (lastRouterInfo != null) {
            routerInfoPathId = lastRouterInfo.getPathId();

            List<TencentRelayPointItem> lastRouterPointList = lastRouterInfo.getPointList();
            if (lastRouterPointList != null && lastRouterPointList.size() > 0) {
                pointList.addAll(lastRouterPointList);
            }
        }
        if (router != null) {
            List<TencentRelayPointItem> curRouterPointList = router.getPointList();
            if (curRouterPointList != null && curRouterPointList.size() > 0) {
                pointList.addAll(curRouterPointList);
            }
        }
        // Empty results have no point or status lists set, which drawPlanRoute treats as no route.
        if (pointList.isEmpty()) {
            Logger3.i(TAG, "getPlanRoutePoints pointList.isEmpty()");
            return new TencentRelayPlanRouterInfo();
        }
        // The ETA position is meaningful only against the same uploaded path.
        if (routerInfoPathId != etaInfo.getPathId()) {
            Logger3.i(TAG, "getPlanRoutePoints routerInfoPathId != etaInfo.getPathId()");
            return new TencentRelayPlanRouterInfo();
        }

        List<CaocaoLatLng> routes = new ArrayList<>();
        List<Integer> trafficInfos = new ArrayList<>();
        // without a match for the current position the first point is skipped
        int startIndex = 1;
        int len = pointList.size();
        // The search runs from the end, so with duplicate index triples the last match wins.
        for (int i = len - 1; i >= 0; i--) {
            TencentRelayPointItem pointItem = pointList.get(i);
            if (pointItem.getStepIndex() == etaInfo.getCurStepIndex()
                    && pointItem.getLinkIndex() == etaInfo.getCurLinkIndex()
                    && pointItem.getLineIndex() == etaInfo.getCurPointIndex()) {
                // Example: with 5 points and a match at index 2, startIndex is 3 and the route
                // keeps points 3 and 4. A match at index 4 gives startIndex 5 and an empty route.
                startIndex = i + 1;
                break;
            }
        }

        if (startIndex < pointList.size()) {
            for (int i = startIndex; i < pointList.size(); i++) {
                TencentRelayPointItem pointItem = pointList.get(i);
                routes.add(new CaocaoLatLng(pointItem.getLat(), pointItem.getLng()));
                trafficInfos.add(pointItem.getTrafficStatus());
            }
        }
        TencentRelayPlanRouterInfo routerInfo = new TencentRelayPlanRouterInfo();
        routerInfo.setPlanRoutes(routes);
        routerInfo.setTrafficInfos(trafficInfos);
        return routerInfo;
    }

    /**
     * Converts a segment's text label into one of the traffic levels 1 to 4 used as texture
     * indices; null or unrecognised labels fall back to 1.
     */
    private int mapTrafficStatus(String trafficStr) {
        int trafficStatus;
        if (TextUtils.equals(trafficStr, "严重拥堵")) {
            trafficStatus = 4;
        } else if (TextUtils.equals(trafficStr, "拥堵")) {
            trafficStatus = 3;
        } else if (TextUtils.equals(trafficStr, "缓行")) {
            trafficStatus = 2;
        } else if (TextUtils.equals(trafficStr, "畅通")) {
            trafficStatus = 1;
        } else {
            trafficStatus = 1;
        }

        return trafficStatus;
    }

    /**
     * Fetches the route already uploaded for the order, with real step, link and point indices on
     * every point. It emits an empty route info on request failure or IOException.
     */
    private Observable<TencentRelayLastRouterInfo> fetchLastRoute(final String orderId) {
        return Observable.create(new Observable.OnSubscribe<TencentRelayLastRouterInfo>() {
            @Override
            public void call(final Subscriber<? super TencentRelayLastRouterInfo> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("orderId", orderId);
                // Fixed request parameters besides the order id; the values are passed through
                // unchanged.
                params.put("orderStatus", "3");
                apiService.queryUploadPolyline(params)
                        .unsubscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers
                                .io()).observeOn(
                                AndroidSchedulers
                                        .mainThread())
                        .subscribe
                                (new BaseBizSubscriber<String>() {
                                    @Override
                                    protected void onFailed(int code, String message) {
                                        super.onFailed(code, message);
                                        subscriber.onNext(new TencentRelayLastRouterInfo());
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    protected void onCCSuccess(String response) {
                                        try {
                                            final JSONObject jsonStr = JSON.parseObject(response);
                                            // The steps field is encoded and is passed through
                                            // GzipUtils before parsing. Only IOException is
                                            // caught here, so any other parse failure emits
                                            // nothing.
                                            String stepsStr = GzipUtils.decompressGzip(jsonStr.getString("steps"));
                                            List<TencentRelayLastRouterInfoSteps> routerInfoList = JSON.parseArray(stepsStr, TencentRelayLastRouterInfoSteps.class);
                                            TencentRelayLastRouterInfo routerInfo = new TencentRelayLastRouterInfo();
                                            // Path id that buildPlanRouterInfo compares with the
                                            // ETA's path id.
                                            routerInfo.setPathId(jsonStr.getLongValue("pathId"));

                                            List<TencentRelayPointItem> pointList = new ArrayList<>();
                                            if ((routerInfoList != null) && (routerInfoList.size() > 0)) {
                                                int len = routerInfoList.size();
                                                for (int i = 0; i < len; i++) {
                                                    TencentRelayLastRouterInfoSteps item = routerInfoList.get(i);
                                                    List<TencentRelayLastRouterInfoSteps.RouterLink> links = item.getLinks();
                                                    // Every decoded step is expected to carry a non-null
                                                    // link list.
                                                    int innerLen = links.size();
                                                    for (int j = 0; j < innerLen; j++) {
                                                        String coords = links.get(j).getCoords();
                                                        if (TextUtils.isEmpty(coords)) {
                                                            continue;
                                                        }
                                                        // Link coordinates are ";"-separated pairs read as
                                                        // "lat,lng", the opposite order from the
                                                        // planned-route parsing.
                                                        String[] pointArr = coords.split(";");

                                                        int pointLen = pointArr.length;
                                                        for (int k = 0; k < pointLen; k++) {
                                                            String pointStr = pointArr[k];

                                                            String[] latLngArr = pointStr.split(",");
                                                            TencentRelayPointItem pointItem = new TencentRelayPointItem();

                                                            pointItem.setLat(Double.parseDouble(latLngArr[0]));
                                                            pointItem.setLng(Double.parseDouble(latLngArr[1]));
                                                            // Step i, link j and point k form the index triple
                                                            // that buildPlanRouterInfo matches against the ETA's
                                                            // current step, link and point indices.
                                                            pointItem.setStepIndex(i);
                                                            pointItem.setLinkIndex(j);
                                                            pointItem.setLineIndex(k);
                                                            pointItem.setTrafficStatus(links.get(j).getTrafficStatus());
                                                            pointList.add(pointItem);
                                                        }
                                                    }
                                                }
                                            }

                                            routerInfo.setPointList(pointList);
                                            subscriber.onNext(routerInfo);
                                            subscriber.onCompleted();
                                        } catch (IOException e) {
                                            // A decode failure falls back to an empty route, so
                                            // the zip still completes.
                                            subscriber.onNext(new TencentRelayLastRouterInfo());
                                            subscriber.onCompleted();
                                        }
                                    }
                                });

            }
        });
    }

    /**
     * Drops any route request posted but not yet run, so a burst of position updates in one looper
     * turn leads to a single requestRoute.
     */
    private void postUpdateRoute() {
        routeHandler.removeCallbacksAndMessages(null);
        routeHandler.post(new Runnable() {
            @Override
            public void run() {
                requestRoute();
            }
        });
    }

    /**
     * Starts the three fetches and draws their combined result; nothing is requested until both
     * route ends are set.
     */
    private void requestRoute() {
        if (builder.startPoint == null) {
            Logger3.i(TAG, "updateRoute builder.startPoint == null");
            return;
        }

        if (builder.endPoint == null) {
            Logger3.i(TAG, "updateRoute builder.endPoint == null");
            return;
        }

        Logger3.i(TAG, "updateRoute");

        // Unsubscribes the previous zip before starting a new one, so an older request's result is
        // not delivered to the old subscriber.
        if (subscriptions != null) {
            subscriptions.clear();
        }
        Observable<TencentRelayLastRouterInfo> last = fetchLastRoute(builder.orderId);
        // Coordinates are sent as "lng,lat" strings built from the point fields.
        String originalState = builder.startPoint.lng + "," + builder.startPoint.lat;
        String destinationState = builder.endPoint.lng + "," + builder.endPoint.lat;
        Observable<TencentRelayCurrentRouterInfo> current = fetchCurrentRoute(originalState, destinationState);
        Observable<TencentRelayEtaInfo> eta = fetchEtaInfo(builder.orderId);

        // zip waits for one item from each source; each source emits exactly one, so exactly one
        // wrapper reaches onNext per request.
        Subscription zip = Observable.zip(last, current, eta, new Func3<TencentRelayLastRouterInfo,
                        TencentRelayCurrentRouterInfo,
                        TencentRelayEtaInfo, TencentRelayWrapperInfo>() {
                    @Override
                    public TencentRelayWrapperInfo call(TencentRelayLastRouterInfo lastRouterInfo, TencentRelayCurrentRouterInfo currentRouterInfo, TencentRelayEtaInfo etaInfo) {

                        TencentRelayWrapperInfo wrapInfo = new TencentRelayWrapperInfo();
                        wrapInfo.setLastInfo(lastRouterInfo);
                        wrapInfo.setCurrentInfo(currentRouterInfo);
                        wrapInfo.setEtaInfo(etaInfo);
                        return wrapInfo;
                    }
                }).unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new Subscriber<TencentRelayWrapperInfo>() {
                    @Override
                    public void onNext(TencentRelayWrapperInfo tencentRelayWrapperInfo) {
                        // Results arriving after onDestroy are discarded without touching the map.
                        if (destroyed) {
                            Logger3.i(TAG, "drawRouterAndCar isDestroy return");
                            return;
                        }

                        if (tencentRelayWrapperInfo == null) {
                            Logger3.i(TAG, "drawRouterAndCar tencentRelayWrapperInfo return");
                            return;
                        }

                        drawRouteAndCar(tencentRelayWrapperInfo);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    // Errors are swallowed and leave the current drawing as it is.
                    @Override
                    public void onError(Throwable e) {
                    }
                });

        // Stored so that onDestroy or the next requestRoute can cancel it.
        if (subscriptions != null) {
            subscriptions.add(zip);
        }

    }

    /**
     * Mutable configuration that the built helper keeps and reads on every operation. build()
     * performs no validation, so the map, order id and both points must be set before calls that
     * use them.
     */
    public static class Builder2 {

        private Context context;

        private CaocaoMap map;
        /**
         * Defaults to false, which turns every camera fit off.
         */
        private boolean cameraEnabled;

        private CaocaoLatLng startPoint;
        private CaocaoLatLng endPoint;

        /**
         * Zero means no resource icon, and drawCarMarker falls back to the URL or the default
         * image.
         */
        private int carIconResId;
        private String carImageUrl;
        private CaocaoInfoWindowAdapter infoWindowAdapter;
        private EtaListener etaListener;
        private String orderId;

        /**
         * Applied to each newly drawn car marker; defaults to 0.
         */
        private int carZIndex;

        public Builder2 setCameraEnabled(boolean cameraEnabled) {
            this.cameraEnabled = cameraEnabled;
            return this;
        }

        public TencentRelayHelper build() {
            return new TencentRelayHelper(this);
        }

        public Builder2 setCarImageUrl(String carImageUrl) {
            this.carImageUrl = carImageUrl;
            return this;
        }

        public Builder2 setCarZIndex(int carZIndex) {
            this.carZIndex = carZIndex;
            return this;
        }

        public Builder2 setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder2 setEndPoint(CaocaoLatLng endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        public Builder2 setInfoWindowAdapter(CaocaoInfoWindowAdapter infoWindowAdapter) {
            this.infoWindowAdapter = infoWindowAdapter;
            return this;
        }

        public Builder2 setMap(CaocaoMap map) {
            this.map = map;
            return this;
        }

        public Builder2 setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder2 setEtaListener(EtaListener etaListener) {
            this.etaListener = etaListener;
            return this;
        }

        public Builder2 setStartPoint(CaocaoLatLng startPoint) {
            this.startPoint = startPoint;
            return this;
        }
    }

}
