/*
 * Adapts a CaocaoImageInfoWindowAdapter to the engine's image info-window interface, wrapping each
 * engine marker in a fresh AMarker before handing it on.
 */
package belvivo.sdk.map.amap.map.callback;

import android.view.View;

import belvivo.sdk.map.adapter.map.callback.CaocaoImageInfoWindowAdapter;
import belvivo.sdk.map.amap.map.model.AMarker;
import belvivo.sdk.map.base.intef.IMapReal;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * 图片信息窗口适配：高德按 getInfoWindowUpdateTime 的间隔把窗口重绘为图片。
 */
public class AImageInfoWindowAdapter implements IMapReal<AImageInfoWindowAdapter, AMap.ImageInfoWindowAdapter> {

    private AMap.ImageInfoWindowAdapter mImageInfoWindowAdapter;

    public AImageInfoWindowAdapter(final CaocaoImageInfoWindowAdapter adapter) {
        // Built once in the constructor; getReal returns this same object until setReal replaces
        // it.
        mImageInfoWindowAdapter = new AMap.ImageInfoWindowAdapter() {
            @Override
            public long getInfoWindowUpdateTime() {
                // A null adapter gives an interval of 0 and, below, null views for every marker.
                return adapter == null ? 0 : adapter.getInfoWindowUpdateTime();
            }

            @Override
            public View getInfoWindow(Marker marker) {
                // A new AMarker is made per call, yet extras are shared because AMarker keeps them
                // on the engine marker itself.
                return adapter == null ? null : adapter.getInfoWindow(new AMarker().setReal(marker));
            }

            @Override
            public View getInfoContents(Marker marker) {
                return adapter == null ? null : adapter.getInfoContents(new AMarker().setReal(marker));
            }
        };
    }

    @Override
    public AMap.ImageInfoWindowAdapter getReal() {
        return mImageInfoWindowAdapter;
    }

    @Override
    public AImageInfoWindowAdapter setReal(AMap.ImageInfoWindowAdapter real) {
        mImageInfoWindowAdapter = real;
        return this;
    }
}
