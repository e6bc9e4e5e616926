package belvivo.sdk.map.adapter.search.reversegeography;

import android.content.Context;

import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener2;
import belvivo.sdk.map.adapter.search.model.CaocaoRegeoQuery;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 逆地理编码：坐标转地址。Results arrive asynchronously through the listener.
 */
public interface CaocaoGeographyManager {

    void regeocodeSearch(Context context, CaocaoLatLng latLng, CaocaoOnRegeoListener listener);

    void regeocodeSearch(Context context, double lat, double lng, CaocaoOnRegeoListener listener);

    /** Resolves the query's point; the result keeps the nearby POIs within its judge distance. */
    void regeocodeSearch(Context context, CaocaoRegeoQuery query, CaocaoOnRegeoListener2 listener);
}
