/*
 * Reverse-geocodes a point with AMap's GeocodeSearch and converts the answer to Caocao models.
 * Each call builds a fresh GeocodeSearch, attaches a one-off listener and starts an asynchronous
 * query, so results arrive later through that listener. Both overloads that report results share
 * toAddressInfo; the query-based overload adds toRegeocodeAddress for its richer result. Success
 * needs both code 1000 and a non-null address; anything else reaches the caller as a null result
 * with AMap's code.
 */
package belvivo.sdk.map.amap.search;

import android.content.Context;

import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener2;
import belvivo.sdk.map.adapter.search.model.CaocaoRegeoQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoRegeoResult;
import belvivo.sdk.map.adapter.search.reversegeography.CaocaoGeographyManager;
import belvivo.sdk.map.amap.utils.AConvertUtils;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.UXPoi;
import belvivo.sdk.map.base.model.UXRegeocodeAddress;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德逆地理编码适配: searches 200 m around the point in AMap coordinates. The address takes the
 * nearest POI's name as its title when there is one. When the AMap search cannot be created
 * (privacy not agreed, or the SDK cannot run here) the listener gets the AMap error code and a
 * null address right away.
 */
public class AGeographyManager implements CaocaoGeographyManager {

    /**
     * Result code that both listeners treat as success; any other code is passed to the caller
     * alongside a null result.
     */
    private static final int SUCCESS = 1000;

    @Override
    public void regeocodeSearch(Context context, final CaocaoLatLng latLng, final CaocaoOnRegeoListener listener) {
        GeocodeSearch search;
        try {
            // A failure here returns before any listener is attached, so this synchronous call is
            // the only callback the caller gets.
            search = new GeocodeSearch(context);
        } catch (AMapException e) {
            if (listener != null) {
                listener.onRegeocodeSearched(null, latLng, e.getErrorCode());
            }
            return;
        }
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
                // The search is still sent when listener is null; its result is simply dropped
                // here.
                if (listener == null) {
                    return;
                }
                RegeocodeAddress address = result == null ? null : result.getRegeocodeAddress();
                if (code != SUCCESS || address == null) {
                    listener.onRegeocodeSearched(null, latLng, code);
                    return;
                }
                // The address info carries the requested latLng, not a point from the result, so
                // the caller's coordinates come back unchanged.
                listener.onRegeocodeSearched(toAddressInfo(address, latLng), latLng, code);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
            }
        });
        // Radius 200 with GeocodeSearch.AMAP as the coordinate type; the result arrives later
        // through the listener set above.
        search.getFromLocationAsyn(new RegeocodeQuery(AConvertUtils.toLatLonPoint(latLng), 200, GeocodeSearch.AMAP));
    }

    @Override
    public void regeocodeSearch(Context context, double lat, double lng, CaocaoOnRegeoListener listener) {
        // Wraps the raw pair in a CaocaoLatLng, so both overloads share one code path.
        regeocodeSearch(context, new CaocaoLatLng(lat, lng), listener);
    }

    /**
     * Same search with the query's judge distance as radius (200 m when it gives none); the result
     * also carries the country, city code and nearby POIs of the AMap address.
     */
    @Override
    public void regeocodeSearch(Context context, final CaocaoRegeoQuery query, final CaocaoOnRegeoListener2 listener) {
        // The point is rebuilt from the query's lat and lng and used both for the request and for
        // the address info.
        final CaocaoLatLng latLng = new CaocaoLatLng(query.getLat(), query.getLng());
        GeocodeSearch search;
        try {
            search = new GeocodeSearch(context);
        } catch (AMapException e) {
            if (listener != null) {
                listener.onRegeocodeSearched(null, e.getErrorCode());
            }
            return;
        }
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
                if (listener == null) {
                    return;
                }
                RegeocodeAddress address = result == null ? null : result.getRegeocodeAddress();
                if (code != SUCCESS || address == null) {
                    listener.onRegeocodeSearched(null, code);
                    return;
                }
                CaocaoRegeoResult regeoResult = new CaocaoRegeoResult();
                regeoResult.setAddressInfo(toAddressInfo(address, latLng));
                regeoResult.setRegeocodeAddress(toRegeocodeAddress(address));
                listener.onRegeocodeSearched(regeoResult, code);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
            }
        });
        // Non-positive judge distances fall back to 200. For example, a judge distance of 0
        // searches 200 m, and one of 500 searches 500 m.
        float radius = query.getJudgeDistance() > 0 ? query.getJudgeDistance() : 200;
        search.getFromLocationAsyn(new RegeocodeQuery(AConvertUtils.toLatLonPoint(latLng), radius, GeocodeSearch.AMAP));
    }

    /**
     * Keeps only the country, the city code and each nearby POI's id and title; the POI list is
     * empty, never null, when AMap gives none.
     */
    private static UXRegeocodeAddress toRegeocodeAddress(RegeocodeAddress address) {
        UXRegeocodeAddress out = new UXRegeocodeAddress();
        out.setCountryName(address.getCountry());
        out.setCityCode(address.getCityCode());
        List<UXPoi> pois = new ArrayList<>();
        if (address.getPois() != null) {
            for (PoiItem item : address.getPois()) {
                UXPoi poi = new UXPoi();
                poi.setPoiId(item.getPoiId());
                poi.setTitle(item.getTitle());
                pois.add(poi);
            }
        }
        out.setPois(pois);
        return out;
    }

    /**
     * Fills city, city code, ad code, district and formatted address from AMap, and lat/lng from
     * the request. Title and poi id come from the first POI in AMap's list. With no POIs, the
     * title is the formatted address and the poi id stays unset. For example, POIs [Station A,
     * Mall B] give the title Station A, while an empty list gives the formatted address.
     */
    private static CaocaoAddressInfo toAddressInfo(RegeocodeAddress address, CaocaoLatLng latLng) {
        CaocaoAddressInfo info = new CaocaoAddressInfo();
        info.setLat(latLng.getLat());
        info.setLng(latLng.getLng());
        info.setCityName(address.getCity());
        info.setCityCode(address.getCityCode());
        info.setAdCode(address.getAdCode());
        info.setAdName(address.getDistrict());
        info.setAddress(address.getFormatAddress());
        if (address.getPois() != null && !address.getPois().isEmpty()) {
            PoiItem poi = address.getPois().get(0);
            info.setTitle(poi.getTitle());
            info.setPoiId(poi.getPoiId());
        } else {
            info.setTitle(address.getFormatAddress());
        }
        return info;
    }
}
