package belvivo.sdk.map.adapter.map.callback;

/**
 * 地图就绪回调：true once the map has loaded, 主线程执行。
 */
public interface CaocaoOnMapReadyListener {
    void onMapReady(boolean ready);
}
