package cn.belvivo.business.utils;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Whether two map points are the same place (the camera's target and the user's position).
 */
public final class LocationUtil {

    /** About a metre in degrees. */
    private static final double SAME = 1e-5;

    private LocationUtil() {
    }

    public static boolean isSamePosition(CaocaoLatLng a, CaocaoLatLng b) {
        if (a == null || b == null) {
            return false;
        }
        return Math.abs(a.getLat() - b.getLat()) < SAME && Math.abs(a.getLng() - b.getLng()) < SAME;
    }
}
