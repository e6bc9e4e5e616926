/*
 * Point overlay plus marker-only settings: draw order, clickability, anchor, data attached per
 * key, and hiding of the info window.
 */
package belvivo.sdk.map.adapter.map.model;

/**
 * 地图标记
 */
public interface CaocaoMarker<T, R> extends CaocaoBasePointOverlay<T, R> {

    void setZIndex(float zIndex);

    void setClickable(boolean clickable);

    /** 锚点（0..1，相对图标宽高） */
    void setAnchor(float u, float v);

    /** 附在标记上的数据，按 key 取；没有时为 null */
    Object getExtra(String key);

    void putExtra(String key, Object value);

    void hideInfoWindow();

    boolean isVisible();
}
