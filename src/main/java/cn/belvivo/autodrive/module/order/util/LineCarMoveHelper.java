/*
 * Draws and animates an order's vehicle on the map: a car marker with an info window, start and
 * end markers, the route still ahead as a textured polyline and, in some statuses, the part
 * already driven in gray. updateLine and reFillElement load the route, densified by
 * insertMultiPoints, and then run onStatusChanged, which decides from the order's status what to
 * draw. updateDriverCar takes each new vehicle position and works out the run of route points
 * between the old and new place. It then either moves the marker directly, when that run is longer
 * than MAX_ANIM_DISTANCE, or slides it with a MovingPointOverlay. While sliding, refreshRunnable
 * reruns every PATH_REFRESH_TIME milliseconds on the main looper to cut the polylines at the
 * nearest route index, and orderStatus, routePoints, carLocation and the marker and line fields
 * are shared by all these paths.
 */
package cn.belvivo.autodrive.module.order.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.sctx.RoutePoint;
import belvivo.sdk.sctx.utils.DisplayUtils;
import belvivo.sdk.sctx.utils.MapOverlayUtils;
import belvivo.sdk.sctx.utils.MarkerIconLoader;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.mapsupport.LinePointParser;
import cn.belvivo.autodrive.module.order.entity.AutoOrder;
import cn.belvivo.autodrive.module.order.entity.OrderVehicleLocation;
import cn.belvivo.autodrive.module.order.entity.line.MidPoint;
import cn.belvivo.autodrive.module.order.entity.line.OrderRoute;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理小车动画，路线
 */
public class LineCarMoveHelper {

    public static final String TAG = "LineCarMove";

    private Context context;
    private CaocaoMapFragment caocaoMapFragment;

    // 当前小车位置，更新用
    private CaocaoLatLng carLocation;

    /**
     * 当前路线坐标点集合
     */
    private ArrayList<CaocaoLatLng> routePoints;

    /**
     * Spacing used by insertMultiPoints when densifying the route; the default 10 is replaced by
     * the positive min_step from the auto_route_config setting whenever densifying is switched on.
     */
    private double mAverageStep = 10;

    /**
     * Loads the remote car icon named by carUrl into the marker when drawCarMarker creates it.
     */
    private final MarkerIconLoader markerIconLoader;

    private CaocaoMarker carMarker;
    private String carUrl;
    /**
     * Time of the last direct repositioning, written when a move is too long to animate.
     */
    private long lastUpdateTime;

    /**
     * Delay in milliseconds between polyline refreshes while the car animates.
     */
    private final static int PATH_REFRESH_TIME = 120;
    /**
     * Slides the car marker along animPoints; created in drawCarMarker around the map's and
     * marker's underlying AMap objects, and null until then.
     */
    private MovingPointOverlay movingPointOverlay;

    // 小车动画效果开关
    private boolean isCarAnim = false;
    /**
     * Route points between the car's previous and new nearest indexes, rebuilt on each position
     * update and used both as the animation path and for the distance check.
     */
    private List<CaocaoLatLng> animPoints;
    // 超过该距离直接刷新小车位置，取消动画效果
    private static final int MAX_ANIM_DISTANCE = 400;

    // 路径（推荐路线）
    private CaocaoPolyline planPolyline;
    // 已经走过的路线，灰色
    private CaocaoPolyline planPolylineDrived;

    // 地图上起终点marker
    private CaocaoMarker markerStart;
    private CaocaoMarker markerEnd;

    /**
     * Trip markers from the last drawStartEnd call; they are removed before new ones are added.
     */
    private List<CaocaoMarker> addressMarker;

    /**
     * Info window bound to carMarker; dropped with the marker in clearCarMarker so that
     * drawCarMarker builds a new one for the next marker.
     */
    private AdInfoWindowV2 infoWindowV2;

    /**
     * Current order business status; -1 means none seen yet, which lets a non-forced
     * onStatusChanged accept the first status without an equality check.
     */
    private int orderStatus = -1;

    /**
     * When true, each nearest-index lookup is replaced by 0, so the remaining line spans the whole
     * route and nothing is cut off as driven.
     */
    private boolean isPonyCar;

    /**
     * Set once reFillElement has run and read back through isReFill.
     */
    private boolean isReFill = false;

    /**
     * Order passed to updateDriverCar; updateInfoWindow reads this one, not lastOrder, for the
     * driving fee.
     */
    private AutoOrder order;

    /**
     * Installed on the map once, after a car marker exists.
     */
    private CaocaoInfoWindowAdapter caocaoInfoWindowAdapter;

    /**
     * Latest order given to onStatusChanged or reFillElement; drawStartEnd reads its start and end
     * locations.
     */
    private AutoOrder lastOrder;
    /**
     * Route data whose reRouting flag chooses, in status 4, between time-and-mileage and wait time
     * and whether a pony car's route is drawn.
     */
    private OrderRoute orderRoute;
    /**
     * Latest vehicle report; its remaining time, distance and fee feed the info window, flagged by
     * whether its own status matches orderStatus.
     */
    private OrderVehicleLocation lastOrderVehicleLocation;
    private List<CaocaoLatLng> routePointsForDraw = new ArrayList<>();

    // 避免在小段画线的时候，频繁做相同的计算

    private int lastNearestPosition = -1;

    /**
     * Only stores its arguments and creates the icon loader; nothing is drawn until a route,
     * status or position arrives.
     */
    public LineCarMoveHelper(Context context, CaocaoMapFragment caocaoMapFragment, boolean isPonyCar) {
        this.context = context;
        this.caocaoMapFragment = caocaoMapFragment;
        this.isPonyCar = isPonyCar;
        markerIconLoader = new MarkerIconLoader();
    }

    /**
     * Returns false for statuses 2, 3, 4, 11 and 12 and true for any other, logging which case
     * applied.
     */
    private boolean shouldDrawRoute() {
        boolean isPickUpStatus = orderStatus == 2
                || orderStatus == 3
                || orderStatus == 4
                || orderStatus == 11
                || orderStatus == 12;
        if (isPickUpStatus) {
            Logger3.i(TAG, "不会触发画线");
            return false;
        }
        Logger3.i(TAG, "可以触发画线");
        return true;
    }

    /**
     * 只有指定状态下才绘制小车
     */
    private boolean canDrawCar() {
        // Statuses 2, 3, 4, 5 and 10 are the ones in which the car may appear; the same set picks
        // the green line texture and decides whether updateDriverCar animates.
        return orderStatus == 2
                || orderStatus == 3
                || orderStatus == 4
                || orderStatus == 5
                || orderStatus == 10;
    }

    /**
     * 移除小车marker和信息窗
     */
    private void clearCarMarker() {
        // Hiding and dropping the info window lets drawCarMarker build a new one for the next
        // marker; pending refreshes are cancelled because they read carMarker's position.
        if (infoWindowV2 != null) {
            infoWindowV2.hideInfoWindow();
            infoWindowV2 = null;
        }
        if (refreshHandler != null && refreshRunnable != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }
    }

    /**
     * 清空图层
     */
    private void clearMap() {
        // Removes every overlay drawn here; the address markers are removed but their list is
        // kept, and drawStartEnd empties it on its next call.
        if (planPolyline != null) {
            planPolyline.remove();
            planPolyline = null;
        }
        if (planPolylineDrived != null) {
            planPolylineDrived.remove();
            planPolylineDrived = null;
        }
        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }
        if (markerStart != null) {
            markerStart.remove();
            markerStart = null;
        }
        if (markerEnd != null) {
            markerEnd.remove();
            markerEnd = null;
        }
        if (addressMarker != null) {
            for (CaocaoMarker marker : addressMarker) {
                marker.remove();
            }
        }
    }

    /**
     * 清空画线图层
     */
    private void clearDriverRoute() {
        // Removes only the remaining-route line; the gray driven line and the car stay.
        if (planPolyline != null) {
            planPolyline.remove();
        }
    }

    /**
     * 绘制小车
     */
    public void drawCarMarker() {
        // Creation needs a known position, no existing marker and a status allowed by canDrawCar;
        // otherwise the call does nothing.
        if (carLocation == null) {
            Logger3.i(TAG, "drawCarMarker carLocation is null");
            return;
        }

        if (carMarker != null) {
            Logger3.i(TAG, "drawCarMarker carMarker not null");
            return;
        }
        if (!canDrawCar()) {
            return;
        }
        Logger3.i(TAG, "重新创建car marker");

        // Anchored at its centre so the icon turns about the vehicle's point, and made not
        // clickable.
        carMarker = caocaoMapFragment.getMap().addMarker(
                CCMap.getInstance().createMarkerOption().position(carLocation)
                        .title("")
                        .anchor(0.5f, 0.5f));
        carMarker.setClickable(false);

        // 设置小车的朝向
        if (routePoints != null && routePoints.size() > 1) {
            // The first two route points give the starting heading, and the marker is turned by
            // 360 minus that bearing, e.g. a bearing of 90 gives a rotation of 270; with fewer
            // than two points the marker keeps its default angle.
            float angle = MapOverlayUtils.calculateBearing(routePoints.get(0),
                    routePoints.get(1),
                    caocaoMapFragment.getMap());
            carMarker.setRotateAngle(360 - angle);
        }

        // A configured icon URL is loaded asynchronously by the loader; without one the SDK's
        // built-in car image is set at once.
        if (!TextUtils.isEmpty(carUrl)) {
            markerIconLoader.scheduleMarkerIcon(context, carUrl, carMarker);
        } else {
            carMarker.setIcon(CCMap.getInstance().createBitmapDescriptorFactoryOption()
                    .fromResource(belvivo.sdk.sctx.R.mipmap.sdk_sctx_img_car));
        }

        // A z-index of 60001 draws the car above overlays with lower values.
        carMarker.setZIndex(60001);

        if (infoWindowV2 == null) {
            infoWindowV2 = new AdInfoWindowV2(carMarker, context, this);
        }
        // Redraws the rest of the scene for the last order; the nested drawCarMarker call inside
        // returns at once because carMarker is now set.
        onStatusChanged(lastOrder, true);

        /**
         * 开始绘制小车移动的效果
         */
        try {
            // The casts assume the adapter wraps AMap objects; any failure is printed and leaves
            // the previous overlay, or null, in place, and processAnimateLats returns early while
            // it is null.
            movingPointOverlay = new MovingPointOverlay((AMap) caocaoMapFragment.getMap().getReal(), (Marker) carMarker.getReal());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 设置marker 的车辆图标
     *
     * @param url 车辆图标地址
     */
    public void initCarStyle(String url) {
        // Only stores the URL; drawCarMarker reads it when it next creates a marker, so an
        // existing marker keeps its current icon.
        this.carUrl = url;
    }

    /**
     * Stops refreshes, removes all overlays and destroys the info window.
     */
    public void onDestroy() {
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
        clearMap();
        if(infoWindowV2 != null){
            infoWindowV2.destroy();
        }
    }

    /**
     * 订单状态改变时修改车的状态
     */
    public void onStatusChanged(AutoOrder order, boolean forceChange) {
        // A null order is ignored; otherwise it becomes lastOrder, which later redraws and
        // drawStartEnd use.
        if (order == null) {
            return;
        }
        lastOrder = order;

        int status = order.getOrderBizStatus();

        // Without forceChange, a repeat of the current status returns here, while the first status
        // ever seen or a new one falls through to the redraw; forced calls redraw even when the
        // status is unchanged.
        if (!forceChange) {
            if (orderStatus == -1) {
                orderStatus = status;
            } else {
                if (orderStatus == status) {
                    return;
                }
                orderStatus = status;
            }
        }

        orderStatus = status;

        CaocaoLatLng start = new CaocaoLatLng(order.getStartLocation().getLt(),
                order.getStartLocation().getLg());
        CaocaoLatLng end = new CaocaoLatLng(order.getEndLocation().getLt(),
                order.getEndLocation().getLg());

        Logger3.i(TAG, "onStatusChanged orderStatus:" + orderStatus);

        // The info window exists only after drawCarMarker has created a marker.
        if (infoWindowV2 != null) {
            infoWindowV2.updateOrderState(orderStatus);
        } else {
            Logger3.i(TAG, "onStatusChanged infoWindowV2 is null");
        }
        // Statuses 2 and 3 show car, start marker and route from the car onward; 4 shows car and
        // start but draws a route only for a pony car with reRouting 1; 5 and 10 show car, end
        // marker and the route split into remaining and driven parts; 11 and 12 keep both markers
        // and remove car and route.
        switch (orderStatus) {
            case 2:
            case 3:
                drawCarMarker();
                drawStartEnd(true, false);
                updateInfoWindow();
                // More than two points are needed here; with the car nearest index 3 of a 10-point
                // route, the line is cut from index 3 to index 9.
                if (routePoints != null && routePoints.size() > 2) {
                    int position = LinePointHelper.getCarLatlng(routePoints, carLocation);
                    position = isPonyCar ? 0 : position;
                    List<CaocaoLatLng> subpoints = LinePointHelper.subList(routePoints,
                            position,
                            routePoints.size() - 1);
                    drawPolyLine(subpoints);
                }
                break;
            case 4:
                // Removes any earlier remaining-route line before a new one may be drawn.
                clearDriverRoute();
                drawCarMarker();
                updateInfoWindow();
                drawStartEnd(true, false);
                if (isPonyCar) {
                    if (!CollectionUtils.isEmpty(routePoints)) {
                        if (orderRoute != null && orderRoute.getReRouting() == 1) {
                            drawPolyLine(
                                    LinePointHelper.subList(routePoints, 0, routePoints.size() - 1));
                        }
                    }
                }
                break;
            case 5:
            case 10:
                drawCarMarker();
                updateInfoWindow();
                drawStartEnd(false, true);
                // Example: with the car nearest index 4 of 10 points, the remaining line is cut
                // from index 4 to 9 and the gray driven line from 0 to 4.
                int carPosition = LinePointHelper.getCarLatlng(routePoints, carLocation);
                carPosition = isPonyCar ? 0 : carPosition;
                Logger3.i(TAG, "司机position:" + carPosition);

                if (routePoints != null && routePoints.size() > 0) {
                    Logger3.i(TAG, "路线不为空，准备画线" + carPosition);
                    List<CaocaoLatLng> drawPoints = LinePointHelper.subList(routePoints,
                            carPosition,
                            routePoints.size() - 1);
                    List<CaocaoLatLng> derivePoint = LinePointHelper.subList(routePoints,
                            0,
                            carPosition);

                    drawPolyLine(drawPoints);
                    drawPolylineDrived(derivePoint);
                } else {
                    Logger3.i(TAG, "准备画线，路线为空" + carPosition);
                }
                break;
            // 不画小车，不画行程
            case 11:
            case 12:
                // Both trip markers stay, while the route line and the car are removed.
                drawStartEnd(true, true);
                clearDriverRoute();
                clearCarMarker();
                break;
            default:
                // Any other status draws the whole route as the gray driven line and removes the
                // remaining line and the car.
                drawStartEnd(true, true);
                // 展示路线已经走过的部分
                drawPolylineDrived(routePoints);
                clearDriverRoute();
                clearCarMarker();
                break;
        }
    }

    @SuppressLint("SystemCurrentTimeMillis")
    private void updateInfoWindow() {
        // Installs the adapter on the first call made after the marker exists.
        setCaocaoInfoWindowAdapter();

        // True only when the stored vehicle report belongs to the current status; it is passed
        // along with the figures.
        boolean flag = lastOrderVehicleLocation != null && lastOrderVehicleLocation.getOrderBizStatus() == orderStatus;

        switch (orderStatus) {
            case 2:
            case 3:
                // Before pick-up, the en-route remaining time and distance are shown.
                if (infoWindowV2 != null && lastOrderVehicleLocation != null) {
                    infoWindowV2.updateTimeAndMileage(flag,
                            lastOrderVehicleLocation.getEnRouteRemainingTime(),
                            lastOrderVehicleLocation.getEnRouteRemainingDistance(), orderStatus, false);
                }
                break;
            case 4:
                // In status 4 a rerouted trip with a vehicle report shows en-route time and
                // mileage with the last argument true; otherwise the wait time from the route and
                // order is shown.
                if (infoWindowV2 != null && lastOrder != null) {
                    if (orderRoute != null && orderRoute.getReRouting() == 1) {
                        if (lastOrderVehicleLocation != null) {
                            infoWindowV2.updateTimeAndMileage(flag,
                                    lastOrderVehicleLocation.getEnRouteRemainingTime(),
                                    lastOrderVehicleLocation.getEnRouteRemainingDistance(), orderStatus, true);
                            break;
                        }
                    }
                    infoWindowV2.updateWaitTime(orderRoute, lastOrder);
                }
                break;
            case 5:
            case 10:
                if (infoWindowV2 != null && lastOrderVehicleLocation != null) {
                    infoWindowV2.updateTimeAndMileage(flag,
                            lastOrderVehicleLocation.getOnTripRemainingTime(),
                            lastOrderVehicleLocation.getOnTripRemainingDistance(),
                            orderStatus, false);

                    // With trial operation on, -1 and an empty label are passed; otherwise the
                    // report's pay amount is passed only if its status matches, else -1, labelled
                    // fixed price for priceType 1 and real-time billing for any other type.
                    if (order != null) {
                        if (order.getOpenTrialOperation() == 1) {
                            infoWindowV2.updateDrivingFee(-1L, "");
                        } else {
                            infoWindowV2.updateDrivingFee(lastOrderVehicleLocation.getOrderBizStatus() ==
                                            orderStatus ? lastOrderVehicleLocation.getPayAmount() : -1L,
                                    order.getPriceType() == 1 ? "一口价" : "实时计费");
                        }
                    }
                }
                break;
            default:
                // Statuses without a car hide the window.
                if (infoWindowV2 != null) {
                    infoWindowV2.hideInfoWindow();
                }
                break;
        }
    }

    private void setCaocaoInfoWindowAdapter() {
        // Skipped while no car marker exists, leaving the adapter null so a later call tries
        // again.
        if (caocaoInfoWindowAdapter == null) {
            Logger3.i(TAG, "setCaocaoInfoWindowAdapter");
            if (carMarker == null) {
                Logger3.i(TAG, "setCaocaoInfoWindowAdapter carMarker = null");
                return;
            }


            caocaoInfoWindowAdapter = new CaocaoInfoWindowAdapter() {
                @Override
                public View getInfoWindow(CaocaoMarker caocaoMarker) {
                    // The marker argument is ignored: any marker on this map gets infoWindowV2's
                    // view, or none once it is dropped.
                    if (infoWindowV2 != null) {
                        return infoWindowV2.getInfoWindowView();
                    }
                    return null;
                }

                @Override
                public View getInfoContents(CaocaoMarker caocaoMarker) {
                    return null;
                }
            };
            caocaoMapFragment.getMap().setInfoWindowAdapter(caocaoInfoWindowAdapter);
        }
    }

    /**
     * 根据起点和终点绘制并显示marker
     *
     * @param start 是否绘制起点
     * @param end   是否绘制终点
     */
    private void drawStartEnd(boolean start, boolean end) {
        // Old trip markers are removed first so repeated calls don't stack them; an empty location
        // name becomes three spaces and a point not asked for is passed as null. Any error, such
        // as a null lastOrder, is printed and leaves the map without trip markers.
        try {
            if (addressMarker != null) {
                for (CaocaoMarker marker : addressMarker) {
                    marker.remove();
                }
                addressMarker.clear();
            } else {
                addressMarker = new ArrayList<>();
            }
            RoutePoint start1 = new RoutePoint(lastOrder.getStartLocation().getLt(), lastOrder.getStartLocation().getLg(),
                    TextUtils.isEmpty(lastOrder.getStartLocation().getName()) ? "   " : lastOrder.getStartLocation().getName());
            RoutePoint end1 = new RoutePoint(lastOrder.getEndLocation().getLt(), lastOrder.getEndLocation().getLg(),
                    TextUtils.isEmpty(lastOrder.getEndLocation().getName()) ? "   " : lastOrder.getEndLocation().getName());
            addressMarker = MapOverlayUtils.addTripMarkers(caocaoMapFragment.getMap(),
                    context, start ? start1 : null, null, end ? end1 : null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the remaining-route line; a null or empty list keeps the old one. Width is 45 dp in
     * pixels and the texture follows orderStatus.
     */
    private void drawPolyLine(List<CaocaoLatLng> points) {
        if (points == null || points.size() < 1) {
            return;
        }
        if (planPolyline != null) {
            planPolyline.remove();
        }
        int width = DisplayUtils.dpToPx(45);

        planPolyline = caocaoMapFragment.getMap().addPolyline(
                CCMap.getInstance().createPolylineOption()
                        .addAll(points).setCustomTexture(getBitmapDescriptor()).width(width));
    }

    /**
     * Same as drawPolyLine but with the gray texture in every status, for the part already driven.
     */
    private void drawPolylineDrived(List<CaocaoLatLng> points) {
        if (points == null || points.size() < 1) {
            return;
        }

        if (planPolylineDrived != null) {
            planPolylineDrived.remove();
        }

        int width = DisplayUtils.dpToPx(45);
        CaocaoBitmapDescriptor
                descriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption()
                .fromResource(R.drawable.sdk_sctx_map_line_gray);

        planPolylineDrived = caocaoMapFragment.getMap().addPolyline(
                CCMap.getInstance().createPolylineOption()
                        .addAll(points).setCustomTexture(descriptor).width(width));
    }

    /**
     * Green for statuses 2, 3, 4, 5 and 10, gray for any other.
     */
    private CaocaoBitmapDescriptor getBitmapDescriptor() {
        if (orderStatus == 2
                || orderStatus == 3
                || orderStatus == 4
                || orderStatus == 5
                || orderStatus == 10) {
            return CCMap.getInstance().createBitmapDescriptorFactoryOption()
                    .fromResource(R.drawable.sdk_sctx_map_line_green);
        }
        return CCMap.getInstance().createBitmapDescriptorFactoryOption()
                .fromResource(R.drawable.sdk_sctx_map_line_gray);
    }

    /**
     * 刷新划线信息
     */
    private void refreshPloyLine(boolean isDrawDrivedPloyLine) {
        // Cuts the lines at the route index nearest the marker's current, possibly mid-animation,
        // position. Work is skipped when that index equals the last one handled, so 120 ms
        // refreshes do little while the car stays near one point. Both polylines are dereferenced,
        // so they must exist when this runs.
        int position = LinePointHelper.getCarLatlng(routePoints, carMarker.getPosition());
        position = isPonyCar ? 0 : position;

        if (position == lastNearestPosition) {
            return;
        }
        lastNearestPosition = position;

        Logger3.i(TAG, "position=" + position);

        planPolyline.setPoints(LinePointHelper.subList(routePoints, position,
                routePoints.size() - 1));

        if (isDrawDrivedPloyLine) {
            planPolylineDrived.setPoints(LinePointHelper.subList(routePoints, 0,
                    position));
        }
    }

    /**
     * 逆向填充信息
     */
    public void reFillElement(AutoOrder order, OrderVehicleLocation orderVehicleLocation, OrderRoute route) {
        // Restores status, vehicle position and route, each only when given, and then redraws
        // everything from them.
        isReFill = true;
        if (order != null) {
            Logger3.i(TAG, "reFillElement order not null");
            this.lastOrder = order;
            orderStatus = order.getOrderBizStatus();
        }
        if (orderVehicleLocation != null) {
            Logger3.i(TAG, "reFillElement orderVehicleLocation not null");
            lastOrderVehicleLocation = orderVehicleLocation;
            carLocation = new CaocaoLatLng(orderVehicleLocation.getLt(), orderVehicleLocation.getLg());
        }
        // The route's encoded mid-point string is decoded to coordinates and densified like a live
        // route.
        if (route != null && !TextUtils.isEmpty(route.getMidPoint())) {
            Logger3.i(TAG, "reFillElement orderRoute not null");
            this.orderRoute = route;
            List<CaocaoLatLng> points = new ArrayList<>();
            List<MidPoint> midpoints = LinePointParser.toMidPoints(LinePointParser.decodeMidPointString(route.getMidPoint()));
            for (MidPoint midPoint : midpoints) {
                CaocaoLatLng latLng = new CaocaoLatLng(midPoint.getLt(), midPoint.getLg());
                points.add(latLng);
            }
            routePoints = insertMultiPoints(points);
        } else {
            // Before status 5 with no route given, routePoints becomes two nearly equal points at
            // the vehicle's position, or at the order's start when the report is missing or has a
            // zero coordinate; the 1e-15 offset gives the list the two points the heading code
            // needs. From status 5 on, the old route is kept.
            if (orderStatus < 5) {
                Logger3.i(TAG, "开始行程前，获取路线失败，兜底路线");
                if (routePoints == null) {
                    routePoints = new ArrayList<>();
                }
                routePoints.clear();
                if (lastOrderVehicleLocation != null && lastOrderVehicleLocation.getLg() != 0 & lastOrderVehicleLocation.getLt() != 0) {
                    routePoints.add(new CaocaoLatLng(lastOrderVehicleLocation.getLt(), lastOrderVehicleLocation.getLg()));
                    routePoints.add(new CaocaoLatLng(lastOrderVehicleLocation.getLt() + 0.000000000000001, lastOrderVehicleLocation.getLg() + 0.000000000000001));
                } else {
                    // The tracking event fires each time the vehicle report can't supply the
                    // point.
                    TrackUtil2.trackEvent("F5702133");
                    if (order != null) {
                        routePoints.add(new CaocaoLatLng(order.getOrderStartLt(), order.getOrderStartLg()));
                        routePoints.add(new CaocaoLatLng(order.getOrderStartLt() + 0.000000000000001, order.getOrderStartLg() + 0.000000000000001));
                    }
                }
            }
        }
        // The marker is rebuilt so it takes the restored position and status; onStatusChanged then
        // redraws with the given order and does nothing if that order is null.
        clearCarMarker();
        drawCarMarker();
        onStatusChanged(order, true); //刷新下状态
        if (orderVehicleLocation != null) {
            // Runs the usual position update so the lines are cut at the restored car position.
            updateDriverCar(order, orderVehicleLocation, new CaocaoLatLng(orderVehicleLocation.getLt(), orderVehicleLocation.getLg()));
        }
    }

    /**
     * Refreshes the polylines for the animated marker and reposts itself every PATH_REFRESH_TIME
     * ms while the overlay's next index is still inside animPoints and isCarAnim is true. The gray
     * driven line is updated only for statuses other than 2, 3 and 4. An error inside the try is
     * printed and ends the repost chain.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            //刷新轨迹显示
            int position = movingPointOverlay.getIndex() + 1;
            try {
                if (orderStatus != 3
                        && orderStatus != 2
                        && orderStatus != 4) {
                    refreshPloyLine(true);
                } else {
                    refreshPloyLine(false);
                }
                if (position < animPoints.size() && isCarAnim) {
                    refreshHandler.postDelayed(refreshRunnable, PATH_REFRESH_TIME);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    };

    /**
     * 开启车辆移动动画效果
     */
    private void startCarAnimation(int startPosition) {

        // At least two points are needed to move; otherwise the car is marked as not animating and
        // the call ends.
        if (animPoints == null || animPoints.size() <= 1) {
            Logger3.i(TAG, "animPoints.size() = 0");
            isCarAnim = false;
            return;
        }
        Logger3.i(TAG, "animPoints:" + JSON.toJSONString(animPoints));
        movingPointOverlay.setPoints(LinePointHelper.transformLatLng(animPoints));
        // The overlay runs over the new path in 2 seconds; stopping first drops any move still in
        // progress so the new path starts cleanly.
        movingPointOverlay.setTotalDuration(2);
        movingPointOverlay.stopMove();
        movingPointOverlay.startSmoothMove();

        isCarAnim = true;
        /**
         * 根据移动进度更新动画状态
         */
        movingPointOverlay.setMoveListener(new MovingPointOverlay.MoveListener() {
            @Override
            public void move(double v) {
                if (v == 0) {
                    isCarAnim = false;
                } else {
                    isCarAnim = true;
                }
            }
        });

        // Any queued refresh is removed before posting one at once, so only one repost chain runs.
        refreshHandler.removeCallbacks(refreshRunnable);
        refreshHandler.post(refreshRunnable);
    }

    /**
     * Posts refreshRunnable on the main looper, the thread that changes the map objects.
     */
    private final Handler refreshHandler = new Handler(Looper.getMainLooper());

    private final Handler updatePointHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns true when animPoints spans more than MAX_ANIM_DISTANCE in the length unit of
     * calculatePathLength, and in that case also stops the overlay and cancels refreshes; with
     * fewer than two points it returns false.
     */
    private boolean isDistanceOverstep() {
        if (animPoints != null && animPoints.size() > 1) {
            float distance = MapOverlayUtils.calculatePathLength(animPoints);
            if (distance > MAX_ANIM_DISTANCE) {
                // 距离过大，直接刷新小车
                if (movingPointOverlay != null) {
                    movingPointOverlay.stopMove();
                }
                refreshHandler.removeCallbacks(refreshRunnable);
                return true;
            }
        }
        return false;
    }

    /**
     * 处理需要做动画的点
     *
     * @param carLocation 新的小车位置
     */
    private void processAnimateLats(CaocaoLatLng carLocation) {
        // Needs the overlay; without it animPoints keeps its previous value.
        if (movingPointOverlay == null) {
            return;
        }
        // The start index comes from where the overlay marker is now, which may be mid-animation,
        // or from carLocation if the overlay reports no position.
        LatLng nowLocation = movingPointOverlay.getPosition();
        int newPosition = LinePointHelper.getCarLatlng(routePoints, carLocation);
        int nowPosition;
        if (nowLocation == null) {
            nowPosition = LinePointHelper.getCarLatlng(routePoints, this.carLocation);
        } else {
            nowPosition = LinePointHelper.getCarLatlng(routePoints, new CaocaoLatLng(nowLocation.latitude, nowLocation.longitude));
        }
        nowPosition = isPonyCar ? 0 : nowPosition;
        // For a pony car the start index is 0, and the new index is capped at the last route
        // index. Example: previous index 5 and new index 9 give a path from 5 to 9; if the car
        // went back, previous 9 and new 5 give start 5 and a path from 5 to 5.
        newPosition = newPosition > routePoints.size() - 1 ? routePoints.size() - 1 : newPosition;
        if (animPoints == null) {
            animPoints = new ArrayList<>();
        }
        // animPoints is emptied before rebuilding, so a failure inside the try leaves it empty.
        animPoints.clear();
        try {
            Logger3.i(TAG, "nowPosition:" + nowPosition + " newPosition:" + newPosition);
            Logger3.i(TAG, "routePoints.size():" + routePoints.size());
            int start = nowPosition > newPosition ? newPosition : nowPosition;
            animPoints = LinePointHelper.subList(routePoints, start, newPosition);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.carLocation = carLocation;
    }

    /**
     * 路线插值
     */
    public ArrayList<CaocaoLatLng> insertMultiPoints(List<CaocaoLatLng> points) {
        //路线点补充
        ArrayList<CaocaoLatLng> tempPoints = new ArrayList<>();
        // Null input gives an empty list, and fewer than two points are copied unchanged.
        if (points == null) {
            return tempPoints;
        }
        if (points.size() < 2) {
            tempPoints.addAll(points);
            return tempPoints;
        }
        // The auto_route_config setting turns densifying on through open and a positive min_step;
        // otherwise the points are copied as given.
        JSONObject autoRouteConfig = ConfigManager.getConfigJson("auto_route_config");
        boolean open = autoRouteConfig.getBooleanValue("open");
        double min_step = autoRouteConfig.getDoubleValue("min_step");

        if (!open || min_step <= 0) {
            tempPoints.addAll(points);
            return tempPoints;
        }

        mAverageStep = min_step;
        Logger3.log(TAG, "mAverageStep:" + mAverageStep);

        // Each segment gets its length divided by mAverageStep, rounded down, extra points spaced
        // evenly on a straight lat/lng line. Example: step 10 and a segment of 35 give 3 points at
        // 1/4, 2/4 and 3/4 of the way; a segment of 9 gives none.
        for (int i = 0; i < points.size() - 1; i++) {
            CaocaoLatLng start = points.get(i);
            CaocaoLatLng end = points.get(i + 1);
            // The start is added only for the first segment and the end of every segment is added,
            // so each original point ends up in the list once.
            if (i == 0) {
                tempPoints.add(start);
            }
            // RoundingMode.DOWN with scale 0 truncates the quotient toward zero, e.g. 35 / 10
            // gives 3.
            int times = BigDecimal.valueOf(MapOverlayUtils.calculateDistance(start, end)).divide(new BigDecimal(mAverageStep), 0, RoundingMode.DOWN).intValue();
            if (times > 0) {
                double gapLat = (end.lat - start.lat) / (times + 1);
                double gapLng = (end.lng - start.lng) / (times + 1);
                for (int gapIndex = 1; gapIndex <= times; gapIndex++) {
                    double tempLat = start.lat + gapLat * gapIndex;
                    double tempLng = start.lng + gapLng * gapIndex;
                    tempPoints.add(new CaocaoLatLng(tempLat, tempLng));
                }
            }
            tempPoints.add(end);
        }
        return tempPoints;
    }

    /**
     * 将点插入距离最近的线段之间
     */
    public int insertPointOnNearestSegment(List<CaocaoLatLng> routePoints, CaocaoLatLng newPoint) {
        // Changes the given list in place and returns the index of the new point; an empty list
        // just receives it at 0.
        if (routePoints.isEmpty()) {
            routePoints.add(newPoint);
            return 0;
        }

        float minDistance = Float.MAX_VALUE;
        int insertIndex = -1;

        // 遍历所有相邻点，找出最近的线段
        for (int i = 0; i < routePoints.size() - 1; i++) {
            CaocaoLatLng start = routePoints.get(i);
            CaocaoLatLng end = routePoints.get(i + 1);

            float distance = distanceToSegment(newPoint, start, end);
            if (distance < minDistance) {
                minDistance = distance;
                insertIndex = i + 1; // 插入到线段的后位置
            }
        }

        // 执行插入
        if (insertIndex != -1) {
            routePoints.add(insertIndex, newPoint);
            return insertIndex;
        } else {
            routePoints.add(newPoint); // fallback: 加到末尾
            return routePoints.size() - 1;
        }
    }

    /**
     * 计算点到线段的最短距离
     */
    private float distanceToSegment(CaocaoLatLng p, CaocaoLatLng a, CaocaoLatLng b) {
        // Works on raw degrees as a flat plane with longitude as x and latitude as y, so the
        // result is in degree units, which insertPointOnNearestSegment only compares.
        double px = p.getLng();
        double py = p.getLat();
        double ax = a.getLng();
        double ay = a.getLat();
        double bx = b.getLng();
        double by = b.getLat();

        double abx = bx - ax;
        double aby = by - ay;
        double apx = px - ax;
        double apy = py - ay;

        double ab2 = abx * abx + aby * aby;
        if (abx == 0 && aby == 0) {
            // a 和 b 是同一个点
            return (float) Math.sqrt(Math.pow(px - ax, 2) + Math.pow(py - ay, 2));
        }

        // t is where p's projection falls along a to b, clamped to 0..1 so the nearest point stays
        // on the segment. Example: a (0,0), b (2,0), p (1,1) gives t 0.5 and distance 1; p (3,1)
        // gives 1.5, clamped to 1, and distance about 1.414.
        double t = Math.max(0, Math.min(1, (apx * abx + apy * aby) / ab2));
        double projX = ax + t * abx;
        double projY = ay + t * aby;

        return (float) Math.sqrt(Math.pow(px - projX, 2) + Math.pow(py - projY, 2));
    }

    /**
     * Writes each point as lng,lat followed by a semicolon, e.g. lat 31.2 and lng 121.5 become
     * "121.5,31.2;"; an empty list gives an empty string.
     */
    private String points2String(List<CaocaoLatLng> points) {
        StringBuilder sb = new StringBuilder();
        for (CaocaoLatLng caocaoLatLng : points) {
            sb.append(caocaoLatLng.lng).append(",").append(caocaoLatLng.lat).append(";");
        }
        return sb.toString();
    }

    /**
     * 更新小车位置，指定状态下做平滑移动
     *
     * @param vehicleLocation 车辆位置信息
     */
    public void updateDriverCar(AutoOrder order, OrderVehicleLocation
            vehicleLocation, CaocaoLatLng carLocation) {

        // The order field is written before the null checks, so a null order also clears it.
        Logger3.i(TAG, "updateDriverCar:" + JSON.toJSONString(carLocation));

        this.order = order;
        if (order == null) {
            return;
        }
        if (vehicleLocation == null) {
            return;
        }

        // The new location is stored before processAnimateLats runs, so that method's fallback
        // start uses this new point too.
        this.carLocation = carLocation;

        lastOrderVehicleLocation = vehicleLocation;

        // If the car marker or either line is missing, the whole scene is redrawn; otherwise only
        // the info window is refreshed. onStatusChanged draws no driven line in statuses 2, 3 and
        // 4, so unless one remains from an earlier status, this branch redraws on every update
        // there.
        if (carMarker == null || planPolylineDrived == null || planPolyline == null) {
            onStatusChanged(order, true);
        } else {
            updateInfoWindow();
        }
        int status = order.getOrderBizStatus();
        // 仅在指定状态下处理路线平滑移动
        boolean bshowOfStatus = status == 2
                || status == 3
                || status == 4
                || status == 5
                || status == 10;
        if (!bshowOfStatus) {
            Logger3.i(TAG, "updateDriverCar: 当前订单不在行程中，不需要路线平滑移动和擦除");
            return;
        }

        // Failures while building animPoints are swallowed; the steps below work with whatever
        // animPoints then holds.
        try {
            processAnimateLats(carLocation);
        } catch (Throwable e) {
        }

        int startPosition = LinePointHelper.getCarLatlng(routePoints, this.carLocation);
        startPosition = isPonyCar ? 0 : startPosition;

        // 点位移动过大，直接刷新小车位置
        if (isDistanceOverstep()) {
            Logger3.i(TAG, "isDistanceOverstep true， 直接刷新小车位置");
            if (animPoints.size() > 2) {
                float angle = MapOverlayUtils.calculateBearing(
                        new CaocaoLatLng(animPoints.get(0).getLat(), animPoints.get(0).getLng()),
                        new CaocaoLatLng(animPoints.get(1).getLat(), animPoints.get(1).getLng()),
                        caocaoMapFragment.getMap());
                carMarker.setRotateAngle(360 - angle);
                carMarker.setPosition(this.carLocation);
            } else {
                carMarker.setPosition(this.carLocation);
            }

            lastUpdateTime = System.currentTimeMillis();
            isCarAnim = false;
            // Lines are cut here at once because no refresh chain runs; the gray driven line is
            // updated only outside statuses 2, 3 and 4.
            refreshPloyLine(orderStatus != 2 && orderStatus != 3 && orderStatus != 4);

        } else {
            // Otherwise the car slides along animPoints while refreshRunnable trims the lines as
            // it goes.
            startCarAnimation(startPosition);

        }
    }

    /**
     * 更新路线并刷新画线
     *
     * @param order  订单信息
     * @param route  服务器返回的路线信息
     * @param points 路线上的点
     */
    public void updateLine(AutoOrder order, OrderRoute route,
                           List<CaocaoLatLng> points) {

        // Stores the route and densifies its points, then removes the car and force-redraws, which
        // creates a new marker in car-drawing statuses and recomputes the lines.
        this.orderRoute = route;

        //路线点补充
        routePoints = insertMultiPoints(points);

        Logger3.i(TAG, "updateLine 直接刷新状态画线");
        // 收到订单状态后，刷新一次会画线
        clearCarMarker();
        onStatusChanged(order, true);
    }

    boolean isSetInfoWindow = false;

    public boolean isReFill() {
        return isReFill;
    }

    /**
     * Takes effect at the next nearest-index lookup; nothing is redrawn here.
     */
    public void setPonyCar(boolean isPonyCar) {
        this.isPonyCar = isPonyCar;
    }

    /**
     * 判断是否与当前小车位置相同
     *
     * @param newLocation 新位置
     * @return 为空或相同时返回 true
     */
    public boolean isSamleCarLocation(CaocaoLatLng newLocation) {
        // A null location counts as the same, and with no current location any new one differs;
        // coordinates are compared exactly, so a change in the last digit counts as a move.
        if (newLocation == null) {
            return true;
        }
        if (carLocation == null) {
            return false;
        }
        if (newLocation.getLat() != carLocation.getLat() || newLocation.getLng() != carLocation.getLng()) {
            return false;
        }
        return true;
    }
}
