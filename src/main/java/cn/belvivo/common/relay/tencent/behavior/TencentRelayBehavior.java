/*
 * Map behavior for a relay order. It shows a car on a TencentRelayHelper route from the first
 * shown relay point to the order's start point, and adds ETA, mileage and a walking route. init
 * must run first and takes the context, map, config, location source and info window from
 * SctxManager. Each update lazily builds the helper once all inputs exist, then pushes the driver
 * position and end point to it and refreshes the info window. ETA updates flow from the helper
 * through progressListener into the info window, the config's progress callback and the camera.
 */
package cn.belvivo.common.relay.tencent.behavior;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkStep;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.sctx.OrderInfo2;
import belvivo.sdk.sctx.RoutePoint;
import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.route.component.OverlayFactory;
import belvivo.sdk.sctx.route.component.SctxHost;
import belvivo.sdk.sctx.route.plan.NavigationMapView;
import belvivo.sdk.sctx.route.plan.RoutePlanner;
import belvivo.sdk.sctx.utils.InfoWindowFactory;
import belvivo.sdk.sctx.utils.RoutePolylineDrawer;
import belvivo.sdk.sctx.infowindow.InfoWindow;

import cn.belvivo.common.relay.api.RelayProvider;
import cn.belvivo.common.tencentrelay.helper.TencentRelayHelper;
import cn.belvivo.common.travel.model.RelayPoint;

import java.util.List;

public class TencentRelayBehavior implements SctxHost, NavigationMapView, RoutePlanner {
    private InfoWindow orderOverlay;
    private RoutePolylineDrawer walkRouteHelper;
    private RelayProvider relayProvider;
    private TencentRelayHelper relayHelper;
    /**
     * Supplies the order's start point, which is used both as the helper's end point and as the
     * walking route's destination.
     */
    private OrderInfo2 locationSource;
    /**
     * Set through setStatusText and passed to the helper as its car image URL.
     */
    private String sessionId;
    public CaocaoMap map;
    public Context context;
    public SctxConfig sctxConfig;
    /**
     * Raw ETA and mileage from the latest update, stored before any title-provider conversion;
     * both stay 0 until the first update.
     */
    private long lastTime;
    private float lastMileage;
    private RoutePoint endLocation;
    private List<RelayPoint> relayPoints;
    /**
     * Starts at 0; setPickUp moves it to 1 only once.
     */
    private int orderState;


    public TencentRelayBehavior(RelayProvider relayProvider) {
        this.relayProvider = relayProvider;
    }

    private void initRelayHelper() {
        // Once the helper is built it is kept, and only its car image URL is refreshed, so later
        // changes to the relay points or order number are not applied.
        if (relayHelper != null) {
            relayHelper.setCarImageUrl(sessionId);
            Logger.i("TencentRelay-Behavior", "tencentRelayHelper != null");
            return;
        }
        // The order's start point becomes the relay helper's end point.
        this.endLocation = locationSource.getStartPoint();
        if (endLocation == null) {
            Logger.i("TencentRelay-Behavior", "endAddress == null");
            return;
        }

        relayPoints = relayProvider.getRelayPoints();
        if (relayPoints == null) {
            Logger.i("TencentRelay-Behavior", "relayPointList == null");
            return;
        }

        String relayOrderNo = relayProvider.getRelayOrderNo();
        if (TextUtils.isEmpty(relayOrderNo)) {
            Logger.i("TencentRelay-Behavior", "TextUtils.isEmpty(relayOrderNo)");
            return;
        }
        CaocaoLatLng startLatLng = null;
        // The first relay point marked shown becomes the start; for example, hidden A, shown B,
        // shown C gives B.
        for (RelayPoint point : relayPoints) {
            if (point.isShow()) {
                startLatLng = new CaocaoLatLng(point.getLat(), point.getLng());
                break;
            }
        }
        if (startLatLng == null) {
            Logger.i("TencentRelay-Behavior", "startLatLng == null");
            return;
        }

        // Each early return above leaves relayHelper null, so the next update tries to build it
        // again.
        TencentRelayHelper.Builder2 tencentRelayHelperBuilder = new TencentRelayHelper.Builder2()
                .setContext(context)
                .setMap(map)
                .setOrderId(relayOrderNo)
                .setStartPoint(startLatLng)
                .setCarImageUrl(sessionId)
                .setEtaListener(progressListener)
                .setEndPoint(new CaocaoLatLng(endLocation.getLatitude(), endLocation.getLongitude()))
                .setInfoWindowAdapter(InfoWindowFactory.createInfoWindowAdapter(orderOverlay, context))
                .setCarZIndex(60001);
        // The camera follows the car only while the config is enabled.
        if (sctxConfig.isEnabled()) {
            tencentRelayHelperBuilder.setCameraEnabled(true);
        } else {
            tencentRelayHelperBuilder.setCameraEnabled(false);
        }
        this.relayHelper = tencentRelayHelperBuilder.build();
        // onCreate runs once, right after build; destroy calls the matching onDestroy.
        relayHelper.onCreate();
    }

    /**
     * 镜头缩放
     */
    private void zoomIfShowing() {
        if (!sctxConfig.isEnabled()) {
            return;
        }
        zoomToSpan();
    }

    private final TencentRelayHelper.EtaListener progressListener = new TencentRelayHelper.EtaListener() {

        @Override
        public void onEtaUpdated(long eta, float mileage) {
            // Raw values are saved before conversion, so the progress callback and
            // getElapsedMillis see the unconverted ETA and mileage.
            lastTime = eta;
            lastMileage = mileage;

            if (sctxConfig.getTitleProvider() != null) {
                eta = sctxConfig.getTitleProvider().convertTime(eta);
                mileage = sctxConfig.getTitleProvider().convertDistance(mileage);
            }

            // Only the info window receives the converted values.
            orderOverlay.updateTimeAndMileage(eta, mileage);
            if (sctxConfig.getProgressCallback() != null) {
                sctxConfig.getProgressCallback().onTimeAndMileage(lastTime, lastMileage);
            }
            // Each ETA update also schedules a camera update while the config is enabled.
            zoomIfShowing();
        }
    };

    @Override
    public int priority() {
        return 3;
    }

    @Override
    public InfoWindow getInfoWindow2() {
        return orderOverlay;
    }

    /**
     * 跟车静态图标
     */
    @Override
    public CaocaoBasePointOverlay getCarMarker() {
        // Builds a new overlay on every call.
        return OverlayFactory.createOverlay(this);
    }

    @Override
    public void destroy() {
        if (relayHelper != null) {
            relayHelper.onDestroy();
        }
    }

    @Override
    public void update() {
        Logger.i("TencentRelay-Behavior", "update");
        // Order matters: the helper must exist before the driver location and end point can be
        // pushed; while it is null, both calls log and skip.
        initRelayHelper();
        updateDriverLocation();
        updateEndPoint();
        // The info window refreshes even when the helper could not be built.
        orderOverlay.update();
    }

    @Override
    public void setDrawPassedTrace(boolean passedTrace) {

    }

    @Override
    public CaocaoPassengerRouteManager getPassengerRouteManager() {
        return null;
    }

    @Override
    public long getElapsedMillis() {
        return lastTime;
    }

    @Override
    public void refreshView() {
        if (relayHelper != null && relayHelper.getCarMarker() != null) {
            relayHelper.getCarMarker().showInfoWindow();
        }
    }

    @Override
    public void setStatusText(String status) {
        // A new value reaches an existing helper on the next update, through initRelayHelper.
        this.sessionId = status;
    }


    @Override
    public void init(SctxManager sctxManager) {
        // Must run before any other method, since most of them dereference sctxConfig or
        // orderOverlay.
        this.context = sctxManager.getContext();
        this.map = sctxManager.getMapFragment().getMap();
        this.sctxConfig = sctxManager.getProvider();
        this.locationSource = sctxManager.getAddressDisplay();

        this.orderOverlay = sctxConfig.getNavigator();
        orderOverlay.init(context, this, sctxConfig);
    }

    @Override
    public void clearRoute() {
        if (walkRouteHelper != null) {
            walkRouteHelper.clear();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // The helper and walking route may not exist yet, but the info window does once init has
        // run.
        if (relayHelper != null) {
            relayHelper.setVisible(visible);
        }
        orderOverlay.setVisible(visible);
        if (walkRouteHelper != null) {
            walkRouteHelper.setVisible(visible);
        }
    }

    @Override
    public void setWaiting(long wait) {

    }

    @Override
    public void setPickUp() {
        // The route style hears the state change on every call, while the overlay state change and
        // full update run only on the first move to state 1.
        if (sctxConfig.getRouteStyle() != null) {
            sctxConfig.getRouteStyle().onStateChanged(1);
        }
        if (orderState != 1) {
            orderState = 1;

            orderOverlay.updateOrderState(orderState);
            update();
        }
    }

    @Override
    public void setDriving(long driveTime) {

    }

    @Override
    public void setComplete() {

    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        if (relayHelper != null) {
            relayHelper.setNavigationLineMargin(left, top, right, bottom);
        }
    }

    @Override
    public float getMapZoom() {
        return lastMileage;
    }

    @Override
    public void zoomToSpan() {
        if (relayHelper != null) {
            // The helper schedules the camera change rather than applying it here; this does
            // nothing before the helper exists.
            relayHelper.scheduleCameraUpdate();
        }
    }

    protected void updateDriverLocation() {
        // The driver position comes from the config's event listener; with no listener, nothing is
        // pushed.
        if (sctxConfig.getEventListener() == null) {
            Logger.i("TencentRelay-Behavior", "updateDriverLocation getSctxUpdateCallback is null ,return");
            return;
        }
        CaocaoLatLng driverCoord = sctxConfig.getEventListener().getDriverLocation();
        if (relayHelper != null) {
            relayHelper.updateCarPosition(driverCoord);
        } else {
            Logger.i("TencentRelay-Behavior", "updateDriverLocation tencentRelayHelper = null");
        }
    }

    protected void updateEndPoint() {
        // The start point is read again on every update, so a changed pickup point moves the
        // helper's end; a null point keeps the previous one.
        RoutePoint locationEntity = locationSource.getStartPoint();
        if (locationEntity == null) {
            Logger.i("TencentRelay-Behavior", "getStartLocation is null");
            return;
        }
        this.endLocation = locationEntity;
        if (relayHelper != null) {
            relayHelper.updateEndPoint(new CaocaoLatLng(endLocation.getLatitude(), endLocation.getLongitude()));
        } else {
            Logger.i("TencentRelay-Behavior", "updateEndPoint tencentRelayHelper = null");
        }

    }

    /**
     * 利用检索API规划步行线路，失败时直接连接起终点
     */
    @Override
    public void planRoute(final CaocaoLatLng startPoint) {
        // The walking route runs from the given point to the order's start point.
        RoutePoint startRoutePoint = locationSource.getStartPoint();
        if (startRoutePoint == null) {
            Logger.i("TencentRelay-Behavior", "planRoute getStartLocation is null");
            return;
        }
        CaocaoLatLng endPoint = new CaocaoLatLng(startRoutePoint.getLatitude(),
                startRoutePoint.getLongitude());
        CaocaoWalkRouteQuery searchQuery = new CaocaoWalkRouteQuery(startPoint, endPoint);
        CCSearch.getInstance().createSearchManager().calculateWalkRoute(context, searchQuery, new CaocaoRouteListener() {
            @Override
            public void onDriveRouteSearched(CaocaoDriveRoutePath driveRouteResult, int errorCode) {

            }

            @Override
            public void onWalkRouteSearched(CaocaoWalkRoutePath walkRouteResult, int errorCode) {
                // The old walking line is cleared before each redraw, so only one route stays on
                // the map.
                if (walkRouteHelper != null) {
                    walkRouteHelper.clear();
                }
                List<CaocaoWalkStep> caocaoWalkSteps = null;
                // Only error code 1000 with a non-null result draws the searched steps; any other
                // outcome falls back to a straight segment between the two points, using the same
                // walk line icon.
                if (errorCode == 1000 && walkRouteResult != null) {
                    caocaoWalkSteps = walkRouteResult.getSteps();
                    walkRouteHelper = new RoutePolylineDrawer(caocaoWalkSteps, map);
                    // 画线要传ICON
                    walkRouteHelper.drawRoute(sctxConfig.getWalkLineIcon());
                } else {
                    // The steps are null here; the drawer is used only to draw the straight
                    // segment.
                    walkRouteHelper = new RoutePolylineDrawer(caocaoWalkSteps, map);
                    walkRouteHelper.drawSegment(startPoint, endPoint, sctxConfig.getWalkLineIcon());
                }
            }
        });
    }

}
