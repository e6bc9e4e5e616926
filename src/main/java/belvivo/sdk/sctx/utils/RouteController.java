/*
 * Draws a driving route on the map with a car marker that animates along it, and reports the time
 * and distance left. Callers push locations, destinations and waypoints in. Each change posts a
 * drive-route search, and onDriveRouteSearched turns the result into per-point RoutePoint entries.
 * Those entries are merged with the not-yet-travelled part of the old path. The car then either
 * jumps to the new route or glides along it with an AMap MovingPointOverlay. While the car glides,
 * moveTask trims the polyline behind it and recolours traffic. All work runs on main-looper
 * handlers, and the builder object stays shared and is mutated by the update methods.
 */
package belvivo.sdk.sctx.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.adapter.search.model.CaocaoTMC;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.sctx.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;

import java.util.ArrayList;
import java.util.List;

public class RouteController implements CaocaoRouteListener {

    /**
     * Shared builder object; updateDestination, updateWaypoints, hidePolyline and showPolyline
     * write into it, so searches and newly created overlays always see the latest values.
     */
    private final RouteControllerBuilder config;
    /**
     * Both handlers use the main looper, so move ticks, searches and callbacks all run on the UI
     * thread; they are separate only so each can cancel its own queue.
     */
    private final Handler uiHandler;
    private final Handler searchHandler;

    private boolean visible;
    /**
     * Set by stop and cleared by start; while true, search results that arrive are dropped.
     */
    private boolean destroyed;
    // 道路拥挤信息列表
    private List<CaocaoTMC> tmcs;
    // 实际路径点列表
    private List<RoutePoint> routePoints;
    // 剩余路径中的点
    private List<RoutePoint> remainingPoints;
    // 路径路线
    private CaocaoPolyline routePolyline;
    private MovingPointOverlay moveOverlay;
    // Marker
    private CaocaoMarker carMarker;

    /**
     * True from a location-driven search request until any search result comes back; it keeps
     * destination or waypoint updates from clearing routeChanged in that window.
     */
    private boolean searchPending;
    /**
     * Totals from the latest search result; progress subtracts the per-point sums of travelled
     * points from these.
     */
    private long totalDuration;
    private float totalDistance;
    /**
     * When true, the next animation length is measured from lastUpdateTime; when false,
     * lastDuration is reused.
     */
    private boolean routeChanged;
    private long lastUpdateTime;
    private int lastDuration;
    private final MarkerIconLoader infoWindowHelper;
    /**
     * Last index given to notifyProgress, so repeated ticks at the same index do not re-notify.
     */
    private int lastIndex;
    private CaocaoLatLng currentLocation;
    /**
     * True while the overlay is gliding; the move listener sets it false once it reports 0, which
     * also ends the moveTask loop.
     */
    private boolean moving;
    /**
     * Bounds padding for zoomToRoute, stored by setPadding.
     */
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;

    private RouteController(RouteControllerBuilder config) {
        this.config = config;
        uiHandler = new Handler(Looper.getMainLooper());
        searchHandler = new Handler(Looper.getMainLooper());
        infoWindowHelper = new MarkerIconLoader();
    }

    /**
     * Despite its name this removes nothing from the map; it drops any queued search and posts a
     * fresh searchRoute, so rapid updates collapse into one request.
     */
    private void clearOverlays() {
        searchHandler.removeCallbacksAndMessages(null);
        searchHandler.post(new Runnable() {
            @Override
            public void run() {
                searchRoute();
            }
        });
    }

    /**
     * Repeating tick, every 120 ms, that redraws the polyline from the car's current position to
     * the end of the path, so the travelled part disappears behind the car.
     */
    private final Runnable moveTask = new Runnable() {
        @Override
        public void run() {
            // The overlay index is the segment being travelled, so the first point still ahead is
            // one past it.
            int index = moveOverlay.getIndex() + 1;
            // 初始点与子序列拼接成一条绘制折线
            CaocaoLatLng current = carMarker.getPosition();
            if (index < routePoints.size()) {
                List<RoutePoint> subList = routePoints.subList(index, routePoints.size());
                List<CaocaoLatLng> points2 = new ArrayList<>(subList.size());
                for (RoutePoint point : subList) {
                    points2.add(new CaocaoLatLng(point.getLat(), point.getLng()));
                }
                List<CaocaoLatLng> subPoints = new ArrayList<>(points2.size() + 1);
                subPoints.add(current);
                subPoints.addAll(points2);
                // 设置剩余未经过的点
                routePolyline.setPoints(subPoints);
            }
            // Reschedules only while points remain ahead and the overlay has not reported
            // stopping; otherwise the loop ends after this tick.
            if (index < remainingPoints.size() && moving) {
                uiHandler.postDelayed(moveTask, 120);
            }
            // Traffic colours are re-sliced each tick so they stay aligned with the trimmed
            // polyline.
            if (config.trafficEnabled) {
                try {
                    List<Integer> colorIndexs = buildTrafficIndexes();
                    ((Polyline) routePolyline.getReal()).setCustemTextureIndex(colorIndexs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            notifyProgress(index);
        }
    };

    // 通知剩余的时间与距离
    private void notifyProgress(int index) {
        // Sums the duration and distance of the first index points and subtracts them from the
        // route totals. Example: totalDuration 600, five passed points of 10 each, gives 550 left.
        // Values are clamped at 0, and an index past the end is ignored.
        if (routePoints == null || index >= routePoints.size()) {
            return;
        }
        if (lastIndex == index) {
            return;
        } else {
            lastIndex = index;
        }
        long passTime = 0;
        float passDistance = 0f;
        List<RoutePoint> passPoints = routePoints.subList(0, index);
        for (RoutePoint point : passPoints) {
            passTime += point.getDuration();
            passDistance += point.getDistance();
        }
        if (config.progressListener != null) {
            long timeLeft = Math.max(0, totalDuration - passTime);
            float distanceLeft = Math.max(0, totalDistance - passDistance);
            config.progressListener.onProgress(timeLeft, distanceLeft);
        }
    }

    /**
     * Glides the car along remainingPoints when there are at least two, and otherwise just draws
     * the full routePoints line.
     */
    private void startMoving() {
        // 移动
        // 第一个点为初始点
        if (remainingPoints.size() > 1) {
            moveOverlay.setPoints(toAmapLatLngs(remainingPoints));
            long currentTime = System.currentTimeMillis();
            int totalTime;
            // Example of the routeChanged branch: if lastUpdateTime was 8000 ms ago, the glide
            // lasts 8 s, and 8 becomes lastDuration for later unchanged-route moves.
            if (config.fixedDuration != 0) {
                // 通过配置强制指定移动到达的时间
                totalTime = config.fixedDuration;
            } else if (!routeChanged) {
                // 路径没有发生变化，沿用上次的移动时间
                totalTime = lastDuration;
            } else {
                // 路径发生变化，通过距上次更新的时间来控制到达时间
                totalTime = (int) ((currentTime - lastUpdateTime) / 1000L);
                lastUpdateTime = currentTime;
                lastDuration = totalTime;
            }
            moveOverlay.setTotalDuration(totalTime);
            // The old glide is stopped before the new points and duration take effect.
            moveOverlay.stopMove();
            // 平滑移动先调用
            moveOverlay.startSmoothMove();
            // 用于判断小车是否正在移动
            moving = true;
            moveOverlay.setMoveListener(new MovingPointOverlay.MoveListener() {
                @Override
                public void move(double v) {
                    moving = v != 0;
                }
            });
            // 启动动画任务
            uiHandler.removeCallbacks(moveTask);
            uiHandler.post(moveTask);
        } else {
            moving = false;
            routePolyline.setPoints(toLatLngList(routePoints));
        }
    }

    /**
     * Builds a drive query to config.destination. The origin is the last remaining point of the
     * current path if any, else the car marker position, else currentLocation when no marker
     * exists yet. The new route therefore continues from where the current animation ends.
     * currentLocation must be set before this runs.
     */
    private void searchRoute() {
        // 根据状态添加已经经过的点
        CaocaoDriveRouteQuery query;
        List<CaocaoLatLng> passedPoints = new ArrayList<>();
        CaocaoLatLng currentDestination = null;

        if (carMarker != null) {
            currentDestination = carMarker.getPosition();
            if (remainingPoints != null && remainingPoints.size() > 0) {
                RoutePoint lastRemainingPoint = remainingPoints.get(remainingPoints.size() - 1);
                currentDestination = new CaocaoLatLng(lastRemainingPoint.getLat(), lastRemainingPoint.getLng());
            }
        }
        if (currentDestination == null) {
            // 从当前位置开始
            CaocaoLatLng from = new CaocaoLatLng(currentLocation.getLat(), currentLocation.getLng());
            CaocaoLatLng to = new CaocaoLatLng(config.destination.getLat(), config.destination.getLng());
            query = new CaocaoDriveRouteQuery(from, to);
        } else {
            CaocaoLatLng from = new CaocaoLatLng(currentDestination.getLat(), currentDestination.getLng());
            CaocaoLatLng to = new CaocaoLatLng(config.destination.getLat(), config.destination.getLng());
            query = new CaocaoDriveRouteQuery(from, to);

            // The reported location becomes a via point only when it is more than 10 (as measured
            // by calculateDistance) from both ends, so a location at the origin or destination
            // does not add a redundant stop.
            float startDistance = MapOverlayUtils.calculateDistance(from, currentLocation);
            float destDistance = MapOverlayUtils.calculateDistance(to, currentLocation);
            if (startDistance > 10 && destDistance > 10) {
                // 当前位置离起点与终点都较远时，添加为经过的点
                passedPoints.add(currentLocation);
            }
        }
        // User waypoints follow any location via point, in their given order.
        if (config.waypoints != null) {
            for (CaocaoLatLng point : config.waypoints) {
                passedPoints.add(new CaocaoLatLng(point.getLat(), point.getLng()));
            }
        }
        if (passedPoints.size() > 0) {
            query.setPassedByPoints(passedPoints);
        }
        CCSearch.getInstance().createSearchManager().calculateDriveRoute(config.context, query, 5, this);
    }

    @Override
    public void onDriveRouteSearched(CaocaoDriveRoutePath paths, int errorCode) {
        searchPending = false;
        if (errorCode != 1000 || destroyed || paths == null) {
            return;
        }
        totalDuration = paths.getDuration();
        totalDistance = paths.getDistance();
        List<RoutePoint> points = new ArrayList<>();
        List<CaocaoDriveStep> steps = paths.getSteps();
        tmcs = new ArrayList<>();
        // 把每分段添加到点集合
        for (int i = 0; i < steps.size(); i++) {
            CaocaoDriveStep caocaoDriveStep = steps.get(i);
            tmcs.addAll(caocaoDriveStep.getTmcs());
            List<CaocaoLatLng> stepPoints = caocaoDriveStep.getPoint();
            // Each step's duration and distance are split evenly over its points. Example: a step
            // of 30 with 3 points gives each point 10.
            long stepDuration = (long) (caocaoDriveStep.getDuration() / stepPoints.size());
            float stepDistance = caocaoDriveStep.getDistance() / stepPoints.size();
            for (int j = 0; j < stepPoints.size(); j++) {
                CaocaoLatLng latLng = stepPoints.get(j);
                points.add(new RoutePoint(latLng.getLat(), latLng.getLng(), stepDuration, stepDistance));
            }
        }
        if (config.progressListener != null) {
            config.progressListener.onProgress(totalDuration, totalDistance);
        }
        setRoutePoints(points);
    }

    @Override
    public void onWalkRouteSearched(CaocaoWalkRoutePath walkRouteResult, int i) {

    }

    /**
     * On the first result it only creates the marker and the line at the route start. On later
     * results it builds two lists. remainingPoints is the car position, then the unvisited old
     * points, then new points up to the one nearest currentLocation. routePoints is the same
     * prefix followed by every new point. It then either jumps the car or animates along
     * remainingPoints.
     */
    private void setRoutePoints(List<RoutePoint> params) {
        routePoints = params;
        if (carMarker == null) {
            // 初始化图标
            createCarMarker();
        }
        if (routePolyline == null) {
            // 初始化路径
            createPolyline();
            lastUpdateTime = System.currentTimeMillis();
        } else {
            // 已存在则只更新点集合
            List<RoutePoint> usedPointList = getUpcomingPoints();
            // Runs after routePoints has been set to params above, so the nearest-point search
            // covers the new route only.
            List<RoutePoint> passedPointList = getPassedPoints();
            List<RoutePoint> remainingPoints = new ArrayList<>();
            List<RoutePoint> totalPoints = new ArrayList<>();
            if (usedPointList != null) {
                remainingPoints.addAll(usedPointList);
                totalPoints.addAll(usedPointList);
            }
            remainingPoints.addAll(passedPointList);
            totalPoints.addAll(params);
            this.remainingPoints = remainingPoints;
            this.routePoints = totalPoints;
            if (!tryUpdateRemainingRoute()) {
                startMoving();
            }
        }
    }

    /**
     * Places the marker at the first route point, or at currentLocation if the route is empty. It
     * faces the marker along the first segment and picks the icon: a resource id first, then a
     * named icon loaded by MarkerIconLoader, else the bundled car image. Finally it wraps the
     * marker in a MovingPointOverlay.
     */
    private void createCarMarker() {
        CaocaoLatLng startPoint = currentLocation;
        if (routePoints.size() > 0) {
            RoutePoint startRoute = routePoints.get(0);
            startPoint = new CaocaoLatLng(startRoute.getLat(), startRoute.getLng());
        }
        carMarker = config.map.addMarker(CCMap.getInstance().createMarkerOption()
                .position(startPoint)
                .anchor(0.5f, 0.5f)
                .visible(visible));
        carMarker.setClickable(false);
        // 设置Marker旋转角度
        if (routePoints.size() > 1) {
            RoutePoint startPoint1 = routePoints.get(0);
            RoutePoint startPoint2 = routePoints.get(1);
            float rotateAngle = MapOverlayUtils.calculateBearing(new CaocaoLatLng(startPoint1.getLat(), startPoint1.getLng()),
                    new CaocaoLatLng(startPoint2.getLat(), startPoint2.getLng()), config.map);
            // The bearing is converted with 360 minus it before being applied as the marker's
            // rotate angle.
            carMarker.setRotateAngle(360 - rotateAngle);
        }
        // 设置小车图

        if (config.iconResId != 0) {
            carMarker.setIcon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(config.iconResId));
        } else if (!TextUtils.isEmpty(config.iconName)) {
            infoWindowHelper.scheduleMarkerIcon(config.context, config.iconName, carMarker);
        } else {
            carMarker.setIcon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.mipmap.sdk_sctx_img_car));
        }
        carMarker.setZIndex(config.zIndex);
        carMarker.showInfoWindow();
        try {
            // The overlay needs the underlying AMap map and marker, so the adapters' real objects
            // are cast; if that throws, the exception is printed and moveOverlay stays as it was.
            moveOverlay = new MovingPointOverlay((AMap) config.map.getReal(), (Marker) carMarker.getReal());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the route with the four traffic textures, hidden unless the controller is visible and
     * the line is not hidden, with a default width of 45 dp converted to pixels unless resources
     * supply one.
     */
    private void createPolyline() {
        int lineWidth = DisplayUtils.dpToPx(45f);
        if (config.resources != null) {
            lineWidth = config.resources.lineWidth;
        }
        // 绘制轨迹图层
        routePolyline = config.map.addPolyline(CCMap.getInstance().createPolylineOption().
                addAll(toLatLngList(routePoints))
                .visible(visible && !config.polylineHidden)
                .setCustomTextureList(buildTextureList())
                .width(lineWidth));
        if (config.trafficEnabled) {
            try {
                List<Integer> colorIndexs = buildTrafficIndexes();
                Polyline mapPolyline = (Polyline) routePolyline.getReal();
                mapPolyline.setCustemTextureIndex(colorIndexs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Treats two null lists as equal and one null as different; otherwise it compares size and
     * then each latitude and longitude by exact value in order.
     */
    private boolean isSameWaypoints(List<CaocaoLatLng> waypoints) {
        if (config.waypoints == null && waypoints == null) {
            return true;
        }
        if (config.waypoints == null) {
            return false;
        }
        if (waypoints == null) {
            return false;
        }

        if (config.waypoints.size() != waypoints.size()) {
            return false;
        }

        for (int i = 0; i < config.waypoints.size(); i++) {
            CaocaoLatLng waypoint1 = config.waypoints.get(i);
            CaocaoLatLng waypoint2 = waypoints.get(i);
            if (waypoint1.getLng() == waypoint2.getLng() && waypoint1.getLat() == waypoint2.getLat()) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Finds the new route point nearest currentLocation and returns the points up to and including
     * it. Example: nearest at index 3 returns indices 0 to 3. An empty route gives an empty list.
     */
    private List<RoutePoint> getPassedPoints() {
        float nearestDistance = -1;
        int nearestIndex = 0;
        for (int i = 0; i < routePoints.size(); i++) {
            RoutePoint point = routePoints.get(i);
            CaocaoLatLng pointLatLng = new CaocaoLatLng(point.getLat(), point.getLng());
            float distance = MapOverlayUtils.calculateDistance(currentLocation, pointLatLng);
            if (nearestDistance == -1 || distance < nearestDistance) {
                nearestDistance = distance;
                nearestIndex = i + 1;
            }
        }
        nearestIndex = Math.min(nearestIndex, routePoints.size());
        return routePoints.subList(0, nearestIndex);
    }

    /**
     * Maps a traffic status string to a level 0 to 3, which indexes the green, yellow, orange, red
     * order of buildTextureList; any unmatched status counts as level 0.
     */
    private int getTrafficLevel(String nanJingStatus) {
        int status = 0;
        // 绿色 黄色 橙色 红色
        if ("畅通".equals(nanJingStatus)) {
            status = 0;
        } else if ("缓行".equals(nanJingStatus)) {
            status = 1;
        } else if ("拥堵".equals(nanJingStatus)) {
            status = 2;
        } else if ("严重拥堵".equals(nanJingStatus)) {
            status = 3;
        }
        return status;
    }

    /**
     * Returns the car's current position followed by the old path points still ahead of it, or
     * null when nothing is moving or no points remain ahead.
     */
    private List<RoutePoint> getUpcomingPoints() {
        if (remainingPoints == null || !moving) {
            return null;
        }
        int startIndex = moveOverlay.getIndex() + 1;
        CaocaoLatLng current = carMarker.getPosition();
        if (startIndex < remainingPoints.size()) {
            List<RoutePoint> pickUpcomingPoints = remainingPoints.subList(startIndex, remainingPoints.size());
            pickUpcomingPoints.add(0, new RoutePoint(current.getLat(), current.getLng(), 0, 0));
            return pickUpcomingPoints;
        }
        return null;
    }

    /**
     * Emits one traffic level per TMC point, then drops the first moveOverlay index entries to
     * match the trimmed polyline. Example: 3 points at level 0 and 2 at level 2 give [0,0,0,2,2];
     * at index 2 this becomes [0,2,2].
     */
    private List<Integer> buildTrafficIndexes() {
        List<Integer> colorIndexs = new ArrayList<>();
        for (int i = 0; i < tmcs.size(); i++) {
            CaocaoTMC tmc = tmcs.get(i);
            int level = getTrafficLevel(tmc.getStatus());
            List<CaocaoLatLng> ps = tmc.getPoints();
            for (int j = 0; j < ps.size(); j++) {
                colorIndexs.add(level);
            }
        }
        if (moveOverlay != null && moveOverlay.getIndex() < colorIndexs.size()) {
            return colorIndexs.subList(moveOverlay.getIndex(), colorIndexs.size());
        }
        return colorIndexs;
    }

    private List<CaocaoBitmapDescriptor> buildTextureList() {
        List<CaocaoBitmapDescriptor> list = new ArrayList<>();
        if (config.resources != null) {
            list.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(config.resources.greenLineRes));
            list.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(config.resources.yellowLineRes));
            list.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(config.resources.orangeLineRes));
            list.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(config.resources.redLineRes));
        } else {
            list.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_green));
            list.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_yellow));
            list.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_orange));
            list.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_red));
        }
        return list;
    }

    private List<CaocaoLatLng> toLatLngList(List<RoutePoint> routePoints) {
        List<CaocaoLatLng> list = new ArrayList<>(routePoints.size());
        for (RoutePoint routePoint : routePoints) {
            list.add(new CaocaoLatLng(routePoint.getLat(), routePoint.getLng()));
        }
        return list;
    }

    /**
     * Used when the path left to animate is longer than rerouteDistance, measured by
     * calculatePathLength. In that case the car snaps to the start of the new route instead of
     * gliding. Skipping remainingPoints.size() entries of routePoints lands just past the new
     * point nearest currentLocation. Example: 3 upcoming and 4 passed points skip 7. Progress is
     * reported from that same skipped prefix, and it returns false when no jump happens.
     */
    private boolean tryUpdateRemainingRoute() {
        if (remainingPoints.size() > 1 && MapOverlayUtils.calculatePathLength(toLatLngList(remainingPoints)) > config.rerouteDistance) {
            if (moveOverlay != null) {
                moveOverlay.stopMove();
            }
            uiHandler.removeCallbacks(moveTask);
            if (routePoints != null && routePoints.size() > remainingPoints.size()) {
                List<RoutePoint> currentRoute = routePoints.subList(remainingPoints.size(), routePoints.size());
                RoutePoint startPoint1 = currentRoute.get(0);
                CaocaoLatLng currentPoint = new CaocaoLatLng(startPoint1.getLat(), startPoint1.getLng());
                if (currentRoute.size() > 1) {
                    RoutePoint startPoint2 = currentRoute.get(1);
                    float rotateAngle = MapOverlayUtils.calculateBearing(currentPoint, new CaocaoLatLng(startPoint2.getLat(), startPoint2.getLng()), config.map);
                    carMarker.setRotateAngle(360 - rotateAngle);
                }
                carMarker.setPosition(currentPoint);
                routePolyline.setPoints(toLatLngList(currentRoute));
                lastUpdateTime = System.currentTimeMillis();
                notifyProgress(remainingPoints.size());
                moving = false;
                return true;
            }
        }
        return false;
    }

    // 更新当前位置，偏移较大时重新规划路径
    public void updateCurrentLocation(CaocaoLatLng currentLocation) {
        if (currentLocation == null) {
            return;
        }
        if (this.currentLocation == null || MapOverlayUtils.calculateDistance(this.currentLocation, currentLocation) > 10) {
            this.currentLocation = currentLocation;
            routeChanged = true;
            searchPending = true;
            clearOverlays();
        } else {
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    // 设置目的地
    public void updateDestination(CaocaoLatLng destination) {
        // Ignored until a first location exists, because searchRoute reads it. It is also ignored
        // for null or unchanged destinations, and when no destination was configured.
        if (currentLocation == null) {
            return;
        }
        if (destination == null) {
            return;
        }
        if (config.destination == null) {
            return;
        }
        if (config.destination.getLng() == destination.getLng() && config.destination.getLat() == destination.getLat()) {
            return;
        }
        config.destination = destination;
        // Keeps routeChanged true if a location-driven search is still pending, so the timing rule
        // for that change is not lost.
        if (!searchPending) {
            routeChanged = false;
        }
        clearOverlays();
    }

    // 设置途经点
    public void updateWaypoints(List<CaocaoLatLng> waypoints) {
        if (currentLocation == null) {
            return;
        }
        if (isSameWaypoints(waypoints)) {
            return;
        }
        config.waypoints = waypoints;
        if (!searchPending) {
            routeChanged = false;
        }
        clearOverlays();
    }

    /**
     * Fits the camera to the car (or the last location before a marker exists), every waypoint and
     * the destination. The padding is passed in left, top, right, bottom order, unlike
     * setPadding's argument order.
     */
    public void zoomToRoute() {
        if (config.destination == null) {
            return;
        }
        if (carMarker == null && currentLocation == null) {
            return;
        }
        List<CaocaoLatLng> points = new ArrayList<>();
        if (carMarker != null && carMarker.getPosition() != null) {
            points.add(carMarker.getPosition());
        } else {
            points.add(currentLocation);
        }
        if (config.waypoints != null && config.waypoints.size() > 0) {
            points.addAll(config.waypoints);
        }
        points.add(config.destination);
        CaocaoCameraUpdate camera = new ACameraUpdateFactory()
                .newLatLngBoundsRect(MapOverlayUtils.buildBounds(points), paddingLeft, paddingTop, paddingRight, paddingBottom);
        config.map.animateCamera(camera);
    }

    // 显示覆盖物并设置信息窗口
    public void start() {
        // Only the flag changes; overlays that already exist stay hidden until setVisible is
        // called, but overlays created later use it.
        visible = true;
        destroyed = false;
        config.map.setInfoWindowAdapter(config.infoWindowAdapter);
    }

    // 移除所有覆盖物
    public void stop() {
        // Marks the controller destroyed so late search results are dropped, stops the glide and
        // removes every overlay. With the fields nulled, a later result after start recreates the
        // marker, overlay and polyline.
        visible = false;
        destroyed = true;
        uiHandler.removeCallbacks(moveTask);
        moving = false;
        if (moveOverlay != null) {
            moveOverlay.stopMove();
            moveOverlay.destroy();
            moveOverlay = null;
        }
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }
        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }
    }

    /**
     * Does nothing before the first route result has created the marker.
     */
    public void setCarIcon(String icon) {
        if (carMarker != null) {
            infoWindowHelper.scheduleMarkerIcon(config.context, icon, carMarker);
        }
    }

    // 设置地图边距
    public void setPadding(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }

    // 隐藏轨迹
    public void hidePolyline() {
        // The hidden flag lives in config, so polylines created later also respect it.
        if (!config.polylineHidden) {
            config.polylineHidden = true;
            if (routePolyline != null) {
                routePolyline.setVisible(false);
            }
        }
    }

    // 显示轨迹
    public void showPolyline() {
        if (config.polylineHidden) {
            config.polylineHidden = false;
            // Showing again only takes effect on screen while the controller itself is visible.
            if (routePolyline != null && visible) {
                routePolyline.setVisible(true);
            }
        }
    }

    /**
     * The polyline follows visibility only when not hidden, while the marker always follows it and
     * re-shows its info window.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (routePolyline != null) {
            routePolyline.setVisible(visible && !config.polylineHidden);
        }
        if (carMarker != null) {
            carMarker.setVisible(visible);
            carMarker.showInfoWindow();
        }
    }

    // 返回车辆覆盖物
    public CaocaoMarker getCarMarker() {
        return carMarker;
    }

    /**
     * Converts to the map library's own LatLng type, which MovingPointOverlay requires.
     */
    public List<LatLng> toAmapLatLngs(List<RoutePoint> routePoints) {
        List<LatLng> rets = new ArrayList<>(routePoints.size());
        for (RoutePoint route : routePoints) {
            rets.add(new LatLng(route.getLat(), route.getLng()));
        }
        return rets;
    }

    /**
     * A route coordinate carrying its share of its step's duration and distance; notifyProgress
     * sums these shares.
     */
    private static class RoutePoint {
        private double lat;
        private double lng;
        private long duration;
        private float distance;

        /**
         * 路径坐标与通过的时间、距离
         */
        public RoutePoint(double lat, double lng, long duration, float distance) {
            this.lat = lat;
            this.lng = lng;
            this.duration = duration;
            this.distance = distance;
        }

        public float getDistance() {
            return distance;
        }

        public long getDuration() {
            return duration;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    /**
     * Fluent settings for RouteController. It is kept and mutated by the controller after build,
     * so one builder should not be shared between controllers. rerouteDistance defaults to 400 and
     * is compared against calculatePathLength.
     */
    public static class RouteControllerBuilder {
        private Context context;
        private boolean trafficEnabled;
        private CaocaoMap map;
        private List<CaocaoLatLng> waypoints;
        private CaocaoLatLng destination;
        private ProgressListener progressListener;
        private CaocaoInfoWindowAdapter infoWindowAdapter;
        private RouteResources resources;
        private String iconName;
        private boolean polylineHidden;
        private int fixedDuration;
        private int zIndex;
        private int iconResId;
        private int rerouteDistance = 400;

        public RouteControllerBuilder setTrafficEnabled(boolean trafficEnabled) {
            this.trafficEnabled = trafficEnabled;
            return this;
        }

        public RouteControllerBuilder setWaypoints(List<CaocaoLatLng> waypoints) {
            this.waypoints = waypoints;
            return this;
        }

        public RouteControllerBuilder setFixedDuration(int fixedDuration) {
            this.fixedDuration = fixedDuration;
            return this;
        }

        public RouteController build() {
            return new RouteController(this);
        }

        public RouteControllerBuilder setZIndex(int zIndex) {
            this.zIndex = zIndex;
            return this;
        }

        public RouteControllerBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public RouteControllerBuilder setDestination(CaocaoLatLng destination) {
            this.destination = destination;
            return this;
        }

        public RouteControllerBuilder setInfoWindowAdapter(CaocaoInfoWindowAdapter infoWindowAdapter) {
            this.infoWindowAdapter = infoWindowAdapter;
            return this;
        }

        public RouteControllerBuilder setMap(CaocaoMap map) {
            this.map = map;
            return this;
        }

        public RouteControllerBuilder setProgressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public RouteControllerBuilder setPolylineHidden(boolean polylineHidden) {
            this.polylineHidden = polylineHidden;
            return this;
        }
    }

    public static class RouteResources {
        private int lineWidth;
        private int greenLineRes;
        private int yellowLineRes;
        private int orangeLineRes;
        private int redLineRes;
    }

    /**
     * Called with the full totals when a route arrives, then with the remaining time and distance,
     * each clamped at 0, as the car advances or jumps.
     */
    public interface ProgressListener {
        void onProgress(long timeLeft, float distanceLeft);
    }
}
