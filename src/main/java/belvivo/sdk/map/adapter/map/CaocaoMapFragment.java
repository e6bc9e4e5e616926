package belvivo.sdk.map.adapter.map;

import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapReadyListener;
import androidx.fragment.app.Fragment;

import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnMyLocationChangeListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 承载地图的 Fragment；each map SDK supplies its own subclass.
 */
public abstract class CaocaoMapFragment extends Fragment {

    /**
     * @return 地图，地图尚未创建时为 null
     */
    public abstract CaocaoMap getMap();

    /**
     * @return 地图元素（小车等）的绘制代理
     */
    public abstract CaocaoMapElementDelegate getMapDelegate();

    /**
     * 地图加载完成后回调；已加载完成时立即回调
     */
    public abstract void addOnMapLoadedListener(CaocaoOnMapLoadedListener listener);

    /** Stops telling the listener that the map loaded. */
    public abstract void removeOnMapLoadedListener(CaocaoOnMapLoadedListener listener);

    /**
     * 以动画移动地图中心到该点
     */
    public abstract void animateTo(double lat, double lng);

    /**
     * 以动画移动地图中心到该点，缩放级别不变
     */
    public abstract void animateTo(CaocaoLatLng latLng);

    /**
     * 以动画移动地图中心到该点并缩放到 zoom
     */
    public abstract void animateTo(CaocaoLatLng latLng, float zoom);

    /**
     * 以动画（duration 毫秒）移动到该点并缩放到 zoom；动画结束或被打断时回调 callback（可为 null）
     */
    public abstract void animateTo(CaocaoLatLng latLng, float zoom, long duration, CaocaoCameraUpdateCallback callback);

    /**
     * 以动画缩放到 zoom，中心不变
     */
    public abstract void animateTo(float zoom);

    /**
     * 以动画移动地图中心到该点并缩放到 zoom
     */
    public void animateTo(double lat, double lng, float zoom) {
        animateTo(new CaocaoLatLng(lat, lng), zoom);
    }

    /**
     * 地图就绪后回调（已加载完成时立即回调），through the map-loaded callback
     */
    public void addOnMapReadyListener(CaocaoOnMapReadyListener listener) {
        addOnMapLoadedListener(() -> listener.onMapReady(true));
    }

    /**
     * 清除地图上的覆盖物
     *
     * @param keepMyLocation 保留我的位置标记
     */
    public abstract void clear(boolean keepMyLocation);

    /**
     * 开启或关闭定位图层（蓝点随定位更新）
     */
    public abstract void setMyLocationEnable(boolean enable);

    /**
     * 显示或隐藏我的位置（蓝点）
     */
    public abstract void showMyLocation(boolean show);

    /**
     * 定位图层开启时，每次定位更新回调 listener
     */
    public abstract void addCaocaoOnMyLocationChangeListener(CaocaoOnMyLocationChangeListener listener);

    public abstract void removeCaocaoOnMyLocationChangeListener(CaocaoOnMyLocationChangeListener listener);

    /**
     * 不带动画移动地图中心到该点，并缩放到 zoom
     */
    public abstract void moveTo(double lat, double lng, float zoom);

    /**
     * 不带动画缩放到 zoom，中心不变
     */
    public abstract void moveTo(float zoom);

    /**
     * 不带动画移动地图中心到该点，并缩放到 zoom
     */
    public void moveTo(CaocaoLatLng latLng, float zoom) {
        moveTo(latLng.getLat(), latLng.getLng(), zoom);
    }

    /**
     * 不带动画移动地图中心到该点，缩放不变
     */
    public void moveTo(double lat, double lng) {
        moveTo(new CaocaoLatLng(lat, lng));
    }

    /**
     * Returns the map to its first state for the next page: everything drawn on it is cleared
     * except the user's location.
     */
    public void initMap() {
        clear(true);
    }

    /**
     * 不带动画移动地图中心到该点，缩放不变
     */
    public void moveTo(CaocaoLatLng latLng) {
        moveTo(latLng.getLat(), latLng.getLng(), getMap().getCameraPosition().getZoom());
    }

    /**
     * 在该点显示我的位置标记，朝向 bearing（度）
     */
    public abstract void showMyLocationMarker(CaocaoLatLng latLng, float bearing);

    /**
     * 只转动已显示的我的位置标记的朝向
     */
    public abstract void showMyLocationMarker(float bearing);

    /**
     * 开启或关闭方向传感器；开启时朝向变化报给 setOnOritationChangeListener 设置的监听
     */
    public abstract void startOritationSensor(boolean start);

    public abstract void setOnOritationChangeListener(OrientationChangeListener listener);

    /**
     * 设备朝向变化（度，0 为正北）
     */
    public interface OrientationChangeListener {
        void onOrientationChange(float bearing);
    }
}
