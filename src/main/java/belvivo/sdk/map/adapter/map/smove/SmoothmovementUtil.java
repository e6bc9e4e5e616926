package belvivo.sdk.map.adapter.map.smove;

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
}
