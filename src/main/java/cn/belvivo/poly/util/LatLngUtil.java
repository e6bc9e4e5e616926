package cn.belvivo.poly.util;

import belvivo.sdk.map.amap.search.utils.AMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Comparing map points.
 */
public final class LatLngUtil {

    /** Points closer than this (degrees) count as the same. */
    private static final double SAME_DELTA = 1e-6;

    private LatLngUtil() {
    }

    /** Both points given and at the same place; a missing point is never the same. */
    public static boolean isSame(CaocaoLatLng first, CaocaoLatLng second) {
        if (first == null || second == null) {
            return false;
        }
        return Math.abs(first.getLat() - second.getLat()) < SAME_DELTA
                && Math.abs(first.getLng() - second.getLng()) < SAME_DELTA;
    }

    /** The straight distance between the points, in metres. */
    public static float distance(CaocaoLatLng from, CaocaoLatLng to) {
        return AMapUtils.calculateLineDistance(from, to);
    }
}
