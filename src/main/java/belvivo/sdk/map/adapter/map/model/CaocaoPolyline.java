/*
 * A polyline already on the map: its points can be replaced or read back, and its visibility, draw
 * order and presence changed.
 */
package belvivo.sdk.map.adapter.map.model;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * 地图折线
 */
public interface CaocaoPolyline<T, R> extends IMapReal<T, R> {

    void setPoints(List<CaocaoLatLng> points);

    List<CaocaoLatLng> getPoints();

    void setVisible(boolean visible);

    boolean isVisible();

    void setZIndex(float zIndex);

    void remove();
}
