/*
 * Takes the map fragment's element delegate and gives it the official-car image and its add, move
 * and remove animation settings, so callers get back a delegate ready to place cars.
 */
package cn.belvivo.business.utils;

import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;

import cn.belvivo.business.R;

/**
 * The map's element delegate (the cars near the start) in the official-car style.
 */
public final class MapElementUtil {

    private MapElementUtil() {
    }

    public static CaocaoMapElementDelegate createElementDelegate(CaocaoMapFragment mapFragment) {
        // A fragment without a delegate yields null, which is returned as is with nothing set.
        CaocaoMapElementDelegate delegate = mapFragment.getMapDelegate();
        if (delegate != null) {
            delegate.setDefaultElementImage(R.mipmap.sdk_sctx_img_car);
            delegate.setAddAnimationDuration(300L);
            delegate.setTranslationAnimationDuration(3000L);
            delegate.setRemoveAnimationEnable(true);
        }
        return delegate;
    }
}
