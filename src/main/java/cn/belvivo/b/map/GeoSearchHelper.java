/*
 * Runs a reverse-geocode lookup for a coordinate through the map SDK's geography manager, and the
 * supplied listener receives the result.
 */
package cn.belvivo.b.map;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;

public class GeoSearchHelper {


    public static void regeocode(Context context, CaocaoLatLng latLng,
                            CaocaoOnRegeoListener listener) {
        CCSearch ccSearch = CCSearch.getInstance();
        ccSearch.createGeographyManager().regeocodeSearch(CommonUtil.getContext(), latLng, listener);
    }
}
