package belvivo.sdk.map.amap.search.utils;

import belvivo.sdk.map.amap.utils.AConvertUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Distances for the search results, on the app's own coordinates.
 */
public final class AMapUtils {

    private AMapUtils() {
    }

    /** Straight-line distance between the two points, in metres. */
    public static float calculateLineDistance(CaocaoLatLng from, CaocaoLatLng to) {
        return com.amap.api.maps.AMapUtils.calculateLineDistance(AConvertUtils.toLatLng(from), AConvertUtils.toLatLng(to));
    }
}
