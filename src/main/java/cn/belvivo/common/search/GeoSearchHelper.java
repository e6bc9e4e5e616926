/*
 * Starts a reverse-geocode lookup for one coordinate through CCSearch's geography manager, using
 * CommonUtil's context, and delivers the result to the supplied listener.
 */
package cn.belvivo.common.search;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;

public class GeoSearchHelper {
    public static void regeocode(Context context, CaocaoLatLng caocaoLatLng, CaocaoOnRegeoListener caocaoOnRegeoListener) {
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(CommonUtil.getContext(), caocaoLatLng, caocaoOnRegeoListener);
    }
}
