/*
 * Static map helpers built on the CCMap and CCSearch singletons: straight-line distance, bounding
 * boxes for several point types, a walking-route request, and equality tests for coordinates and
 * addresses. The eq helpers count two points as equal when their coordinates match exactly or lie
 * less than DISTANCE_OFFSET apart by calculateLineDistance; eqHightLatLng accepts only the exact
 * match. Null input makes every eq helper return false and every bounds builder return null.
 */
package cn.belvivo.autodrive.module.order.lineutil;

import android.content.Context;

import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRouteQuery;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;

import cn.belvivo.autodrive.entrance.schumacher.CommonAddress;
import cn.belvivo.autodrive.module.address.entity.StationAddressItem;
import cn.belvivo.common.travel.model.MidPoints;
import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.List;

/**
 * 地图工具类
 */
public class MapUtil {

    /**
     * Tolerance for the eq helpers, in the units calculateLineDistance returns; for example,
     * points 2.5 apart are equal and points 3 apart are not.
     */
    private static final int DISTANCE_OFFSET = 3;

    public static final int LOCATION_ACCURACY = 70;

    public static final int MAP_CONFIRM_LEVEL = 16;

    public static final int MAP_DETAIL_LEVEL = 17;

    public static final int MAP_NORMAL_LEVEL = 15;

    /**
     * 计算两点之间的直线距离
     *
     * @param mLatLng1
     * @param mLatLng2
     */
    public static float calculateLineDistance(CaocaoLatLng mLatLng1, CaocaoLatLng mLatLng2) {
        return CCMap.getInstance().createMapUtils().calculateLineDistance(mLatLng1, mLatLng2);
    }

    /**
     * Only null is rejected; unlike getLatLngBounds, an empty list goes straight to build().
     */
    public static CaocaoLatLngBounds getAddressgBounds(List<AddressInfo> list) {
        if (list == null) {
            return null;
        }
        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        for (int i = 0; i < list.size(); i++) {
            AddressInfo point = list.get(i);
            builder.include(new CaocaoLatLng(point.getLat(), point.getLng()));
        }
        return builder.build();
    }

    /**
     * Each point is copied into a new CaocaoLatLng before it is included; null or empty input
     * gives null, which MapLineUtil.zoomMap checks before moving the camera.
     */
    public static CaocaoLatLngBounds getLatLngBounds(List<CaocaoLatLng> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.include(new CaocaoLatLng(list.get(i).getLat(), list.get(i).getLng()));
        }
        return builder.build();
    }

    public static CaocaoLatLngBounds getLatLngBounds(CaocaoLatLng startLatlng, CaocaoLatLng endLatlng) {
        if (startLatlng == null || endLatlng == null) {
            return null;
        }
        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        builder.include(startLatlng);
        builder.include(endLatlng);
        return builder.build();
    }

    /**
     * Reads the lt and lg fields of MidPoints; like getAddressgBounds, it rejects only null, and
     * MapLineUtil always passes at least two points.
     */
    public static CaocaoLatLngBounds getMidPointsBounds(List<MidPoints> lt) {
        if (lt == null) {
            return null;
        }
        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        for (int i = 0; i < lt.size(); i++) {
            builder.include(new CaocaoLatLng(lt.get(i).getLt(), lt.get(i).getLg()));
        }
        return builder.build();
    }

    /**
     * 计算步行导航算路
     */
    public static void calculateWalkRoute(Context context, CaocaoLatLng latLngFrom, CaocaoLatLng latLngTo, CaocaoRouteListener routeListener) {
        CaocaoWalkRouteQuery query = new CaocaoWalkRouteQuery(latLngFrom, latLngTo);
        CCSearch.getInstance().createSearchManager().calculateWalkRoute(context, query, routeListener);
    }

    /**
     * The exact comparison runs first and skips the distance call for identical points; because of
     * the null check, two nulls count as unequal.
     */
    public static boolean eqLatLng(CaocaoLatLng first, CaocaoLatLng second) {
        if (first == null || second == null) {
            return false;
        }
        if (first.lat == second.lat && first.lng == second.lng) {
            return true;
        }
        if (calculateLineDistance(first, second) < DISTANCE_OFFSET) {
            return true;
        }
        return false;
    }

    /**
     * Same test as eqLatLng, applied to the lat and lng of two addresses.
     */
    public static boolean eqAddress(CommonAddress first, CommonAddress second) {
        if (first == null || second == null) {
            return false;
        }
        if (first.getLat() == second.getLat() && first.getLng() == second.getLng()) {
            return true;
        }
        if (calculateLineDistance(new CaocaoLatLng(first.getLat(), first.getLng()), new CaocaoLatLng(second.getLat(), second.getLng())) < DISTANCE_OFFSET) {
            return true;
        }
        return false;
    }

    public static boolean eqAddress(StationAddressItem first, StationAddressItem second) {
        if (first == null || second == null) {
            return false;
        }
        if (first.getLat() == second.getLat() && first.getLng() == second.getLng()) {
            return true;
        }
        if (calculateLineDistance(new CaocaoLatLng(first.getLat(), first.getLng()), new CaocaoLatLng(second.getLat(), second.getLng())) < DISTANCE_OFFSET) {
            return true;
        }
        return false;
    }


    /**
     * Exact match only, with no distance tolerance, so points a fraction apart are unequal here
     * but equal in eqLatLng.
     */
    public static boolean eqHightLatLng(CaocaoLatLng first, CaocaoLatLng second) {
        if (first == null || second == null) {
            return false;
        }
        if (first.lat == second.lat && first.lng == second.lng) {
            return true;
        }
        return false;
    }
}
