/*
 * Fluent builder over an engine PolygonOptions object filled in place; points are converted
 * through AConvertUtils, and getReal hands out the same object that the setters changed.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoPolygonOptions;
import belvivo.sdk.map.amap.utils.AConvertUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.PolygonOptions;

import java.util.List;

/**
 * 高德多边形参数适配
 */
public class APolygonOptions implements CaocaoPolygonOptions<APolygonOptions, PolygonOptions> {

    private PolygonOptions mPolygonOptions = new PolygonOptions();

    @Override
    public CaocaoPolygonOptions addAll(List<CaocaoLatLng> latLngs) {
        // Points are appended after any added earlier, keeping list order.
        mPolygonOptions.addAll(AConvertUtils.toLatLngList(latLngs));
        return this;
    }

    @Override
    public CaocaoPolygonOptions fillColor(int color) {
        // The colours are ARGB ints; for example 0x330000FF gives a translucent blue fill.
        mPolygonOptions.fillColor(color);
        return this;
    }

    @Override
    public CaocaoPolygonOptions strokeWidth(float width) {
        mPolygonOptions.strokeWidth(width);
        return this;
    }

    @Override
    public CaocaoPolygonOptions strokeColor(int color) {
        mPolygonOptions.strokeColor(color);
        return this;
    }

    @Override
    public PolygonOptions getReal() {
        return mPolygonOptions;
    }

    @Override
    public APolygonOptions setReal(PolygonOptions real) {
        mPolygonOptions = real;
        return this;
    }
}
