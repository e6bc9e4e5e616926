/*
 * Draws a textured walking line on the map from a given point to the order's start point, as a
 * route component started by init with the map and address source. planRoute removes the old line
 * and draws a new one, and records the start and end points it used. update compares the current
 * start point with the recorded end and redraws from the same start when they differ, but only
 * while the line exists and is visible. setVisible and clearRoute act only on the current line,
 * and destroy clears it.
 */
package cn.belvivo.common.order.base.wait.route;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.sctx.OrderInfo2;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.route.component.SctxComponent;
import belvivo.sdk.sctx.route.plan.RoutePlanner;

import cn.belvivo.R;
import cn.belvivo.common.utils.DensityUtil;

public class WalkRouteLayer implements SctxComponent, RoutePlanner {
    private OrderInfo2 routeSource;
    private CaocaoMap map;

    private CaocaoPolyline walkLine;

    private CaocaoLatLng lastStart, lastEnd;

    /**
     * Nothing is drawn without a route source or a start point, and walkLine then stays null. init
     * must have run first, since map is used here.
     */
    private void drawWalkLine(CaocaoLatLng from) {
        if (routeSource != null && routeSource.getStartPoint() != null) {
            CaocaoLatLng toPoint = new CaocaoLatLng(routeSource.getStartPoint().getLatitude(), routeSource.getStartPoint().getLongitude());

            // The end point is recorded before drawing so that update can tell later when the
            // start point moves.
            lastEnd = toPoint;

            CaocaoPolylineOptions uxPolylineOptions = CCMap.getInstance().createPolylineOption();
            // The width is 10 dp turned into pixels for the current screen density.
            uxPolylineOptions.width(DensityUtil.dpToPx(10.0F));
            uxPolylineOptions.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.common_travel_map_line_walk));
            uxPolylineOptions.setUseTexture(true);
            uxPolylineOptions.add(from, toPoint);
            walkLine = map.addPolyline(uxPolylineOptions);
            // A z-index of 1000 draws the walk line above overlays that have a lower z-index.
            walkLine.setZIndex(1000.0f);
        }
    }

    @Override
    public void planRoute(CaocaoLatLng from) {
        // The start is recorded even if nothing gets drawn, and update only redraws while a line
        // exists.
        lastStart = from;
        if (walkLine != null) {
            walkLine.remove();
            walkLine = null;
        }
        drawWalkLine(from);
    }

    @Override
    public void destroy() {
        clearRoute();
    }

    @Override
    public void init(SctxManager sctxManager) {
        map = sctxManager.getMapFragment().getMap();
        routeSource = sctxManager.getAddressDisplay();
    }

    @Override
    public int priority() {
        return 5;
    }

    @Override
    public void clearRoute() {
        if (walkLine != null) {
            walkLine.remove();
            walkLine = null;
        }
    }

    @Override
    public void setDriving(long drivetime) {

    }

    @Override
    public void setPickUp() {

    }

    @Override
    public void setWaiting(long waitTime) {

    }

    @Override
    public void setVisible(boolean visible) {
        if (walkLine != null) {
            walkLine.setVisible(visible);
        }
    }

    @Override
    public void setComplete() {

    }

    @Override
    public void update() {
        // A hidden line is never redrawn here. A start point that moves while the line is hidden
        // is picked up only by a later update once the line is visible again.
        if (walkLine != null && walkLine.isVisible() && lastStart != null && lastEnd != null) {
            // 起点坐标变化时重新绘制步行线
            boolean needReplan = routeSource != null && routeSource.getStartPoint() != null
                    && (routeSource.getStartPoint().getLongitude() != lastEnd.getLng() || routeSource.getStartPoint().getLatitude() != lastEnd.getLat());
            if (needReplan) {
                // The line is redrawn from the old start point, and drawWalkLine reads the new end
                // point from the route source. Because the coordinates are compared exactly, any
                // change in latitude or longitude triggers a redraw.
                planRoute(lastStart);
            }
        }
    }
}
