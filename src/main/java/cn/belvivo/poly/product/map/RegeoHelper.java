package cn.belvivo.poly.product.map;

import android.content.Context;

import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;

/**
 * The address at a map point (reverse geocoding), answered to the listener (code 1000: found).
 */
public final class RegeoHelper {

    private RegeoHelper() {
    }

    public static void regeo(Context context, CaocaoLatLng point, CaocaoOnRegeoListener listener) {
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(context, point, listener);
    }
}
