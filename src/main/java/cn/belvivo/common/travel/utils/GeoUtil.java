package cn.belvivo.common.travel.utils;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Distances between map points.
 */
public final class GeoUtil {

    private static final double EARTH_RADIUS_METERS = 6371000;
    /** Points closer than this (metres) are the same spot to the map. */
    private static final double SAME_POSITION_METERS = 1;

    private GeoUtil() {
    }

    /** Metres between two points along the earth's surface (haversine). */
    public static double getDistance(CaocaoLatLng from, CaocaoLatLng to) {
        if (from == null || to == null) {
            return Double.MAX_VALUE;
        }
        double lat1 = Math.toRadians(from.getLat());
        double lat2 = Math.toRadians(to.getLat());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.getLng() - from.getLng());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    public static boolean isSamePosition(CaocaoLatLng first, CaocaoLatLng second) {
        return first != null && second != null && getDistance(first, second) < SAME_POSITION_METERS;
    }
}
