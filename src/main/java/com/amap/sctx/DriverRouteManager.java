/*
 * Runs the driver side of a ride order: setOrderProperty records the order, its pickup and
 * drop-off points and waypoints, and setOrderState moves the order through states 1 to 4, each of
 * which schedules route calculation, redraws and uploads. That work goes out as numbered messages
 * to one background HandlerThread, where postRouteMessage by default replaces any pending message
 * with the same number. The inner NaviListener receives navigation engine events and connection
 * responses, stores results in routeInfo, redraws through overlayController and posts further
 * messages. Location fixes from locationClient and the navigation engine both feed
 * onLocationChange, which throttles position uploads. State such as orderState, orderMode,
 * startPoi, endPoi and the waypoint manager is read and written from the caller's thread, from
 * callbacks and from the handler thread. The synchronized blocks on this guard the passengerInfos
 * rebuild and its readers.
 */
package com.amap.sctx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.amap.api.col._3nslt.aap;
import com.amap.api.col._3nslt.ack;
import com.amap.api.col._3nslt.acl;
import com.amap.api.col._3nslt.acm;
import com.amap.api.col._3nslt.acp;
import com.amap.api.col._3nslt.acs;
import com.amap.api.col._3nslt.act;
import com.amap.api.col._3nslt.acx;
import com.amap.api.col._3nslt.adw;
import com.amap.api.col._3nslt.adz;
import com.amap.api.col._3nslt.afa;
import com.amap.api.col._3nslt.afc;
import com.amap.api.col._3nslt.afd;
import com.amap.api.col._3nslt.us;
import com.amap.api.col._3nslt.ut;
import com.amap.api.col._3nslt.uu;
import com.amap.api.col._3nslt.uv;
import com.amap.api.col._3nslt.uw;
import com.amap.api.col._3nslt.ux;
import com.amap.api.col._3nslt.vt;
import com.amap.api.col._3nslt.vu;
import com.amap.api.col._3nslt.vw;
import com.amap.api.col._3nslt.wj;
import com.amap.api.col._3nslt.wo;
import com.amap.api.col._3nslt.ws;
import com.amap.api.col._3nslt.xe;
import com.amap.api.col._3nslt.xg;
import com.amap.api.col._3nslt.xk;
import com.amap.api.col._3nslt.xl;
import com.amap.api.col._3nslt.xo;
import com.amap.api.col._3nslt.xx;
import com.amap.api.col._3nslt.zc;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.enums.AMapNaviOnlineCarHailingType;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPath;
import com.amap.api.navi.model.NaviPoi;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.amap.sctx.ui.SCTXInfoWindow;
import com.autonavi.amap.mapcore.Inner_3dMap_location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * DriverRouteManager 司机端信息处理中心，用来管理订单信息，跟服务端的通讯管理，以及路线规划。
 **/
public class DriverRouteManager {
    /**
     * Shared instance handed out by getInstance; destroy sets it back to null, so the next
     * getInstance call builds a new manager with new arguments.
     */
    private static DriverRouteManager instance;
    /**
     * Server link created in initComponents, with naviListener registered for its responses and
     * push events; most uses are null-checked because initComponents swallows failures and can
     * leave it unset.
     */
    private vt connection;
    /**
     * Obtained lazily by initLocation and wired to locationListener; stopLocation unregisters the
     * listener, and destroy calls c() on it.
     */
    private acs locationClient;
    /**
     * Draws markers and route lines on map; created lazily by updateOverlayPoints or drawRoutes,
     * and disposed with t() and recreated whenever setMap switches to a different map.
     */
    private act overlayController;
    private Context context;
    private AMap map;
    /**
     * Looper thread for routeHandler, started in initRouteHandler and quit in destroy.
     */
    private HandlerThread routeThread;
    /**
     * Runs the numbered messages posted through postRouteMessage on routeThread; destroy nulls it,
     * after which postRouteMessage silently drops new messages.
     */
    private Handler routeHandler;
    /**
     * One listener object registered with the navigation monitor and the connection, and also used
     * as the default info window adapter.
     */
    private NaviListener naviListener;
    /**
     * Holds the ordered intermediate waypoints; the last entry of a list given to setWayPoints is
     * kept in lastWayPoint rather than added here.
     */
    private acp wayPointManager;
    private acl navigationMonitor;
    private AMapNavi naviEngine;
    private Poi startPoi;
    private Poi endPoi;
    private String orderId;
    /**
     * Snapshot that drawing and uploads read: route coordinates, lights, path id, toll, position,
     * bearing, remaining length and time, trace and relay info, as stored through its setters
     * below; recreated on demand when null.
     */
    private ut routeInfo;
    /**
     * One entry per distinct passenger id, rebuilt by updateWayPoints and trimmed by
     * changeUserStatus; writers and readers hold the lock on this.
     */
    private List<uv> passengerInfos = new ArrayList<uv>();
    /**
     * Remaining route length; taken from whole-path totals in mode 0, from navigation updates, or
     * from the first waypoint in mode 1 via updateCurrentStep.
     */
    private int remainLength;
    private int remainTime;
    /**
     * Base spacing in milliseconds between position uploads; replaced by config.N() when positive,
     * raised to 60000 after ten consecutive upload failures, and clamped to at least 3000 by
     * setDriverPositionUploadInterval.
     */
    private int positionUploadInterval = 10000;
    private int routeRefreshInterval = 2000;
    private LatLng lastLocation;
    /**
     * Starts at 0, and uploadDriverTrack does nothing while it is 0; setOrderState values 1 to 4
     * dispatch to onPickUpState, onDriveState, onTripStartState and onFinishState.
     */
    private int orderState = 0;
    /**
     * Copied from the order object; 1 enables the passenger waypoint flow (setWayPoints and
     * changeUserStatus return early otherwise), 0 routes between startPoi and endPoi.
     */
    private int orderMode = 0;
    private int positionSeq = 0;
    /**
     * Counts consecutive failed responses of type 20002; handleResponse backs the upload interval
     * off when it reaches 10.
     */
    private int consecutiveErrorCount = 0;
    /**
     * Start of the current route, set by refreshRoute until routeStarted becomes true; navigation
     * updates report elapsed time as now minus this value.
     */
    private long routeStartTime = 0;
    /**
     * Time of the last position upload trigger; compared with the current interval in
     * onLocationChange and reset by handleResponse and route focus.
     */
    private long lastUploadTime = 0;
    /**
     * Set only when an upload that carried the route was accepted; spaces route uploads in
     * uploadDriverTrack and scheduleRedraw.
     */
    private long lastTrackUploadTime = 0;
    /**
     * Spacing for raw location uploads in locationListener during state 3.
     */
    private long lastTraceUploadTime = 0;
    /**
     * Set by the arrival callbacks and cleared by drawRoutes; while true, onLocationChange uses
     * the 3000 ms interval and locationListener passes fixes through in states 1 and 3.
     */
    private boolean arrived = false;
    private boolean routeStarted = false;
    /**
     * Cleared each time a new route is drawn so the next upload with now=true includes the route;
     * set once such an upload is accepted.
     */
    private boolean routeUploaded = false;
    private AMap.InfoWindowAdapter infoWindowAdapter = null;
    /**
     * Strategy passed to calculateDriveRoute and pushDriveRouteWithData; a negative value makes
     * calculateRoute skip calculation, and startNavi forwards it only when positive.
     */
    private int pathPlanningStrategy = 10;
    private int wayPointsChanged = 0;
    private int arriveRadius = 200;
    /**
     * Waypoint reported as reached; in mode 1, once the driver is arriveWayPointDistance away from
     * it the route is recalculated, and calculateRoute clears it.
     */
    private uw pendingWayPoint;
    /**
     * First waypoint of the list picked by updateWayPoints right after an order is set; its
     * coordinate replaces startPoi once.
     */
    private uw firstWayPoint;
    /**
     * Final entry of the list given to setWayPoints; its coordinate becomes endPoi, and it
     * receives whole-route or remaining length and time.
     */
    private uw lastWayPoint;
    private int[] routeIds;
    private RouteCallback routeCallback;
    private int naviType = 1;
    /**
     * Gates only the raw location upload in locationListener during state 3; track uploads through
     * message 1001 do not read it.
     */
    private boolean positionUploadEnabled = false;
    /**
     * Cleared by message 1013 when a navigation location arrives and restored by 1014 thirty
     * seconds after the last one, so locationListener fixes are ignored while navigation supplies
     * positions.
     */
    private boolean updateEnabled = true;
    /**
     * In state 2, true routes toward endPoi with TRANSPORT type, and drawRoutes and
     * uploadDriverTrack then leave the remaining values and route content out.
     */
    private boolean routeWhileWaiting = false;
    private com.amap.sctx.a order;
    private LatLng driverPosition;
    /**
     * Set by applyOrder and cleared by updateWayPoints once it has chosen firstWayPoint and moved
     * startPoi to it.
     */
    private boolean orderJustSet = false;
    private boolean allowingClientChooseRoute = false;
    /**
     * True while the callback's onSelectRoute asked to choose a route; refreshRoute skips redraws
     * and navigation does not start until selectRoute clears it.
     */
    private boolean routeSelecting = false;
    /**
     * When positive, loadStartTime returns it instead of the persisted start time.
     */
    private long serviceStartTime = 0;
    /**
     * Timestamp of the last accepted server waypoint update; applyPassengerPoints drops updates
     * that are not newer.
     */
    private long lastWayPointTimestamp = 0;
    private SCTXInfoWindow infoWindow;
    /**
     * Set when a server update moved startPoi or endPoi; a later successful calculateRoute turns
     * it into orderPointsReady.
     */
    private boolean poiChanged = false;
    /**
     * When true, refreshRoute pushes start and end coordinates to the overlay and
     * uploadDriverTrack may attach them to uploads.
     */
    private boolean orderPointsReady = false;
    /**
     * Latest raw fix from locationClient; included in every snapshot built by uploadOrderStatus.
     */
    private LatLng lastPosition = null;
    /**
     * Position at arrival; locationListener measures the distance from it to decide when to
     * recalculate after leaving.
     */
    private LatLng arrivePosition;
    private boolean multipleRouteNaviMode = true;
    private boolean pushConnected = false;
    private String selectedRouteId = null;
    /**
     * Time of the last route redraw; for 60 seconds after it, onLocationChange uploads every 3000
     * ms.
     */
    private long lastRouteUpdateTime;
    /**
     * Timestamp of the last accepted start or end point change; older or equal server updates are
     * ignored.
     */
    private long lastPoiUpdateTime;
    /**
     * Departure distance in metres for a reached waypoint, default 100, clamped to 50 through 1000
     * by its setter.
     */
    private float arriveWayPointDistance = 100.0F;
    private d config;
    private boolean onlineCarHailingPlanEnabled = true;
    /**
     * Set when relay info is applied; the next accepted track upload marks its relay info with s=1
     * and then clears it.
     */
    private boolean relayOrderPending = false;
    /**
     * Set when the server answered a route request; reCalculateRoute then recalculates locally
     * instead of asking the server again.
     */
    private boolean routeFromServer = false;

    /**
     * Receives fixes from locationClient: fixes with accuracy under 50 update the route position,
     * and during state 3 raw fixes are also uploaded at a throttled rate.
     */
    private acs.a locationListener = new acs.a() {
        @Override
        public void a(Inner_3dMap_location location) {
            if (location != null) {
                LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
                lastPosition = position;
                // Nothing is processed before setOrderState moves away from 0, but lastPosition is
                // still recorded for snapshots.
                if (orderState != 0) {
                    if (location.getAccuracy() < 50.0F) {
                        // In states 1 and 3 these fixes move the car only after arrival, since the
                        // navigation location callback also calls onLocationChange; updateEnabled
                        // drops them while navigation locations keep arriving.
                        if (updateEnabled && (orderState != 1 && orderState != 3 || arrived)) {
                            onLocationChange(location.getBearing(), position);
                        }
                        // 到达后离开到达点一定距离时重新算路
                        if (arrived && (orderState == 1 || orderState == 3)
                                && acm.a(position, location.getLocationType(), arrivePosition, 200)) {
                            // postRouteMessage removes any pending 1005 first, so a run of
                            // qualifying fixes within 100 ms collapses into one recalculation.
                            postRouteMessage(1005, 100);
                        }
                    }
                    if (positionUploadEnabled && connection != null && orderState == 3) {
                        // Uses config.O() milliseconds or 5000 when config is null; with fixes
                        // every second and a 5000 interval, roughly every fifth fix is sent.
                        long interval = config != null ? config.O() : 5000L;
                        long current = System.currentTimeMillis();
                        if (current - lastTraceUploadTime >= interval) {
                            connection.a(location);
                            lastTraceUploadTime = current;
                        }
                    }
                }
            }
        }
    };

    /**
     * Keeps the application context rather than the given one, substitutes a default d when config
     * is null, then builds collaborators in initComponents; any failure there is logged and leaves
     * the remaining fields null.
     */
    public DriverRouteManager(Context context, AMap map, d config) {
        if (afa.a) {
            afa.b("DriverRouteManager  init begin");
        }
        this.map = map;
        if (config == null) {
            this.config = new d();
        }
        else {
            this.config = config;
        }
        if (context != null) {
            this.context = context.getApplicationContext();
        }

        try {
            initComponents();
        }
        catch (Throwable th) {
            zc.c(th, getClass().getSimpleName(), "DriverRouteManager");
        }
    }

    /**
     * 获取司机端路线管理类对象示例
     * 
     * @param context  上下文信息对象
     * @param currentMap 地图对象
     * @param config 地图配置参数
     * @return 司机端路线管理类对象
     **/
    public static DriverRouteManager getInstance(Context context, AMap currentMap, d config) {
        // Creates the manager on first call only; later calls return the existing object and
        // ignore their arguments until destroy clears instance.
        if (instance == null) {
            instance = new DriverRouteManager(context, currentMap, config);
        }
        return instance;
    }

    /**
     * 设置订单的相关属性
     *
     * @param orderInfo 订单信息
     **/
    public void setOrderProperty(com.amap.sctx.a orderInfo) throws AMapException {
        // Applies only the order object; startPoi, endPoi and waypoints keep whatever earlier
        // calls left in place.
        applyOrder(orderInfo);
    }

    /**
     * 设置订单的相关属性
     *
     * @param orderInfo 订单信息
     * @param startPoi 上车位置PoI信息
     * @param endPoi 下车位置PoI信息
     * @param wayPinits 途经点PoI列表
     **/
    public void setOrderProperty(com.amap.sctx.a orderInfo, Poi startPoi, Poi endPoi, List<Poi> wayPinits)
            throws AMapException {
        // A null startPoi is rejected, as is one with neither a coordinate nor a poi id; a null
        // endPoi is accepted and simply stored.
        if (startPoi == null || startPoi.getCoordinate() == null && TextUtils.isEmpty(startPoi.getPoiId())) {
            throw new AMapException("上车点参数有误！");
        }
        this.startPoi = startPoi;
        this.endPoi = endPoi;

        // Waypoints are replaced before applyOrder because its type-0 snapshot reads the waypoint
        // list from wayPointManager.
        if (wayPointManager != null) {
            wayPointsChanged = 1;
            wayPointManager.a(wayPinits);
        }
        applyOrder(orderInfo);
    }

    /**
     * 设置订单的相关属性
     *
     * @param orderInfo 订单信息
     * @param startLalng 上车位置经纬度信息
     * @param endLalng 下车位置经纬度信息
     * @param wayPils 途经点经纬度列表
     **/
    public void setOrderProperty(com.amap.sctx.a orderInfo, LatLng startLalng, LatLng endLalng, List<LatLng> wayPils)
            throws AMapException {
        // Unlike the Poi overload, a null order is rejected here before anything is changed; a
        // null end point leaves the earlier endPoi in place.
        if (orderInfo == null || startLalng == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        this.startPoi = new Poi(null, startLalng, null);

        if (endLalng != null) {
            this.endPoi = new Poi(null, endLalng, null);
        }

        if (wayPointManager != null) {
            wayPointsChanged = 1;
            wayPointManager.b(wayPils);
        }
        applyOrder(orderInfo);
    }

    /**
     * 设置订单的相关属性
     * 
     * @param orderInfo 订单信息
     * @param startLalng 上车位置经纬度信息
     * @param endLalng 下车位置经纬度信息
     **/
    public void setOrderProperty(com.amap.sctx.a orderInfo, LatLng startLalng, LatLng endLalng)
            throws AMapException {
        if (orderInfo == null || startLalng == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        this.startPoi = new Poi(null, startLalng, null);

        if (endLalng != null) {
            this.endPoi = new Poi(null, endLalng, null);
        }

        if (wayPointManager != null) {
            // Calls wayPointManager.a(), the same call updateWayPoints makes before rebuilding the
            // list, so this overload starts the order without the previous waypoints.
            wayPointManager.a();
        }
        applyOrder(orderInfo);
    }

    /**
     * Shared by the order-object overloads: it records the order, throws when its id is empty,
     * draws start and end markers in mode 0, hands the order to connection, starts location and
     * queues a full snapshot. Failures after the id check are printed and swallowed.
     */
    private void applyOrder(com.amap.sctx.a orderInfo) throws AMapException {
        // order and orderMode are assigned before the id check, so an order rejected for an empty
        // id still replaces them.
        order = orderInfo;
        orderMode = orderInfo.b();
        orderId = orderInfo.c();
        if (TextUtils.isEmpty(orderId)) {
            throw new AMapException("订单ID为空");
        }

        try {
            // Only mode 0 draws markers here; mode 1 gets its start and end points from
            // setWayPoints.
            if (orderMode == 0) {
                updateOverlayPoints();
            }
            orderJustSet = true;
            if (routeInfo != null) {
                routeInfo.e(orderInfo.b());
            }

            if (connection != null) {
                connection.a(orderInfo);
                connection.a(orderId, 1);

            }
            // initLocation does nothing when the client already exists, so repeated orders reuse
            // one location client.
            initLocation();
            uploadOrderStatus(0);
        }
        catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * 设置订单的相关属性
     *
     * @param orderId 订单ID
     * @param driverLoc 司机当前位置经纬度信息
     * @param startLalng 上车位置经纬度信息
     * @param endLalng 下车位置经纬度信息
     **/
    public void setOrderProperty(String orderId, LatLng driverLoc, LatLng startLalng, LatLng endLalng)
            throws AMapException {
        // orderMode is forced to 0 even when validation then throws; the order object sent to
        // connection is built from that mode and the given id.
        orderMode = 0;
        if (TextUtils.isEmpty(orderId) || startLalng == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        startPoi = new Poi(null, startLalng, null);
        if (endLalng != null) {
            endPoi = new Poi(null, endLalng, null);
        }
        this.orderId = orderId;
        if (connection != null) {
            connection.a(new com.amap.sctx.a(orderMode, this.orderId));
            connection.a(this.orderId, 1);
        }
        if (afa.a) {
            aap.a(afa.b, orderId, true);
        }
        updateOverlayPoints();
        uploadOrderStatus(0);
    }

    /**
     * Sets orderPointsReady even when map is null; otherwise creates the overlay with the current
     * start and end coordinates or moves the existing markers.
     */
    private void updateOverlayPoints() {
        if (afa.a) {
            afa.b("DriverRouteManager  setOrderProperty  orderid:" + orderId);
        }
        orderPointsReady = true;
        LatLng startPoi = null;
        if (this.startPoi != null) {
            startPoi = this.startPoi.getCoordinate();
        }
        LatLng endPoi = null;
        if (this.endPoi != null) {
            endPoi = this.endPoi.getCoordinate();
        }

        if (map != null) {
            if (overlayController == null) {
                overlayController = new act(context, map, config, startPoi, endPoi, naviListener,true);
            }
            else {
                overlayController.a(startPoi);
                overlayController.b(endPoi);
            }
        }

    }

    /**
     * Builds collaborators in dependency order: navigation engine, its monitor, waypoint manager,
     * route snapshot, connection, then the handler thread. Config overrides the intervals, the
     * info window adapter is chosen, stored strategy flags are reset and location starts; any
     * exception stops the sequence and leaves later fields unset.
     */
    private void initComponents() {
        try {
            naviListener = new NaviListener();
            naviEngine = AMapNavi.getInstance(context);
            naviEngine.setMultipleRouteNaviMode(multipleRouteNaviMode);
            navigationMonitor = new acl(naviEngine, naviListener);
            wayPointManager = new acp(null);
            routeInfo = new ut();

            connection = new vt(context);
            connection.a(naviListener);
            initRouteHandler();

            // Only a positive config.N() replaces the 10000 ms default.
            if (config != null && config.N() > 0) {
                positionUploadInterval = config.N();
            }

            if (config != null) {
                routeRefreshInterval = config.L();
            }
            // Sets the log file path that the aap.a(afa.b, ...) calls write to.
            afa.b = aap.a() + "/sctx_driver.txt";
            if (map != null) {
                // An adapter from config takes precedence; otherwise naviListener supplies the
                // shared SCTXInfoWindow.
                if (config != null && config.J() != null) {
                    map.setInfoWindowAdapter(config.J());
                }
                else {
                    map.setInfoWindowAdapter(naviListener);
                }

            }
            resetStrategyPreferences();
            if (afa.a) {
                afa.b("DriverRouteManager  init finish");
            }
            initLocation();
        }
        catch (Throwable th) {
            zc.c(th, getClass().getSimpleName(), "init");

            if (afa.a) {
                afa.b("DriverRouteManager  init error: " + th.getMessage());
            }
        }
    }

    /**
     * Each numbered case runs on routeThread; an exception inside a case is printed and the looper
     * keeps serving later messages.
     */
    private void initRouteHandler() {
        try {
            routeThread = new HandlerThread("RouteUpdateThread");
            routeThread.start();
            routeHandler = new Handler(routeThread.getLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    try {
                        switch (msg.what) {
                            // 路线变化，重新绘制
                            case 1004:
                                refreshRoute();
                                break;
                            // 重新算路，起点使用设置的司机位置
                            case 1005:
                                calculateRoute(true);
                                break;
                            // 重新算路，不指定起点
                            case 1008:
                                calculateRoute(false);
                                break;
                            // 上报司机位置及路线
                            case 1001:
                                uploadDriverTrack(true, false);
                                break;
                            // 上报路线及路况
                            case 1003:
                                uploadDriverTrack(false, true);
                                break;
                            // 上报订单快照
                            case 1010:
                                uploadSnapshot((vw) msg.obj);
                                break;
                            // 设置接力单信息
                            case 1009:
                                applyRelayOrder((SCTXRelayOrderInfo) msg.obj);
                                break;
                            // 路况更新后按上报间隔上传
                            case 1007:
                                scheduleRedraw();
                                break;
                            // 查询订单状态
                            case 1011:
                                sendOrderQuery();
                                break;
                            // 请求服务端选择的路线
                            case 1012:
                                if (connection != null) {
                                    connection.a(orderId);
                                }
                                break;
                            // 1014 and 1013 toggle updateEnabled; the navigation location callback
                            // posts 1013 at once and 1014 thirty seconds later.
                            case 1014:
                                updateEnabled = true;
                                break;
                            case 1013:
                                updateEnabled = false;
                                break;
                            default:
                                break;
                        }
                    }
                    catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            };
        }
        catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Wraps the snapshot built by uploadOrderStatus and hands it to connection.
     */
    private void uploadSnapshot(vw ref) {
        if (connection != null) {
            vu ss = new vu(ref);
            connection.a(ss);
        }
    }

    /**
     * Order queries are sent only in states 0 to 2; onPushDataRefresh and push type "0_3" keep
     * re-posting 1011 while that holds.
     */
    private void sendOrderQuery() {
        if (connection != null) {
            if (orderState <= 2) {
                xl query = new xl(orderId);
                connection.a(query);
            }
        }
    }

    /**
     * Clears four flags in the NAVI_STRATEGY preferences on every construction; apply writes
     * asynchronously and any failure is ignored.
     */
    @SuppressLint("NewApi")
    private void resetStrategyPreferences() {
        try {
            SharedPreferences sp = context.getSharedPreferences("NAVI_STRATEGY", 0);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("NAVI_STRATEGY_TAB1", false);
            edit.putBoolean("NAVI_STRATEGY_TAB2", false);
            edit.putBoolean("NAVI_STRATEGY_TAB3", false);
            edit.putBoolean("NAVI_STRATEGY_TAB4", false);
            edit.apply();
        }
        catch (Throwable th) {
        }
    }

    /**
     * 设置地图对象
     * 
     * @param map 地图对象
     */
    public void setMap(AMap map) {
        // Does nothing when the same map is passed again; passing null disposes the current
        // overlay and leaves nothing drawn.
        if (this.map != map) {
            if (overlayController != null) {
                overlayController.t();
                overlayController = null;
            }
            this.map = map;

            if (this.map != null) {
                // Adapter precedence: one set through setInfoWindowAdapter, then the config's,
                // then naviListener.
                if (infoWindowAdapter != null) {
                    this.map.setInfoWindowAdapter(infoWindowAdapter);
                }
                else if (config != null && config.J() != null) {
                    this.map.setInfoWindowAdapter(config.J());
                }
                else {
                    map.setInfoWindowAdapter(naviListener);
                }
                LatLng startPosition = null;
                if (startPoi != null) {
                    startPosition = startPoi.getCoordinate();
                }
                LatLng endPosition = null;
                if (endPoi != null) {
                    endPosition = endPoi.getCoordinate();
                }
                overlayController = new act(context, map, config, startPosition, endPosition, naviListener,true);
                // In state 2 the route coordinates are emptied before the new overlay draws, so
                // the fresh map shows no route line.
                if (orderState == 2) {
                    routeInfo.a(new ArrayList<LatLng>());
                }
                overlayController.a(routeInfo, true, routeWhileWaiting, arrived);
                overlayController.c(wayPointManager.b());

                BasePointOverlay carMarker = overlayController.g();
                if (carMarker != null) {
                    carMarker.showInfoWindow();
                }
            }
        }
    }

    /**
     * 设置订单的状态信息
     * 
     * @param orderStatus 订单的状态信息
     **/
    public void setOrderState(int orderStatus) {
        // orderState is assigned before uploadOrderStatus(2) so the queued snapshot already
        // carries the new state; states other than 1 to 4 are only passed to routeInfo.
        if (afa.a) {
            aap.a(afa.b, "设置订单状态---->" + orderStatus + ",isUploadDriverPosition:" + positionUploadEnabled, true);
        }
        if (afa.a) {
            afa.b("DriverRouteManager  setOrderState -> " + orderStatus);
        }
        orderState = orderStatus;
        try {
            uploadOrderStatus(2);
            switch (orderState) {
                case 1:
                    onPickUpState();
                    break;
                case 2:
                    onDriveState();
                    break;
                case 3:
                    onTripStartState();
                    break;
                case 4:
                    onFinishState();
                    break;
                default:
                    routeInfo.b(orderState);
                    break;
            }
        }
        catch (Throwable th) {
            zc.c(th, this.getClass().getSimpleName(), "setOrderState");
        }
    }

    /**
     * Clearing routeStarted makes the next refreshRoute reset routeStartTime; the recalculation
     * targets startPoi, and when config.n() is true the order query loop starts.
     */
    private void onPickUpState() {
        routeStarted = false;
        routeInfo.b(orderState);
        postRouteMessage(1005, 100);
        if (config != null ? config.n() : false) {
            postRouteMessage(1011, 100);
        }
    }

    /**
     * Mode 1 keeps its current route. With routeWhileWaiting, either the server's route is
     * requested or a local route to endPoi is calculated; when no route coordinates exist yet the
     * overlay receives the state, and a position upload is always queued.
     */
    private void onDriveState() {
        if (orderMode == 1) {
            return;
        }
        if (routeWhileWaiting) {
            if (allowingClientChooseRoute && connection != null) {
                connection.a(orderId);
            }
            else {
                postRouteMessage(1005, 100);
            }
        }
        List<LatLng> coords = routeInfo.a();
        if (coords == null || coords.size() == 0) {
            routeInfo.b(orderState);
            if (overlayController != null) {
                overlayController.c(orderState);
            }
        }
        postRouteMessage(1001, 0);
    }

    /**
     * Mode 1 returns early. Otherwise the route is reset, pending order queries are dropped, and
     * the new route comes from the server when clients may choose routes, else from a local
     * calculation.
     */
    private void onTripStartState() {
        if (orderMode == 1) {
            return;
        }
        routeStarted = false;
        if (routeInfo != null) {
            routeInfo.g();
            remainLength = 0;
            remainTime = 0;
        }
        if (routeHandler != null) {
            routeHandler.removeMessages(1011);
        }
        if (allowingClientChooseRoute && connection != null) {
            postRouteMessage(1012, 0);
        }
        else {
            postRouteMessage(1005, 100);
        }
        if (overlayController != null) {
            overlayController.k();
            overlayController.l();
        }
        // saveStartTime compares routeInfo.h() with the new state, so it runs before
        // routeInfo.b(orderState).
        saveStartTime(orderState);
        routeInfo.b(orderState);
    }

    /**
     * Stops location and navigation, queues one last position upload and tidies the overlay;
     * pendingWayPoint is dropped so no waypoint departure recalculation follows.
     */
    private void onFinishState() {
        stopLocation();
        routeInfo.b(orderState);
        naviEngine.stopNavi();
        postRouteMessage(1001, 0);
        if (overlayController != null) {
            overlayController.c(orderState);
            overlayController.m();
            overlayController.e(false);
            overlayController.s();
        }
        pendingWayPoint = null;
    }

    /**
     * Sends the route id together with the engine's SDK and route versions.
     */
    private void uploadRouteVersion(String ID) {
        if (connection != null && naviEngine != null) {
            adz info = new adz();
            info.a(ID);
            info.b(naviEngine.getRoutegSdkVersion());
            info.c(naviEngine.getRouteVersion());
            connection.a(info);
        }
    }

    /**
     * Runs only when routeInfo.h() differs from status; the start time is the service or stored
     * time, or now when both are 0, and it is persisted under the order id. A first entry into
     * state 3 with nothing stored saves the current time.
     */
    private void saveStartTime(int status) {
        if (routeInfo.h() != status) {
            long time = loadStartTime();
            if (time == 0) {
                time = System.currentTimeMillis();
            }
            routeInfo.a(time);
            afd.a(context, "amap_sctx_config", orderId, time);
        }
    }

    /**
     * 设置接力单的相关属性
     * 
     * @param info 接力单的属性信息
     * @see SCTXRelayOrderInfo
     **/
    public void setRelayOrderInfo(SCTXRelayOrderInfo info) throws AMapException {
        // A null info is ignored silently; validation runs on the caller's thread, while the info
        // is applied later on the handler thread through message 1009.
        if (info != null) {
            if (TextUtils.isEmpty(info.a()) || info.b() == null) {
                throw new AMapException("接力单订单信息设置有误");
            }
            postRouteMessage(1009, 0, 0, info);
        }
    }

    /**
     * Marks the relay info as pending so the next accepted track upload flags it, then queues that
     * upload.
     */
    private void applyRelayOrder(SCTXRelayOrderInfo relayOrderInfo) {
        if (routeInfo != null) {
            routeInfo.a(relayOrderInfo);
            relayOrderPending = true;
            postRouteMessage(1001, 0);
        }
    }

    /**
     * 设置途经点，仅在订单模式为1时生效，通过此方法设置乘客的上下车顺序
     * 
     * @param wayPoints 乘客下车点途经点顺序
     * @see com.amap.sctx.WayPointInfo
     **/
    public void setWayPoints(List<WayPointInfo> wayPoints) {
        // Only mode 1 honours this, and a null or empty list is ignored; otherwise the lists are
        // rebuilt, a waypoint snapshot is queued, and the route is recalculated in states 1 and 3.
        if (orderMode != 1) {
            return;
        }
        if (wayPoints != null && wayPoints.size() > 0) {
            if (afa.a) {
                StringBuilder sb = new StringBuilder();
                sb.append("************setWayPoint*************\n");
                for (int i = 0; i < wayPoints.size(); i++) {
                    WayPointInfo wayPointInfo = wayPoints.get(i);
                    sb.append(wayPointInfo.i()).append("-");
                    sb.append(wayPointInfo.h()).append("-");
                }
                // Drops the trailing "-" left by the loop before closing the log block.
                sb.deleteCharAt(sb.length() - 1);
                sb.append("\n************setWayPoint end*************\n");
                aap.a(afa.b, sb.toString(), true);
            }
            updateWayPoints(wayPoints);
            uploadOrderStatus(1);
            if (orderState == 1
                    || orderState == 3) {
                postRouteMessage(1005, 100);
            }
        }
    }

    /**
     * Rebuilds waypoint state from the ordered list: every entry except the last goes into
     * wayPointManager, the last becomes lastWayPoint and endPoi, and entries are grouped by i()
     * into one uv per id. With entries A, B and C, A and B go to the manager and C becomes the end
     * point.
     */
    private void updateWayPoints(List<WayPointInfo> wayPoints) {
        try {
            if (wayPoints == null || wayPoints.size() == 0) {
                return;
            }
            synchronized (this) {
                if (passengerInfos == null) {
                    passengerInfos = new ArrayList<uv>();
                }

                if (wayPointManager != null) {
                    wayPointManager.a();
                }
                Map<String, uv> passengerInfoMap = new HashMap<String, uv>();
                int length = wayPoints.size();
                for (int i = 0; i < length; i++) {
                    WayPointInfo ref = wayPoints.get(i);
                    // Null entries are skipped but still advance i, so index-based waypoint
                    // numbering keeps gaps.
                    if (ref == null) {
                        continue;
                    }
                    uv passenrgerInfo = passengerInfoMap.get(ref.i());
                    if (passenrgerInfo == null) {
                        passenrgerInfo = new uv();
                        passenrgerInfo.a(ref.i());
                        passengerInfoMap.put(ref.i(), passenrgerInfo);
                    }
                    uw waypoint = new uw(ref, i);

                    // The first entry is only considered when the list has at least two entries
                    // and its h() is 0.
                    if (i == 0 && length >= 2) {
                        if (waypoint.h() == 0) {
                            // A new firstWayPoint is taken only right after an order was set, and
                            // only if none exists yet or isPassengerReady accepts the old one.
                            if (orderJustSet && (firstWayPoint == null || isPassengerReady(firstWayPoint))) {
                                firstWayPoint = waypoint;
                                firstWayPoint.b(true);
                            }

                            if (firstWayPoint != null && firstWayPoint.i().equals(passenrgerInfo.d())
                                    && passenrgerInfo.c() == 0) {
                                waypoint.b(true);
                            }
                        }

                    }

                    if (i == wayPoints.size() - 1) {
                        lastWayPoint = waypoint;
                        lastWayPoint.a(true);
                        LatLng coordinate = lastWayPoint.j();
                        endPoi = new Poi(null, coordinate, null);
                        if (overlayController != null) {
                            overlayController.b(coordinate);
                        }
                    }
                    else {
                        if (wayPointManager != null) {
                            wayPointManager.a(waypoint);
                        }
                    }
                    // Entries whose h() is 1 go through b() and set a(1) when a() is still null;
                    // all other entries go through a().
                    if (waypoint.h() == 1) {
                        passenrgerInfo.b(waypoint);
                        if (passenrgerInfo.a() == null) {
                            passenrgerInfo.a(1);
                        }
                    }
                    else {
                        passenrgerInfo.a(waypoint);
                    }
                }

                // The old list is replaced wholesale; values come from a HashMap, so passenger
                // order need not match the waypoint order.
                passengerInfos.clear();
                passengerInfos.addAll(passengerInfoMap.values());
                // startPoi moves to firstWayPoint once after an order is set; clearing
                // orderJustSet keeps later calls from moving it again.
                if (orderJustSet) {
                    if (firstWayPoint != null) {

                        orderJustSet = false;
                        LatLng coordinate = firstWayPoint.j();
                        startPoi = new Poi(null, coordinate, null);
                        if (overlayController != null) {
                            overlayController.a(coordinate);
                        }
                    }
                }
            }
        }
        catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Returns true when there are no passengers or the waypoint's id matches none; otherwise
     * returns whether the first matching passenger's c() is 0.
     */
    private boolean isPassengerReady(uw waypoint) {
        if (passengerInfos == null || passengerInfos.size() == 0) {
            return true;
        }
        String ID = waypoint.i();
        for (uv info : passengerInfos) {
            if (info.d().equals(ID)) {
                return info.c() == 0;
            }
        }
        return true;
    }

    /**
     * 删除途经点信息
     * 
     * @param wayPoint 途经点经纬度信息
     **/
    public void removeWayPoint(LatLng wayPoint) {
        // A null point is ignored, and the route is recalculated only when the waypoint manager
        // reports that something was removed.
        if (wayPoint == null) {
            return;
        }
        if (wayPointManager != null) {
            boolean removed = wayPointManager.a(wayPoint);
            if (removed) {
                postRouteMessage(1005, 100);
            }
        }
    }

    /**
     * 剩余的途经点列表
     */
    public List<LatLng> getRemainingWayPoint() {
        // Returns null when construction failed before the waypoint manager existed.
        if (wayPointManager != null) {
            return wayPointManager.e();
        }
        return null;
    }

    /**
     * 重新规算路线
     */
    public void reCalculateRoute() {
        // In state 3 with client route choice and no server answer yet, the server route is
        // requested; otherwise the route is recalculated locally.
        if (allowingClientChooseRoute && orderState == 3 && !routeFromServer) {
            postRouteMessage(1012, 100);
        }
        else {
            postRouteMessage(1005, 100);
        }
    }

    /**
     * Does nothing once a client exists; if acs.a returns null, the next call tries again.
     */
    private void initLocation() {
        if (locationClient == null) {
            locationClient = acs.a(context);
            if (locationClient != null) {
                locationClient.a(locationListener);
                locationClient.a();
            }
        }
    }

    /**
     * 获取起始点marker, 开发者可以更改marker的位置，图标样式等
     */
    public Marker getStartPointMarker() {
        if (overlayController != null) {
            return overlayController.h();
        }
        return null;
    }

    /**
     * 获取终点marker, 开发者可以更改marker的位置，图标样式等
     */
    public Marker getEndPointMarker() {
        if (overlayController != null) {
            return overlayController.i();
        }
        return null;
    }

    /**
     * 获取司机小车的marker， 开发者可以更改marker的位置，图标样式等
     */
    public BasePointOverlay getCarMarker() {
        if (overlayController != null) {
            return overlayController.g();
        }
        return null;
    }

    /**
     * The client field is kept after stopping, so initLocation will not create another one.
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.b(locationListener);
            locationClient.b();
        }
    }

    /**
     * Chooses a destination from the mode and state, then asks the engine for a route. Mode 0
     * targets startPoi with PICKUP in state 1, endPoi with TRANSPORT in state 3, and in state 2
     * endPoi when routeWhileWaiting, else startPoi; mode 1 targets endPoi in states 1 and 3. A
     * missing required point returns after navigation was already stopped.
     */
    private void calculateRoute(boolean calculateStartPoi) {
        try {
            naviEngine.stopNavi();
            // Clearing pendingWayPoint ends any waiting for waypoint departure, since the new
            // route replaces the one it belonged to.
            pendingWayPoint = null;
            AMapNaviOnlineCarHailingType type = AMapNaviOnlineCarHailingType.PICKUP;
            Poi endPoi = null;
            if (orderMode == 0) {
                if (orderState == 1) {
                    if (this.startPoi == null) {
                        return;
                    }
                    endPoi = this.startPoi;
                }
                else if (orderState == 3) {
                    if (this.endPoi == null) {
                        return;
                    }
                    type = AMapNaviOnlineCarHailingType.TRANSPORT;
                    endPoi = this.endPoi;
                }
                else if (orderState == 2) {
                    if (routeWhileWaiting) {
                        if (this.endPoi == null) {
                            return;
                        }
                        type = AMapNaviOnlineCarHailingType.TRANSPORT;
                        endPoi = this.endPoi;
                    }
                    else {
                        if (this.startPoi == null) {
                            return;
                        }
                        endPoi = this.startPoi;
                    }
                }
            }
            List<uw> wayPoints = null;
            if (wayPointManager != null) {
                // wayPointManager.d() runs before the list is read, as in onRouteBinResponse.
                wayPointManager.d();
                wayPoints = wayPointManager.b();
            }
            // Waypoints join the request in mode 1 in states 1 and 3, and in mode 0 in state 3 or
            // in state 2 when routeWhileWaiting; mode 0 state 1 sends none even when waypoints
            // exist.
            boolean calculateMiddle = false;
            if (orderMode == 1) {
                if (orderState == 1 || orderState == 3) {
                    if (this.endPoi == null) {
                        return;
                    }
                    endPoi = this.endPoi;
                    calculateMiddle = true;
                }
            }
            else if (wayPoints != null && wayPoints.size() > 0) {
                if (orderState == 3) {
                    calculateMiddle = true;
                }
                else if (orderState == 2) {
                    calculateMiddle = routeWhileWaiting;
                }
            }
            Poi startPoint = null;
            // The driver position counts only with both coordinates above 0, so (0, 116.4) is
            // ignored.
            if (driverPosition != null && driverPosition.latitude > 0 && driverPosition.longitude > 0) {
                startPoint = new Poi(null, driverPosition, null);

            }

            if (afa.a) {
                StringBuilder msg = new StringBuilder();
                if (startPoint != null) {
                    msg.append("stratPoint:").append(startPoint.toString());
                }
                msg.append("| endPoint:").append(endPoi);
                msg.append("| mStrategy:").append(pathPlanningStrategy);
                afa.b("DriverRouteManager  calculateRoute -> " + msg.toString());
            }
            if (pathPlanningStrategy >= 0) {
                boolean result = false;

                // Message 1008 passes false, so those recalculations never send a start point.
                if (!calculateStartPoi || startPoint == null) {
                    startPoint = null;
                }
                List<NaviPoi> passengerPoInfos = new ArrayList<NaviPoi>();
                for (int i = 0; i < wayPoints.size(); i++) {
                    uw wayPoint = wayPoints.get(i);
                    // Waypoints whose g() is true are left out of the request.
                    if (!(wayPoint.g())) {
                        LatLng coordinates = wayPoint.j();
                        passengerPoInfos.add(new NaviPoi(null, coordinates, wayPoint.a()));
                    }

                }
                // With the online car hailing plan disabled, type NONE replaces the PICKUP or
                // TRANSPORT choice.
                if (onlineCarHailingPlanEnabled) {
                    naviEngine.setAMapNaviOnlineCarHailingType(type);
                }
                else {
                    naviEngine.setAMapNaviOnlineCarHailingType(AMapNaviOnlineCarHailingType.NONE);
                }
                NaviPoi start = null;
                if (startPoint != null) {
                    start = new NaviPoi(startPoint.getName(), startPoint.getCoordinate(), startPoint.getPoiId());
                }
                NaviPoi end = null;
                if (endPoi != null) {
                    end = new NaviPoi(endPoi.getName(), endPoi.getCoordinate(), endPoi.getPoiId());
                }
                result = naviEngine.calculateDriveRoute(start, end, calculateMiddle ? passengerPoInfos : null,
                        pathPlanningStrategy);
                // A synchronous rejection reports error 1001 with a "-1]" suffix; an asynchronous
                // failure arrives through NaviListener.a(int) with the engine's code appended
                // instead.
                if (!result) {
                    if (routeCallback != null) {
                        routeCallback.onError(1001, e.a(1001) + "-1]");
                        routeCallback.onCalculateRouteFailure();
                    }
                }
                else {
                    // A successful request after a server point change sets orderPointsReady so
                    // the next refreshRoute moves the markers.
                    if (poiChanged) {
                        orderPointsReady = true;
                        poiChanged = false;
                    }
                }
                if (afa.a) {
                    afa.b("DriverRouteManager  calculate " + (result ? "success" : "failed"));
                }
            }

        }
        catch (Throwable th) {
            zc.c(th, getClass().getSimpleName(), "calculateRoute");
            if (afa.a) {
                afa.b("DriverRouteManager  calculateRoute error " + th.getMessage());
            }
        }
    }

    public void updateInfoWindow(float distance, long time, float toll) {
    }

    /**
     * 设置路线规划、当前车辆状态监听. <strong>注意：如果不调用会收不到监听回
     * 调方法</strong>
     * 
     * @param routeCallback 回调监听
     **/
    public void setDriverRouteCallback(RouteCallback routeCallback) {
        // Every routeCallback call in this class is null-checked, so without this no events are
        // delivered.
        this.routeCallback = routeCallback;
    }

    /**
     * 设置司机端位置信息上报开关.
     * 
     * @param upload true-上报，false-不上报
     */
    public void setDriverPositionUploadEnable(boolean upload) {
        // Affects only raw location uploads during state 3.
        positionUploadEnabled = upload;
    }

    /**
     * 退出地图时调用，否则影响地图内存回收，泄漏内存
     */
    public void destroy() {
        // Tears down overlay, connection, passengers, handler thread, location and navigation in
        // that order, removes the persisted start time and clears the shared instance; an
        // exception midway is logged and skips the remaining steps.
        try {
            if (map != null && overlayController != null) {
                overlayController.t();
                overlayController = null;
            }

            if (connection != null) {
                connection.e();
            }
            if (passengerInfos != null) {
                passengerInfos.clear();
            }
            if (routeThread != null) {
                routeThread.quit();
                // routeHandler is nulled right after, so postRouteMessage drops messages from
                // callbacks that arrive later.
                routeThread = null;
            }
            if (routeHandler != null) {
                routeHandler.removeCallbacksAndMessages(null);
                routeHandler = null;
            }

            if (locationClient != null) {
                locationClient.c();
            }
            releaseNavi();

            afd.b(context, "amap_sctx_config", orderId);
            instance = null;
            routeCallback = null;
            context = null;
        }
        catch (Throwable th) {
            zc.c(th, getClass().getSimpleName(), "destroy");
        }
    }

    /**
     * The monitor is released before the engine it watches, and both fields are nulled.
     */
    private void releaseNavi() {
        if (navigationMonitor != null) {
            navigationMonitor.a();
            navigationMonitor = null;
        }
        if (naviEngine != null) {
            naviEngine.destroy();
            naviEngine = null;
        }
    }

    /**
     * Reads the engine's current path into routeInfo: coordinates, lights, path id, toll, light
     * count, trace, waypoint indices and remaining totals, then redraws the overlay. It runs on
     * the handler thread from refreshRoute.
     */
    private void drawRoutes() {
        AMapNaviPath cNaviPath;
        try {
            if (routeInfo == null) {
                routeInfo = new ut();
            }

            if (overlayController != null) {
                overlayController.c();
            }
            // A new route starts with arrived cleared, so onLocationChange and locationListener go
            // back to normal handling.
            arrived = false;

            cNaviPath = naviEngine.getNaviPath();
            if (cNaviPath != null) {
                // Forces the next upload to include the new route.
                routeUploaded = false;
                long startGetinfo = System.currentTimeMillis();

                List<uu> lights = new ArrayList<uu>();
                List<LatLng> coord = new ArrayList<LatLng>();
                // acm.a receives the path and two empty lists, whose contents are then stored in
                // routeInfo.
                acm.a(cNaviPath, coord, lights);

                if (afa.a) {
                    afa.b("DriverRouteManager  onRouteUpdate routeid:" + cNaviPath.getPathid());
                }
                updateTrace(cNaviPath, startGetinfo);
                routeInfo.a(coord);
                routeInfo.b(cNaviPath.getPathid());
                routeInfo.c(lights);
                routeInfo.f(cNaviPath.getTollCost());
                routeInfo.g(cNaviPath.getLightList() == null ? 0 : cNaviPath.getLightList().size());
                if (afa.a) {
                    afa.b("DriverRouteManager  drawRoutes coords size:" + (coord.size()));
                }
                List<uw> wayPoints = null;
                if (wayPointManager != null) {
                    wayPoints = wayPointManager.b();
                }

                // Any waypoint empties the alternative route list that a(NaviPath[]) fills from
                // backup paths.
                if (wayPoints.size() > 0) {
                    routeInfo.d(new ArrayList<us>());
                }

                if (orderMode == 1
                        || (wayPoints != null && wayPoints.size() > 0)) {
                    updateWayPointIndex(cNaviPath, coord);
                }
                routeInfo.a(cNaviPath.getDataVersion());

                // When routeInfo.d() is null, the first route point and the bearing from the first
                // to the second point are stored, which lets uploadDriverTrack run before any
                // location fix.
                if (routeInfo.d() == null) {
                    if (coord != null && coord.size() > 0) {
                        routeInfo.a(coord.get(0));
                        if (coord.size() > 1) {
                            routeInfo.a(afc.a(coord.get(0), coord.get(1)));
                        }
                    }
                }

                // False only in state 2 with routeWhileWaiting, so the route shown while waiting
                // leaves remaining values and onRouteStatusChange untouched.
                boolean updateEta = orderState == 2 && routeWhileWaiting == true ? false
                        : true;

                if (updateEta) {
                    // Only mode 0 takes whole-path totals; in mode 1 updateWayPointIndex already
                    // set them from the first waypoint.
                    if (orderMode == 0) {
                        remainLength = cNaviPath.getAllLength();
                        remainTime = cNaviPath.getAllTime();
                        routeInfo.c(remainLength);
                        routeInfo.d(remainTime);
                    }
                    if (routeCallback != null) {
                        routeCallback.onRouteStatusChange(0, 0, remainLength, remainTime);
                    }
                }

                if (map != null) {
                    if (overlayController == null) {
                        LatLng startCoord = null;
                        if (startPoi != null) {
                            startCoord = startPoi.getCoordinate();
                        }
                        LatLng endCoord = null;
                        if (endPoi != null) {
                            endCoord = endPoi.getCoordinate();
                        }

                        overlayController = new act(context, map, config, startCoord, endCoord, naviListener,true);
                    }
                    overlayController.a(routeInfo, true, routeWhileWaiting, arrived);
                    if (afa.a) {
                        aap.a(afa.b, "drawRoute " + orderState + " isRouteUpdate true", true);
                    }
                    if (afa.a) {
                        afa.b("DriverRouteManager  drawRoutes coords finish");
                    }
                    if (wayPointManager != null) {
                        overlayController.c(wayPointManager.b());
                    }

                    BasePointOverlay carPoi = overlayController.g();
                    if (carPoi != null) {
                        carPoi.showInfoWindow();
                    }
                }

            }
        }
        catch (Throwable th) {
            th.printStackTrace();
            zc.c(th, getClass().getSimpleName(), "drawRoutes");
            if (afa.a) {
                afa.b("DriverRouteManager  drawRoutes error :" + th.getMessage());
            }
        }
    }

    /**
     * Gives lastWayPoint the route's last coordinate index and totals, passes per-waypoint indices
     * to the manager, then primes remaining values from step 0. With 120 coordinates the last
     * index is 119; indices come from the engine, else calcWayPointIndex.
     */
    private void updateWayPointIndex(AMapNaviPath cNaviPath, List<LatLng> coord) {
        try {
            int wayTotalNum = coord.size() - 1;
            int[] wayIndexs = cNaviPath.getWayPointIndex();
            if (wayIndexs == null) {
                wayIndexs = calcWayPointIndex();

            }
            if (lastWayPoint != null) {
                lastWayPoint.d(wayTotalNum);
                lastWayPoint.c(cNaviPath.getAllLength());
                lastWayPoint.b(cNaviPath.getAllTime());
            }

            if (wayPointManager != null) {
                wayPointManager.a(cNaviPath, wayIndexs);
            }
            List<AMapNaviStep> steps = cNaviPath.getSteps();
            AMapNaviStep step = steps.get(0);
            updateCurrentStep(0, step.getTime(), step.getLength());
        }
        catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Builds the index array sized by the waypoint count, setting slots g() and h() of each
     * passenger to the route points nearest its e() and f(); returns null when there are no
     * waypoints.
     */
    private int[] calcWayPointIndex() {
        int num = 0;
        if (wayPointManager != null) {
            num = wayPointManager.c();
        }

        if (num == 0) {
            return null;
        }
        int[] indexs = new int[num];
        synchronized (this) {
            for (UserInfo info : passengerInfos) {
                Pair<Integer, LatLng> start = SpatialRelationUtil.calShortestDistancePoint(routeInfo.a(), info.e());
                Pair<Integer, LatLng> end = SpatialRelationUtil.calShortestDistancePoint(routeInfo.a(), info.f());
                if (start != null && end != null) {
                    indexs[info.g()] = start.first;
                    indexs[info.h()] = end.first;
                }
            }
        }
        return indexs;
    }

    /**
     * Queues a snapshot of id, mode and state plus the parts chosen by type: 0 all points, 1
     * waypoints only, 3 start and end only, others neither. removeOthers is false, so back-to-back
     * snapshots such as setOrderProperty then setOrderState are both kept.
     */
    private void uploadOrderStatus(int type) {
        vw ref = new vw();
        ref.a = orderId;
        ref.b = orderMode;
        ref.c = orderState;
        switch (type) {
            // 上车点、下车点及途经点
            case 0:
                ref.g = startPoi;
                ref.h = endPoi;
                ref.i = wayPointManager.b();
                break;
            // 仅途经点
            case 1:
                ref.i = wayPointManager.b();
                break;
            // 仅上车点、下车点
            case 3:
                ref.g = startPoi;
                ref.h = endPoi;
                break;
            default:
                break;
        }
        ref.d = lastPosition;
        ref.e = afc.a();
        postRouteMessage(1010, 0, 0, ref, false);
    }

    /**
     * Throttles position updates: fixes with a zero coordinate, or an unchanged position and
     * bearing, are dropped. Within 60 s of a route update or after arrival the interval is 3000
     * ms, otherwise positionUploadInterval; with 10000 and a route drawn 20 s ago, a fix 3.5 s
     * after the last upload passes.
     */
    private void onLocationChange(float bearing, LatLng curPosition) {
        try {
            if (afa.a) {
                afa.b("uploadPosition position:" + curPosition.toString());
            }

            if (curPosition.latitude == 0 || curPosition.longitude == 0) {
                return;
            }

            if (routeInfo == null) {
                routeInfo = new ut();
            }

            if (curPosition.equals(routeInfo.d()) && bearing == routeInfo.e()) {
                return;
            }
            long current = System.currentTimeMillis();
            boolean update = false;
            int postInterval = positionUploadInterval;
            long interval = current - lastRouteUpdateTime;
            boolean guideUpdating = false;
            if (interval < 60 * 1000) {
                guideUpdating = true;

            }

            if (guideUpdating || arrived) {
                postInterval = 3000;
            }

            update = current - lastUploadTime >= postInterval;
            if (update) {
                routeInfo.a(bearing);
                routeInfo.a(curPosition);
                if (map != null && overlayController != null) {
                    // The overlay animation length falls back to positionUploadInterval once the
                    // next upload would land past the 60 s window; a route drawn 58 s ago gives
                    // 3000 + 58000 > 60000, so 10000 is used.
                    int drawInterval = postInterval + interval > 60 * 1000 ? positionUploadInterval : postInterval;
                    overlayController.a(routeInfo, false, routeWhileWaiting, arrived, false, drawInterval);
                    if (afa.a) {
                        afa.b("drawRoute orderStatus" + orderState + " isRouteUpdate false");
                    }
                }
                postRouteMessage(1001, 0);
                lastUploadTime = System.currentTimeMillis();
            }

        }
        catch (Throwable th) {
            zc.c(th, getClass().getSimpleName(), "onLocationChange");
        }
    }

    /**
     * Redraws the route on message 1004 unless a route choice is pending or the engine's path id
     * equals the one already drawn. It then reapplies start and end markers when ready, stamps the
     * update time, and replaces any pending position upload with a route upload.
     */
    private void refreshRoute() {
        if (routeSelecting) {
            return;
        }
        if (routeInfo != null && naviEngine != null) {
            AMapNaviPath naviPath = naviEngine.getNaviPath();
            if (naviPath != null && routeInfo.m() == naviPath.getPathid()) {
                return;
            }
        }
        drawRoutes();
        if (orderPointsReady && overlayController != null) {
            LatLng start = null;
            if (startPoi != null) {
                start = startPoi.getCoordinate();
            }
            LatLng end = null;
            if (endPoi != null) {
                end = endPoi.getCoordinate();
            }
            overlayController.a(start);
            overlayController.b(end);
        }

        lastRouteUpdateTime = System.currentTimeMillis();
        if (!routeStarted) {
            routeStartTime = lastRouteUpdateTime;
        }
        if (routeHandler != null) {
            routeHandler.removeMessages(1001);
            postRouteMessage(1003, 0);
        }
    }

    /**
     * Clears the stored trace, then only in state 3 with config.U() and an order object rebuilds
     * it from locations recorded since the start time, trimmed just past the point matched to the
     * new route's start. A match at index 40 of 100 points keeps 41; index 99 keeps 99.
     */
    private void updateTrace(AMapNaviPath cNaviPath, long routetime) {
        routeInfo.b(null);
        if (orderState != 3 || !config.U()) {
            return;
        }
        if (order == null) {
            return;
        }
        try {
            xk trace = afc.a(context, orderId, order.d(), loadStartTime(), routetime);
            if (trace != null && trace.f != null && trace.f.b != null && trace.f.b.size() > 0) {
                List<SCTXTraceLocation> locations = trace.f.b.get(0).b();
                if (locations != null && locations.size() > 0) {
                    List<LatLng> points = afc.c(locations);
                    NaviLatLng firstLocation = (NaviLatLng) cNaviPath.getCoordList().get(0);
                    NaviLatLng secondLocationT = (NaviLatLng) cNaviPath.getCoordList().get(1);
                    LatLng firstLocationT = new LatLng(firstLocation.getLatitude(), firstLocation.getLongitude());
                    float bearing = afc.a(firstLocationT, new LatLng(secondLocationT.getLatitude(),
                            secondLocationT.getLongitude()));

                    Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points,
                            firstLocationT, bearing, 2.0);
                    if (pair != null) {
                        int index = Math.min(pair.first + 1, points.size() - 1);
                        points = points.subList(0, index);

                        routeInfo.b(points);
                    }
                    else {
                        routeInfo.b(points);
                    }
                }
            }
        }
        catch (Throwable th) {
            th.printStackTrace();
        }

    }

    /**
     * serviceStartTime wins when positive; otherwise the value stored under the order id is read
     * with routeInfo.i() as default, and a non-positive result falls back to routeInfo.i().
     */
    private long loadStartTime() {
        long startTime = serviceStartTime > 0
                ? serviceStartTime
                : Long.parseLong(String.valueOf(afd.b(context, "amap_sctx_config",
                        orderId, routeInfo.i())));
        if (startTime <= 0) {
            startTime = routeInfo.i();
        }
        return startTime;
    }

    /**
     * 设置服务开始的时间戳。
     * 
     * @param serviceStartTime 开始的时间戳
     **/
    public void setServiceStartTime(long serviceStartTime) {
        // Read by loadStartTime, so it affects start times saved and traces built after this call.
        this.serviceStartTime = serviceStartTime;
    }

    /**
     * Handles 1007 after traffic changes: when the last route upload was less than
     * positionUploadInterval ago, the upload is deferred by the remainder, otherwise it is sent
     * now with traffic. With 10000 and a last upload 4000 ms ago, 1007 is re-posted after 6000 ms.
     */
    private void scheduleRedraw() {
        long eletime = System.currentTimeMillis() - lastTrackUploadTime;
        if (eletime < positionUploadInterval && routeHandler != null) {
            routeHandler.removeMessages(1001);
            postRouteMessage(1007, positionUploadInterval - eletime);
        }
        else {
            uploadDriverTrack(true, true);
        }
    }

    /**
     * Builds and sends one track upload: 1001 passes now=true, 1003 now=false with traffic, 1007
     * both true. It needs a nonzero state, an order id and a position, and attaches route,
     * traffic, passenger or point data as the flags require.
     */
    private void uploadDriverTrack(boolean now, boolean forceTraffic) {
        boolean uploadRoute = false;
        try {
            if (orderState == 0) {
                return;
            }
            // The literal string "null" counts as a missing order id.
            if (TextUtils.isEmpty(orderId) || "null".equals(orderId)) {
                return;
            }
            if (routeInfo == null || routeInfo.d() == null) {
                return;
            }
            if (!now) {
                long elapsed = System.currentTimeMillis() - lastTrackUploadTime;
                // Deferred uploads keep at least one second between route uploads: 300 ms after
                // the last one, 1003 is re-posted after 700 ms.
                if (elapsed < 1000) {
                    postRouteMessage(1003, 1000 - elapsed);
                    return;
                }
            }

            // False only for an immediate upload after the current route was already accepted, so
            // such uploads carry the position alone.
            uploadRoute = !routeUploaded || !now ? true : false;
            xg info = new xg();
            info.a = orderId;
            info.m = orderState;
            // The route stays out of uploads in state 2 when routeWhileWaiting is set.
            boolean contentVisible = orderState == 2
                    && routeWhileWaiting == true ? false : true;
            if (uploadRoute && contentVisible) {
                info.q = String.valueOf(routeInfo.m());
                info.b = routeInfo.a();
                info.n = routeInfo.n();
                info.h = routeInfo.f() != 0 ? String.valueOf(routeInfo.f()) : null;

                if (afa.a) {
                    if (info.b != null) {
                        StringBuilder sb = new StringBuilder();
                        for (LatLng latLng : info.b) {
                            sb.append(latLng.latitude).append(",").append(latLng.longitude).append(";");
                        }
                        aap.a(afa.b, "Route:" + sb.toString(), true);
                    }
                }

                if (afa.a) {
                    if (info.b != null) {
                        afa.b("DriverRouteManager  uploadRoute point size:" + info.b.size());
                    }
                }
            }

            if (uploadRoute || forceTraffic) {
                if (routeInfo.c() != null && routeInfo.c().size() > 0) {
                    info.k = afc.b(routeInfo.c());
                }
                if (afa.a) {
                    if (info.k != null) {
                        aap.a(afa.b, "Traffic:" + info.k, true);
                    }
                }
                if (afa.a) {
                    if (info.k != null) {
                        afa.b("DriverRouteManager  uploadTraffic: " + info.k);
                    }
                }
            }
            // Mode 1 uploads passenger groups; other modes upload waypoints and, once points are
            // ready, the start and end coordinates, only when persons.d() allows it.
            if (orderMode == 1) {
                if (passengerInfos != null && passengerInfos.size() > 0) {
                    info.l = afc.d(passengerInfos);
                    if (afa.a && info.l != null) {
                        aap.a(afa.b, "userInfos:" + info.l, true);
                    }
                }
            }
            else {

                List<uw> wayPoints = null;
                if (wayPointManager != null) {
                    wayPoints = wayPointManager.b();
                }
                ux persons = new ux();
                boolean hasWayPoints = false;
                if (wayPoints != null && wayPoints.size() > 0) {
                    hasWayPoints = true;

                }
                if (hasWayPoints) {
                    persons.a(wayPoints);
                }
                if (orderPointsReady && (hasWayPoints || uploadRoute)) {
                    persons.b(startPoi != null ? startPoi.getCoordinate() : null);
                    persons.a(endPoi != null ? endPoi.getCoordinate() : null);
                }
                if (persons.d()) {
                    info.l = afc.a(persons);
                    if (afa.a) {
                        afa.b("upload userInfos:" + info.l);
                    }
                }
            }
            info.c = routeInfo.d();
            info.d = routeInfo.e();
            info.e = positionSeq;
            info.f = routeInfo.j();
            info.g = routeInfo.k();
            info.o = routeInfo.o();
            info.p = routeInfo.p();
            SCTXRelayOrderInfo relayInfo = routeInfo.r();
            boolean hasRelayInfo = false;
            if (relayInfo != null) {
                info.r = relayInfo;
                if (relayOrderPending) {
                    info.s = 1;
                }
                hasRelayInfo = true;
            }

            xe trackData = new xe(info);
            if (afa.a) {
                String msg = "upload driver position : " + info.c.latitude + "," + info.c.longitude;
                aap.a(afa.b, msg, true);
            }
            if (afa.a && info.c != null) {
                afa.b("DriverRouteManager  uploadPosition: " + info.c.toString());
            }
            // State changes only when connection accepts the data; a rejected upload keeps
            // routeUploaded false and the relay flag pending, so the next upload retries them.
            if (connection.a(trackData)) {
                if (uploadRoute) {
                    routeUploaded = true;
                    lastTrackUploadTime = System.currentTimeMillis();
                }
                if (hasRelayInfo) {
                    relayOrderPending = false;
                }
            }
        }
        catch (Throwable th) {
            zc.c(th, getClass().getSimpleName(), "updateTrack");
        }

    }

    /**
     * Selects the server-chosen route only in state 3 with a numeric id; the outcome, 3007 or
     * 3008, goes both to onError and back to the server with cc.c(), or a random UUID when cc is
     * null.
     */
    private void onSelectRouteInfo(Object ref) {
        wj cc = (wj) ref;
        if (afa.a && cc != null) {
            afa.b("driver  processSelectRouteInfo " + cc.b());
        }
        String routeID = null;
        boolean selectSuccess = false;
        if (cc != null) {
            routeID = cc.b();
            if (orderState == 3 && naviEngine != null) {

                try {
                    long mainID = Long.parseLong(routeID);
                    naviEngine.selectMainPathID(mainID);
                    selectSuccess = true;
                }
                catch (NumberFormatException ex) {
                    selectSuccess = false;
                }
            }
        }
        int msgCode = selectSuccess ? 3007 : 3008;
        String errorInfo = e.a(msgCode);
        if (routeCallback != null) {
            routeCallback.onError(msgCode, errorInfo);
        }
        if (connection != null) {
            String body = adw.a(routeID, cc != null ? cc.c() : UUID.randomUUID().toString(), 1, msgCode, errorInfo);
            connection.c(body, 0);
        }
    }

    /**
     * Applies a server waypoint or point update only with code 10000 or 0; both parts may apply,
     * and any actual change triggers an immediate recalculation.
     */
    private void onWayPointUpdate(Object ref, int code, String message) {
        boolean refreshRoute = false;
        if ((code == 10000 || code == 0) && ref != null) {
            xx wayPointChange = (xx) ref;
            if (wayPointChange != null) {
                if (!TextUtils.isEmpty(wayPointChange.b())) {
                    refreshRoute |= applyPassengerPoints(wayPointChange);
                }

                if (!TextUtils.isEmpty(wayPointChange.a())) {
                    refreshRoute |= applyEndPointUpdate(wayPointChange);
                }
            }
        }
        if (refreshRoute) {
            postRouteMessage(1005, 0);
        }
    }

    /**
     * Handles the answer to a route request. With waypoints present the server route is not used:
     * error 3010 is reported and the route recalculated locally; without waypoints only the
     * version info is sent back. An empty success and any failure lead to a local recalculation.
     */
    private void onRouteIdResponse(Object ref, int code, String message) {
        boolean updateRoute = true;
        if ((code == 10000 || code == 0)) {
            if (ref != null) {
                ws rt = (ws) ref;

                if (rt != null) {
                    String routeID = rt.a;
                    if (afa.a) {
                        afa.b("DriverRouteManager  processRequestRouteID routeId is :" + routeID);
                    }
                    if (wayPointManager != null && wayPointManager.c() > 0) {
                        updateRoute = true;
                        routeFromServer = true;
                        reportError(3010);
                    }
                    else {
                        updateRoute = false;
                        uploadRouteVersion(routeID);
                    }
                }
            }
            else {
                routeFromServer = true;
            }
        }
        if (updateRoute) {
            postRouteMessage(1005, 0);
        }
    }

    /**
     * Loads a server-supplied route into the engine when rt.c is null or matches endPoi; a
     * mismatch reports 3012 and recalculates locally. A failed push, missing data or error code
     * also recalculates, and 3005 or 3006 is reported.
     */
    private void onRouteBinResponse(Object ref, int code, String message) {
        boolean success = false;
        if ((code == 10000 || code == 0)) {
            if (ref != null) {
                wo rt = (wo) ref;
                if (rt != null && rt.a != null) {
                    if (afa.a) {
                        afa.b("DriverRouteManager  processRequestBinByRouteID complete bin size: " + rt.a.length);
                    }
                    // With rt.c present but endPoi null the data is treated as a mismatch.
                    if (rt.c == null || (endPoi != null && afc.c(rt.c, endPoi.getCoordinate()))) {
                        NaviPoi start = null;
                        if (startPoi != null) {
                            start = new NaviPoi(startPoi.getName(), startPoi.getCoordinate(), startPoi.getPoiId());
                        }
                        NaviPoi end = null;
                        if (endPoi != null) {
                            end = new NaviPoi(endPoi.getName(), endPoi.getCoordinate(), endPoi.getPoiId());

                        }
                        List<NaviPoi> passengerPoInfos = new ArrayList<NaviPoi>();
                        List<uw> wayPoints = null;
                        if (wayPointManager != null) {
                            wayPointManager.d();
                            wayPoints = wayPointManager.b();
                        }
                        for (int i = 0; i < wayPoints.size(); i++) {
                            uw wayPoint = wayPoints.get(i);
                            if (!(wayPoint.g())) {
                                LatLng coordinates = wayPoint.j();
                                passengerPoInfos.add(new NaviPoi(null, coordinates, wayPoint.a()));
                            }

                        }
                        if (naviEngine != null) {
                            naviEngine.stopNavi();
                            success = naviEngine.pushDriveRouteWithData(rt.a, start, end,
                                    passengerPoInfos, pathPlanningStrategy);
                        }

                    }
                    else {
                        reportError(3012);
                        postRouteMessage(1005, 0);
                        return;
                    }
                }
            }
            routeFromServer = true;
        }
        if (!success) {
            postRouteMessage(1005, 0);
        }
        int errorCode = success ? 3005 : 3006;
        reportError(errorCode);
    }

    /**
     * While config.n() is true and the state is 0 to 2, push data is passed to the overlay and the
     * next order query is scheduled 10 s later; the loop stops once sendOrderQuery sees a later
     * state.
     */
    private void onPushDataRefresh(Object ref, int code, String message) {
        if ((config != null ? config.n() : false) && orderState <= 2) {
            if (ref != null) {
                xo data = (xo) ref;
                if (overlayController != null) {
                    overlayController.c(data.a);
                }
            }
            postRouteMessage(1011, 10 * 1000);
        }
    }

    /**
     * Sends the code and its text to onError, guarding the callback, and reports the same code to
     * the server with an empty route id and a random UUID.
     */
    private void reportError(int errorCode) {
        String errorInfo = e.a(errorCode);
        if (routeCallback != null) {
            try {
                routeCallback.onError(errorCode, errorInfo);
            }
            catch (Throwable th) {
                th.printStackTrace();
            }
        }
        if (connection != null) {
            String body = adw.a("", UUID.randomUUID().toString(), 0, errorCode,
                    errorInfo);
            connection.c(body, 0);
        }
    }

    /**
     * Accepts waypoint lists only with a newer timestamp: after timestamp 5, an update stamped 4
     * is ignored. An identical list advances the timestamp but returns false; a changed one
     * replaces the waypoints, queues a snapshot and reports 1004.
     */
    private boolean applyPassengerPoints(xx ref) {
        boolean refresh = false;
        long timeStamp = Long.parseLong(ref.d);
        if (timeStamp > lastWayPointTimestamp) {
            List<LatLng> points = ref.b;
            if (wayPointManager != null) {
                wayPointsChanged = 0;
                lastWayPointTimestamp = timeStamp;
                List<LatLng> oldPoints = wayPointManager.e();
                if (!afc.a(points, oldPoints)) {
                    wayPointManager.b(points);
                    uploadOrderStatus(1);
                }
                else {
                    return false;
                }
            }

            if (routeCallback != null) {
                try {
                    routeCallback.onError(1004, e.a(1004));
                }
                catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            refresh = true;
        }
        return refresh;
    }

    /**
     * Takes the last point as the end and the first as the start only when at least two points
     * arrive. The start is applied only in state 1 and the end only in state 3, so one point
     * during state 1 changes nothing; the timestamp advances only when a point actually moves.
     */
    private boolean applyEndPointUpdate(xx ref) {
        long timeStamp = Long.parseLong(ref.e);
        if (timeStamp <= lastPoiUpdateTime) {
            return false;
        }
        boolean refresh = false;
        List<LatLng> pois = ref.c;

        LatLng start = null;
        LatLng end = null;
        if (pois != null) {
            int size = pois.size();
            if (size > 0) {
                end = pois.get(size - 1);
                if (size > 1) {
                    start = pois.get(0);
                }
            }

        }
        int reason = 0;
        if (start != null) {
            if (orderState == 1 && startPoi != null) {
                if (!start.equals(startPoi.getCoordinate())) {
                    refresh = true;
                    reason = 1011;
                    startPoi = new Poi(null, start, null);
                    lastPoiUpdateTime = timeStamp;
                    poiChanged = true;
                }

            }
        }

        if (end != null) {
            if (orderState == 3 && endPoi != null) {
                if (!end.equals(endPoi.getCoordinate())) {
                    refresh = true;
                    reason = 1005;
                    endPoi = new Poi(null, end, null);
                    lastPoiUpdateTime = timeStamp;
                    poiChanged = true;
                }

            }
        }

        if (refresh) {
            if (routeCallback != null) {
                try {
                    routeCallback.onError(reason, e.a(reason));
                }
                catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            uploadOrderStatus(3);
        }
        return refresh;
    }

    /**
     * Handles responses of types 20002 and 20007. The tenth consecutive 20002 failure raises the
     * upload interval to 60000, reports 1000 and returns; every other response restores the
     * configured interval, zeroes the count and forwards the code and message, success included,
     * to onError.
     */
    private void handleResponse(Object ref, int type, int code, String message) {
        try {
            if (code != 0) {
                if (type == 20002) {
                    consecutiveErrorCount++;
                    // 连续失败过多时降低上报频率
                    if (consecutiveErrorCount >= 10) {
                        positionUploadInterval = 60000;
                        consecutiveErrorCount = 0;
                        if (routeCallback != null) {
                            routeCallback.onError(1000, e.a(1000));
                        }
                        return;
                    }
                }
            }

            // A failure below ten also lands here, so with nine failures the interval goes back to
            // config.N() while the count resets to 0.
            positionUploadInterval = config != null ? config.N() : 10000;
            consecutiveErrorCount = 0;
            lastUploadTime = System.currentTimeMillis();

            if (afa.a) {
                aap.a(afa.b, "resultCode is " + code + "; message is " + message, true);
            }
            if (routeCallback != null) {
                routeCallback.onError(code, message);
            }
        }
        catch (Throwable th) {
            zc.c(th, getClass().getSimpleName(), "onResponse");
        }
    }

    /**
     * Lets the waypoint manager update waypoint remaining values from the current step; in mode 1
     * the first waypoint's remaining length and time become the reported ones.
     */
    private void updateCurrentStep(int index, int time, int distance) {
        if (wayPointManager != null) {
            wayPointManager.a(naviEngine, index, time, distance);
            List<uw> wayPoints = wayPointManager.b();
            if (wayPoints.size() > 0) {
                if (orderMode == 1) {
                    uw wayPoint = wayPoints.get(0);
                    remainLength = wayPoint.d();
                    remainTime = wayPoint.c();
                    routeInfo.c(remainLength);
                    routeInfo.d(remainTime);
                }
            }
        }

    }

    /***
     * 设置infoWindow Adapter实现类. 设置好后，司机端自身显示的infoWindow将会自动切换到 这里设置的infoWindow
     */
    public void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        // Stored so setMap reuses it ahead of the config's adapter; a null adapter is passed to
        // the map as given.
        infoWindowAdapter = adapter;
        if (map != null) {
            map.setInfoWindowAdapter(infoWindowAdapter);
        }
    }

    /**
     * 设置位置信息上传频率
     */
    public void setDriverPositionUploadInterval(int interval) {
        // Values below 3000 are raised, so 1000 becomes 3000; the result is also handed to
        // config.c.
        positionUploadInterval = Math.max(3000, interval);
        if (config != null) {
            config.c(positionUploadInterval);
        }
    }

    /**
     * 设置是否输出日志信息.
     * <strong>注意：只能在此方法调用之后获取日志 信息</strong>
     */
    public void setLoggerEnable(boolean enable) {
        // One static flag controls every log call in this class.
        afa.a = enable;
    }

    /**
     * 设置路线算路策略. <strong>注意：在路 线规划时设置才能生效</strong>
     * 
     * @param strategy 道路算路策略
     */
    public void setPathPlanningStrategy(int strategy) {
        // Read at the next calculation or route push; a negative value makes calculateRoute skip
        // calculation.
        this.pathPlanningStrategy = strategy;
    }

    /**
     * 发起司机端导航
     * @param context  上下文信息
     * @param naviInfoCallback 导航信息反馈回调
     * @param options 导航参数设置
     */
    public void startNavi(Context context, INaviInfoCallback naviInfoCallback,NaviOptions options){
        // Opens the navigation page toward a destination picked like calculateRoute: mode 0 uses
        // startPoi in state 1 and endPoi otherwise, adding waypoints only in state 3; mode 1 uses
        // lastWayPoint and its waypoints. A toast ends the call when the destination lacks both
        // coordinate and id.
        List<uw> wayPoints = null;
        if (wayPointManager != null) {
            wayPoints = wayPointManager.b();
        }

        boolean hasWayPoints = false;
        Poi end = null;
        if (orderMode == 0) {
            if(orderState == 1){
                end = startPoi;
            }else{
                end = endPoi;
            }
            if (orderState == 3 && wayPoints != null && wayPoints.size()>0) {
                hasWayPoints = true;
            }
        } else {
            if(lastWayPoint != null){
                end = new Poi(null,lastWayPoint.j(),lastWayPoint.a());
            }
            hasWayPoints = true;
        }
        List<Poi> wayPointList = null;
        if(hasWayPoints && wayPoints!=null && wayPoints.size()>0){
            wayPointList = new ArrayList<Poi>();
            for(uw wayPoint:wayPoints){
                if(wayPoint == null){
                    continue;
                }

                // Waypoints whose g() is true are left out, as in calculateRoute.
                if(!wayPoint.g()){
                    Poi tem = new Poi("",wayPoint.j(),"");
                    wayPointList.add(tem);
                }

            }
        }

        if(end == null || (end.getCoordinate() == null && end.getPoiId()==null) ){
            Toast toast = Toast.makeText(this.context, null, Toast.LENGTH_SHORT);
            toast.setText("终点为空，无法调起导航！");
            toast.show();
            return ;
        }
        AmapNaviParams params = new AmapNaviParams(null,wayPointList,end, AmapNaviType.DRIVER,AmapPageType.NAVI);

        if(options != null){

            params.setNeedCalculateRouteWhenPresent(options.getNeedCalculateRouteWhenPresent());
            params.setTrafficEnabled(options.getTrafficEnabled());
            params.setUseInnerVoice(options.getUseInnerVoice());
            params.setShowRouteStrategyPreferenceView(options.getShowRouteStrategyPreferenceView());
        }else{
            params.setNeedCalculateRouteWhenPresent(true);
        }
        params.setMultipleRouteNaviMode(multipleRouteNaviMode);
        // The page is told not to destroy the navigation manager on exit, so naviEngine stays
        // usable afterwards.
        params.setNeedDestroyDriveManagerInstanceWhenNaviExit(false);
        params.setShowExitNaviDialog(false);
        if(pathPlanningStrategy > 0){
            params.setRouteStrategy(pathPlanningStrategy);
        }
        AmapNaviPage.getInstance().showRouteActivity(context, params, naviInfoCallback);
    }

    /**
     * 设置导航线条在地图中的边距.
     */
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {

        // Also stored in config, which is passed to every overlay controller this class creates.
        if (overlayController != null) {
            overlayController.a(left, top, right, bottom);
        }
        if (config != null) {
            config.a(left, top, right, bottom);
        }
    }

    /**
     * 设置地图视野适配
     **/
    public void zoomToSpan() {
        if (overlayController != null) {
            overlayController.s();
        }
    }

    /**
     * 设置导航线条适配时间间隔.
     */
    public void setAutoZoomToSpanInterval(int time) {
        // Applied only to the current overlay and not stored in config, so a rebuilt overlay does
        // not keep it.
        if (overlayController != null) {
            overlayController.a(time);
        }
    }

    /**
     * 设置导航线条是否适配
     * @param enable true-线条适配，false-线条不适配
     */
    public void setAutoZoomToSpanEnable(boolean enable) {
        // Stored in config as well as applied to the current overlay.
        if (config != null) {
            config.c(enable);
        }
        if (overlayController != null) {
            overlayController.e(enable);
        }
    }

    /**
     * 路线变化时，更新地图视角.
     * @param value true-路线变化时，地图更新，false-路线变化时，地图不更新
     */
    public void setForceZoomToSpanWhenRouteUpdate(boolean value) {
        if (config != null) {
            config.b(value);
        }
        if (overlayController != null) {
            overlayController.f(value);
        }
    }

    /**
     * 设置是否显示当前定位点.
     * @param visible true-显示当前定位点，false-不显示当前定位点
     */
    public void setUserLocationVisible(boolean visible) {
        // Showing triggers an immediate order query, which sendOrderQuery sends only in states 0
        // to 2; hiding calls k() on the overlay.
        if (config != null) {
            config.d(visible);
        }

        if (visible) {
            postRouteMessage(1011, 0);
        }
        else {
            if (overlayController != null) {
                overlayController.k();
            }
        }
    }

    /**
     * 设置导航类型.
     * @param type  导航类型 {@link AMapNavi#GPSNaviMode} 或 {@link AMapNavi#EmulatorNaviMode}
     */
    public void setNaviType(int type) {
        naviType = type;
    }

    /**
     * 设置司机当前位置经纬度，算路时作为起点使用。
     * @param driverPosition 司机当前位置经纬度
     */
    public void setDriverPosition(LatLng driverPosition) {
        // Used as the start only by 1005 recalculations and only when both coordinates are above
        // 0.
        this.driverPosition = driverPosition;
    }

    /**
     * 设置路线是否画经过点
     */
    public void setDrawPassedTrace(boolean draw) {
        if (overlayController != null) {
            overlayController.c(draw);
        }
        if (config != null) {
            config.a(draw);
        }
    }

    /**
     * 多路线导航时设置主路线
     */
    public boolean selectRoute(long parseLong) {
        return selectRoute(String.valueOf(parseLong));
    }

    /**
     * 多路线导航时设置主路线
     * @param routeID  路线ID
     */
    public boolean selectRoute(String routeID) {
        // Clears any pending route choice, selects the route and starts navigation unless the
        // state is 2. When selection fails while a choice was pending, pending uploads are dropped
        // and a redraw follows in 200 ms.
        boolean success = false;
        if (naviEngine != null) {
            boolean oldStatus = routeSelecting;
            routeSelecting = false;
            success = acm.a(naviEngine, routeID);
            if (orderState != 2) {
                naviEngine.startNavi(naviType);
                if (afa.a) {
                    afa.b("selectRoute  startNavi");
                }
            }
            if (!success && oldStatus) {
                if (routeHandler != null) {
                    routeHandler.removeMessages(1003);
                    routeHandler.removeMessages(1007);
                    routeHandler.removeMessages(1001);
                    postRouteMessage(1004, 200);
                }

            }
        }
        return success;
    }

    /**
     * 更该用户的状态
     * @param passengerID   乘客ID
     * @param status 乘客状态
     */
    public void changeUserStatus(String passengerID, int status) {
        // Mode 1 only: removes the first waypoint matching the id and status from the list
        // returned by wayPointManager.b(). Status 1 also drops the passenger; other statuses mark
        // it with a(1). A recalculation is queued even when nothing matched.
        try {

            if (TextUtils.isEmpty(passengerID)) {
                return;
            }
            if (orderMode != 1) {
                return;
            }
            List<uw> wayPoints = null;
            if (wayPointManager != null) {
                wayPoints = wayPointManager.b();
            }
            if (wayPoints != null && wayPoints.size() > 0) {
                int index = -1;
                for (int i = 0; i < wayPoints.size(); i++) {
                    uw waypoint = wayPoints.get(i);
                    if (passengerID.equals(waypoint.i()) && waypoint.h() == status) {
                        index = i;
                        break;
                    }
                }
                if (index > -1) {
                    wayPoints.remove(index);
                    synchronized (this) {
                        if (passengerInfos != null && passengerInfos.size() > 0) {
                            for (int i = 0; i < passengerInfos.size(); i++) {
                                uv passenrgerInfo = passengerInfos.get(i);
                                if (passengerID.equals(passenrgerInfo.d())) {
                                    if (status == 1) {
                                        passengerInfos.remove(passenrgerInfo);
                                    }
                                    else {
                                        passenrgerInfo.a(1);
                                    }
                                    break;
                                }
                            }
                        }
                    }

                }
            }
            postRouteMessage(1005, 100);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 是否在等待乘客状态下显示路线
     * 
     * @param routeWhileWaiting 设置值
     */
    public void showRouteWhileWaitingPassenger(boolean routeWhileWaiting) {
        // Read at later calculations, redraws and uploads; it does not trigger a recalculation by
        // itself.
        this.routeWhileWaiting = routeWhileWaiting;
    }

    private void postRouteMessage(int what, long delay) {
        // Shorthand that replaces any pending message with the same number.
        postRouteMessage(what, delay, 0, null);
    }

    private void postRouteMessage(int what, long delay, int arg1, Object msgData) {
        postRouteMessage(what, delay, arg1, msgData, true);
    }

    /**
     * Drops the message when routeHandler is null after destroy. With removeOthers true only the
     * newest message per number survives, so three 1005 posts within 100 ms yield one calculation.
     */
    private void postRouteMessage(int what, long delay, int arg1, Object msgData, boolean removeOthers) {
        if (routeHandler != null) {
            if (removeOthers) {
                routeHandler.removeMessages(what);
            }
            Message message = routeHandler.obtainMessage();
            message.what = what;
            message.arg1 = arg1;
            message.obj = msgData;
            routeHandler.sendMessageDelayed(message, delay);
        }
    }

    /**
     * 获取到达途经点的判定距离
     * 
     * @return 距离
     */
    public float getDistanceForArrivedWayPoint() {
        return arriveWayPointDistance;
    }

    /**
     * 设置到达途经点的判定距离，取值限定在50到1000之间
     * @param distance 距离
     */
    public void setDistanceForArrivedWayPoint(float distance) {
        // Clamped to 50 through 1000 metres: 20 becomes 50 and 1500 becomes 1000.
        arriveWayPointDistance = distance < 50.0F
                ? 50.0F
                : (distance > 1000.0F
                        ? 1000.0F
                        : distance);
    }

    /**
     * 允许或禁止乘客终端选择路线
     */
    public void setAllowingClientChooseRouteEnable(boolean enable) {
        // Decides whether trip start, reCalculateRoute and backup path updates go through the
        // server's route selection.
        allowingClientChooseRoute = enable;
    }

    /**
     * 多路线导航功能开关。 当为true的时候，开启多路线导航功能。
     */
    public void setMultipleRouteNaviMode(boolean mode) {
        // Applied to the engine at once and also passed to the navigation page by startNavi.
        multipleRouteNaviMode = mode;
        if (naviEngine != null) {
            naviEngine.setMultipleRouteNaviMode(multipleRouteNaviMode);
        }
    }

    /**
     * 设置算路时是否使用网约车算路类型。
     * @param enabled true-开启，false-关闭
     */
    public void setOnlineCarHailingPlanRouteEnable(boolean enabled) {
        // When false, calculateRoute sets type NONE instead of PICKUP or TRANSPORT.
        this.onlineCarHailingPlanEnabled = enabled;
    }

    /**
     * onError carries errors and also informational codes such as route selection, server point
     * changes and forwarded response codes; returning true from onSelectRoute holds navigation
     * until selectRoute is called.
     */
    public static abstract interface RouteCallback {
        public abstract void onRouteStatusChange(float distance, long runTime, float remainLength, long remainTime);

        public abstract void onError(int errorNo, String errorMsg);

        public abstract void onCalculateRouteFailure();

        public abstract void onCalculateRouteSuccess(int[] pathIndexs);

        public abstract void onArriveWayPoint(WayPointInfo wayPoint);

        public abstract boolean onSelectRoute(List<NaviPathInfo> pathList);

        public abstract void onArrivePickUpPosition();

        public abstract void onArriveDestination();
    }

    /**
     * Single receiver for navigation engine, monitor and connection callbacks, and the default
     * info window adapter; it mostly updates outer fields and posts handler messages.
     */
    private class NaviListener implements ack, acx, vt.a, AMap.ImageInfoWindowAdapter {

        @Override
        public void d() {
            // Once set, refreshRoute stops resetting routeStartTime.
            routeStarted = true;
        }

        /**
         * 路线切换成功后回调此方法
         * 
         * @param pathId  路线ID
         */
        @Override
        public void c(int pathId) {
            if (afa.a) {
                afa.b("DriverRouteManager  onSelectRouteId routeid:" + pathId);
            }
        }

        /**
         * 导航路线切换后回调此方法
         */
        @Override
        public void d(int pathId) {
            if (afa.a) {
                afa.b("DriverRouteManager  onChangeNaviPath routeid:" + pathId);
            }
        }

        /**
         * 路口路况更新时进行回调.
         */
        @Override
        public void a() {
            try {

                // Recomputes lights from the current path; when there are any, it stores them,
                // replaces a pending position upload with an immediate traffic upload through 1007
                // and recolours the overlay.
                if (map != null && overlayController != null) {
                    AMapNaviPath cNaviPath = naviEngine.getNaviPath();

                    List<uu> lights = new ArrayList<uu>();
                    List<LatLng> coord = new ArrayList<LatLng>();
                    acm.a(cNaviPath, coord, lights);
                    if (lights != null && lights.size() > 0) {

                        if (afa.a) {
                            afa.b("DriverRouteManager onTrafficStatusUpdate");
                        }
                        if (routeInfo != null) {

                            routeInfo.c(lights);
                            routeHandler.removeMessages(1001);
                            postRouteMessage(1007, 0);
                            if (overlayController != null) {
                                overlayController.a(lights);
                            }
                        }
                    }

                }
            }
            catch (Throwable th) {
                zc.c(th, getClass().getSimpleName(), "onTrafficStatusUpdate");
            }

        }

        /**
         * 位置信息更新回调
         * 
         * @param naviLocation
         * @see AMapNaviLocation
         */
        @Override
        public void a(AMapNaviLocation naviLocation) {
            // Uses navigation locations as the car position. In mode 1 it watches a reached
            // waypoint: once the driver is at least arriveWayPointDistance away and the manager
            // accepts it, the waypoint is marked with c(false) and the route recalculated without
            // a fixed start.
            try {
                lastLocation = new LatLng(naviLocation.getCoord().getLatitude(), naviLocation.getCoord()
                        .getLongitude());
                onLocationChange(naviLocation.getBearing(), lastLocation);
                if (orderMode == 1 && wayPointManager != null) {
                    int num = wayPointManager.c();
                    if (num > 0) {
                        if (pendingWayPoint != null) {
                            double dis = AMapUtils.calculateLineDistance(pendingWayPoint.j(),
                                    lastLocation);
                            if (dis >= arriveWayPointDistance) {
                                boolean valid = wayPointManager.b(pendingWayPoint);
                                if (valid) {
                                    pendingWayPoint.c(false);
                                    postRouteMessage(1008, 100);
                                }
                                else {
                                    pendingWayPoint = null;
                                }

                            }
                        }
                    }
                }
            }
            catch (Throwable th) {
                th.printStackTrace();
            }

            // 导航定位期间暂停使用定位客户端的位置，30秒无导航定位后恢复
            if (routeHandler != null) {
                routeHandler.removeMessages(1014);
                postRouteMessage(1013, 0);
                routeHandler.sendEmptyMessageDelayed(1014, 30 * 1000);
            }
        }

        /**
         * 模拟导航结束后回调函数.
         */
        @Override
        public void c() {
            // Handles the end of emulated navigation the same way as a real arrival.
            try {
                arrived = true;
                arrivePosition = lastLocation;
                if (orderState == 1) {
                    if (routeCallback != null) {
                        routeCallback.onArrivePickUpPosition();
                    }
                }

                else if (orderState == 3) {
                    if (routeCallback != null) {
                        routeCallback.onArriveDestination();
                    }
                }
            }
            catch (Throwable th) {
                zc.c(th, getClass().getSimpleName(), "onEndEmulatorNavi");
            }

        }

        /**
         * 到达目的地回调
         */
        @Override
        public void b() {
            // Records the arrival point and notifies pickup arrival in state 1 or destination
            // arrival in state 3; other states only set arrived.
            try {
                arrived = true;
                arrivePosition = lastLocation;
                if (orderState == 1) {
                    if (routeCallback != null) {
                        routeCallback.onArrivePickUpPosition();
                    }
                }

                else if (orderState == 3) {
                    if (routeCallback != null) {
                        routeCallback.onArriveDestination();
                    }
                }
            }
            catch (Throwable th) {
                zc.c(th, getClass().getSimpleName(), "onArriveDestination");
            }
        }

        /**
         * 路线计算失败的回调接口
         * 
         * @param errorInfo 规划错误
         */
        @Override
        public void a(int errorInfo) {
            // Reports error 1001 with the engine's code appended before "]".
            afa.a("onCalculateRouteSuccess---->算路失败");
            if (afa.a) {
                aap.a(afa.b, "onCalculateRouteSuccess---->算路失败,错误码" + errorInfo, true);
            }
            if (afa.a) {
                afa.b("DriverRouteManager  onCalculateRouteFailure errocode:" + errorInfo);
            }
            if (routeCallback != null) {
                try {
                    routeCallback.onError(1001, e
                            .a(1001)
                            + errorInfo + "]");
                    routeCallback.onCalculateRouteFailure();
                }
                catch (Throwable th) {
                    th.printStackTrace();
                }

            }
        }

        /**
         * 到达途经点回调接口
         * @param wayID  途经点ID
         */
        @Override
        public void b(int wayID) {
            // The wayID argument is not read; the reached waypoint comes from wayPointManager.g().
            // The first one stays pending until departure, and mode 0 also marks it with c(true)
            // before the overlay redraws and the callback fires.
            if (wayPointManager != null) {
                uw reachWayPoint = wayPointManager.g();
                if (reachWayPoint != null) {
                    try {
                        if(pendingWayPoint==null){
                            pendingWayPoint = reachWayPoint;
                        }
                        if (orderMode == 0) {
                            reachWayPoint.c(true);
                        }

                        if (overlayController != null) {
                            overlayController.c(wayPointManager.b());
                        }
                    }
                    catch (Throwable th) {
                        th.printStackTrace();
                    }

                    if (routeCallback != null) {
                        routeCallback.onArriveWayPoint(reachWayPoint);
                    }
                }

            }
        }

        /**
         * 导航信息更新回调
         * @param naviInfo 路线的详细信息
         */
        @Override
        public void a(NaviInfo naviInfo) {
            // Takes remaining values from navigation; in mode 1 with waypoints updateCurrentStep
            // replaces them with the first waypoint's. Elapsed time is now minus routeStartTime,
            // and the info window gets whole minutes, so 150 s shows 2.
            try {
                remainLength = naviInfo.getPathRetainDistance();
                remainTime = naviInfo.getPathRetainTime();
                routeInfo.c(remainLength);
                routeInfo.d(remainTime);
                if (lastWayPoint != null) {

                    lastWayPoint.c(remainLength);
                    lastWayPoint.b(remainTime);
                }
                if (wayPointManager != null && wayPointManager.c() > 0) {
                    int index = naviInfo.getCurStep();
                    int time1 = naviInfo.getCurStepRetainTime();
                    int distance1 = naviInfo.getCurStepRetainDistance();
                    updateCurrentStep(index, time1, distance1);
                }
                if (routeCallback != null) {
                    try {
                        routeCallback.onRouteStatusChange(naviInfo.getPathRetainDistance(), System
                                .currentTimeMillis()
                                - routeStartTime, remainLength, remainTime);
                    }
                    catch (Throwable th) {
                        th.printStackTrace();
                    }

                }
                if (overlayController != null) {
                    if (infoWindow != null) {
                        infoWindow.a(remainLength, (long) (remainTime / 60.0), 0.0F);
                    }
                    BasePointOverlay car = overlayController.g();
                    if (car != null) {
                        car.showInfoWindow();
                    }
                }

            }
            catch (Throwable th) {
                zc.c(th, getClass().getSimpleName(), "onNaviInfoUpdate");
            }

        }

        /**
         * 路线算路成功后回调此方法
         * @param routeIds 路线ID
         */
        @Override
        public void a(int[] routeIds) {
            // Stores the new path ids, then lets the callback choose among candidate paths; a
            // single path never waits for a choice. Navigation starts unless the state is 2 or a
            // choice is pending, and drawing follows when the engine reports the path through e().
            try {
                afa.a("onCalculateRouteSuccess---->算路成功");
                if (afa.a) {
                    aap.a(afa.b, "onCalculateRouteSuccess", true);
                    if (routeIds != null && routeIds.length > 0) {
                        aap.a(afa.b, "AMapNaviPath is null ? "
                                + (naviEngine.getNaviPaths().get(routeIds[0]) == null), true);
                    }
                }
                if (afa.a) {
                    afa.b("DriverRouteManager  onCalculateRouteSuccess path size:"
                            + (routeIds == null ? 0 : routeIds.length));
                }
                DriverRouteManager.this.routeIds = routeIds;
                if(routeInfo != null){
                    routeInfo.a((LatLng)null);
                }
                List<NaviPathInfo> naviPathList = acm.a(naviEngine);
                if (routeCallback != null) {
                    if (naviPathList != null) {
                        DriverRouteManager.this.routeSelecting = DriverRouteManager.this.routeCallback
                                .onSelectRoute(naviPathList);
                        if (naviPathList.size() == 1) {
                            routeSelecting = false;
                        }
                    }
                    routeCallback.onCalculateRouteSuccess(DriverRouteManager.this.routeIds);
                }
                if (DriverRouteManager.this.routeSelecting == false) {
                    if (orderState != 2 && naviEngine != null) {
                        naviEngine.startNavi(naviType);
                        if (afa.a) {
                            afa.b("onCalculateRouteSuccess   ----  startNavi");
                        }
                    }
                }

            }
            catch (Throwable th) {
                zc.c(th, getClass().getSimpleName(), "onCalculateRouteSuccess");
            }

        }

        /**
         * 备选路线更新回调接口
         *
         * @param paths 路线数组
         */
        @Override
        public void a(NaviPath[] paths) {
            if (afa.a) {
                afa.b("Driver updateBackupPath naviPaths:" + (paths == null ? null : paths.length));
            }

            // Only in state 3 with client route choice: a main path with waypoints clears the
            // alternatives, otherwise they are built from the backup paths and uploaded 201 ms
            // later in place of a pending position upload.
            if (orderState == 3 && allowingClientChooseRoute) {
                if (routeHandler != null && routeInfo != null) {
                    AMapNaviPath path = naviEngine.getNaviPath();
                    if (path != null) {
                        List<NaviLatLng> wayPoints = path.getWayPoint();
                        if (wayPoints != null && wayPoints.size() > 0) {
                            routeInfo.d(new ArrayList<us>());
                        }
                        else {
                            List<us> naviPaths = acm.a(path, paths);
                            routeInfo.d(naviPaths);
                            routeHandler.removeMessages(1001);
                            postRouteMessage(1003, 201);
                        }
                    }
                }

            }
        }

        /**
         * 导航路线更新回调.
         */
        @Override
        public void e() {
            // Drops pending uploads and redraws 200 ms later; refreshRoute then queues the route
            // upload.
            if (afa.a) {
                afa.b("Driver onUpdateNaviPath");
            }
            if (routeHandler != null) {
                routeHandler.removeMessages(1003);
                routeHandler.removeMessages(1007);
                routeHandler.removeMessages(1001);
                postRouteMessage(1004, 200);
            }
        }

        /**
         * 登录长链接服务器失败时上报错误。
         */
        @Override
        public void a(boolean failed) {
            // A failed login to the server link is reported through connection.b with code 4001.
            if (failed) {
                if (connection != null) {
                    String body = adw.a(UUID.randomUUID().toString(), 0,
                            4001, e.a(4001));
                    connection.b(body, 0);
                }
            }
        }

        @Override
        public void a(Object ref, int type, int code, String message) {
            // Routes connection responses by type; other types are ignored.
            if (type == 20004) {
                onWayPointUpdate(ref, code, message);
            }
            else if (type == 20008) {
                onSelectRouteInfo(ref);
            }
            else if (type == 20012) {
                onRouteIdResponse(ref, code, message);
            }
            else if (type == 20013) {
                onRouteBinResponse(ref, code, message);
            }
            else if (type == 20007 || type == 20002) {
                handleResponse(ref, type, code, message);
            }
            else if (type == 20019) {
                onPushDataRefresh(ref, code, message);
            }
        }

        /**
         * 获取信息窗口处理.
         */
        @Override
        public View getInfoWindow(Marker m) {

            // One SCTXInfoWindow is created lazily and returned for every marker; navigation
            // updates refresh its contents.
            if (infoWindow == null) {
                infoWindow = new SCTXInfoWindow(context);
            }
            return infoWindow;
        }

        /**
         * 获取信息窗口的内容处理.
         */
        @Override
        public View getInfoContents(Marker m) {
            return null;
        }

        /**
         * 获取信息窗口更新时间.
         */
        @Override
        public long getInfoWindowUpdateTime() {
            return 0;
        }

        /**
         * 设置路线规划的主路线.
         */
        @Override
        public void a(us naviPath) {
            // Focusing an alternative route selects it by f() and starts navigation unless the
            // state is 2. Resetting both timestamps keeps uploads at 3000 ms for the next minute,
            // the first one a full interval away.
            if (naviPath != null) {
                selectedRouteId = naviPath.f();
                acm.a(naviEngine, selectedRouteId);
                if (orderState != 2 && naviEngine != null) {
                    naviEngine.startNavi(naviType);
                    if (afa.a) {
                        afa.b("onFocusRoute ---  startNavi");
                    }
                    long curtime = System.currentTimeMillis();
                    lastRouteUpdateTime = curtime;
                    lastUploadTime = curtime;
                }

            }

        }

        /**
         * 推送消息回调.
         * @param dataType 消息数据类型
         */
        @Override
        public void a(String dataType) {
            // While config.n() is true, push type "0_3" schedules an order query 30 s later.
            if (afa.a) {
                afa.b("Driver push dataType:" + dataType);
            }
            if (config != null ? config.n() : false) {
                if ("0_3".equals(dataType)) {
                    postRouteMessage(1011, 30 * 1000);
                }
            }
        }

        /**
         * 推送服务连接成功.
         */
        @Override
        public void f() {
            if (afa.a) {
                afa.b("Driver onPushServerConnect ");
            }
            // Recorded on connect and cleared on disconnect.
            pushConnected = true;

        }

        /**
         * 推送服务连接断开
         */
        @Override
        public void g() {
            if (afa.a) {
                afa.b("Driver onPushServerDisConnect ");
            }
            pushConnected = false;
        }
    }

    /**
     * 导航设置参数
     */
    public static class NaviOptions {
        /**
         * 是否使用应用内置语音
         */
        boolean useInnerVoice;

        /**
         * 进入导航后是否同时开始计算导航路线
         */
        boolean needCalculateRouteWhenPresent;
        /**
         * Read by startNavi; set only through code outside these files.
         */
        private boolean trafficEnabled;
        private boolean showRouteStrategyPreferenceView;

        public boolean getUseInnerVoice() {
            return useInnerVoice;
        }

        public boolean getTrafficEnabled() {
            return trafficEnabled;
        }

        public boolean getNeedCalculateRouteWhenPresent() {
            return needCalculateRouteWhenPresent;
        }

        public boolean getShowRouteStrategyPreferenceView() {
            return showRouteStrategyPreferenceView;
        }
    }
}
