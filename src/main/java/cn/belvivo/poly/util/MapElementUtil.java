package cn.belvivo.poly.util;

import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;

import cn.belvivo.poly.R;

/**
 * Sets the map's element delegate (the cars near the start) up for the aggregated-call home.
 */
public final class MapElementUtil {

    private MapElementUtil() {
    }

    public static void init(CaocaoMapElementDelegate delegate) {
        if (delegate != null) {
            delegate.setDefaultElementImage(R.mipmap.sdk_sctx_img_car);
            delegate.setAddAnimationDuration(300L);
            delegate.setTranslationAnimationDuration(3000L);
            delegate.setRemoveAnimationEnable(true);
        }
    }
}
