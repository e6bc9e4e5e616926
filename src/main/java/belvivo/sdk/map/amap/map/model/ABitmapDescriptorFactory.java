/*
 * Builds an engine icon from a resource, a bitmap or a view through the engine's
 * BitmapDescriptorFactory, and wraps each one in a new ABitmapDescriptor.
 */
package belvivo.sdk.map.amap.map.model;

import android.graphics.Bitmap;
import android.view.View;

import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;

import com.amap.api.maps.model.BitmapDescriptorFactory;

/**
 * 高德图标工厂适配
 */
public class ABitmapDescriptorFactory implements CaocaoBitmapDescriptorFactory {

    @Override
    public CaocaoBitmapDescriptor fromResource(int resId) {
        return new ABitmapDescriptor().setReal(BitmapDescriptorFactory.fromResource(resId));
    }

    @Override
    public CaocaoBitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new ABitmapDescriptor().setReal(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    @Override
    public CaocaoBitmapDescriptor fromView(View view) {
        // The view is turned into an image when this is called; later changes to the view do not
        // reach the icon.
        return new ABitmapDescriptor().setReal(BitmapDescriptorFactory.fromView(view));
    }
}
