/*
 * Shows a ride on the map for the passenger: the route manager draws the car, the route and the
 * traffic lines, a walking line leads to the pickup point, and an info panel shows the remaining
 * time and distance. `init` builds every shared part (config, info panel, route manager,
 * main-thread handler, icon loader), so it must run before any other method. After that, the
 * manager's callbacks feed `routeCallback`, which updates the panel, records tracking events and
 * forwards results to the config hooks on the main thread. The order-state setters (pickup 1,
 * waiting 2, driving 3, complete 4) push the state to the manager and the panel. The state also
 * gates the walking line and the one-time auto-zoom per state.
 */
package belvivo.sdk.sctx.behavior;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;
import belvivo.sdk.map.adapter.sctx.CaocaoSCTXManager;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverPositionCallback;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerRouteCallback;
import belvivo.sdk.map.adapter.sctx.model.CaocaoOrderProperty;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoRouteOverlayOptions;
import belvivo.sdk.map.adapter.sctx.model.CaocaoUserInfo;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkStep;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.sctx.CCSCTX;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.sctx.OrderInfo2;
import belvivo.sdk.sctx.R;
import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.route.component.SctxHost;
import belvivo.sdk.sctx.route.plan.NavigationMapView;
import belvivo.sdk.sctx.route.plan.RoutePlanner;
import belvivo.sdk.sctx.infowindow.InfoWindow;
import belvivo.sdk.sctx.utils.DisplayUtils;
import belvivo.sdk.sctx.utils.InfoWindowFactory;
import belvivo.sdk.sctx.utils.MarkerIconLoader;
import belvivo.sdk.sctx.utils.RoutePolylineDrawer;
import belvivo.sdk.track.TrackUtil2;

import com.amap.sctx.RouteOverlayOptions;

import java.util.HashMap;
import java.util.List;

/**
 * 高德地图（司乘同显）
 */
public class GaodeBehavior implements SctxHost, NavigationMapView, RoutePlanner {

    /**
     * Map taken from the host's map fragment in `init`; the route manager and walking line draw on
     * it.
     */
    public CaocaoMap map;
    /**
     * Built once in `init` by `createRouteManager`; most methods dereference it without a null
     * check.
     */
    public CaocaoPassengerRouteManager routeManager;
    /**
     * Set true in `init` and false in `destroy`. Walk-route results that arrive while it is false
     * are dropped.
     */
    private boolean visible;
    /**
     * Holds the current walking line so the next search result, `clearRoute` or `setVisible` can
     * act on it; null until the first walk search returns.
     */
    private RoutePolylineDrawer walkRouteHelper;
    public Context context;
    private boolean isTestEnv;
    public OrderInfo2 orderInfo;
    /**
     * Last remaining seconds from `onRouteStatusChange`, before any title conversion;
     * `getElapsedMillis` returns it.
     */
    private long remainingTime;
    /**
     * Last remaining distance from `onRouteStatusChange`, before any title conversion;
     * `getMapZoom` returns it.
     */
    private float remainingDistance;
    public SctxConfig config;
    /**
     * The four margins keep the last values given to `setNavigationLineMargin` so
     * `setVisible(true)` can apply them again.
     */
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    /**
     * Order state: 0 until a setter runs, then 1 to 4. The setters change it, and `planRoute` and
     * the auto-zoom bit read it.
     */
    private int orderState;
    public InfoWindow infoPanel;
    public MarkerIconLoader iconLoader;
    /**
     * Main-looper handler created in `init`; UI work from the callbacks and the delayed zoom run
     * through it.
     */
    private Handler handler;
    public String carIconUrl;
    /**
     * Bit set with one bit per order state, marking states that have already auto-zoomed once; bit
     * n is 1 << n.
     */
    private int autoZoomFlags;

    /**
     * 司乘同显回调
     */
    protected CaocaoPassengerRouteCallback routeCallback = new CaocaoPassengerRouteCallback() {

        // Branches on the result code: code 0 goes to onStart, every non-zero code to onError, and
        // 1002 also to onFinish, so 1002 reaches both onError and onFinish. Each branch records an
        // event; 2003 also refreshes the marker provider.
        @Override
        public void onError(final int i, final String s) {
            Logger2.info("GaodeBehavior", "司乘同显回调 code = " + i + ", message = " + s);

            //每个订单状态下首次收到 0 或 1002 时自动缩放一次
            int bit = 1 << orderState;
            // Example: in state 3 the bit is 8. With flags 0b0010, a code 0 sets flags to 0b1010
            // and schedules a zoom; a later 1002 in state 3 finds bit 8 set and skips the zoom.
            if ((i == 0 || i == 1002) && (autoZoomFlags & bit) == 0) {
                autoZoomFlags |= bit;
                Logger2.info("GaodeBehavior", "状态变更触发自动缩放 " + orderState);
                scheduleZoomToSpan();
            }

            if (i == 0) {
                HashMap<String, String> paramsErr = new HashMap<>();
                paramsErr.put("message", s);
                paramsErr.put("code", String.valueOf(i));
                trackOrderEvent("F000079", paramsErr);
                if (config.getRouteStyle() != null) {
                    // Hook calls are posted to the main looper so the provider runs on the UI
                    // thread whatever thread the callback came in on.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again inside the runnable because the provider may be gone
                            // by the time the post runs.
                            if (config.getRouteStyle() != null) {
                                config.getRouteStyle().onStart();
                            }
                        }
                    });

                }
            } else {
                HashMap<String, String> paramsErr = new HashMap<>();
                paramsErr.put("message", s);
                paramsErr.put("code", String.valueOf(i));
                trackOrderEvent("F000080", paramsErr);
                if (config.getRouteStyle() != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (config.getRouteStyle() != null) {
                                config.getRouteStyle().onError(i, s);
                            }
                        }
                    });

                }
            }
            // Separate from the 0 / non-zero split above, so a 1002 also passes through the else
            // branch there.
            if (i == 1002) {
                HashMap<String, String> paramsAxis = new HashMap<>();
                paramsAxis.put("message", s);
                paramsAxis.put("code", String.valueOf(i));
                trackOrderEvent("F000077", paramsAxis);

                if (config.getRouteStyle() != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (config.getRouteStyle() != null) {
                                config.getRouteStyle().onFinish();
                            }
                        }
                    });

                }
            } else if (i == 1003) {
                HashMap<String, String> paramsTrack = new HashMap<>();
                paramsTrack.put("message", s);
                paramsTrack.put("code", String.valueOf(i));
                trackOrderEvent("F000078", paramsTrack);
            }
            // Code 2003 causes no tracking event, only a marker-provider refresh on the main
            // thread.
            if (i == 2003) {
                if (config.getMarkerProvider() != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (config.getMarkerProvider() != null) {
                                config.getMarkerProvider().refresh();
                            }
                        }
                    });
                }
            }
        }

        // Forwarded directly on the calling thread, without the handler post the other branches
        // use.
        @Override
        public void onDriverPositionChange(CaocaoLatLng caocaoLatLng) {
            if (config.getPriceProvider() != null) {
                config.getPriceProvider().onDriverPositionChange(caocaoLatLng);
            }
        }

        @Override
        public void onRouteStatusChange(int index, float speed, long second, float distance, long remainSecond) {
            // The stored values and the panel are updated on the main thread, so readers of the
            // two fields on that thread see them in the order the updates arrive.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Raw values are stored first; the converted copies in t and d go only to the
                    // panel.
                    remainingTime = remainSecond;
                    remainingDistance = distance;
                    long t = remainSecond;
                    float d = distance;
                    if (config.getTitleProvider() != null) {
                        t = config.getTitleProvider().convertTime(t);
                        d = config.getTitleProvider().convertDistance(d);
                    }
                    infoPanel.updateTimeAndMileage(t, d);
                    // The progress callback gets the raw values, and the progress event is
                    // recorded only when such a callback is set.
                    if (config.getProgressCallback() != null) {
                        config.getProgressCallback().onTimeAndMileage(remainSecond, distance);

                        //埋点
                        HashMap<String, String> paramsProgress = new HashMap<>();
                        paramsProgress.put("time", String.valueOf(remainSecond));
                        paramsProgress.put("distance", String.valueOf(distance));
                        trackOrderEvent("F000113", paramsProgress);
                    }
                }
            });
        }
    };
    /**
     * One shared instance, so `removeCallbacks` in `scheduleZoomToSpan` and `destroy` can cancel a
     * pending zoom.
     */
    private final Runnable zoomRunnable = new Runnable() {
        @Override
        public void run() {
            zoomToSpan();
        }
    };

    /**
     * 司机位置获取，会调用 config 的 DriverInfoListener
     */
    protected CaocaoDriverPositionCallback driverPositionCallback = new CaocaoDriverPositionCallback() {

        // Asked by the route manager for the driver's location; returns null when the config has
        // no listener.
        @Override
        public CaocaoLatLng getDriverPosition() {
            final belvivo.sdk.sctx.driver.OrderInfo2 driverInfo = config.getEventListener();
            CaocaoLatLng position = null;
            if (driverInfo != null) {
                position = driverInfo.getDriverLocation();
            }
            return position;
        }
    };

    /**
     * Adds an "orderNo" entry to the caller's map, taken from `orderInfo.getStartAddress()` or ""
     * when `orderInfo` is null, then sends the event.
     */
    private void trackOrderEvent(String eventId, HashMap<String, String> params) {
        params.put("orderNo", orderInfo != null ? orderInfo.getStartAddress() : "");
        TrackUtil2.trackEvent(eventId, null, params);
    }

    /**
     * Debounces the zoom: a pending run is removed before a new one is posted, so several calls
     * within 300 ms cause one zoom. Nothing is scheduled while `config.isEnabled()` is false.
     */
    private void scheduleZoomToSpan() {
        if (config.isEnabled()) {
            handler.removeCallbacks(zoomRunnable);
            handler.postDelayed(zoomRunnable, 300);
        }
    }

    /**
     * Loads the bitmap asynchronously and applies it to the car marker only if that marker exists
     * when the bitmap arrives. `setVisible(true)` calls this again.
     */
    public void loadCarIcon() {
        if (!TextUtils.isEmpty(carIconUrl) && iconLoader != null) {
            iconLoader.scheduleBitmap(context, carIconUrl, new MarkerIconLoader.BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    if (routeManager != null && routeManager.getCarMarker() != null) {
                        final CaocaoBitmapDescriptorFactory descriptorOption = CCMap.getInstance().createBitmapDescriptorFactoryOption();
                        routeManager.getCarMarker().setIcon(descriptorOption.fromBitmap(bitmap));
                    }
                }
            });
        }
    }

    /**
     * Searches a walking route from the given location to the order's start point. The search is
     * skipped in the driving (3) and complete (4) states.
     */
    @Override
    public void planRoute(final CaocaoLatLng location) {
        //行程中或已完成时不画步行线
        if (orderState == 3 || orderState == 4) {
            return;
        }
        //起点
        CaocaoLatLng startPoint = location;
        //终点
        CaocaoLatLng endPoint = new CaocaoLatLng(orderInfo.getStartPoint().getLatitude(), orderInfo.getStartPoint().getLongitude());
        CaocaoWalkRouteQuery walkRouteQuery = new CaocaoWalkRouteQuery(startPoint, endPoint);
        // The result arrives later, so the listener checks visibility and state again before
        // drawing.
        CCSearch.getInstance().createSearchManager().calculateWalkRoute(context, walkRouteQuery, new CaocaoRouteListener() {
            @Override
            public void onWalkRouteSearched(CaocaoWalkRoutePath path, int i) {
                if (visible && orderState != 3 && orderState != 4) {
                    // The previous line is cleared before any redraw, so only one walking line
                    // stays on the map.
                    if (walkRouteHelper != null) {
                        walkRouteHelper.clear();
                    }
                    // With result code 1000 and a path, the route is drawn step by step; any other
                    // outcome draws a straight segment from the location to the start point.
                    if (i == 1000 && path != null) {
                        List<CaocaoWalkStep> steps = path.getSteps();
                        walkRouteHelper = new RoutePolylineDrawer(steps, map);
                        walkRouteHelper.drawRoute(config.getWalkLineIcon());
                    } else {
                        walkRouteHelper = new RoutePolylineDrawer(null, map);
                        walkRouteHelper.drawSegment(location, endPoint, config.getWalkLineIcon());
                    }
                }
            }

            @Override
            public void onDriveRouteSearched(CaocaoDriveRoutePath caocaoDriveRoutePath, int i) {

            }
        });
    }

    @Override
    public InfoWindow getInfoWindow2() {
        return infoPanel;
    }

    /**
     * Sets `visible` first so walk-route results still in flight draw nothing, then cancels the
     * pending zoom and releases the manager, the panel and the walking line.
     */
    @Override
    public void destroy() {
        visible = false;
        handler.removeCallbacks(zoomRunnable);
        routeManager.destroy();
        infoPanel.destroy();
        clearRoute();
    }

    @Override
    public CaocaoPassengerRouteManager getPassengerRouteManager() {
        return routeManager;
    }

    @Override
    public void zoomToSpan() {
        // The zoom is skipped until the car marker has a position.
        if (routeManager != null && routeManager.getCarMarker() != null && routeManager.getCarMarker().getPosition() != null) {
            routeManager.zoomToSpan();
            Logger2.info("GaodeBehavior", "调用zoomToSpan()");
        }
    }

    @Override
    public long getElapsedMillis() {
        return remainingTime;
    }

    @Override
    public void refreshView() {
        if (routeManager != null && routeManager.getCarMarker() != null) {
            routeManager.getCarMarker().showInfoWindow();
        }
    }

    @Override
    public CaocaoBasePointOverlay getCarMarker() {
        if (routeManager != null && routeManager.getCarMarker() != null) {
            return routeManager.getCarMarker();
        }
        return null;
    }

    /**
     * Stores the value as the car icon URL and reloads the car marker's icon from it.
     */
    @Override
    public void setStatusText(String markerUrl) {
        carIconUrl = markerUrl;
        loadCarIcon();
    }

    /**
     * Order matters: context, map, order info, config and panel must be set before
     * `createRouteManager`, because it and the overlay options read all of them.
     */
    @Override
    public void init(SctxManager fragment) {
        visible = true;
        isTestEnv = fragment.isLogEnabled();
        context = fragment.getContext();
        map = fragment.getMapFragment().getMap();
        orderInfo = fragment.getAddressDisplay();
        config = fragment.getProvider();
        infoPanel = config.getNavigator();
        routeManager = createRouteManager();
        // The panel gets this object as its host along with the context and config.
        infoPanel.init(context, this, config);
        handler = new Handler(Looper.getMainLooper());
        iconLoader = new MarkerIconLoader();
    }

    @Override
    public void clearRoute() {
        if (walkRouteHelper != null) {
            walkRouteHelper.clear();
        }
    }

    @Override
    public float getMapZoom() {
        return remainingDistance;
    }

    /**
     * The route style hook is told about state 4 on every call; the manager, panel and walking
     * line change only on the first move into state 4.
     */
    @Override
    public void setComplete() {
        if (config.getRouteStyle() != null) {
            config.getRouteStyle().onStateChanged(4);
        }
        if (orderState != 4) {
            orderState = 4;
            routeManager.setOrderState(orderState);
            infoPanel.updateOrderState(orderState);
            clearRoute();
        }

    }

    @Override
    public void setDrawPassedTrace(boolean b) {
        routeManager.setDrawPassedTrace(b);
    }

    /**
     * Like the other setters, it notifies the route style every time but acts only when the state
     * changes. The service start time is passed before the state, and the walking line is cleared
     * because `planRoute` no longer draws in this state.
     */
    @Override
    public void setDriving(long time) {
        if (config.getRouteStyle() != null) {
            config.getRouteStyle().onStateChanged(3);
        }
        if (orderState != 3) {
            orderState = 3;
            routeManager.setServiceStartTime(time);
            routeManager.setOrderState(orderState);
            infoPanel.updateOrderState(orderState);
            clearRoute();

            HashMap<String, String> params = new HashMap<>();
            params.put("status", String.valueOf(orderState));
            trackOrderEvent("F000076", params);
        }

    }

    /**
     * The manager receives the values in the order left, right, top, bottom, which differs from
     * this method's parameter order.
     */
    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        routeManager.setNavigationLineMargin(left, right, top, bottom);
        scheduleZoomToSpan();
    }

    @Override
    public void setPickUp() {
        if (config.getRouteStyle() != null) {
            config.getRouteStyle().onStateChanged(1);
        }
        if (orderState != 1) {
            orderState = 1;
            routeManager.setOrderState(orderState);
            infoPanel.updateOrderState(orderState);

            HashMap<String, String> params = new HashMap<>();
            params.put("status", String.valueOf(orderState));
            trackOrderEvent("F000076", params);
        }
    }

    /**
     * Hiding detaches the route overlay by setting its map to null; showing attaches it again,
     * reloads the car icon, reapplies saved margins and schedules a zoom.
     */
    @Override
    public void setVisible(boolean isVisible) {
        visible = isVisible;
        if (isVisible) {
            routeManager.setMap(map);
            loadCarIcon();
            // A bottom margin of 0 is read as "never set", so the margins from
            // `createRouteManager` stay in force.
            if (marginBottom != 0) {
                routeManager.setNavigationLineMargin(marginLeft, marginRight, marginTop, marginBottom);
            }
            scheduleZoomToSpan();

            // The start and end markers are made non-clickable each time the overlay is shown.
            if (routeManager.getStartPointMarker() != null) {
                routeManager.getStartPointMarker().setClickable(false);
            }
            if (routeManager.getEndPointMarker() != null) {
                routeManager.getEndPointMarker().setClickable(false);
            }
        } else {
            routeManager.setMap(null);
        }
        infoPanel.setVisible(isVisible);
        if (walkRouteHelper != null) {
            walkRouteHelper.setVisible(isVisible);
        }
    }

    /**
     * On a change into state 2, the panel also gets the wait time; repeated calls only notify the
     * route style.
     */
    @Override
    public void setWaiting(long time) {
        if (config.getRouteStyle() != null) {
            config.getRouteStyle().onStateChanged(2);
        }
        if (orderState != 2) {
            orderState = 2;
            routeManager.setOrderState(orderState);
            infoPanel.updateOrderState(orderState);
            infoPanel.updateWaitTime(time);

            HashMap<String, String> params = new HashMap<>();
            params.put("status", String.valueOf(orderState));
            trackOrderEvent("F000076", params);
        }
    }

    /**
     * Builds the route manager from the order's start and optional end point, falling back to the
     * titles "起点" and "终点" when an address is empty.
     */
    protected CaocaoPassengerRouteManager createRouteManager() {
        final CaocaoSCTXManager caocaoSCTXManager = CCSCTX.getInstance().createCaocaoSCTXManager();
        final CaocaoPassengerRouteManager routeManager = caocaoSCTXManager.createPassengerRouteManager(context, map, createRouteOverlayOptions(caocaoSCTXManager));
        final CaocaoLatLng startPoint = new CaocaoLatLng(orderInfo.getStartPoint().getLatitude(), orderInfo.getStartPoint().getLongitude());
        final CaocaoLatLng endPoint = orderInfo.getEndPoint() != null ? new CaocaoLatLng(orderInfo.getEndPoint().getLatitude(), orderInfo.getEndPoint().getLongitude()) : null;
        String startTitle = orderInfo.getStartPoint().getAddress();
        String endTitle = orderInfo.getEndPoint() != null ? orderInfo.getEndPoint().getAddress() : "";
        if (TextUtils.isEmpty(startTitle)) {
            startTitle = "起点";
        }
        if (TextUtils.isEmpty(endTitle)) {
            endTitle = "终点";
        }
        // Cancelled orders use order type 1 with user info, whose end point is set only when present.
        // All other orders use type 0 with only the start address.
        CaocaoOrderProperty orderProperty = orderInfo.isCancelled() ? createRideOrderProperty() : createSimpleOrderProperty();
        routeManager.setOrderProperty(orderProperty, startPoint, endPoint, startTitle, endTitle);

        // The arguments are left, right, top, bottom: 100 dp on three sides and 150 dp at the
        // bottom.
        routeManager.setNavigationLineMargin(
                DisplayUtils.dpToPx(100f),
                DisplayUtils.dpToPx(100f),
                DisplayUtils.dpToPx(100f),
                DisplayUtils.dpToPx(150f));
        routeManager.setPassengerOverlayRouteCallback(routeCallback);
        // Auto-zoom follows `config.isEnabled()`, which `update` reapplies later.
        routeManager.setAutoZoomToSpanEnable(config.isEnabled());
        // The track refresh interval is 5 * 1000 = 5000 ms.
        routeManager.setRefreshTrackInterval(5 * 1000);
        routeManager.setForceZoomToSpanWhenRouteUpdate(false);
        routeManager.setDriverPositionCallback(driverPositionCallback);
        // The manager's own walking line is turned off; `planRoute` draws the walking line itself.
        routeManager.setWalkRouteLineEnable(false);
        routeManager.setDownmodeTryLimit(2);
        return routeManager;
    }

    /**
     * Refreshes the panel and copies the current enabled flag to the manager's auto-zoom.
     */
    @Override
    public void update() {
        infoPanel.update();
        if (routeManager != null) {
            routeManager.setAutoZoomToSpanEnable(config.isEnabled());
        }
    }

    protected CaocaoBitmapDescriptor createIcon(int drawable) {
        CaocaoBitmapDescriptorFactory descriptorOption = CCMap.getInstance().createBitmapDescriptorFactoryOption();
        CaocaoBitmapDescriptor descriptor = descriptorOption.fromResource(drawable);
        return descriptor;
    }

    /**
     * Cancelled orders get type 1: the user info holds both points when the end point exists, the
     * user id comes from `getStartAddress()`, and the order id comes from `getEndAddress()`.
     */
    protected CaocaoOrderProperty createRideOrderProperty() {
        CaocaoUserInfo userInfo = new CaocaoUserInfo();
        userInfo.setStartPoint(new CaocaoLatLng(orderInfo.getStartPoint().getLatitude(), orderInfo.getStartPoint().getLongitude()));
        if (orderInfo.getEndPoint() != null) {
            userInfo.setEndPoint(new CaocaoLatLng(orderInfo.getEndPoint().getLatitude(), orderInfo.getEndPoint().getLongitude()));
        }
        userInfo.setUserId(String.valueOf(orderInfo.getStartAddress()));
        CaocaoOrderProperty orderProperty = new CaocaoOrderProperty(1, String.valueOf(orderInfo.getEndAddress()), userInfo);
        orderProperty.setServiceId(getServiceId());
        return orderProperty;
    }

    /**
     * Type 0 carries only the start address as the order id.
     */
    protected CaocaoOrderProperty createSimpleOrderProperty() {
        CaocaoOrderProperty orderProperty = new CaocaoOrderProperty(0, String.valueOf(orderInfo.getStartAddress()));
        orderProperty.setServiceId(getServiceId());
        return orderProperty;
    }

    /**
     * Uses the config's order id; when it is null or empty, it falls back to a constant chosen by
     * `isTestEnv`.
     */
    protected String getServiceId() {
        String serviceId = config.getOrderId();
        if (TextUtils.isEmpty(serviceId)) {
            if (isTestEnv) {
                serviceId = "<TEST_SERVICE_ID>";
            } else {
                serviceId = "<SERVICE_ID>";
            }
        }
        return serviceId;
    }

    /**
     * Line resources are set first, then the config's trip view may change or replace the options.
     * The point icons, car icon, info window and animation distance come after that, so they
     * override whatever the trip view set for them.
     */
    public CaocaoRouteOverlayOptions createRouteOverlayOptions(final CaocaoSCTXManager caocaoSCTXManager) {
        CaocaoRouteOverlayOptions option = caocaoSCTXManager.createRouteOverlayOptions();
        // Auto zoom-to-span never zooms in past level 18.
        option.maxZoomLevelForAutoZoomToSpan(18f);
        //设置轨迹线宽度
        option.routeLineWidth(DisplayUtils.dpToPx(45f));
        //默认路线 icon
        option.defaultRouteRes(createIcon(R.drawable.sdk_sctx_map_line_green));
        //灰色路线 icon
        option.passedTraceRes(createIcon(R.drawable.sdk_sctx_map_line_gray));
        //畅通路线 icon
        option.smoothTrafficRes(createIcon(R.drawable.sdk_sctx_map_line_green));
        //缓行路线 icon
        option.slowTrafficRes(createIcon(R.drawable.sdk_sctx_map_line_yellow));
        //拥堵路线 icon
        option.jamTrafficRes(createIcon(R.drawable.sdk_sctx_map_line_orange));
        //堵塞路线 icon
        option.veryJamTrafficRes(createIcon(R.drawable.sdk_sctx_map_line_red));
        //未知路况路线 icon
        option.unknownTrafficRes(createIcon(R.drawable.sdk_sctx_map_line_blue));
        //步行 icon
        option.walkRouteRes(createIcon(R.drawable.sdk_sctx_map_line_walk));

        //不展示途经点
        option.setWayPointVisible(false);

        option.smoothTrafficUnSelectRes(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_green_notslected));
        option.slowTrafficUnSelectRes(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_yellow_notslected));
        option.jamTrafficUnSelectRes(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_orange_notslected));
        option.veryJamTrafficUnSelectRes(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_red_notslected));
        option.unknownTrafficUnSelectRes(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_blue_notslected));

        if (config.getTripView() != null) {
            option = config.getTripView().modifyOptions(option);
        }

        // The start, end and waypoint markers all use the same drawable.
        CaocaoBitmapDescriptorFactory startFactory = CCMap.getInstance().createBitmapDescriptorFactoryOption();
        CaocaoBitmapDescriptor startDescriptor = startFactory.fromResource(R.drawable.sdk_sctx_map_icon_loction_none);
        option.endPointIcon(startDescriptor);
        option.startPointIcon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_icon_loction_none));
        option.setNormalWayPointDescriptor(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_icon_loction_none));

        //小车图标
        option.carIcon(createIcon(config.getCarIcon()));
        //司乘同显信息窗口
        option.infoWindowAdapter(InfoWindowFactory.createInfoWindowAdapter(infoPanel, context));

        //设置忽略小车动画的距离
        option.ignoreCarAnimationDistance(400);
        // Only when the wrapped object is the AMap library's `RouteOverlayOptions` does
        // `config.isShowLabel()` get passed to `setPassengerLocationCalcMapZoom`.
        if (option.getReal() instanceof RouteOverlayOptions) {
            ((RouteOverlayOptions) option.getReal()).setPassengerLocationCalcMapZoom(config.isShowLabel());
        }
        return option;
    }

    @Override
    public int priority() {
        return 3;
    }

}
