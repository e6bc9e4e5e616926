/*
 * Common contract for overlays drawn at one map point: position, icon, rotation, visibility, info
 * window and removal. CaocaoMarker extends it with marker-only settings.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 地图上的点覆盖物（如小车图标）
 */
public interface CaocaoBasePointOverlay<T, R> extends IMapReal<T, R> {

    CaocaoLatLng getPosition();

    void setPosition(CaocaoLatLng latLng);

    void setIcon(CaocaoBitmapDescriptor descriptor);

    void setRotateAngle(float angle);

    void setVisible(boolean visible);

    void showInfoWindow();

    void remove();
}
