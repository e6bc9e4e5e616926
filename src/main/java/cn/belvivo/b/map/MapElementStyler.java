/*
 * Applies one fixed look to nearby-car map markers: the default car image, a 3000 translation
 * duration and 300 for add, remove and rotate, with add and remove animations enabled.
 */
package cn.belvivo.b.map;

import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;

import cn.belvivo.vip.R;

public class MapElementStyler {

    public static void applyDefaultStyle(CaocaoMapElementDelegate elementDelegate) {
        elementDelegate.setDefaultElementImage(R.drawable.customer_map_img_car_1);
        elementDelegate.setTranslationAnimationDuration(3000L);
        elementDelegate.setRemoveAnimationDuration(300L);
        elementDelegate.setAddAnimationDuration(300L);
        elementDelegate.setRotateAnimationDuration(300L);
        elementDelegate.setAddAnimationEnable(true);
        elementDelegate.setRemoveAnimationEnable(true);
    }
}
