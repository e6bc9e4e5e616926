/*
 * Lat/lng bounds held as an object the map SDK supplies; its Builder grows a box by including
 * points one at a time, then build returns it.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 经纬度范围
 */
public interface CaocaoLatLngBounds<T, R> extends IMapReal<T, R> {

    /**
     * 由若干点构建最小范围
     */
    interface Builder {

        Builder include(CaocaoLatLng latLng);

        CaocaoLatLngBounds build();
    }
}
