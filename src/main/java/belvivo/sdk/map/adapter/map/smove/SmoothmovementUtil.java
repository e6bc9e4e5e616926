package belvivo.sdk.map.adapter.map.smove;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Map zoom helpers for the smooth-move layer: the zoom level at which a distance (in metres) from
 * the map centre still fits on screen. Each level halves the metres shown; a radius of 1 km fits
 * at level 15, the homes' default zoom. The result stays within the map's levels 3 to 19.
 */
public final class SmoothmovementUtil {

    private static final double METRES_AT_LEVEL_ZERO = 1000d * (1 << 15);

    private SmoothmovementUtil() {
    }

    public static float getZoomFromDistance(float distance) {
        if (distance <= 0) {
            return 19f;
        }
        double zoom = Math.log(METRES_AT_LEVEL_ZERO / distance) / Math.log(2);
        return (float) Math.max(3d, Math.min(19d, zoom));
    }

    /**
     * The rotation of a car marker that heads from {@code from} to {@code to}: the map turns
     * markers counter-clockwise, the heading is clockwise from north, and {@code bearing} is the
     * map's own rotation, added back.
     */
    public static double computeAngle(CaocaoLatLng from, CaocaoLatLng to, float bearing) {
        double latFrom = Math.toRadians(from.getLat());
        double latTo = Math.toRadians(to.getLat());
        double deltaLng = Math.toRadians(to.getLng() - from.getLng());
        double y = Math.sin(deltaLng) * Math.cos(latTo);
        double x = Math.cos(latFrom) * Math.sin(latTo) - Math.sin(latFrom) * Math.cos(latTo) * Math.cos(deltaLng);
        double heading = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
        return (360 - heading + bearing) % 360;
    }
}
