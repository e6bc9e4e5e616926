/*
 * Draws one ride order on the map: the driver's car marker and trail, the driver's route to the
 * pickup point and the passenger's walk to it. init, which must run first, takes context, map
 * fragment, order and config from SctxManager. Each state setter switches state once, installs an
 * info window adapter and calls update, which feeds the driver position, and in state 3 the trip
 * track, into drawTrail. drawTrail redraws the marker, fits the camera and, in state 1, starts a
 * drive route search. Search callbacks recheck active and state to drop late results.
 */
package belvivo.sdk.sctx.behavior;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.adapter.search.CaocaoSearchManager;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRouteQuery;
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
 * 表现层, 行程流程表现基类
 */
public class SctxPresenter implements SctxHost, NavigationMapView, RoutePlanner {

    /**
     * Taken from SctxManager in init and passed to route searches, the info window and the info
     * window adapters.
     */
    private Context context;

    /**
     * 气泡
     */
    private InfoWindow navigator;

    /**
     * Set in init, which must therefore run before any draw, zoom or state method reads it.
     */
    private SctxConfig config;

    /**
     * 司机marker
     */
    protected CaocaoMarker carMarker;

    /**
     * 路径图层
     */
    private RoutePolylineDrawer routeOverlay;


    /**
     * 地图图层代理
     */
    protected CaocaoMapElementDelegate mapDelegate;

    private CaocaoMapFragment mapFragment;

    /**
     * 订单信息
     */
    private OrderInfo2 orderInfo;

    /**
     * 订单状态: 1 接驾, 2 等待, 3 行程中
     */
    private int state;

    /**
     * False until init and after destroy, and it mirrors setVisible; both route search callbacks
     * return early while it is false.
     */
    private boolean active;


    /**
     * 车型图标地址
     */
    private String iconUrl;

    /**
     * 是否绘制已走过的轨迹
     */
    private boolean drawPassedTrace;

    /**
     * 聚焦间隙
     */
    private int marginLeft = 120;
    /**
     * All four margins start at 120. zoomToSpan passes them as left, right, top, bottom, while
     * setNavigationLineMargin takes them as left, top, right, bottom.
     */
    private int marginRight = 120;
    private int marginTop = 120;
    private int marginBottom = 120;

    /**
     * Bound to the main looper in init, so the progress callback runs on the main thread whatever
     * thread delivers the drive route result.
     */
    private Handler handler;

    /**
     * Created in init; until then setStatusText stores the icon URL without scheduling an icon
     * load.
     */
    private MarkerIconLoader markerOverlay;

    /**
     * 清理路径
     */
    @Override
    public void clearRoute() {
        // Removes only the walking route overlay; the car marker and the delegate's trail stay on
        // the map.
        if (routeOverlay != null) {
            routeOverlay.clear();
        }
    }


    @Override
    public InfoWindow getInfoWindow2() {
        return navigator;
    }

    /**
     * 行程完成时清除路线
     */
    @Override
    public void setComplete() {
        clearRoute();
    }

    @Override
    public void setDrawPassedTrace(boolean drawPassedTrace) {
        // Takes effect on the next drawTrail, where it is passed to updateTargetTrail; nothing is
        // redrawn here.
        this.drawPassedTrace = drawPassedTrace;
    }

    /**
     * 设置聚焦边距
     */
    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
    }


    /**
     * 刷新页面
     */
    @Override
    public void refreshView() {
        // Only re-shows the car marker's info window; nothing happens while there is no marker.
        if (carMarker != null) {
            carMarker.showInfoWindow();
        }
    }

    @Override
    public void init(SctxManager mapEnv) {
        active = true;
        this.context = mapEnv.getContext();
        this.mapFragment = mapEnv.getMapFragment();
        this.orderInfo = mapEnv.getAddressDisplay();
        this.config = mapEnv.getProvider();
        this.navigator = mapEnv.getProvider().getNavigator();
        // config must be assigned before this call, because the info window's init receives it
        // together with this presenter.
        this.navigator.init(context, this, config);

        handler = new Handler(Looper.getMainLooper());
        markerOverlay = new MarkerIconLoader();

        // If creation fails here, mapDelegate stays null and drawTrail tries again on each call.
        ensureMapDelegate();
    }


    protected CaocaoBitmapDescriptor loadIconBitmap(int resId) {
        return CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(resId);
    }

    protected CaocaoMapElementDelegate createMapDelegate() {

        try {
            CaocaoMapElementDelegate delegate = mapFragment.getMapDelegate();

            // Animation timings and the fallback element image are set on the fragment's delegate,
            // then gray textured polyline options 45 dp wide are handed to it before it is
            // returned.
            delegate.setAddAnimationDuration(300L);
            delegate.setTranslationAnimationDuration(12000L);
            delegate.setRemoveAnimationEnable(true);
            delegate.setDefaultElementImage(R.mipmap.sdk_sctx_img_car);

            CaocaoPolylineOptions options = CCMap.getInstance().createPolylineOption();

            CaocaoBitmapDescriptor textureSegment = CCMap.getInstance().createBitmapDescriptorFactoryOption()
                    .fromResource(R.drawable.sdk_sctx_map_line_gray);
            options.setCustomTexture(textureSegment);
            options.setUseTexture(true);

            options.width(DisplayUtils.dpToPx(45.0F)).visible(true);
            options.visible(true);

            delegate.setPolylineOptions(options);

            return delegate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void ensureMapDelegate() {
        if (mapDelegate == null) {
            mapDelegate = createMapDelegate();
        }
    }

    @Override
    public void setPickUp() {
        // Repeated calls in state 1 return here, so the adapter is not reinstalled and the camera
        // is not refitted; call update to redraw.
        if (state == 1) {
            return;
        }
        state = 1;
        mapFragment.getMap().setInfoWindowAdapter(InfoWindowFactory.createInfoWindowAdapter(this.navigator, context));
        this.navigator.updateOrderState(state);

        // update runs before the zoom, so zoomToSpan bounds the freshly drawn car position.
        update();
        zoomWhenEnabled();
    }


    @Override
    public void setVisible(boolean visible) {
        // Hiding also clears active, so drive and walk route results that arrive while hidden are
        // discarded.
        this.active = visible;
        this.navigator.setVisible(visible);

        if (carMarker != null) {
            carMarker.setVisible(visible);
            if (visible) {
                carMarker.showInfoWindow();
            }
        }

        if (routeOverlay != null) {
            routeOverlay.setVisible(visible);
        }

    }

    @Override
    public void setWaiting(long pastAt) {
        if (state == 2) {
            return;
        }
        state = 2;
        mapFragment.getMap().setInfoWindowAdapter(InfoWindowFactory.createInfoWindowAdapter(this.navigator, context));
        this.navigator.updateOrderState(state);
        this.navigator.updateWaitTime(pastAt);

        update();
        zoomWhenEnabled();

    }

    @Override
    public void setDriving(long elapsedMillis) {
        if (state == 3) {
            return;
        }
        state = 3;
        mapFragment.getMap().setInfoWindowAdapter(InfoWindowFactory.createInfoWindowAdapter(this.navigator, context));
        this.navigator.updateOrderState(state);

        update();
        zoomWhenEnabled();

        // Clearing after the state switch removes the walking route, and planRoute refuses state
        // 3, so the route is not drawn again during the trip.
        clearRoute();

    }


    @Override
    public void update() {

        // In state 3 drawTrail runs twice, first with the single driver position and then with the
        // trip track, whose result is the carMarker left in place.
        drawDriverLocation();

        if (state == 3) {
            drawTripTrack();
        }

        this.navigator.update();

    }

    protected void drawTripTrack() {

        if (config.getEventListener() != null) {
            List<CaocaoLatLng> tripTrack = config.getEventListener().getTripTrack();
            // A null or empty track draws nothing, which leaves the marker from
            // drawDriverLocation.
            if (tripTrack != null && tripTrack.size() > 0) {
                drawTrail(tripTrack);
            }
        }

    }

    public void drawTrail(List<CaocaoLatLng> locations) {

        // Retried here because createMapDelegate may have failed in init; if it still yields null,
        // only the camera fit and route refresh below run.
        ensureMapDelegate();
        if (mapDelegate != null) {

            List<CaocaoMapElement> elements = new ArrayList<>();
            for (int i = 0; i < locations.size(); i++) {
                CaocaoLatLng location = locations.get(i);

                CaocaoMapElement mapElement = new CaocaoMapElement(orderInfo.getRemark(), location.lat, location.lng);
                elements.add(mapElement);

                // Only the last element gets the icon URL; with three points, only index 2 carries
                // it.
                if (!TextUtils.isEmpty(iconUrl) && (i == locations.size() - 1)) {
                    mapElement.setIconUrl(iconUrl);
                }
            }

            // The returned marker replaces carMarker and may be null, so each use below checks it
            // first.
            carMarker = mapDelegate.updateTargetTrail(elements, drawPassedTrace, config.isRouteVisible());
            if (carMarker != null) {
                carMarker.setVisible(true);
                // Visibility and z-index are reapplied on every redraw because updateTargetTrail
                // may return a different marker.
                carMarker.setZIndex(60001.0F);
            }

            // 必须传入图标
            if (carMarker != null && TextUtils.isEmpty(iconUrl)) {
                // The config's car icon, sdk_sctx_img_car by default, is applied only while no
                // icon URL is set.
                carMarker.setIcon(loadIconBitmap(config.getCarIcon()));
            }

        }


        // The camera fit runs even when mapDelegate is null, using the data source's driver
        // location if no marker exists.
        if (config.isEnabled()) {
            zoomToSpan();
        }

        // Runs after the marker update, so the drive route starts from the newest car position.
        refreshDriveRoute();

    }

    private void zoomWhenEnabled() {

        if (!config.isEnabled()) {
            return;
        }

        zoomToSpan();
    }


    /**
     * 司机获取接驾路线
     */
    protected void refreshDriveRoute() {

        // Returns unless a car marker exists and the state is 1, pickup.
        if (carMarker == null) {
            return;
        }
        if (state != 1) {
            return;
        }

        CaocaoLatLng latLng = carMarker.getPosition();

        // A latitude or longitude of exactly 0 is treated as no position, so no route is
        // requested.
        if (latLng == null || latLng.getLat() == 0 || latLng.getLng() == 0) {
            return;
        }

        if (orderInfo.getStartPoint() == null) {
            return;
        }

        CaocaoLatLng endPoint = new CaocaoLatLng(orderInfo.getStartPoint().getLatitude(), orderInfo.getStartPoint().getLongitude());

        CaocaoSearchManager searchManager = CCSearch.getInstance().createSearchManager();
        CaocaoDriveRouteQuery query = new CaocaoDriveRouteQuery(latLng, endPoint);
        searchManager.calculateDriveRoute(context, query, 5, new CaocaoRouteListener() {
            @Override
            public void onDriveRouteSearched(final CaocaoDriveRoutePath driveRouteResult, int i) {

                // The state may change while the search runs, so only a result that arrives still
                // in pickup state, with the presenter active, updates the view.
                if (state != 1) {
                    return;
                }

                if (!active) {
                    return;
                }
                if (driveRouteResult == null) {
                    return;
                }

                if (carMarker == null) {
                    return;
                }
                //显示到达时长、距离
                navigator.updateTimeAndMileage(driveRouteResult.getDuration(), driveRouteResult.getDistance());
                carMarker.showInfoWindow();

                // 在主线程回调时长与距离
                if (config.getProgressCallback() != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            config.getProgressCallback().onTimeAndMileage(driveRouteResult.getDuration(), driveRouteResult.getDistance());
                        }
                    });

                }
            }

            @Override
            public void onWalkRouteSearched(CaocaoWalkRoutePath caocaoWalkRoutePath, int code) {

            }

        });
    }


    /**
     * 规划乘客到上车点的步行路线
     */
    @Override
    public void planRoute(CaocaoLatLng latLng) {

        // No walk route is planned in state 3 or 4; the walk goes from the given position to the
        // order's start point.
        if (state == 3 || state == 4) {
            return;
        }

        CaocaoLatLng startLatLng = new CaocaoLatLng(orderInfo.getStartPoint().getLatitude(), orderInfo.getStartPoint().getLongitude());

        CaocaoSearchManager searchManager = CCSearch.getInstance().createSearchManager();
        CaocaoWalkRouteQuery walkRouteQuery = new CaocaoWalkRouteQuery(latLng, startLatLng);

        searchManager.calculateWalkRoute(context, walkRouteQuery, new CaocaoRouteListener() {
            @Override
            public void onDriveRouteSearched(CaocaoDriveRoutePath driveRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(CaocaoWalkRoutePath walkRouteResult, int i) {

                if (!active || state == 3 || state == 4) {
                    return;
                }

                // The previous overlay is cleared before it is replaced, so at most one walk route
                // is on the map.
                if (routeOverlay != null) {
                    routeOverlay.clear();
                }
                // Only code 1000 with a path draws the real steps. Any other code, or a null path,
                // draws a straight segment from the passenger to the start point.
                if (i == 1000 && walkRouteResult != null) {

                    routeOverlay = new RoutePolylineDrawer(walkRouteResult.getSteps(), mapFragment.getMap());
                    routeOverlay.drawRoute(config.getWalkLineIcon());
                } else {
                    // 请求路线请求失败时做降级手段，两点相连
                    routeOverlay = new RoutePolylineDrawer(null, mapFragment.getMap());
                    routeOverlay.drawSegment(latLng, startLatLng, config.getWalkLineIcon());
                }


            }
        });


    }


    protected void drawDriverLocation() {

        // Without a data source or a driver location nothing is drawn, and the current marker
        // stays as it is.
        if (config.getEventListener() != null) {
            CaocaoLatLng driverLocation = config.getEventListener().getDriverLocation();
            if (driverLocation != null) {
                List<CaocaoLatLng> lst = new ArrayList<>(1);
                lst.add(driverLocation);
                drawTrail(lst);

            }
        }


    }

    /**
     * 调整视野到合适的范围
     */
    @Override
    public void zoomToSpan() {
        List<CaocaoLatLng> lstBorder = new ArrayList<>();

        // The car marker's position is preferred; the data source's driver location is used only
        // when there is no marker or the marker has no position.
        if (carMarker != null && carMarker.getPosition() != null) {
            lstBorder.add(carMarker.getPosition());
        } else {
            if (config.getEventListener() != null && config.getEventListener().getDriverLocation() != null) {
                lstBorder.add(config.getEventListener().getDriverLocation());
            }
        }

        // State 3 fits the destination when it is known; otherwise, including state 3 with no end
        // point, the start point is used. Without any driver position the bounds hold that one
        // point.
        if (state == 3 && orderInfo.getEndPoint() != null) {
            lstBorder.add(new CaocaoLatLng(orderInfo.getEndPoint().getLatitude(), orderInfo.getEndPoint().getLongitude()));
        } else {
            lstBorder.add(new CaocaoLatLng(orderInfo.getStartPoint().getLatitude(), orderInfo.getStartPoint().getLongitude()));
        }


        ACameraUpdateFactory factory = new ACameraUpdateFactory();
        CaocaoCameraUpdate cameraUpdate = factory.newLatLngBoundsRect(MapOverlayUtils.buildBounds(lstBorder), marginLeft, marginRight, marginTop, marginBottom);
        mapFragment.getMap().animateCamera(cameraUpdate);
    }

    @Override
    public void destroy() {
        // active is cleared first, so pending route search callbacks return without drawing.
        active = false;
        navigator.destroy();

        if (carMarker != null) {
            carMarker.remove();
        }
        if (mapDelegate != null) {
            mapDelegate.clearAllElement();
        }

        clearRoute();

    }

    @Override
    public void setStatusText(String iconUrl) {

        // The URL is kept for later drawTrail calls, which put it on the last trail element and
        // skip the default car icon.
        this.iconUrl = iconUrl;

        if (markerOverlay != null) {
            // The load is scheduled on the current car marker, which may still be null or may be
            // replaced by the next drawTrail.
            markerOverlay.scheduleMarkerIcon(context, iconUrl, carMarker);
        }

    }

    @Override
    public CaocaoPassengerRouteManager getPassengerRouteManager() {
        return null;
    }

    @Override
    public long getElapsedMillis() {
        return 0L;
    }

    @Override
    public CaocaoBasePointOverlay getCarMarker() {
        // Creates a new overlay from this presenter on each call instead of returning carMarker.
        return OverlayFactory.createOverlay(this);
    }

    @Override
    public float getMapZoom() {
        return 0.0F;
    }

    @Override
    public int priority() {
        return 2;
    }
}
