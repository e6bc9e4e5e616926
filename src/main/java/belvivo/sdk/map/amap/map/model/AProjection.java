/*
 * Adapts an AMap map projection to the shared CaocaoProjection interface. A CaocaoLatLng is
 * converted to AMap's LatLng, and the wrapped projection returns its screen pixel Point.
 */
package belvivo.sdk.map.amap.map.model;

import android.graphics.Point;

import belvivo.sdk.map.adapter.map.model.CaocaoProjection;
import belvivo.sdk.map.amap.utils.AConvertUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.Projection;

/**
 * 高德坐标投影适配
 */
public class AProjection implements CaocaoProjection {

    private final Projection mProjection;

    public AProjection(Projection projection) {
        mProjection = projection;
    }

    @Override
    public Point toScreenLocation(CaocaoLatLng latLng) {
        return mProjection.toScreenLocation(AConvertUtils.toLatLng(latLng));
    }
}
