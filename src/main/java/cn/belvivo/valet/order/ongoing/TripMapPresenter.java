/*
 * Draws and updates the map layer of an ongoing valet trip: the driver marker with its info-window
 * panel, an animated driver trail, a walking route to the pickup point and a camera fit. init must
 * run first, because it supplies the context, map fragment, addresses, trip config and panel that
 * the other methods dereference. setPickUp, setWaiting and setDriving set orderState to 1, 2 and 3
 * only when it changes, then redraw and refit. update feeds driver positions into drawTrail, which
 * refreshes the marker, may zoom and, while picking up, queries a drive route whose time and
 * distance go to the panel and progress callback.
 */
package cn.belvivo.valet.order.ongoing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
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
import belvivo.sdk.map.adapter.search.model.CaocaoWalkStep;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.OrderInfo2;
import belvivo.sdk.sctx.route.plan.NavigationMapView;
import belvivo.sdk.sctx.route.plan.RoutePlanner;
import belvivo.sdk.sctx.route.component.OverlayFactory;
import belvivo.sdk.sctx.route.component.SctxHost;
import belvivo.sdk.sctx.infowindow.InfoWindow;
import belvivo.sdk.sctx.utils.RoutePolylineDrawer;
import belvivo.sdk.sctx.utils.MarkerIconLoader;
import belvivo.sdk.sctx.utils.MapOverlayUtils;
import belvivo.sdk.sctx.utils.DisplayUtils;

import cn.belvivo.valet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 代驾行程的地图层级
 */
public class TripMapPresenter implements SctxHost, NavigationMapView, RoutePlanner {

    //路线的覆盖物
    private RoutePolylineDrawer routeOverlay;
    //接驾与送驾地点
    private OrderInfo2 locator;
    /**
     * Trip configuration from init; it supplies the event listener, icons, progress callback and
     * the enabled flag that gates zooming.
     */
    private SctxConfig tripData;
    //行程状态
    private int orderState;
    private Context context;
    private CaocaoMapFragment mapFragment;
    //insets - left,top,right,bottom
    private int padLeft = 120;
    private int padRight = 120;
    private int padTop = 120;
    private int padBottom = 120;
    /**
     * Cleared by destroy and by setVisible(false); the asynchronous route callbacks check it, so
     * results that arrive after hiding draw nothing.
     */
    private boolean visible;
    //代驾师marker
    protected CaocaoMarker driverMarker;
    /**
     * Passed to the element delegate on each trail update.
     */
    private boolean drawPassedTrace;
    /**
     * Set through setStatusText. When non-empty it is attached to the newest trail point and keeps
     * drawTrail from applying the local car icon.
     */
    private String iconUrl;

    private InfoWindow orderPanel;
    private MarkerIconLoader iconUpdater;
    /**
     * Main-looper handler that delivers route progress to the trip's progress callback.
     */
    private Handler mainHandler;

    //代驾师轨迹的平滑移动
    protected CaocaoMapElementDelegate elementDelegate;

    /**
     * Each state setter installs this adapter on the map. Whenever the map builds an info window,
     * the adapter adopts that marker as driverMarker, lifts it to z-index 60001 and returns the
     * panel's view.
     */
    private CaocaoInfoWindowAdapter infoWindowAdapter = new CaocaoInfoWindowAdapter() {
        @Override
        public View getInfoWindow(CaocaoMarker marker) {
            driverMarker = marker;
            marker.setZIndex(60001.0F);
            return orderPanel.getInfoWindowView();
        }

        @Override
        public View getInfoContents(CaocaoMarker marker) {
            return null;
        }
    };

    /**
     * 行程的信息窗
     *
     * @return information window
     */
    @Override
    public InfoWindow getInfoWindow2() {
        return orderPanel;
    }

    /**
     * @return 事件处理的优先级
     */
    @Override
    public int priority() {
        return 2;
    }

    /**
     * @return 车辆覆盖物
     */
    @Override
    public CaocaoBasePointOverlay getCarMarker() {
        // Builds a new overlay from this host on each call.
        return OverlayFactory.createOverlay(this);
    }

    @Override
    public float getMapZoom() {
        return 0;
    }

    @Override
    public long getElapsedMillis() {
        return 0;
    }

    /**
     * 显示与隐藏自身可见状态
     *  @param visible 是否可见
     *
     */
    @Override
    public void setVisible(boolean visible) {
        // The panel, marker and walking route all follow the flag; the marker's info window is
        // shown again only when becoming visible.
        this.visible = visible;
        orderPanel.setVisible(visible);
        if (driverMarker != null) {
            driverMarker.setVisible(visible);
            if (visible) {
                driverMarker.showInfoWindow();
            }
        }
        if (routeOverlay != null) {
            routeOverlay.setVisible(visible);
        }
    }

    /**
     * 销毁与行程相关联的覆盖物
     */
    @Override
    public void destroy() {
        // Cleared first so that pending walk and drive route callbacks discard their results.
        visible = false;
        orderPanel.destroy();
        if (driverMarker != null) {
            driverMarker.remove();
        }
        if (elementDelegate != null) {
            elementDelegate.clearAllElement();
        }

        clearRoute();
    }

    /**
     * 显示代驾师marker的信息窗
     */
    @Override
    public void refreshView() {
        if (driverMarker != null) {
            driverMarker.showInfoWindow();
        }
    }

    @Override
    public void setStatusText(String status) {
        // The string is kept as iconUrl for later trail draws, and an icon load is scheduled for
        // the current marker, which may still be null at this point.
        this.iconUrl = status;
        if (iconUpdater != null) {
            iconUpdater.scheduleMarkerIcon(context, status, driverMarker);
        }
    }

    /**
     * 初始化资源与地图相关的状态
     *  @param dataProvider manager
     *
     */
    @Override
    public void init(SctxManager dataProvider) {
        visible = true;
        this.context = dataProvider.getContext();
        mapFragment = dataProvider.getMapFragment();
        this.locator = dataProvider.getAddressDisplay();
        this.tripData = dataProvider.getProvider();
        // The panel comes from the same provider as tripData and is initialised with this
        // presenter as its host.
        this.orderPanel = dataProvider.getProvider().getNavigator();
        orderPanel.init(context, this, tripData);
        // Bound to the main looper whatever thread calls init.
        mainHandler = new Handler(Looper.getMainLooper());
        iconUpdater = new MarkerIconLoader();
        // The delegate is created eagerly here; if that fails, drawTrail tries again.
        ensureElementDelegate();
    }

    @Override
    public CaocaoPassengerRouteManager getPassengerRouteManager() {
        return null;
    }

    @Override
    public void clearRoute() {
        if (routeOverlay != null) {
            routeOverlay.clear();
        }
    }

    protected CaocaoBitmapDescriptor createMarkerIcon(int resId) {
        return CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(resId);
    }

    protected CaocaoMapElementDelegate createElementDelegate() {
        // Any failure returns null, so trail drawing is skipped and ensureElementDelegate retries
        // on the next draw.
        try {
            CaocaoMapElementDelegate cmp = mapFragment.getMapDelegate();
            cmp.setAddAnimationDuration(300);
            // 12 * 1000L sets a translation animation of 12000 ms.
            cmp.setTranslationAnimationDuration(12 * 1000L);
            cmp.setRemoveAnimationEnable(true);
            cmp.setDefaultElementImage(R.mipmap.sdk_sctx_img_car);

            // The trail polyline uses a gray texture and a width of 8 dp converted to pixels.
            CaocaoPolylineOptions options = CCMap.getInstance().createPolylineOption();
            options.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption()
                    .fromResource(R.drawable.sdk_sctx_map_line_gray));
            options.setUseTexture(true);
            options.width(DisplayUtils.dpToPx(8.0F)).visible(true);
            options.visible(true);
            cmp.setPolylineOptions(options);
            return cmp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void ensureElementDelegate() {
        if (elementDelegate == null) {
            elementDelegate = createElementDelegate();
        }
    }

    /**
     * 行程结束
     */
    @Override
    public void setComplete() {
        // Only the walking route is removed; the marker and trail stay until destroy.
        clearRoute();
    }

    @Override
    public void setDrawPassedTrace(boolean drawPassed) {
        this.drawPassedTrace = drawPassed;
    }

    /**
     * 代驾中
     */
    @Override
    public void setDriving(long remainMillis) {
        // The guard makes repeated calls in the driving state do nothing. On the first call the
        // walking route is cleared, and planRoute draws no new one from state 3.
        if (this.orderState != 3) {
            this.orderState = 3;
            mapFragment.getMap().setInfoWindowAdapter(infoWindowAdapter);
            orderPanel.updateOrderState(orderState);
            this.update();
            zoomIfNeeded();
            clearRoute();
        }
    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        this.padLeft = left;
        this.padTop = top;
        this.padRight = right;
        this.padBottom = bottom;
    }

    /**
     * 接驾中
     */
    @Override
    public void setPickUp() {
        if (this.orderState != 1) {
            this.orderState = 1;
            mapFragment.getMap().setInfoWindowAdapter(infoWindowAdapter);
            orderPanel.updateOrderState(orderState);
            this.update();
            zoomIfNeeded();
        }
    }

    /**
     * 等待中
     *
     * @param waitMillis 等待时长
     */
    @Override
    public void setWaiting(long waitMillis) {
        // waitMillis reaches the panel only on the change into state 2; later calls while already
        // waiting change nothing.
        if (this.orderState != 2) {
            this.orderState = 2;
            mapFragment.getMap().setInfoWindowAdapter(infoWindowAdapter);
            orderPanel.updateOrderState(orderState);
            orderPanel.updateWaitTime(waitMillis);
            this.update();
            zoomIfNeeded();
        }
    }

    private void zoomIfNeeded() {
        // Zooming is skipped when the trip config is not enabled.
        if (!tripData.isEnabled()) return;
        this.zoomToSpan();
    }

    protected void refreshDriveRoute() {
        // Runs only while picking up with a known marker. A position whose latitude or longitude
        // is exactly 0 counts as not yet located and skips the query.
        if (driverMarker != null && this.orderState == 1) {
            CaocaoLatLng start = driverMarker.getPosition();
            if (start != null && start.getLat() != 0 && start.getLng() != 0 && locator.getStartPoint() != null) {
                CaocaoLatLng end = new CaocaoLatLng(locator.getStartPoint().getLat(), locator.getStartPoint().getLng());
                CaocaoSearchManager searchManager = CCSearch.getInstance().createSearchManager();
                CaocaoDriveRouteQuery query = new CaocaoDriveRouteQuery(start, end);
                // Route runs from the driver's marker to the pickup start point; the 5 is passed
                // through to the search manager as is.
                searchManager.calculateDriveRoute(context, query, 5, new CaocaoRouteListener() {
                    @Override
                    public void onWalkRouteSearched(final CaocaoWalkRoutePath path, int i) {
                    }

                    @Override
                    public void onDriveRouteSearched(final CaocaoDriveRoutePath path, int i) {
                        // Checked again because the search finishes later: a state change, a hide
                        // or destroy in the meantime discards the result.
                        if (orderState == 1 && visible && path != null && driverMarker != null) {
                            orderPanel.updateTimeAndMileage(path.getDuration(), path.getDistance());
                            driverMarker.showInfoWindow();
                            if (tripData.getProgressCallback() != null) {
                                // The progress callback runs on the main looper, while the panel
                                // update just above runs directly in this search callback.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        tripData.getProgressCallback().onTimeAndMileage(path.getDuration(), path.getDistance());
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void update() {
        // The driver location is drawn as a one-point trail on every update. In state 3 the full
        // trip track is drawn after it, so the marker update and zoom check run twice.
        this.drawDriverLocation();
        if (this.orderState == 3) {
            this.drawTripTrack();
        }
        orderPanel.update();
    }

    protected void drawTripTrack() {
        if (tripData.getEventListener() != null) {
            List<CaocaoLatLng> trace = tripData.getEventListener().getTripTrack();
            // A null or empty track draws nothing and leaves the single-point marker in place.
            if (trace != null && trace.size() > 0) {
                drawTrail(trace);
            }
        }
    }

    public void drawTrail(List<CaocaoLatLng> trace) {
        ensureElementDelegate();
        if (elementDelegate != null) {
            List<CaocaoMapElement> elements = new ArrayList<>();
            for (int i = 0; i < trace.size(); i++) {
                CaocaoLatLng item = trace.get(i);
                // Each point becomes a map element carrying the address remark. Only the last
                // point gets iconUrl; for example, a 3-point trace sets it on index 2 alone.
                CaocaoMapElement element = new CaocaoMapElement(locator.getRemark(), item.lat, item.lng);
                elements.add(element);
                if (!TextUtils.isEmpty(iconUrl) && i == trace.size() - 1) {
                    element.setIconUrl(iconUrl);
                }
            }
            // The delegate returns the marker it animates, which replaces driverMarker; 800 is
            // passed through unchanged.
            driverMarker = elementDelegate.updateTargetTrail(elements, drawPassedTrace, tripData.isRouteVisible(), 800);
            if (driverMarker != null) {
                driverMarker.setVisible(true);
                driverMarker.setZIndex(60001.0F);
            }
            // Without an iconUrl the marker falls back to the configured car icon resource.
            if (driverMarker != null && TextUtils.isEmpty(iconUrl)) {
                driverMarker.setIcon(createMarkerIcon(tripData.getCarIcon()));
            }
        }
        if (tripData.isEnabled()) {
            this.zoomToSpan();
        }
        // Runs after every trail draw but only acts in state 1.
        refreshDriveRoute();
    }

    protected void drawDriverLocation() {
        if (tripData.getEventListener() != null) {
            CaocaoLatLng driver = tripData.getEventListener().getDriverLocation();
            if (driver != null) {
                List<CaocaoLatLng> points = new ArrayList<CaocaoLatLng>(1);
                points.add(driver);
                drawTrail(points);
            }
        }
    }

    @Override
    public void zoomToSpan() {
        List<CaocaoLatLng> points = new ArrayList<>();
        // The marker's on-map position is preferred over the listener's reported location; with
        // neither, the bounds rest on the target point alone.
        if (driverMarker != null && driverMarker.getPosition() != null) {
            points.add(driverMarker.getPosition());
        } else if (tripData.getEventListener() != null && tripData.getEventListener().getDriverLocation() != null) {
            points.add(tripData.getEventListener().getDriverLocation());
        }

        // In state 3 the target is the drop-off point when known; otherwise it is the pickup start
        // point, which must then be non-null. For example, state 1 with a marker fits driver plus
        // pickup, and state 3 with no end point also fits driver plus pickup.
        if (this.orderState == 3 && locator.getEndPoint() != null) {
            points.add(new CaocaoLatLng(locator.getEndPoint().getLat(), locator.getEndPoint().getLng()));
        } else {
            points.add(new CaocaoLatLng(locator.getStartPoint().getLat(), locator.getStartPoint().getLng()));
        }

        // Padding is passed in left, right, top, bottom order.
        CaocaoCameraUpdate update = new ACameraUpdateFactory().newLatLngBoundsRect(MapOverlayUtils.buildBounds(points), padLeft, padRight, padTop, padBottom);
        mapFragment.getMap().animateCamera(update);
    }

    @Override
    public void planRoute(final CaocaoLatLng destination) {
        // No walking route is planned once the state is 3 or 4.
        if (orderState == 3 || orderState == 4) {
            return;
        }

        final CaocaoLatLng startPoint = new CaocaoLatLng(locator.getStartPoint().getLat(), locator.getStartPoint().getLng());
        // The walk query runs from the given destination to the pickup start point.
        final CaocaoWalkRouteQuery query = new CaocaoWalkRouteQuery(destination, startPoint);
        CCSearch.getInstance().createSearchManager().calculateWalkRoute(context, query, new CaocaoRouteListener() {
            @Override
            public void onWalkRouteSearched(final CaocaoWalkRoutePath path, int i) {
                // Results are dropped if the layer was hidden or the state moved to 3 or 4
                // meanwhile; the old route is cleared before a new one is drawn.
                if (!visible || orderState == 3 || orderState == 4) return;
                if (routeOverlay != null) {
                    routeOverlay.clear();
                }
                // Result code 1000 with a path draws the walked steps. Any other outcome draws a
                // straight segment between the two points with the same walk-line icon.
                if (i == 1000 && path != null) {
                    List<CaocaoWalkStep> steps = path.getSteps();
                    routeOverlay = new RoutePolylineDrawer(steps, mapFragment.getMap());
                    routeOverlay.drawRoute(tripData.getWalkLineIcon());
                } else {
                    routeOverlay = new RoutePolylineDrawer(null, mapFragment.getMap());
                    routeOverlay.drawSegment(destination, startPoint, tripData.getWalkLineIcon());
                }
            }

            @Override
            public void onDriveRouteSearched(final CaocaoDriveRoutePath path, int i) {

            }
        });
    }
}
