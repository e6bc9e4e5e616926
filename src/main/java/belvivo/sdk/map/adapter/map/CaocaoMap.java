package belvivo.sdk.map.adapter.map;

import android.view.View;

import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnInfoWindowCloseListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnPolylineClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygon;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygonOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoProjection;
import belvivo.sdk.map.adapter.map.model.CaocaoUiSettings;
import belvivo.sdk.map.base.intef.IMapReal;

/**
 * 地图：添加覆盖物、移动视野、坐标投影。
 */
public interface CaocaoMap<T, R> extends IMapReal<T, R> {

    CaocaoMarker addMarker(CaocaoMarkerOptions options);

    CaocaoPolyline addPolyline(CaocaoPolylineOptions options);

    CaocaoPolygon addPolygon(CaocaoPolygonOptions options);

    /**
     * 以动画方式改变视野
     */
    void animateCamera(CaocaoCameraUpdate cameraUpdate);

    /**
     * 以动画方式改变视野，动画时长 durationMs 毫秒；callback 可为 null
     */
    void animateCamera(CaocaoCameraUpdate cameraUpdate, long durationMs, CaocaoCameraUpdateCallback callback);

    /**
     * 以默认时长的动画改变视野；callback 可为 null
     */
    void animateCamera(CaocaoCameraUpdate cameraUpdate, CaocaoCameraUpdateCallback callback);

    CaocaoProjection getProjection();

    void setInfoWindowAdapter(CaocaoInfoWindowAdapter adapter);

    /** 当前视野 */
    CaocaoCameraPosition getCameraPosition();

    CaocaoUiSettings getUiSettings();

    /** null removes the listener */
    void setOnCameraChangeListener(CaocaoOnCameraChangeListener listener);

    /** null removes the listener */
    void setOnMapTouchListener(CaocaoOnMapTouchListener listener);

    /** null removes the listener */
    void setOnMarkerClickListener(CaocaoOnMarkerClickListener listener);

    void setOnPolylineClickListener(CaocaoOnPolylineClickListener listener);

    /** 以无动画方式改变视野 */
    void moveCamera(CaocaoCameraUpdate cameraUpdate);

    /** 地图中心点放到屏幕上的 (x, y) 像素处 */
    void setPointToCenter(int x, int y);

    void setTrafficEnabled(boolean enabled);

    void showIndoorMap(boolean show);

    /** 承载地图的 View（取尺寸用），地图未显示时为 null */
    View getMapView();

    /** Removes every marker, line and shape from the map. */
    void clear();

    // The official-car home stops the camera before it reads where it stands
    /** Stops the camera's animation under way. */
    void stopAnimation();

    void setInfoWindowCloseListener(CaocaoOnInfoWindowCloseListener listener);
}
