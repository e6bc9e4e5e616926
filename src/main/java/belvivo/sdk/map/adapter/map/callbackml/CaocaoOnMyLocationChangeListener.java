/*
 * Single method; CaocaoMapFragment adds and removes these listeners.
 */
package belvivo.sdk.map.adapter.map.callbackml;

import belvivo.sdk.map.base.model.UXLocation;

/**
 * 地图定位图层（蓝点）的位置变化回调
 */
public interface CaocaoOnMyLocationChangeListener {

    void onMyLocationChange(UXLocation location);
}
