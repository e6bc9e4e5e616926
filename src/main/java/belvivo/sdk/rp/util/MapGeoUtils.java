/*
 * Map geometry helpers. They move the camera to a point at the current zoom, give the pixel
 * distance between screen points and ask the map library for the distance between coordinates,
 * with a nearness test below 3. They also offset a coordinate by a length and bearing using a
 * flat-earth approximation.
 */
package belvivo.sdk.rp.util;

import android.graphics.Point;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

/**
 * 封装各种地图空间运算
 */
public class MapGeoUtils {

    /**
     * 以当前缩放级别移动地图到指定位置
     */
    public static void animateToLatLng(CaocaoLatLng target, CaocaoMap map) {
        CaocaoCameraPosition position = map.getCameraPosition();
        map.animateCamera(new ACameraUpdateFactory().newLatLngZoom(target, position.getZoom()));
    }

    /**
     * 计算平面上两点的距离
     */
    public static double pointDistance(Point p1, Point p2) {
        double dis = Math.sqrt(Math.pow((p1.x - p2.x), 2) + Math.pow((p1.y - p2.y), 2));
        return Math.abs(dis);
    }

    /**
     * 计算球面上两个坐标点的直线距离
     */
    public static float lineDistance(CaocaoLatLng p1, CaocaoLatLng p2) {
        return CCMap.getInstance().createMapUtils().calculateLineDistance(p1, p2);
    }

    /**
     * 判断两个点距离是否在3米以内
     */
    public static boolean isNearby(CaocaoLatLng mSrc, CaocaoLatLng mDst) {

        if (mSrc == null || mDst == null) {
            return false;
        }

        // An exact coordinate match returns before the map library is asked for a distance.
        if (mSrc.lat == mDst.lat && mSrc.lng == mDst.lng) {
            return true;
        }

        float ll = CCMap.getInstance().createMapUtils().calculateLineDistance(mSrc, mDst);

        if (ll < 3) {
            return true;
        }

        return false;
    }

    /**
     * 角度、长度算出以当前点终点  经纬度
     * length 米
     */
    public static CaocaoLatLng offsetLatLng(float length, CaocaoLatLng point, double moveAgl) {
        // Meters become kilometres, then about 111 km per degree. Bearing 0 moves north and 90
        // moves east, and longitude steps widen by 1/cos(lat). Example: 1000 m at 0° adds 1/111 ≈
        // 0.009 degrees of latitude.
        double disDeg = length / 1000;
        double point_x = point.getLat() + disDeg * Math.cos(moveAgl*Math.PI/180.0) /111;   // 1公里≈1/111
        double point_y = point.getLng() + disDeg * Math.sin(moveAgl*Math.PI/180.0) / (111 * Math.cos(point.getLat() * Math.PI / 180.0));
        CaocaoLatLng offsetLatLng = new CaocaoLatLng(point_x, point_y);
        return offsetLatLng;
    }
}
