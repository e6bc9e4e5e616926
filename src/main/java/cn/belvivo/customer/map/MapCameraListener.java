package cn.belvivo.customer.map;

import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;

/**
 * Camera listener of the 专车 home map: the page implements both the move and the move-finished
 * callbacks of the map.
 */
public abstract class MapCameraListener implements CaocaoOnCameraChangeListener {
}
