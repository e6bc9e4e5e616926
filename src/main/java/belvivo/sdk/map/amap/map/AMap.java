package belvivo.sdk.map.amap.map;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.callback.CaocaoImageInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoProjection;
import belvivo.sdk.map.amap.map.callback.AInfoWindowAdapter;
import belvivo.sdk.map.amap.map.model.AMarker;
import belvivo.sdk.map.amap.map.model.APolyline;
import belvivo.sdk.map.amap.map.model.AProjection;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

/**
 * 高德地图适配
 */
public class AMap implements CaocaoMap<AMap, com.amap.api.maps.AMap> {

    private com.amap.api.maps.AMap mAMap;

    @Override
    public CaocaoMarker addMarker(CaocaoMarkerOptions options) {
        return new AMarker().setReal(mAMap.addMarker((MarkerOptions) options.getReal()));
    }

    @Override
    public CaocaoPolyline addPolyline(CaocaoPolylineOptions options) {
        return new APolyline().setReal(mAMap.addPolyline((PolylineOptions) options.getReal()));
    }

    @Override
    public void animateCamera(CaocaoCameraUpdate cameraUpdate) {
        mAMap.animateCamera((CameraUpdate) cameraUpdate.getReal());
    }

    @Override
    public CaocaoProjection getProjection() {
        return new AProjection(mAMap.getProjection());
    }

    /**
     * A null adapter restores the default info window.
     */
    @Override
    public void setInfoWindowAdapter(CaocaoInfoWindowAdapter adapter) {
        if (adapter == null) {
            mAMap.setInfoWindowAdapter(null);
        } else if (adapter instanceof CaocaoImageInfoWindowAdapter) {
            mAMap.setInfoWindowAdapter(new AInfoWindowAdapter((CaocaoImageInfoWindowAdapter) adapter).getReal());
        } else {
            mAMap.setInfoWindowAdapter(new AInfoWindowAdapter(adapter).getReal());
        }
    }

    @Override
    public com.amap.api.maps.AMap getReal() {
        return mAMap;
    }

    @Override
    public AMap setReal(com.amap.api.maps.AMap real) {
        mAMap = real;
        return this;
    }
}
