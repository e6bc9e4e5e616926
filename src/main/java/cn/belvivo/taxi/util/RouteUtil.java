package cn.belvivo.taxi.util;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import cn.belvivo.taxi.DTO.NearByCar;

/**
 * The taxi pages' map arithmetic: the nearest taxi's arrival time, the zoom that shows a distance,
 * and the camera over a trip's points (with a line from start to end where the route is drawn).
 */
public final class RouteUtil {

    /** A taxi in town covers about 500 m a minute. */
    private static final float METERS_PER_MINUTE = 500f;
    /** Two camera targets closer than this (in degrees) are the same place. */
    private static final double SAME_LATLNG_EPS = 1e-6;

    private RouteUtil() {
    }

    /**
     * Minutes the nearest of the cars needs to reach the point (at least 1); 0 when there is no car.
     */
    public static int getArriveMinutes(double lat, double lng, NearByCar[] cars) {
        if (cars == null || cars.length == 0) {
            return 0;
        }
        CaocaoLatLng point = new CaocaoLatLng(lat, lng);
        float nearest = Float.MAX_VALUE;
        for (NearByCar car : cars) {
            float d = CCMap.getInstance().createMapUtils().calculateLineDistance(point, new CaocaoLatLng(car.getLt(), car.getLg()));
            nearest = Math.min(nearest, d);
        }
        return Math.max(1, (int) Math.ceil(nearest / METERS_PER_MINUTE));
    }

    public static boolean isSameLatLng(CaocaoLatLng a, CaocaoLatLng b) {
        if (a == null || b == null) {
            return false;
        }
        return Math.abs(a.getLat() - b.getLat()) < SAME_LATLNG_EPS && Math.abs(a.getLng() - b.getLng()) < SAME_LATLNG_EPS;
    }

    /** The zoom level at which a distance (metres) fills about half the screen. */
    public static float getZoomLevel(float distance) {
        if (distance <= 1000) return 15f;
        if (distance <= 3000) return 14f;
        if (distance <= 6000) return 13f;
        if (distance <= 12000) return 12f;
        if (distance <= 25000) return 11f;
        if (distance <= 50000) return 10f;
        return 9f;
    }

    /** Draws the straight route from start to end and fits the camera to it. */
    public static void drawRoute(CaocaoLatLng start, CaocaoLatLng end, CaocaoMapFragment mapFragment, int padding) {
        CaocaoMap map = mapFragment == null ? null : mapFragment.getMap();
        if (map == null) {
            return;
        }
        map.addPolyline(CCMap.getInstance().createPolylineOption().add(start, end).width(12));
        fitRoute(start, end, mapFragment, padding);
    }

    /** Moves the camera so that start and end show, with the padding (px) around them. */
    public static void fitRoute(CaocaoLatLng start, CaocaoLatLng end, CaocaoMapFragment mapFragment, int padding) {
        fit(mapFragment, padding, start, end);
    }

    public static void zoomToPoints(CaocaoLatLng a, CaocaoLatLng b, CaocaoMapFragment mapFragment) {
        fit(mapFragment, 150, a, b);
    }

    public static void zoomToPointsWithCar(CaocaoLatLng start, CaocaoLatLng end, CaocaoLatLng car, CaocaoMapFragment mapFragment) {
        fit(mapFragment, 150, start, end, car);
    }

    private static void fit(CaocaoMapFragment mapFragment, int padding, CaocaoLatLng... points) {
        CaocaoMap map = mapFragment == null ? null : mapFragment.getMap();
        if (map == null) {
            return;
        }
        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        for (CaocaoLatLng p : points) {
            if (p != null) builder.include(p);
        }
        map.animateCamera(CCMap.getInstance().createCameraUpdateFactoryOption()
                .newLatLngBoundsRect(builder.build(), padding, padding, padding, padding));
    }
}
