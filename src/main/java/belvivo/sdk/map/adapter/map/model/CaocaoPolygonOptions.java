package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * 多边形参数；setters return the options so calls can be chained.
 */
public interface CaocaoPolygonOptions<T, R> extends IMapReal<T, R> {

    CaocaoPolygonOptions addAll(List<CaocaoLatLng> latLngs);

    /** 填充色 (ARGB) */
    CaocaoPolygonOptions fillColor(int color);

    /** 边框宽度 (px) */
    CaocaoPolygonOptions strokeWidth(float width);

    /** 边框颜色 (ARGB) */
    CaocaoPolygonOptions strokeColor(int color);
}
