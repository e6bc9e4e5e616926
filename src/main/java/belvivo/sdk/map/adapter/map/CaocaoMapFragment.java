package belvivo.sdk.map.adapter.map;

import androidx.fragment.app.Fragment;

import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;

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

    /**
     * 以动画移动地图中心到该点
     */
    public abstract void animateTo(double lat, double lng);

    /**
     * 显示或隐藏我的位置（蓝点）
     */
    public abstract void showMyLocation(boolean show);
}
