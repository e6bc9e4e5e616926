/*
 * Coordinates the drive-route layer and the walking polyline for one map. The constructor builds a
 * texture config from the overlay options and hands it to a new WalkRoutePolyline and a new
 * RouteLayerManager; the public methods then forward to these two helpers. Route drawing,
 * passed-trace refreshes read from NavigationData, alternative-route updates and margin changes go
 * to the layer manager, and walking points go to the walk polyline. A stopped flag, set by stop or
 * clear and reset only by resume, turns history refreshes into no-ops. saveVisibility must come
 * before restoreVisibility, which reapplies the flags it stored.
 */
package com.amap.sctx.routeline;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.sctx.RouteOverlayOptions;
import com.amap.sctx.log.LogCallSite;
import com.amap.sctx.log.LogContextFactory;
import com.amap.sctx.log.Logger2;
import com.amap.sctx.core.model.RoutePath2;
import com.amap.sctx.core.model.RouteSection;
import com.amap.sctx.render.NavigationData;
import com.amap.sctx.utils.MapUtil2;
import com.amap.sctx.overlay.carmarker.CarMarkerInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 负责轨迹、路径以及关联的步行轨迹覆盖物的初始化、创建、删除操作管理类。
 *
 */
public final class RoutePolylineWrapper {
    private RouteLayerManager layerManager;
    private WalkRoutePolyline walkPolyline;//步行规划线路
    private NavigationData navigationData;
    private List<RouteSection> segments;
    private RouteTextureConfig styleConfig;
    private RouteOverlayOptions options;
    private boolean stopped;//设置暂停状态false 继续，true 暂停
    /**
     * Set when updateRoutes has its paths accepted and cleared by stop; callers read it through
     * hasPendingUpdate.
     */
    private boolean updatePending = false;
    private boolean debug = false;
    /**
     * When true, drawRoute and restoreVisibility return at once; the same flag is also passed to
     * the layer manager.
     */
    private boolean disabled = false;
    private AMap map;
    /**
     * Filled by saveVisibility so restoreVisibility can put each overlay back as it was; both
     * start false, so a restore without a prior save hides both overlays.
     */
    boolean walkVisibleSaved = false;
    boolean routeVisibleSaved = false;

    /***
     * 驾车路线覆盖物
     */
    public RoutePolylineWrapper(AMap aMap, RouteOverlayOptions options, NavigationData naviPlayer, RouteStyleProvider provider, boolean debug, boolean disabled) {
        // With a null map both helpers stay null, and the null checks in the methods below then
        // make those calls do nothing.
        if (aMap == null){
            return;
        }
        this.debug = debug;
        this.map = aMap;
        this.disabled = disabled;
        this.options = options;

        styleConfig = new RouteTextureConfig(options);
        walkPolyline = new WalkRoutePolyline(map,styleConfig,debug);
        layerManager = new RouteLayerManager(map,styleConfig,provider,debug,disabled);

        this.navigationData = naviPlayer;
    }



    /***
     * 设置覆盖物显隐（路线和步行路线）
     */
    private void setVisible(boolean walkVisible,boolean routeVisible){
        if (walkPolyline != null){
            walkPolyline.setVisible(walkVisible);
        }
        if (layerManager != null){
            layerManager.setVisible(routeVisible, true);
        }
    }

    /***
     * 绘制已行驶的线路
     * @param animate 是否需要动画
     */
    private void drawHistoryLine(boolean animate) {
        try {
            // The navigation data is read before the stopped check, so a stopped wrapper still
            // queries it but draws nothing.
            CarMarkerInfo lastPosition = navigationData.getLastCarMarkerInfo();
            CopyOnWriteArrayList<LatLng> passLinePoints = navigationData.getPassedPoints();
            List<LatLng> passLane = navigationData.getPassedLanePoints();
            if (stopped){
                return;
            }
            // With a car position, the trace is drawn up to its GPS point and matched index and
            // its moving state is passed on; without one, the passed list is drawn from index 0
            // with no car point and moving set to false.
            if (lastPosition != null) {
                LatLng tempLastGPSPoint = lastPosition.getPosition();
                int tempLastMatchIndex = lastPosition.getMatchIndex();
                // Only this branch rejects an empty passed-point list, logging a warning instead
                // of drawing.
                if (passLinePoints.size() == 0) {
                    Logger2.logWarning(debug, "绘制历史轨迹, points size is 0!!", LogContextFactory.create(null, new LogCallSite(false, "RoutePolylineWrapper", "drawHistoryLineTimerTick")));
                    return;
                }
                layerManager.drawLine(passLinePoints, tempLastGPSPoint, segments, tempLastMatchIndex,
                        navigationData.isShowPassedTrace(), passLane, navigationData.isShowPassedLane(),
                        animate,lastPosition.isMoving());
            } else {
                layerManager.drawLine(passLinePoints, null, segments, 0,
                        navigationData.isShowPassedTrace(), passLane, navigationData.isShowPassedLane(),
                        animate,false);
            }
        } catch (Throwable e) {
            // Any failure while drawing is logged and swallowed, so a refresh never throws to its
            // caller.
            Logger2.logException(true, "drawHistoryLineTimerTick 异常！", LogContextFactory.create(null, new LogCallSite(false, "RoutePolylineWrapper", "drawHistoryLineTimerTick")), e);
        }
    }

    /***
     * 停止已行驶的线路轨迹
     */
    private void stopAndClear() {
        stop(true);
    }

    /***
     * 计算步行路线线路显隐状态
     */
    private boolean isWalkVisible(){
        if (walkPolyline != null){
            return walkPolyline.isVisible();
        }
        return false;
    }

    /***
     * 计算机动车路线显隐状态
     */
    private boolean isRouteVisible(){
        if (layerManager != null){
            return layerManager.isVisible();
        }
        return false;
    }

    /**
     * 重置暂停状态
     */
    public final void resume() {
        stopped = false;
    }

    /***
     * 通过规划路线ID移除
     */
    public final void removeRoute(String routeId) {
        // Only route ids the layer manager reports it holds are removed; unknown ids are ignored.
        if (layerManager != null && layerManager.containsRoute(routeId)) {
            layerManager.removeRoute(routeId);
        }
    }

    /***
     * 设置路段信息
     */
    public final void setSegments(List<RouteSection> segments) {
        // A null or empty list is ignored, so the last non-empty segments stay in use for later
        // drawing.
        if (segments != null && segments.size() > 0) {
            this.segments = segments;
        }
    }

    /**
     * 停止绘制轨迹，isClearTravle为true时轨迹被删除
     */
    public final void stop(boolean isClearTravle) {
        if (layerManager == null) {
            return;
        }
        // The layer is hidden before it is cleared, both with the same flag; the wrapper is then
        // marked stopped so drawHistoryLine returns early until resume, and any pending route
        // update is dropped.
        layerManager.setVisible(false, isClearTravle);
        layerManager.clear(isClearTravle);
        stopped = true;
        updatePending = false;
    }


    /**
     * 显示路线
     */
    public final void drawRoute(List<LatLng> latLngArr) {
        if (disabled){
            return;
        }
        if (layerManager == null) {
            return;
        } else if (latLngArr == null || latLngArr.size() <= 0) {
            return;
        }
        // The points are copied into a new CopyOnWriteArrayList, the same list type the
        // passed-trace path hands to drawLine, so the caller's list is not passed on.
        CopyOnWriteArrayList<LatLng> copyOnWriteLatlngs = new CopyOnWriteArrayList<>();
        copyOnWriteLatlngs.addAll(latLngArr);
        // No car point, index 0, passed trace and passed lane off, and animation on.
        layerManager.drawLine(copyOnWriteLatlngs, null, segments, 0, false, null, false, true,false);
        // Then the camera is fitted so that all the points lie inside the option margins.
        MapUtil2.zoomToSpan(map, latLngArr, options.getMarginLeft(), options.getMarginTop(), options.getMarginRight(), options.getMarginBottom());
    }

    /***
     * 刷新已行驶路线
     */
    public final void refresh(boolean isClearTravle) {
        // The flag is forwarded as drawHistoryLine's animate argument.
        drawHistoryLine(isClearTravle);

    }

    /***
     * 重置
     */
    public final void reset() {
        // The layer manager is reset first; then the walk route is removed and the route layer is
        // stopped with its trace cleared.
        if (layerManager != null) {
            layerManager.reset();
        }
        clear();
    }

    /**
     * 清除轨迹
     */
    public final void clear() {
        clearWalkRoute();
        stopAndClear();
    }


    /**
     * 绘制备选路线
     */
    public final void updateRoutes(List<RoutePath2> paths) {

        if (layerManager != null) {
            // Only when the manager accepts the new paths is the update marked pending and the
            // routes redrawn.
            if (layerManager.setRoutePaths(paths)) {
                updatePending = true;
                if (layerManager != null) {
                    layerManager.refreshRoutes();
                }
            }
        }
    }

    /***
     * 设置是否跟随模式
     */
    public final void setFollowing(boolean isFollowMode) {
        // Only leaving follow mode is forwarded; entering it does nothing here.
        if (!isFollowMode) {
            if (layerManager != null) {
                layerManager.onFollowModeDisabled();
            }
        }
    }
    /**
     * 保存路径和步行覆盖物的显示状态，并隐藏路径覆盖物和步行覆盖物
     */
    public final void saveVisibility() {
        walkVisibleSaved = isWalkVisible();
        routeVisibleSaved = isRouteVisible();
        setVisible(false, false);
    }

    /**
     * 绘制步行轨迹
     */
    public final void setWalkPoints(List<LatLng> walkPoiList) {
        if (walkPolyline != null) {
            walkPolyline.drawPoints(walkPoiList);
        }
    }


    /***
     * 恢复路径和步行覆盖物
     */
    public final void restoreVisibility() {
        if (disabled){
            return;
        }


        // Reapplies the flags stored by saveVisibility, then lets the layer manager restore its
        // own state.
        setVisible(walkVisibleSaved, routeVisibleSaved);

        if (layerManager != null){
            layerManager.restore();
        }
    }

    /**
     * 清除步行轨迹
     */
    public final void clearWalkRoute() {
        if (walkPolyline != null) {
            walkPolyline.remove();
        }
    }

    public final boolean hasPendingUpdate() {
        return updatePending;
    }

    /**
     * 更新轨迹的边距
     */
    public final void updateMargins() {
        if (layerManager != null) {
            // Margins are read from the options on each call, so their current values are passed
            // on.
            layerManager.updateMargins(options.getMarginLeft(), options.getMarginTop(), options.getMarginRight(), options.getMarginBottom());
        }
    }
}
