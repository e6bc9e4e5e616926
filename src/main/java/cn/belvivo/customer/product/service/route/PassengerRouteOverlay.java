/*
 * Shows the driver's drive route to the pickup point through a relay point, together with the car
 * marker, a relay-point label and an order info panel, and separately draws a walking route for
 * planRoute. init gathers the config, event listener, map fragment and info panel, and initializes
 * the panel. update reads the driver location and relay point, starts an asynchronous drive-route
 * search with this object as listener, and moves the car marker. onDriveRouteSearched draws the
 * green route and relay label, fits the camera, and reports duration and distance to the panel and
 * the progress callback. The visible flag, set by init and setVisible and cleared by destroy,
 * gates the search callbacks, so results arriving after hiding or destroy are not drawn. init must
 * come before every other call except the constructor.
 */
package cn.belvivo.customer.product.service.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkStep;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.sctx.OrderInfo2;
import belvivo.sdk.sctx.R;
import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.infowindow.InfoWindow;
import belvivo.sdk.sctx.utils.DisplayUtils;
import belvivo.sdk.sctx.utils.InfoWindowFactory;
import belvivo.sdk.sctx.utils.MapOverlayUtils;
import belvivo.sdk.sctx.utils.MarkerIconLoader;
import belvivo.sdk.sctx.utils.RoutePolylineDrawer;
import belvivo.sdk.sctx.route.component.OverlayFactory;
import belvivo.sdk.sctx.route.component.SctxHost;
import belvivo.sdk.sctx.route.plan.NavigationMapView;
import belvivo.sdk.sctx.route.plan.RoutePlanner;


import java.util.ArrayList;
import java.util.List;

/**
 * 司机经接力点到上车点的路线规划
 */
public class PassengerRouteOverlay
    implements SctxHost, CaocaoRouteListener, NavigationMapView, RoutePlanner {

    protected CaocaoMapElementDelegate elementDelegate;
    /**
     * Last location read in update; drawRelayPointMarker compares it with the relay point to
     * choose the label side.
     */
    private CaocaoLatLng driverLocation;
    private InfoWindow orderPanel;
    /**
     * 0 at first and 1 after setPickUp; planRoute and its walk callback ignore states 3 and 4,
     * which nothing in this class sets.
     */
    private int orderState;
    private CaocaoMapFragment mapFragment;
    private int marginLeft = 120;
    private int marginTop = 120;
    private int marginRight = 120;
    private int marginBottom = 120;
    /**
     * Posts the progress callback onto the main looper, so it runs on the main thread whichever
     * thread delivers the search result.
     */
    private Handler mainHandler;
    private RouteLocationProvider locationProvider;
    /**
     * Drive-route line, removed and replaced by each drawDriveRoute.
     */
    private CaocaoPolyline routePolyline;
    private CaocaoMarker carMarker;
    private OrderInfo2 sdkService;
    private SctxConfig order;
    private belvivo.sdk.sctx.driver.SctxEventListener sdkConfig;
    private Context context;
    /**
     * Walking-route drawing from planRoute, cleared and replaced on each walk result.
     */
    private RoutePolylineDrawer routeTraceOverlay;
    private String iconUrl;
    private CaocaoLatLng relayPoint;
    private CaocaoMarker relayMarker;
    /**
     * Last drive path drawn; getElapsedMillis, getMapZoom and zoomToSpan all read it, and each
     * returns its empty result while it is null.
     */
    private CaocaoDriveRoutePath drivePath;
    private MarkerIconLoader iconLoader;
    /**
     * Checked by both search callbacks so late results are dropped after setVisible(false) or
     * destroy.
     */
    private boolean visible;

    public PassengerRouteOverlay(RouteLocationProvider provider) {
        this.locationProvider = provider;
    }

    /**
     * Chooses the label side by longitude. When the driver's longitude is greater than the relay
     * point's (driver 120.2, relay 120.1), the left layout is anchored at its right edge (1, 0.5)
     * so it sits left of the point; otherwise the right layout is anchored at its left edge (0,
     * 0.5). The new marker is added before the old one is removed, and with no relay point the old
     * one is removed and the field becomes null.
     */
    private void drawRelayPointMarker() {
        CaocaoMarker relay = null;
        if (relayPoint != null) {
            boolean isLeft = false;
            if (driverLocation != null && driverLocation.getLng() > relayPoint.getLng()) {
                isLeft = true;
            }

            // 转换成图片
            View view;
            if (isLeft) {
                view = LayoutInflater.from(context).inflate(R.layout.customer_infowndow_relay_point_left_bg, null);

            } else {
                view = LayoutInflater.from(context).inflate(R.layout.customer_infowndow_relay_point_right_bg, null);
            }
            CaocaoBitmapDescriptor bitmapDescriptor =
                CCMap.getInstance().createBitmapDescriptorFactoryOption().fromView(view);

            CaocaoMarkerOptions markerOptions = CCMap.getInstance().createMarkerOption();
            markerOptions.icon(bitmapDescriptor)
                .position(new CaocaoLatLng(relayPoint.getLat(), relayPoint.getLng()));

            if (isLeft) {
                markerOptions.anchor(1f, 0.5f);
            } else {
                markerOptions.anchor(0, 0.5f);
            }

            relay = mapFragment.getMap().addMarker(markerOptions);
            relay.setClickable(false);
            relay.setZIndex(55001.0F);
        }

        if (relayMarker != null) {
            relayMarker.remove();
        }
        relayMarker = relay;
    }

    /**
     * Same delegate setup as the driver trail but with a blue line texture; any exception is
     * printed and null returned.
     */
    protected CaocaoMapElementDelegate createMapDelegate() {
        try {
            CaocaoMapElementDelegate caocaoMapElementDelegate = mapFragment.getMapDelegate();
            caocaoMapElementDelegate.setAddAnimationDuration(300);
            caocaoMapElementDelegate.setTranslationAnimationDuration(12000);
            caocaoMapElementDelegate.setRemoveAnimationEnable(true);
            caocaoMapElementDelegate.setDefaultElementImage(R.mipmap.sdk_sctx_img_car);
            CaocaoPolylineOptions polylineOptions = CCMap.getInstance().createPolylineOption();
            polylineOptions
                .setCustomTexture(
                    CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_blue));
            polylineOptions.setUseTexture(true);
            polylineOptions.width(DisplayUtils.dpToPx(45)).visible(true);
            polylineOptions.visible(true);
            caocaoMapElementDelegate.setPolylineOptions(polylineOptions);
            return caocaoMapElementDelegate;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Stores the path first so the zoomToSpan that follows in the callback frames this route.
     * Every step's points are joined in order into one green polyline, and the relay label is
     * redrawn so its side follows the current driver location.
     */
    private void drawDriveRoute(final CaocaoDriveRoutePath path) {
        drivePath = path;
        CaocaoPolylineOptions polylineOptions = CCMap.getInstance().createPolylineOption();
        polylineOptions.width(DisplayUtils.dpToPx(45));
        polylineOptions.setCustomTexture(
            CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_green));
        polylineOptions.setUseTexture(true);
        for (CaocaoDriveStep step : path.getSteps()) {
            polylineOptions.addAll(step.getPoint());
        }

        if (routePolyline != null) {
            routePolyline.remove();
        }
        routePolyline = mapFragment.getMap().addPolyline(polylineOptions);
        drawRelayPointMarker();

    }

    /**
     * The query runs from departure to the pickup start point, with destination as its only
     * pass-by point, so the relay point from update becomes a waypoint rather than the end. The
     * result comes back through onDriveRouteSearched on this object.
     */
    private void searchDriveRoute(CaocaoLatLng departure, CaocaoLatLng destination) {
        CaocaoLatLng start = new CaocaoLatLng(sdkService.getStartPoint().getLatitude(), sdkService.getStartPoint().getLongitude());

        List<CaocaoLatLng> points = new ArrayList<>(1);
        points.add(destination);
        CaocaoDriveRouteQuery query = new CaocaoDriveRouteQuery(departure, start);
        query.setPassedByPoints(points);
        CCSearch.getInstance()
            .createSearchManager()
            .calculateDriveRoute(context, query, 5, this);
    }

    private void zoomIfNeeded() {
        if (!order.isEnabled()) {
            return;
        }
        zoomToSpan();
    }

    /**
     * Requests a walking route from the given location to the pickup start point, with its own
     * listener; skipped in states 3 and 4.
     */
    @Override
    public void planRoute(CaocaoLatLng currentDriverLocation) {
        if (orderState == 3 || orderState == 4) {
            return;
        }

        CaocaoLatLng start = currentDriverLocation;
        CaocaoLatLng end = new CaocaoLatLng(sdkService.getStartPoint().getLatitude(), sdkService.getStartPoint().getLongitude());
        CaocaoWalkRouteQuery caocaoWalkRouteQuery = new CaocaoWalkRouteQuery(start, end);
        CCSearch.getInstance().createSearchManager().calculateWalkRoute(context, caocaoWalkRouteQuery, new CaocaoRouteListener() {
            @Override
            public void onWalkRouteSearched(CaocaoWalkRoutePath caocaoWalkRoutePath, int onError) {
                // Visibility and state are checked again because they can change before the
                // asynchronous result arrives.
                if (!visible || orderState == 3 || orderState == 4) {
                    return;
                }

                // The earlier walking drawing is cleared before it is replaced or redrawn.
                if (routeTraceOverlay != null) {
                    routeTraceOverlay.clear();
                }
                // Only result code 1000 with a path draws the searched steps; any other result
                // draws a straight segment from start to end with the same walk line icon.
                if (onError == 1000 && caocaoWalkRoutePath != null) {
                    List<CaocaoWalkStep> steps = caocaoWalkRoutePath.getSteps();
                    routeTraceOverlay = new RoutePolylineDrawer(steps, mapFragment.getMap());
                    routeTraceOverlay.drawRoute(order.getWalkLineIcon());
                } else {
                    routeTraceOverlay = new RoutePolylineDrawer(null, mapFragment.getMap());
                    routeTraceOverlay.drawSegment(start, end, order.getWalkLineIcon());
                }
            }

            @Override
            public void onDriveRouteSearched(CaocaoDriveRoutePath caocaoDriveRoutePath, int i) {

            }
        });
    }

    /**
     * Left empty because walk results go to the listener created in planRoute; this object only
     * receives drive results.
     */
    @Override
    public void onWalkRouteSearched(CaocaoWalkRoutePath routePath, int onError) {
    }

    @Override
    public int priority() {
        return 10;
    }

    @Override
    public InfoWindow getInfoWindow2() {
        return orderPanel;
    }

    /**
     * Clears visible first so pending search results are dropped. orderPanel is dereferenced
     * directly, so init must have run.
     */
    @Override
    public void destroy() {
        visible = false;
        if (routePolyline != null) {
            routePolyline.remove();
        }
        orderPanel.destroy();
        if (carMarker != null) {
            carMarker.remove();
        }
        clearRoute();

        if (relayMarker != null) {
            relayMarker.remove();
        }
    }

    @Override
    public void setDriving(long drivingTime) {
    }

    @Override
    public void setComplete() {
    }

    @Override
    public void setWaiting(long seconds) {
    }

    /**
     * Duration of the last drive path as the search reports it; 0 before any route.
     */
    @Override
    public long getElapsedMillis() {
        if (drivePath != null) {
            return drivePath.getDuration();
        }
        return 0;
    }

    /**
     * Shows the car marker's info window again, using the adapter installed by setPickUp.
     */
    @Override
    public void refreshView() {
        if (carMarker != null) {
            carMarker.showInfoWindow();
        }
    }

    @Override
    public CaocaoPassengerRouteManager getPassengerRouteManager() {
        return null;
    }

    /**
     * Stores the text for the next update's car element and, once init has created the loader,
     * schedules it onto the current car marker.
     */
    @Override
    public void setStatusText(String statusText) {

        this.iconUrl = statusText;
        if (iconLoader != null) {
            iconLoader.scheduleMarkerIcon(context, statusText, carMarker);
        }
    }

    @Override
    public void setDrawPassedTrace(boolean isShow) {

    }

    /**
     * The event listener is captured once here and update dereferences it without a check, so the
     * config must hold one before init. The panel is initialized with this overlay as its host.
     */
    @Override
    public void init(SctxManager config) {
        order = config.getProvider();
        sdkConfig = config.getProvider().getEventListener();
        mapFragment = config.getMapFragment();
        context = config.getContext();
        sdkService = config.getAddressDisplay();
        orderPanel = config.getProvider().getNavigator();
        orderPanel.init(context, this, order);
        mainHandler = new Handler(Looper.getMainLooper());
        iconLoader = new MarkerIconLoader();

        visible = true;
    }

    /**
     * Clears only the walking-route drawing; the drive polyline and markers stay.
     */
    @Override
    public void clearRoute() {
        if (routeTraceOverlay != null) {
            routeTraceOverlay.clear();
        }
    }

    /**
     * Returns the last drive path's distance, or 0 without a path.
     */
    @Override
    public float getMapZoom() {
        return drivePath != null? drivePath.getDistance() : 0;
    }

    /**
     * Acts only on code 1000 while visible and with a path. drawDriveRoute must come before
     * zoomToSpan because it sets drivePath, which zoomToSpan reads.
     */
    @Override
    public void onDriveRouteSearched(final CaocaoDriveRoutePath path, int onError) {
        if (onError == 1000 && visible) {
            if (path != null) {
                drawDriveRoute(path);
                zoomToSpan();
                orderPanel.updateTimeAndMileage(path.getDuration(), path.getDistance());

                if (carMarker != null) {
                    carMarker.showInfoWindow();
                }

                if (order.getProgressCallback() != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            order.getProgressCallback().onTimeAndMileage(path.getDuration(), path.getDistance());
                        }
                    });
                }
            }
        }
    }

    /**
     * Leaves an existing delegate alone and retries creation while the field is still null.
     */
    protected void initMapDelegate() {
        if (elementDelegate == null) {
            elementDelegate = createMapDelegate();
        }
    }

    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        this.marginLeft = left;
        this.marginRight = right;
        this.marginTop = top;
        this.marginBottom = bottom;
    }

    /**
     * On the first call only, installs an info-window adapter built from the panel, tells the
     * panel the new state, redraws and reframes; repeated calls do nothing.
     */
    @Override
    public void setPickUp() {
        if (orderState != 1) {
            orderState = 1;
            mapFragment.getMap().setInfoWindowAdapter(InfoWindowFactory.createInfoWindowAdapter(orderPanel, context));
            orderPanel.updateOrderState(orderState);
            update();
            zoomIfNeeded();
        }
    }
    
    /**
     * Besides hiding the drawn objects, the stored flag makes later search callbacks skip drawing.
     */
    @Override
    public void setVisible(boolean visible) {
        if (routePolyline != null) {
            routePolyline.setVisible(visible);
        }
        this.visible = visible;
        orderPanel.setVisible(visible);
        if (carMarker != null) {
            carMarker.setVisible(visible);
        }
        if (routeTraceOverlay!= null) {
            routeTraceOverlay.setVisible(visible);
        }

        if (relayMarker != null) {
            relayMarker.setVisible(visible);
        }
    }

    /**
     * Both driver location and relay point are needed; if either is null nothing is searched or
     * moved, and the previous route stays drawn.
     */
    @Override
    public void update() {
        driverLocation = sdkConfig.getDriverLocation();

        relayPoint = locationProvider.getRelayPoint();
        if (driverLocation != null && relayPoint != null) {
            // 规划司机经接力点的路线
            searchDriveRoute(driverLocation, relayPoint);

            // 司机车标
            initMapDelegate();
            if (elementDelegate != null) {
                List<CaocaoMapElement> elements = new ArrayList<>();
                CaocaoMapElement driverElement = new CaocaoMapElement(sdkService.getRemark(), driverLocation.lat,
                        driverLocation.lng);
                elements.add(driverElement);
                if (!TextUtils.isEmpty(iconUrl)) {
                    driverElement.setIconUrl(iconUrl);
                }
                // The car marker is replaced by whatever marker the delegate returns for this
                // single element.
                carMarker = elementDelegate.updateTargetTrail(elements, false);
            }
        }
    }

    /**
     * Does nothing before the first route arrives; otherwise the bounds cover every step point of
     * the last path, inside the stored padding.
     */
    @Override
    public void zoomToSpan() {
        if (drivePath == null) {
            return;
        }

        List<CaocaoLatLng> array = new ArrayList<>();
        List<CaocaoDriveStep> steps = drivePath.getSteps();
        for (CaocaoDriveStep step : steps) {
            final List<CaocaoLatLng> points = step.getPoint();
            array.addAll(points);
        }
        CaocaoCameraUpdate update =
            new ACameraUpdateFactory().newLatLngBoundsRect(MapOverlayUtils.buildBounds(array), marginLeft, marginTop,
                marginRight, marginBottom);

        CaocaoMap map = mapFragment.getMap();
        map.animateCamera(update);
    }

    /**
     * Returns a fresh overlay from the factory rather than the carMarker field.
     */
    @Override public CaocaoBasePointOverlay getCarMarker() {
        return OverlayFactory.createOverlay(this);
    }

    /**
     * Asked for the relay point on each update; returning null skips the route search and the
     * marker update.
     */
    public interface RouteLocationProvider {
        CaocaoLatLng getRelayPoint();
    }
}
