package cn.belvivo.autodrive.mapsupport;

import android.graphics.Point;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.rp.util.MapGeoUtils;

/**
 * Camera moves and distances of the self-driving pick-up points on the map.
 */
public class MapCameraUtils {

    /** Moves the camera to the point at the current zoom, animated. */
    public static void moveCamera(CaocaoLatLng target, CaocaoMap map) {
        MapGeoUtils.animateToLatLng(target, map);
    }

    /** Same as moveCamera: the zoom stays where the user left it. */
    public static void moveCameraToCurrentZoom(CaocaoLatLng target, CaocaoMap map) {
        MapGeoUtils.animateToLatLng(target, map);
    }

    public static void moveCameraWithZoom(CaocaoLatLng target, CaocaoMap map, float zoom) {
        map.animateCamera(CCMap.getInstance().createCameraUpdateFactoryOption().newLatLngZoom(target, zoom));
    }

    /** Distance of two screen points in pixels. */
    public static double screenDistance(Point p1, Point p2) {
        return MapGeoUtils.pointDistance(p1, p2);
    }

    /** Straight-line distance of two coordinates in metres. */
    public static float lineDistance(CaocaoLatLng p1, CaocaoLatLng p2) {
        return MapGeoUtils.lineDistance(p1, p2);
    }

    /** Whether the two coordinates lie within 3 metres of each other. */
    public static boolean isNearby(CaocaoLatLng src, CaocaoLatLng dst) {
        return MapGeoUtils.isNearby(src, dst);
    }
}
