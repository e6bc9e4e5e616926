/*
 * Wraps an engine Polyline and converts its points between shared and engine coordinates. All
 * methods but getReal and setReal dereference mPolyline, so setReal must be called first.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.amap.utils.AConvertUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德折线适配
 */
public class APolyline implements CaocaoPolyline<APolyline, Polyline> {

    private Polyline mPolyline;

    @Override
    public void setPoints(List<CaocaoLatLng> points) {
        // Replaces the whole point list instead of appending to it.
        mPolyline.setPoints(AConvertUtils.toLatLngList(points));
    }

    @Override
    public List<CaocaoLatLng> getPoints() {
        // A new list is built on each call, so editing it does not change the line; pass it back
        // through setPoints to apply changes.
        List<CaocaoLatLng> points = new ArrayList<>();
        for (LatLng latLng : mPolyline.getPoints()) {
            points.add(AConvertUtils.toCaocaoLatLng(latLng));
        }
        return points;
    }

    @Override
    public void setVisible(boolean visible) {
        mPolyline.setVisible(visible);
    }

    @Override
    public boolean isVisible() {
        return mPolyline.isVisible();
    }

    @Override
    public void setZIndex(float zIndex) {
        // Lines with a higher z index are drawn above lower ones.
        mPolyline.setZIndex(zIndex);
    }

    @Override
    public void remove() {
        mPolyline.remove();
    }

    @Override
    public Polyline getReal() {
        return mPolyline;
    }

    @Override
    public APolyline setReal(Polyline real) {
        mPolyline = real;
        return this;
    }
}
