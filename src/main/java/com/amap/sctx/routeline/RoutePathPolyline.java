/*
 * Draws one route path as a textured polyline and lets callers switch it between a selected look
 * and an unselected look. The constructor adds the polyline at once. It uses the path's points,
 * traffic statuses and selection flag, plus the texture lists, z-indexes and width held by the
 * style config. setSelected later swaps only the texture list and z-index on that same polyline.
 * The polyline stays null when any input is null or the path has no points, and the polyline
 * accessors below check for that.
 */
package com.amap.sctx.routeline;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.sctx.NaviPathInfo;
import com.amap.sctx.core.model.RoutePath2;
import com.amap.sctx.utils.MapUtil2;

import java.util.List;

/**
 * 用于管理单个轨迹的绘制
 */
public final class RoutePathPolyline {
    private AMap map;
    private Polyline polyline;
    private RouteTextureConfig styleConfig;
    private RoutePath2 segment;
    /**
     * Starts true and is overwritten from the path once drawing passes the null checks;
     * setSelected compares against it to skip updates that change nothing.
     */
    private boolean selected = true;



    /***
     * 构造函数
     */
    public RoutePathPolyline(RoutePath2 routePath2, AMap amap, RouteTextureConfig config) {
        this.segment = routePath2;
        this.map = amap;
        this.styleConfig = config;
        drawPolyline();
    }

    private void drawPolyline() {
        if (map == null || styleConfig == null || segment == null) {
            return;
        }
        selected = segment.isSelected();

        List<LatLng> polylinelist = segment.getPoints();
        if (polylinelist == null || polylinelist.size() == 0) {
            return;
        }
        /* 设置轨迹坐标点 */
        List<BitmapDescriptor> list;
        // Selected lines use the top z-index and unselected ones the middle one, so a selected
        // route draws over the others; with default settings that is -1 against -2.
        float  tempZIndex = styleConfig.getTopZIndex();
        if (selected) {
            list = styleConfig.getSelectedTextures();
        } else {
            list = styleConfig.getUnselectedTextures();
            tempZIndex = styleConfig.getMiddleZIndex();
        }
        // Built from the traffic statuses and the point count; each index picks a position in the
        // chosen list, whose order is unknown, smooth, slow, jam, very jam (0 to 4).
        List<Integer> texIndexArr = MapUtil2.buildTextureIndexes(segment.getTrafficStatuses(), polylinelist.size());

        PolylineOptions tempOpen = new PolylineOptions();

        tempOpen.lineJoinType(PolylineOptions.LineJoinType.LineJoinRound);
        tempOpen.lineCapType(PolylineOptions.LineCapType.LineCapRound);

        tempOpen.setCustomTextureList(list);

        tempOpen.zIndex(tempZIndex);

        tempOpen.addAll(polylinelist);

        tempOpen.setCustomTextureIndex(texIndexArr);

        tempOpen.width(styleConfig.getLineWidth());


        polyline = map.addPolyline(tempOpen);
    }

    /***
     * 获取路线id
     */
    public final String getRouteId(){
        // The path is read through its NaviPathInfo type; the result is null only when the object
        // was built with a null path.
        NaviPathInfo pathInfo = segment;
        if (pathInfo != null){
           return pathInfo.getRouteId();
        }
        return null;
    }

    /***
     * 设置是否被选中
     */
    public final void setSelected(boolean selected) {
        // Returns before touching the config when the flag is unchanged; when no polyline was
        // drawn, the new flag is still stored but nothing on the map changes.
        if (selected == this.selected) {
            return;
        }
        this.selected = selected;
        if (polyline == null) {
            return;
        }
        List<BitmapDescriptor> list;
        float  tempZIndex = styleConfig.getTopZIndex();
        if (this.selected) {
            list = styleConfig.getSelectedTextures();
        } else {
            list = styleConfig.getUnselectedTextures();
            tempZIndex = styleConfig.getMiddleZIndex();
        }
        polyline.setCustomTextureList(list);
        polyline.setZIndex(tempZIndex);
    }

    public final Polyline getPolyline() {
        return polyline;
    }

    /**
     * 移除当前Polyline
     */
    public final void removePolyline() {
        // Nulling the field makes repeated calls harmless and makes getPolylineId return null
        // afterwards.
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }


    /***
     * 获取覆盖物的id
     */
    public final String getPolylineId(){
        if (polyline != null){
            return polyline.getId();
        }
        return null;
    }


    /***
     * 获取路线坐标点
     */
    public final List<LatLng> getPoints(){
        NaviPathInfo pathInfo = segment;
        if (pathInfo != null){
            return pathInfo.getPoints();
        }
        return null;
    }

    /***
     * 获取对应的路线数据
     */
    public final RoutePath2 getSegment(){
        return this.segment;
    }
}
