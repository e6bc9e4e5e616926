package belvivo.sdk.map.adapter.map.model;

/**
 * 地图标记
 */
public interface CaocaoMarker<T, R> extends CaocaoBasePointOverlay<T, R> {

    void setZIndex(float zIndex);

    void setClickable(boolean clickable);
}
