/*
 * Static helpers for the map view: adding a marker, moving the camera to a point or framing
 * several points, and some geometry on screen points and coordinates. Camera moves are built with
 * ACameraUpdateFactory and run through animateCamera; distances on the ground come from the map
 * utilities that CCMap creates.
 */
package cn.belvivo.autodrive.module.order.util;

import android.graphics.Point;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.amap.map.model.ALatLngBounds;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class AnimateMapUtil {
    private static final String TAG = "LineCarMove";
    private static final int DISTANCE_OFFSET = 3;
    public final static float DEFAULT_ZOOM = 17.06f;

    /**
     * Anchor (0.5, 0.9) puts the location near the bottom centre of the icon, so the icon stands
     * above the point.
     */
    public static CaocaoMarker drawStartEndMarker(CaocaoMapFragment mapFragment, CaocaoLatLng endLatlng, int walkStartAddressResId) {
        CaocaoMarkerOptions markerOptions = CCMap.getInstance().createMarkerOption();
        markerOptions.position(endLatlng)
                .anchor(0.5f, 0.9f);
        markerOptions.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption()
                .fromResource(walkStartAddressResId));
        return mapFragment.getMap().addMarker(markerOptions);
    }

    /**
     * Recentres on the point while keeping the map's current zoom.
     */
    public static void animateMap(CaocaoLatLng northKm, CaocaoMap map) {
        CaocaoCameraPosition cameraPosition = map.getCameraPosition();
        ACameraUpdateFactory cameraUpdateFactory = new ACameraUpdateFactory();
        CaocaoCameraUpdate cameraUpdate = cameraUpdateFactory.newLatLngZoom(northKm, cameraPosition.getZoom());
        map.animateCamera(cameraUpdate);
    }

    public static void animateMap(CaocaoLatLng playPosition, CaocaoMap map, float zoom) {
        Logger3.i(TAG, "animateMap:level" + zoom);
        ACameraUpdateFactory cameraUpdateFactory = new ACameraUpdateFactory();
        CaocaoCameraUpdate cameraUpdate = cameraUpdateFactory.newLatLngZoom(playPosition, zoom);
        map.animateCamera(cameraUpdate);
    }

    /**
     * Fits the camera to the box containing both points, with the given padding around it.
     */
    public static void animateMap(CaocaoLatLng playPosition, CaocaoLatLng finishPosition, CaocaoMap map, int padding,
        float zoom) {

        CaocaoCameraPosition cameraPosition = map.getCameraPosition();
        ALatLngBounds latlngBounds = new ALatLngBounds.Builder().include(playPosition).include(finishPosition).build();
        ACameraUpdateFactory cameraUpdateFactory = new ACameraUpdateFactory();
        CaocaoCameraUpdate cameraUpdate = cameraUpdateFactory.newLatLngBounds(latlngBounds, padding);
        map.animateCamera(cameraUpdate);

    }

    /**
     * Straight-line distance between two screen points, e.g. (0,0) and (3,4) -> 5.0.
     */
    public static double calculateDistance(Point north, Point finishPoint) {
        return Math
            .abs(Math.sqrt(Math.pow((north.x - finishPoint.x), 2) + Math.pow((north.y - finishPoint.y), 2)));
    }

    /**
     * Any Throwable from the map utilities returns 0, so a result of 0 can also mean the
     * calculation failed.
     */
    public static float calculateLineDistance(CaocaoLatLng fromLatlng, CaocaoLatLng toLatlng) {
        try {
            return CCMap.getInstance().createMapUtils().calculateLineDistance(fromLatlng, toLatlng);
        } catch (Throwable e) {
            return 0.0f;
        }
    }

    /**
     * Null on either side gives false, and identical coordinates skip the distance call. Because
     * of the tolerance, A near B and B near C do not make A near C.
     */
    public static boolean eqLatLng(CaocaoLatLng latlngA, CaocaoLatLng latlngB) {
        if (latlngA == null || latlngB == null) {
            return false;
        }

        if ((latlngA.getLat() == latlngB.getLat()) && (latlngA.getLng() == latlngB.getLng())) {
            return true;
        }

        /**
         * 距离小于3米的两个经纬度也认为是相等的
         */
        float distance = CCMap.getInstance().createMapUtils().calculateLineDistance(latlngA, latlngB);
        if (distance < DISTANCE_OFFSET) {
            return true;
        }

        return false;
    }

    /**
     * Offsets the centre by distanceM metres along a bearing in degrees, 0 pointing to higher
     * latitude, using about 111 km per degree of latitude and shrinking longitude degrees by
     * cos(latitude). E.g. 1110 m at 0 -> latitude +0.01; at 90 on the equator -> longitude +0.01.
     * The flat approximation suits short distances.
     */
    public static CaocaoLatLng getLatLng(float distanceM, CaocaoLatLng centerPoint, double angle) { // angle 夹角
        double distance = distanceM / 1000; // distance 公里
        return new CaocaoLatLng(centerPoint.getLat() + distance * Math.cos(angle * Math.PI / 180) / 111,
            centerPoint.getLng()
                + distance * Math.sin(angle * Math.PI / 180) / (111 * Math.cos(centerPoint.getLat() * Math.PI / 180)));
    }

    /**
     * Returns null for a null or empty list, otherwise the smallest bounds containing every point.
     */
    public static LatLngBounds getLatLngBounds(List<LatLng> latLngList) {

        if (latLngList == null || latLngList.size() == 0) {
            return null;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < latLngList.size(); i++) {
            builder.include(latLngList.get(i));
        }
        return builder.build();
    }

    /**
     * Uses fixed margins of 100 dp for the sides and 120 dp for the top, leaving only the bottom
     * margin to the caller.
     */
    public static void zoomMap(CaocaoMapFragment mapFragment, ArrayList<CaocaoLatLng> mLatLngList, float zoom,
        int paddingBottom) {
        int leftPadding = SizeUtil.dpToPx(100f);
        int topPadding = SizeUtil.dpToPx(120f);
        zoomMap(mapFragment, mLatLngList, zoom, leftPadding, topPadding, paddingBottom);
    }

    /**
     * Does nothing without a map or points. With one point the camera centres on it at the given
     * zoom, 0 meaning DEFAULT_ZOOM; with more it frames all points and zoom is not used.
     * leftPadding is passed in two argument positions, as both horizontal margins.
     */
    public static void zoomMap(CaocaoMapFragment mapFragment, ArrayList<CaocaoLatLng> mLatLngList, float zoom,
        int leftPadding, int topPadding, int realBottomPadding) {
        if (mapFragment == null || mapFragment.getMap() == null) {
            return;
        }
        if (mLatLngList == null || mLatLngList.size() < 1) {
            return;
        }
        Logger3.i(TAG, "zoomMap:" + JSON.toJSONString(mLatLngList));
        if (zoom == 0) {
            zoom = DEFAULT_ZOOM;
        }
        if (mLatLngList.size() == 1) {
            CaocaoCameraUpdate cameraUpdate = new ACameraUpdateFactory().newLatLngZoom(mLatLngList.get(0), zoom);
            mapFragment.getMap().animateCamera(cameraUpdate);
        } else {
            CaocaoLatLngBounds.Builder boundsBuilder = CCMap.getInstance().createLatLngBoundsBuilder();
            for (int i = 0; i < mLatLngList.size(); i++) {
                // Each point is copied into a new CaocaoLatLng before being added to the builder.
                boundsBuilder.include(new CaocaoLatLng(mLatLngList.get(i).getLat(), mLatLngList.get(i).getLng()));
            }
            CaocaoLatLngBounds bounds = boundsBuilder.build();
            if (bounds != null) {
                Logger3.i(TAG, "zoomMap:paddingBottom" + realBottomPadding);
                CaocaoCameraUpdate cameraUpdate =
                    new ACameraUpdateFactory().newLatLngBoundsRect(bounds, leftPadding, leftPadding, topPadding,
                        realBottomPadding);
                mapFragment.getMap().animateCamera(cameraUpdate);

            }
        }
    }

}
