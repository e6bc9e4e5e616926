/*
 * Drives the driver's route overlay for an order. bindOrder picks a flow by whether the order is
 * shared, and each flow maps the order status onto one SDK driver route manager. That manager is
 * created lazily, receives order state codes, and is destroyed on statuses 6 to 8. The shared flow
 * routes between the driver start and end addresses with way points from the current node onward,
 * while the other flow routes between the passenger start and end points. From status 4 until trip
 * start, a singleton wait timer reports elapsed wait time and re-zooms the map. SDK callbacks
 * arrive through routeListener and are posted to uiHandler before they touch order or map state.
 */
package cn.belvivo.rideshare.marker;

import android.content.Context;
import android.os.Handler;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.sctx.CaocaoSCTXManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoDriverRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoWayPointInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.sctx.CCSCTX;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.map.WaitTimeTimer;
import cn.belvivo.rideshare.map.route.OrderRouteInfo;
import cn.belvivo.rideshare.route.base.DriverRouteListener;
import cn.belvivo.rideshare.order.detail.entity.NodeDTO;
import cn.belvivo.rideshare.utils.RideshareUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.amap.api.maps.model.BasePointOverlay;
import com.amap.sctx.DriverRouteManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 路线规划控制器
 */
public class DriverRouteController extends BaseRouteController {
    /**
     * 日志 tag
     */
    private final String logTag = DriverRouteController.class.getSimpleName();
    /**
     * 驾车路线规划类
     */
    private CaocaoDriverRouteManager driverRouteManager;
    /**
     * 接客前等待计时监听
     */
    private WaitTimeTimer.WaitTimeListener countListener;
    /**
     * 上一次途经点个数
     */
    private int lastWayPointCount = -1;

    /**
     * Only hands context and map fragment to the base class; no route manager exists until an
     * order is bound.
     */
    public DriverRouteController(Context context, CaocaoMapFragment mapFragment) {
        super(context, mapFragment);
    }

    /**
     * 启动接驾路线
     *
     * @param orderRouteInfo 订单路线信息
     */
    private void createDriverRoute(OrderRouteInfo orderRouteInfo) {
        // Repeat status updates land here once a manager exists, so only the way points are
        // refreshed; the order property, addresses and settings below are applied once per
        // manager.
        if (driverRouteManager != null) {
            updateWayPoints(orderRouteInfo);
            return;
        }
        CaocaoSCTXManager caocaoSCTXManager = CCSCTX.getInstance().createCaocaoSCTXManager();
        CaocaoDriverRouteManager routeManager = caocaoSCTXManager.createDriverRouteManager(context, mapFragment.getMap(), createRouteOptions(caocaoSCTXManager));
        // orderRouteInfo must carry non-null driver start and end addresses, because their
        // coordinates and titles are read directly.
        AddressInfo startAddressInfo = orderRouteInfo.getDriverStartAddress();
        AddressInfo endAddressInfo = orderRouteInfo.getDriverEndAddress();
        CaocaoLatLng startLatLng = new CaocaoLatLng(startAddressInfo.getLat(), startAddressInfo.getLng());
        CaocaoLatLng endLatLng = new CaocaoLatLng(endAddressInfo.getLat(), endAddressInfo.getLng());
        String startName = startAddressInfo.getTitle();
        String endName = endAddressInfo.getTitle();
        routeManager.setOrderProperty(buildDriverProperty(), startLatLng, endLatLng, startName, endName);
        // The initial driver position is set only when a current location is known; otherwise the
        // manager starts without one.
        if (AppSettings.getCurrentLocation() != null) {
            routeManager.setDriverPosition(new CaocaoLatLng(AppSettings.getCurrentLocation().getLat(), AppSettings.getCurrentLocation().getLng()));
        }
        routeManager.setNavigationLineMargin(DensityUtil.dpToPx(100), DensityUtil.dpToPx(100), DensityUtil.dpToPx(100), DensityUtil.dpToPx(150));
        routeManager.setDriverRouteCallback(routeListener);
        routeManager.setLoggerEnable(EnvHelper.isDebugMode());
        routeManager.setDriverPositionUploadEnable(true);//上报司机位置点
        routeManager.setDriverPositionUploadInterval(5 * 1000);//司机位置点上报时间间隔
        routeManager.showRouteWhileWaitingPassenger(true);//等待乘客时是否显示路线
        routeManager.setAutoZoomToSpanEnable(false);//不需要自动缩放
        routeManager.setDrawPassedTrace(true);

        // Navigation type 2 is chosen only in debug builds with the AUTO_DRIVE setting on; every
        // other combination gets type 1.
        if (EnvHelper.isDebugMode() && AppSettings.getBooleanValue("AUTO_DRIVE")) {
            routeManager.setNaviType(2);
        } else {
            routeManager.setNaviType(1);
        }
        driverRouteManager = routeManager;
        // Resetting to -1 guarantees that the following updateWayPoints call sends its list, since
        // any list size, even 0, differs from -1.
        lastWayPointCount = -1;
        updateWayPoints(orderRouteInfo);
    }

    /**
     * 初始化接驾信息
     *
     * @param orderRouteInfo 订单路线信息
     */
    private void prepareDriverRoute(OrderRouteInfo orderRouteInfo) {
        // Unlike createDriverRoute, an existing manager is left untouched and no way points or
        // driver position are set; the route runs between the passenger start and end points of
        // the bound order.
        if (driverRouteManager != null) {
            return;
        }

        CaocaoSCTXManager caocaoSCTXManager = CCSCTX.getInstance().createCaocaoSCTXManager();
        CaocaoDriverRouteManager routeManager = caocaoSCTXManager.createDriverRouteManager(context, mapFragment.getMap(), createRouteOptions(caocaoSCTXManager));

        //获取乘客起点和终点
        String startName = this.order.getPassengerStartAddress() == null ? "" : this.order.getPassengerStartAddress().getTitle();
        // Missing passenger addresses fall back to empty names; the coordinates are passed exactly
        // as the order returns them.
        String endName = this.order.getPassengerEndAddress() == null ? "" : this.order.getPassengerEndAddress().getTitle();
        routeManager.setOrderProperty(
                buildPassengerProperty(),
                this.order.getPassengerStartLatLng(),
                this.order.getPassengerEndLatLng(),
                startName,
                endName);
        routeManager.setNavigationLineMargin(DensityUtil.dpToPx(100), DensityUtil.dpToPx(100), DensityUtil.dpToPx(100), DensityUtil.dpToPx(150));
        routeManager.setDriverRouteCallback(routeListener);
        routeManager.setLoggerEnable(EnvHelper.isDebugMode());
        routeManager.setDriverPositionUploadEnable(true);//上报司机位置点
        routeManager.setDriverPositionUploadInterval(5 * 1000);//司机位置点上报时间间隔
        routeManager.showRouteWhileWaitingPassenger(true);//等待乘客时是否显示路线
        routeManager.setAutoZoomToSpanEnable(false);//不需要自动缩放
        routeManager.setDrawPassedTrace(true);
        if (EnvHelper.isDebugMode() && AppSettings.getBooleanValue("AUTO_DRIVE")) {
            routeManager.setNaviType(2);
        } else {
            routeManager.setNaviType(1);
        }
        driverRouteManager = routeManager;
    }

    /**
     * 简单判断订单类型
     */
    private boolean isDriverOrderMode(OrderRouteInfo orderRouteInfo) {
        return orderRouteInfo.isShared();
    }

    /**
     * 刷新路线
     */

    private void refreshDriverRoute() {
        if (driverRouteManager == null) {
            return;
        }
        // The last known location is fed in before recalculating so the new route starts from it;
        // with no location the recalculation runs without a new position.
        if (RideshareUtils.getLastLocation() != null) {
            driverRouteManager.setDriverPosition(new CaocaoLatLng(RideshareUtils.getLastLocation().getLat(), RideshareUtils.getLastLocation().getLng()));
        }
        driverRouteManager.reCalculateRoute();
    }

    /**
     * 移除车辆标记
     */
    private void removeCarMarker() {
        // A marker owned by the base class takes priority and is removed and cleared; only when
        // none exists is the car overlay drawn by the SDK manager removed.
        if (marker != null) {
            marker.remove();
            marker = null;
        } else {
            if (driverRouteManager == null) {
                return;
            }
            BasePointOverlay mCarMarker = ((DriverRouteManager) driverRouteManager.getReal()).getCarMarker();
            if (driverRouteManager != null && driverRouteManager.getReal() instanceof DriverRouteManager && mCarMarker != null) {
                mCarMarker.remove();
            }
        }
    }

    /**
     * 注册计时监听
     */
    private void registerCountListener() {
        // The listener is built once and reused, so each status 4 update restarts the shared timer
        // with the same callback.
        if (countListener == null) {
            countListener = new WaitTimeTimer.WaitTimeListener() {
                @Override
                public void count(String hour, String minute, long second) {
                    updateWaitInfo(hour, minute, true);
                    // Re-zooms on every tenth second, e.g. second 30 zooms and 31 does not, and
                    // skips the zoom while the user is touching the map.
                    if (second % 10 == 0) {
                        if (!userTouching) {
                            zoomToRoute(order.getStatus(), viewMode);
                        }
                    }
                }
            };
        }
        // The shared WaitTimeTimer singleton counts from order.getArrivePStartTime(); status 5,
        // statuses 6 to 8 and onDestroy stop it.
        WaitTimeTimer.getInstance().start(order.getArrivePStartTime(), countListener);
    }

    @Override
    void showMarkerInfo() {
        if (marker != null) {
            marker.setVisible(true);
            marker.showInfoWindow();
        } else {
            // The car marker is only reachable on the AMap DriverRouteManager behind the adapter,
            // so any other real implementation is skipped.
            if (driverRouteManager == null || !(driverRouteManager.getReal() instanceof DriverRouteManager)) {
                return;
            }
            BasePointOverlay mCarMarker = ((DriverRouteManager) driverRouteManager.getReal()).getCarMarker();
            if (mCarMarker != null) {
                mCarMarker.setVisible(true);
                mCarMarker.showInfoWindow();
            }
        }
    }

    /**
     * 处理司机单接单模式下驾车路线规划逻辑
     *
     * @param orderRouteInfo 订单路线信息
     */
    public void handleDriverRouteUpdate(OrderRouteInfo orderRouteInfo) {
        // super.bindOrder stores the order in the base class; calling this.bindOrder instead would
        // dispatch straight back into this method.
        super.bindOrder(orderRouteInfo);
        switch (orderRouteInfo.getStatus()) {
            case 3://司机已接单
                createDriverRoute(orderRouteInfo);
                // In this flow statuses 3, 4 and 5 all send order state 1, leaving the route shape
                // to the way points set by createDriverRoute.
                driverRouteManager.setOrderState(1);
                refitRouteDelayed();
                break;
            case 4://司机已到达上车点
                createDriverRoute(orderRouteInfo);
                driverRouteManager.setOrderState(1);
                refitRouteDelayed();
                // Arrival at the pickup point starts the wait timer; trip start below stops it.
                registerCountListener();
                break;
            case 5://行程已开始
                WaitTimeTimer.getInstance().stop();
                createDriverRoute(orderRouteInfo);
                // A failure in setDrawPassedTrace is printed and ignored so the state update and
                // refit still run.
                try {
                    driverRouteManager.setDrawPassedTrace(order.isReady());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                driverRouteManager.setOrderState(1);
                refitRouteDelayed();
                break;
            case 6:
            case 7:
            case 8:
                WaitTimeTimer.getInstance().stop();
                // Destroying and nulling the manager means a later status 3 to 5 update builds a
                // fresh one and resends its way points.
                if (driverRouteManager != null) {
                    driverRouteManager.destroy();
                    driverRouteManager = null;
                }
                // Runs after the manager is nulled, so only a base-class marker can be removed
                // here.
                removeCarMarker();
                fitOrderBounds(orderRouteInfo, viewMode);
                break;
            default:
                break;
        }
    }

    /**
     * 处理已预约非拼路线规划逻辑
     *
     * @param orderRouteInfo 订单路线信息
     */
    public void handlePreparedRouteUpdate(OrderRouteInfo orderRouteInfo) {
        // Same base-class storing as the shared flow, without re-entering the bindOrder dispatch.
        super.bindOrder(orderRouteInfo);
        int orderStatus = orderRouteInfo.getStatus();
        switch (orderStatus) {
            case 1:
            case 2:
                // Before a driver is assigned, no manager is created; the map is only zoomed for
                // the status.
                zoomToRoute(orderStatus, viewMode);
                break;
            case 3://司机已接单
                prepareDriverRoute(orderRouteInfo);
                if (driverRouteManager != null) {
                    driverRouteManager.setOrderState(1);
                }
                refitRoute();
                break;
            case 4://司机已到达上车点
                prepareDriverRoute(orderRouteInfo);
                if (driverRouteManager != null) {
                    // State 1 is sent before state 2 on every status 4 update, so a manager
                    // created just now receives both in order.
                    driverRouteManager.setOrderState(1);
                    driverRouteManager.setOrderState(2);
                }
                refitRoute();
                registerCountListener();
                break;
            case 5://行程已开始
                WaitTimeTimer.getInstance().stop();
                prepareDriverRoute(orderRouteInfo);
                try {
                    driverRouteManager.setDrawPassedTrace(order.isReady());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // prepareDriverRoute has just ensured a manager exists, so trip start sends state
                // 3 directly.
                driverRouteManager.setOrderState(3);
                refitRoute();
                break;
            case 6:
            case 7:
            case 8:
                WaitTimeTimer.getInstance().stop();
                // A manager is created if none exists so that final state 4 reaches the SDK before
                // it is destroyed and nulled.
                prepareDriverRoute(orderRouteInfo);
                if (driverRouteManager != null) {
                    driverRouteManager.setOrderState(4);
                    driverRouteManager.destroy();
                    driverRouteManager = null;
                }
                refitRoute();
                removeCarMarker();
                break;
            default:
                break;
        }
    }

    @Override
    public void setViewMode(int bottomMargin) {
        super.setViewMode(bottomMargin);
        if (driverRouteManager != null) {
            // Replaces the margins set at creation with 90 dp on the first two sides, 130 dp on
            // the third and the caller's bottomMargin as given on the fourth.
            int padding = DensityUtil.dpToPx(90);
            int bottomPadding = DensityUtil.dpToPx(130);
            driverRouteManager.setNavigationLineMargin(padding, padding, bottomPadding, bottomMargin);
        }
    }

    @Override
    public void bindOrder(OrderRouteInfo orderRouteInfo) {
        // Shared orders route from the driver addresses through way points; all other orders use
        // the passenger start and end points.
        if (isDriverOrderMode(orderRouteInfo)) {
            handleDriverRouteUpdate(orderRouteInfo);
        } else {
            handlePreparedRouteUpdate(orderRouteInfo);
        }
    }

    /**
     * Builds way points from the node matching orderRouteInfo.getNode() to the end of the node
     * list and sends them only when their count has changed.
     */
    private void updateWayPoints(OrderRouteInfo orderRouteInfo) {
        if (driverRouteManager == null) {
            return;
        }
        // An empty node list returns before lastWayPointCount is touched, so the previously sent
        // way points stay in the SDK.
        if (CollectionUtils.isEmpty(orderRouteInfo.getNodes())) {
            return;
        }
        List<CaocaoWayPointInfo> mWayPointInfoList = new ArrayList<>();
        boolean isFromCurrent = false;
        for (NodeDTO node : orderRouteInfo.getNodes()) {
            // The |= latches: once the current node is seen, it and every later node are kept.
            // With nodes A, B, C and current B, the list is B, C; with no match it is empty.
            isFromCurrent |= RideshareUtils.isSameNode(node, orderRouteInfo.getNode());
            if (isFromCurrent) {
                // A nodeType of 1 becomes way point type 0, and every other nodeType becomes type
                // 1.
                boolean isEnd = node.nodeType != 1;
                CaocaoWayPointInfo wayPointInfo = new CaocaoWayPointInfo();
                wayPointInfo.setType(isEnd ? 1 : 0);
                wayPointInfo.setPosition(new CaocaoLatLng(node.locationInfo.lt, node.locationInfo.lg));
                wayPointInfo.setUserId(node.subOrderId + "");
                mWayPointInfoList.add(wayPointInfo);
            }
        }
        int size = mWayPointInfoList.size();
        // Only the count is compared, so a changed list of equal length is not resent; e.g. 3 then
        // 2 sends, 2 then 2 skips.
        if (lastWayPointCount == size) {
            return;
        }
        lastWayPointCount = size;
        driverRouteManager.setWayPoints(mWayPointInfoList);
        // State 1 is reapplied each time a new way point list is sent.
        driverRouteManager.setOrderState(1);
    }

    /**
     * Both callbacks post their work to uiHandler, so order, marker and route state are only
     * touched on that handler's thread.
     */
    DriverRouteListener routeListener = new DriverRouteListener() {

        @Override
        public void onError(final int errorCode, final String error) {
            Logger2.log(logTag, "onError-onError=" + errorCode + ";error=" + error + ",Thread=" + Thread.currentThread().getId() + ", mHandler" + uiHandler.getLooper().getThread().getId());
            if (uiHandler != null) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Codes 1000, 2001, 2002, 2003 and 1902 switch to route mode 2 when an
                            // order is bound. Code 1001 does so only when the base class holds no
                            // marker; otherwise it sets traffic state 2, like every other code.
                            switch (errorCode) {
                                case 1000:
                                case 2001:
                                case 2002:
                                case 2003:
                                case 1902:
                                    if (order != null) {
                                        setRouteMode(2);
                                    }
                                    break;
                                case 1001:
                                    if (marker == null && order != null) {
                                        setRouteMode(2);
                                    } else {
                                        setTrafficState(2);
                                    }
                                    break;
                                default:
                                    setTrafficState(2);
                                    break;
                            }
                            //刷新路线
                            if (errorCode == 1001) {
                                // Only code 1001 also recalculates the route from the last known
                                // location.
                                refreshDriverRoute();
                            }
                        } catch (Throwable t) {
                            // Any throwable is reported to Bugly as a caught exception rather than
                            // propagating out of the posted runnable.
                            t.printStackTrace();
                            CrashReport.postCatchedException(t);
                        }
                    }
                });
            }
        }

        @Override
        public void onRouteStatusChange(float color, long progress, final float distance, final long expectTime) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (order == null) {
                        return;
                    }
                    order.setDistance(distance);
                    if (order.getStatus() == 3
                            || order.getStatus() == 5
                            || order.getStatus() == 6) {
                        updateServiceInfo(distance, expectTime);
                    }
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared timer so it no longer calls this controller's listener after destroy.
        WaitTimeTimer.getInstance().stop();
        if (driverRouteManager != null) {
            //去掉sdk定时器
            if (driverRouteManager.getReal() instanceof DriverRouteManager) {
                // Reads the Handler held in field V of the SDK class by reflection and clears all
                // its callbacks and messages. Any lookup or cast failure is printed and skipped,
                // and destroy still runs.
                try {
                    Class mapClass = Class.forName(DriverRouteManager.class.getName());
                    Field declaredField = mapClass.getDeclaredField("V");
                    declaredField.setAccessible(true);
                    Handler v = (Handler) declaredField.get(driverRouteManager.getReal());
                    v.removeCallbacksAndMessages(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            driverRouteManager.destroy();
        }

        // Drops route callbacks that were posted but have not yet run.
        uiHandler.removeCallbacksAndMessages(null);
    }
}
