/*
 * Describes a polyline before it is drawn: points, width, visibility, draw order, colour and how
 * corners join. Textures come in two forms: one image for the whole line, or a list of images
 * picked per point through setCustomTextureIndex, with setUseTexture switching texture drawing on.
 * CaocaoMapElementDelegate.setPolylineOptions takes these options for trails.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * 折线参数；setters return the options so calls can be chained.
 */
public interface CaocaoPolylineOptions<T, R> extends IMapReal<T, R> {

    /**
     * Takes points as varargs; addAll takes the same from a list.
     */
    CaocaoPolylineOptions add(CaocaoLatLng... latLngs);

    CaocaoPolylineOptions addAll(List<CaocaoLatLng> latLngs);

    CaocaoPolylineOptions width(float width);

    CaocaoPolylineOptions visible(boolean visible);

    /** 折线的绘制层级，大的盖在小的上面 */
    CaocaoPolylineOptions zIndex(float zIndex);

    /** 线的颜色（ARGB） */
    CaocaoPolylineOptions color(int color);

    /** 是否按各点颜色渐变绘制 */
    CaocaoPolylineOptions useGradient(boolean useGradient);

    /**
     * 纹理图
     */
    CaocaoPolylineOptions setCustomTexture(CaocaoBitmapDescriptor descriptor);

    /**
     * 分段纹理图列表，配合各段纹理下标使用
     */
    CaocaoPolylineOptions setCustomTextureList(List<CaocaoBitmapDescriptor> descriptors);

    CaocaoPolylineOptions setUseTexture(boolean useTexture);

    /**
     * 各点使用的纹理下标（对应 setCustomTextureList 的列表）
     */
    CaocaoPolylineOptions setCustomTextureIndex(List<Integer> indexes);

    /** 折线拐角的连接方式 */
    CaocaoPolylineOptions lineJoinType(LineJoinType type);

    /**
     * Corner styles accepted by lineJoinType: bevel, miter or round.
     */
    enum LineJoinType {
        LineJoinBevel, LineJoinMiter, LineJoinRound
    }
}
