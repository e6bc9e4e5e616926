/*
 * Wraps an engine Polygon for hit testing and removal, with null checks so an empty wrapper or a
 * null point is harmless.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoPolygon;
import belvivo.sdk.map.amap.utils.AConvertUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.Polygon;

/**
 * 高德多边形适配
 */
public class APolygon implements CaocaoPolygon<APolygon, Polygon> {

    private Polygon mPolygon;

    @Override
    public boolean contains(CaocaoLatLng latLng) {
        // Returns false instead of throwing when no polygon is wrapped or the point is null;
        // otherwise the engine decides whether the converted point is inside.
        return mPolygon != null && latLng != null && mPolygon.contains(AConvertUtils.toLatLng(latLng));
    }

    @Override
    public void remove() {
        if (mPolygon != null) {
            mPolygon.remove();
        }
    }

    @Override
    public Polygon getReal() {
        return mPolygon;
    }

    @Override
    public APolygon setReal(Polygon real) {
        mPolygon = real;
        return this;
    }
}
