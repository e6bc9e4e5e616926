/*
 * Static helpers that build an SctxManager from an AutoOrder and then drive it as status changes
 * arrive by push command or by HTTP order data. createSctxManager wires an SctxConfig with a
 * status-based overlay listener, a location-backed order callback and a new AdDefaultInfoWindow.
 * It then puts the manager into the phase that matches the order status. The two handlers map
 * later commands or statuses to startPickUp, startWaiting, startDriving or markComplete, mostly
 * followed by refreshRoute and update. The static endAddress is written on each manager creation
 * and read by every callback built here.
 */
package cn.belvivo.autodrive.module.order.sctx;

import android.content.Context;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.sctx.BehaviorBuilder;
import belvivo.sdk.sctx.OrderInfo2;
import belvivo.sdk.sctx.RoutePoint;
import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.behavior.OverlayFactory;
import belvivo.sdk.sctx.listener.BehaviorEventListener;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.push.OrderStatusEvent;
import cn.belvivo.autodrive.module.order.entity.AutoOrder;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.LocationInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 自动驾驶 sctx 适配类（已废弃）
 */
@Deprecated
public class AdSctxCompat {
    /**
     * Shared across all managers: every callback's getEndAddress returns whatever the latest
     * createSctxManager call stored.
     */
    public static RoutePoint endAddress;

    private AdSctxCompat() {
    }

    /**
     * Only driver location and end address carry data. The fee of 0 shows as "0.00" in
     * AdDefaultInfoWindow, and the null tips hide its tip view.
     */
    private static belvivo.sdk.sctx.driver.OrderInfo2 createsctxUpdateCallback() {
        return new belvivo.sdk.sctx.driver.OrderInfo2() {
            @Override
            public List<CaocaoLatLng> getTripTrack() {
                return null;
            }

            @Override
            public CaocaoLatLng getDriverLocation() {
                // With no known location the callback returns null instead of building a point.
                LocationInfo locationInfo = AppSettings.getCurrentLocation();
                if (locationInfo == null) {
                    return null;
                }
                CaocaoLatLng latLng = new CaocaoLatLng();
                latLng.setLat(locationInfo.getLat());
                latLng.setLng(locationInfo.getLng());
                return latLng;
            }

            @Override
            public RoutePoint getEndAddress() {
                return endAddress;
            }

            @Override
            public long getDrivingFee() {
                return 0;
            }

            @Override
            public List<RoutePoint> getWayLocation() {
                return null;
            }

            @Override
            public String getWaitFreeTips() {
                return null;
            }
        };
    }

    /**
     * Status is captured once, so the overlay choice does not follow later status updates.
     * Statuses 1 and 2 get the drive route overlay; any other status gets the compact one.
     */
    private static BehaviorEventListener createBehaviorInterceptor(final int orderStatus) {
        return new BehaviorEventListener() {
            @Override
            public BehaviorBuilder onBehaviorEvent(BehaviorBuilder behaviorBuilder) {
                if (orderStatus == 1 || orderStatus == 2) {
                    return behaviorBuilder.add(OverlayFactory.createDriveRouteOverlay());
                } else {
                    return behaviorBuilder.add(OverlayFactory.createCompactOverlay());
                }
            }
        };
    }

    public static SctxManager createSctxManager(final Context context, final CaocaoMapFragment mapFragment, AutoOrder order) {
        if (order == null) {
            return null;
        }
        final SctxConfig config = new SctxConfig();
        config.setDisplayer(createBehaviorInterceptor(order.getOrderStatus()));
        config.setEventListener(createsctxUpdateCallback());
        config.setNavigator(new AdDefaultInfoWindow());
        config.setEnabled(true);
        config.setCarIcon(R.drawable.ad_a_common_icon_car);

        OrderInfo2 orderInfo2 = new OrderInfo2();
        orderInfo2.setCancelled(false);
        orderInfo2.setEndAddress(null);
        // The order number, not a place name, is passed as the start address.
        orderInfo2.setStartAddress(String.valueOf(order.getOrderNo()));
        orderInfo2.setStartPoint(new RoutePoint(order.getOrderStartLt(), order.getOrderStartLg(), order.getStartLoc()));
        // Also kept in the static field so the order callback can return it.
        endAddress = new RoutePoint(order.getOrderEndLt(), order.getOrderEndLg(), order.getEndLoc());
        orderInfo2.setEndPoint(endAddress);
        final SctxManager sctxManager = new SctxManager.SctxManagerBuilder()
                .setContext(context)
                .setMapFragment(mapFragment)
                .setProvider(config)
                .setLogEnabled(EnvHelper.isDebugMode())
                .setAddressDisplay(orderInfo2)
                .build();
        sctxManager.setDrawPassedTrace2(true);
        // Status 9 has no break: after startWaiting and starting the window's timer, it also runs
        // startDriving as case 3 does. Unlisted statuses hide the manager.
        switch (order.getOrderStatus()) {
            case 2:
                sctxManager.setVisible(true);
                sctxManager.startPickUp();
                break;
            case 9:
                sctxManager.setVisible(true);
                sctxManager.startWaiting(order.getArrivedSeconds() * 1000L);
                // The cast only applies when the manager exposes the AdDefaultInfoWindow set
                // above; any other route trace gets no timer.
                if (sctxManager.getRouteTrace() instanceof AdDefaultInfoWindow) {
                    AdDefaultInfoWindow adDefaultInfoWindow = (AdDefaultInfoWindow) sctxManager.getRouteTrace();
                    adDefaultInfoWindow.startWaitTime();
                }
                // 继续进入计费行程
            case 3:
                sctxManager.setVisible(true);
                sctxManager.startDriving(order.getStartBillTime());
                break;
            case 5:
                sctxManager.setVisible(true);
                sctxManager.markComplete();
                break;
            default:
                sctxManager.setVisible(false);
                break;
        }
        // Status 9 skips refreshRoute, and only update runs.
        if (order.getOrderStatus() != 9) {
            sctxManager.refreshRoute();
        }
        sctxManager.update();
        return sctxManager;
    }

    public static void handSctxTcpEvent(SctxManager sctxManager, OrderStatusEvent event) {
        if (sctxManager == null) {
            return;
        }
        // Commands with empty content are dropped, even those that never read the content.
        // Commands not listed below match no case and do nothing.
        if (TextUtils.isEmpty(event.getContent())) {
            return;
        }
        switch (event.getCmd()) {
            case -1127:
                sctxManager.startPickUp();
                sctxManager.update();
                break;
            case -1116:
                sctxManager.markComplete();
                sctxManager.update();
                break;
            case -1112:
                sctxManager.setVisible(true);
                try {
                    JSONObject object = JSON.parseObject(event.getContent());
                    // A missing key gives 0 from getLongValue. A parse error is printed and skips
                    // both startDriving and update.
                    long startTime = object.getLongValue("startBillTime");
                    sctxManager.startDriving(startTime);
                    sctxManager.update();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public static void handSctxHttpEvent(SctxManager sctxManager, AutoOrder orderInfo) {
        if (sctxManager == null) {
            return;
        }
        if (orderInfo == null) {
            return;
        }
        int status = orderInfo.getOrderStatus();
        // Status 3 falls into case 2's break, and status 2 itself changes no phase. Any unlisted
        // status stops the info window's wait timer.
        switch (status) {
            case 5:
                sctxManager.markComplete();
                break;
            case 12: {
                Logger2.log("AdSctx", "DRIVER_ARRIVED");
                sctxManager.startWaiting(orderInfo.getArrivedSeconds() * 1000L);
                if (sctxManager.getRouteTrace() instanceof AdDefaultInfoWindow) {
                    AdDefaultInfoWindow adDefaultInfoWindow = (AdDefaultInfoWindow) sctxManager.getRouteTrace();
                    adDefaultInfoWindow.startWaitTime();
                }
            }
            break;
            case 9: {
                Logger2.log("AdSctx", "PRE_GETON");
                sctxManager.startPickUp();
                // Without a current location this returns before update, so the pick-up phase is
                // not pushed to the view.
                LocationInfo info = AppSettings.getCurrentLocation();
                if (info == null) {
                    return;
                }
                CaocaoLatLng latLng = new CaocaoLatLng();
                latLng.setLat(info.getLat());
                latLng.setLng(info.getLng());
                sctxManager.updateRouteLocation(latLng);
                break;
            }
            case 3:
                sctxManager.startDriving(orderInfo.getStartBillTime());
            case 2:
                break;
            default:
                try {
                    if (sctxManager.getRouteTrace() instanceof AdDefaultInfoWindow) {
                        AdDefaultInfoWindow adDefaultInfoWindow = (AdDefaultInfoWindow) sctxManager.getRouteTrace();
                        adDefaultInfoWindow.stopWaitTime();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
        }
        // As in createSctxManager, only status 9 avoids refreshRoute.
        if (status != 9) {
            sctxManager.refreshRoute();
        }
        sctxManager.update();
    }

    /**
     * Showing moves the route origin to the driver's current position, and returns without update
     * when there is no location. Hiding calls refreshRoute instead.
     */
    public static void openOrCloseWalkRouteLine(SctxManager sctxManager, boolean show) {
        if (sctxManager == null) {
            return;
        }
        if (show) {
            LocationInfo locationInfo = AppSettings.getCurrentLocation();
            if (locationInfo == null) {
                return;
            }
            CaocaoLatLng driverLatLng = new CaocaoLatLng();
            driverLatLng.setLat(locationInfo.getLat());
            driverLatLng.setLng(locationInfo.getLng());
            sctxManager.updateRouteLocation(driverLatLng);
        } else {
            sctxManager.refreshRoute();
        }
        sctxManager.update();
    }

    /**
     * Returns the raw mileage last passed to the info window. Returns 0 when there is no manager
     * or its route trace is another type.
     */
    public static float getDistanceText(SctxManager sctxManager) {
        if (sctxManager == null) {
            return 0;
        }
        if (sctxManager.getRouteTrace() instanceof AdDefaultInfoWindow) {
            AdDefaultInfoWindow adDefaultInfoWindow = (AdDefaultInfoWindow) sctxManager.getRouteTrace();
            return adDefaultInfoWindow.getDistanceText();
        }
        return 0;
    }

    /**
     * Same lookup for the raw time value last passed to the info window.
     */
    public static long getTimeText(SctxManager sctxManager) {
        if (sctxManager == null) {
            return 0;
        }
        if (sctxManager.getRouteTrace() instanceof AdDefaultInfoWindow) {
            AdDefaultInfoWindow adDefaultInfoWindow = (AdDefaultInfoWindow) sctxManager.getRouteTrace();
            return adDefaultInfoWindow.getTimeText();
        }
        return 0;
    }

    /**
     * Only the bottom margin comes from the caller; the other three are set to zero on each call.
     */
    public static void resetNavigationLineMargin(SctxManager sctxManager, int bottomMargin) {
        if (sctxManager == null) {
            return;
        }
        sctxManager.setNavigationLineMargins(0, 0, 0, bottomMargin);
    }
}
