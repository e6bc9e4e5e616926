package cn.belvivo.customer.map;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.map.overlay.MapHelper;

/**
 * Point comparisons for the home map's centre.
 */
public class AddressUtil {

    /** Points closer than this (metres) are the same place for the home's pickup point. */
    private static final float SAME_POSITION_DISTANCE = 1.0f;

    /** Straight-line distance in metres. */
    public static float distance(CaocaoLatLng from, CaocaoLatLng to) {
        return MapHelper.distance(from, to);
    }

    /**
     * Equal coordinates, or less than a metre apart; false when either point is missing.
     */
    public static boolean isSamePosition(CaocaoLatLng a, CaocaoLatLng b) {
        if (a == null || b == null) {
            return false;
        }
        if (a.getLat() == b.getLat() && a.getLng() == b.getLng()) {
            return true;
        }
        return distance(a, b) < SAME_POSITION_DISTANCE;
    }
}
