/*
 * Turns area polygons made of latitude/longitude vertices into polygons drawn on a map, and keeps
 * them in one shared list. Each drawMapPolygon call removes the previously drawn polygons before
 * adding the new set. containsPoint and getPolygonList read that same list, so they only see the
 * latest draw. The other methods work on raw vertex data: one builds bounds over the vertices plus
 * an optional location, and the others pick the nearest polygon by straight-line distance to its
 * vertices.
 */
package cn.belvivo.autodrive.module.home.util;

import android.graphics.Color;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygon;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygonOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.autodrive.module.home.entity.AreaPolygon;
import cn.belvivo.autodrive.module.order.lineutil.MapUtil;
import cn.belvivo.common.utils.CollectionUtils;

import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class DrawMapLineUtil {
    /**
     * Polygons from the latest draw; null until the first draw with a non-empty list and a
     * non-null map.
     */
    private ArrayList<CaocaoPolygon> mPolygonList;

    public DrawMapLineUtil() {
    }

    private List<CaocaoLatLng> changeModel(List<AreaPolygon.Polygon> list) {
        ArrayList<CaocaoLatLng> latLngs = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CaocaoLatLng latLng = new CaocaoLatLng(list.get(i).getLt(), list.get(i).getLg());
            latLngs.add(latLng);
        }
        return latLngs;
    }

    private CaocaoPolygon createCaocaoPolygon(CaocaoMap aMap, List<CaocaoLatLng> list, boolean visible) {
        if (list == null) {
            return null;
        }
        CaocaoPolygonOptions options = CCMap.getInstance().createPolygonOptions2().addAll(list)
                .fillColor(Color.parseColor(""))
                .strokeWidth(SizeUtil.dpToPx(1.0F))
                .strokeColor(Color.parseColor(""));

        // Visibility is set only when the wrapped options are AMap PolygonOptions; for any other
        // underlying type the flag is ignored and the polygon keeps its default visibility.
        Object real = options.getReal();
        if (real instanceof PolygonOptions) {
            ((PolygonOptions) real).visible(visible);
        }
        return aMap.addPolygon(options);
    }

    public void clearPolyLine() {
        if (!CollectionUtils.isEmpty(mPolygonList)) {
            for (CaocaoPolygon polygon : mPolygonList) {
                polygon.remove();
            }
            // The list object is kept and emptied, so a reference returned earlier by
            // drawMapPolygon or getPolygonList also becomes empty.
            mPolygonList.clear();
        }
    }

    public boolean containsPoint(CaocaoLatLng caocaoLatLng) {
        if (CollectionUtils.isEmpty(mPolygonList) || caocaoLatLng == null) {
            return false;
        }
        for (CaocaoPolygon polygon : mPolygonList) {
            if (polygon.contains(caocaoLatLng)) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<CaocaoPolygon> drawMapPolygon(CaocaoMap aMap, List<AreaPolygon> list) {
        return drawMapPolygon(aMap, list, true);
    }

    /**
     * Returns null and leaves the current polygons alone when the list is empty or the map is
     * null; otherwise returns the shared list itself.
     */
    public ArrayList<CaocaoPolygon> drawMapPolygon(CaocaoMap aMap, List<AreaPolygon> list, boolean visiable) {
        if (CollectionUtils.isEmpty(list) || aMap == null) {
            return null;
        }
        // A null or empty list gets a fresh list; a non-empty one first has its polygons removed
        // from the map.
        if (CollectionUtils.isEmpty(mPolygonList)) {
            mPolygonList = new ArrayList<>();
        } else {
            clearPolyLine();
        }
        for (AreaPolygon areaPolygon : list) {
            List<AreaPolygon.Polygon> polygon = areaPolygon.getPloygon();
            List<CaocaoLatLng> caocaoLatLngs = changeModel(polygon);
            mPolygonList.add(createCaocaoPolygon(aMap, caocaoLatLngs, visiable));
        }
        return mPolygonList;
    }

    /**
     * 根据所有点获取可视区域
     */
    public CaocaoLatLngBounds getMidPointsBounds(CaocaoLatLng currentLocation, List<AreaPolygon.Polygon> polygonList) {
        if (CollectionUtils.isEmpty(polygonList)) {
            return null;
        }
        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        for (int i = 0; i < polygonList.size(); i++) {
            CaocaoLatLng latLng = new CaocaoLatLng(polygonList.get(i).getLt(), polygonList.get(i).getLg());
            builder.include(latLng);
        }
        // With a null location the bounds cover only the polygon vertices.
        if (currentLocation != null) {
            builder.include(currentLocation);
        }
        return builder.build();
    }

    /**
     * 地点距离该多边形的最短距离
     */
    public long getMinDistance(CaocaoLatLng caocaoLatLng, AreaPolygon areaPolygon) {
        // Stays Long.MAX_VALUE when the polygon has no vertices, so such a polygon loses every
        // comparison in getMinDistancePolygon.
        long distance = Long.MAX_VALUE;

        for (AreaPolygon.Polygon polygon : areaPolygon.getPloygon()) {
            float calculateLineDistance = MapUtil.calculateLineDistance(caocaoLatLng, new CaocaoLatLng(polygon.getLt(), polygon.getLg()));
            // Only vertices are measured, not edges. For example, vertex distances 120.4 then 80.9
            // give 120 and then 80, since each new minimum is truncated to a long.
            if (calculateLineDistance < distance) {
                distance = (long) calculateLineDistance;
            }
        }
        return distance;
    }

    /**
     * 该地点距离各个多边形的最短距离,取最小值对应的多边形
     */
    public AreaPolygon getMinDistancePolygon(CaocaoLatLng caocaoLatLng, List<AreaPolygon> areaPolygons) {
        if (CollectionUtils.isEmpty(areaPolygons) || caocaoLatLng == null) {
            return null;
        }

        AreaPolygon areaPolygon = null;
        long minDistance = Long.MAX_VALUE;
        for (AreaPolygon polygon : areaPolygons) {
            long minDistance1 = getMinDistance(caocaoLatLng, polygon);
            // The strict comparison keeps the first polygon when distances tie; if no polygon
            // beats Long.MAX_VALUE, the result is null.
            if (minDistance1 < minDistance) {
                minDistance = minDistance1;
                areaPolygon = polygon;
            }
        }
        return areaPolygon;
    }

    public ArrayList<CaocaoPolygon> getPolygonList() {
        return mPolygonList;
    }
}
