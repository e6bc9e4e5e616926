/*
 * Static helpers for reverse geocoding through the CCSearch geography manager. regeocode hands the
 * caller's listener straight to the SDK. regeocodeWithPoi builds a lat/lng query and wraps the
 * listener. When both the static flag and the per-call flag are set, the wrapper copies a poiId
 * onto the address info before passing the address info on. Both paths use CommonUtil's context.
 */
package cn.belvivo.autodrive.map;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener2;
import belvivo.sdk.map.adapter.search.model.CaocaoRegeoQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoRegeoResult;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.UXPoi;
import belvivo.sdk.map.base.model.UXRegeocodeAddress;
import belvivo.sdk.map.cmap.search.CCSearch;

import java.util.Iterator;
import java.util.List;

public class RegeoSearcher {
    /**
     * Global gate that doRegeocode ANDs with each call's withPoi flag; because it is static, it
     * applies to every caller.
     */
    private static boolean poiMatchEnabled = true;

    public static void regeocode(CaocaoLatLng onCameraChangeFinishLatLng,
                                 CaocaoOnRegeoListener listener) {

        // The SDK's result reaches the listener unchanged, with no POI matching.
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(CommonUtil.getContext(),
                onCameraChangeFinishLatLng, listener);

    }


    public static void regeocodeWithPoi(CaocaoLatLng lngLat, boolean poiMatch,
                                        CaocaoOnRegeoListener listener) {
        RegeoSearcher.doRegeocode(CommonUtil.getContext(), lngLat, poiMatch, listener);
    }


    private static void doRegeocode(Context context, final CaocaoLatLng lngLat, final boolean withPoi,
                                    final CaocaoOnRegeoListener listener) {
        // The query carries only latitude and longitude from the given point.
        final CaocaoRegeoQuery query = new CaocaoRegeoQuery();
        query.setLat(lngLat.getLat());
        query.setLng(lngLat.getLng());

        CCSearch.getInstance().createGeographyManager().regeocodeSearch(context, query, new CaocaoOnRegeoListener2() {
            @Override
            public void onRegeocodeSearched(CaocaoRegeoResult result, int rCode) {

                // A null result is still forwarded with null address info, so the caller gets its
                // coordinate and rCode back either way.
                if (result != null) {
                    if (poiMatchEnabled && withPoi) {
                        // Runs before the listener call, so the forwarded address info already
                        // holds the matched poiId.
                        attachPoiId(result);
                    }
                    listener.onRegeocodeSearched(result.getAddressInfo(), lngLat, rCode);
                } else {

                    listener.onRegeocodeSearched(null, lngLat, rCode);
                }
            }
        });
    }

    // 逆地址搜索增加poiid
    private static void attachPoiId(CaocaoRegeoResult result) {
        CaocaoAddressInfo addressInfo = result.getAddressInfo();
        // Each guard returns without change: no address info, no regeocode address, or an empty
        // POI list all leave poiId as it was.
        if (addressInfo == null) {
            return;
        }
        UXRegeocodeAddress address = result.getRegeocodeAddress();
        if (address == null) {
            return;
        }
        List<UXPoi> pois = address.getPois();
        if (pois != null && pois.size() > 0) {
            String title = addressInfo.getTitle();
            // The first POI whose title exactly equals the address title wins. If no title
            // matches, poiId is not set.
            for (UXPoi poi : pois) {
                if (poi.getTitle().equals(title)) {
                    result.getAddressInfo().setPoiId(poi.getPoiId());
                    return;
                }
            }
        }
    }
}
