/*
 * Only the map-to-screen direction is declared, returning an Android Point.
 */
package belvivo.sdk.map.adapter.map.model;

import android.graphics.Point;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 地图坐标与屏幕坐标的转换
 */
public interface CaocaoProjection {

    Point toScreenLocation(CaocaoLatLng latLng);
}
