package belvivo.sdk.map.adapter.map;

import androidx.fragment.app.Fragment;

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
}
