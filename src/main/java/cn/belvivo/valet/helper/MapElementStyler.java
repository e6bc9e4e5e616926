/*
 * Configures the element delegate of a map fragment, setting marker animation timings, a default
 * marker image and a textured polyline style, and hands the same delegate back.
 */
package cn.belvivo.valet.helper;

import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.valet.R;

/**
 * 地图打点
 */
public class MapElementStyler {

    /**
     * Changes the delegate the fragment already holds, so every later use of that fragment's
     * delegate sees these settings.
     */
    public static CaocaoMapElementDelegate style(CaocaoMapFragment mapFragment) {
        CaocaoMapElementDelegate caocaoMapElementDelegate = mapFragment.getMapDelegate();
        // The add, translation and remove animation settings only affect elements added, moved or
        // removed after this call.
        caocaoMapElementDelegate.setAddAnimationDuration(300);
        caocaoMapElementDelegate.setTranslationAnimationDuration(10000);
        caocaoMapElementDelegate.setRemoveAnimationEnable(true);
        caocaoMapElementDelegate.setDefaultElementImage(R.drawable.vd_map_driver2);

        // The polyline uses a bitmap texture built from a drawable resource instead of a plain
        // colour, and its width is 40 dp converted to pixels for the current screen density.
        CaocaoPolylineOptions caocaoPolylineOptions = CCMap.getInstance().createPolylineOption();
        caocaoPolylineOptions.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.vd_btn_safe_110));
        caocaoPolylineOptions.setUseTexture(true);
        caocaoPolylineOptions.width(DensityUtil.dpToPx(40)).visible(true);
        caocaoPolylineOptions.visible(true);
        caocaoMapElementDelegate.setPolylineOptions(caocaoPolylineOptions);

        return caocaoMapElementDelegate;
    }

}
