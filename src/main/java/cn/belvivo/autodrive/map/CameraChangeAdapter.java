/*
 * Adapter for the map camera listener: the move-start, idle, move and cancel callbacks do nothing,
 * and subclasses must implement onCameraChange and onCameraChangeFinish.
 */
package cn.belvivo.autodrive.map;

import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;

public abstract class CameraChangeAdapter implements CaocaoOnCameraChangeListener {

    /**
     * The reason code is ignored here.
     */
    @Override
    public void onCameraMoveStarted(int reason) {

    }

    @Override
    public abstract void onCameraChange(CaocaoCameraPosition position);

    @Override
    public abstract void onCameraChangeFinish(CaocaoCameraPosition position);

    @Override
    public void onCameraIdle() {

    }

    @Override
    public void onCameraMove() {

    }

    @Override
    public void onCameraMoveCanceled() {

    }

}
