/*
 * Converts between the app's CaocaoLatLng and AMap's map type LatLng and search type LatLonPoint,
 * either one point or a whole list at a time. Each list method builds a new ArrayList and runs the
 * single-point converter on every element, so a null element comes out as a null entry.
 */
package belvivo.sdk.map.amap.utils;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德坐标与通用坐标的互转。A null input gives a null (or, for lists, empty) result.
 */
public class AConvertUtils {

    public static LatLng toLatLng(CaocaoLatLng latLng) {
        return latLng == null ? null : new LatLng(latLng.getLat(), latLng.getLng());
    }

    /**
     * This method is overloaded with the LatLonPoint version below, so a bare null argument needs
     * a cast to choose one of them.
     */
    public static CaocaoLatLng toCaocaoLatLng(LatLng latLng) {
        return latLng == null ? null : new CaocaoLatLng(latLng.latitude, latLng.longitude);
    }

    public static LatLonPoint toLatLonPoint(CaocaoLatLng latLng) {
        return latLng == null ? null : new LatLonPoint(latLng.getLat(), latLng.getLng());
    }

    public static CaocaoLatLng toCaocaoLatLng(LatLonPoint point) {
        return point == null ? null : new CaocaoLatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Never returns null, and the result keeps the input's size and order. For example, [p, null]
     * gives [LatLng(p), null], and a null list gives an empty list.
     */
    public static List<LatLng> toLatLngList(List<CaocaoLatLng> latLngs) {
        List<LatLng> list = new ArrayList<>();
        if (latLngs != null) {
            for (CaocaoLatLng latLng : latLngs) {
                list.add(toLatLng(latLng));
            }
        }
        return list;
    }

    public static List<LatLonPoint> toLatLonPointList(List<CaocaoLatLng> latLngs) {
        List<LatLonPoint> list = new ArrayList<>();
        if (latLngs != null) {
            for (CaocaoLatLng latLng : latLngs) {
                list.add(toLatLonPoint(latLng));
            }
        }
        return list;
    }

    public static List<CaocaoLatLng> fromLatLonPointList(List<LatLonPoint> points) {
        List<CaocaoLatLng> list = new ArrayList<>();
        if (points != null) {
            for (LatLonPoint point : points) {
                list.add(toCaocaoLatLng(point));
            }
        }
        return list;
    }
}
