package cn.belvivo.aide.utils;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import cn.belvivo.aide.entity.AddressItemEntity;

/**
 * Whether an address is still at the point a route was planned through (a route answer for
 * addresses the user has since changed is dropped).
 */
public final class LocationUtil {

    /** Points closer than this (degrees, about 0.1 m) are the same. */
    private static final double SAME = 1e-6;

    private LocationUtil() {
    }

    public static boolean isSameLatLng(double lat1, double lng1, double lat2, double lng2) {
        return Math.abs(lat1 - lat2) < SAME && Math.abs(lng1 - lng2) < SAME;
    }

    public static boolean isSamePoint(AddressItemEntity address, CaocaoLatLng point) {
        return address != null && point != null && isSameLatLng(address.lat, address.lng, point.lat, point.lng);
    }

    public static boolean isSameLocation(AddressItemEntity address, CaocaoLatLng point) {
        return isSamePoint(address, point);
    }
}
