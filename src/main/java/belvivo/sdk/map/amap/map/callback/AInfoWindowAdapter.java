/*
 * Adapts either plain or image info-window callbacks to the engine's InfoWindowAdapter so it can
 * be installed on the map; each engine marker is wrapped in a new AMarker before forwarding.
 */
package belvivo.sdk.map.amap.map.callback;

import android.view.View;

import belvivo.sdk.map.adapter.map.callback.CaocaoImageInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.amap.map.model.AMarker;
import belvivo.sdk.map.base.intef.IMapReal;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * 信息窗口适配：把通用的信息窗口回调交给高德地图。The image variant keeps its update interval.
 */
public class AInfoWindowAdapter implements IMapReal<AInfoWindowAdapter, AMap.InfoWindowAdapter> {

    private AMap.InfoWindowAdapter mInfoWindowAdapter;

    public AInfoWindowAdapter(final CaocaoInfoWindowAdapter adapter) {
        // With a null adapter both methods return null for every marker.
        mInfoWindowAdapter = new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return adapter == null ? null : adapter.getInfoWindow(new AMarker().setReal(marker));
            }

            @Override
            public View getInfoContents(Marker marker) {
                return adapter == null ? null : adapter.getInfoContents(new AMarker().setReal(marker));
            }
        };
    }

    public AInfoWindowAdapter(CaocaoImageInfoWindowAdapter adapter) {
        // The image adapter's engine object can be stored here because the engine's
        // ImageInfoWindowAdapter is an InfoWindowAdapter, so its update interval goes along with
        // it.
        mInfoWindowAdapter = new AImageInfoWindowAdapter(adapter).getReal();
    }

    @Override
    public AMap.InfoWindowAdapter getReal() {
        return mInfoWindowAdapter;
    }

    @Override
    public AInfoWindowAdapter setReal(AMap.InfoWindowAdapter real) {
        mInfoWindowAdapter = real;
        return this;
    }
}
