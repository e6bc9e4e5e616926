package cn.belvivo.business.base;

import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;

/**
 * The official-car pages' camera listener: both callbacks do nothing here, so a page overrides
 * the one it needs and may call super.
 */
public class CameraChangeAdapter implements CaocaoOnCameraChangeListener {

    @Override
    public void onCameraChange(CaocaoCameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CaocaoCameraPosition cameraPosition) {
    }
}
