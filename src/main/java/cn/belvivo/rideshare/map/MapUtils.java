/*
 * Static map helpers: coordinate validation, straight-line distance and bounds building through
 * the CCMap singleton, setting the logo margin, and a table of scale steps in metres.
 */
package cn.belvivo.rideshare.map;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.List;

/**
 * 地图工具类
 *
 */
public class MapUtils {

    /**
     * 判断经纬度是否有效
     *
     * @return true:经纬度有效；false:经纬度无效
     */
    public static boolean isValidLocation(AddressInfo location) {
        if (location == null) {
            return false;
        }
        // Any coordinate at or below zero counts as invalid, so lng 0.0 with lat 31.2 returns
        // false, as does any point with a negative longitude or latitude.
        if (location.getLng() <= 0.0) {
            return false;
        }

        if (location.getLat() <= 0.0) {
            return false;
        }

        return true;
    }

    /**
     * 计算两点直线距离
     */
    public static float calculateDistance(CaocaoLatLng startPoint, CaocaoLatLng endPoint) {
        return CCMap.getInstance().createMapUtils().calculateLineDistance(startPoint, endPoint);
    }

    /**
     * 设置logo底部边距
     *
     * @param mapFragment 包含mapview的fragment
     * @param marginDp    底部边距
     */
    public static void setLogoMargin(CaocaoMapFragment mapFragment, int marginDp) {
        // Only the map and its UI settings are checked; mapFragment itself must not be null, and
        // marginDp is passed through without conversion.
        if (mapFragment.getMap() != null && mapFragment.getMap().getUiSettings() != null) {
            mapFragment.getMap().getUiSettings().setLogoBottomMargin(marginDp);
        }
    }

    public static CaocaoLatLngBounds buildBounds(List<CaocaoLatLng> points) {
        if (points == null || points.size() == 0) {
            // Null or empty input gives null bounds rather than a builder result, so callers must
            // check for null.
            return null;
        }
        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        for (int i = 0; i < points.size(); i++) {
            // Each point is copied into a fresh CaocaoLatLng from its lat and lng before it is
            // included.
            builder.include(new CaocaoLatLng(points.get((i)).getLat(), points.get(i).getLng()));
        }
        return builder.build();
    }

    // 地图比例尺（米）
    public static final int[] SCALE_METERS = {
            10, 20, 50, 100, 200, 500,
            1000, 2000, 5000,
            10000, 20000, 25000, 50000, 100000,
            200000, 500000, 1000000, 2000000
    };
}
