/*
 * Starts a reverse-geocode lookup for one coordinate through the CCSearch geography manager, and
 * the result goes to the supplied listener rather than being returned.
 */
package cn.belvivo.external.address.search;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;

public class RegeoSearcher {

    public static void regeocode(Context context, CaocaoLatLng latLng, CaocaoOnRegeoListener regeoListener) {
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(CommonUtil.getContext(), latLng, regeoListener);
    }
}
