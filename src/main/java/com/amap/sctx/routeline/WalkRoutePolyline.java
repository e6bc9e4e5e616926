/*
 * Keeps at most one walking polyline on the map, taking its texture and width from the style
 * config when constructed. drawPoints adds the polyline on first use and afterwards only replaces
 * its points. remove takes it off the map, so the next drawPoints adds a new one. Visibility calls
 * do nothing while there is no polyline, and isVisible then reports false.
 */
package com.amap.sctx.routeline;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.sctx.log.LogCallSite;
import com.amap.sctx.log.LogContextFactory;
import com.amap.sctx.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public final class WalkRoutePolyline {
    private float width = 40;//线宽
    private BitmapDescriptor texture;//纹理
    private Polyline polyline;
    /**
     * A reused buffer that is cleared and refilled on every draw before it is handed to the map.
     */
    private List<LatLng> points = new ArrayList<>();
    private boolean debugEnabled = false;
    private AMap map;
    private RouteTextureConfig styleConfig;

    public WalkRoutePolyline(AMap map, RouteTextureConfig styleConfig,boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        this.map = map;
        this.styleConfig = styleConfig;
        //初始化配置
        if (styleConfig!=null) {
            setTexture(styleConfig.getWalkTexture());
            setWidth(this.styleConfig.getLineWidth());
        }
    }

    private void setWidth(float width){
        this.width = width;
    }

    private void setTexture(BitmapDescriptor texture){
        this.texture = texture;
    }


    /**
     * 删除Polyline
     */
    public final void remove() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
            Logger2.logDebug(debugEnabled, "移除步行路线", LogContextFactory.create(null, new LogCallSite(false, "WalkRoutePolyline", "remove")));
        }
    }
    /**
     * 绘制步行路线，无纹理时使用虚线
     */
    public final void drawPoints(List<LatLng> walkPoints) {
        // A null or empty list leaves any existing line unchanged instead of clearing it.
        if (walkPoints == null || walkPoints.size() == 0) {
            return;
        }
        Logger2.logDebug(debugEnabled, "绘制步行路线", LogContextFactory.create(null, new LogCallSite(false, "WalkRoutePolyline", "addPolyline")));
        points.clear();
        points.addAll(walkPoints);

        if (polyline == null) {
            // Without a texture the line is a plain colored dotted line; with or without one, it
            // uses a fixed z-index of 8.
            if (texture == null) {
                this.polyline = map.addPolyline(new PolylineOptions().zIndex(8).addAll(points)
                        .width(width).color(0xff6699ff).setDottedLine(true).setDottedLineType(1));
            } else {
                this.polyline = map.addPolyline(new PolylineOptions().zIndex(8).addAll(points)
                        .width(width).setCustomTexture(texture));
            }
        } else {
            polyline.setPoints(points);
        }
    }

    public final void setVisible(boolean visible) {
        if (polyline != null) {
            polyline.setVisible(visible);
        }
    }

    public final boolean isVisible() {
        if (polyline != null) {
            return polyline.isVisible();
        }
        return false;
    }
}
