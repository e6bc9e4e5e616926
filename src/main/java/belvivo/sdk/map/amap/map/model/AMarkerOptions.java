/*
 * Fluent builder over an engine MarkerOptions object that is filled in place; getReal hands out
 * that same object, and each setter returns this typed as CaocaoMarkerOptions. Icons are unwrapped
 * from ABitmapDescriptor, and positions are converted through AConvertUtils.
 */
package belvivo.sdk.map.amap.map.model;

import java.util.ArrayList;

import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.amap.utils.AConvertUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.MarkerOptions;

/**
 * 高德标记参数适配
 */
public class AMarkerOptions implements CaocaoMarkerOptions<AMarkerOptions, MarkerOptions> {

    private MarkerOptions mMarkerOptions = new MarkerOptions();

    @Override
    public CaocaoMarkerOptions icon(CaocaoBitmapDescriptor descriptor) {
        // Null is passed on as no icon; a non-null descriptor must wrap an engine
        // BitmapDescriptor.
        mMarkerOptions.icon(descriptor == null ? null : (BitmapDescriptor) descriptor.getReal());
        return this;
    }

    @Override
    public CaocaoMarkerOptions position(CaocaoLatLng latLng) {
        mMarkerOptions.position(AConvertUtils.toLatLng(latLng));
        return this;
    }

    @Override
    public CaocaoMarkerOptions anchor(float u, float v) {
        // Fractions of the icon's size, as in AMarker.setAnchor.
        mMarkerOptions.anchor(u, v);
        return this;
    }

    @Override
    public CaocaoMarkerOptions title(String title) {
        mMarkerOptions.title(title);
        return this;
    }

    @Override
    public CaocaoMarkerOptions visible(boolean visible) {
        mMarkerOptions.visible(visible);
        return this;
    }

    @Override
    public MarkerOptions getReal() {
        return mMarkerOptions;
    }

    @Override
    public AMarkerOptions setReal(MarkerOptions real) {
        mMarkerOptions = real;
        return this;
    }

    @Override
    public CaocaoMarkerOptions icons(ArrayList<CaocaoBitmapDescriptor> descriptors) {
        // A fresh list is built on every call, so the frames replace any set before; a null list
        // gives an empty list, while a null element throws NullPointerException.
        ArrayList<BitmapDescriptor> icons = new ArrayList<>();
        if (descriptors != null) {
            for (CaocaoBitmapDescriptor descriptor : descriptors) {
                icons.add((BitmapDescriptor) descriptor.getReal());
            }
        }
        mMarkerOptions.icons(icons);
        return this;
    }

    @Override
    public CaocaoMarkerOptions period(int period) {
        // Controls how fast the marker cycles through the icons list; smaller is faster.
        mMarkerOptions.period(period);
        return this;
    }
}
