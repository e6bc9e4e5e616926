/*
 * Shows the passenger's view of a ride order on an AMap map. It polls or receives the driver's
 * route, position and traffic, draws them through a NavigationData overlay and reports changes to
 * the registered callbacks. Work is split across two HandlerThreads: ActionHandler runs outgoing
 * work keyed by message codes (route polling, uploads, route selection, downgrade planning), and
 * PassengerRequester posts replies to ResultHandler, which parses them and updates the shared
 * RouteState. setOrderState drives the life cycle, and each state resets timestamps, pending
 * messages or overlay content, while a second RouteState with its own overlay backs the
 * route-selection screen. After repeated failures to get a route, a downgrade mode plans routes
 * locally until a usable route arrives again, and destroy must come last because it quits both
 * threads and clears the shared state.
 */
package com.amap.sctx.passenger;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.col._3nslsc.of;
import com.amap.api.col._3nslsc.vd;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.amap.sctx.CarInfo;
import com.amap.sctx.NaviPathInfo;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.PassengerRouteManager;
import com.amap.sctx.PassengerSelectRouteManager;
import com.amap.sctx.PassengerWayPointInfo;
import com.amap.sctx.RouteConfig;
import com.amap.sctx.RouteOverlayOptions;
import com.amap.sctx.SCTXConfig;
import com.amap.sctx.UserInfo;
import com.amap.sctx.core.RouteException;
import com.amap.sctx.core.event.EventTracker;
import com.amap.sctx.core.points.RoutePointTracker;
import com.amap.sctx.core.route.RoutePath2;
import com.amap.sctx.core.route.RouteSection;
import com.amap.sctx.core.route.RouteSegment;
import com.amap.sctx.core.route.RouteState;
import com.amap.sctx.core.waypoint.PassengerWayPoint;
import com.amap.sctx.core.waypoint.WayPoint;
import com.amap.sctx.core.waypoint.WayPointUpdate;
import com.amap.sctx.display.NavigationData;
import com.amap.sctx.routeline.RouteStyleProvider;
import com.amap.sctx.lightinfo.LightInfoListener;
import com.amap.sctx.lightinfo.LightInfoManager;
import com.amap.sctx.lightinfo.data.LightInfoResult;
import com.amap.sctx.location.LocationHelper;
import com.amap.sctx.log.LogCallSite;
import com.amap.sctx.log.LogContext;
import com.amap.sctx.log.LogEvent;
import com.amap.sctx.log.Logger2;
import com.amap.sctx.log.OrderLogContext;
import com.amap.sctx.log.ProcessCallbackLog;
import com.amap.sctx.net.RequestService;
import com.amap.sctx.net.ResultParcel;
import com.amap.sctx.net.distance.TotalDistanceRequest;
import com.amap.sctx.net.distance.TotalDistanceResponse;
import com.amap.sctx.net.distance.TotalDistanceResult;
import com.amap.sctx.net.distance.TotalDistanceTask;
import com.amap.sctx.net.message.error.ErrorResult;
import com.amap.sctx.net.message.push.MessageBuilder;
import com.amap.sctx.net.message.push.UploadResult;
import com.amap.sctx.net.message.select.SelectRouteResult;
import com.amap.sctx.net.position.upload.PositionUpload;
import com.amap.sctx.net.route.track.RouteResultData;
import com.amap.sctx.net.route.track.RouteResultParcel;
import com.amap.sctx.net.route.track.RouteTrackRequest;
import com.amap.sctx.net.select.request.RouteRequest;
import com.amap.sctx.net.select.request.SelectRouteData;
import com.amap.sctx.net.select.request.SelectRouteParcel;
import com.amap.sctx.net.select.upload.SelectedRouteUpload;
import com.amap.sctx.net.select.upload.UploadRouteResult;
import com.amap.sctx.net.waypoint.upload.WayPointUpload;
import com.amap.sctx.net.waypoint.upload.WayPointUploadRequest;
import com.amap.sctx.overlay.carmarker.CarMarkerEvents;
import com.amap.sctx.overlay.carmarker.CarMarkerInfo;
import com.amap.sctx.passenger.request.PassengerRequester;
import com.amap.sctx.ui.SCTXInfoWindow;
import com.amap.sctx.util.ConfigCache;
import com.amap.sctx.util.DebugConfig;
import com.amap.sctx.util.MapUtil2;
import com.amap.sctx.util.TaskExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fields are read and written from the action thread, the result thread, the location listener and
 * public callers. Only refreshInterval is volatile, and only drawRoutes, requestRouteTrack,
 * uploadWayPoints and setWayPoints are synchronized, so any new shared state needs the same care.
 */
public final class PassengerRouteController {

	/**
	 * Also the floor for setRefreshInterval and the poll interval forced after state changes and
	 * waypoint uploads; passenger fixes closer together than this are not uploaded.
	 */
	private static int minRefreshInterval = 3000; //请求位置信息的最小间隔
	/**
	 * Used only when overlayOptions supplies no positive driver refresh interval, or when a forced
	 * fast refresh ends with overlayOptions already null.
	 */
	private static int defaultRefreshInterval = 10000;//默认刷新间隔，单位为毫秒
	/**
	 * Checked against the three change-start times whenever a route result carries valid waypoint
	 * data; a passenger change still unconfirmed after this long is reported as failed and its
	 * start time is reset to -1.
	 */
	private static int changeTimeout = 120000; // 途经点和目的地修改的超时时间，在两分钟内没有更新成功概为超时

	/**
	 * Set once the threshold-th valid fix has been queued for upload; resetArrivalState clears it
	 * together with arrivalCount so counting starts again.
	 */
	private boolean arrivalReported;

	/**
	 * Chooses the upload the arrival fix triggers: true sends action 1014 (type
	 * positionForPickUpSTWithName, which adds start/end points and POI names), false sends 1013.
	 * setOrderProperty sets it true and setStartPosition sets it false.
	 */
	private boolean pickUpWithName;

	private UserInfo userInfo;

	/**
	 * Latest valid fix from the location listener; stays null until the first one, and while null
	 * no walk line is drawn.
	 */
	private LatLng passengerPosition;

	/**
	 * Last fix queued through action 1006; its time is the base of the minRefreshInterval spacing
	 * check for the next upload.
	 */
	private AMapLocation lastUploadLocation;

	private SCTXInfoWindow infoWindow;

	private PassengerRouteManager.DriverPositionCallback driverPositionCallback;

	private PassengerRouteManager.PassengerWaypointInfoChangeListener waypointInfoListener;

	private String lastPushTimestamp;

	/**
	 * Parsed time of the last driver position taken from a route result. processRouteResult uses
	 * it to drop stale push results and to derive pushInterval, and checkDriverPositionUpdate
	 * replaces it with the wall clock while it is still below 1000.
	 */
	private long lastPositionTime;

	/**
	 * Reused buffer for the walking line: the passenger position first, then either the planned
	 * walk polyline or only the pickup point.
	 */
	private List<LatLng> walkRoutePoints;

	/**
	 * The action thread and handler run outgoing work (requests, uploads, timers); initThreads
	 * creates both pairs before PassengerRequester exists.
	 */
	private ActionThread actionThread;

	private ActionHandler actionHandler;

	/**
	 * The result thread and handler receive PassengerRequester replies, so parsing and drawing
	 * never block the action thread's timers.
	 */
	private ResultThread resultThread;

	private ResultHandler resultHandler;

	private LocationHelper locationHelper;

	/**
	 * Start times sent with the total-distance request: preDepartureTime in state 1 and
	 * onBoardTime in state 3, and the request is skipped while the relevant one is 0. onBoardTime
	 * also takes priority in getRouteTimestamp.
	 */
	private long preDepartureTime;

	private long onBoardTime;

	private PassengerRouteManager.PassengerRouteCallback routeCallback;

	private PassengerRouteManager.RouteDistanceCallback routeDistanceCallback;

	private PassengerRouteManager.RelayOrderInfoCallback relayOrderInfoCallback;

	/**
	 * Overlay of the route-selection screen, drawn on selectMap; created by initRouteOverlay and
	 * destroyed by releaseSelectOverlay.
	 */
	private NavigationData selectOverlay;

	private AMap selectMap;

	/**
	 * Pickup and destination currently drawn; for pooled orders they come from the sub-order's
	 * UserInfo, and the driver's waypoint updates can replace them.
	 */
	private LatLng startPoint;

	private LatLng endPoint;

	/**
	 * Base of the 6000 ms throttle in refreshSelectRoute; startPassengerSelectRoute sets it to 0
	 * so the first refresh always runs.
	 */
	private long lastSelectRefreshTime;

	/**
	 * Order state set through setOrderState. State 0 makes route results and walk-route triggers
	 * be ignored, 1 and 2 count as before boarding, 3 as in trip, 4 runs the finish steps and 5
	 * takes the driver position from driverPositionCallback.
	 */
	private int orderState;

	/**
	 * In state 3, true makes the passenger plan routes from the driver position and upload the
	 * choice (action 1011, then push 1008); false pulls candidates from the driver's data instead.
	 */
	private boolean passengerSelf;

	private RouteConfig routeConfig = new RouteConfig();

	/**
	 * Last valid main-order end position reported through relayOrderInfoCallback, kept so the same
	 * point is not reported twice.
	 */
	private LatLng relayEndPoint = null;

	/**
	 * Empty until setOrderProperty; route polling, waypoint uploads and position uploads do
	 * nothing while it is empty.
	 */
	private String orderId = "";

	/**
	 * POI ids sent with select-route requests; cleared to empty when the passenger moves the point
	 * by coordinate, and replaced by the driver's ids when those are non-empty.
	 */
	private String startPoiId = "";

	private String endPoiId = "";

	private String startPoiName = "";

	private String endPoiName = "";

	/**
	 * Passenger waypoints from the caller or converted from the driver's update; null means none.
	 * Read by select-route requests, downgrade planning and uploadWayPoints.
	 */
	private List<PassengerWayPoint> waypoints = null;

	/**
	 * Number of counted failures (failCount) that starts downgrade mode; 0 turns downgrade mode
	 * off entirely in checkNeedRouteDownMode.
	 */
	private int maxRouteFetchFailures = 10;

	/**
	 * How long the driver's position and bearing may stay the same before the overlay is marked
	 * downgraded and driverPositionCallback is asked instead; the setter keeps it at 30000 ms or
	 * more.
	 */
	private long driverStaleTimeout = 120000L;

	/**
	 * Delay between local route plans while downgrade mode runs; the setter keeps it at 10000 ms
	 * or more.
	 */
	private long routeDownRefreshInterval = 60000L;

	/**
	 * Delay between route polls. It is volatile because public setters and state changes write it
	 * while refreshRouteInfo reads it on the action thread.
	 */
	private volatile int refreshInterval = defaultRefreshInterval;

	/**
	 * Counts results without a usable route before the first one arrives, state mismatches and
	 * error 2001; stopRouteDownMode resets it to 0.
	 */
	private int failCount = 0;

	/**
	 * 0 is handled as a normal order and 1 as a carpool order whose route is cut to this rider's
	 * part (the logs use these two names).
	 */
	private int orderType = 0;

	private CarInfo carInfo = null;

	/**
	 * Main-map overlay; null when no map was given, after setMap(null) and after destroy, so every
	 * use checks for null.
	 */
	private NavigationData routeOverlay = null;

	private final String timeStamp = "19700101000000";

	/**
	 * Three time strings compared numerically: the start time of the drawn route, the last traffic
	 * time (sent as the end time of the next poll) and the candidate-route update time. Starting a
	 * trip resets all three to the earliest value.
	 */
	private String routeStartTime = "19700101000000";

	private String routeEndTime = "19700101000000";

	private String trafficUpdateTime = "19700101000000";

	/**
	 * Gap between the last two parsed driver position times, handed to drawRoutes; starts at
	 * 10000.
	 */
	private int pushInterval = 10000;

	/**
	 * Waypoints drawn on the main overlay: the driver's list for normal orders, or the other
	 * riders' points for carpool orders.
	 */
	private List<WayPoint> wayPointList = new ArrayList<WayPoint>();

	/**
	 * Waypoints requested through setWayPoints; uploadWayPoints compares them with the tracked
	 * list, and a null here counts as an empty request.
	 */
	private List<LatLng> newWayPoints = new ArrayList<LatLng>();

	private int arrivalRadius = 200;

	/**
	 * Enables drawing a walking line from the passenger to the pickup point before boarding.
	 */
	private boolean localWalkRouteEnabled = false;

	/**
	 * Set together with the minRefreshInterval poll rate after a state change or upload; the next
	 * result carrying a route update restores the normal interval and clears it.
	 */
	private boolean forceDriverRefresh = false;

	/**
	 * -1 means no change is pending; otherwise it holds the wall-clock time the passenger's change
	 * was uploaded. It is reset with a completion status when the driver's data matches, or with a
	 * failure status after changeTimeout.
	 */
	private long wayPointChangeStartTime = -1L;

	private long destinationChangeStartTime = -1L;

	private long pickUpChangeStartTime = -1L;

	/**
	 * Set once a result carried an accepted main route or candidate routes. A driver-position push
	 * pushes back the next poll only when this is true and route points exist, and action 1004
	 * clears it.
	 */
	private boolean isRouteRequestSuccessed = false;

	/**
	 * Set by result 1001, which also schedules a quick poll; result 1000 then polls immediately
	 * only if this is still set.
	 */
	private boolean refreshPending = false;

	/**
	 * True when the selection screen uses the same map object as the main overlay; only then is
	 * main-route drawing paused during selection.
	 */
	private boolean isSameMapAnSelect = false;

	private final String onlyOneRouteId = "select_route_only_one_000001";

	private final String defaultLabel = "当前路线";

	/**
	 * Starts as the synthetic single-route id, which updateSelectRoute also uses when the driver
	 * sends no alternatives; entering state 3 resets it and focusRouteId to that id.
	 */
	private String selectedRouteId = "select_route_only_one_000001";

	private String focusRouteId = "select_route_only_one_000001";

	/**
	 * 1 while route selection is active, -1 after stopPassengerSelectRoute, 0 before the first
	 * start; most selection APIs do nothing unless it is 1.
	 */
	private int selectState = 0;

	private PassengerSelectRouteManager.PassengerRouteSelectCallback passengerSelectRoutemCallback = null;

	/**
	 * Make sure the push to the driver after a successful upload goes out once per selection;
	 * selectRoute clears the matching flag before each new upload.
	 */
	boolean selectRouteAPISended = false;

	boolean selectRoutePushSended = false;

	/**
	 * Time allowed for the driver's reply to a passenger-planned in-trip route before status 3022
	 * is reported; the setter clamps it to 3000–20000 ms.
	 */
	private long selectResultTimeout = 8000L;

	/**
	 * Remaining distance at the last route update, used as the baseline for the total-distance
	 * request; -1 means no baseline, which stops further requests until the next route update.
	 */
	private double lastDriverRouteDistance = -1.0;

	/**
	 * The third valid fix (threshold 3) triggers one passenger position upload for pickup; the
	 * count restarts only through resetArrivalState.
	 */
	private int arrivalCount = 0;

	private int arrivalReportThreshold = 3;

	/**
	 * Last valid fix position, attached to every error sent to EventTracker.
	 */
	private LatLng lastLocationPoint = null;

	private LocationHelper.LocationCallback locationListener = new LocationHelper.LocationCallback() {
		// Wall-clock time of the last walk-route request; 0 at first, so the first eligible fix
		// always triggers one.
		public long lastWalkRouteTime;

		@Override
		public final void onLocationChanged(AMapLocation location) {
			// Fixes with an error code or a zero latitude or longitude are dropped, so they
			// neither count toward arrival nor move the passenger marker.
			if (location != null && location.getErrorCode() == 0 && location.getLatitude() != 0.0
					&& location.getLongitude() != 0.0) {
				// Counted before the state-0 check below, so the arrival upload can fire before an
				// order state is set.
				PassengerRouteController.this.onLocationArrival(location);
				passengerPosition = new LatLng(location.getLatitude(), location.getLongitude());
				if (routeOverlay != null) {
					routeOverlay.setPassengerPosition(passengerPosition);
				}
				if (location.getErrorCode() == 0) {
					lastLocationPoint = new LatLng(location.getLatitude(), location.getLongitude());
				}
				// An upload needs the option enabled, state 1 or 2, accuracy of at most 200 and a
				// gap of at least minRefreshInterval from the last queued fix. With 3000 ms, fixes
				// at 0, 2000 and 3500 ms upload the first and third, because the gap is measured
				// from the last uploaded fix.
				boolean uploadEnabled = overlayOptions != null ? overlayOptions.isUserLocationUploadEnable() : false;
				if (uploadEnabled && (orderState == 1 || orderState == 2) && location.getAccuracy() <= 200.0F
						&& (lastUploadLocation == null || location.getTime() - lastUploadLocation.getTime() >= minRefreshInterval)) {
					// sendActionMessage drops a still-pending 1006, so if uploads back up only the
					// newest fix is sent.
					sendActionMessage(1006, 0L, location);
					lastUploadLocation = location;
				}
				if (orderState == 0) {
					return;
				}
				// Walk-route planning is limited to one request per 60 s and only before boarding
				// (state 2 or lower) with a known pickup point.
				if (localWalkRouteEnabled && startPoint != null && orderState <= 2
						&& System.currentTimeMillis() - lastWalkRouteTime > 60000L) {
					postActionDelayed(1005, 100L);
					lastWalkRouteTime = System.currentTimeMillis();
				}
			}
		}
	};

	/**
	 * True once a locally planned downgrade route has been drawn; clearLocalRouteLine uses it so
	 * the line is removed and status 1003 is reported only once.
	 */
	private boolean localRouteFlag = false;

	/**
	 * Position and bearing from the last result in which either changed; used to spot a driver
	 * that has not moved for driverStaleTimeout.
	 */
	private LatLng lastDriverPosition = null;

	private float lastDriverBearing = 0.0F;

	/**
	 * Position given to the car marker, taken from the server or from driverPositionCallback; also
	 * the origin of passenger-planned in-trip routes and downgrade plans.
	 */
	private LatLng driverPosition = null;

	/**
	 * True after a result with at least two route points. Until then, results without a route
	 * raise failCount and may start downgrade mode.
	 */
	private boolean routeReceived = false;

	/**
	 * True while downgrade mode runs; onDriveRouteResult draws local plans only in this mode, and
	 * checkDriverPositionUpdate leaves the overlay marked downgraded.
	 */
	private boolean focusRouteDownMode = false;

	/**
	 * Clone of overlayOptions with the selection margins, used for the selection overlay; recycled
	 * and rebuilt on each initRouteOverlay and recycled again by destroy.
	 */
	private RouteOverlayOptions cachedOverlayOptions = null;

	/**
	 * Margins for the selection overlay, kept so a clone made later by initRouteOverlay gets them
	 * too.
	 */
	private int marginLeft = 100;

	private int marginTop = 100;

	private int marginRight = 100;

	private int marginBottom = 100;

	private Context context;

	private AMap map;

	private RouteOverlayOptions overlayOptions;

	/**
	 * Receives focus changes from the selection overlay; passed to it when it is created.
	 */
	private FocusListener selectFocusListener;

	private final LightInfoManager lightInfoManager;

	/**
	 * Sends all network requests and posts replies to resultHandler; set to null by destroy, after
	 * which the senders do nothing.
	 */
	private PassengerRequester passengerRequester;

	/**
	 * Route shown on the main map; processRouteResult recreates it if missing, and destroy sets it
	 * to null.
	 */
	private RouteState routeState;

	/**
	 * Separate state for the selection screen so candidate drawing does not alter the main route's
	 * points.
	 */
	private RouteState selectRouteState;

	/**
	 * Holds the start, end and waypoints the passenger asked for; uploadWayPoints compares them
	 * with the current values to decide what to upload.
	 */
	private RoutePointTracker routeTracker;

	/**
	 * Builds the overlay only when a map is given, then starts both handler threads before
	 * creating PassengerRequester, because the requester needs resultHandler to deliver replies.
	 * Location tracking does not start here; setOrderProperty or setLocalWalkRouteEnabled starts
	 * it.
	 */
	public PassengerRouteController(Context context, AMap map, RouteOverlayOptions overlayOptions) {
		if (context != null) {
			// Only the application context is kept; a null context leaves the field null.
			this.context = context.getApplicationContext();
		}
		of.f(true, 0);
		this.map = map;
		if (overlayOptions == null) {
			this.overlayOptions = new RouteOverlayOptions();
		} else {
			this.overlayOptions = overlayOptions;
		}
		if (this.map != null) {
			if (this.overlayOptions.getInfoWindowAdapter() != null) {
				this.map.setInfoWindowAdapter(this.overlayOptions.getInfoWindowAdapter());
			} else {
				this.map.setInfoWindowAdapter(new InfoWindowAdapter());
			}
			// startPoint and endPoint are still null here; applyOrderProperty sets them on the
			// overlay later.
			this.routeOverlay = new NavigationData(this.context, this.map, this.overlayOptions, this.startPoint, this.endPoint, null, false, false, true);
		}
		// A non-positive option keeps defaultRefreshInterval.
		if (this.overlayOptions.getIntervalRefreshDriverPosition() > 0) {
			this.refreshInterval = this.overlayOptions.getIntervalRefreshDriverPosition();
		}
		this.initThreads();
		this.selectFocusListener = new FocusListener();
		this.lightInfoManager = new LightInfoManager(this.context, map);
		// Must come after the overlay is built; without an overlay the car-marker listener is not
		// attached.
		this.setRouteStyleHolder(new CarMarkerHolder());
		(this.passengerRequester = new PassengerRequester(this.context)).setResultHandler(this.resultHandler);
		this.passengerRequester.init(this.context);
		// Both states are always null in a new instance, so both are created here.
		if (this.routeState == null) {
			this.routeState = new RouteState();
		}
		if (this.selectRouteState == null) {
			this.selectRouteState = new RouteState();
		}
		this.routeTracker = new RoutePointTracker();
	}

	public final void setRouteDownRefreshIntervalInSecond(int seconds) {
		// Seconds are turned into milliseconds with a 10000 ms floor: 5 gives 10000 and 30 gives
		// 30000.
		this.routeDownRefreshInterval = Math.max(10000, seconds * 1000);
	}

	public final void setOnBoardTime(long time) {
		this.onBoardTime = time;
	}

	public final void setPreBoardTime(long time) {
		this.preDepartureTime = time;
	}

	public final void setPassengerSelfSelect(boolean passengerSelfSelect) {
		this.passengerSelf = passengerSelfSelect;
	}

	/**
	 * Handles result 2003 for an uploaded selected route; a missing bundle or parcel is ignored,
	 * otherwise the code goes to the shared outcome handling.
	 */
	private void onUploadRouteResult(Bundle bundle) {
		if (bundle == null) {
			return;
		}
		bundle.setClassLoader(UploadRouteResult.class.getClassLoader());
		ResultParcel uploadResult = (UploadRouteResult) bundle.getParcelable("p_result");
		if (uploadResult == null) {
			return;
		}
		this.processUploadRouteToDriverResult(uploadResult.errorCode, uploadResult.errorMessage);
	}

	/**
	 * Posts a code without payload; like every send it first cancels a pending message with the
	 * same code.
	 */
	private void postActionDelayed(int what, long delayMillis) {
		this.sendActionMessage(what, delayMillis, null);
	}

	/**
	 * arrivalCount is reset only when an upload already happened, so a count in progress is kept
	 * when only the direction flag changes.
	 */
	private void resetArrivalState(boolean arrivalDirection) {
		this.pickUpWithName = arrivalDirection;
		if (this.arrivalReported) {
			this.arrivalReported = false;
			this.arrivalCount = 0;
		}
	}

	/**
	 * Handles result 2004 for the push sent to the driver; any parse failure, including a missing
	 * parcel, is only printed.
	 */
	private void processPushResult(Bundle bundle) {
		if (bundle == null) {
			return;
		}
		try {
			bundle.setClassLoader(UploadResult.class.getClassLoader());
			UploadResult uploadResult = (UploadResult) bundle.getParcelable("p_result");
			this.processUploadRouteToDriverResult(uploadResult.errorCode, uploadResult.errorMessage);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared outcome of both selection steps, where codes 0 and 10000 count as success. Before
	 * boarding (state 2 or lower) the first success triggers push 1008 once. In state 3 with
	 * self-selection it also arms action 1012, which reports 3022 unless the driver's reply
	 * cancels it within selectResultTimeout. 3003 or 3004 goes to the select callback each time.
	 */
	private void processUploadRouteToDriverResult(int resultCode, String message) {
		LogContext logContext = this.createLogContext(false, "processUploadRouteToDriverResult", null);
		StringBuilder logBuilder = new StringBuilder();
		logBuilder.append("处理选路发送结果，  errorCode：" + resultCode + ", message:" + message);

		boolean success;
		if (Logger2.debugEnabled) {
			logBuilder.append(", errorCode" + resultCode + ", message:" + message);
		}
		if (resultCode == 0 || resultCode == 10000) {
			success = true;
			logBuilder.append(", 推送选择路线到司机端成功");
			Logger2.info(false, logBuilder.toString(), logContext);
		} else {
			success = false;
			logBuilder.append(", 推送选择路线到司机端失败！错误码：".concat(String.valueOf(resultCode)));
			Logger2.warn(false, logBuilder.toString(), logContext);
		}

		int notifyCode = 3003;
		if (!success) {
			notifyCode = 3004;
		}

		if (this.orderState <= 2 && success && !this.selectRouteAPISended) {
			this.selectRouteAPISended = true;
			logBuilder.append(", 行前，上传路线给司机端，成功后，发送push消息，通知司机端更新路线");
			Logger2.info(false, logBuilder.toString(), logContext);
			// The push carries an empty route id here.
			this.sendActionMessage(1008, 0L, "");
		}

		if (this.orderState == 3 && this.passengerSelf && success && !this.selectRoutePushSended) {
			this.selectRoutePushSended = true;
			logBuilder.append(", 行程中乘客端自主选路，上传路线给司机端，成功后，发送push消息，通知司机端更新路线");
			Logger2.info(false, logBuilder.toString(), logContext);
			this.sendActionMessage(1008, 0L, "");
			// onDriverSelectResult removes this 1012 when the driver's reply arrives.
			this.actionHandler.sendEmptyMessageDelayed(1012, this.selectResultTimeout);
		}

		this.notifyStatus(notifyCode, true);
	}

	/**
	 * Records every error or status with EventTracker first, then hands it to the select callback
	 * or the route callback. Exceptions thrown by either callback are caught and logged, so a
	 * failing listener does not stop the handler thread.
	 */
	private void notifyError(int errorCode, String errorMsg, boolean isSelectRoute) {
		try {
			EventTracker.trackError(this.context, this.orderId, this.orderType, this.orderState, errorCode, errorMsg, this.lastLocationPoint, false);
			if (isSelectRoute) {
				if (this.passengerSelectRoutemCallback != null) {
					this.passengerSelectRoutemCallback.onError(errorCode, errorMsg);
				}
			} else {
				if (this.routeCallback != null) {
					this.routeCallback.onError(errorCode, errorMsg);
				}
			}
		} catch (Throwable e) {
			Logger2.error(false, "onError 发生异常！", this.createLogContext(false, "onError", null), e);
		}
	}

	/**
	 * Keeps only the position and POI id of each driver waypoint; a null list clears waypoints.
	 */
	private void convertWayPoints(List<WayPoint> wayPoints) {
		try {
			if (wayPoints != null) {
				this.waypoints = new ArrayList<PassengerWayPoint>(wayPoints.size());
				for (WayPoint wayPoint : wayPoints) {
					PassengerWayPoint waypoint = new PassengerWayPoint();
					waypoint.setPosition(wayPoint.getPosition());
					waypoint.setPoiId(wayPoint.getPoiId());
					this.waypoints.add(waypoint);
				}
				return;
			}

			this.waypoints = null;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * The message text comes from SCTXConfig for the given code; the flag selects the select-route
	 * callback.
	 */
	private void notifyStatus(int status, boolean isError) {
		String errorDetail = SCTXConfig.getErrorDetail(status);
		this.notifyError(status, errorDetail, isError);
	}

	/**
	 * Runs only when routeState still holds another state, which is why handleStartTrip calls it
	 * before updating routeState. It stores the boarding time (the existing timestamp, or now when
	 * that is 0) in RouteState and in ConfigCache under the order id, where getRouteTimestamp
	 * reads it back.
	 */
	private void saveOrderStatusTime(int orderStatus) {
		if (this.routeState.getOrderState() != orderStatus) {
			long lastOnBoardTime = getRouteTimestamp();
			if (lastOnBoardTime == 0) {
				lastOnBoardTime = System.currentTimeMillis();
			}
			this.routeState.setOnBoardTime(lastOnBoardTime);
			ConfigCache.putLong(this.context, "amap_sctx_config", this.orderId, lastOnBoardTime);
		}
	}

	/**
	 * Returns true whenever candidate routes are present, even if they match the previous ones.
	 */
	private boolean updateCandidateRoutes(RouteResultData resultData) {
		boolean flagNaviPath = false;
		if (resultData.candidateRoutes != null) {
			if (!MapUtil2.isEmpty(resultData.candidateUpdateTime)) {
				this.trafficUpdateTime = resultData.candidateUpdateTime;
			}
			this.routeState.setCandidateRoutes(resultData.candidateRoutes);
			flagNaviPath = true;
		}
		return flagNaviPath;
	}

	/**
	 * Traffic is parsed only when routeState is in state 1 or 3; for normal orders that state was
	 * just copied from the result.
	 */
	private boolean handleTrafficUpdate(RouteResultData resultData) {
		if (this.routeState.getOrderState() != 1 && this.routeState.getOrderState() != 3) {
			return false;
		}
		return this.handleTrafficResult(resultData);
	}

	/**
	 * Handles result 1005; the error is dropped when no route callback is set.
	 */
	private void onRouteErrorResult(Bundle bundle) {
		if (this.routeCallback == null) {
			return;
		}

		if (bundle == null) {
			return;
		}

		// 设置获取回来的类的 ClassLoader,否则反序列化时找不到相应的类信息
		bundle.setClassLoader(ErrorResult.class.getClassLoader());
		ErrorResult result = (ErrorResult) bundle.getParcelable("p_result");
		this.notifyError(result.getErrorCode(), result.getErrorMessage(), false);
	}

	/**
	 * Acts only when selection shares the main map, so the main route is not redrawn under the
	 * selection drawing.
	 */
	private void setRouteRefreshPaused(boolean isRefreshPaused) {
		if (this.isSameMapAnSelect && this.routeOverlay != null) {
			if (isRefreshPaused) {
				this.routeOverlay.pauseRouteUpdate();
			} else {
				this.routeOverlay.resumeRouteUpdate();
			}
		}
	}

	// 收到第 arrivalReportThreshold 次定位时上报一次乘客位置
	private void onLocationArrival(AMapLocation location) {
		if (this.arrivalReported) {
			return;
		}
		if (++this.arrivalCount == this.arrivalReportThreshold) {
			this.arrivalReported = true;
			this.sendActionMessage(this.pickUpWithName ? 1014 : 1013, 0L, location);
		}
	}

	/**
	 * Handles result 1006 by pairing the traffic-light result with a snapshot of the overlay's
	 * current state.
	 */
	private void onLightInfoResult(Bundle bundle) {
		if (this.lightInfoManager == null) {
			return;
		}

		if (bundle == null) {
			return;
		}

		// 设置获取回来的类的 ClassLoader,否则反序列化时找不到相应的类信息
		bundle.setClassLoader(LightInfoResult.class.getClassLoader());
		LightInfoResult result = (LightInfoResult) bundle.getParcelable("p_result");

		LightInfoManager.LightInfoBuilder lightInfoBuilder = LightInfoManager.LightInfoBuilder.create();
		LightInfoManager.LightInfoBuilder chainedBuilder = lightInfoBuilder.setOverlayVisible(this.isOverlayVisible()).setCarMarkerIndex(this.getCarMarkerIndex()).setTrackPoints(this.getTrackPoints()).setOrderState(this.getOrderState());
		chainedBuilder.setRouteId(this.routeState != null ? this.routeState.getRouteId() : 0L).setCarMarkerFollowing(this.isCarMarkerFollowing());
		this.lightInfoManager.onLightInfoResult(result, lightInfoBuilder);
	}

	/**
	 * Flattens a planned drive path into points and traffic sections and reports the total
	 * distance and duration through onRouteStatusChange. Consecutive TMC pieces with the same
	 * status merge into one section, and a new section starts where the status changes.
	 */
	private void parseDrivePath(DrivePath drivePath, List<LatLng> points, List<RouteSection> sections) {
		List<DriveStep> steps = drivePath.getSteps();
		int lastStatus = -1;
		int sectionStart = 0;
		int sectionEnd = 0;
		float duration = 0;
		int segmentStart = 0;
		float distance = 0;

		for (int i = 0; i < steps.size(); i++) {
			DriveStep driverStep = steps.get(i);
			distance += driverStep.getDistance();
			duration += driverStep.getDuration();

			for (int j = 0; j < driverStep.getTMCs().size(); j++) {
				TMC tmc = (TMC) driverStep.getTMCs().get(j);
				int currentStatus = MapUtil2.parseTrafficStatus(tmc.getStatus());
				List<LatLonPoint> latLonPoints = tmc.getPolyline();
				// The first TMC keeps all its points; later ones skip their first point, which
				// repeats the previous piece's last point.
				if (lastStatus < 0) {
					for (int k = 0; k < latLonPoints.size(); k++) {
						points.add(new LatLng(latLonPoints.get(k).getLatitude(), latLonPoints.get(k).getLongitude()));
					}
					lastStatus = currentStatus;
				} else {
					//同一线段的重复节点不做计数
					for (int k = 1; k < latLonPoints.size(); k++) {
						points.add(new LatLng(latLonPoints.get(k).getLatitude(), latLonPoints.get(k).getLongitude()));
					}
				}

				// Example: TMC A-B-C with status 1 gives points 0..2 and sectionEnd 2. TMC C-D
				// with status 3 adds only D as index 3, closes section (0,2,1) and opens one at 2,
				// and the final add after the loops records (2,3,3).
				int lastIndex = points.size() - 1;
				RouteSegment segment = new RouteSegment(segmentStart, lastIndex, currentStatus, 0.0f);
				if (lastStatus != currentStatus) {
					int segmentStartIndex = segment.startIndex;
					sections.add(new RouteSection(sectionStart, segmentStartIndex, lastStatus));
					sectionStart = segmentStartIndex;
					lastStatus = currentStatus;
				}
				sectionEnd = segment.endIndex;
				segmentStart = lastIndex;
			}
		}

		// Always closes the open section; with no TMCs at all this adds (0,0,-1).
		sections.add(new RouteSection(sectionStart, sectionEnd, lastStatus));

		if (this.routeCallback != null) {
			// The whole path counts as remaining because this is a fresh local plan; the duration
			// is truncated to long.
			this.routeCallback.onRouteStatusChange(this.orderState, 0.0F, 0L, distance, (long) duration);
		}
	}

	/**
	 * Handles result 2005, the locally planned drive route. Results arriving after downgrade mode
	 * ended are ignored, so they cannot overwrite a server route.
	 */
	private void onDriveRouteResult(Bundle bundle) {
		if (this.focusRouteDownMode) {
			if (bundle == null) {
				return;
			}

			bundle.setClassLoader(DriveRouteResult.class.getClassLoader());
			DriveRouteResult result = (DriveRouteResult) bundle.getParcelable("p_result");
			if (result == null) {
				return;
			}

			DrivePath drivePath = (DrivePath) result.getPaths().get(0);
			ArrayList<RouteSection> routeSections = new ArrayList<RouteSection>();
			List<LatLng> latLngList = new ArrayList<LatLng>();
			parseDrivePath(drivePath, latLngList, routeSections);
			this.routeState.setPoints(latLngList);
			this.routeState.setTrafficSections(routeSections);
			// The car goes on the first point, facing the second, because the plan starts at the
			// driver position.
			if (latLngList.size() > 0) {
				this.routeState.setCarPosition(latLngList.get(0));
				if (latLngList.size() > 1) {
					this.routeState.setCarBearing(MapUtil2.calculateBearing(latLngList.get(0), latLngList.get(1)));
				}
			}
			if (this.routeOverlay != null) {
				this.routeOverlay.drawRoute(this.routeState, true, 2, false);
			}
			this.localRouteFlag = true;
		}
	}

	/**
	 * Builds the line from the passenger position followed by each step's polyline; with no plan
	 * it falls back to a straight line to the pickup point.
	 */
	private void drawWalkRoute(WalkRouteResult walkRouteResult) {
		if (walkRouteResult == null || walkRouteResult.getPaths().size() == 0) {
			Logger2.warn(false, "绘制本地步行路线， 没获取到步行路线规划结果，直接连直线！！", this.createLogContext(false, "handleLocalWalkRoute", null));
			this.drawLocalWalkRoute();
		} else {
			List<WalkStep> walkSteps = ((WalkPath) walkRouteResult.getPaths().get(0)).getSteps();
			if (this.walkRoutePoints == null) {
				this.walkRoutePoints = new ArrayList<LatLng>();
			}

			this.walkRoutePoints.clear();
			this.walkRoutePoints.add(this.passengerPosition);
			Iterator<WalkStep> stepIterator = walkSteps.iterator();

			while (stepIterator.hasNext()) {
				for (LatLonPoint latLonPoint : stepIterator.next().getPolyline()) {
					LatLng point = toLatLng(latLonPoint);
					this.walkRoutePoints.add(point);
				}
			}

			if (this.routeOverlay != null) {
				this.routeOverlay.drawWalkRoute(this.walkRoutePoints);
			}
		}
	}

	private void checkSelectMapSame(AMap selectMap) {
		LogContext logContext = this.createLogContext(false, "changeSelectMap", null);
		this.isSameMapAnSelect = false;
		// A non-null routeOverlay only exists while map is non-null, so the equals call has a
		// receiver.
		if (this.routeOverlay != null && selectMap != null && this.map.equals(selectMap)) {
			this.isSameMapAnSelect = true;
		}

		if (this.isSameMapAnSelect) {
			Logger2.info(false, "与选路页面使用同一个map", logContext);
		} else {
			Logger2.info(false, "与选路页面使用不同的map", logContext);
		}
	}

	/**
	 * Stores the order id and points, hands the order to the requester and moves the overlay's
	 * start and end markers; failures are logged, not rethrown.
	 */
	private void applyOrderProperty(OrderProperty orderProperty, LatLng actualStartPoint, LatLng actualEndPoint) throws AMapException {
		this.orderId = orderProperty.getOrderId();
		this.startPoint = actualStartPoint;
		this.endPoint = actualEndPoint;
		LogContext logContext = this.createLogContext(false, "initOrderProperty", null);
		try {
			RequestService requester = this.passengerRequester;
			if (requester != null) {
				requester.setOrderProperty(orderProperty);
			}

			if (this.map != null && this.routeOverlay != null) {
				this.routeOverlay.setStartPoint(this.startPoint);
				this.routeOverlay.setEndPoint(this.endPoint);
			}
			Logger2.info(false, "初始化订单信息, orderID: " + orderProperty.getOrderId(), logContext);
		} catch (Throwable e) {
			Logger2.error(false, "初始化订单信息异常", logContext, e);
		}
	}

	/**
	 * Applies the server's main route. For a positive status the points and route id are taken,
	 * with passed points only in state 3. For status 0 or below the route is blanked when not in
	 * trip and no destination is known; otherwise it is taken as for a positive status.
	 */
	private void updateMainRoute(RouteResultData resultData) {
		if (resultData.getOrderStatus() > 0) {
			this.routeState.setPoints(resultData.routePoints);
			if (!MapUtil2.isEmpty(resultData.routeId)) {
				// The route id arrives as a string and must be numeric; a non-number throws, and
				// processRouteResult's catch logs it.
				this.routeState.setRouteId(Long.parseLong(resultData.routeId));
			}
			this.routeState.setPassedPoints(null);
			if (this.orderState == 3) {
				if (resultData.passedPoints != null && resultData.passedPoints.size() > 0) {
					this.routeState.setPassedPoints(resultData.passedPoints);
				}
			}
		} else {
			this.routeState.setPassedPoints(null);
			if (this.orderState != 3 && this.endPoint == null) {
				this.routeState.setPoints(new ArrayList<LatLng>());
			} else {
				this.routeState.setPoints(resultData.routePoints);
				if (this.orderState == 3) {
					if (resultData.passedPoints != null && resultData.passedPoints.size() > 0) {
						this.routeState.setPassedPoints(resultData.passedPoints);
					}
				}
			}
		}
	}

	/**
	 * Each push gets a random UUID and the passenger position; the bundle flag marks an in-trip
	 * route chosen by the passenger.
	 */
	private void uploadPushMessage(String routeId) {
		if (this.passengerRequester != null) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("selectRouteOnBoardByPassengerSelf", this.orderState == 3 && this.passengerSelf);
			String messageBody = MessageBuilder.build(routeId, UUID.randomUUID().toString(), 0, 0, "select route", this.passengerPosition,
					false, this.orderState, bundle);
			Logger2.info(false, "推送选中路线：".concat(String.valueOf(routeId)), this.createLogContext(false, "uploadPushMessage ", null));
			this.passengerRequester.sendPushMessage(messageBody);
		}
	}

	/**
	 * Handles result 2001. A walk plan is drawn only while local walk routes are on and before
	 * boarding, and a missing plan falls back to a straight line.
	 */
	private void onWalkRouteBundle(Bundle bundle) {
		if (this.localWalkRouteEnabled && this.orderState <= 2) {
			WalkRouteResult walkRouteResult = null;
			if (bundle != null) {
				bundle.setClassLoader(WalkRouteResult.class.getClassLoader());
				walkRouteResult = (WalkRouteResult) bundle.getParcelable("p_result");
			}

			if (walkRouteResult != null) {
				this.drawWalkRoute(walkRouteResult);
			} else {
				this.drawLocalWalkRoute();
			}
		}
	}

	/**
	 * Runs a poll immediately and replaces any poll already scheduled.
	 */
	private void requestRouteRefresh() {
		this.postActionDelayed(1001, 0L);
	}

	/**
	 * Mirrors the main route into the selection screen, in state 3 only. Without candidates it
	 * builds one synthetic candidate from the main route. The candidate matching the current route
	 * id gets fresh distance and time. With hasUpdate the points, traffic and candidates are
	 * copied, the first candidate becomes selectedRouteId, and the select callback hears of it
	 * while selection is active.
	 */
	private void updateSelectRoute(RouteState routeState, boolean hasUpdate) {//更新备选路线
		LogContext logContext = this.createLogContext(false, "updateSelectRoute", null);
		StringBuilder logBuilder = new StringBuilder();
		logBuilder.append("更新选路界面中的路线");
		if (this.orderState != 3) {
			Logger2.warn(false, logBuilder.append(", 非行中状态，不需要更新").toString(), logContext);
		} else if (routeState != null) {
			List<RoutePath2> pathList = routeState.getCandidateRoutes();
			boolean notNullRoutes = routeState.getPoints() != null && routeState.getPoints().size() != 0 && (pathList == null || pathList.size() == 0);

			if (notNullRoutes) {//如果没有候选路线
				pathList = new ArrayList<RoutePath2>();
				RoutePath2 routePath = new RoutePath2();
				routePath.setRouteId("select_route_only_one_000001");
				routePath.setMainRoute(true);
				routePath.setPoints(routeState.getPoints());
				routePath.setTrafficSections(routeState.getTrafficSections());
				routePath.setDistance(routeState.getDistance());
				routePath.setEstimatedTime(routeState.getEstimatedTime());
				routePath.setTollCost(routeState.getTollCost());
				routePath.setTrafficLightCount(routeState.getTrafficLightCount());
				String label = routeState.getLabel();
				routePath.setLabel(TextUtils.isEmpty(label) ? "当前路线" : label);
				pathList.add(routePath);
			}

			if (this.selectRouteState != null) {
				if (pathList != null) {
					for (RoutePath2 naviPathInfo : pathList) {
						// Candidate ids are strings, so routeState's numeric id is compared as
						// text.
						if (naviPathInfo != null && !MapUtil2.isEmpty(naviPathInfo.getRouteId())
								&& naviPathInfo.getRouteId().equals(String.valueOf(routeState.getRouteId()))) {
							naviPathInfo.setDistance(routeState.getDistance());
							naviPathInfo.setEstimatedTime(routeState.getEstimatedTime());
						}
					}
				}

				if (hasUpdate) {
					this.selectRouteState.setPoints(routeState.getPoints());
					this.selectRouteState.setPassedPoints(routeState.getPassedPoints());
					this.selectRouteState.setTrafficSections(routeState.getTrafficSections());
					boolean sizeGreaterThanZero = pathList != null && pathList.size() > 0;

					if (sizeGreaterThanZero) {
						this.selectRouteState.setCandidateRoutes(pathList);
					}
				}
			}

			if (this.selectOverlay != null) {
				// No focus is set while focusRouteId still holds the synthetic id.
				if (!"select_route_only_one_000001".equals(this.focusRouteId)) {
					this.selectOverlay.setFocusRoute(this.focusRouteId);
				}

				this.selectOverlay.setBeforeBoarding(false);
			}

			if (hasUpdate && pathList != null && pathList.size() > 0) {
				NaviPathInfo routePath = pathList.get(0);
				if (routePath != null) {
					this.selectedRouteId = routePath.getRouteId();
					logBuilder.append(", 路线更新：routeId：" + this.selectedRouteId);
				}
			}

			if (this.selectOverlay != null) {
				this.selectOverlay.drawRoute(this.selectRouteState, hasUpdate, 2, false);
			}

			// Also restarts the 6000 ms throttle of refreshSelectRoute.
			this.lastSelectRefreshTime = System.currentTimeMillis();
			if (this.selectState == 1) {
				if (this.passengerSelectRoutemCallback != null && this.selectRouteState != null && hasUpdate) {
					this.passengerSelectRoutemCallback.onSelectRoute(MapUtil2.toNaviPathInfos(this.selectRouteState.getCandidateRoutes(), this.selectRouteState.getSelectedRouteId()));
				}
			}

			Logger2.info(false, logBuilder.toString(), logContext);
		}
	}

	/**
	 * Used when the result's order state disagrees with this controller's. The route is emptied
	 * but the car is still drawn, the result's remaining distance and time are zeroed, and status
	 * 2003 and the result's driver position go to the route callback.
	 */
	private void clearRouteOnStateMismatch(RouteResultData resultData) {
		this.routeState.setPoints(new ArrayList<LatLng>());
		this.routeState.setCarPosition(this.driverPosition);
		this.routeState.setOrderState(this.orderState);
		if (this.routeOverlay != null) {
			// removeRoute runs only if a server route was ever received.
			if (this.routeReceived) {
				this.routeOverlay.removeRoute();
			}

			this.routeOverlay.drawRoute(this.routeState, false, 2, false);
		}

		resultData.remainingDistance = 0;
		resultData.remainingTime = 0;
		if (this.routeCallback != null) {
			this.notifyStatus(2003, false);
			if (resultData.driverPosition != null) {
				this.routeCallback.onDriverPositionChange(resultData.driverPosition);
			}
		}
	}

	/**
	 * Synchronized because both the result thread (processRouteResult) and the action thread
	 * (refreshRouteInfo in state 5) draw.
	 */
	private synchronized void drawRoutes(RouteState routeState, boolean hasRouteUpdate, boolean hasArrived, LatLng endPosition) {
		if (Logger2.debugEnabled) {
			Logger2.debug(false, "drawRoutes isRouteUpdate:" + hasRouteUpdate + ", hasArrived:" + hasArrived,
					this.createLogContext(false, "drawRoutes", null));
		}
		if (this.routeOverlay != null) {
			this.routeOverlay.drawRoutes(routeState, hasRouteUpdate, 2, hasArrived, false, this.pushInterval, true, endPosition);
		}
	}

	//上传选中路线
	private void uploadSelectRoute(String routeId) {
		// Its reply is handled by onUploadRouteResult, where success leads to the push message.
		if (this.passengerRequester != null) {
			SelectedRouteUpload selectedRouteUpload = new SelectedRouteUpload();
			selectedRouteUpload.setOrderId(this.orderId);
			selectedRouteUpload.setRouteId(routeId);
			Logger2.info(false, "上传选中路线, routeId:" + routeId + ", orderState:" + this.orderState, this.createLogContext(false, "uploadSelectRoad ", null));
			selectedRouteUpload.setOrderState(this.orderState);
			this.passengerRequester.uploadSelectedRoute(selectedRouteUpload);
		}
	}

	/**
	 * The request starts at the later of routeStartTime and trafficUpdateTime: if
	 * trafficUpdateTime parses to a larger number, it replaces the start. Empty values fall back
	 * to the earliest time string, and the passed-trace option and boarding time go with it.
	 */
	private synchronized void requestRouteTrack() {
		try {
			if (this.passengerRequester != null && !TextUtils.isEmpty(this.orderId)) {
				Logger2.info(false, "乘客端，主动请求司机路线数据", this.createLogContext(false, "getRouteTrack", null));
				String startTime = this.routeStartTime;
				if (MapUtil2.isEmpty(startTime)) {
					startTime = "19700101000000";
				}

				if (!MapUtil2.isEmpty(this.trafficUpdateTime) && Long.parseLong(this.trafficUpdateTime) > Long.parseLong(startTime)) {
					startTime = this.trafficUpdateTime;
				}

				if (MapUtil2.isEmpty(this.routeEndTime)) {
					this.routeEndTime = "19700101000000";
				}

				long onBoardTime = this.getRouteTimestamp();
				boolean isDrawPassedTrace = this.overlayOptions.isDrawPassedTrace();
				RouteTrackRequest trackRequest = new RouteTrackRequest(this.orderId, this.orderType, startTime, this.routeEndTime, onBoardTime, isDrawPassedTrace, this.orderState, this.trafficUpdateTime);
				if (this.userInfo != null) {
					trackRequest.setUserId(this.userInfo.getUserId());
				}
				this.passengerRequester.requestRouteTrack(trackRequest);
			}
		} catch (Throwable e) {
			Logger2.error(false, "getRouteTrack 发生异常", this.createLogContext(false, "getRouteTrack", null), e);
		}
	}

	/**
	 * Applies driver-side changes to waypoints, pickup and destination, and resolves or times out
	 * the passenger's pending changes. An update that is null or invalid is only logged.
	 */
	private void checkWayPointsUpdate(WayPointUpdate wayPointUpdate) {
		LogContext logContext = this.createLogContext(false, "checkWayPointsUpdate", null);
		StringBuilder logBuilder = new StringBuilder();
		logBuilder.append("检测途经点是否更新");
		if (wayPointUpdate != null && wayPointUpdate.isValid()) {
			try {
				List<WayPoint> wayPoints = wayPointUpdate.getWayPoints();
				// Changes are detected by comparing with the drawn list, so the same list arriving
				// again raises no status.
				if (!MapUtil2.isSameWayPoints(this.wayPointList, wayPoints)) {
					this.wayPointList.clear();
					if (wayPoints != null) {
						this.wayPointList.addAll(wayPoints);
					}

					this.convertWayPoints(wayPoints);
					// A differing list completes a pending passenger change (1008) or, with
					// nothing pending, counts as a driver-side change (1016).
					if (this.wayPointChangeStartTime != -1L) {
						this.wayPointChangeStartTime = -1L;
						this.notifyStatus(1008, false);
					} else {
						this.notifyStatus(1016, false);
					}

					if (this.routeOverlay != null) {
						this.routeOverlay.setWayPoints(this.wayPointList);
					}
				}

				// Only normal orders report waypoint info, and only entries whose type is neither
				// 0 nor 1; the listener is not called when no entry qualifies.
				if (this.waypointInfoListener != null && this.orderType == 0) {
					List<PassengerWayPointInfo> passengerWayPointInfos = new ArrayList<PassengerWayPointInfo>();
					if (wayPoints != null && wayPoints.size() > 0) {
						for (WayPoint wayPoint : wayPoints) {
							if (wayPoint != null && wayPoint.getType() != 0 && wayPoint.getType() != 1) {
								passengerWayPointInfos.add(new PassengerWayPointInfo(wayPoint.getPosition(), wayPoint.getName(), wayPoint.getStatus(), wayPoint.getIndex()));
							}
						}
					}

					if (passengerWayPointInfos.size() > 0) {
						this.waypointInfoListener.onWaypointInfoChange(passengerWayPointInfos);
					}
				}

				String startPointId = null;
				LatLng startPoi = null;
				String endPointId = null;
				LatLng endPoi = null;

				Poi pickupPoi = wayPointUpdate.getPickUpPoi();
				if (pickupPoi != null) {
					startPoi = pickupPoi.getCoordinate();
					startPointId = pickupPoi.getPoiId();
				}

				if (startPoi != null && !startPoi.equals(this.startPoint)) {//更新上车点
					this.startPoint = startPoi;
					if (!MapUtil2.isEmpty(startPointId)) {
						this.startPoiId = startPointId;
					}

					// Same pattern as waypoints: 1012 completes a pending pickup change and 1014
					// reports one made elsewhere.
					if (this.pickUpChangeStartTime != -1L) {
						this.pickUpChangeStartTime = -1L;
						logBuilder.append(", 变更上车点完成");
						Logger2.info(false, logBuilder.toString(), logContext);
						this.notifyStatus(1012, false);
					} else {
						logBuilder.append(", 司机端修改上车点!");
						this.notifyStatus(1014, false);
					}

					if (this.routeOverlay != null) {
						this.routeOverlay.setStartPoint(startPoi);
						if (this.localWalkRouteEnabled) {
							logBuilder.append(", 变更上车点清除本地步行路线");
							Logger2.info(false, logBuilder.toString(), logContext);
							this.routeOverlay.removeWalkRoute();
						}
					}

					if (this.selectOverlay != null) {
						this.selectOverlay.setStartPoint(startPoi);
					}

					// Asks for a new walk route to the moved pickup point; action 1005 runs
					// calculateWalkRoute even when local walk routes are off.
					this.postActionDelayed(1005, 100L);
				}

				Poi destinationPoi = wayPointUpdate.getDestinationPoi();
				if (destinationPoi != null) {
					endPoi = destinationPoi.getCoordinate();
					endPointId = destinationPoi.getPoiId();
				}

				// The destination follows the same rule, with 1006 for a completed change and 1015
				// otherwise.
				if (endPoi != null && !endPoi.equals(this.endPoint)) {
					this.endPoint = endPoi;
					if (!MapUtil2.isEmpty(endPointId)) {
						this.endPoiId = endPointId;
					}

					if (this.destinationChangeStartTime != -1L) {
						this.destinationChangeStartTime = -1L;
						logBuilder.append(", 目的地变更完成");
						Logger2.info(false, logBuilder.toString(), logContext);
						this.notifyStatus(1006, false);
					} else {
						logBuilder.append(", 司机端修改目的地");
						Logger2.info(false, logBuilder.toString(), logContext);
						this.notifyStatus(1015, false);
					}

					if (this.routeOverlay != null) {
						this.routeOverlay.setEndPoint(endPoi);
					}

					if (this.selectOverlay != null) {
						this.selectOverlay.setEndPoint(endPoi);
					}
				}

				// Checked on every valid update, so a timeout is only noticed when a result with
				// waypoint data arrives; each failure status fires once because its start time is
				// reset.
				if (this.wayPointChangeStartTime != -1L && System.currentTimeMillis() - this.wayPointChangeStartTime >= changeTimeout) {
					this.wayPointChangeStartTime = -1L;
					logBuilder.append(", 变更途经点失败");
					Logger2.warn(false, logBuilder.toString(), logContext);
					this.notifyStatus(1009, false);
				}

				if (this.destinationChangeStartTime != -1L && System.currentTimeMillis() - this.destinationChangeStartTime >= changeTimeout) {
					this.destinationChangeStartTime = -1L;
					logBuilder.append(", 变更目的地失败");
					Logger2.warn(false, logBuilder.toString(), logContext);
					this.notifyStatus(1007, false);
				}

				if (this.pickUpChangeStartTime != -1L && System.currentTimeMillis() - this.pickUpChangeStartTime >= changeTimeout) {
					this.pickUpChangeStartTime = -1L;
					logBuilder.append(", 变更上车点失败");
					Logger2.warn(false, logBuilder.toString(), logContext);
					this.notifyStatus(1013, false);
				}
			} catch (Throwable e) {
				Logger2.error(false, "checkWayPointsUpdate" + " 发生异常！！", logContext, e);
			}

		} else {
			Logger2.warn(false, logBuilder.append("，途经点信息为空或者不正确，不处理").toString(), logContext);
		}
	}

	/**
	 * Returns null when no callback is set or the callback has no position.
	 */
	private LatLng fetchDriverPosition() {
		LatLng driverPosition = null;
		if (this.driverPositionCallback != null) {
			driverPosition = this.driverPositionCallback.getDriverPosition();
		}

		return driverPosition;
	}

	/**
	 * Cancels a pending message with the same code before posting, so each code has at most one
	 * message queued. For example, posting 1001 with 200 ms while one is due in 10000 ms leaves
	 * only the 200 ms one. After destroy the handler is null and nothing is posted.
	 */
	private void sendActionMessage(int messageId, long delayMillis, Object dataObject) {
		Handler handler = this.actionHandler;
		if (handler == null) {
			return;
		}

		handler.removeMessages(messageId);
		Message message = this.actionHandler.obtainMessage();
		message.what = messageId;
		message.obj = dataObject;
		this.actionHandler.sendMessageDelayed(message, delayMillis);
	}

	/**
	 * getLooper waits until each thread has prepared its looper, so both handlers are usable when
	 * the constructor goes on.
	 */
	private void initThreads() {
		this.actionThread = new ActionThread("PassengerActionThread");
		this.actionThread.start();
		this.actionHandler = new ActionHandler(this.actionThread.getLooper());
		this.resultThread = new ResultThread("PassengerResultThread");
		this.resultThread.start();
		this.resultHandler = new ResultHandler(this.resultThread.getLooper());
	}

	private void cancelRouteTrackTimer() {
		try {
			if (this.actionHandler != null) {
				this.actionHandler.removeMessages(1001);
			}
		} catch (Throwable e) {
			vd.r(e, PassengerRouteController.class.getSimpleName(), "cancelLoadRouteTrackTimer");
		}
	}

	/**
	 * Used in state 3 without self-selection. It polls the driver's route now and, if candidates
	 * are already cached, shows them at once to the callback and the selection overlay.
	 */
	private void pullDriverSelectRoutes(LogContext logContext, StringBuilder logBuilder) {
		logBuilder.append("，行中，拉取司机端路线");
		Logger2.info(false, logBuilder.toString(), logContext);
		this.requestRouteRefresh();
		if (this.selectRouteState != null && this.selectRouteState.getCandidateRoutes() != null) {
			List<NaviPathInfo> pathInfos = MapUtil2.toNaviPathInfos(this.selectRouteState.getCandidateRoutes(), this.selectRouteState.getSelectedRouteId());

			try {
				if (this.passengerSelectRoutemCallback != null) {
					this.passengerSelectRoutemCallback.onSelectRoute(pathInfos);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}

			if (this.selectOverlay != null) {
				this.selectOverlay.setBeforeBoarding(false);
				this.selectOverlay.setEndPoint(this.endPoint);
				this.selectOverlay.drawRoute(this.selectRouteState, true, 2, false);
				this.lastSelectRefreshTime = System.currentTimeMillis();
			}
		}
	}

	private boolean isOverlayVisible() {
		return this.routeOverlay != null ? this.routeOverlay.isVisible() : false;
	}

	/**
	 * Action 1007 runs sendRouteRequest, which in state 3 with self-selection plans from the
	 * driver position to the destination.
	 */
	private void pullDriverRoutesWithState(LogContext logContext, StringBuilder logBuilder, int orderState) {
		logBuilder.append("，行中，拉取司机端路线");
		Logger2.info(false, logBuilder.toString(), logContext);
		this.sendActionMessage(1007, 0L, orderState);
	}

	/**
	 * Stops location updates and all requests, then draws the finished trip and fits the map once
	 * with auto-zoom off. refreshRouteInfo does not reschedule polls from state 4 on.
	 */
	private void handleStateFinished() {
		this.stopLocationHelper();
		RequestService requester = this.passengerRequester;
		if (requester != null) {
			requester.stop();
		}

		this.routeState.setOrderState(this.orderState);
		if (this.routeOverlay != null) {
			this.routeOverlay.setOrderState(this.orderState);
			this.routeOverlay.finishTrip();
			this.routeOverlay.setAutoZoomToSpan(false);
			this.routeOverlay.zoomToSpan();
		}
	}

	/**
	 * Draws a straight two-point line when no plan is available; needs a passenger position, a
	 * pickup point and an overlay.
	 */
	private void drawLocalWalkRoute() {
		if (this.passengerPosition != null && this.startPoint != null && this.routeOverlay != null) {
			if (this.walkRoutePoints == null) {
				this.walkRoutePoints = new ArrayList<LatLng>();
			}

			this.walkRoutePoints.clear();
			this.walkRoutePoints.add(this.passengerPosition);
			this.walkRoutePoints.add(this.startPoint);
			this.routeOverlay.drawWalkRoute(this.walkRoutePoints);
		}
	}

	/**
	 * Passing null detaches the listener; without an overlay or car marker nothing happens.
	 */
	private void setRouteStyleHolder(CarMarkerEvents.CarMarkerListener styleHolder) {
		NavigationData routeOverlay = this.routeOverlay;
		if (routeOverlay != null) {
			CarMarkerInfo carMarker = routeOverlay.getCarMarkerInfo();
			if (carMarker != null) {
				carMarker.setListener(styleHolder);
			}
		}
	}

	/**
	 * Handles result 2000, the driver's route data. It updates the driver position, may enter
	 * downgrade mode, checks freshness and order-state agreement, applies the route, waypoints,
	 * traffic and candidates, then draws and notifies the callbacks. Any exception is logged and
	 * the message is dropped.
	 */
	private void processRouteResult(Bundle bundle) {
		try {
			LogContext logContext = this.createLogContext(false, "processRouteResult", null);
			StringBuilder logBuilder = new StringBuilder();
			logBuilder.append("处理返回的轨迹信息");
			if (this.orderState == 0) {
				Logger2.warn(false, logBuilder.append(", 当前订单状态为：0，不处理").toString(), logContext);
				return;
			}
			if (bundle == null) {
				Logger2.warn(false, logBuilder.append(", bundle为空，不处理").toString(), logContext);
				return;
			}
			bundle.setClassLoader(RouteResultParcel.class.getClassLoader());
			RouteResultParcel routeResult = (RouteResultParcel) bundle.getParcelable("p_result");
			int errorCode = routeResult.errorCode;
			String detail = SCTXConfig.getErrorDetail(errorCode);
			int type = routeResult.sourceType;
			final RouteResultData resultData = routeResult.resultData;
			if (this.routeState == null) {
				this.routeState = new RouteState();
			}

			// Runs before the downgrade check so the car marker keeps moving even while the route
			// is downgraded.
			boolean isDriverPositionUpdate = this.checkDriverPositionUpdate(resultData, errorCode);
			if (isDriverPositionUpdate && this.routeCallback != null && this.driverPosition != null) {
				this.routeCallback.onDriverPositionChange(this.driverPosition);
			}

			// While downgrade mode is active, nothing else in the result is applied until a result
			// with a route lets it through.
			if (this.checkNeedRouteDownMode(resultData)) {
				Logger2.warn(false, logBuilder.append("当前处于降级状态，不处理！").toString(), logContext);
				this.updateLightInfo(true, isDriverPositionUpdate);
				return;
			}

			if (errorCode == 0 && resultData != null) {
				// Drops a result of source type 1 (logged as push) that has no route and a
				// position time not newer than the last one; for example, a last time of 1000 and
				// a push at 1000 are dropped.
				if (MapUtil2.isEmptyList(resultData.routePoints) && type == 1 && MapUtil2.parseTime(resultData.positionTime) <= this.lastPositionTime) {
					Logger2.warn(false, logBuilder.append(", push 来源位置过时！丢弃").toString(), logContext);
					return;
				}
				if (!MapUtil2.isEmpty(resultData.positionTime)) {
					long positionTime = MapUtil2.parseTime(this.lastPushTimestamp = resultData.positionTime);
					// Difference of the two parsed times; the first result measures from the
					// initial 0.
					this.pushInterval = (int) (positionTime - this.lastPositionTime);
					this.lastPositionTime = positionTime;
				}
				// Normal orders need the server's status to equal this controller's state; on a
				// mismatch the route is cleared and the failure is counted.
				if (this.orderType == 0 && resultData.getOrderStatus() != this.orderState) {
					logBuilder.append(", 普通订单").append(", 订单状态不匹配！currentState:" + this.orderState + ",resultOrderStatus:" + resultData.getOrderStatus()).append("，移除路线！！！");
					Logger2.warn(false, logBuilder.toString(), logContext);
					this.clearRouteOnStateMismatch(resultData);
					++this.failCount;
					this.updateLightInfo(true, isDriverPositionUpdate);
					return;
				}

				// For normal orders this also copies the server's status into routeState, which
				// the traffic check and state-2 clearing read below.
				boolean isRouteUpdate = this.updateOverlayWhenRouteIsReturn(resultData);
				// For carpool orders the rider status was just refreshed from the result by
				// updatePoolUsers, so this compares the server's view with the local state.
				if (this.orderType == 1 && this.userInfo != null && this.userInfo.getOrderStatus() != this.orderState) {
					logBuilder.append(", 拼车订单").append(", 订单状态不匹配！currentState:" + this.orderState + ", userState:" + this.userInfo.getOrderStatus()).append("，移除路线！！！");
					Logger2.warn(false, logBuilder.toString(), logContext);
					this.userInfo.getOrderStatus();
					this.clearRouteOnStateMismatch(resultData);
					this.routeStartTime = "19700101000000";
					this.routeEndTime = "19700101000000";
					++this.failCount;
					this.updateLightInfo(true, isDriverPositionUpdate);
					return;
				}

				// A route of two or more points ends downgrade mode; before the first such route,
				// each result without one counts as a failure.
				if (resultData.routePoints != null && resultData.routePoints.size() > 1) {
					this.routeReceived = true;
					this.stopRouteDownMode();
				} else if (!this.routeReceived) {
					++this.failCount;
				}

				this.checkWayPointsUpdate(resultData.wayPointUpdate);
				this.routeState.setDistance(resultData.remainingDistance);
				this.routeState.setEstimatedTime(resultData.remainingTime);
				this.routeState.setLabel(resultData.routeLabel);
				boolean isTrafficUpdate = this.handleTrafficUpdate(resultData);
				boolean isNaviPathUpdate = this.updateCandidateRoutes(resultData);
				// The selection screen is refreshed if the car moved or any route data changed;
				// candidates are redrawn only for route changes.
				boolean isNeedUpdateSelectRoute = isDriverPositionUpdate || isNaviPathUpdate || isRouteUpdate;
				if (Logger2.debugEnabled) {
					Logger2.debug(false, logBuilder.toString(), this.createLogContext(false, "processRouteResult",
							"乘客端，请求司机路线信息结果, isDriverPositionUpdate:" + isDriverPositionUpdate + ", isTrafficUpdate:" + isTrafficUpdate
							+ ", isNaviPathUpdate:" + isNaviPathUpdate + ", isNeedUpdateSelectRoute:" + isNeedUpdateSelectRoute + ", "));
				}

				if (isNeedUpdateSelectRoute) {
					try {
						if (this.selectRouteState != null) {
							this.selectRouteState.setCarPosition(resultData.driverPosition);
							this.selectRouteState.setCarBearing(resultData.driverBearing);
							this.selectRouteState.setLabel(resultData.routeLabel);
						}

						boolean isSelectRouteUpdate = isNaviPathUpdate || isRouteUpdate;
						logBuilder.append(", 是否更新多备选:".concat(String.valueOf(isSelectRouteUpdate)));
						this.updateSelectRoute(this.routeState, isSelectRouteUpdate);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}

				// With neither route nor car change, at most the traffic colouring is refreshed
				// and the remaining steps are skipped.
				if (!isRouteUpdate && !isDriverPositionUpdate) {
					if (isTrafficUpdate && this.routeOverlay != null) {
						logBuilder.append(", 更新路况");
						this.routeOverlay.updateTraffic(this.routeState.getTrafficSections());
					}
					Logger2.info(false, logBuilder.toString(), logContext);
					return;
				}

				this.routeState.setCarBearing(resultData.driverBearing);
				// routeState in state 2 draws no route line, only the car.
				if (this.routeState.getOrderState() == 2) {
					logBuilder.append(", 等客状态，清空路线！");
					this.routeState.clear();
				}

				// Under 50 counts as arrived: 49 does, 50 does not.
				boolean hasArrived = resultData.remainingDistance < 50;
				LatLng mainOrderEndPosition = resultData.getMainOrderEndPosition();
				this.drawRoutes(this.routeState, isRouteUpdate, hasArrived, mainOrderEndPosition);
				this.updateLightInfo(isRouteUpdate, isDriverPositionUpdate);
				// A forced fast poll ends with the first route update; the interval falls back to
				// the option value, or to the default when options are gone.
				if (this.forceDriverRefresh && isRouteUpdate) {
					this.refreshInterval = this.overlayOptions == null ? defaultRefreshInterval : this.overlayOptions.getIntervalRefreshDriverPosition();
					this.forceDriverRefresh = false;
				}

				if (resultData.routePoints != null && resultData.routePoints.size() > 0) {
					this.routeState.setTollCost(resultData.tollCost);
				}

				this.routeState.setTrafficLightCount(resultData.trafficLightCount);
				if (this.routeCallback != null) {
					try {
						if (this.routeState.getPoints() != null && this.routeState.getPoints().size() > 0) {
							this.routeCallback.onRouteStatusChange(this.orderState, 0.0F, 0L, resultData.remainingDistance, resultData.remainingTime);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}

				this.updateInfoWindow(resultData);
				// Total distance is only requested for normal orders with a vehicle id and the
				// start time of the current phase. A route update stores the baseline; a later
				// change of 0.01 or more clears it and starts one background request. For example,
				// baseline 5000 and now 4800 with 3000 already travelled reports 4800 + 3000 =
				// 7800.
				if (this.routeDistanceCallback != null && this.orderType == 0) {
					if (this.carInfo != null && !TextUtils.isEmpty(this.carInfo.getVehicleID())) {
						if (this.orderState == 1 && this.preDepartureTime > 0L || this.orderState == 3 && this.onBoardTime > 0L) {
							if (isRouteUpdate) {
								this.lastDriverRouteDistance = resultData.remainingDistance;
							} else if (this.lastDriverRouteDistance != -1.0 && Math.abs(this.lastDriverRouteDistance - resultData.remainingDistance) >= 0.01) {
								this.lastDriverRouteDistance = -1.0;
								TaskExecutor.getInstance().execute(new Runnable() {
									@Override
									public final void run() {
										TotalDistanceRequest totalDistanceRequest = new TotalDistanceRequest();
										totalDistanceRequest.setOrderId(PassengerRouteController.this.orderId);
										totalDistanceRequest.setOrderState(String.valueOf(PassengerRouteController.this.orderState));
										totalDistanceRequest.setVehicleId(PassengerRouteController.this.carInfo.getVehicleID());
										totalDistanceRequest.setStartTime(PassengerRouteController.this.orderState == 1 ? PassengerRouteController.this.preDepartureTime : PassengerRouteController.this.onBoardTime);
										totalDistanceRequest.setSessionId(Logger2.getSessionId());

										try {
											TotalDistanceResult result = ((TotalDistanceResponse) new TotalDistanceTask(PassengerRouteController.this.context, totalDistanceRequest).execute()).getResult();
											long remainingDistance = resultData.remainingDistance;
											// Without a result only the remaining distance is
											// reported.
											long totalCompletedDistance = result != null ? remainingDistance + result.getDistance() : remainingDistance;
											PassengerRouteController.this.routeDistanceCallback.onTotalRouteDistanceChange(totalCompletedDistance);
										} catch (RouteException e) {
											e.printStackTrace();
										}
									}
								});
							}
						}
					}
				}

				// Reports the main-order end position only when it changes. A first valid point is
				// reported, a different valid point replaces it, and a missing one after a known
				// point clears it and reports null. An invalid or equal point is not reported.
				if (this.relayOrderInfoCallback != null && isRouteUpdate) {
					try {
						boolean endPositionChanged;
						if (this.relayEndPoint != null) {
							if (mainOrderEndPosition == null) {
								this.relayEndPoint = null;
								endPositionChanged = true;
							} else if (!MapUtil2.isValidPosition(mainOrderEndPosition) || this.relayEndPoint.equals(mainOrderEndPosition)) {
								endPositionChanged = false;
							} else {
								this.relayEndPoint = mainOrderEndPosition;
								endPositionChanged = true;
							}
						} else if (mainOrderEndPosition == null || !MapUtil2.isValidPosition(mainOrderEndPosition)) {
							endPositionChanged = false;
						} else {
							this.relayEndPoint = mainOrderEndPosition;
							endPositionChanged = true;
						}

						if (endPositionChanged) {
							this.relayOrderInfoCallback.onMainOrderEndPositionUpdate(this.relayEndPoint);
						}
					} catch (Throwable e) {
					}
				}

				Logger2.info(false, logBuilder.toString(), logContext);
			} else {
				String tipStr = "请求路线信息，result 为空！";
				if (errorCode != 0) {
					tipStr = "请求路线信息失败！错误码：".concat(String.valueOf(errorCode));
					// Error 2001 counts toward downgrade mode; other error codes do not.
					if (errorCode == 2001) {
						++this.failCount;
						tipStr = "请求路线信息失败！订单不存在！";
					}
				}

				Logger2.warn(false, logBuilder.append(", ").append(tipStr).toString(), logContext);
			}

			// Reached after a full success as well as after an error, so the route callback's
			// onError also receives code 0 with its detail.
			this.notifyError(errorCode, detail, false);
		} catch (Throwable e) {
			Logger2.error(false, "processRouteResult 发生异常！", this.createLogContext(false, "processRouteResult", null), e);
		}
	}

	/**
	 * Runs on every stopRouteDownMode but acts only if a local route was drawn, then removes both
	 * the main and downgrade lines.
	 */
	private void clearLocalRouteLine() {
		if (this.localRouteFlag) {
			Logger2.info(false, "结束降级，清除本地降级规划路线。", this.createLogContext(false, "clearLocalRouteLine", null));
			this.notifyStatus(1003, false);
			this.localRouteFlag = false;
			if (this.routeOverlay != null) {
				this.routeOverlay.removeRoute();
				this.routeOverlay.removeDownModeRoute();
			}
		}
	}

	/**
	 * Entering the trip cancels a pending walk request, removes the walk and old route, resets the
	 * three time strings and downgrade state, and polls now at the fast rate. saveOrderStatusTime
	 * must run before routeState takes the new state or it would not store the boarding time.
	 */
	private void handleStartTrip() {
		if (this.actionHandler != null) {
			this.actionHandler.removeMessages(1005);
		}

		if (this.routeOverlay != null) {
			this.routeOverlay.removeWalkRoute();
			this.routeOverlay.removeRoute();
		}

		this.routeStartTime = "19700101000000";
		this.routeEndTime = "19700101000000";
		this.trafficUpdateTime = "19700101000000";
		this.stopRouteDownMode();
		this.routeReceived = false;
		this.requestRouteRefresh();
		this.saveOrderStatusTime(this.orderState);
		this.forceDriverRefresh = true;
		this.refreshInterval = minRefreshInterval;
		this.routeState.setOrderState(this.orderState);
	}

	/**
	 * On the first call it marks the overlay downgraded, reports 1002 and starts local planning
	 * with action 1010. Later calls only redraw the car at the last driver position. Without an
	 * action handler (after destroy) the mode is not entered.
	 */
	private void startRouteDownMode() {
		if (this.focusRouteDownMode) {
			if (this.routeOverlay != null) {
				this.routeState.setCarPosition(this.driverPosition);
				this.routeOverlay.drawRoute(this.routeState, false, 2, false);
			}
			return;
		}

		if (this.routeOverlay != null) {
			this.routeOverlay.setDowngraded(true);
		}

		if (this.actionHandler != null) {
			Logger2.warn(false, "连续" + this.maxRouteFetchFailures + "次没有获取到路线数据，进入路线降级模式！", this.createLogContext(false, "startRouteDownMode", null));
			this.notifyStatus(1002, false);
			this.actionHandler.sendEmptyMessage(1010);
			this.focusRouteDownMode = true;
		}
	}

	/**
	 * Shows the car's info window only when both remaining distance and time are non-zero, so
	 * zeroed values from a state mismatch leave it unchanged.
	 */
	private void updateInfoWindow(RouteResultData resultData) {
		if (this.routeOverlay != null && this.routeOverlay.getCarOverlay() != null && resultData.remainingDistance != 0 && resultData.remainingTime != 0) {
			this.routeOverlay.getCarOverlay().showInfoWindow();
		}
	}

	/**
	 * Clears the downgrade mark, cancels pending local planning, resets failCount and removes any
	 * local downgrade line.
	 */
	private void stopRouteDownMode() {
		if (this.routeOverlay != null) {
			this.routeOverlay.setDowngraded(false);
		}

		if (this.actionHandler != null) {
			this.actionHandler.removeMessages(1010);
		}

		this.failCount = 0;
		this.focusRouteDownMode = false;
		this.clearLocalRouteLine();
	}

	/**
	 * Runs for state 2: the route line and state are cleared and a poll is sent now.
	 */
	private void handleCancelledOrder() {
		if (this.routeOverlay != null) {
			this.routeOverlay.removeRoute();
		}

		if (this.routeState != null) {
			this.routeState.clear();
		}

		this.requestRouteRefresh();
	}

	/**
	 * State 1 plans driver to pickup and state 3 plans driver to destination through the passenger
	 * waypoints; other states plan nothing. Action 1010 is always rescheduled, so planning repeats
	 * every routeDownRefreshInterval until stopRouteDownMode removes it.
	 */
	private void requestRouteDownData() {
		List<LatLng> wpList = null;
		if (this.orderState == 1) {
			this.passengerRequester.calculateRoute(this.driverPosition, this.startPoint, null, true);
		}

		if (this.orderState == 3) {
			if (this.waypoints != null && !this.waypoints.isEmpty()) {
				wpList = new ArrayList<LatLng>(this.waypoints.size());
				for (PassengerWayPoint passengerWayPoint : this.waypoints) {
					wpList.add(new LatLng(passengerWayPoint.getPosition().latitude, passengerWayPoint.getPosition().longitude));
				}
			}

			this.passengerRequester.calculateRoute(this.driverPosition, this.endPoint, wpList, true);
		}

		if (this.actionHandler != null) {
			this.actionHandler.sendEmptyMessageDelayed(1010, this.routeDownRefreshInterval);
		}
	}

	/**
	 * Prefers onBoardTime, then the positive value cached under the order id (with routeState's
	 * time as the default), then routeState's own time, which may be 0.
	 */
	private long getRouteTimestamp() {
		long tmp;
		if (this.onBoardTime > 0L) {
			tmp = this.onBoardTime;
		} else {
			Object configTime = ConfigCache.get(this.context, "amap_sctx_config", this.orderId, Long.valueOf(this.routeState.getOnBoardTime()));
			long strValue = Long.parseLong(String.valueOf(configTime));
			if (strValue > 0L) {
				tmp = strValue;
			} else {
				tmp = this.routeState.getOnBoardTime();
			}
		}

		return tmp;
	}

	/**
	 * For carpool orders, copies this rider's indices and status from the server list and cuts the
	 * route to the rider's part. It then rebuilds the waypoint list from other riders' start and
	 * end indices that are above 0 and below this rider's start index (state 1) or end index
	 * (other states). For example, with our start at 40 in state 1, another rider at start 25 and
	 * end 60 adds only 25. If this rider is missing, the route is removed and cleared.
	 */
	private void updatePoolUsers(RouteResultData resultData, List<UserInfo> userInfoList) {
		if (this.wayPointList == null) {
			this.wayPointList = new ArrayList<WayPoint>();
		}

		boolean isUserListUpdate = false;
		for (UserInfo userInfoOld : userInfoList) {
			if (userInfoOld.getUserId().equals(this.userInfo.getUserId())) {
				this.userInfo.setStartWayPointIndex(userInfoOld.getStartWayPointIndex());
				this.userInfo.setEndWayPointIndex(userInfoOld.getEndWayPointIndex());
				this.userInfo.setOrderStatus(userInfoOld.getOrderStatus());
				this.routeState.setOrderState(userInfoOld.getOrderStatus());
				List<LatLng> latLngList = MapUtil2.cutUserRoute(resultData.routePoints, this.userInfo, this.orderState);
				if (latLngList != null) {
					this.routeState.setPoints(latLngList);
				}

				isUserListUpdate = true;
				break;
			}
		}

		this.wayPointList.clear();
		List<LatLng> routePoints = resultData.routePoints;
		for (UserInfo userInfoOld : userInfoList) {
			if (!userInfoOld.getUserId().equals(this.userInfo.getUserId())) {
				int startIndex;
				if (this.orderState == 1) {
					startIndex = this.userInfo.getStartWayPointIndex();
				} else {
					startIndex = this.userInfo.getEndWayPointIndex();
				}

				int wayPointIndex = userInfoOld.getStartWayPointIndex();
				if (wayPointIndex > 0 && wayPointIndex < startIndex) {
					WayPoint wayPoint = new WayPoint(0, userInfoOld.getUserId(), routePoints.get(wayPointIndex), wayPointIndex);
					wayPoint.setSource(1);
					this.wayPointList.add(wayPoint);
				}

				wayPointIndex = userInfoOld.getEndWayPointIndex();
				if (wayPointIndex > 0 && wayPointIndex < startIndex) {
					WayPoint wayPoint = new WayPoint(1, userInfoOld.getUserId(), routePoints.get(wayPointIndex), wayPointIndex);
					wayPoint.setSource(1);
					this.wayPointList.add(wayPoint);
				}
			}
		}

		if (!isUserListUpdate) {
			if (this.routeOverlay != null) {
				this.routeOverlay.removeRoute();
			}

			this.routeState.clear();
		} else {
			if (this.routeOverlay != null) {
				this.routeOverlay.setWayPoints(this.wayPointList);
			}
		}
	}

	/**
	 * Runs for state 1: leaves downgrade mode, forgets the received route and polls now at the
	 * fast rate.
	 */
	private void resetForPickUp() {
		this.routeState.setOrderState(this.orderState);
		this.stopRouteDownMode();
		this.routeReceived = false;
		this.requestRouteRefresh();
		this.forceDriverRefresh = true;
		this.refreshInterval = minRefreshInterval;
	}

	/**
	 * Runs on action 1001. In state 5 a callback position replaces server polling: the route is
	 * cleared, only the car is drawn and the next call is scheduled. Otherwise it polls the server
	 * and reschedules only below state 4, so states 4 and 5 without a callback position poll once.
	 */
	private void refreshRouteInfo() {
		try {
			if (this.orderState == 5) {
				LatLng newDriverPosition = this.fetchDriverPosition();
				if (newDriverPosition != null) {
					Logger2.warn(false, "乘客端处于离线状态， 通过回调获取司机位置！ " + newDriverPosition.toString(), this.createLogContext(false, "refreshRouteInfo", null));
					this.routeState.clear();
					this.routeState.setCarPosition(newDriverPosition);
					if (this.routeOverlay != null) {
						this.drawRoutes(this.routeState, false, false, null);
					}

					this.postActionDelayed(1001, this.refreshInterval);
					return;
				}
			}

			this.requestRouteTrack();
			if (this.orderState < 4) {
				this.postActionDelayed(1001, this.refreshInterval);
			}
		} catch (Throwable e) {
			Logger2.error(false, "refreshRouteInfo 发生异常！", this.createLogContext(false, "refreshRouteInfo", null), e);
		}
	}

	/**
	 * Uploads only what changed compared with the current values: waypoints, pickup or
	 * destination. Each change reports a start status and sets its change-start time, which
	 * checkWayPointsUpdate later resolves. Afterwards it polls now at the fast rate.
	 */
	private synchronized void uploadWayPoints() {
		try {
			if (this.passengerRequester != null && !TextUtils.isEmpty(this.orderId)) {
				if (this.routeTracker == null) {
					return;
				}

				WayPointUpload wayPointUpload = new WayPointUpload();
				List<LatLng> trackedWayPoints = this.routeTracker.getWayPoints();
				// The tracked waypoint list is refilled from the current waypoints before
				// comparing, so the comparison is between the current and requested waypoints.
				if (this.waypoints != null) {
					trackedWayPoints.clear();
					for (PassengerWayPoint passengerWayPoint : this.waypoints) {
						if (passengerWayPoint != null && passengerWayPoint.getPosition() != null) {
							trackedWayPoints.add(passengerWayPoint.getPosition());
						}
					}
				} else {
					trackedWayPoints.clear();
				}

				boolean wayPointsChanged;
				// A null request with tracked points counts as removing all waypoints. For
				// example, current [A] and requested [A, B] differ, so the tracker takes [A, B]
				// and status 1004 is reported.
				if (this.newWayPoints == null) {
					if (trackedWayPoints.size() <= 0) {
						wayPointsChanged = false;
					} else {
						trackedWayPoints.clear();
						wayPointsChanged = true;
					}
				} else if (MapUtil2.isSameLatLngList(trackedWayPoints, this.newWayPoints)) {
					wayPointsChanged = false;
				} else {
					this.routeTracker.setWayPoints(this.newWayPoints);
					wayPointsChanged = true;
				}

				if (wayPointsChanged) {
					this.notifyStatus(1004, false);
					wayPointUpload.wayPoints = this.routeTracker.getWayPoints();
					this.wayPointChangeStartTime = System.currentTimeMillis();
				}

				LatLng newStartPoint = this.routeTracker.getStartPoint();
				boolean endpointsChanged;
				if (newStartPoint == null) {
					newStartPoint = this.startPoint;
					endpointsChanged = false;
				} else if (!newStartPoint.equals(this.startPoint)) {
					this.pickUpChangeStartTime = System.currentTimeMillis();
					this.notifyStatus(1011, false);
					endpointsChanged = true;
				} else {
					endpointsChanged = false;
				}

				LatLng newEndPoint = this.routeTracker.getEndPoint();
				if (newEndPoint == null) {
					newEndPoint = this.endPoint;
				} else if (!newEndPoint.equals(this.endPoint)) {
					this.destinationChangeStartTime = System.currentTimeMillis();
					this.notifyStatus(1005, false);
					endpointsChanged = true;
				}

				// Start and end are always sent together; the unchanged one keeps its current
				// value.
				if (endpointsChanged) {
					List<LatLng> startEndPoints = new ArrayList<LatLng>();
					startEndPoints.add(newStartPoint);
					startEndPoints.add(newEndPoint);
					wayPointUpload.startEndPoints = startEndPoints;
				}

				if (!wayPointsChanged && !endpointsChanged) {
					Logger2.warn(false, "起终点和途径点均未改变，不执行上传！", this.createLogContext(false, "uploadWayPoints", null));
					return;
				}

				wayPointUpload.orderId = this.orderId;
				wayPointUpload.changeType = 0;
				WayPointUploadRequest uploadRequest = new WayPointUploadRequest(wayPointUpload);
				this.passengerRequester.uploadWayPoints(uploadRequest);
				this.refreshInterval = minRefreshInterval;
				this.forceDriverRefresh = true;
				this.requestRouteRefresh();
			}
		} catch (Throwable e) {
			Logger2.error(false, "uploadWayPoints 发生异常！", this.createLogContext(false, "uploadWayPoints", null), e);
		}
	}

	/**
	 * Sends a passenger fix; an empty order id or missing fix is only logged. Carpool orders add
	 * the rider id, and the type positionForPickUpSTWithName adds the POI flag and, when at least
	 * one point is known, the known points with their names and the order state.
	 */
	private void uploadPassengerPosition(String orderId, AMapLocation uploadLocation, String uploadType) {
		String uploadUserId = null;
		LogContext logContext = this.createLogContext(false, "uploadPassengerPosition", null);
		StringBuilder logBuilder = new StringBuilder();
		logBuilder.append("上传用户位置， ");
		if (TextUtils.isEmpty(orderId)) {
			Logger2.warn(false, logBuilder.append("orderID为空！！").toString(), logContext);
		} else if (uploadLocation == null) {
			Logger2.warn(false, logBuilder.append("没有获取到位置").toString(), logContext);
		} else {
			if (this.orderType == 1 && this.userInfo != null) {
				uploadUserId = this.userInfo.getUserId();
			}

			if (this.passengerRequester != null) {
				PositionUpload positionUpload = new PositionUpload();
				positionUpload.setOrderId(orderId);
				positionUpload.setUserId(uploadUserId);
				positionUpload.setAccuracy(uploadLocation.getAccuracy());
				positionUpload.setTime(MapUtil2.formatTime(uploadLocation.getTime()));
				positionUpload.setPosition(new LatLng(uploadLocation.getLatitude(), uploadLocation.getLongitude()));
				if (!TextUtils.isEmpty(uploadType) && "positionForPickUpSTWithName".equals(uploadType)) {
					positionUpload.setWithPoiName();
					if (this.startPoint != null || this.endPoint != null) {
						if (this.startPoint != null) {
							positionUpload.setStartPoint(this.startPoint);
							positionUpload.setStartPoiName(this.startPoiName);
						}

						if (this.endPoint != null) {
							positionUpload.setEndPoint(this.endPoint);
							positionUpload.setEndPoiName(this.endPoiName);
						}

						positionUpload.setOrderState(this.orderState);
					}
				}

				this.passengerRequester.uploadPosition(positionUpload, uploadType);
			}
		}
	}

	/**
	 * Plans from the passenger's last fix to the pickup point.
	 */
	private void calculateWalkRoute() {
		Logger2.info(false, "请求步行路线, passengerPosition：" + this.passengerPosition, this.createLogContext(false, "calculateWalkRoute", null));
		PassengerRequester requester = this.passengerRequester;
		if (requester != null) {
			requester.calculateRoute(this.passengerPosition, this.startPoint, null, false);
		}
	}

	/**
	 * Handles result 1000: polls immediately, but only when result 1001 left a refresh pending and
	 * an order state is set.
	 */
	private void resumeRouteRefresh() {
		if (this.refreshPending && this.orderState > 0) {
			this.postActionDelayed(1001, 0L);
			this.refreshPending = false;
		}
	}

	/**
	 * Handles result 1001 by scheduling a poll 200 ms out, replacing any pending one.
	 */
	private void requestRefreshSoon() {
		this.refreshPending = true;
		this.postActionDelayed(1001, 200L);
	}

	/**
	 * Only the first call registers the listener and starts updates; later calls do nothing while
	 * the helper exists.
	 */
	private void initLocationHelper() {
		if (this.locationHelper == null) {
			this.locationHelper = LocationHelper.getInstance(this.context);
			if (this.locationHelper != null) {
				this.locationHelper.addListener(this.locationListener);
				this.locationHelper.start();
			}
		}
	}

	/**
	 * Handles result 1002. Once a route was accepted and points exist, the pending poll is
	 * replaced by one 30000 ms later; otherwise the poll schedule is left as is and the reason is
	 * logged.
	 */
	private void onPushDriverPosition() {
		LogContext logContext = this.createLogContext(false, "onPushDriverPosition", null);
		if (this.isRouteRequestSuccessed && this.routeState != null && this.routeState.getPoints() != null && this.routeState.getPoints().size() > 0) {
			if (Logger2.debugEnabled) {
				Logger2.debug(false, "onPushEvent push 下发了司机位置，清除本地轮询请求", logContext);
			}

			this.postActionDelayed(1001, 30000L);
		} else {
			StringBuilder logBuilder = new StringBuilder();
			logBuilder.append("收到司机位置更新push，但是不移除本地轮询请求，原因为:");
			if (!this.isRouteRequestSuccessed) {
				logBuilder.append("isRouteRequestSuccessed 为false");
			} else {
				logBuilder.append("没有路线点！");
			}

			Logger2.warn(false, logBuilder.toString(), logContext);
		}
	}

	/**
	 * Sends a snapshot of route and marker state; callers pass whether the route and the driver
	 * position changed.
	 */
	private void updateLightInfo(boolean hasRouteUpdate, boolean isDriverPositionUpdate) {
		if (this.lightInfoManager != null) {
			LightInfoManager.LightInfoBuilder lightInfoBuilder = LightInfoManager.LightInfoBuilder.create();
			lightInfoBuilder.setRouteUpdated(hasRouteUpdate).setDriverPositionUpdated(isDriverPositionUpdate).setOverlayVisible(this.isOverlayVisible()).setCarMarkerIndex(this.getCarMarkerIndex()).setTrackPoints(this.getTrackPoints()).setOrderState(this.getOrderState()).setRouteId(this.routeState.getRouteId()).setCarMarkerFollowing(this.isCarMarkerFollowing());
			this.lightInfoManager.update(lightInfoBuilder);
		}
	}

	/**
	 * Returns true only when traffic data parses into at least one section; the traffic time
	 * becomes the end time of the next poll. Parse errors are logged and count as no update.
	 */
	private boolean handleTrafficResult(RouteResultData resultData) {
		try {
			if (!MapUtil2.isEmpty(resultData.trafficData)) {
				if (!MapUtil2.isEmpty(resultData.trafficTime)) {
					this.routeEndTime = resultData.trafficTime;
				}

				List<RouteSection> routeSections = MapUtil2.parseTrafficSections(resultData.getTrafficStatusList());
				if (routeSections.size() > 0) {
					this.routeState.setTrafficSections(routeSections);
					return true;
				}
			}
		} catch (Throwable e) {
			Logger2.error(false, "解析路况数据 发生异常！", this.createLogContext(false, "handleTrafficResultAndUpdateRoute", null), e);
		}

		return false;
	}

	/**
	 * Handles result 1004: clears the accepted-route flag and polls in 200 ms.
	 */
	private void resetSelectFlag() {
		this.isRouteRequestSuccessed = false;
		this.postActionDelayed(1001, 200L);
	}

	/**
	 * Accepts the main route when it has at least two points and either the order is a carpool or
	 * the stored route start time is at least the server route time. An empty server time falls
	 * back to the earliest string, so that case is always accepted. Candidate routes alone also
	 * mark the request successful but return false.
	 */
	private boolean updateOverlayWhenRouteIsReturn(RouteResultData resultData) {
		StringBuilder logBuilder = new StringBuilder();
		logBuilder.append("处理路线更新");
		if (this.orderType == 0) {
			logBuilder.append(", 普通订单，根据返回内容更新SCTXRoute中的订单状态，返回的状态为：" + resultData.getOrderStatus());
			this.routeState.setOrderState(resultData.getOrderStatus());
		}

		boolean isRouteUpdate = false;
		if (resultData.routePoints != null && resultData.routePoints.size() > 1) {
			if (!MapUtil2.isEmpty(resultData.routeStartTime)) {
				this.routeStartTime = resultData.routeStartTime;
			}

			if (!MapUtil2.isEmpty(resultData.candidateUpdateTime)) {
				this.trafficUpdateTime = resultData.candidateUpdateTime;
			}

			String endTimeStr = "19700101000000";
			if (!MapUtil2.isEmpty(resultData.serverRouteTime)) {
				endTimeStr = resultData.serverRouteTime;
			}

			// Compared as numbers after the start time was just refreshed from the same result.
			double localEndTime = Double.parseDouble(this.routeStartTime);
			double remoteEndTime = Double.parseDouble(endTimeStr);
			if (this.orderType == 1 || localEndTime >= remoteEndTime) {
				logBuilder.append(", 路线更新");
				this.isRouteRequestSuccessed = true;
				if (this.orderType == 1) {
					List<UserInfo> userInfoList = resultData.userInfos;
					if (userInfoList != null && userInfoList.size() > 0) {
						this.updatePoolUsers(resultData, userInfoList);
					}
				} else {
					this.updateMainRoute(resultData);
				}

				isRouteUpdate = true;
			} else {
				logBuilder.append(", 不需要更新路线");
			}
		} else {
			logBuilder.append(", 主路线没有更新！！！");
		}

		if (resultData.candidateRoutes != null && resultData.candidateRoutes.size() > 0) {
			logBuilder.append(", 备选路线更新");
			this.isRouteRequestSuccessed = true;
		}

		Logger2.info(false, logBuilder.toString(), this.createLogContext(false, "updateOverlayWhenRouteIsReturn", null));
		return isRouteUpdate;
	}

	private void stopLocationHelper() {
		if (this.locationHelper != null) {
			this.locationHelper.removeListener(this.locationListener);
			this.locationHelper.stop();
		}
	}

	/**
	 * Needs setSelectMap first. Each call rebuilds the cloned options with the stored margins, but
	 * an existing selection overlay is kept and not rebuilt.
	 */
	private void initRouteOverlay() {
		if (this.selectMap == null) {
			return;
		}

		if (this.overlayOptions != null) {
			if (this.cachedOverlayOptions != null) {
				this.cachedOverlayOptions.recycle();
				this.cachedOverlayOptions = null;
			}

			if (this.cachedOverlayOptions == null) {
				(this.cachedOverlayOptions = this.overlayOptions.clone()).margin(this.marginLeft, this.marginTop, this.marginRight, this.marginBottom);
			}
		}

		if (this.selectOverlay == null) {
			(this.selectOverlay = new NavigationData(this.context, this.selectMap, this.cachedOverlayOptions, this.startPoint, this.endPoint, this.selectFocusListener, false, false, true)).initSelectMode();
		}
	}

	/**
	 * Decides whether the car moved and sets driverPosition. With no data, only error 2001 plus a
	 * callback position counts; state 5 always uses the callback when it has a position. An
	 * unchanged position and bearing count as no move until driverStaleTimeout passes since
	 * lastPositionTime, after which the overlay is marked downgraded and the callback's position,
	 * even null, is used.
	 */
	private boolean checkDriverPositionUpdate(RouteResultData resultData, int errorCode) {
		if (resultData == null) {
			return errorCode == 2001 && (this.driverPosition = this.fetchDriverPosition()) != null;
		}

		if (this.orderState == 5 && (this.driverPosition = this.fetchDriverPosition()) != null) {
			return true;
		}

		LatLng newDriverPosition;
		if (MapUtil2.isSamePosition(this.lastDriverPosition, resultData.driverPosition) && resultData.getDriverBearing() == this.lastDriverBearing) {
			if (this.lastPositionTime < 1000L) {
				this.lastPositionTime = System.currentTimeMillis();
			}
			// With the 120000 ms default, an unchanged driver last timed 100 s ago still returns
			// false; at 130 s the callback is used.
			if (System.currentTimeMillis() - this.lastPositionTime <= this.driverStaleTimeout) {
				return false;
			}

			if (this.routeOverlay != null) {
				this.routeOverlay.setDowngraded(true);
			}

			LogContext logContext = this.createLogContext(false, "checkDriverPostionIsUpdate", null);
			StringBuilder logBuilder = new StringBuilder();
			logBuilder.append("司机位置不变超过");
			logBuilder.append(this.driverStaleTimeout / 1000L);
			logBuilder.append("秒!");
			PassengerRouteManager.DriverPositionCallback callback = this.driverPositionCallback;
			if (callback == null) {
				logBuilder.append("无法使用降级策略获取!!");
				Logger2.warn(false, logBuilder.toString(), logContext);
				logBuilder.delete(0, logBuilder.length());
				return false;
			}

			newDriverPosition = callback.getDriverPosition();
			logBuilder.append("使用降级策略获取位置，");
			if (newDriverPosition != null) {
				logBuilder.append("位置信息：");
				logBuilder.append(newDriverPosition.toString());
			} else {
				logBuilder.append("位置信息为空！！");
			}

			Logger2.warn(false, logBuilder.toString(), logContext);
			logBuilder.delete(0, logBuilder.length());
		} else {
			newDriverPosition = resultData.driverPosition;
			this.lastDriverPosition = newDriverPosition;
			this.lastDriverBearing = resultData.driverBearing;
			if (this.routeOverlay != null && !this.focusRouteDownMode) {
				this.routeOverlay.setDowngraded(false);
			}
		}

		this.driverPosition = newDriverPosition;
		this.routeState.setCarPosition(newDriverPosition);
		return true;
	}

	/**
	 * Self-selection in trip plans from the driver to the destination; other cases plan from the
	 * pickup point with its POI id. Route config booleans are sent as 1 or 0, and the business
	 * scene as 2 or 0.
	 */
	private void sendRouteRequest() {
		if (this.passengerRequester != null) {
			RouteRequest routeRequest;
			if (this.orderState == 3 && this.passengerSelf) {
				routeRequest = new RouteRequest(this.driverPosition, this.endPoint);
			} else {
				routeRequest = new RouteRequest(this.startPoint, this.endPoint);
				routeRequest.setStartPoiId(this.startPoiId);
			}

			routeRequest.setEndPoiId(this.endPoiId);
			routeRequest.setOrderId(this.orderId);
			routeRequest.setCarInfo(this.carInfo);
			routeRequest.setWayPoints(this.waypoints);
			routeRequest.setDisableFerry(this.routeConfig.isDisableFerry() ? 1 : 0);
			routeRequest.setRouteUserType(this.routeConfig.getRouteUserType());
			routeRequest.setDisableEndDispatch(this.routeConfig.isDisableEndDispatch() ? 1 : 0);
			routeRequest.setBizScene(this.routeConfig.isEnableBizScene() ? 2 : 0);
			this.passengerRequester.requestSelectRoutes(routeRequest);
		}
	}

	private static LatLng toLatLng(LatLonPoint latLonPoint) {
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}

	/**
	 * Handles result 1106, a log event, by passing it to Logger2 with a callback bound to the
	 * requester.
	 */
	private void onRouteDataBundle(Bundle bundle) {
		if (bundle != null) {
			try {
				LogEvent logEvent = (LogEvent) bundle.getParcelable("p_result");
				Logger2.handleEvent(logEvent, false, new ProcessCallbackLog(this.passengerRequester, logEvent));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds order details only once an order id is set; any failure returns null, which callers
	 * pass on to the logger.
	 */
	private LogContext createLogContext(boolean isApiCall, String methodName, String extra) {
		try {
			OrderLogContext orderLogContext = null;
			if (!TextUtils.isEmpty(this.orderId)) {
				orderLogContext = new OrderLogContext(this.orderId, this.orderState);
			}

			LogCallSite callSite = new LogCallSite(isApiCall, "PassengerRouteController", methodName);
			if (!TextUtils.isEmpty(extra)) {
				callSite.setExtra(extra);
			}

			return LogContext.create(orderLogContext, callSite);
		} catch (Throwable e) {
			return null;
		}
	}

	/**
	 * Only states 1 and 3 before the first route can enter downgrade mode. A limit of 0 or less
	 * turns it off and ends an active one. When failCount reaches the limit (10 by default), every
	 * later result enters or keeps the mode and is skipped, except one with a route while the mode
	 * is active, which is let through so processRouteResult can end it.
	 */
	private boolean checkNeedRouteDownMode(RouteResultData resultData) {
		if (this.orderState != 1 && this.orderState != 3) {
			return false;
		}
		if (this.routeReceived) {
			return false;
		}
		LogContext logContext = this.createLogContext(false, "checkNeedRouteDownMode", null);
		int maxRouteFetchFailures = this.maxRouteFetchFailures;
		if (maxRouteFetchFailures <= 0) {
			Logger2.warn(false, "设置的获取轨迹失败重试的次数为： " + this.maxRouteFetchFailures + "次，不进入降级模式！", logContext);
			if (this.focusRouteDownMode) {
				this.stopRouteDownMode();
			}
			return false;
		}
		if (this.failCount >= maxRouteFetchFailures) {
			if (resultData != null) {
				if (resultData.routePoints != null && resultData.routePoints.size() > 1 && this.focusRouteDownMode) {
					Logger2.info(false, "降级模式下获取到路线信息，临时放过", logContext);
					return false;
				}
			}

			this.startRouteDownMode();
			return true;
		}
		return false;
	}

	public final int getOrderState() {
		return this.orderState;
	}

	/**
	 * Setting the same state again only logs a warning. A new state is also given to the selection
	 * state and the light-info manager; entering 3 resets the selected and focused ids. The
	 * per-state step then runs, with exceptions logged.
	 */
	public final void setOrderState(int orderState) {
		LogContext logContext = this.createLogContext(true, "initOrderProperty", null);
		if (this.orderState == orderState) {
			Logger2.warn(false, "重复设置订单状态： ".concat(String.valueOf(orderState)), logContext);
		} else {
			Logger2.info(false, "修改订单状态: ".concat(String.valueOf(orderState)), logContext);
			this.orderState = orderState;
			if (this.selectRouteState != null) {
				this.selectRouteState.setOrderState(orderState);
			}

			if (this.orderState == 3) {
				this.selectedRouteId = "select_route_only_one_000001";
				this.focusRouteId = "select_route_only_one_000001";
			}

			if (this.lightInfoManager != null) {
				this.lightInfoManager.setOrderState(orderState);
			}

			try {
				switch (this.orderState) {
					case 1:
						this.resetForPickUp();
						break;
					case 2:
						this.handleCancelledOrder();
						break;
					case 3:
						this.handleStartTrip();
						break;
					case 4:
						this.handleStateFinished();
						break;
					case 5:
						this.requestRouteRefresh();
						break;
					default:
						break;
				}
			} catch (Throwable e) {
				Logger2.error(false, "setOrderState 发生异常", logContext, e);
			}
		}
	}

	/**
	 * Handles result 1003, the driver's reply to a selection, and cancels the 1012 timeout first.
	 * Codes 3005 and 3006 from a known order state (not -1) that differs from ours are only
	 * logged; all other replies reach the select callback.
	 */
	final void onDriverSelectResult(Bundle bundle) {
		if (this.actionHandler != null) {
			this.actionHandler.removeMessages(1012);
		}

		LogContext logContext = this.createLogContext(false, "processDriverSelectResult", null);
		StringBuilder logBuilder = new StringBuilder();
		logBuilder.append("处理选路后的司机端反馈信息，");
		if (bundle == null) {
			Logger2.warn(false, logBuilder.append(", bundle 为null，不处理！！！").toString(), logContext);
		} else {
			bundle.setClassLoader(SelectRouteResult.class.getClassLoader());
			SelectRouteResult selectRouteResult = (SelectRouteResult) bundle.getParcelable("p_result");
			if (selectRouteResult != null) {
				if ((selectRouteResult.getErrorCode() == 3005 || selectRouteResult.getErrorCode() == 3006) && selectRouteResult.getOrderState() != -1 && selectRouteResult.getOrderState() != this.orderState) {
					logBuilder.append(", 收到司机端反馈的选路结果，errorCode:" + selectRouteResult.getErrorCode() + ", detail:" + selectRouteResult.getErrorDetail() + "，但和乘客端订单状态不一致！！！");
					Logger2.info(false, logBuilder.toString(), logContext);
				} else {
					logBuilder.append(", 收到司机端反馈的选路结果，errorCode:" + selectRouteResult.getErrorCode() + ", detail:" + selectRouteResult.getErrorDetail());
					Logger2.info(false, logBuilder.toString(), logContext);
					this.notifyError(selectRouteResult.getErrorCode(), selectRouteResult.getErrorDetail(), true);
				}
			} else {
				Logger2.warn(false, logBuilder.append(", 收到司机端反馈的选路结果，内容为空！！！").toString(), logContext);
			}
		}
	}

	/**
	 * Affects the main overlay only; setMargin covers the selection overlay.
	 */
	public final void setRouteOverlayMargin(int left, int top, int right, int bottom) {
		if (this.routeOverlay != null) {
			this.routeOverlay.setMargin(left, top, right, bottom);
		}
	}

	public final void setSelectMap(AMap selectMap) {
		this.selectMap = selectMap;
		this.checkSelectMapSame(selectMap);
	}

	public final long getLastPositionTime() {
		return this.lastPositionTime;
	}

	public final void setRouteDistanceCallback(PassengerRouteManager.RouteDistanceCallback routeDistanceCallback) {
		this.routeDistanceCallback = routeDistanceCallback;
	}

	public final void setDriverStaleTimeout(int timeout) {
		// Seconds to milliseconds with a 30000 ms floor: 10 gives 30000, 60 gives 60000.
		this.driverStaleTimeout = Math.max(30000, timeout * 1000);
	}

	public final void setRouteCallback(PassengerRouteManager.PassengerRouteCallback callback) {
		this.routeCallback = callback;
	}

	public final void setSelectRouteCallback(PassengerSelectRouteManager.PassengerRouteSelectCallback selectRouteCallback) {
		this.passengerSelectRoutemCallback = selectRouteCallback;
	}

	public final void setDriverPositionCallback(PassengerRouteManager.DriverPositionCallback callback) {
		this.driverPositionCallback = callback;
	}

	/**
	 * Also used by stopPassengerSelectRoute; after this, initRouteOverlay builds a fresh overlay.
	 */
	public final void releaseSelectOverlay() {
		if (this.selectOverlay != null) {
			this.selectOverlay.destroy();
			this.selectOverlay = null;
		}
	}

	public final boolean isCarMarkerFollowing() {
		if (this.routeOverlay == null) {
			return false;
		} else {
			CarMarkerInfo carMarker = this.routeOverlay.getCarMarkerInfo();
			return carMarker == null ? false : carMarker.isFollowing();
		}
	}

	public final void setCarMarkerOffset(int offset) {
		if (this.routeOverlay != null) {
			this.routeOverlay.setCarMarkerOffset(offset);
		}
	}

	public final void updateCarMarkerOffset(int offset) {
		if (this.routeOverlay != null) {
			this.routeOverlay.setCarMarkerOffset(offset);
		}
	}

	public final void setRefreshInterval(int interval) {
		// Below minRefreshInterval the value is raised, so 1000 gives 3000; it is stored in the
		// options too, which forced fast polls fall back to.
		this.refreshInterval = Math.max(minRefreshInterval, interval);
		if (this.overlayOptions != null) {
			this.overlayOptions.intervalForRefreshDriverPosition(this.refreshInterval);
		}
	}

	/**
	 * Stored for later clones as well as applied to the current cloned options and selection
	 * overlay.
	 */
	public final void setMargin(int left, int top, int right, int bottom) {
		this.marginLeft = left;
		this.marginTop = top;
		this.marginRight = right;
		this.marginBottom = bottom;
		if (this.cachedOverlayOptions != null) {
			this.cachedOverlayOptions.margin(left, top, right, bottom);
		}

		if (this.selectOverlay != null) {
			this.selectOverlay.setMargin(left, top, right, bottom);
		}
	}

	public final void resumeOverlayUpdate() {
		if (this.routeOverlay != null) {
			this.routeOverlay.zoomToSpan();
		}
	}

	public final void zoomToSelectRoutes() {
		if (this.selectOverlay != null) {
			this.selectOverlay.zoomToRoutes();
		}
	}

	public final void setCarMarkerStyle(int styleId) {
		if (this.routeOverlay != null) {
			this.routeOverlay.setCarMarkerStyle(styleId);
		}
	}

	/**
	 * Stored in overlayOptions as well as applied, because setMap builds new overlays from those
	 * options.
	 */
	public final void setAutoZoom(boolean autoZoom) {
		if (this.overlayOptions != null) {
			this.overlayOptions.setAutoZoomToSpanEnable(autoZoom);
		}

		if (this.routeOverlay != null) {
			this.routeOverlay.setAutoZoomToSpan(autoZoom);
		}
	}

	public final void setForceZoomToSpan(boolean forceZoomToSpan) {
		if (this.overlayOptions != null) {
			this.overlayOptions.forceZoomToSpanWhenRouteUpdate(forceZoomToSpan);
		}

		if (this.routeOverlay != null) {
			this.routeOverlay.setForceZoomToSpan(forceZoomToSpan);
		}
	}

	/**
	 * Replacing the map destroys the old overlay and builds one on the new map. The current route,
	 * waypoints and info window are restored and a walk route is requested again when enabled. In
	 * state 2 the points are emptied first. A null map leaves no overlay.
	 */
	public final void setMap(AMap map) {
		Logger2.info(false, "setMap", this.createLogContext(true, "setMap", null));
		if (this.map != map) {
			if (this.routeOverlay != null) {
				this.routeOverlay.destroy();
				this.routeOverlay = null;
			}
			this.map = map;
			if (map != null) {
				if (this.overlayOptions != null && this.overlayOptions.getInfoWindowAdapter() != null) {
					this.map.setInfoWindowAdapter(this.overlayOptions.getInfoWindowAdapter());
				}
				this.routeOverlay = new NavigationData(this.context, this.map, this.overlayOptions, this.startPoint, this.endPoint, null, false, false, true);
				if (this.orderState == 2) {
					this.routeState.setPoints(new ArrayList<LatLng>());
				}
				this.routeOverlay.drawRoute(this.routeState, true, 2, false);
				this.routeOverlay.setWayPoints(this.wayPointList);
				BasePointOverlay carOverlay = this.routeOverlay.getCarOverlay();
				if (carOverlay != null) {
					carOverlay.showInfoWindow();
				}
				if (this.localWalkRouteEnabled && this.startPoint != null && this.orderState <= 2) {
					this.postActionDelayed(1005, 100L);
				}
			}
		}
	}

	/**
	 * Validates and stores the order. A null order or empty id throws to the caller. Carpool
	 * orders take start and end from the UserInfo and need a user id and start point; other orders
	 * need a start point. These later checks are logged and end the call before location tracking
	 * starts. On success arrival reporting resets, location updates start and the points are
	 * applied.
	 */
	public final void setOrderProperty(OrderProperty orderProperty, LatLng startPoint, LatLng endPoint, String startPoiName, String endPoiName) throws AMapException {
		if (orderProperty == null) {
			Logger2.error(false, "setOrderProperty 订单信息为空", this.createLogContext(true, "setOrderProperty_1", null), null);
			throw new AMapException("订单信息不能为空，请至少设置订单ID");
		}
		if (MapUtil2.isEmpty(this.orderId = orderProperty.getOrderId())) {
			Logger2.error(false, "setOrderProperty 订单ID为空", this.createLogContext(true, "setOrderProperty_1", null), null);
			throw new AMapException("订单ID不能为空，请正确设置订单ID");
		}
		this.startPoiName = startPoiName;
		this.endPoiName = endPoiName;
		this.orderType = orderProperty.getOrderType();
		this.carInfo = orderProperty.getCarInfo();
		LogContext logContext = this.createLogContext(true, "setOrderProperty_1", null);

		try {
			Logger2.info(false, "设置订单信息", logContext);
			if (this.selectOverlay != null) {
				this.selectOverlay.setStartPoint(this.startPoint);
				this.selectOverlay.setEndPoint(this.endPoint);
			}

			if (this.routeState != null) {
				this.routeState.setOrderType(this.orderType);
			}

			if (this.orderType == 1) {
				UserInfo userInfo = orderProperty.getUserInfo();
				if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId()) || userInfo.getStartPoint() == null) {
					String reason = "";
					if (userInfo != null) {
						if (!TextUtils.isEmpty(userInfo.getUserId())) {
							if (userInfo.getStartPoint() == null) {
								reason = "用户起点为空！";
							}
						} else {
							reason = "用户ID为空！";
						}
					} else {
						reason = "用户信息为空！";
					}

					Logger2.error(false, "设置拼车单订单信息, 子订单信息不正确, ".concat(reason), logContext, null);
					throw new AMapException("请检查是否正确设置子订单信息");
				}
				this.userInfo = userInfo;
				EventTracker.trackUserInfo(this.context, this.orderId, this.orderState, this.passengerPosition, userInfo);
				LatLng userStartPoint = userInfo.getStartPoint();
				endPoint = userInfo.getEndPoint();
				startPoint = userStartPoint;
			} else if (startPoint == null) {
				Logger2.error(false, "设置订单信息, 上车点为空!!", logContext, null);
				throw new AMapException("上车点为空");
			}

			this.resetArrivalState(true);
			this.initLocationHelper();
			this.applyOrderProperty(orderProperty, startPoint, endPoint);
		} catch (Throwable e) {
			if (!(e instanceof AMapException)) {
				vd.r(e, "PassengerRouteController", "setOrderProperty");
			}
		}
	}

	/**
	 * Waypoints are replaced before setOrderProperty runs, so they stay set even if that call
	 * fails.
	 */
	public final void setOrderPropertyWithWayPoints(OrderProperty orderProperty, LatLng startPoint, LatLng endPoint, String startPoiName, String endPoiName, List<LatLng> passengerWayPoints) throws AMapException {
		if (passengerWayPoints != null) {
			this.waypoints = new ArrayList<PassengerWayPoint>(passengerWayPoints.size());
			for (LatLng latLng : passengerWayPoints) {
				PassengerWayPoint pWayPoint = new PassengerWayPoint();
				pWayPoint.setPosition(latLng);
				this.waypoints.add(pWayPoint);
			}
		} else {
			this.waypoints = null;
		}

		this.setOrderProperty(orderProperty, startPoint, endPoint, startPoiName, endPoiName);
	}

	/**
	 * POI ids are stored before setOrderProperty; a missing start POI passes a null start point,
	 * which fails validation for normal orders.
	 */
	public final void setOrderPropertyWithPoi(OrderProperty orderProperty, Poi start, Poi end, List<Poi> waypoint) throws AMapException {
		LatLng startPoi = null;
		LatLng endPoi = null;
		if (start != null) {
			this.startPoiId = start.getPoiId();
			startPoi = start.getCoordinate();
		}

		if (end != null) {
			this.endPoiId = end.getPoiId();
			endPoi = end.getCoordinate();
		}

		if (waypoint != null) {
			this.waypoints = new ArrayList<PassengerWayPoint>(waypoint.size());
			for (Poi wayPoint : waypoint) {
				PassengerWayPoint passengerWayPoint = new PassengerWayPoint();
				passengerWayPoint.setName(wayPoint.getName());
				passengerWayPoint.setPoiId(wayPoint.getPoiId());
				passengerWayPoint.setPosition(wayPoint.getCoordinate());
				this.waypoints.add(passengerWayPoint);
			}
		} else {
			this.waypoints = null;
		}

		this.setOrderProperty(orderProperty, startPoi, endPoi, start == null ? null : start.getName(), end != null ? end.getName() : null);
	}

	public final void setUserLocationUpload(boolean enable) {
		if (this.overlayOptions != null) {
			this.overlayOptions.setUserLocationUploadEnable(enable);
		}

		// Turning uploads off also drops a queued 1006 upload.
		if (!enable && this.actionHandler != null) {
			this.actionHandler.removeMessages(1006);
		}
	}

	/**
	 * Only a normal order in state 3 can move its destination. The tracker holds the new point and
	 * action 1003 uploads it in 100 ms; the POI id is cleared because the point was set by
	 * coordinate.
	 */
	public final void setEndPosition(LatLng endPoint) {
		LogContext logContext = this.createLogContext(true, "setEndPosition", null);
		if (this.orderType == 1) {
			Logger2.warn(false, "拼车单不允许更改终点！！", logContext);
		} else if (this.orderState != 3) {
			Logger2.warn(false, "乘客未上车不允许更改终点！！", logContext);
		} else if (endPoint == null) {
			Logger2.warn(false, "终点为空，无法进行更改！！", logContext);
		} else {
			Logger2.info(false, "修改目的地到：" + endPoint.toString(), logContext);
			EventTracker.trackEndpointChange(this.context, this.orderId, this.orderState, this.passengerPosition, null, endPoint);
			if (this.routeTracker != null) {
				this.routeTracker.setEndPoint(endPoint);
				this.endPoiId = "";
				this.postActionDelayed(1003, 100L);
			}
		}
	}

	public final void setSelectResultTimeout(long timeout) {
		// Clamped to 3000–20000 ms: 1000 gives 3000, 25000 gives 20000 and 8000 stays.
		if (timeout >= 3000L && timeout <= 20000L) {
			this.selectResultTimeout = timeout;
		} else if (timeout < 3000L) {
			this.selectResultTimeout = 3000L;
		} else if (timeout > 20000L) {
			this.selectResultTimeout = 20000L;
		}
	}

	/**
	 * Only a normal order in state 1 can move its pickup point. Arrival counting restarts in the
	 * no-name mode, and action 1003 uploads the change in 100 ms.
	 */
	public final void setStartPosition(LatLng startPoint) {
		LogContext logContext = this.createLogContext(true, "setStartPosition", null);
		if (this.orderType == 1) {
			Logger2.warn(false, "拼车单无法变更上车点！！！", logContext);
		} else if (this.orderState != 1) {
			Logger2.warn(false, "当前状态为：" + this.orderState + ", 无法变更上车点！！", logContext);
		} else if (startPoint == null) {
			Logger2.warn(false, "上车点为空，无法变更上车点！！", logContext);
		} else {
			Logger2.info(false, "变更上车点为：" + startPoint.toString(), logContext);
			EventTracker.trackEndpointChange(this.context, this.orderId, this.orderState, this.passengerPosition, startPoint, null);
			this.resetArrivalState(false);
			if (this.routeTracker != null) {
				this.routeTracker.setStartPoint(startPoint);
				this.startPoiId = "";
				this.postActionDelayed(1003, 100L);
			}
		}
	}

	public final LatLng getEndPoint() {
		return this.endPoint;
	}

	public final LatLng getStartPoint() {
		return this.startPoint;
	}

	public final void setRouteConfig(RouteConfig routeConfig) {
		// null restores the default config.
		if (routeConfig == null) {
			this.routeConfig = new RouteConfig();
		} else {
			this.routeConfig = routeConfig;
		}
	}

	public final void setRelayOrderInfoCallback(PassengerRouteManager.RelayOrderInfoCallback relayOrderInfoCallback) {
		this.relayOrderInfoCallback = relayOrderInfoCallback;
	}

	public final void setLightInfoListener(LightInfoListener lightInfoListener) {
		if (this.lightInfoManager != null) {
			this.lightInfoManager.setListener(lightInfoListener);
		}
	}

	public final int getCarMarkerIndex() {
		if (this.routeOverlay == null) {
			return -1;
		} else {
			CarMarkerInfo carMarker = this.routeOverlay.getCarMarkerInfo();
			return carMarker == null ? -1 : carMarker.getCurrentIndex() + 1;
		}
	}

	/**
	 * Returns null without a main overlay.
	 */
	public final CopyOnWriteArrayList<LatLng> getTrackPoints() {
		return this.routeOverlay != null ? this.routeOverlay.getTrackPoints() : null;
	}

	public final void setWaypointInfoListener(PassengerRouteManager.PassengerWaypointInfoChangeListener waypointInfoListener) {
		this.waypointInfoListener = waypointInfoListener;
	}

	/**
	 * Entering selection pauses main drawing when the maps are shared, zeroes the refresh
	 * throttle, builds the selection overlay and loads candidates; a second call while active does
	 * nothing.
	 */
	public final void startPassengerSelectRoute() {
		LogContext logContext = this.createLogContext(true, "startPassengerSelectRoute", null);
		StringBuffer logBuilder = new StringBuffer();
		logBuilder.append("调用开始选路接口");
		if (this.selectState == 1) {
			Logger2.warn(false, logBuilder.append(", 已经在选路状态了，不需要处理！！").toString(), logContext);
		} else {
			Logger2.info(false, logBuilder.toString(), logContext);
			this.selectState = 1;
			this.setRouteRefreshPaused(true);
			this.lastSelectRefreshTime = 0L;
			this.initRouteOverlay();
			this.refreshSelectRoute();
		}
	}

	/**
	 * Throttled to one refresh per 6000 ms, reporting 3011 when rejected; for example, a call 5000
	 * ms after the last refresh is refused. States 0–2 plan pickup to destination. State 3 with
	 * self-selection plans from the driver, but reports 3024 instead when waypoints exist. State 3
	 * otherwise pulls the driver's candidates.
	 */
	public final void refreshSelectRoute() {
		LogContext logContext = this.createLogContext(true, "refreshSelectRoute ", null);
		StringBuilder logBuilder = new StringBuilder();
		logBuilder.append("调用刷新备选路线接口");
		if (System.currentTimeMillis() - this.lastSelectRefreshTime < 6000L) {
			Logger2.warn(false, logBuilder.append(", 刷新路线过于频繁!不执行刷新!!!").toString(), logContext);
			if (this.passengerSelectRoutemCallback != null) {
				this.notifyStatus(3011, true);
			}
		} else {
			int orderState = this.orderState;
			if (orderState >= 0 && orderState <= 2) {
				Logger2.info(false, logBuilder.append("，行前，请求算路").toString(), logContext);
				this.sendActionMessage(1007, 0L, orderState);
			} else if (orderState == 3) {
				if (this.passengerSelf) {
					if (this.waypoints != null && this.waypoints.size() > 0) {
						this.notifyStatus(3024, true);
					} else {
						this.pullDriverRoutesWithState(logContext, logBuilder, orderState);
					}
				} else {
					this.pullDriverSelectRoutes(logContext, logBuilder);
				}
			} else {
				Logger2.warn(false, logBuilder.append("订单状态为：" + orderState + ", 不执行操作!!").toString(), logContext);
			}
		}
	}

	/**
	 * Needs active selection and a non-empty id. In trip, picking the current route or having one
	 * candidate (or none) reports 3007 and sends nothing. Before boarding, the current id is
	 * ignored, and a new one is uploaded (1009) with the push following on success. In trip,
	 * self-selection uploads (1011) and others push directly (1008).
	 */
	public final void selectRoute(String routeId) {
		LogContext logContext = this.createLogContext(true, "selectRoute ", null);
		StringBuilder logBuilder = new StringBuilder();
		logBuilder.append("调用选择行驶路线接口");
		if (this.selectState == 1) {
			if (TextUtils.isEmpty(routeId)) {
				Logger2.warn(false, logBuilder.append("， 路线ID为空，不执行！！！").toString(), logContext);
			} else {
				if (this.orderState == 3) {
					boolean success = TextUtils.equals(this.selectedRouteId, routeId);
					if (this.selectRouteState != null && (this.selectRouteState.getCandidateRoutes() == null || this.selectRouteState.getCandidateRoutes().size() == 1)) {
						success = true;
					}

					if (success) {
						this.notifyStatus(3007, true);
						Logger2.info(false, logBuilder.append(", 行中，选择路线成功。自主选路 ？" + this.passengerSelf).toString(), logContext);
						return;
					}
				} else if (TextUtils.equals(this.selectedRouteId, routeId)) {
					Logger2.warn(false, logBuilder.append(", 选择的路线与当前相同，不处理！").toString(), logContext);
					return;
				}

				EventTracker.trackSelectRoute(this.context, this.orderId, this.orderState, this.passengerPosition, routeId);
				if (this.orderState != 1 && this.orderState != 2) {
					if (this.orderState == 3) {
						Logger2.info(false, logBuilder.append("行中选择路线，推送消息给司机端， routeId：" + routeId + ";乘客端自主选路 " + this.passengerSelf).toString(), logContext);
						if (this.passengerSelf) {
							this.selectRoutePushSended = false;
							this.sendActionMessage(1011, 0L, routeId);
						} else {
							this.sendActionMessage(1008, 0L, routeId);
						}
					} else {
						Logger2.warn(false, logBuilder.append(", 选择路线时，订单状态不对！mOrderState" + this.orderState).toString(), logContext);
					}
				} else {
					this.selectRouteAPISended = false;
					Logger2.info(false, logBuilder.append("行前选择路线，上传路线，routeId：".concat(String.valueOf(routeId))).toString(), logContext);
					this.sendActionMessage(1009, 0L, routeId);
				}
			}
		}
	}

	/**
	 * Restores main drawing, marks selection stopped (-1), clears the focus and destroys the
	 * selection overlay; does nothing when selection is not active.
	 */
	public final void stopPassengerSelectRoute() {
		if (this.selectState == 1) {
			Logger2.info(false, "停止选路", this.createLogContext(true, "stopPassengerSelectRoute ", null));
			this.setRouteRefreshPaused(false);
			this.selectState = -1;
			this.focusRouteId = "select_route_only_one_000001";
			this.releaseSelectOverlay();
		}
	}

	/**
	 * The id is stored even when no selection overlay exists, and is applied on the next in-trip
	 * selection redraw.
	 */
	public final void setSelectRouteFocus(String routeId) {
		if (this.selectState == 1) {
			Logger2.info(false, "切换路线：", this.createLogContext(true, "setRouteFocus ", null));
			this.focusRouteId = routeId;
			if (this.selectOverlay != null) {
				this.selectOverlay.setFocusRoute(routeId);
			}
		}
	}

	public final BasePointOverlay getInfoWindowOverlay() {
		return this.routeOverlay != null ? this.routeOverlay.getCarOverlay() : null;
	}

	public final Marker getDestinationMarker() {
		return this.routeOverlay != null ? this.routeOverlay.getDestinationMarker() : null;
	}

	public final Marker getCarMarker() {
		return this.routeOverlay != null ? this.routeOverlay.getCarMarker() : null;
	}

	/**
	 * Handles result 2002, locally planned candidates. In trip the selection state keeps the car
	 * at the driver position; before boarding it is drawn as state 1 with no car, together with
	 * the passenger waypoints. A non-empty candidate list restarts the refresh throttle, and codes
	 * other than 0 and 10000 report 3002.
	 */
	final void processSelectResult(Bundle bundle) {
		if (bundle == null) {
			return;
		}
		bundle.setClassLoader(SelectRouteData.class.getClassLoader());
		ResultParcel selectResult = (SelectRouteParcel) bundle.getParcelable("p_result");
		SelectRouteData selectRouteData = (SelectRouteData) selectResult.data;
		int errorCode = selectResult.errorCode;
		if (selectRouteData != null && selectRouteData.routes != null) {
			if (this.selectRouteState != null) {
				if (3 == this.orderState) {
					this.selectRouteState.setOrderState(3);
					this.selectRouteState.setCandidateRoutes(selectRouteData.routes);
					this.selectRouteState.setCarPosition(this.driverPosition);
				} else {
					this.selectRouteState.setOrderState(1);
					this.selectRouteState.setCandidateRoutes(selectRouteData.routes);
					this.selectRouteState.setCarPosition(null);
				}
			}

			if (this.selectOverlay != null) {
				// The drawing mode follows routeState's state, which for normal orders is the
				// server's last reported status.
				if (3 == this.routeState.getOrderState()) {
					this.selectOverlay.setBeforeBoarding(false);
					this.selectOverlay.setEndPoint(this.endPoint);
					this.selectOverlay.drawRoute(this.selectRouteState, true, 2, false);
				} else {
					this.selectOverlay.setBeforeBoarding(true);
					this.selectOverlay.setPassengerWayPoints(this.waypoints);
					this.selectOverlay.drawSelectRoutes(this.selectRouteState, true, 2, false, true);
				}
			}

			List<NaviPathInfo> pathInfos = MapUtil2.convertNaviPathInfos(selectRouteData.routes);
			if (this.passengerSelectRoutemCallback != null) {
				try {
					this.passengerSelectRoutemCallback.onSelectRoute(pathInfos);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			if (pathInfos != null && pathInfos.size() > 0) {
				this.lastSelectRefreshTime = System.currentTimeMillis();
			}
		}

		if (errorCode != 0 && errorCode != 10000) {
			Logger2.warn(false, "乘客端，拉取算路失败！errorCode:3002", this.createLogContext(false, "processSelectResult", null));
			if (this.passengerSelectRoutemCallback != null) {
				this.notifyStatus(3002, true);
			}
		}
	}

	public final void setMaxRouteFetchFailureRetryCount(int count) {
		// Negative counts become 0, which turns downgrade mode off.
		this.maxRouteFetchFailures = Math.max(0, count);
	}

	/**
	 * Only a normal order in trip can change waypoints; the list is stored and action 1003 uploads
	 * it in 100 ms.
	 */
	public final synchronized void setWayPoints(List<LatLng> wayPoints) {
		LogContext logContext = this.createLogContext(true, "setWayPoints", null);
		Logger2.info(false, "变更行程中途经点信息", logContext);
		if (this.orderType == 1) {
			Logger2.warn(false, "拼车单修改途径点无效!", logContext);
			return;
		}
		int orderState = this.orderState;
		if (orderState != 3) {
			Logger2.warn(false, "未上车修改途径点无效!", logContext);
			return;
		}
		this.newWayPoints = wayPoints;
		EventTracker.trackWayPointChange(this.context, this.orderId, orderState, this.passengerPosition, wayPoints);
		this.postActionDelayed(1003, 100L);
	}

	/**
	 * Enabling in states 1–2 starts location tracking; disabling removes the line. Walk requests
	 * then begin on the next valid fix.
	 */
	public final void setLocalWalkRouteEnabled(boolean enabled) {
		this.localWalkRouteEnabled = enabled;
		if (enabled) {
			if (this.orderState > 0 && this.orderState <= 2) {
				this.initLocationHelper();
			}
		} else if (this.routeOverlay != null) {
			this.routeOverlay.removeWalkRoute();
		}
	}

	/**
	 * Affects the main overlay; the stored option is also sent with every route poll.
	 */
	public final void setPassedTraceFlag(boolean drawPassedTrace) {
		try {
			if (this.routeOverlay != null) {
				this.routeOverlay.setDrawPassedTrace(drawPassedTrace);
			}

			if (this.overlayOptions != null) {
				this.overlayOptions.drawPassedTrace(drawPassedTrace);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * The selection counterpart of setPassedTraceFlag, applied to the selection overlay and its
	 * cloned options.
	 */
	public final void applyPassedTrace(boolean drawPassedTrace) {
		try {
			if (this.selectOverlay != null) {
				this.selectOverlay.setDrawPassedTrace(drawPassedTrace);
			}

			if (this.cachedOverlayOptions != null) {
				this.cachedOverlayOptions.drawPassedTrace(drawPassedTrace);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tears down in order: overlay and location, pending polls, requester, then both handler
	 * queues and loopers, the cached boarding time, selection and callbacks. Exceptions are
	 * logged, the logger is finished in every case, and the instance is not meant for reuse
	 * afterwards.
	 */
	public final void destroy() {
		LogContext logContext = this.createLogContext(true, "destroy", null);

		try {
			Logger2.info(false, "destroy", logContext);
			if (this.map != null && this.routeOverlay != null) {
				this.routeOverlay.destroy();
				this.routeOverlay = null;
			}

			if (this.locationHelper != null) {
				this.locationHelper.destroy();
			}

			this.cancelRouteTrackTimer();
			this.routeState = null;
			this.overlayOptions = null;
			RequestService requester = this.passengerRequester;
			if (requester != null) {
				requester.destroy();
				this.passengerRequester = null;
			}

			if (this.actionHandler != null) {
				this.actionHandler.removeCallbacksAndMessages(null);
			}

			this.actionHandler = null;
			if (this.actionThread != null) {
				try {
					this.actionThread.getLooper().quit();
					this.actionThread = null;
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			if (this.resultHandler != null) {
				this.resultHandler.removeCallbacksAndMessages(null);
			}

			this.resultHandler = null;
			if (this.resultThread != null) {
				try {
					this.resultThread.getLooper().quit();
					this.resultThread = null;
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			ConfigCache.remove(this.context, "amap_sctx_config", this.orderId);
			this.stopPassengerSelectRoute();
			this.passengerSelectRoutemCallback = null;
			if (this.cachedOverlayOptions != null) {
				this.cachedOverlayOptions.recycle();
				this.cachedOverlayOptions = null;
			}

			this.selectRouteState = null;
			this.routeCallback = null;
			this.driverPositionCallback = null;
			this.relayOrderInfoCallback = null;
			this.waypointInfoListener = null;
			this.context = null;
			this.setRouteStyleHolder(null);
		} catch (Throwable e) {
			Logger2.error(false, "destroy 发生异常", logContext, e);
		}

		Logger2.finish(false);
	}

	/**
	 * Used when the caller supplies no adapter; builds one SCTXInfoWindow lazily and refreshes it
	 * from routeState on each call.
	 */
	private final class InfoWindowAdapter implements AMap.ImageInfoWindowAdapter {
		private InfoWindowAdapter() {
		}

		@Override
		public final long getInfoWindowUpdateTime() {
			return 0L;
		}

		@Override
		public final View getInfoWindow(Marker marker) {
			if (PassengerRouteController.this.infoWindow == null) {
				PassengerRouteController.this.infoWindow = new SCTXInfoWindow(PassengerRouteController.this.context);
			}

			if (PassengerRouteController.this.routeState != null) {
				// The estimated time is divided by 60 and truncated, so 150 becomes 2.
				PassengerRouteController.this.infoWindow.updateInfo(PassengerRouteController.this.routeState.getDistance(), (long) (PassengerRouteController.this.routeState.getEstimatedTime() / 60.0), 0.0F);
			}

			return PassengerRouteController.this.infoWindow;
		}

		@Override
		public final View getInfoContents(Marker marker) {
			return null;
		}
	}

	/**
	 * Called by the selection overlay when the passenger focuses a candidate; stores its id and
	 * forwards it to the select callback.
	 */
	private final class FocusListener implements RouteStyleProvider {
		private FocusListener() {
		}

		@Override
		public final void onRouteFocus(RoutePath2 routePath) {
			if (routePath != null) {
				PassengerRouteController.this.focusRouteId = routePath.getRouteId();
				if (PassengerRouteController.this.passengerSelectRoutemCallback != null) {
					PassengerRouteController.this.passengerSelectRoutemCallback.onFocusRoute(routePath);
				}
			}
		}
	}

	/**
	 * Forwards each car marker move to the light-info manager with the marker index, track points
	 * and follow state.
	 */
	private final class CarMarkerHolder implements CarMarkerEvents.CarMarkerListener {
		private CarMarkerHolder() {
		}

		@Override
		public final void onCarMarkerUpdate() {
			if (PassengerRouteController.this.lightInfoManager != null) {
				LightInfoManager.LightInfoBuilder lightInfoBuilder = LightInfoManager.LightInfoBuilder.create();
				lightInfoBuilder.setCarMarkerIndex(PassengerRouteController.this.getCarMarkerIndex()).setTrackPoints(PassengerRouteController.this.getTrackPoints()).setCarMarkerFollowing(PassengerRouteController.this.isCarMarkerFollowing());
				PassengerRouteController.this.lightInfoManager.onCarMarkerUpdate(lightInfoBuilder);
			}
		}
	}

	/**
	 * Dispatches replies from PassengerRequester. Its codes are separate from ActionHandler's:
	 * result 1001 schedules a poll, while action 1001 performs it.
	 */
	private final class ResultHandler extends Handler {
		ResultHandler(Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
				case 1000:
					PassengerRouteController.this.resumeRouteRefresh();
					break;
				case 1001:
					PassengerRouteController.this.requestRefreshSoon();
					break;
				case 1002:
					PassengerRouteController.this.onPushDriverPosition();
					break;
				case 1003:
					PassengerRouteController.this.onDriverSelectResult(message.getData());
					break;
				case 1004:
					PassengerRouteController.this.resetSelectFlag();
					break;
				case 1005:
					PassengerRouteController.this.onRouteErrorResult(message.getData());
					break;
				case 1006:
					PassengerRouteController.this.onLightInfoResult(message.getData());
					break;
				case 1106:
					PassengerRouteController.this.onRouteDataBundle(message.getData());
					break;
				case 2000:
					PassengerRouteController.this.processRouteResult(message.getData());
					break;
				case 2001:
					PassengerRouteController.this.onWalkRouteBundle(message.getData());
					break;
				case 2002:
					PassengerRouteController.this.processSelectResult(message.getData());
					break;
				case 2003:
					PassengerRouteController.this.onUploadRouteResult(message.getData());
					break;
				case 2004:
					PassengerRouteController.this.processPushResult(message.getData());
					break;
				case 2005:
					PassengerRouteController.this.onDriveRouteResult(message.getData());
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Catches anything thrown by the loop so it is only printed; run returns once destroy quits
	 * the looper.
	 */
	private final class ResultThread extends HandlerThread {
		ResultThread(String name) {
			super(name);
		}

		@Override
		public final void run() {
			try {
				super.run();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	private final class ActionThread extends HandlerThread {
		ActionThread(String name) {
			super(name);
		}

		@Override
		protected final void onLooperPrepared() {
			try {
				super.onLooperPrepared();
				Logger2.init(PassengerRouteController.this.context, false);
				DebugConfig.init(PassengerRouteController.this.context, false);
				Logger2.info(false, "乘客端内部线程初始化", PassengerRouteController.this.createLogContext(false, "onLooperPrepared ", null));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		@Override
		public final void run() {
			try {
				super.run();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs outgoing work in message order on the action thread; 1009 and 1011 both upload the
	 * selected route and differ only in the flags set by selectRoute.
	 */
	private final class ActionHandler extends Handler {
		ActionHandler(Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
				case 1001:
					PassengerRouteController.this.refreshRouteInfo();
					break;
				case 1003:
					PassengerRouteController.this.uploadWayPoints();
					break;
				case 1005:
					PassengerRouteController.this.calculateWalkRoute();
					break;
				case 1006:
					PassengerRouteController.this.uploadPassengerPosition(PassengerRouteController.this.orderId, (AMapLocation) message.obj, null);
					break;
				case 1007:
					PassengerRouteController.this.sendRouteRequest();
					break;
				case 1008:
					PassengerRouteController.this.uploadPushMessage((String) message.obj);
					break;
				case 1009:
				case 1011:
					PassengerRouteController.this.uploadSelectRoute((String) message.obj);
					break;
				case 1010:
					PassengerRouteController.this.requestRouteDownData();
					break;
				case 1012:
					PassengerRouteController.this.notifyStatus(3022, true);
					break;
				case 1013:
					PassengerRouteController.this.uploadPassengerPosition(PassengerRouteController.this.orderId, (AMapLocation) message.obj, "positionForPickUpST");
					break;
				case 1014:
					PassengerRouteController.this.uploadPassengerPosition(PassengerRouteController.this.orderId, (AMapLocation) message.obj, "positionForPickUpSTWithName");
					break;
				default:
					break;
			}
		}
	}
}
