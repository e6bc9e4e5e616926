/*
 * Runs the driver side of an order. It sets up AMapNavi route calculation and navigation, draws
 * the route with a NavigationData overlay, and passes uploads and host messages to a
 * DriverActionSender. Most public calls change the shared DriverOrderState and RouteState, then
 * post numbered messages to a private action thread. On that thread, ActionHandler turns each
 * message into a route calculation, a position or route upload, or a host notification. Navigation
 * callbacks come in through the inner DriverRouteListener, which records calculation results,
 * navigation locations and arrivals and posts more work to the same queues. A second task thread
 * polls speed to detect over-speed episodes and hands finished episodes to a main-thread handler.
 * Location SDK fixes from locationListener act as the fallback position source once navigation
 * locations stop arriving.
 */
package com.amap.sctx.config;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.col._3nslsc.of;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPath;
import com.amap.sctx.CarInfo;
import com.amap.sctx.CarSharingUserInfo;
import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.NaviPathInfo;
import com.amap.sctx.OnceOverSpeedInfo;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.RouteConfig;
import com.amap.sctx.RouteOverlayOptions;
import com.amap.sctx.SCTXConfig;
import com.amap.sctx.SCTXNaviView;
import com.amap.sctx.SCTXRelayOrderInfo;
import com.amap.sctx.WayPointInfo;
import com.amap.sctx.config.action.ActionDispatcher;
import com.amap.sctx.config.action.DriverActionSender;
import com.amap.sctx.config.guide.PickUpGuideController;
import com.amap.sctx.config.route.RouteCalculator2;
import com.amap.sctx.config.route.RouteCallback;
import com.amap.sctx.config.route.RouteUtils;
import com.amap.sctx.config.state.DriverOrderState;
import com.amap.sctx.config.waypoint.WayPointManager;
import com.amap.sctx.core.biz.OnlineBizScene;
import com.amap.sctx.core.point.PassengerPoint;
import com.amap.sctx.core.point.WayPoint;
import com.amap.sctx.core.route.RoutePath2;
import com.amap.sctx.core.route.RouteSection;
import com.amap.sctx.core.route.RouteSegment;
import com.amap.sctx.core.route.RouteState;
import com.amap.sctx.core.track.EventTracker;
import com.amap.sctx.driver.forbidparkingarea.ForbidParkingAreaListener;
import com.amap.sctx.driver.forbidparkingarea.ForbidParkingAreaOptions;
import com.amap.sctx.driver.forbidparkingarea.impl.ForbidParkingAreaManager;
import com.amap.sctx.driver.historyaccident.HistoryAccidentListener;
import com.amap.sctx.driver.historyaccident.impl.HistoryAccidentManager;
import com.amap.sctx.location.LocationHelper;
import com.amap.sctx.location.LocationSnapshot;
import com.amap.sctx.log.LocationLogContext;
import com.amap.sctx.log.LogCallSite;
import com.amap.sctx.log.LogContextFactory;
import com.amap.sctx.log.LogEvent;
import com.amap.sctx.log.Logger2;
import com.amap.sctx.log.OrderLogContext;
import com.amap.sctx.log.ProcessCallbackLog;
import com.amap.sctx.overlay.NavigationData;
import com.amap.sctx.routeline.RouteStyleProvider;
import com.amap.sctx.service.SdkConstants;
import com.amap.sctx.service.push.builder.MessageBuilder;
import com.amap.sctx.service.request.RouteActionParams;
import com.amap.sctx.service.sharing.model.CarSharingGroup;
import com.amap.sctx.service.sharing.model.CarSharingPassenger;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.amap.sctx.ui.SCTXInfoWindow;
import com.amap.sctx.util.ConfigCache;
import com.amap.sctx.util.DebugConfig;
import com.amap.sctx.util.MapUtil2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each instance starts two HandlerThreads in initController, and only destroy quits them, so every
 * controller that is created must be destroyed.
 */
public final class DriverRouteController {
   /**
    * Created in initController and set to null in destroy. Most callers check it for null, so
    * uploads and host messages stop quietly after teardown.
    */
   private DriverActionSender actionReporter = null;
   private ActionDispatcher actionDispatcher = null;
   /**
    * Stays null until setNaviConfig is called. applyOverlayState, getArrivalRadius and the
    * location listeners read it without a null check. calculateRoute, setOrderState and startNavi
    * treat null as the default strategy.
    */
   private RouteOptions naviConfig = null;
   private RouteConfig routeConfig = new RouteConfig();
   private RouteCalculator2 routeCalculator;
   /**
    * Mutable per-order state shared with the route calculator and RouteUtils. It is replaced by a
    * fresh instance whenever a different order id is applied, and that drops every flag, POI and
    * timestamp of the earlier order.
    */
   private DriverOrderState orderState = new DriverOrderState();
   private Context context;
   private AMap.InfoWindowAdapter infoWindowAdapter = null;
   private AMapNavi naviEngine;
   /**
    * Route id of the path last focused through onFocusRoute.
    */
   private String lastRouteId = null;
   private Handler actionHandler;
   private HandlerThread actionThread;
   private AMapCarInfo carInfo = null;
   private DriverRouteListener managerListener;
   private SCTXNaviView naviView = null;
   /**
    * Cleared by setOrderState and recalculateRoute, and set only by onCalculateRouteSuccess. It
    * gates the drive-past-the-end check in locationListener and the recalculation in
    * setPickupPointType.
    */
   private volatile boolean routeCalculated = false;
   private WayPointManager wayPointManager;
   /**
    * Waypoint the driver most recently reached, held until onLocationChanged sees the driver leave
    * its arrival radius. calculateRoute and onOrderFinished clear it.
    */
   private WayPoint pendingWayPoint;
   /**
    * Set to "<orderId>_<status>" on every status change and sent to the engine. During status 3, a
    * calculation result whose label does not match is discarded.
    */
   private volatile String labelId = null;
   /**
    * Fractional margin over the speed limit. With 0.2 and a limit of 60, a speed counts as over
    * only above 60 × 1.2 = 72.
    */
   private float overSpeedRatio = 0.2F;
   /**
    * Samples collected by checkOverSpeed during one episode. sendOverSpeedEvent condenses them
    * into a single OnceOverSpeedInfo and then empties the list.
    */
   private ArrayList<LocationSample> overSpeedSamples = new ArrayList<>();
   /**
    * User ids of every type-0 waypoint, rebuilt by updatePassengerUserIds. It is null when no
    * waypoints were given.
    */
   private List<String> pickUpUserIds = null;
   /**
    * User ids of type-0 waypoints filtered by the passenger view mode in updateSharingUserIds, and
    * passed on to the overlay.
    */
   private List<String> sharingUserIds = null;
   private RouteState routeState;
   private NavigationData routeOverlay;
   private LocationHelper locationManager;
   /**
    * True when onReset finds that the engine's current path is one of the backup paths. drawRoutes
    * then keeps the running remaining distance and time instead of resetting them to the path
    * totals.
    */
   private boolean backupPathChosen = false;
   /**
    * Ensures that onAcceptOrderState and setPassengerInfoCallback post the delayed
    * passenger-location request only once per controller.
    */
   private boolean userLocationRequested = false;
   private boolean carSharingMode = false;
   /**
    * Prevents more than one recalculation from being queued by the drive-past-the-end check.
    * Calculation callbacks and setOrderState clear it.
    */
   private volatile boolean recalcPending = false;
   /**
    * Wall-clock time of the last logged SDK location, used to limit how often locations are
    * logged.
    */
   private long lastLocationTime = 0L;
   /**
    * Receives fixes from the location SDK. They always update the location snapshot. When they are
    * usable, they also update lastLocation, stand in for navigation positions once those time out,
    * detect driving past the route end, and feed the VDC upload.
    */
   private final LocationHelper.LocationCallback locationListener = new LocationHelper.LocationCallback() {
      @Override
      public final void onLocationChanged(AMapLocation location) {
         // Runs before the null check, so a null callback also clears the stored snapshot.
         DriverRouteController.this.saveLocation(location);
         if (location == null) {
            return;
         }

         // the SDK location is logged at most every 5.2 seconds
         if (System.currentTimeMillis() - DriverRouteController.this.lastLocationTime > 5200L) {
            DriverRouteController.this.lastLocationTime = System.currentTimeMillis();
            LocationLogContext locationContext = new LocationLogContext(location);
            OrderLogContext orderContext = null;
            if (DriverRouteController.this.orderState != null) {
               orderContext = new OrderLogContext(DriverRouteController.this.orderState.orderId, DriverRouteController.this.orderState.orderStatus);
            }

            if (location.getErrorCode() != 0) {
               Logger2.warn(true, "定位SDK位置回调, 定位失败！！！", LogContextFactory.create(orderContext, locationContext));
            } else {
               Logger2.debug(true, "定位SDK位置回调", LogContextFactory.create(orderContext, locationContext));
            }
         }

         // Failed fixes are logged above, subject to the time limit, but change no state.
         if (location.getErrorCode() != 0) {
            return;
         }

         // A fix with latitude or longitude exactly 0 is treated as no position.
         if (location.getLatitude() != 0.0D && location.getLongitude() != 0.0D) {
            LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
            DriverRouteController.this.orderState.lastLocation = position;
            // Status 0 only records lastLocation. No uploads or route checks run before an order
            // status is set.
            if (DriverRouteController.this.orderState.orderStatus == 0) {
               return;
            }

            // Fixes with an accuracy of 50 m or worse are not used as a position source or for the
            // end check.
            if (location.getAccuracy() < 50.0F) {
               // navigation locations have stopped: fall back to the SDK location
               if (DriverRouteController.this.orderState.naviLocationTimeout && (DriverRouteController.this.orderState.orderStatus != 1 && DriverRouteController.this.orderState.orderStatus != 3 || DriverRouteController.this.orderState.arrived)) {
                  // Passes point index -1, hasRoute false and speed -1. uploadDriverPosition
                  // therefore treats the fix as off-route and moves the car marker at most once
                  // every 3 s.
                  DriverRouteController.this.uploadDriverPosition(location.getBearing(), position, -1, false, false, -1.0F);
               }

               // The end check runs only after the arrived flag is set, a route has been
               // calculated and the status is 1 or 3. It compares the fix with the last coordinate
               // of the engine's current path.
               if (DriverRouteController.this.orderState.arrived && DriverRouteController.this.routeCalculated && (DriverRouteController.this.orderState.orderStatus == 1 || DriverRouteController.this.orderState.orderStatus == 3) && DriverRouteController.this.naviEngine != null) {
                  AMapNaviPath naviPath = DriverRouteController.this.naviEngine.getNaviPath();
                  if (naviPath != null) {
                     List<NaviLatLng> coordList = naviPath.getCoordList();
                     if (!MapUtil2.isEmpty(coordList)) {
                        NaviLatLng endPoint = coordList.get(coordList.size() - 1);
                        // RouteUtils.isPassedEnd decides, using the location type and naviConfig's
                        // pass-end distance, whether the driver has gone beyond the end. Setting
                        // recalcPending first keeps later fixes from queueing the recalculation
                        // again.
                        if (RouteUtils.isPassedEnd(position, location.getLocationType(), new LatLng(endPoint.getLatitude(), endPoint.getLongitude()), DriverRouteController.this.naviConfig.getPassEndDistance()) && !DriverRouteController.this.recalcPending) {
                           LogContextFactory logContext = LogContextFactory.create(new OrderLogContext(DriverRouteController.this.orderState.orderId, DriverRouteController.this.orderState.orderStatus), new LogCallSite(false, "DriverRouteController$locationListener", "onLocationChanged"));
                           Logger2.debug(true, "驶过终点超过" + DriverRouteController.this.naviConfig.getPassEndDistance() + "米，触发重新算路！！", logContext);
                           DriverRouteController.this.recalcPending = true;
                           // Message 106 runs calculateRoute(true) on the action thread after 100
                           // ms.
                           DriverRouteController.this.sendActionMessage(106, 100L);
                        }
                     }
                  }
               }
            }

            // VDC uploads are limited by the overlay interval, which falls back to 5000 ms when
            // there are no overlay options. With 5000 ms and the last upload at t=10000, a fix at
            // 14000 is skipped and a fix at 15000 is sent.
            if (DriverRouteController.this.naviConfig.isVdcUploadEnabled() && DriverRouteController.this.actionReporter != null) {
               long interval = DriverRouteController.this.overlayOptions != null ? DriverRouteController.this.overlayOptions.getIntervalUploadDriverPositionByVDC() : 5000L;
               long now = System.currentTimeMillis();
               if (now - DriverRouteController.this.orderState.lastVdcUploadTime >= interval) {
                  DriverRouteController.this.actionReporter.uploadVdcLocation(location);
                  DriverRouteController.this.orderState.lastVdcUploadTime = now;
               }
            }
         }
      }
   };
   /**
    * Remembered so that applyOverlayState puts an overlay created later into the same navigation
    * or display mode.
    */
   private volatile boolean naviMode = false;
   private RouteOverlayOptions overlayOptions;
   private SCTXInfoWindow infoWindow;
   private PickUpGuideController pickUpGuide;
   private AMap map;
   /**
    * ConfigCache key "<orderId>_firstOnBoard", holding the flag that calculateRoute reads once the
    * status is 3.
    */
   private String firstOnBoardKey;
   private HandlerThread taskThread;
   private Handler taskHandler;
   /**
    * Tasks run by runPendingTasks after each successful restore calculation. They are not removed
    * after they run.
    */
   private List<RouteTask> tasks;
   /**
    * Consecutive polls without over-speed, counted only after overSpeedCount has reached 5.
    */
   private int overSpeedRecoverCount;
   /**
    * Consecutive over-speed polls. A poll that is not over resets it until it reaches 5.
    */
   private int overSpeedCount;
   private HistoryAccidentManager historyAccidentManager;
   private boolean multiRouteEnabled;
   private String currentRoadName;
   private ForbidParkingAreaManager forbidParkingManager;
   /**
    * Most recent navigation location. It is read by the speed poller on the task thread and
    * exposed through getNaviLocation.
    */
   private AMapNaviLocation lastNaviLocation;
   private DriverRouteManager.OnSelectRouteListener selectRouteListener;
   private DriverRouteManager.OnRestoreRouteListener restoreRouteListener;
   private DriverRouteManager.PassengerInfoCallback passengerInfoCallback;
   private DriverRouteManager.RelayOrderInfoCallback relayOrderInfoCallback;
   private DriverRouteManager.DriverRouteCallback routeCallback;
   private DriverRouteManager.StartPointsCallback startPointsCallback;
   private DriverRouteManager.DriverOnPickUpPointCallback pickUpPointCallback;
   /**
    * Set on navigation start types 1 and 2 and cleared on finish. Together with
    * overSpeedMonitoring, it decides whether speed polling runs.
    */
   private boolean naviActive;
   /**
    * Time of the navigation fix examined by the last poll. A poll that sees the same fix time
    * again counts it as not over.
    */
   private long lastSpeedTime;
   private Handler overSpeedHandler;
   /**
    * Route ids reported by the last successful calculation and passed to the host callback.
    */
   private int[] routeIndexes;
   /**
    * Current speed limit from the navigation engine. A value of 0 or below disables over-speed
    * counting.
    */
   private int overSpeedLimit;
   /**
    * Records whether polling has been started, so that repeated updateOverSpeedState calls start
    * or reset it only once per change.
    */
   private volatile boolean overSpeedAlerted;
   private volatile boolean overSpeedMonitoring;
   /**
    * Last navigation position, used when a new navi view needs a car marker and when tracking a
    * rejected mode switch.
    */
   private LatLng lastDriverPosition;
   /**
    * Backup paths from the last onRouteUpdate. onReset uses them to tell whether the engine
    * switched to one of them.
    */
   private NaviPath[] backupPaths;

   /**
    * Map-based constructor. It does no work beyond initController, which replaces a null options
    * object with defaults.
    */
   public DriverRouteController(Context context, AMap map, RouteOverlayOptions options) {
      this.initController(context, map, options);
   }

   /**
    * Copies the auto-refresh setting into the order state and into the engine's multiple-route
    * mode, so the two stay in step.
    */
   private void refreshMultiRouteMode() {
      this.orderState.multipleRouteMode = this.naviConfig.isAutoRefresh();
      if (this.naviEngine != null) {
         this.naviEngine.setMultipleRouteNaviMode(this.naviConfig.isAutoRefresh());
      }

   }

   /**
    * Message 108 reaches clearOverlayOnRestore on the action thread, which asks the reporter to
    * clear the trail.
    */
   private void scheduleClearTrail() {
      this.sendActionMessage(108, 0L);
   }

   /**
    * Marks the overlay as initialized even when there is no map. It builds the overlay from the
    * start and end POIs on first use, and on later calls only moves the existing overlay's
    * endpoints.
    */
   private void initOverlay() {
      this.orderState.overlayInitialized = true;
      LatLng endPosition = null;
      LatLng startPosition;
      if (this.orderState.startPoi != null) {
         startPosition = this.orderState.startPoi.getCoordinate();
      } else {
         startPosition = null;
      }

      if (this.orderState.endPoi != null) {
         endPosition = this.orderState.endPoi.getCoordinate();
      }

      if (this.map != null) {
         if (this.routeOverlay == null) {
            this.routeOverlay = new NavigationData(this.context, this.map, this.overlayOptions, startPosition, endPosition, this.managerListener, true, this.orderState.useNaviView, this.orderState.hasEndpointMarkers);
            // Applies margins, zoom and mode from naviConfig, so setNaviConfig has to have run
            // before this point.
            this.applyOverlayState();
         } else {
            this.routeOverlay.setStartPosition(startPosition);
            this.routeOverlay.setEndPosition(endPosition);
         }
      }

   }

   /**
    * Handling for status 1. It refreshes start points, resets the navigation-started flag, sets
    * biz scene 1 on the engine, and queues a calculation that depends on the driver role.
    */
   private void onAcceptOrderState() {
      if (this.startPointsCallback != null) {
         this.orderState.startPoints = this.startPointsCallback.getStartPoints(1);
      }

      this.orderState.naviStarted = false;
      if (this.routeConfig.isEnableBizScene() && this.naviEngine != null) {
         this.orderState.bizScene.setBizScene(1);
         this.naviEngine.setOnlineCarHailingXML(this.orderState.bizScene.toString());
      }

      this.routeState.setOrderStatus(this.orderState.orderStatus);
      // Role 1 queues message 109, which calculates by role. Any other role queues message 106, a
      // full calculation. Because sendActionMessage replaces a queued message with the same
      // number, repeated status calls within 100 ms collapse into one calculation.
      switch(this.orderState.driverRole) {
      case 0:
         this.sendActionMessage(106, 100L);
         break;
      case 1:
         this.sendActionMessage(109, 100L);
         break;
      default:
         this.sendActionMessage(106, 100L);
      }

      boolean userLocationVisible;
      if (this.overlayOptions != null && this.overlayOptions.isUserLocationVisible()) {
         userLocationVisible = true;
      } else {
         userLocationVisible = false;
      }

      // The first time user location is visible or car-sharing mode is on, it asks the reporter
      // for passenger positions after 100 ms.
      if ((userLocationVisible || this.carSharingMode) && !this.userLocationRequested) {
         this.userLocationRequested = true;
         this.sendActionMessage(101, 100L);
      }

   }

   /**
    * Forwards the message number and, when obj holds a String, that text to the host. A non-String
    * obj is caught and leaves the content empty.
    */
   private void notifyHostMessage(Message message) {
      String content = "";
      int what = message.what;
      if (this.actionReporter != null) {
         try {
            if (message.obj != null) {
               content = (String)message.obj;
            }
         } catch (Throwable ignored) {
         }

         this.actionReporter.sendHostMessage(content, what);
      }

   }

   /**
    * Handling for status 2. It does nothing for order type 1. Wait mode 1 notifies the host. Wait
    * mode 2 stops navigation and removes the route from the state, the overlay and the navi view.
    */
   private void onArrivedState() {
      if (this.orderState.orderType != 1) {
         if (this.orderState.waitMode == 1) {
            if (this.actionReporter != null) {
               this.sendActionMessage(102, 0L);
            }
         } else if (this.orderState.waitMode == 2) {
            this.cancelPendingRouteCalc();
            if (this.naviEngine != null) {
               this.naviEngine.stopNavi();
            }

            if (this.routeState != null) {
               this.routeState.clearRoute();
            }

            if (this.routeOverlay != null) {
               this.routeOverlay.removeRoute();
            }

            if (this.naviView != null) {
               this.naviView.setRouteOverlayVisible(false);
            }
         }

         this.orderState.bizScene.setBizScene(0);
         this.routeState.setOrderStatus(this.orderState.orderStatus);
         List<LatLng> routePoints = this.routeState.getRoutePoints();
         // The overlay is told about the status directly only when there are no route points;
         // otherwise the status reaches it when the route is drawn.
         if ((routePoints == null || routePoints.size() == 0) && this.routeOverlay != null) {
            this.routeOverlay.updateOrderStatus(this.orderState.orderStatus);
         }

         // Message 103 uploads the driver position without the route.
         this.sendActionMessage(103, 0L);
      }

   }

   /**
    * Handling for status 3. It does nothing for order type 1. It rebuilds the biz scene for the
    * engine, clears the pickup route, figures and passenger markers, records the first-on-board
    * time, and notifies the host.
    */
   private void onCarryingState() {
      if (this.startPointsCallback != null) {
         this.orderState.startPoints = this.startPointsCallback.getStartPoints(3);
      }

      if (this.orderState.orderType != 1) {
         this.orderState.naviStarted = false;
         // The carrying option flag is sent only under the default strategy, as 1 or 0.
         if (this.naviConfig.useDefaultStrategy()) {
            this.orderState.bizScene.setCarryingOption(this.naviConfig.isCarryingOptionEnabled() ? 1 : 0);
         }

         if (this.routeConfig.isEnableBizScene()) {
            this.orderState.bizScene.setBizScene(2);
         }

         if (this.naviEngine != null) {
            this.naviEngine.setOnlineCarHailingXML(this.orderState.bizScene.toString());
         }

         if (this.routeState != null) {
            this.routeState.clearRoute();
            this.routeState.setRemainDistance(0);
            this.routeState.setRemainTime(0);
         }

         if (this.actionHandler != null) {
            // Drops any queued passenger-location request, since passenger markers are removed
            // next.
            this.actionHandler.removeMessages(101);
         }

         if (this.routeOverlay != null) {
            this.routeOverlay.removeUserLocation();
            this.routeOverlay.removePassengerLocations();
            this.routeOverlay.removeRoute();
         }

         // This must run before routeState.setOrderStatus, because it records a time only while
         // routeState still holds the old status. After the update, the two statuses would match
         // and nothing would be stored.
         this.updateFirstOnBoardTime(this.orderState.orderStatus);
         this.routeState.setOrderStatus(this.orderState.orderStatus);
         if (this.actionReporter != null) {
            this.sendActionMessage(102, 0L);
         }

      }
   }

   /**
    * Rebuilds carInfo on every call and leaves it null unless the property has a car with a
    * vehicle type other than 1 and a non-empty plate. Power type 1 maps to car type "2" and every
    * other value maps to "0". The result goes to the engine if one exists and is always tracked.
    */
   private void applyCarInfo(OrderProperty property) {
      this.carInfo = null;
      if (property != null) {
         CarInfo propertyCarInfo = property.getCarInfo();
         if (propertyCarInfo != null) {
            int vehicleType = propertyCarInfo.getVehicleType();
            String plateNumber = propertyCarInfo.getPlateNumber();
            if (vehicleType != 1 && !TextUtils.isEmpty(plateNumber)) {
               this.carInfo = new AMapCarInfo();
               this.carInfo.setCarNumber(plateNumber);
               switch(propertyCarInfo.getPowerType()) {
               case 0:
                  this.carInfo.setCarType("0");
                  break;
               case 1:
                  this.carInfo.setCarType("2");
                  break;
               case 2:
                  this.carInfo.setCarType("0");
                  break;
               default:
                  this.carInfo.setCarType("0");
               }

               if (this.naviEngine != null) {
                  try {
                     OrderLogContext orderContext = new OrderLogContext(property.getOrderId(), this.orderState.orderStatus);
                     LogCallSite callSite = new LogCallSite(false, "DriverRouteController", "setNaviCarInfo");
                     Logger2.debug(true, "设置车辆信息。 carType：" + this.carInfo.getCarType() + ", carNum: " + this.carInfo.getCarNumber(), LogContextFactory.create(orderContext, callSite));
                  } catch (Throwable ignored) {
                  }

                  this.naviEngine.setCarInfo(this.carInfo);
               }

               EventTracker.trackCarInfo(this.context, property.getOrderId(), this.orderState.orderStatus, this.orderState.lastLocation, propertyCarInfo);
            }
         }
      }
   }

   /**
    * Handling for status 4. It stops location and navigation, clears the overlay and zooms to show
    * it all once, tells the reporter the order is finished, and deletes the first-on-board key.
    */
   private void onOrderFinished() {
      this.unregisterLocationListener();
      this.orderState.bizScene.setBizScene(0);
      this.routeState.setOrderStatus(this.orderState.orderStatus);
      if (this.naviEngine != null) {
         this.naviEngine.stopNavi();
      }

      this.sendActionMessage(103, 0L);
      if (this.naviView != null) {
         this.naviView.setRouteOverlayVisible(false);
      }

      if (this.routeOverlay != null) {
         this.routeOverlay.updateOrderStatus(this.orderState.orderStatus);
         this.routeOverlay.clearOverlay();
         // Auto-zoom is switched off before the final zoomToSpan, so the span view is not changed
         // again by later overlay updates.
         this.routeOverlay.setAutoZoomToSpan(false);
         this.routeOverlay.zoomToSpan();
      }

      this.pendingWayPoint = null;
      if (this.actionReporter != null) {
         this.actionReporter.finishOrder();
      }

      ConfigCache.remove(this.context, "amap_sctx_config", this.firstOnBoardKey);
   }

   /**
    * Only the first call takes the shared LocationHelper. unregisterLocationListener leaves
    * locationManager set, so a later call does not register the listener again.
    */
   private void startLocation() {
      if (this.locationManager == null) {
         this.locationManager = LocationHelper.getInstance(this.context);
         if (this.locationManager != null) {
            this.locationManager.addListener(this.locationListener);
            this.locationManager.start();
         }
      }

   }

   private void unregisterLocationListener() {
      if (this.locationManager != null) {
         this.locationManager.removeListener(this.locationListener);
         this.locationManager.stop();
      }

   }

   /**
    * Builds the list of user ids whose passenger positions are shown. For waypoints of types 0, 1
    * and 0 with users A, B and C, view mode 1 gives [A, C] and any other mode gives [A]. Empty or
    * null input gives null, and errors, including a missing overlayOptions, are swallowed.
    */
   private void updateSharingUserIds(List<WayPointInfo> wayPoints) {
      try {
         if (wayPoints != null && wayPoints.size() > 0) {
            Iterator<WayPointInfo> iterator = wayPoints.iterator();
            this.sharingUserIds = new ArrayList<>(wayPoints.size());
            int viewMode = this.overlayOptions.getCarSharingPassengerPositionViewMode();

            while(iterator.hasNext()) {
               WayPointInfo info = iterator.next();
               if (info != null && info.getType() == 0) {
                  if (1 == viewMode) {
                     this.sharingUserIds.add(info.getUserId());
                  } else {
                     // only the first passenger is shown in this mode
                     this.sharingUserIds.add(info.getUserId());
                     break;
                  }
               }
            }
         } else {
            this.sharingUserIds = null;
         }

         if (this.routeOverlay != null) {
            this.routeOverlay.setSharingUserIds(this.sharingUserIds);
         }

         // With no users to show, existing passenger markers are removed so stale positions do not
         // stay on the map.
         if (this.routeOverlay != null && (this.sharingUserIds == null || this.sharingUserIds.size() == 0)) {
            this.routeOverlay.removePassengerLocations();
         }
      } catch (Throwable ignored) {
      }
   }

   private void requestRouteUpload(boolean uploadPosition, boolean uploadRoute) {
      if (this.actionReporter != null) {
         this.actionReporter.uploadRoute(uploadPosition, uploadRoute);
      }

   }

   /**
    * Builds a log context from the current order id and status, plus this class and the method
    * name. The detail is attached only when it is not empty.
    */
   private LogContextFactory buildLogParams(String method, String detail) {
      OrderLogContext orderContext = null;
      if (this.orderState != null) {
         orderContext = new OrderLogContext(this.orderState.orderId, this.orderState.orderStatus);
      }

      LogCallSite callSite = new LogCallSite(false, "DriverRouteController", method);
      if (!TextUtils.isEmpty(detail)) {
         callSite.setDetail(detail);
      }

      return LogContextFactory.create(orderContext, callSite);
   }

   /**
    * Message 110 is passed to the host only for orders marked fromAMap. Other orders receive error
    * 3017 with showRoute set.
    */
   private void handleShowRouteMessage(Message message) {
      if (this.orderState.fromAMap) {
         this.notifyHostMessage(message);
      } else {
         this.sendErrorFromMessage(message, 3017, true, false);
      }

   }

   /**
    * Builds the upload for a route choice using the current order fields and driver location. A
    * passenger choice gets selector type 0 and carries the passenger position, while a driver
    * choice gets type 1 and no passenger position.
    */
   public static RouteActionParams buildSelectRouteParams(DriverOrderState state, boolean byPassenger, String routeId, String actionTime, LatLng passengerPosition) {
      LogContextFactory logContext = LogContextFactory.create(new OrderLogContext(state.orderId, state.orderStatus), new LogCallSite(false, "DriverRouteController", "buildSelectRouteActionUploadParams"));
      RouteActionParams params = new RouteActionParams();
      params.orderId = state.orderId;
      params.orderType = state.orderType;
      params.orderStatus = state.orderStatus;
      params.requestTime = MapUtil2.currentTimeString();
      params.driverPosition = state.lastLocation;
      params.routeId = routeId;
      params.actionTime = actionTime;
      if (byPassenger) {
         params.selectorType = 0;
         params.passengerPosition = passengerPosition;
         Logger2.debug(true, "生成选路事件param请求参数，乘客", logContext);
      } else {
         params.selectorType = 1;
         Logger2.debug(true, "生成选路事件param请求参数，司机", logContext);
      }

      return params;
   }

   /**
    * Shared by every setOrderProperty variant. It moves the property into the order state, the
    * reporter, the calculator and the parking and accident managers, starts location, posts route
    * state 0, and updates the engine's biz scene and order identity. Any exception is logged and
    * stops the remaining steps.
    */
   private void applyOrderProperty(OrderProperty property) {
      boolean orderIdChanged = false;
      LogCallSite callSite = new LogCallSite(false, "DriverRouteController", "initOrderProperty");
      OrderLogContext orderContext = new OrderLogContext(property.getOrderId(), this.orderState.orderStatus);

      try {
         // A property for another order id resets the whole order state. The setOrderProperty
         // variants with points do the same reset earlier, so the POIs they just stored survive
         // this check.
         if (this.orderState.orderId != null && !this.orderState.orderId.equals(property.getOrderId())) {
            Logger2.warn(true, "多个订单使用一个Manager: " + this.orderState.orderId + ", " + property.getOrderId(), LogContextFactory.create(orderContext, callSite));
            this.orderState = new DriverOrderState();
         }

         this.orderState.orderProperty = property;
         this.orderState.orderType = property.getOrderType();
         this.orderState.orderId = property.getOrderId();
         // Derives the ConfigCache key for the first-on-board flag from the order id.
         this.firstOnBoardKey = property.getOrderId() + "_firstOnBoard";
         Logger2.debug(true, "初始化订单信息, orderID: " + property.getOrderId(), LogContextFactory.create(orderContext, callSite));
         // Only order type 0 creates the overlay here. Other types get it later, when drawRoutes
         // runs.
         if (this.orderState.orderType == 0) {
            this.initOverlay();
         }

         this.orderState.orderInitialized = true;
         if (this.routeState != null) {
            this.routeState.setOrderType(property.getOrderType());
         }

         if (this.actionReporter != null) {
            this.actionReporter.setOrderProperty(property);
         }

         if (this.routeCalculator != null) {
            this.routeCalculator.setOrderProperty(property);
         }

         this.startLocation();
         // Route state 0 is queued without replacing others, so the reporter sees it in order with
         // later states.
         this.sendRouteStateMessage(0);
         if (this.orderState.useNaviView) {
            EventTracker.trackNaviView(this.context, this.orderState.orderId, this.orderState.orderStatus, this.orderState.lastLocation);
         }

         EventTracker.trackOrderInfo(this.context, this.orderState.orderId, this.orderState.orderStatus, this.orderState.lastLocation, this.orderState.startPoi, this.orderState.endPoi);
         if (this.naviEngine != null) {
            // Recreates the biz scene if the order state has none, for example when it was just
            // rebuilt for a new order.
            if (this.orderState.bizScene == null) {
               this.orderState.bizScene = new OnlineBizScene();
            }

            // Compared before fromAMap is overwritten. The XML is resent only when the order id or
            // the fromAMap flag actually changed, so applying the same property twice does not
            // resend it.
            boolean fromAMapChanged = this.orderState.fromAMap != property.isFromAMap();
            this.orderState.bizScene.setFromAMap(property.isFromAMap());
            this.orderState.fromAMap = property.isFromAMap();
            if (TextUtils.isEmpty(this.orderState.bizScene.getOrderId())) {
               this.orderState.bizScene.setOrderId(property.getOrderId());
               orderIdChanged = true;
            } else if (!this.orderState.bizScene.getOrderId().equals(property.getOrderId())) {
               this.orderState.bizScene.setOrderId(property.getOrderId());
               orderIdChanged = true;
            }

            this.orderState.bizScene.setDisableFerry(this.routeConfig.isDisableFerry());
            this.orderState.bizScene.setRouteUserType(this.routeConfig.getRouteUserType());
            this.orderState.bizScene.setDisableEndDispatch(this.routeConfig.isDisableEndDispatch());
            if (orderIdChanged || fromAMapChanged) {
               this.naviEngine.setOnlineCarHailingXML(this.orderState.bizScene.toString());
            }
         }

         if (this.naviEngine != null) {
            Logger2.info(true, "设置是否共享订单！" + this.orderState.fromAMap, LogContextFactory.create(orderContext, callSite));
            this.naviEngine.setShareBizScene(this.orderState.fromAMap);
            this.naviEngine.setCPOrderId(property.getOrderId());
            this.naviEngine.setCPProduct(SdkConstants.CP_PRODUCT);
         }

         // While the trail has not been cleared for a fromAMap order, message 108 is queued to
         // clear it.
         if (this.orderState.fromAMap && !this.orderState.trailCleared) {
            this.scheduleClearTrail();
         }

         if (this.forbidParkingManager != null) {
            this.forbidParkingManager.setOrderProperty(property);
         }

         if (this.historyAccidentManager != null) {
            this.historyAccidentManager.setOrderProperty(property);
         }
      } catch (Throwable e) {
         Logger2.error(true, "initOrderProperty 发生异常！", LogContextFactory.create(orderContext, callSite), e);
      }

   }

   /**
    * When the new fix is on the same route point index as the stored one, it first jumps the car,
    * without animation, to the midpoint of the old and new positions and returns true. For
    * example, (30.0, 120.0) and (30.0002, 120.0004) give (30.0001, 120.0002). It returns false
    * without a route or without a stored position.
    */
   private boolean animateToMidpoint(boolean hasRoute, LatLng position, int pointIndex, boolean matchNaviPath) {
      if (!hasRoute) {
         return false;
      } else if (this.routeState != null && this.routeState.getDriverPosition() != null) {
         if (pointIndex != this.routeState.getPointIndex()) {
            return false;
         } else {
            double latitude = (position.latitude + this.routeState.getDriverPosition().latitude) / 2.0D;
            double longitude = (position.longitude + this.routeState.getDriverPosition().longitude) / 2.0D;
            this.routeState.setDriverPosition(new LatLng(latitude, longitude));
            this.routeState.setMatchNaviPath(matchNaviPath);
            Bundle bundle = new Bundle();
            bundle.putInt("animationDuration", 0);
            // Always false here, since the method returns early unless hasRoute is true.
            bundle.putBoolean("isDoAnimate", !hasRoute);
            this.actionDispatcher.postCarMove(bundle, 0L);
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Queues message 105 with a driver route-choice upload. It does not replace queued messages, so
    * each choice is uploaded.
    */
   private void sendRouteSelectResult(String routeId) {
      Message message = Message.obtain();
      message.what = 105;
      message.obj = buildSelectRouteParams(this.orderState, false, routeId, MapUtil2.currentTimeString(), null);
      this.sendActionMessageInternal(message, 100L, false);
   }

   /**
    * Has two independent parts. The first moves the car marker through the dispatcher. The second
    * limits position uploads by time and posts message 103. Positions with a zero coordinate are
    * ignored, and errors are logged.
    */
   private void uploadDriverPosition(float bearing, LatLng position, int pointIndex, boolean matchNaviPath, boolean hasRoute, float speed) {
      try {
         if (position.latitude != 0.0D && position.longitude != 0.0D) {
            if (this.routeState == null) {
               this.routeState = new RouteState();
            }

            if (this.map != null && this.routeOverlay != null) {
               long elapsed = System.currentTimeMillis() - this.routeState.getLastPositionTime();
               // On-route fixes move the car every time. Off-route fixes move it at most once per
               // 3 s, with the animation lasting the elapsed time; for example, 3500 ms since the
               // last move gives a 3500 ms animation.
               if (elapsed >= 3000L || hasRoute) {
                  boolean movedToMidpoint = this.animateToMidpoint(hasRoute, position, pointIndex, matchNaviPath);
                  this.routeState.setBearing(bearing);
                  this.routeState.setDriverPosition(position);
                  this.routeState.setPointIndex(pointIndex);
                  this.routeState.setMatchNaviPath(matchNaviPath);
                  this.routeState.setSpeed(speed);
                  Bundle bundle = new Bundle();
                  bundle.putInt("animationDuration", (int)elapsed);
                  bundle.putBoolean("isDoAnimate", !hasRoute);
                  // After a midpoint jump, the real move waits 50 ms so the two car moves do not
                  // collide.
                  this.actionDispatcher.postCarMove(bundle, movedToMidpoint ? 50L : 0L);
               }
            }

            long now = System.currentTimeMillis();
            int interval;
            // upload faster right after a route update or after arrival
            if (now - this.orderState.routeUpdateTime < 60000L || this.orderState.arrived) {
               // For example, with an upload interval of 10000 ms and the last upload 5 s ago, a
               // fix 30 s after a route update is uploaded because the interval is 3000 ms. The
               // same fix 2 min after the update is skipped.
               interval = 3000;
            } else {
               interval = this.orderState.uploadInterval;
            }

            if (now - this.orderState.lastPositionUploadTime >= interval) {
               this.routeState.setBearing(bearing);
               this.routeState.setDriverPosition(position);
               this.sendActionMessage(103, 0L);
               this.orderState.lastPositionUploadTime = System.currentTimeMillis();
            }
         }

      } catch (Throwable e) {
         Logger2.error(true, "uploadPosition 异常！", this.buildLogParams("uploadPosition", null), e);
      }
   }

   /**
    * Collects the user id of every type-0 waypoint, unlike updateSharingUserIds, which may keep
    * only the first. Null or empty input clears the list to null.
    */
   private void updatePassengerUserIds(List<WayPointInfo> wayPoints) {
      try {
         if (wayPoints != null && wayPoints.size() > 0) {
            Iterator<WayPointInfo> iterator = wayPoints.iterator();
            this.pickUpUserIds = new ArrayList<>(wayPoints.size());

            while(iterator.hasNext()) {
               WayPointInfo info = iterator.next();
               if (info != null && info.getType() == 0) {
                  this.pickUpUserIds.add(info.getUserId());
               }
            }

            return;
         }

         this.pickUpUserIds = null;
      } catch (Throwable ignored) {
      }
   }

   /**
    * Entry point for messages 106 (full) and 107 (partial). During status 3 it first updates the
    * first-on-board flag in the biz scene, then hands the calculation to RouteUtils with this
    * controller as the callback owner.
    */
   private void calculateRoute(boolean fullRecalculate) {
      // Clearing the reached waypoint keeps onLocationChanged from treating the old waypoint as
      // just left and queueing another calculation.
      this.pendingWayPoint = null;
      boolean defaultStrategy;
      if (this.naviConfig != null) {
         defaultStrategy = this.naviConfig.useDefaultStrategy();
      } else {
         defaultStrategy = true;
      }

      if (this.orderState.orderStatus == 3) {
         // the first calculation after boarding is flagged once per order
         Boolean firstOnBoard = (Boolean)ConfigCache.get(this.context, "amap_sctx_config", this.firstOnBoardKey, Boolean.TRUE);
         // The cached flag defaults to TRUE when the key is missing. Only the first status-3
         // calculation of the order sends 1 and stores FALSE, and onOrderFinished deletes the key.
         if (firstOnBoard == Boolean.FALSE) {
            this.orderState.bizScene.setFirstOnBoard(0);
         } else {
            ConfigCache.put(this.context, "amap_sctx_config", this.firstOnBoardKey, Boolean.FALSE);
            this.orderState.bizScene.setFirstOnBoard(1);
         }

         if (this.naviEngine != null) {
            this.naviEngine.setOnlineCarHailingXML(this.orderState.bizScene.toString());
         }
      }

      RouteUtils.calculateRoute(this.naviEngine, this.orderState, this.wayPointManager, this, fullRecalculate, defaultStrategy);
   }

   /**
    * Message 109 calculates the route through RouteUtils, based on the driver role in the order
    * state.
    */
   private void refreshBizScene() {
      RouteUtils.calculateRouteByRole(this.naviEngine, this.orderState, this);
   }

   /**
    * Redraws the engine's current path. It resets the overlay, fills RouteState from the path and
    * the reporter's route info, adds waypoints, updates the remaining figures, and draws the
    * route, markers and info window. A null path leaves the overlay reset and empty.
    */
   private void drawRoutes() {
      try {
         if (this.routeState == null) {
            this.routeState = new RouteState();
         }

         if (this.routeOverlay != null) {
            this.routeOverlay.resetRoute();
         }

         AMapNaviPath naviPath = this.naviEngine.getNaviPath();
         if (naviPath == null) {
            Logger2.warn(true, "路线为空，直接返回，不进行处理！！", this.buildLogParams("drawRoutes", null));
            return;
         }

         // Route info is copied from the reporter before fillRouteState, so the filled state is
         // paired with the matching route info.
         this.syncRouteInfoToState();
         RouteUtils.fillRouteState(naviPath, this.routeState);
         List<WayPoint> wayPoints;
         if (this.wayPointManager != null) {
            wayPoints = this.wayPointManager.getWayPoints();
         } else {
            wayPoints = null;
         }

         // Routes with waypoints drop all backup routes.
         if (wayPoints.size() > 0) {
            Logger2.debug(true, "当前路线有途经点，清除备选路线。", this.buildLogParams("drawRoutes", null));
            this.routeState.setBackupRoutes(new ArrayList<>());
         }

         boolean needsWayPoints;
         // Waypoint processing runs for order type 1 even with no waypoints, and for any order
         // type that has waypoints.
         if (this.orderState.orderType != 1 && wayPoints.size() <= 0) {
            needsWayPoints = false;
         } else {
            needsWayPoints = true;
         }

         if (needsWayPoints) {
            RouteUtils.processWayPoints(this.naviEngine, naviPath, this.routeState.getRoutePoints(), this.orderState, this.wayPointManager, this.routeState);
         }

         boolean updateStatus;
         // Skips the remaining-figure update and the status callback only during status 2 in the
         // fixed-route wait mode (wait mode 1).
         if (this.orderState.orderStatus != 2 || !this.orderState.waitModeFixedRoute) {
            updateStatus = true;
         } else {
            updateStatus = false;
         }

         if (updateStatus) {
            // Remaining distance and time are reset to the path totals only for order type 0, and
            // only when the path is not a backup path the engine switched to.
            if (this.orderState.orderType == 0 && !this.backupPathChosen) {
               this.routeState.setRemainDistance(naviPath.getAllLength());
               this.routeState.setRemainTime(naviPath.getAllTime());
            }

            if (this.routeCallback != null) {
               this.routeCallback.onRouteStatusChange(0.0F, 0L, this.routeState.getRemainDistance(), this.routeState.getRemainTime());
            }
         }

         if (this.map != null) {
            if (this.routeOverlay == null) {
               LatLng endPosition = null;
               LatLng startPosition;
               if (this.orderState.startPoi != null) {
                  startPosition = this.orderState.startPoi.getCoordinate();
               } else {
                  startPosition = null;
               }

               if (this.orderState.endPoi != null) {
                  endPosition = this.orderState.endPoi.getCoordinate();
               }

               // The overlay is created here if initOverlay has not made one yet.
               this.routeOverlay = new NavigationData(this.context, this.map, this.overlayOptions, startPosition, endPosition, this.managerListener, true, this.orderState.useNaviView, this.orderState.hasEndpointMarkers);
               this.applyOverlayState();
            }

            this.routeOverlay.drawRoute(this.routeState, true, this.orderState.waitMode, this.orderState.arrived);
            this.refreshWayPointMarkers();
            BasePointOverlay carOverlay = this.routeOverlay.getCarOverlay();
            if (carOverlay != null) {
               carOverlay.showInfoWindow();
            }
         }

      } catch (Throwable e) {
         Logger2.error(true, "drawRoutes 异常！", this.buildLogParams("drawRoutes", e.getMessage()), e);
      }
   }

   /**
    * Shortcut to sendErrorPush without a data type.
    */
   private void reportOrderError(int code, String messageId, boolean showRoute, String pushId, boolean passengerSelf) {
      this.sendErrorPush(code, messageId, showRoute, pushId, passengerSelf, null);
   }

   /**
    * Gives the overlay the current waypoint markers. Without endpoint markers, the end waypoint is
    * appended to the list as one more waypoint marker. With them, the start and end markers get
    * their waypoint objects attached instead.
    */
   private void refreshWayPointMarkers() {
      if (this.wayPointManager != null && this.routeOverlay != null) {
         List<WayPoint> wayPoints = this.wayPointManager.getWayPoints();
         if (!this.orderState.hasEndpointMarkers) {
            wayPoints.add(this.orderState.endWayPoint);
         } else {
            Marker startMarker = this.routeOverlay.getStartMarker();
            if (startMarker != null && this.orderState.startWayPoint != null) {
               startMarker.setObject(this.orderState.startWayPoint.toMarkerObject());
            }

            Marker endMarker = this.routeOverlay.getEndMarker();
            if (endMarker != null && this.orderState.endWayPoint != null) {
               endMarker.setObject(this.orderState.endWayPoint.toMarkerObject());
            }
         }

         this.routeOverlay.setWayPoints(wayPoints, this.wayPointManager.getMarkerMap());
      }

   }

   /**
    * Reports the error to the host callback and tracking, then pushes an error message. When no
    * push id is given, a new random UUID is used.
    */
   private void sendErrorPush(int code, String messageId, boolean showRoute, String pushId, boolean passengerSelf, String dataType) {
      String errorDetail = SCTXConfig.getErrorDetail(code);
      this.notifyError(code, errorDetail);
      if (TextUtils.isEmpty(pushId)) {
         pushId = UUID.randomUUID().toString();
      }

      Bundle bundle = new Bundle();
      bundle.putBoolean("selectRouteOnBoardByPassengerSelf", passengerSelf);
      bundle.putString("dataType", dataType);
      this.sendRouteMessage(MessageBuilder.buildErrorMessage(messageId, pushId, 1, code, errorDetail, null, showRoute, this.orderState.orderStatus, bundle));
   }

   private void requestPassengerLocation() {
      if (this.actionReporter != null) {
         this.actionReporter.requestPassengerPosition();
      }

   }

   /**
    * Message 113. During status 3 it is forwarded to the host. Otherwise it answers with restore
    * error 3032 tagged with the change-point data type, and also reports 3032 to the host
    * callback.
    */
   private void handleRestoreChangePoint(Message message) {
      if (this.orderState.orderStatus == 3) {
         this.notifyHostMessage(message);
      } else {
         this.handleRestoreRouteMessage(message, "fake_push_dt_restoreroute_changepoint");
         this.notifyError(3032, SCTXConfig.getErrorDetail(3032));
      }

   }

   /**
    * Message 1004. It does nothing while the host is still choosing among routes, or when
    * RouteState already holds the engine's current path id. Otherwise it redraws, refreshes the
    * overlay endpoints, and uploads the new route at once.
    */
   private void doUpdateRoute() {
      boolean selectingRoute = this.orderState.selectingRoute;
      LatLng endPosition = null;
      if (selectingRoute) {
         Logger2.debug(true, "正在选路中，不上传路线", this.buildLogParams("doUpdateRoute", null));
      } else {
         if (this.routeState != null && this.naviEngine != null) {
            AMapNaviPath naviPath = this.naviEngine.getNaviPath();
            if (naviPath != null && this.routeState.getPathId() == naviPath.getPathid()) {
               Logger2.debug(true, "当前路线id和新路线id一致，不需要更新路线", this.buildLogParams("doUpdateRoute", "currentNaviPathId: " + naviPath.getPathid()));
               return;
            }
         }

         this.drawRoutes();
         if (this.orderState.overlayInitialized && this.routeOverlay != null) {
            LatLng startPosition;
            if (this.orderState.startPoi != null) {
               startPosition = this.orderState.startPoi.getCoordinate();
            } else {
               startPosition = null;
            }

            if (this.orderState.endPoi != null) {
               endPosition = this.orderState.endPoi.getCoordinate();
            }

            this.routeOverlay.setStartPosition(startPosition);
            this.routeOverlay.setEndPosition(endPosition);
         }

         // Opens the 60-second window in which uploadDriverPosition uploads positions every 3 s.
         this.orderState.routeUpdateTime = System.currentTimeMillis();
         if (this.actionHandler != null) {
            // A queued position-only upload is dropped, since message 104 uploads the route right
            // away.
            this.actionHandler.removeMessages(103);
            this.sendActionMessage(104, 0L);
         }

      }
   }

   /**
    * The order matters. Each thread is started before a handler is built on its looper. The
    * reporter is given the dispatcher's callback. The listener exists before the calculator and
    * the info window adapter use it. Everything runs in one try block, so a failure leaves the
    * later fields null, which the many null checks elsewhere allow for.
    */
   private void initController(Context context, AMap map, RouteOverlayOptions options) {
      try {
         of.f(true, 0);
         this.map = map;
         if (options == null) {
            this.overlayOptions = new RouteOverlayOptions();
         } else {
            this.overlayOptions = options;
         }

         if (context != null) {
            // Only the application context is kept.
            this.context = context.getApplicationContext();
         }

         this.orderState.bizScene = new OnlineBizScene();
         this.actionThread = new ActionThread("DriverControllerActionThread");
         this.actionThread.start();
         this.actionHandler = new ActionHandler(this.actionThread.getLooper());
         this.actionReporter = new DriverActionSender(this, this.context);
         this.actionDispatcher = new ActionDispatcher(this);
         this.actionReporter.setCallback(this.actionDispatcher.getCallback());
         this.taskThread = new TaskThread("DriverControllerTaskThread");
         this.taskThread.start();
         this.taskHandler = new TaskHandler(this.taskThread.getLooper());
         this.overSpeedHandler = new OverSpeedHandler();
         this.naviEngine = AMapNavi.getInstance(this.context);
         this.naviEngine.setMultipleRouteNaviMode(this.orderState.multipleRouteMode);
         this.managerListener = new DriverRouteListener();
         this.routeCalculator = new RouteCalculator2(this.naviEngine, this.managerListener, this.orderState);
         this.wayPointManager = new WayPointManager();
         this.routeState = new RouteState();
         // A positive interval from the options overrides the order state's default upload
         // interval.
         if (this.overlayOptions != null && this.overlayOptions.getIntervalUploadDriverPosition() > 0) {
            this.orderState.uploadInterval = this.overlayOptions.getIntervalUploadDriverPosition();
         }

         if (this.map != null) {
            // An adapter from the options takes priority. Otherwise the internal listener supplies
            // the SCTXInfoWindow.
            if (this.overlayOptions != null && this.overlayOptions.getInfoWindowAdapter() != null) {
               this.infoWindowAdapter = this.overlayOptions.getInfoWindowAdapter();
            } else {
               this.infoWindowAdapter = this.managerListener;
            }

            this.map.setInfoWindowAdapter(this.infoWindowAdapter);
         }

         RouteUtils.init(this.context, this.orderState.orderId, this.orderState.orderStatus);
         this.startLocation();
         this.forbidParkingManager = new ForbidParkingAreaManager(context, map, this.naviEngine);
         if (this.overlayOptions != null && this.overlayOptions.getWaitPassengerGuideRenderOptions() != null && this.overlayOptions.getWaitPassengerGuideRenderOptions().isEnable()) {
            this.pickUpGuide = new PickUpGuideController(context, this.overlayOptions.getWaitPassengerGuideRenderOptions(), this);
         }

         this.historyAccidentManager = new HistoryAccidentManager(context, this.naviEngine);
      } catch (Throwable e) {
         Logger2.error(true, "初始化出错！", LogContextFactory.create(new OrderLogContext(this.orderState.orderId, this.orderState.orderStatus), new LogCallSite(false, "DriverRouteController", "init")), e);
      }

   }

   private void syncRouteInfoToState() {
      if (this.actionReporter != null) {
         this.routeState.setRouteInfo(this.actionReporter.getRouteInfo());
      }

   }

   /**
    * Message 1007. If the last route upload is younger than the upload interval, it reschedules
    * itself for the rest of the interval. For example, with 10000 ms and 4000 ms elapsed, it fires
    * again in 6000 ms. Otherwise it uploads the position and the route.
    */
   private void scheduleRouteCheck() {
      long now = System.currentTimeMillis();
      long elapsed = now - this.orderState.lastRouteUploadTime;
      if (elapsed < this.orderState.uploadInterval && this.actionHandler != null) {
         // A queued position-only upload is dropped, because the rescheduled check will upload the
         // position together with the route.
         this.actionHandler.removeMessages(103);
         this.sendActionMessage(1007, this.orderState.uploadInterval - elapsed);
      } else {
         this.requestRouteUpload(true, true);
      }

   }

   /**
    * Acts only when RouteState still holds a different status. It stores the last route timestamp,
    * or the current time when that is 0, as the first-on-board time, both in RouteState and in
    * ConfigCache under the order id.
    */
   private void updateFirstOnBoardTime(int status) {
      if (this.routeState.getOrderStatus() != status) {
         long timestamp = this.getLastRouteTimestamp();
         if (timestamp == 0L) {
            timestamp = System.currentTimeMillis();
         }

         this.routeState.setFirstOnBoardTime(timestamp);
         ConfigCache.put(this.context, "amap_sctx_config", this.orderState.orderId, timestamp);
      }

   }

   /**
    * Message 100 passes the state code carried in arg1 to the reporter.
    */
   private void handleNaviStateMessage(Message message) {
      if (this.actionReporter != null && message != null) {
         this.actionReporter.onRouteStateChanged(message.arg1);
      }

   }

   /**
    * Removes any queued full calculation (106).
    */
   private void cancelPendingRouteCalc() {
      if (this.actionHandler != null) {
         this.actionHandler.removeMessages(106);
      }

   }

   /**
    * Message 111 is forwarded to the host during status 3. Otherwise it answers with error 3020
    * and marks the passenger as the origin.
    */
   private void handleStopMessage(Message message) {
      if (this.orderState.orderStatus == 3) {
         this.notifyHostMessage(message);
      } else {
         this.sendErrorFromMessage(message, 3020, false, true);
      }

   }

   /**
    * Uses the message obj as the push id. An obj that is not a String aborts without reporting
    * anything, and a failure while reporting is swallowed.
    */
   private void sendErrorFromMessage(Message message, int code, boolean showRoute, boolean passengerSelf) {
      String pushId = "";
      if (message != null) {
         try {
            if (message.obj != null) {
               pushId = (String)message.obj;
            }
         } catch (Throwable e) {
            return;
         }
      }

      try {
         this.reportOrderError(code, "", showRoute, pushId, passengerSelf);
      } catch (Throwable ignored) {
      }
   }

   /**
    * Clears the biz-scene XML on the engine before stopping and destroying it. Later engine calls
    * are skipped because the field becomes null.
    */
   private void releaseNavi() {
      try {
         if (this.routeCalculator != null) {
            this.routeCalculator.destroy();
            this.routeCalculator = null;
         }

         if (this.orderState.bizScene != null) {
            this.orderState.bizScene.clear();
         }

         if (this.naviEngine != null) {
            this.naviEngine.setOnlineCarHailingXML(null);
            this.naviEngine.stopNavi();
            AMapNavi.destroy();
            this.naviEngine = null;
         }

      } catch (Throwable ignored) {
      }
   }

   /**
    * Runs once per second on the task thread. While overSpeedCount is below 5, each over-limit fix
    * increments it and records a sample, and any other poll resets the count and samples. After
    * that, each poll records a sample and counts quiet polls toward 5, resetting on an over fix.
    * The poll after the fifth quiet one emits the episode. So at least 11 polls and 10 samples
    * make one event.
    */
   private void checkOverSpeed() {
      try {
         AMapNaviLocation location = this.lastNaviLocation;
         if (location != null) {
            if (this.overSpeedCount < 5) {
               // A poll that sees the same fix time as the previous poll is not counted as over.
               // For example, with a limit of 60 and ratio 0.2, 75 counts as over but 72 does not.
               if (this.overSpeedLimit > 0 && this.lastSpeedTime != location.getTime().longValue() && this.lastNaviLocation.getSpeed() > this.overSpeedLimit * (this.overSpeedRatio + 1.0F)) {
                  ++this.overSpeedCount;
                  this.recordSpeedSample();
               } else {
                  this.overSpeedCount = 0;
                  this.overSpeedSamples.clear();
               }
            } else if (this.overSpeedRecoverCount < 5) {
               // Once five over-speed polls have been seen, each new over fix restarts the quiet
               // count, so the episode only ends after five quiet polls in a row.
               if (this.overSpeedLimit > 0 && this.lastSpeedTime != location.getTime().longValue() && this.lastNaviLocation.getSpeed() > this.overSpeedLimit * (this.overSpeedRatio + 1.0F)) {
                  this.overSpeedRecoverCount = 0;
               } else {
                  ++this.overSpeedRecoverCount;
               }

               this.recordSpeedSample();
            } else {
               // Reached on the poll after the fifth quiet poll. The event resets both counters.
               this.sendOverSpeedEvent();
            }

            // Stored after the evaluation, so the next poll can tell whether the engine delivered
            // a new fix.
            this.lastSpeedTime = this.lastNaviLocation.getTime();
         }
      } catch (Throwable ignored) {
      }

      // keep polling every second while monitoring during navigation
      if (this.overSpeedMonitoring && this.naviActive) {
         this.sendEmptyTask(20001, 1000L);
      }

   }

   /**
    * Summarizes the samples. The start is the first sample's position and time, the end is the
    * last sample's position, and the duration is the last sample time minus the first plus one
    * 1000 ms poll. For example, samples at 0 and 9000 ms give 10000 ms. The average speed includes
    * the quiet-phase samples. The result is handed to the main-thread handler.
    */
   private void sendOverSpeedEvent() {
      try {
         this.overSpeedCount = 0;
         this.overSpeedRecoverCount = 0;
         OnceOverSpeedInfo info = new OnceOverSpeedInfo();
         int size = this.overSpeedSamples.size();
         LocationSample first = this.overSpeedSamples.get(0);
         LatLng startPosition = first.getPosition();
         long startTime = first.getTime();
         LocationSample last = this.overSpeedSamples.get(size - 1);
         LatLng endPosition = last.getPosition();
         long duration = last.getTime() - first.getTime() + 1000L;
         float speedSum = 0.0F;
         long count = 0L;

         for (LocationSample sample : this.overSpeedSamples) {
            speedSum += sample.getSpeed();
            count += 1L;
         }

         info.startLatlng = startPosition;
         info.endLatlng = endPosition;
         info.averageSpeed = speedSum / count;
         info.overSpeedDuration = duration;
         info.startOverSpeedTime = startTime;
         this.overSpeedSamples.clear();
         Message message = Message.obtain();
         message.what = 30001;
         message.obj = info;
         this.overSpeedHandler.sendMessage(message);
      } catch (Throwable ignored) {
      }
   }

   /**
    * Sends restore error 3032 with the given data type, using the message obj as the push id. A
    * non-String obj aborts silently.
    */
   private void handleRestoreRouteMessage(Message message, String dataType) {
      String pushId = "";
      if (message != null) {
         try {
            if (message.obj != null) {
               pushId = (String)message.obj;
            }
         } catch (Throwable e) {
            return;
         }
      }

      try {
         this.sendErrorPush(3032, "", false, pushId, false, dataType);
      } catch (Throwable ignored) {
      }
   }

   /**
    * Starts polling once, when monitoring and active navigation both hold. When either becomes
    * false after polling started, it queues the reset on the task thread. Repeated calls with no
    * change do nothing.
    */
   private void updateOverSpeedState() {
      if (this.overSpeedAlerted) {
         if (!this.overSpeedMonitoring || !this.naviActive) {
            this.overSpeedAlerted = false;
            this.sendEmptyTask(20002, 0L);
         }
      } else if (this.overSpeedMonitoring && this.naviActive) {
         this.overSpeedAlerted = true;
         this.sendEmptyTask(20001, 0L);
      }

   }

   /**
    * Copies the SDK fix into a LocationSnapshot on the order state, or clears the snapshot for a
    * null fix.
    */
   private void saveLocation(AMapLocation location) {
      try {
         if (location != null) {
            LocationSnapshot snapshot = new LocationSnapshot();
            snapshot.setAccuracy(location.getAccuracy());
            snapshot.setAltitude(location.getAltitude());
            snapshot.setBearing(location.getBearing());
            snapshot.setLatitude(location.getLatitude());
            snapshot.setLongitude(location.getLongitude());
            snapshot.setLocationType(location.getLocationType());
            snapshot.setSpeed(location.getSpeed());
            snapshot.setTime(location.getTime());
            this.orderState.locationSnapshot = snapshot;
            return;
         }

         this.orderState.locationSnapshot = null;
      } catch (Throwable ignored) {
      }
   }

   /**
    * The sample time is the wall-clock time of the poll, not the fix time, so the episode duration
    * follows the 1-second poll rhythm.
    */
   private void recordSpeedSample() {
      try {
         LocationSample sample = new LocationSample();
         sample.setSpeed(this.lastNaviLocation.getSpeed());
         sample.setPosition(new LatLng(this.lastNaviLocation.getCoord().getLatitude(), this.lastNaviLocation.getCoord().getLongitude()));
         sample.setTime(System.currentTimeMillis());
         this.overSpeedSamples.add(sample);
      } catch (Throwable ignored) {
      }
   }

   /**
    * Message 112 is forwarded to the host during status 1. Otherwise it answers with error 3025.
    */
   private void handleArriveMessage(Message message) {
      if (this.orderState.orderStatus == 1) {
         this.notifyHostMessage(message);
      } else {
         this.sendErrorFromMessage(message, 3025, false, false);
      }

   }

   /**
    * Removing the queued 20001 ends the polling loop. The counters and samples are cleared so the
    * next episode starts fresh.
    */
   private void resetOverSpeedState() {
      try {
         this.overSpeedAlerted = false;
         if (this.taskHandler != null) {
            this.taskHandler.removeMessages(20001);
         }

         this.overSpeedCount = 0;
         this.overSpeedRecoverCount = 0;
         if (this.overSpeedSamples != null && this.overSpeedSamples.size() > 0) {
            this.overSpeedSamples.clear();
         }
      } catch (Throwable ignored) {
      }
   }

   /**
    * Runs every registered task in order. An exception in one task is printed and does not stop
    * the rest. The list is left unchanged, so the same tasks run again after the next restore
    * success.
    */
   private void runPendingTasks() {
      try {
         if (this.tasks != null) {
            Iterator<RouteTask> iterator = this.tasks.iterator();

            while(iterator.hasNext()) {
               RouteTask task = iterator.next();

               try {
                  task.execute();
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
         }
      } catch (Throwable e) {
         Logger2.warn(true, "rrsc e", null);
      }

   }

   /**
    * Task messages carry no data, and sendTaskMessage drops any queued message with the same
    * number first.
    */
   private void sendEmptyTask(int what, long delay) {
      Message message = Message.obtain();
      message.what = what;
      this.sendTaskMessage(message, delay);
   }

   private void notifyRelayOrderCleared(int code, String detail) {
      if (this.relayOrderInfoCallback != null) {
         this.relayOrderInfoCallback.onRelayOrderInfoClearState(code, detail);
      }

   }

   /**
    * Message 105 uploads the RouteActionParams in obj. A null obj is ignored.
    */
   private void handleUploadMessage(Message message) {
      if (this.actionReporter != null && message != null) {
         RouteActionParams params = (RouteActionParams)message.obj;
         if (params != null) {
            this.actionReporter.uploadSelectRouteAction(params);
         }
      }

   }

   /**
    * Rejects a null property or an empty order id with AMapException before any state changes,
    * then applies the car info.
    */
   private void checkOrderProperty(OrderProperty property) throws AMapException {
      if (property == null) {
         Logger2.error(true, "设置订单信息，订单信息为空！！", LogContextFactory.create(null, new LogCallSite(false, "DriverRouteController", "checkBaseOrderProperty")), null);
         throw new AMapException("订单信息为空，请正确设置订单信息");
      } else if (TextUtils.isEmpty(property.getOrderId())) {
         Logger2.error(true, "设置订单信息，订单ID为空！！", LogContextFactory.create(null, new LogCallSite(false, "DriverRouteController", "checkBaseOrderProperty")), null);
         throw new AMapException("订单ID为空，请正确设置订单信息");
      } else {
         this.applyCarInfo(property);
      }
   }

   /**
    * Copies naviConfig into the order state, the overlay options, the live overlay, the engine's
    * multi-route mode and the navi view. The default strategy forces a route count of 10. Only
    * wait mode 1 counts as the fixed-route wait mode.
    */
   private void applyNaviConfig() {
      if (this.naviConfig.useDefaultStrategy()) {
         this.orderState.routeCount = 10;
      } else {
         this.orderState.routeCount = this.naviConfig.getRouteCount();
      }

      this.orderState.uploadInterval = this.naviConfig.getUploadInterval();
      this.orderState.passengerSelectRoute = this.naviConfig.isPassengerSelectRoute();
      this.orderState.waitMode = this.naviConfig.getWaitMode();
      this.orderState.waitModeFixedRoute = this.naviConfig.getWaitMode() == 1;
      this.applyOverlayOptions();
      this.applyOverlayState();
      this.refreshMultiRouteMode();
      if (this.naviView != null) {
         this.naviView.setRouteOverlayOptions(this.overlayOptions);
      }

   }

   /**
    * Writes the config into overlayOptions, so overlays created later and the navi view start with
    * it.
    */
   private void applyOverlayOptions() {
      if (this.overlayOptions != null) {
         MapMargin margin = this.naviConfig.getMargin();
         this.overlayOptions.intervalUploadDriverPosition(this.naviConfig.getUploadInterval());
         this.overlayOptions.setAutoZoomToSpanEnable(this.naviConfig.isAutoZoomToSpan());
         this.overlayOptions.forceZoomToSpanWhenRouteUpdate(this.naviConfig.isForceZoomToSpan());
         this.overlayOptions.setUserLocationVisible(this.naviConfig.isUserLocationVisible());
         this.overlayOptions.drawPassedTrace(this.naviConfig.isDrawPassedTrace());
         if (margin != null) {
            this.overlayOptions.margin(margin.getLeft(), margin.getRight(), margin.getTop(), margin.getBottom());
         }
      }

   }

   /**
    * Pushes margins, zoom behaviour, style, passed-trace drawing and the remembered mode into the
    * current overlay. When user location is hidden, it removes user and passenger markers; when
    * shown, it requests passenger positions at once.
    */
   private void applyOverlayState() {
      MapMargin margin = this.naviConfig.getMargin();
      boolean userLocationVisible = this.naviConfig.isUserLocationVisible();
      if (this.routeOverlay != null) {
         if (margin != null) {
            this.routeOverlay.setMargin(margin.getLeft(), margin.getRight(), margin.getTop(), margin.getBottom());
         }

         this.routeOverlay.setAutoZoomToSpan(this.naviConfig.isAutoZoomToSpan());
         this.routeOverlay.setForceZoomToSpan(this.naviConfig.isForceZoomToSpan());
         this.routeOverlay.setOverlayStyle(this.naviConfig.getOverlayStyle());
         if (!userLocationVisible) {
            this.routeOverlay.removeUserLocation();
            this.routeOverlay.removePassengerLocations();
         }

         this.routeOverlay.setDrawPassedTrace(this.naviConfig.isDrawPassedTrace());
         if (this.naviMode) {
            this.routeOverlay.changeToNaviMode();
         } else {
            this.routeOverlay.changeToSctxMode();
         }
      }

      if (userLocationVisible) {
         this.sendActionMessage(101, 0L);
      }

   }

   /**
    * Creates the task list on first use. Null tasks are ignored, while the same task added twice
    * runs twice.
    */
   public final void addTask(RouteTask task) {
      if (this.tasks == null) {
         this.tasks = new ArrayList<>();
      }

      if (task != null) {
         this.tasks.add(task);
      }

   }

   public final float getArrivalRadius() {
      return this.naviConfig.getArrivalRadius();
   }

   public final AMap getMap() {
      return this.map;
   }

   /**
    * This strategy is passed to startNavi after route selection and after calculation.
    */
   public final void setNaviStrategy(int naviType) {
      this.orderState.naviType = naviType;
   }

   /**
    * The mode flag is stored even without an overlay, so applyOverlayState applies it when an
    * overlay appears.
    */
   public final void changeToSctxMode() {
      try {
         StringBuilder builder = new StringBuilder();
         builder.append("controller切换到同显模式");
         this.naviMode = false;
         if (this.routeOverlay != null) {
            Logger2.debug(true, builder.toString(), this.buildLogParams("change2SctxMode", null));
            this.routeOverlay.changeToSctxMode();
         } else {
            builder.append(", mSCTXRouteOverlay为null！！");
            Logger2.warn(true, builder.toString(), this.buildLogParams("change2SctxMode", null));
         }

      } catch (Throwable e) {
         Logger2.error(true, "change2SctxMode 异常！", this.buildLogParams("change2SctxMode", null), e);
      }
   }

   /**
    * Only records the position in the order state and logs the call.
    */
   public final void setDriverPositionDeprecated(LatLng position) {
      Logger2.warn(true, "调用了废弃的方法，setDriverPosition:" + position, LogContextFactory.create(new OrderLogContext(this.orderState.orderId, this.orderState.orderStatus), new LogCallSite(true, "DriverRouteController", "setDriverPosition")));
      this.orderState.driverPosition = position;
   }

   /**
    * A null config is replaced by default RouteOptions, so naviConfig is non-null from here on.
    */
   public final void setNaviConfig(RouteOptions options) {
      if (options == null) {
         options = new RouteOptions();
      }

      this.naviConfig = options;
      this.applyNaviConfig();
   }

   public final boolean hasNaviView() {
      return this.naviView != null;
   }

   public final void setForbidParkingListener(ForbidParkingAreaListener listener) {
      if (this.forbidParkingManager != null) {
         this.forbidParkingManager.setListener(listener);
      }

   }

   public final void setForbidParkingOptions(ForbidParkingAreaOptions options) {
      if (this.forbidParkingManager != null) {
         this.forbidParkingManager.setOptions(options);
      }

   }

   public final void sendRouteMessage(String message) {
      if (this.actionReporter != null) {
         this.actionReporter.sendMessage(message);
      }

   }

   /**
    * Like changeToSctxMode, it stores the flag first so an overlay created later starts in
    * navigation mode.
    */
   public final void changeToNaviMode() {
      try {
         StringBuilder builder = new StringBuilder();
         builder.append("controller切换到导航模式");
         this.naviMode = true;
         if (this.routeOverlay != null) {
            Logger2.debug(true, builder.toString(), this.buildLogParams("change2NaviMode", null));
            this.routeOverlay.changeToNaviMode();
         } else {
            builder.append(", mSCTXRouteOverlay为null！！");
            Logger2.warn(true, builder.toString(), this.buildLogParams("change2NaviMode", null));
         }

      } catch (Throwable e) {
         Logger2.error(true, "change2NaviMode 异常！", this.buildLogParams("change2NaviMode", null), e);
      }
   }

   public final void setHistoryAccidentListener(HistoryAccidentListener listener) {
      if (this.historyAccidentManager != null) {
         this.historyAccidentManager.setListener(listener);
      }

   }

   /**
    * Only runs in car-sharing mode with a callback. The group's own location comes first, followed
    * by each passenger. Nothing is reported when the list ends up empty.
    */
   public final void updateCarSharingPassengers(CarSharingGroup group) {
      if (this.passengerInfoCallback != null && this.carSharingMode) {
         List<CarSharingUserInfo> users = new ArrayList<>();
         if (group != null && group.location != null) {
            CarSharingUserInfo mainUser = new CarSharingUserInfo();
            mainUser.setLocation(group.location);
            mainUser.setSubOrderId(group.subOrderId);
            users.add(mainUser);
         }

         if (group != null && group.passengers != null && group.passengers.size() > 0) {
            Iterator<CarSharingPassenger> iterator = group.passengers.iterator();

            while(iterator.hasNext()) {
               CarSharingUserInfo passenger = iterator.next();
               CarSharingUserInfo user = new CarSharingUserInfo();
               user.setLocation(passenger.getLocation());
               user.setSubOrderId(passenger.getSubOrderId());
               users.add(user);
            }
         }

         if (users.size() > 0) {
            this.passengerInfoCallback.onCarSharingPassengerPositionChange(users);
         }
      }

   }

   public final void setForbidParkingVisible(boolean visible) {
      if (this.forbidParkingManager != null) {
         this.forbidParkingManager.setVisible(visible);
      }

   }

   /**
    * Statuses 0 and 4 never allow navigation mode. An order of type 0 in status 2 allows it only
    * in wait mode 0. For example, status 2 with wait mode 1 is refused. Every refusal is tracked
    * as error 5001.
    */
   public final boolean canChangeToNaviMode() {
      boolean statusAllowed;
      if (this.orderState.orderStatus != 0 && this.orderState.orderStatus != 4) {
         statusAllowed = true;
      } else {
         Logger2.warn(true, "当前订单状态不允许切换到导航模式，当前订单状态：" + this.orderState.orderStatus, this.buildLogParams("canChangeView2NaviMode", null));
         statusAllowed = false;
      }

      boolean allowed = statusAllowed;
      if (this.orderState.orderType == 0 && this.orderState.orderStatus == 2 && this.orderState.waitMode != 0) {
         Logger2.warn(true, "等客状态下非显示接客路线，不允许切换到导航模式，当前等客模式：" + this.orderState.waitMode, this.buildLogParams("canChangeView2NaviMode", null));
         allowed = false;
      }

      if (!allowed) {
         EventTracker.trackError(this.context, this.orderState.orderId, this.orderState.orderType, this.orderState.orderStatus, 5001, SCTXConfig.getErrorDetail(5001), this.lastDriverPosition, true);
      }

      return allowed;
   }

   /**
    * Applies only to order type 1 with a non-empty user id. It removes the first waypoint matching
    * the user and type. The matching passenger point is removed for type 1 and marked on board for
    * other types. A full recalculation is queued even when nothing matched.
    */
   public final void removeWayPointUser(String userId, int type) {
      try {
         if (!TextUtils.isEmpty(userId) && this.orderState.orderType == 1) {
            List<WayPoint> wayPoints;
            if (this.wayPointManager != null) {
               wayPoints = this.wayPointManager.getWayPoints();
            } else {
               wayPoints = null;
            }

            if (wayPoints != null && wayPoints.size() > 0) {
               int foundIndex = -1;

               for(int index = 0; index < wayPoints.size(); ++index) {
                  WayPointInfo info = wayPoints.get(index);
                  if (userId.equals(info.getUserId()) && info.getType() == type) {
                     foundIndex = index;
                     break;
                  }
               }

               if (foundIndex >= 0) {
                  wayPoints.remove(foundIndex);
                  List<PassengerPoint> passengerPoints = this.orderState.passengerPoints;
                  if (passengerPoints != null && passengerPoints.size() > 0) {
                     for(int index = 0; index < this.orderState.passengerPoints.size(); ++index) {
                        PassengerPoint passengerPoint = this.orderState.passengerPoints.get(index);
                        if (userId.equals(passengerPoint.getUserId())) {
                           if (type == 1) {
                              this.orderState.passengerPoints.remove(passengerPoint);
                           } else {
                              passengerPoint.markOnBoard();
                           }
                           break;
                        }
                     }
                  }
               }
            }

            this.sendActionMessage(106, 100L);
         }
      } catch (Exception e) {
         Logger2.error(true, "changeUserStatus 异常！", this.buildLogParams("changeUserStatus", null), e);
      }
   }

   public final AMapNavi getNaviEngine() {
      return this.naviEngine;
   }

   /**
    * Accepts waypoints only for order type 1 with a non-empty list. It copies the list so later
    * changes by the caller have no effect, updates the user-id lists and the manager, and posts
    * route state 1. It recalculates during status 1 or 3 and refreshes passenger positions when
    * they are shown.
    */
   public final void setWayPoints(List<WayPointInfo> wayPoints) {
      try {
         LogContextFactory logContext = this.buildLogParams("setWayPoints", null);
         StringBuilder builder = new StringBuilder();
         builder.append("设置拼车单的途经点信息");
         if (this.orderState.orderType != 1) {
            Logger2.warn(true, builder.append(",订单类型[" + this.orderState.orderType + "] 无法设置拼车单途经点!!").toString(), logContext);
         } else if (wayPoints != null && wayPoints.size() > 0) {
            this.updateSharingUserIds(wayPoints);
            this.updatePassengerUserIds(wayPoints);
            List<WayPointInfo> copy = new ArrayList<>();
            copy.addAll(wayPoints);
            Logger2.debug(true, builder.append(":").append(MapUtil2.toJson(copy)).toString(), logContext);
            if (this.wayPointManager != null) {
               this.wayPointManager.setWayPoints(copy, this.orderState, this.routeOverlay);
            }

            this.sendRouteStateMessage(1);
            EventTracker.trackWayPoints(this.context, this.orderState.orderId, this.orderState.orderStatus, this.orderState.lastLocation, copy);
            if (this.orderState.orderStatus == 1 || this.orderState.orderStatus == 3) {
               Logger2.debug(true, "途径点更新，发送算路消息", logContext);
               this.sendActionMessage(106, 100L);
            }

            boolean userLocationVisible;
            if (this.overlayOptions != null && this.overlayOptions.isUserLocationVisible()) {
               userLocationVisible = true;
            } else {
               userLocationVisible = false;
            }

            if (userLocationVisible || this.carSharingMode) {
               this.sendActionMessage(101, 0L);
            }
         } else {
            Logger2.warn(true, builder.append(", 途径点列表为空！不执行操作！！").toString(), logContext);
         }
      } catch (Throwable e) {
         Logger2.error(true, "设置途经点出现异常", this.buildLogParams("setWayPoints", ""), e);
      }
   }

   public final void setMultiRouteEnabled(boolean enabled) {
      this.multiRouteEnabled = enabled;
   }

   public final Context getContext() {
      return this.context;
   }

   /**
    * Enabling car-sharing mode requests passenger positions after 100 ms, but only the first time.
    */
   public final void setPassengerInfoCallback(boolean carSharingMode, DriverRouteManager.PassengerInfoCallback callback) {
      this.carSharingMode = carSharingMode;
      this.passengerInfoCallback = callback;
      if (carSharingMode && !this.userLocationRequested) {
         this.userLocationRequested = true;
         this.sendActionMessage(101, 100L);
      }

   }

   /**
    * Reports 0 to the relay callback when relay info was removed, 2101 when there was none, and
    * 2100 when an exception occurs. It tracks the removed order id, or "UNKNOWN".
    */
   public final void clearRelayOrderInfo() {
      try {
         Logger2.debug(true, "取消订单，设置接力单信息", LogContextFactory.create(new OrderLogContext(this.orderState.orderId, this.orderState.orderStatus), new LogCallSite(true, "DriverRouteController", "clearRelayOrderInfo")));
         String relayOrderId = "UNKNOWN";
         if (this.routeState != null && this.routeState.getRelayOrderInfo() != null) {
            relayOrderId = this.routeState.getRelayOrderInfo().getOrderId();
            this.routeState.setRelayOrderInfo(null);
            this.orderState.relayOrderSet = false;
            this.notifyRelayOrderCleared(0, SCTXConfig.getErrorDetail(0));
         } else {
            this.notifyRelayOrderCleared(2101, SCTXConfig.getErrorDetail(2101));
         }

         EventTracker.trackClearRelayOrder(this.context, this.orderState.orderId, this.orderState.orderStatus, this.orderState.lastLocation, relayOrderId);
      } catch (Throwable e) {
         e.printStackTrace();
         this.notifyRelayOrderCleared(2100, SCTXConfig.getErrorDetail(2100));
      }

   }

   /**
    * Sends the new pickup point type to the engine through the biz scene. During status 1 it
    * recalculates, but only once a route already exists.
    */
   public final void setPickupPointType(int type) {
      try {
         if (this.orderState.bizScene != null) {
            this.orderState.bizScene.setPickupPointType(type);
            if (this.naviEngine != null) {
               this.naviEngine.setOnlineCarHailingXML(this.orderState.bizScene.toString());
            }
         }

         if (this.orderState.orderStatus == 1 && this.routeCalculated) {
            this.recalculateRoute();
         }

      } catch (Throwable e) {
         Logger2.error(true, "setPickupPointType 异常！", this.buildLogParams("setPickupPointType", null), e);
      }
   }

   public final int getOrderStatus() {
      return this.orderState.orderStatus;
   }

   public final boolean isMultiRouteEnabled() {
      return this.multiRouteEnabled;
   }

   public final RouteOverlayOptions getOverlayOptions() {
      return this.overlayOptions;
   }

   /**
    * Returns whether RouteUtils switched the engine to the given path. Outside status 2,
    * navigation starts even when the switch failed.
    */
   public final boolean selectRoute(String routeId) {
      LogContextFactory logContext = LogContextFactory.create(new OrderLogContext(this.orderState.orderId, this.orderState.orderStatus), new LogCallSite(true, "DriverRouteController", "selectRoute"));
      StringBuilder builder = new StringBuilder();
      builder.append("选择路线");
      if (this.naviEngine == null) {
         builder.append(", 导航未初始化，不执行导航的任何操作！！！");
         Logger2.warn(true, builder.toString(), logContext);
         return false;
      } else {
         builder.append(", routeId:" + routeId);
         boolean wasSelecting = this.orderState.selectingRoute;
         // Clearing the flag before selecting lets a later doUpdateRoute upload the chosen route.
         this.orderState.selectingRoute = false;
         boolean selected = RouteUtils.selectRoute(this.naviEngine, routeId);
         EventTracker.trackSelectRoute(this.context, this.orderState.orderId, this.orderState.orderStatus, this.orderState.lastLocation, routeId);
         if (this.orderState.orderStatus != 2) {
            this.naviEngine.startNavi(this.orderState.naviType);
            builder.append(",不是等客状态,直接开启导航，");
         }

         // If a pending selection failed, queued uploads are dropped and a route update (1004)
         // runs after 200 ms, so the server receives the engine's actual path.
         if (!selected && wasSelecting && this.actionHandler != null) {
            this.actionHandler.removeMessages(104);
            this.actionHandler.removeMessages(1007);
            this.actionHandler.removeMessages(103);
            Logger2.warn(true, "selectRoute 选路时算路失败，请求更新路线！", logContext);
            this.sendActionMessage(1004, 200L);
         }

         if (selected) {
            Logger2.debug(true, builder.append("，成功！").toString(), logContext);
            // A successful choice during status 3 is also uploaded as a driver route choice.
            if (this.orderState.orderStatus == 3) {
               this.sendRouteSelectResult(routeId);
            }
         } else {
            AMapNaviPath naviPath = this.naviEngine.getNaviPath();
            if (naviPath != null && TextUtils.equals(String.valueOf(naviPath.getPathid()), routeId)) {
               builder.append("选择路线当前路线相同，不需要切换！");
            } else {
               builder.append(", 失败! ");
            }

            Logger2.warn(true, builder.toString(), logContext);
         }

         return selected;
      }
   }

   public final RouteState getRouteState() {
      return this.routeState;
   }

   public final void setOverSpeedRatio(float ratio) {
      this.overSpeedRatio = ratio;
   }

   public final DriverOrderState getOrderState() {
      return this.orderState;
   }

   /**
    * Applies a status, including a repeat of the current one. It resets the arrived, calculated
    * and pending flags, posts route state 2, labels the engine, runs the handler for the status,
    * returns the navi view to view mode 0, and informs the parking, accident and pickup-guide
    * helpers.
    */
   public final void setOrderState(int status) {
      LogContextFactory logContext = LogContextFactory.create(new OrderLogContext(this.orderState.orderId, this.orderState.orderStatus), new LogCallSite(true, "DriverRouteController", "setOrderState"));

      try {
         this.orderState.orderStateUpdated = true;
         if (this.orderState.orderStatus != status) {
            Logger2.warn(true, "更新订单状态：" + status, logContext);
         } else {
            Logger2.debug(true, "重复设置订单状态：" + status, logContext);
         }

         this.orderState.orderStatus = status;
         this.orderState.arrived = false;
         this.routeCalculated = false;
         this.recalcPending = false;
         this.sendRouteStateMessage(2);
         if (this.naviEngine != null) {
            // This label is what onCalculateRouteSuccess compares during status 3, so results
            // calculated for an earlier status are dropped.
            this.labelId = this.orderState.orderId + "_" + status;
            this.naviEngine.setLabelId(this.labelId);
            this.naviEngine.setOrderStatus(status);
            boolean defaultStrategy = this.naviConfig == null || this.naviConfig.useDefaultStrategy();
            RouteUtils.applyOrderStatus(this.naviEngine, this.orderState, defaultStrategy);
         }

         switch(status) {
         case 1:
            this.onAcceptOrderState();
            break;
         case 2:
            this.onArrivedState();
            break;
         case 3:
            this.onCarryingState();
            break;
         case 4:
            this.onOrderFinished();
            break;
         default:
            this.routeState.setOrderStatus(status);
         }

         if (this.naviView != null) {
            this.naviView.changeViewMode(0);
         }

         if (this.forbidParkingManager != null) {
            this.forbidParkingManager.setOrderStatus(status);
         }

         if (this.historyAccidentManager != null) {
            this.historyAccidentManager.setOrderStatus(status);
         }

         if (this.pickUpGuide != null) {
            this.pickUpGuide.setOrderStatus(status);
         }

      } catch (Throwable e) {
         Logger2.error(true, "setOrderState 异常！", logContext, e);
      }
   }

   /**
    * Replaces any queued message with the same number, so repeated requests within the delay run
    * once.
    */
   public final void sendActionMessage(int what, long delay) {
      Message message = Message.obtain();
      message.what = what;
      this.sendActionMessageInternal(message, delay, true);
   }

   /**
    * Exceptions thrown by the host callback are logged. The error is tracked either way.
    */
   public final void notifyError(int code, String detail) {
      try {
         if (this.routeCallback != null) {
            this.routeCallback.onError(code, detail);
         }
      } catch (Throwable e) {
         Logger2.error(true, "onError 异常！", this.buildLogParams("onError", e.getMessage()), e);
      }

      EventTracker.trackError(this.context, this.orderState.orderId, this.orderState.orderType, this.orderState.orderStatus, code, detail, this.orderState.lastLocation, true);
   }

   public final List<String> getSharingUserIds() {
      return this.sharingUserIds;
   }

   public final void setDriverRole(int role) {
      try {
         if (this.orderState != null) {
            this.orderState.driverRole = role;
         }

         if (this.naviView != null) {
            this.naviView.setDriverRole(role);
         }

      } catch (Throwable ignored) {
      }
   }

   public final int getOrderType() {
      return this.orderState.orderType;
   }

   public final void setLastRouteTime(long timestamp) {
      this.orderState.routeTimestamp = timestamp;
   }

   public final List<String> getPickUpUserIds() {
      return this.pickUpUserIds;
   }

   /**
    * Delegates to RouteUtils with the current strategy, car info, calculation flag and label.
    * Errors are logged.
    */
   public final void startNavi(Context context, INaviInfoCallback callback, DriverRouteManager.NaviParams params) {
      try {
         boolean defaultStrategy = this.naviConfig == null || this.naviConfig.useDefaultStrategy();
         RouteUtils.startNavi(context, callback, params, this.naviEngine, this.orderState, this.wayPointManager, defaultStrategy, this.carInfo, this.routeCalculated, this.labelId);
      } catch (Throwable e) {
         Logger2.error(true, "", this.buildLogParams("startNavi", null), e);
      }
   }

   public final List<PassengerPoint> getPassengerPoints() {
      return this.orderState.passengerPoints;
   }

   public final WayPointManager getWayPointManager() {
      return this.wayPointManager;
   }

   /**
    * Keeps at most one queued task message per number. This is what stops the 1-second speed loop
    * from doubling when it is started again.
    */
   public final void sendTaskMessage(Message message, long delay) {
      try {
         if (this.taskHandler == null) {
            return;
         }

         this.taskHandler.removeMessages(message.what);
         if (delay > 0L) {
            this.taskHandler.sendMessageDelayed(message, delay);
            return;
         }

         this.taskHandler.sendMessage(message);
      } catch (Throwable e) {
         Logger2.error(true, "sendTaskMessage 异常！", this.buildLogParams("changeUserStatus", null), e);
      }
   }

   public final Poi getStartPoi() {
      return this.orderState.startPoi;
   }

   /**
    * Passing false for replacePending is used by messages 100 and 105, which carry different data
    * per message and must all be delivered.
    */
   public final void sendActionMessageInternal(Message message, long delay, boolean replacePending) {
      if (this.actionHandler == null) {
         return;
      }

      if (replacePending) {
         this.actionHandler.removeMessages(message.what);
      }

      if (delay > 0L) {
         this.actionHandler.sendMessageDelayed(message, delay);
         return;
      }

      this.actionHandler.sendMessage(message);
   }

   public final List<LatLng> getWayPointPositions() {
      return this.wayPointManager != null ? this.wayPointManager.getWayPointPositions() : null;
   }

   public final Poi getEndPoi() {
      return this.orderState.endPoi;
   }

   public final void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
      this.infoWindowAdapter = adapter;
      if (this.map != null) {
         this.map.setInfoWindowAdapter(adapter);
      }

   }

   public final AMapNaviLocation getNaviLocation() {
      return this.lastNaviLocation;
   }

   /**
    * Rebuilds everything on a different map. It destroys the old overlay, sets an info window
    * adapter (the stored one first, then the one from the options, then the internal listener),
    * creates a new overlay, and redraws the route and markers. During status 2 the route points
    * are emptied first, so no route line is drawn.
    */
   public final void changeMap(AMap newMap) {
      if (this.map != newMap) {
         LatLng endPosition = null;
         if (this.routeOverlay != null) {
            this.routeOverlay.destroy();
            this.routeOverlay = null;
         }

         this.map = newMap;
         if (newMap != null) {
            if (this.infoWindowAdapter != null) {
               newMap.setInfoWindowAdapter(this.infoWindowAdapter);
            } else if (this.overlayOptions != null && this.overlayOptions.getInfoWindowAdapter() != null) {
               newMap.setInfoWindowAdapter(this.overlayOptions.getInfoWindowAdapter());
            } else {
               newMap.setInfoWindowAdapter(this.managerListener);
            }

            LatLng startPosition;
            if (this.orderState.startPoi != null) {
               startPosition = this.orderState.startPoi.getCoordinate();
            } else {
               startPosition = null;
            }

            if (this.orderState.endPoi != null) {
               endPosition = this.orderState.endPoi.getCoordinate();
            }

            this.routeOverlay = new NavigationData(this.context, this.map, this.overlayOptions, startPosition, endPosition, this.managerListener, true, this.orderState.useNaviView, this.orderState.hasEndpointMarkers);
            this.applyOverlayState();
            if (this.orderState.orderStatus == 2) {
               this.routeState.setRoutePoints(new ArrayList<>());
            }

            this.routeOverlay.drawRoute(this.routeState, true, this.orderState.waitMode, this.orderState.arrived);
            this.refreshWayPointMarkers();
            BasePointOverlay carOverlay = this.routeOverlay.getCarOverlay();
            if (carOverlay != null) {
               carOverlay.showInfoWindow();
            }
         }
      }

   }

   /**
    * Queues a full recalculation only when the manager actually removed a waypoint at that
    * position. A null position is ignored.
    */
   public final void removeWayPoint(LatLng position) {
      if (position != null) {
         LogCallSite callSite = new LogCallSite(true, "DriverRouteController", "removeWayPoint");
         LogContextFactory logContext = LogContextFactory.create(new OrderLogContext(this.orderState.orderId, this.orderState.orderStatus), callSite);
         StringBuilder builder = new StringBuilder();
         builder.append("主动移除途经点: " + position);
         if (this.wayPointManager != null) {
            if (this.wayPointManager.removeWayPoint(position)) {
               Logger2.debug(true, builder.append(",成功。发起算路").toString(), logContext);
               this.sendActionMessage(106, 100L);
            } else {
               Logger2.warn(true, builder.append(", 失败！！！").toString(), logContext);
            }
         } else {
            builder.append(", mWayPointManager为null,不执行操作！！");
            Logger2.warn(true, builder.toString(), logContext);
         }

      }
   }

   /**
    * During status 3 with passenger route choice, and unless the passenger-specified route is
    * being ignored, the host is notified (102) instead of recalculating locally. Every other case
    * queues a full calculation at once.
    */
   public final void recalculateRoute() {
      this.orderState.orderStateUpdated = true;
      StringBuilder builder = new StringBuilder();
      LogContextFactory logContext = LogContextFactory.create(new OrderLogContext(this.orderState.orderId, this.orderState.orderStatus), new LogCallSite(true, "DriverRouteController", "reCalculateRoute"));
      builder.append("主动发起重新算路");
      this.routeCalculated = false;
      if (this.orderState.passengerSelectRoute && this.orderState.orderStatus == 3 && !this.orderState.ignoreSpecifiedRoute) {
         Logger2.debug(true, builder.append("，需要根据指定路线进行重算").toString(), logContext);
         this.sendActionMessage(102, 0L);
      } else {
         Logger2.debug(true, builder.toString(), logContext);
         this.sendActionMessage(106, 0L);
      }

   }

   public final String getCurrentRoadName() {
      return this.currentRoadName;
   }

   public final void updatePickUpGuide(Poi poi) {
      if (this.pickUpGuide != null) {
         this.pickUpGuide.setPickUpPoi(poi);
      }

   }

   public final void setPickUpPointCallback(DriverRouteManager.DriverOnPickUpPointCallback callback) {
      this.pickUpPointCallback = callback;
      if (this.pickUpGuide != null) {
         this.pickUpGuide.setCallback(callback);
      }

   }

   public final void clearOverlayOnRestore() {
      if (this.actionReporter != null) {
         this.actionReporter.clearTrail();
      }

   }

   /**
    * Ignored for order type 1. Otherwise message 113 goes to handleRestoreChangePoint.
    */
   public final void requestRestoreRoute() {
      if (this.orderState.orderType != 1) {
         if (this.actionReporter != null) {
            this.sendActionMessage(113, 0L);
         }

      }
   }

   public final NavigationData getOverlay() {
      return this.routeOverlay;
   }

   public final void setRouteCallback(DriverRouteManager.DriverRouteCallback callback) {
      this.routeCallback = callback;
   }

   /**
    * Does not replace queued messages, so each state change reaches the reporter in order.
    */
   public final void sendRouteStateMessage(int state) {
      Message message = Message.obtain();
      message.what = 100;
      message.arg1 = state;
      this.sendActionMessageInternal(message, 0L, false);
   }

   public final Marker getStartMarker() {
      return this.routeOverlay != null ? this.routeOverlay.getStartMarker() : null;
   }

   public final void setRestoreRouteListener(DriverRouteManager.OnRestoreRouteListener listener) {
      this.restoreRouteListener = listener;
   }

   public final RouteConfig getRouteConfig() {
      return this.routeConfig;
   }

   public final void setSelectRouteListener(DriverRouteManager.OnSelectRouteListener listener) {
      this.selectRouteListener = listener;
   }

   public final Marker getEndMarker() {
      return this.routeOverlay != null ? this.routeOverlay.getEndMarker() : null;
   }

   public final DriverRouteManager.OnSelectRouteListener getSelectRouteListener() {
      return this.selectRouteListener;
   }

   public final void setRelayOrderInfoCallback(DriverRouteManager.RelayOrderInfoCallback callback) {
      this.relayOrderInfoCallback = callback;
   }

   public final DriverRouteManager.OnRestoreRouteListener getRestoreRouteListener() {
      return this.restoreRouteListener;
   }

   public final void setStartPointsCallback(DriverRouteManager.StartPointsCallback callback) {
      this.startPointsCallback = callback;
   }

   public final void notifyPassengerPosition(LatLng position) {
      if (this.passengerInfoCallback != null && this.carSharingMode) {
         this.passengerInfoCallback.onPassengerPositionChange(position);
      }

   }

   /**
    * Releases resources in dependency order. Queues are emptied before their threads quit, and the
    * navigation engine is released last. The order-id key is removed from ConfigCache before the
    * context is dropped, since the cache needs it. The log flush runs even after an exception.
    */
   public final void destroy() {
      LogContextFactory logContext = this.buildLogParams("destroy", null);
      StringBuilder builder = new StringBuilder();
      builder.append("销毁DriverRouteManager");

      try {
         Logger2.debug(true, builder.toString(), logContext);
         if (this.map != null && this.routeOverlay != null) {
            this.routeOverlay.destroy();
            this.routeOverlay = null;
         }

         if (this.actionReporter != null) {
            this.actionReporter.destroy();
            this.actionReporter = null;
         }

         if (this.actionDispatcher != null) {
            this.actionDispatcher.destroy();
            this.actionDispatcher = null;
         }

         if (this.orderState.passengerPoints != null) {
            this.orderState.passengerPoints.clear();
         }

         if (this.actionHandler != null) {
            // Removing every queued message first keeps already queued route work from running
            // against helpers that were just destroyed.
            this.actionHandler.removeCallbacksAndMessages(null);
            this.actionHandler = null;
         }

         if (this.actionThread != null) {
            this.actionThread.quit();
            this.actionThread = null;
         }

         if (this.taskHandler != null) {
            this.taskHandler.removeCallbacksAndMessages(null);
            this.taskHandler = null;
         }

         if (this.taskThread != null) {
            this.taskThread.quit();
            this.taskThread = null;
         }

         if (this.locationManager != null) {
            this.locationManager.destroy();
         }

         if (this.naviView != null) {
            this.naviView.setRouteOverlayVisible(false);
         }

         if (this.forbidParkingManager != null) {
            this.forbidParkingManager.destroy();
         }

         if (this.historyAccidentManager != null) {
            this.historyAccidentManager.destroy();
         }

         if (this.tasks != null) {
            this.tasks.clear();
            this.tasks = null;
         }

         if (this.pickUpGuide != null) {
            this.pickUpGuide.destroy();
            this.pickUpGuide = null;
         }

         this.releaseNavi();
         ConfigCache.remove(this.context, "amap_sctx_config", this.orderState.orderId);
         this.routeCallback = null;
         this.context = null;
         if (this.sharingUserIds != null) {
            this.sharingUserIds.clear();
            this.sharingUserIds = null;
         }

         if (this.pickUpUserIds != null) {
            this.pickUpUserIds.clear();
            this.pickUpUserIds = null;
         }
      } catch (Throwable e) {
         Logger2.error(true, builder.append(",发生异常!!!!").toString(), logContext, e);
      }

      Logger2.flush(true);
   }

   /**
    * Validates before applying, so a rejected property leaves the current order untouched.
    */
   public final void setOrderProperty(OrderProperty property) throws AMapException {
      this.checkOrderProperty(property);
      this.applyOrderProperty(property);
   }

   public final BasePointOverlay getOverlayPoint() {
      return this.routeOverlay != null ? this.routeOverlay.getCarOverlay() : null;
   }

   public final void notifyCalculateRouteFailure() {
      if (this.routeCallback != null) {
         this.routeCallback.onCalculateRouteFailure();
      }

   }

   /**
    * The pickup point is required and is stored before `applyOrderProperty`, which reads it to
    * place the overlay. A null end position keeps any previous end POI of the same order. Existing
    * waypoints are cleared.
    */
   public final void setOrderPropertyWithPoints(OrderProperty property, LatLng startPosition, LatLng endPosition, String startName, String endName) throws AMapException {
      this.checkOrderProperty(property);
      String orderId;
      if (property != null) {
         orderId = property.getOrderId();
      } else {
         orderId = "";
      }

      if (startPosition == null) {
         Logger2.warn(true, " 设置包含起点、终点坐标的订单信息, 上车点为空！", LogContextFactory.create(new OrderLogContext(orderId, 0), new LogCallSite(true, "DriverRouteController", "setOrderProperty3")));
         throw new AMapException("上车点无效，请设置正确的上车点");
      } else {
         // The order state is reset here, before the new POIs are stored, so applyOrderProperty
         // then sees the same order id and keeps them.
         if (this.orderState.orderId != null && !this.orderState.orderId.equals(orderId)) {
            this.orderState = new DriverOrderState();
         }

         Poi startPoi = new Poi(startName, startPosition, null);
         this.orderState.startPoi = startPoi;
         if (endPosition != null) {
            this.orderState.endPoi = new Poi(endName, endPosition, null);
         }

         this.updatePickUpGuide(startPoi);
         if (this.wayPointManager != null) {
            this.wayPointManager.clear();
         }

         this.applyOrderProperty(property);
      }
   }

   public final void removeTask(RouteTask task) {
      if (this.tasks != null && task != null && this.tasks.contains(task)) {
         this.tasks.remove(task);
      }

   }

   public final void resetForbidParking() {
      if (this.forbidParkingManager != null) {
         this.forbidParkingManager.reset();
      }

   }

   /**
    * Same flow as setOrderPropertyWithPoints, except the waypoint positions given replace the
    * manager's waypoints instead of clearing them.
    */
   public final void setOrderPropertyWithWayPoints(OrderProperty property, LatLng startPosition, LatLng endPosition, String startName, String endName, List<LatLng> wayPoints) throws AMapException {
      this.checkOrderProperty(property);
      String orderId;
      if (property != null) {
         orderId = property.getOrderId();
      } else {
         orderId = "";
      }

      if (startPosition == null) {
         Logger2.warn(true, "setOrderProperty2 设置包含起点、终点、途径点坐标的订单信息, 上车点为空！", LogContextFactory.create(new OrderLogContext(orderId, 0), new LogCallSite(true, "DriverRouteController", "setOrderProperty")));
         throw new AMapException("上车点无效，请设置正确的上车点");
      } else {
         // Reset before the POIs are stored, for the same reason as in setOrderPropertyWithPoints.
         if (this.orderState.orderId != null && !this.orderState.orderId.equals(orderId)) {
            this.orderState = new DriverOrderState();
         }

         Poi startPoi = new Poi(startName, startPosition, null);
         this.orderState.startPoi = startPoi;
         if (endPosition != null) {
            this.orderState.endPoi = new Poi(endName, endPosition, null);
         }

         this.updatePickUpGuide(startPoi);
         if (this.wayPointManager != null) {
            this.wayPointManager.setWayPointPositions(wayPoints);
         }

         this.applyOrderProperty(property);
      }
   }

   public final boolean isNavigationEnabled() {
      return this.naviConfig != null ? this.naviConfig.isNavigationEnabled() : false;
   }

   public final void resetHistoryAccident() {
      if (this.historyAccidentManager != null) {
         this.historyAccidentManager.reset();
      }

   }

   /**
    * The start POI must pass MapUtil2.isValidPoi. The end POI is stored as given, so null removes
    * the end, unlike the LatLng variants, which keep the previous one.
    */
   public final void setOrderPropertyWithPois(OrderProperty property, Poi startPoi, Poi endPoi, List<Poi> wayPoints) throws AMapException {
      this.checkOrderProperty(property);
      String orderId;
      if (property != null) {
         orderId = property.getOrderId();
      } else {
         orderId = "";
      }

      if (MapUtil2.isValidPoi(startPoi)) {
         if (this.orderState.orderId != null && !this.orderState.orderId.equals(orderId)) {
            this.orderState = new DriverOrderState();
         }

         this.orderState.startPoi = startPoi;
         this.orderState.endPoi = endPoi;
         this.updatePickUpGuide(startPoi);
         if (this.wayPointManager != null) {
            this.wayPointManager.setWayPointPois(wayPoints);
         }

         this.applyOrderProperty(property);
      } else {
         Logger2.warn(true, "setOrderProperty1设置包含起点、终点、途径点的订单信息(POI类型），上车点无效！", LogContextFactory.create(new OrderLogContext(orderId, 0), new LogCallSite(true, "DriverRouteController", "setOrderProperty")));
         throw new AMapException("上车点无效，请设置正确的上车点！");
      }
   }

   public final void setEhStrategy(String strategy) {
      try {
         if (this.orderState.bizScene != null) {
            this.orderState.bizScene.setEhStrategy(strategy);
            if (this.naviEngine != null) {
               this.naviEngine.setOnlineCarHailingXML(this.orderState.bizScene.toString());
            }
         }
      } catch (Throwable e) {
         Logger2.error(true, "setEhStrategy 异常！", this.buildLogParams("setEhStrategy", null), e);
      }
   }

   /**
    * An explicitly set route timestamp wins. Otherwise it reads the value cached under the order
    * id, defaulting to RouteState's first-on-board time, and falls back to that time when the
    * cached value is 0 or less.
    */
   public final long getLastRouteTimestamp() {
      if (this.orderState.routeTimestamp > 0L) {
         return this.orderState.routeTimestamp;
      } else {
         long cached = Long.parseLong(String.valueOf(ConfigCache.get(this.context, "amap_sctx_config", this.orderState.orderId, Long.valueOf(this.routeState.getFirstOnBoardTime()))));
         return cached > 0L ? cached : this.routeState.getFirstOnBoardTime();
      }
   }

   /**
    * Null resets the config to defaults. Biz-scene fields from it are read later, in
    * applyOrderProperty and in the status handlers.
    */
   public final void applyRouteConfig(RouteConfig config) {
      if (config == null) {
         this.routeConfig = new RouteConfig();
      } else {
         this.routeConfig = config;
      }

   }

   /**
    * Sends the history points to the engine inside the biz-scene XML.
    */
   public final void setHistoryPoints(List<SCTXTraceLocation> points) {
      try {
         Logger2.debug(true, "调用设置历史点接口", this.buildLogParams("setHistoryPoints", null));
         if (this.orderState.bizScene != null) {
            this.orderState.bizScene.setHistoryPoints(points);
            if (this.naviEngine != null) {
               this.naviEngine.setOnlineCarHailingXML(this.orderState.bizScene.toString());
            }
         }
      } catch (Throwable e) {
         Logger2.error(true, "setHistoryPoints 异常！", this.buildLogParams("setHistoryPoints", null), e);
      }
   }

   /**
    * Switches to a new view or detaches the current one. Any change marks the order as using a
    * navi view. A new view supplies the map and overlay options, and the overlay is rebuilt and
    * redrawn on it. Detaching destroys the overlay, hides the old view's route and clears the map.
    */
   public final void setNaviView(SCTXNaviView view) {
      if (this.naviView != view) {
         this.orderState.useNaviView = true;
         if (view != null) {
            this.map = view.getMap();
            this.overlayOptions = view.getRouteOverlayOptions();
            if (this.overlayOptions == null) {
               this.overlayOptions = new RouteOverlayOptions();
            }

            this.initOverlay();
            this.refreshWayPointMarkers();
            if (this.routeOverlay != null) {
               this.routeOverlay.setCarPosition(this.lastDriverPosition);
            }

            this.routeOverlay.drawRoute(this.routeState, true, this.orderState.waitMode, this.orderState.arrived);
            if (this.map != null) {
               this.map.setInfoWindowAdapter(this.infoWindowAdapter);
            }
         } else {
            if (this.map != null && this.routeOverlay != null) {
               this.routeOverlay.destroy();
               this.routeOverlay = null;
            }

            if (this.naviView != null) {
               this.naviView.changeViewMode(0);
               this.naviView.setRouteOverlayVisible(false);
            }

            this.map = null;
         }

         this.naviView = view;
         if (view != null) {
            view.setRouteOverlayVisible(true);
         }

      }
   }

   /**
    * Polling starts or stops only when navigation is also active (see updateOverSpeedState).
    */
   public final void setOverSpeedMonitoring(boolean monitoring) {
      this.overSpeedMonitoring = monitoring;
      this.updateOverSpeedState();
   }

   /**
    * A null relay order is only logged. One with an empty order id or no start position throws
    * AMapException. A valid one is stored, posted as route state 4, and followed by a position
    * upload.
    */
   public final void setRelayOrderInfo(SCTXRelayOrderInfo info) throws AMapException {
      OrderLogContext orderContext = new OrderLogContext(this.orderState.orderId, this.orderState.orderStatus);
      LogCallSite callSite = new LogCallSite(true, "DriverRouteController", "setRelayOrderInfo");
      if (info == null) {
         Logger2.warn(true, "设置空的接力单信息", LogContextFactory.create(orderContext, callSite));
      } else if (!TextUtils.isEmpty(info.getOrderId()) && info.getStartPosition() != null) {
         Logger2.debug(true, "设置接力单信息", LogContextFactory.create(orderContext, callSite));
         if (this.routeState != null) {
            this.routeState.setRelayOrderInfo(info);
            this.sendRouteStateMessage(4);
            this.orderState.relayOrderSet = true;
            this.sendActionMessage(103, 0L);
            EventTracker.trackRelayOrder(this.context, this.orderState.orderId, this.orderState.orderStatus, this.orderState.lastLocation, info);
         }
      } else {
         Logger2.warn(true, "接力单订单信息, 设置有误!!", LogContextFactory.create(orderContext, callSite));
         throw new AMapException("无效的参数 - IllegalArgumentException");
      }
   }

   public final boolean selectRouteById(long routeId) {
      return this.selectRoute(String.valueOf(routeId));
   }

   /**
    * Without an overlay, the request is logged and ignored.
    */
   public final void zoomToSpan() {
      LogContextFactory logContext = LogContextFactory.create(new OrderLogContext(this.orderState.orderId, this.orderState.orderStatus), new LogCallSite(true, "DriverRouteController", "zoomToSpan"));
      StringBuilder builder = new StringBuilder();
      builder.append("调用缩放接口");
      Logger2.debug(true, builder.toString(), logContext);
      if (this.routeOverlay != null) {
         this.routeOverlay.zoomToSpan();
      } else {
         Logger2.warn(true, builder.append(", mSCTXRouteOverlay为null, 无法执行缩放操作！！！！").toString(), logContext);
      }

   }

   /**
    * Navi-view constructor. The map and options come from the view before initController runs. The
    * navi-view flag is set afterwards, since initController does not set it.
    */
   public DriverRouteController(Context context, RouteOverlayOptions options, SCTXNaviView view) {
      this.naviView = view;
      if (view != null) {
         this.map = view.getMap();
         this.naviView.setRouteOverlayOptions(options);
      }

      this.initController(context, this.map, options);
      this.orderState.useNaviView = true;
   }

   /**
    * Callback registered with addTask and run after each successful restore calculation.
    */
   public interface RouteTask {
      void execute();
   }

   /**
    * One object serves as the info window adapter, the route calculation callback and the route
    * style provider, so every engine event reaches the controller through it.
    */
   private final class DriverRouteListener implements AMap.ImageInfoWindowAdapter, RouteCallback, RouteStyleProvider {
      final String tag;

      private DriverRouteListener() {
         this.tag = "DriverRouteController$MyDriverRouteManagerListener";
      }

      @Override
      public final View getInfoContents(Marker marker) {
         return null;
      }

      /**
       * Lazily creates one SCTXInfoWindow and returns it for every marker.
       */
      @Override
      public final View getInfoWindow(Marker marker) {
         if (DriverRouteController.this.infoWindow == null) {
            DriverRouteController.this.infoWindow = new SCTXInfoWindow(DriverRouteController.this.context);
         }

         return DriverRouteController.this.infoWindow;
      }

      @Override
      public final long getInfoWindowUpdateTime() {
         return 0L;
      }

      /**
       * Failures other than a restore (type 200) are reported as error 1001 with the engine's
       * code, type and detail, but only when a host callback exists. A failed restore reports the
       * first matching restore flag, clears it, and falls back to a full calculation.
       */
      @Override
      public final void onCalculateRouteFailure(AMapCalcRouteResult result) {
         try {
            DriverRouteController.this.recalcPending = false;
            if (result != null) {
               if (result.getCalcRouteType() != 200) {
                  if (DriverRouteController.this.routeCallback != null) {
                     try {
                        DriverRouteController.this.notifyError(1001, SCTXConfig.getErrorDetail(1001) + result.getErrorCode() + "], type: " + result.getCalcRouteType() + ", detail: " + result.getErrorDetail());
                        DriverRouteController.this.routeCallback.onCalculateRouteFailure();
                     } catch (Throwable e) {
                        e.printStackTrace();
                     }
                  }

                  return;
               }

               // a restored route failed: report it and fall back to a fresh calculation
               if (DriverRouteController.this.orderState.restoringServerRoute) {
                  DriverRouteController.this.actionReporter.sendRestoreResult(3014, DriverRouteController.this.orderState.restoreMessageId, DriverRouteController.this.orderState.orderStatus, true, false);
                  DriverRouteController.this.orderState.restoringServerRoute = false;
                  Logger2.warn(true, "还原行中服务端推送路线失败！！！执行重新算路。", DriverRouteController.this.buildLogParams("onCalculateRouteFailure", null));
               } else if (DriverRouteController.this.orderState.restoringPickUpRoute) {
                  DriverRouteController.this.actionReporter.sendRestoreResult(3027, DriverRouteController.this.orderState.restoreMessageId, DriverRouteController.this.orderState.orderStatus, true, false);
                  DriverRouteController.this.orderState.restoringPickUpRoute = false;
                  Logger2.warn(true, "还原行前通过服务算路的接驾路线失败！！！执行重新算路。", DriverRouteController.this.buildLogParams("onCalculateRouteFailure", null));
               } else if (DriverRouteController.this.orderState.restoringPassengerRoute) {
                  DriverRouteController.this.actionReporter.sendRestoreResult(3019, DriverRouteController.this.orderState.restoreMessageId, DriverRouteController.this.orderState.orderStatus, false, true);
                  DriverRouteController.this.orderState.restoringPassengerRoute = false;
                  Logger2.warn(true, "还原行中乘客端自主选路-推送路线失败！！！执行重新算路。", DriverRouteController.this.buildLogParams("onCalculateRouteFailure", null));
               } else if (DriverRouteController.this.orderState.restoringChangePointRoute) {
                  DriverRouteController.this.actionReporter.sendRestoreResultWithType(3029, DriverRouteController.this.orderState.restoreMessageId, DriverRouteController.this.orderState.orderStatus, false, false, "fake_push_dt_restoreroute_changepoint");
                  DriverRouteController.this.orderState.restoringChangePointRoute = false;
                  Logger2.warn(true, "送驾中-还原修改途经点/终点绑定路线失败！！！执行重新算路。", DriverRouteController.this.buildLogParams("onCalculateRouteFailure", null));
               } else {
                  DriverRouteController.this.actionReporter.sendRouteEvent(3006, DriverRouteController.this.orderState.orderStatus);
                  Logger2.warn(true, "路线还原失败！！！执行重新算路。", DriverRouteController.this.buildLogParams("onCalculateRouteFailure", null));
               }

               DriverRouteController.this.sendActionMessage(106, 0L);
            }
         } catch (Throwable e) {
            Logger2.error(true, "onCalculateRouteFailure 异常！", DriverRouteController.this.buildLogParams("onCalculateRouteFailure", null), e);
         }

      }

      /**
       * Validates a result during status 3, marks the route as calculated, lets the host pick
       * among multiple paths, and starts navigation unless a pick is pending or the status is 2.
       * Restore results report their outcome and run the registered tasks.
       */
      @Override
      public final void onCalculateRouteSuccess(AMapCalcRouteResult result) {
         StringBuilder builder = new StringBuilder();
         LogContextFactory logContext = DriverRouteController.this.buildLogParams("onCalculateRouteSuccess", null);
         builder.append("收到导航算路成功回调");

         try {
            // Cleared for every result, so an earlier arrival cannot trigger the
            // drive-past-the-end check on the new route.
            DriverRouteController.this.orderState.arrived = false;
            DriverRouteController.this.recalcPending = false;
            builder.append(", 算路类型：" + result.getCalcRouteType());
            if (DriverRouteController.this.orderState.orderStatus == 3) {
               AMapNaviPath naviPath = DriverRouteController.this.naviEngine.getNaviPath();
               // A mismatched result is logged and discarded, so it is neither drawn nor
               // navigated.
               if (!RouteUtils.isLabelMatched(naviPath, DriverRouteController.this.labelId)) {
                  builder.append(", labelId不匹配，丢弃算路结果。当前labelId:" + DriverRouteController.this.labelId + ", 算路结果labelId:" + naviPath.getLabelId());
                  Logger2.warn(true, builder.toString(), logContext);
                  return;
               }
            }

            DriverRouteController.this.routeCalculated = true;
            if ((DriverRouteController.this.orderState.orderStatus == 1 || DriverRouteController.this.orderState.orderStatus == 3) && DriverRouteController.this.naviView != null) {
               DriverRouteController.this.naviView.setRouteOverlayVisible(true);
            }

            DriverRouteController.this.routeIndexes = result.getRouteid();
            // A fresh calculation, or a restore while the car marker is not moving, drops the
            // stored driver position. The next fix then does not move the car to a midpoint on the
            // old route.
            if (DriverRouteController.this.routeState != null && (result.getCalcRouteType() != 200 || DriverRouteController.this.routeOverlay != null && DriverRouteController.this.routeOverlay.getSmoothMarker() != null && !DriverRouteController.this.routeOverlay.getSmoothMarker().isMoving())) {
               DriverRouteController.this.routeState.setDriverPosition(null);
            }

            List<NaviPathInfo> pathInfos = RouteUtils.getNaviPathInfos(DriverRouteController.this.naviEngine);
            if (DriverRouteController.this.routeCallback != null) {
               if (pathInfos != null) {
                  // The host's return value says whether it is still choosing. A single path is
                  // never treated as pending.
                  DriverRouteController.this.orderState.selectingRoute = DriverRouteController.this.routeCallback.onSelectRoute(pathInfos);
                  if (pathInfos.size() == 1) {
                     DriverRouteController.this.orderState.selectingRoute = false;
                  }
               }

               DriverRouteController.this.routeCallback.onCalculateRouteSuccess(DriverRouteController.this.routeIndexes);
            }

            if (!DriverRouteController.this.orderState.selectingRoute && DriverRouteController.this.orderState.orderStatus != 2 && DriverRouteController.this.naviEngine != null) {
               DriverRouteController.this.naviEngine.startNavi(DriverRouteController.this.orderState.naviType);
               builder.append(", 不是等客状态，直接开始导航");
            }

            Logger2.debug(true, builder.toString(), logContext);
         } catch (Throwable e) {
            Logger2.error(true, "算路成功回调中出现异常！", logContext, e);
         }

         // When passenger route choice is on, a successful reroute calculation (type 1) is pushed
         // to the passenger as event 3009.
         if (DriverRouteController.this.orderState.passengerSelectRoute && result.getCalcRouteType() == 1) {
            Logger2.debug(true, builder.append(", 开启了允许乘客端选路功能，偏航算路成功，将信息推送给乘客端").toString(), logContext);
            DriverRouteController.this.actionReporter.sendRouteEvent(3009, DriverRouteController.this.orderState.orderStatus);
         }

         // type 200: a route was restored from a previous session
         if (result.getCalcRouteType() == 200) {
            if (DriverRouteController.this.orderState.restoringServerRoute) {
               Logger2.debug(true, "还原行中服务端推送路线成功！", DriverRouteController.this.buildLogParams("onCalculateRouteSuccess", null));
               DriverRouteController.this.actionReporter.sendRestoreResult(3013, DriverRouteController.this.orderState.restoreMessageId, DriverRouteController.this.orderState.orderStatus, true, false);
               DriverRouteController.this.orderState.restoringServerRoute = false;
            } else if (DriverRouteController.this.orderState.passengerSelectRoute && DriverRouteController.this.orderState.restoringPassengerRoute) {
               Logger2.debug(true, "还原行中乘客端自主选路-推送路线成功！", DriverRouteController.this.buildLogParams("onCalculateRouteSuccess", null));
               DriverRouteController.this.actionReporter.sendRestoreResult(3018, DriverRouteController.this.orderState.restoreMessageId, DriverRouteController.this.orderState.orderStatus, false, true);
               DriverRouteController.this.orderState.restoringPassengerRoute = false;
            } else if (DriverRouteController.this.orderState.restoringPickUpRoute) {
               Logger2.debug(true, "还原行前通过服务算路的接驾路线成功！", DriverRouteController.this.buildLogParams("onCalculateRouteSuccess", null));
               DriverRouteController.this.actionReporter.sendRestoreResult(3026, DriverRouteController.this.orderState.restoreMessageId, DriverRouteController.this.orderState.orderStatus, true, false);
               DriverRouteController.this.orderState.restoringPickUpRoute = false;
            } else if (DriverRouteController.this.orderState.restoringChangePointRoute) {
               DriverRouteController.this.actionReporter.sendRestoreResultWithType(3028, DriverRouteController.this.orderState.restoreMessageId, DriverRouteController.this.orderState.orderStatus, false, false, "fake_push_dt_restoreroute_changepoint");
               DriverRouteController.this.orderState.restoringChangePointRoute = false;
               Logger2.warn(true, "送驾中-还原修改途经点/终点绑定的路线成功！", DriverRouteController.this.buildLogParams("onCalculateRouteSuccess", null));
            } else if (DriverRouteController.this.orderState.passengerSelectRoute) {
               Logger2.debug(true, "路线还原成功！！！", DriverRouteController.this.buildLogParams("onCalculateRouteSuccess", null));
               DriverRouteController.this.actionReporter.sendRouteEvent(3005, DriverRouteController.this.orderState.orderStatus);
            }

            // The start points are consumed by the restore and cleared so they are not reused.
            DriverRouteController.this.orderState.startPoints = null;
            DriverRouteController.this.runPendingTasks();
         }

      }

      /**
       * Sets arrived for every status. Only statuses 1 and 3 notify the host, and only status 1
       * informs the pickup guide.
       */
      @Override
      public final void onArriveDestination() {
         try {
            DriverRouteController.this.orderState.arrived = true;
            if (DriverRouteController.this.orderState.orderStatus == 1) {
               Logger2.debug(true, "到达乘客上车点", DriverRouteController.this.buildLogParams("onArriveDestination", null));
               if (DriverRouteController.this.routeCallback != null) {
                  DriverRouteController.this.routeCallback.onArrivePickUpPosition();
               }

               if (DriverRouteController.this.pickUpGuide != null) {
                  DriverRouteController.this.pickUpGuide.onArrivePickUp();
               }
            } else if (DriverRouteController.this.orderState.orderStatus == 3) {
               Logger2.debug(true, "到达乘客目的地", DriverRouteController.this.buildLogParams("onArriveDestination", null));
               if (DriverRouteController.this.routeCallback != null) {
                  DriverRouteController.this.routeCallback.onArriveDestination();
               }
            }
         } catch (Throwable e) {
            Logger2.error(true, "onArriveDestination 异常！", DriverRouteController.this.buildLogParams("onArriveDestination", e.getMessage()), e);
         }
      }

      /**
       * Same flag and host callbacks as onArriveDestination, but for the emulator's end of
       * navigation, without the pickup guide.
       */
      @Override
      public final void onEnd() {
         try {
            StringBuilder builder = new StringBuilder();
            builder.append("模拟导航");
            DriverRouteController.this.orderState.arrived = true;
            if (DriverRouteController.this.orderState.orderStatus == 1) {
               builder.append(", 到达乘客上车点。");
               if (DriverRouteController.this.routeCallback != null) {
                  DriverRouteController.this.routeCallback.onArrivePickUpPosition();
               }
            } else if (DriverRouteController.this.orderState.orderStatus == 3) {
               builder.append(" ,乘客目的地。");
               if (DriverRouteController.this.routeCallback != null) {
                  DriverRouteController.this.routeCallback.onArriveDestination();
               }
            }

            Logger2.debug(true, builder.toString(), DriverRouteController.this.buildLogParams("onEndEmulatorNavi", null));
         } catch (Throwable e) {
            Logger2.error(true, "收到导航模拟导航到达回调后，逻辑处理异常", DriverRouteController.this.buildLogParams("onEndEmulatorNavi", null), e);
         }
      }

      @Override
      public final void onSpeedLimitChanged(int speedLimit) {
         DriverRouteController.this.overSpeedLimit = speedLimit;
      }

      /**
       * The end of navigation stops over-speed polling through updateOverSpeedState.
       */
      @Override
      public final void onFinish() {
         DriverRouteController.this.naviActive = false;
         DriverRouteController.this.updateOverSpeedState();
      }

      /**
       * Switches the engine to the focused path. Outside status 2 it restarts navigation and sets
       * both the route-update and last-upload times to now, which opens the 60-second 3 s window
       * but delays the next position upload by 3 s.
       */
      @Override
      public final void onFocusRoute(RoutePath2 route) {
         if (route != null) {
            DriverRouteController.this.lastRouteId = route.getRouteId();
            RouteUtils.selectRoute(DriverRouteController.this.naviEngine, DriverRouteController.this.lastRouteId);
            if (DriverRouteController.this.orderState.orderStatus != 2 && DriverRouteController.this.naviEngine != null) {
               DriverRouteController.this.naviEngine.startNavi(DriverRouteController.this.orderState.naviType);
               DriverRouteController.this.orderState.routeUpdateTime = System.currentTimeMillis();
               DriverRouteController.this.orderState.lastPositionUploadTime = DriverRouteController.this.orderState.routeUpdateTime;
               Logger2.debug(true, "收到选中路线回调，非等客状态，直接开始导航", LogContextFactory.create(DriverRouteController.this.orderState != null ? new OrderLogContext(DriverRouteController.this.orderState.orderId, DriverRouteController.this.orderState.orderStatus) : null, new LogCallSite(false, "DriverRouteController$MyDriverRouteManagerListener", "onFocusRoute")));
            }
         }

      }

      /**
       * Handles each navigation fix. It feeds the pickup guide, records the fix, converts it to a
       * point index on the whole route, moves and uploads the car, and for order type 1 checks
       * whether the driver has left the waypoint just reached. Exceptions are swallowed, but the
       * freshness timer below is still reset.
       */
      @Override
      public final void onLocationChanged(AMapNaviLocation location) {
         try {
            if (DriverRouteController.this.pickUpGuide != null) {
               DriverRouteController.this.pickUpGuide.onLocationChanged(location);
            }

            DriverRouteController.this.lastNaviLocation = location;
            // As with SDK fixes, status 0 only records the fix.
            if (DriverRouteController.this.orderState.orderStatus == 0) {
               return;
            }

            DriverRouteController.this.lastDriverPosition = new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude());
            int segmentIndex = RouteUtils.findSegmentIndex(location, DriverRouteController.this.naviEngine.getNaviPath());
            boolean noRoute = MapUtil2.isEmpty(DriverRouteController.this.routeState.getRoutePoints());
            int pointIndex;
            boolean hasRoute;
            if (!noRoute) {
               // index of the location within the whole route
               pointIndex = segmentIndex != -1 && DriverRouteController.this.routeState.getRouteSegments() != null ? ((RouteSegment)DriverRouteController.this.routeState.getRouteSegments().get(segmentIndex)).startIndex + location.getCurPointIndex() : -1;
               hasRoute = true;
            } else {
               pointIndex = -1;
               hasRoute = false;
            }

            float speed = location.getSpeed();
            DriverRouteController.this.uploadDriverPosition(location.getBearing(), DriverRouteController.this.lastDriverPosition, pointIndex, location.isMatchNaviPath(), hasRoute, speed);
            if (DriverRouteController.this.orderState.orderType == 1 && DriverRouteController.this.wayPointManager != null && DriverRouteController.this.wayPointManager.getWayPointCount() > 0 && DriverRouteController.this.pendingWayPoint != null) {
               float distance = AMapUtils.calculateLineDistance(DriverRouteController.this.pendingWayPoint.getPosition(), DriverRouteController.this.lastDriverPosition);
               // For example, with an arrival radius of 50 m, the check fires once the driver is
               // 60 m from the reached waypoint.
               if (distance >= DriverRouteController.this.naviConfig.getArrivalRadius()) {
                  LogContextFactory logContext = DriverRouteController.this.buildLogParams("onLocationChange", null);
                  StringBuilder builder = new StringBuilder();
                  builder.append("收到导航位置回调，当前订单为拼车单， 需要处理途经点，");
                  builder.append("当前位置点:");
                  builder.append(DriverRouteController.this.lastDriverPosition.toString());
                  builder.append(" 与途经点:");
                  builder.append(DriverRouteController.this.pendingWayPoint.getPosition().toString());
                  builder.append(" 距离");
                  builder.append(distance);
                  builder.append("米");
                  builder.append(",超过了设置值:" + DriverRouteController.this.naviConfig.getArrivalRadius());
                  // If the manager says the waypoint still needs a route, it is marked not arrived
                  // and a partial calculation (107) runs. Otherwise the pending waypoint is
                  // dropped and no calculation follows.
                  if (DriverRouteController.this.wayPointManager.shouldRecalculate(DriverRouteController.this.pendingWayPoint)) {
                     Logger2.warn(true, builder.append(", 司机没有到达或者移除途经点").append(", 触发重新算路").toString(), logContext);
                     DriverRouteController.this.pendingWayPoint.setArrived(false);
                     DriverRouteController.this.sendActionMessage(107, 100L);
                  } else {
                     DriverRouteController.this.pendingWayPoint = null;
                     Logger2.debug(true, builder.append("，移除途径点。").toString(), logContext);
                  }
               }
            }
         } catch (Throwable ignored) {
         }

         // mark navigation locations as fresh; the timeout flag is set again after 30 s of silence
         if (DriverRouteController.this.actionHandler != null) {
            DriverRouteController.this.actionHandler.removeMessages(1014);
            // The queued timeout is removed before the new one is posted, so only the latest fix's
            // 30 s timer remains.
            DriverRouteController.this.sendActionMessage(1013, 0L);
            DriverRouteController.this.actionHandler.sendEmptyMessageDelayed(1014, 30000L);
         }

      }

      /**
       * Copies the remaining distance, time and traffic lights into RouteState and onto the end
       * waypoint, updates waypoint figures, and notifies the host and info window. The info window
       * gets the time divided by 60; for example, 540 becomes 9.
       */
      @Override
      public final void onNaviInfo(NaviInfo info) {
         try {
            DriverRouteController.this.currentRoadName = RouteUtils.getRoadName(DriverRouteController.this.naviEngine.getNaviPath(), info.getCurStep(), info.getCurLink());
            DriverRouteController.this.routeState.setRemainDistance(info.getPathRetainDistance());
            DriverRouteController.this.routeState.setRemainTime(info.getPathRetainTime());
            DriverRouteController.this.routeState.setTrafficLightCount(info.getRouteRemainLightCount());
            if (DriverRouteController.this.orderState.endWayPoint != null) {
               DriverRouteController.this.orderState.endWayPoint.setRemainDistance(DriverRouteController.this.routeState.getRemainDistance());
               DriverRouteController.this.orderState.endWayPoint.setRemainTime(DriverRouteController.this.routeState.getRemainTime());
            }

            if (DriverRouteController.this.wayPointManager != null && DriverRouteController.this.wayPointManager.getWayPointCount() > 0) {
               int curStep = info.getCurStep();
               int curStepRetainTime = info.getCurStepRetainTime();
               int curStepRetainDistance = info.getCurStepRetainDistance();
               RouteUtils.updateWayPointInfo(DriverRouteController.this.naviEngine, curStep, curStepRetainTime, curStepRetainDistance, DriverRouteController.this.wayPointManager, DriverRouteController.this.orderState, DriverRouteController.this.routeState);
            }

            if (DriverRouteController.this.routeCallback != null) {
               try {
                  DriverRouteController.this.routeCallback.onRouteStatusChange(0.0F, 0L, DriverRouteController.this.routeState.getRemainDistance(), DriverRouteController.this.routeState.getRemainTime());
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }

            if (DriverRouteController.this.routeOverlay != null) {
               if (DriverRouteController.this.infoWindow != null) {
                  DriverRouteController.this.infoWindow.updateInfo(DriverRouteController.this.routeState.getRemainDistance(), (long)(DriverRouteController.this.routeState.getRemainTime() / 60.0), 0.0F);
               }

               BasePointOverlay carOverlay = DriverRouteController.this.routeOverlay.getCarOverlay();
               if (carOverlay != null) {
                  carOverlay.showInfoWindow();
               }
            }

         } catch (Throwable e) {
            Logger2.error(true, "onNaviInfoUpdate 异常", DriverRouteController.this.buildLogParams("onNaviInfoUpdate", null), e);
         }
      }

      /**
       * Updates backup routes from the latest per-path info. A backup route that no longer matches
       * any path id is left out of the new list. It works on a copy of the list.
       */
      @Override
      public final void onNaviInfoUpdate(InnerNaviInfo[] infos) {
         try {
            if (DriverRouteController.this.routeState != null && DriverRouteController.this.routeState.getBackupRoutes() != null && DriverRouteController.this.routeState.getBackupRoutes().size() > 0 && infos != null && infos.length > 0) {
               List backupRoutes = new ArrayList<>();
               backupRoutes.addAll(DriverRouteController.this.routeState.getBackupRoutes());
               List updatedRoutes = new ArrayList<>();
               Iterator iterator = backupRoutes.iterator();

               while(iterator.hasNext()) {
                  NaviPathInfo pathInfo = (RoutePath2)iterator.next();
                  int length = infos.length;

                  for(int index = 0; index < length; ++index) {
                     NaviInfo naviInfo = infos[index];
                     if (pathInfo.getRouteId().equals(String.valueOf(naviInfo.getPathId()))) {
                        pathInfo.setEstimatedTime(naviInfo.getPathRetainTime());
                        pathInfo.setDistance(naviInfo.getPathRetainDistance());
                        pathInfo.setTrafficLightCount(naviInfo.getRouteRemainLightCount());
                        updatedRoutes.add(pathInfo);
                     }
                  }
               }

               DriverRouteController.this.routeState.setBackupRoutes(updatedRoutes);
            }
         } catch (Throwable ignored) {
         }

      }

      /**
       * Takes the reached waypoint from the manager rather than from the index. It keeps an
       * earlier pending waypoint if there is one. Order type 0 marks the waypoint arrived at once,
       * while order type 1 settles it later through the departure check in onLocationChanged.
       */
      @Override
      public final void onArrivedWayPoint(int index) {
         LogContextFactory logContext = DriverRouteController.this.buildLogParams("onArrivedWayPoint", null);
         StringBuilder builder = new StringBuilder();
         builder.append("收到导航到达途径点回调， i:" + index);
         if (DriverRouteController.this.wayPointManager != null) {
            WayPoint wayPoint = DriverRouteController.this.wayPointManager.getArrivedWayPoint();
            if (wayPoint != null) {
               try {
                  builder.append(", 到达途径点:");
                  builder.append(wayPoint.getPosition().toString());
                  Logger2.debug(true, builder.toString(), logContext);
                  if (DriverRouteController.this.pendingWayPoint == null) {
                     DriverRouteController.this.pendingWayPoint = wayPoint;
                  }

                  if (DriverRouteController.this.orderState.orderType == 0) {
                     wayPoint.setArrived(true);
                  }

                  DriverRouteController.this.refreshWayPointMarkers();
               } catch (Throwable e) {
                  Logger2.error(true, builder.append(", 内部处理逻辑出现异常！！").toString(), logContext, e);
               }

               if (DriverRouteController.this.routeCallback != null) {
                  DriverRouteController.this.routeCallback.onArriveWayPoint(wayPoint);
               }
            }
         }

      }

      /**
       * Called when the engine changes its path. It records whether the new path is a backup path,
       * drops queued uploads, and runs doUpdateRoute after 200 ms.
       */
      @Override
      public final void onReset() {
         if (DriverRouteController.this.actionHandler != null) {
            DriverRouteController.this.backupPathChosen = false;
            if (DriverRouteController.this.backupPaths != null) {
               NaviPath[] paths = DriverRouteController.this.backupPaths;
               int length = paths.length;

               for(int index = 0; index < length; ++index) {
                  if (paths[index].getPathId() == DriverRouteController.this.naviEngine.getNaviPath().getPathid()) {
                     DriverRouteController.this.backupPathChosen = true;
                     break;
                  }
               }
            }

            DriverRouteController.this.actionHandler.removeMessages(104);
            DriverRouteController.this.actionHandler.removeMessages(1007);
            DriverRouteController.this.actionHandler.removeMessages(103);
            DriverRouteController.this.sendActionMessage(1004, 200L);
         }

      }

      /**
       * Re-parses the current path's traffic sections, and during status 3 with passenger route
       * choice also the matching backup routes. It then queues the route upload check (1007) and
       * updates the overlay.
       */
      @Override
      public final void onRouteSegmentsUpdate() {
         try {
            if (DriverRouteController.this.map != null && DriverRouteController.this.routeOverlay != null) {
               AMapNaviPath naviPath = DriverRouteController.this.naviEngine.getNaviPath();
               List<RouteSection> sections = new ArrayList<>();
               // Only the sections are needed here, so the point list is a throwaway.
               RouteUtils.parseRoute(naviPath, new ArrayList<>(), sections, null);
               if (sections.size() > 0 && DriverRouteController.this.routeState != null) {
                  DriverRouteController.this.routeState.setRouteSections(sections);
                  if (DriverRouteController.this.orderState.orderStatus == 3 && DriverRouteController.this.orderState.passengerSelectRoute) {
                     Map<Integer, AMapNaviPath> naviPaths = DriverRouteController.this.naviEngine.getNaviPaths();
                     List backupRoutes = new ArrayList<>();
                     backupRoutes.addAll(DriverRouteController.this.routeState.getBackupRoutes());
                     if (naviPaths != null && naviPaths.size() > 0 && backupRoutes.size() > 0) {
                        List<RoutePath2> updatedRoutes = new ArrayList<>();
                        for (RoutePath2 route : (List<RoutePath2>)backupRoutes) {
                           for (Map.Entry<Integer, AMapNaviPath> entry : naviPaths.entrySet()) {
                              if (route.getRouteId().equals(String.valueOf(entry.getValue().getPathid()))) {
                                 ArrayList<RouteSection> routeSections = new ArrayList<>();
                                 ArrayList<LatLng> routePoints = new ArrayList<>();
                                 RouteUtils.parseRoute(entry.getValue(), routePoints, routeSections, null);
                                 route.setRouteSections(routeSections);
                                 updatedRoutes.add(route);
                              }
                           }
                        }

                        DriverRouteController.this.routeState.setBackupRoutes(updatedRoutes);
                     }
                  }

                  DriverRouteController.this.actionHandler.removeMessages(103);
                  DriverRouteController.this.sendActionMessage(1007, 0L);
                  if (DriverRouteController.this.routeOverlay != null) {
                     DriverRouteController.this.routeOverlay.updateRouteSections(sections);
                  }
               }
            }
         } catch (Throwable ignored) {
         }
      }

      /**
       * Stores the backup paths. During status 3 with passenger route choice and an engine navi
       * type other than -1, it rebuilds the backup routes and uploads the route after 600 ms. A
       * current path with waypoints clears the backups and uploads nothing.
       */
      @Override
      public final void onRouteUpdate(NaviPath[] paths) {
         StringBuilder builder = new StringBuilder();
         builder.append("收到导航备选路线更新回调");
         DriverRouteController.this.backupPaths = paths;
         if (DriverRouteController.this.orderState.orderStatus == 3 && DriverRouteController.this.orderState.passengerSelectRoute) {
            if (DriverRouteController.this.naviEngine != null && DriverRouteController.this.naviEngine.getNaviType() == -1) {
               Logger2.debug(true, builder.append(", 非导航状态， 不做处理！").toString(), DriverRouteController.this.buildLogParams("updateBackupPath", null));
            } else if (DriverRouteController.this.actionHandler != null && DriverRouteController.this.routeState != null) {
               AMapNaviPath naviPath = DriverRouteController.this.naviEngine.getNaviPath();
               if (naviPath == null) {
                  return;
               }

               List<NaviLatLng> wayPoints = naviPath.getWayPoint();
               if (wayPoints != null && wayPoints.size() > 0) {
                  DriverRouteController.this.routeState.setBackupRoutes(new ArrayList<>());
               } else {
                  List<RoutePath2> backupRoutes = RouteUtils.buildBackupRoutes(naviPath, paths);
                  DriverRouteController.this.routeState.setBackupRoutes(backupRoutes);
                  DriverRouteController.this.actionHandler.removeMessages(103);
                  DriverRouteController.this.sendActionMessage(104, 600L);
               }
            }
         } else {
            Logger2.debug(true, builder.append(", 非行中或者不允许乘客选路，不做处理！").toString(), DriverRouteController.this.buildLogParams("updateBackupPath", "允许乘客选路？" + DriverRouteController.this.orderState.passengerSelectRoute));
         }

      }

      @Override
      public final void onNaviStart(int naviType) {
         // Only navigation types 1 and 2 count as active for over-speed polling.
         if (naviType == 1 || naviType == 2) {
            DriverRouteController.this.naviActive = true;
            DriverRouteController.this.updateOverSpeedState();
         }

      }

      @Override
      public final void onStart() {
         DriverRouteController.this.orderState.naviStarted = true;
      }

      /**
       * Acts only for an order with an id, a status below 4, and a change in the weak-signal flag.
       * It sends a status message with code 4001 when the signal turns weak and 4002 when it
       * recovers.
       */
      @Override
      public final void onGpsSignalWeak(boolean weak) {
         if (!TextUtils.isEmpty(DriverRouteController.this.orderState.orderId) && DriverRouteController.this.orderState.orderStatus < 4 && weak != DriverRouteController.this.orderState.gpsSignalWeak) {
            DriverRouteController.this.orderState.gpsSignalWeak = weak;
            String messageId = UUID.randomUUID().toString();
            int code = 4002;
            if (weak) {
               code = 4001;
            }

            if (DriverRouteController.this.actionReporter != null) {
               String message = MessageBuilder.buildStatusMessage(messageId, code, SCTXConfig.getErrorDetail(code));
               DriverRouteController.this.actionReporter.sendMessage(message);
            }

            LogContextFactory logContext = DriverRouteController.this.buildLogParams("onGpsSignalWeak", null);
            String logText = "收到导航GPS信号回调, isGpsSignalWeak:" + weak;
            if (weak) {
               Logger2.warn(true, logText + ", GPS信号弱！！", logContext);
            } else {
               Logger2.debug(true, logText, logContext);
            }
         }

      }
   }

   /**
    * Runs all route work serially on the action thread. An exception in one message is logged and
    * does not stop later messages.
    */
   private final class ActionHandler extends Handler {
      final String tag;

      ActionHandler(Looper looper) {
         super(looper);
         this.tag = "DriverRouteController$ActionHandler";
      }

      @Override
      public final void handleMessage(Message message) {
         try {
            switch(message.what) {
            case 100:
               DriverRouteController.this.handleNaviStateMessage(message);
               break;
            case 101:
               DriverRouteController.this.requestPassengerLocation();
               break;
            case 102:
               DriverRouteController.this.notifyHostMessage(message);
               break;
            case 103:
               DriverRouteController.this.requestRouteUpload(true, false);
               break;
            case 104:
               DriverRouteController.this.requestRouteUpload(false, true);
               break;
            case 105:
               DriverRouteController.this.handleUploadMessage(message);
               break;
            case 106:
               DriverRouteController.this.calculateRoute(true);
               break;
            case 107:
               DriverRouteController.this.calculateRoute(false);
               break;
            case 108:
               DriverRouteController.this.clearOverlayOnRestore();
               break;
            case 109:
               DriverRouteController.this.refreshBizScene();
               break;
            case 110:
               DriverRouteController.this.handleShowRouteMessage(message);
               break;
            case 111:
               DriverRouteController.this.handleStopMessage(message);
               break;
            case 112:
               DriverRouteController.this.handleArriveMessage(message);
               break;
            case 113:
               DriverRouteController.this.handleRestoreChangePoint(message);
               break;
            case 1004:
               DriverRouteController.this.doUpdateRoute();
               break;
            case 1007:
               DriverRouteController.this.scheduleRouteCheck();
               break;
            // Message 1013 marks navigation locations as fresh, and the delayed 1014 marks them as
            // timed out. The SDK location listener uploads positions while the timeout holds.
            case 1013:
               DriverRouteController.this.orderState.naviLocationTimeout = false;
               break;
            case 1014:
               DriverRouteController.this.orderState.naviLocationTimeout = true;
               break;
            default:
               break;
            }
         } catch (Throwable e) {
            Logger2.error(true, "handleMessage 异常！", LogContextFactory.create(new OrderLogContext(DriverRouteController.this.orderState.orderId, DriverRouteController.this.orderState.orderStatus), new LogCallSite(false, "DriverRouteController", "handleMessage")), e);
         }

      }
   }

   /**
    * Initializes debug config and logging on the action thread before its first message is
    * handled.
    */
   private final class ActionThread extends HandlerThread {
      ActionThread(String name) {
         super(name);
      }

      @Override
      protected final void onLooperPrepared() {
         try {
            super.onLooperPrepared();
            DebugConfig.init(DriverRouteController.this.context, true);
            Logger2.init(DriverRouteController.this.context, true);
            Logger2.debug(true, "司机端内部线程初始化", LogContextFactory.create(null, new LogCallSite(false, "DriverRouteController$ActionHandlerThread", "onLooperPrepared")));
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
    * Runs speed polling (20001), the reset (20002) and log reports (20003) on the task thread. Any
    * exception is swallowed.
    */
   private final class TaskHandler extends Handler {
      TaskHandler(Looper looper) {
         super(looper);
      }

      @Override
      public final void handleMessage(Message message) {
         try {
            switch(message.what) {
            case 20001:
               DriverRouteController.this.checkOverSpeed();
               break;
            case 20002:
               DriverRouteController.this.resetOverSpeedState();
               return;
            case 20003: {
               LogEvent event = (LogEvent)message.obj;
               // Message 20003 reports the LogEvent in obj, and the callback log goes through the
               // reporter.
               Logger2.report(event, true, new ProcessCallbackLog(DriverRouteController.this.actionReporter, event));
               break;
            }
            default:
               break;
            }
         } catch (Throwable ignored) {
         }

      }
   }

   private final class TaskThread extends HandlerThread {
      TaskThread(String name) {
         super(name);
      }

      @Override
      protected final void onLooperPrepared() {
         try {
            super.onLooperPrepared();
            Logger2.debug(true, "司机端内部任务-线程初始化", LogContextFactory.create(null, new LogCallSite(false, "DriverRouteController$TaskHandlerThread", "onLooperPrepared")));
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
    * Bound to the main looper, so the host's onOnceOverSpeed callback runs on the main thread.
    */
   private final class OverSpeedHandler extends Handler {
      OverSpeedHandler() {
         super(Looper.getMainLooper());
      }

      @Override
      public final void handleMessage(Message message) {
         try {
            if (message.what == 30001) {
               OnceOverSpeedInfo info = (OnceOverSpeedInfo)message.obj;
               DriverRouteController.this.routeCallback.onOnceOverSpeed(info);
            }

         } catch (Throwable ignored) {
         }
      }
   }
}
