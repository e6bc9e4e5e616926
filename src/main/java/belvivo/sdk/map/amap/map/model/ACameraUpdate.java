/*
 * Holds an engine CameraUpdate so shared code can pass camera changes around without naming engine
 * types.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;

import com.amap.api.maps.CameraUpdate;

/**
 * 高德视野变化适配
 */
public class ACameraUpdate implements CaocaoCameraUpdate<ACameraUpdate, CameraUpdate> {

    private CameraUpdate mCameraUpdate;

    @Override
    public CameraUpdate getReal() {
        return mCameraUpdate;
    }

    @Override
    public ACameraUpdate setReal(CameraUpdate real) {
        mCameraUpdate = real;
        return this;
    }
}
