package cn.belvivo.poly.product.map;

import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;

/**
 * A camera listener whose callbacks do nothing until a page overrides the ones it needs.
 */
public abstract class SimpleCameraChangeListener implements CaocaoOnCameraChangeListener {

    @Override
    public void onCameraChange(CaocaoCameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CaocaoCameraPosition position) {
    }
}
