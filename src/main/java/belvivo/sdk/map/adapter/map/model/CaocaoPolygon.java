package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 地图上的多边形。
 */
public interface CaocaoPolygon<T, R> extends IMapReal<T, R> {

    /** 点是否在多边形内 */
    boolean contains(CaocaoLatLng latLng);

    /** 从地图上移除 */
    void remove();
}
