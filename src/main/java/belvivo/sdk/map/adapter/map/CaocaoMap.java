package belvivo.sdk.map.adapter.map;

import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoProjection;
import belvivo.sdk.map.base.intef.IMapReal;

/**
 * 地图：添加覆盖物、移动视野、坐标投影。
 */
public interface CaocaoMap<T, R> extends IMapReal<T, R> {

    CaocaoMarker addMarker(CaocaoMarkerOptions options);

    CaocaoPolyline addPolyline(CaocaoPolylineOptions options);

    /**
     * 以动画方式改变视野
     */
    void animateCamera(CaocaoCameraUpdate cameraUpdate);

    CaocaoProjection getProjection();

    void setInfoWindowAdapter(CaocaoInfoWindowAdapter adapter);
}
