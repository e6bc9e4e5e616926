/*
 * Builds the smallest latitude-longitude box holding every given point, using the map SDK's bounds
 * builder: each point is added in turn, and the box is built once at the end.
 */
package cn.belvivo.cccx_rent.utils.map;

import java.util.List;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.cmap.map.CCMap;

/**
 * The smallest map area that holds the points.
 */
public final class BoundsUtil {
    private BoundsUtil() {
    }

    public static CaocaoLatLngBounds getBounds(List<CaocaoLatLng> points) {
        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        for (CaocaoLatLng point : points) {
            builder.include(point);
        }
        return builder.build();
    }
}
