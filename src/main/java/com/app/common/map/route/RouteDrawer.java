package com.app.common.map.route;

import android.graphics.Color;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on the map: from the start through the points of each step to the end.
 */
public class RouteDrawer {

    private static final int ROUTE_COLOR = Color.parseColor("#FF00BB2C");
    private static final float ROUTE_WIDTH = 18f;

    private final CaocaoMap map;
    private final List<CaocaoDriveStep> steps;
    private final CaocaoLatLng start;
    private final CaocaoLatLng end;

    public RouteDrawer(CaocaoMap map, List<CaocaoDriveStep> steps, CaocaoLatLng start, CaocaoLatLng end) {
        this.map = map;
        this.steps = steps;
        this.start = start;
        this.end = end;
    }

    /** The line drawn, or null without a map. */
    public CaocaoPolyline draw() {
        if (map == null) {
            return null;
        }
        List<CaocaoLatLng> points = new ArrayList<>();
        points.add(start);
        if (steps != null) {
            for (CaocaoDriveStep step : steps) {
                if (step != null && step.getPoint() != null) {
                    points.addAll(step.getPoint());
                }
            }
        }
        points.add(end);
        CaocaoPolylineOptions options = CCMap.getInstance().createPolylineOption()
                .addAll(points)
                .width(ROUTE_WIDTH)
                .color(ROUTE_COLOR);
        return map.addPolyline(options);
    }
}
