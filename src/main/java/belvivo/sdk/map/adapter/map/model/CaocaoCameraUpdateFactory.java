package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 视野变化工厂：builds the camera moves a page hands to the map, independent of the map SDK.
 */
public interface CaocaoCameraUpdateFactory {

    /** 把视野移到能显示范围的位置，四周留出边距（像素） */
    CaocaoCameraUpdate newLatLngBoundsRect(CaocaoLatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom);

    /** 同上，四周边距相同 */
    default CaocaoCameraUpdate newLatLngBounds(CaocaoLatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    /** 缩放到指定级别，中心不变 */
    CaocaoCameraUpdate zoomTo(float zoom);

    /** 移到指定中心点并缩放到指定级别 */
    CaocaoCameraUpdate newLatLngZoom(CaocaoLatLng latLng, float zoom);

    /** 移到指定中心点，级别不变 */
    CaocaoCameraUpdate changeLatLng(CaocaoLatLng latLng);
}
