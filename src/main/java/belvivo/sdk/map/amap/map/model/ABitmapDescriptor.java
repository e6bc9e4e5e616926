/*
 * Holds an engine BitmapDescriptor so shared code can pass icons around; markers, marker options
 * and polyline options unwrap it with getReal and a cast.
 */
package belvivo.sdk.map.amap.map.model;

import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;

import com.amap.api.maps.model.BitmapDescriptor;

/**
 * 高德图标适配
 */
public class ABitmapDescriptor implements CaocaoBitmapDescriptor<ABitmapDescriptor, BitmapDescriptor> {

    private BitmapDescriptor mBitmapDescriptor;

    @Override
    public BitmapDescriptor getReal() {
        return mBitmapDescriptor;
    }

    @Override
    public ABitmapDescriptor setReal(BitmapDescriptor real) {
        mBitmapDescriptor = real;
        return this;
    }
}
