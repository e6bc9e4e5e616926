/*
 * Options for a new marker: either one icon or frame-animated icons with their period, plus
 * position, anchor, title and visibility. CaocaoMapAdapter.createMarkerOption supplies an
 * instance, and the icons come from CaocaoBitmapDescriptorFactory.
 */
package belvivo.sdk.map.adapter.map.model;

import java.util.ArrayList;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 地图标记参数；setters return the options so calls can be chained.
 */
public interface CaocaoMarkerOptions<T, R> extends IMapReal<T, R> {

    /**
     * Static icon; icons and period below give the animated alternative.
     */
    CaocaoMarkerOptions icon(CaocaoBitmapDescriptor descriptor);

    CaocaoMarkerOptions position(CaocaoLatLng latLng);

    CaocaoMarkerOptions anchor(float u, float v);

    CaocaoMarkerOptions title(String title);

    CaocaoMarkerOptions visible(boolean visible);

    /** 帧动画图标 */
    CaocaoMarkerOptions icons(ArrayList<CaocaoBitmapDescriptor> descriptors);

    /** 帧动画刷新周期（帧数，越小越快） */
    CaocaoMarkerOptions period(int period);
}
