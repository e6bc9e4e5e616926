/*
 * Single-method callback for map load; CaocaoMapFragment builds its ready listener on it.
 */
package belvivo.sdk.map.adapter.map.callback;

/**
 * 地图加载完成回调，主线程执行。
 */
public interface CaocaoOnMapLoadedListener {

    void onMapLoaded();
}
