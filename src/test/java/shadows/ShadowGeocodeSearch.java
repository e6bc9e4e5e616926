package shadows;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * AMap's reverse geocoding asks AMap's web service, which can't be had here: under Robolectric the
 * search answers from {@link #PLACES}, the map data a test gives (a place: a POI with its city and
 * district). A point gets the nearest place's city and district within 50 km, and that place as its
 * POI when it lies within the query's radius; a point far from every place gets an empty address
 * (no country, no city), as the service gives for the open sea. Success is code 1000.
 */
@Implements(className = "com.amap.api.services.geocoder.GeocodeSearch", isInAndroidSdk = false)
public class ShadowGeocodeSearch {

    /** The places the stand-in knows. */
    public static final List<Place> PLACES = new CopyOnWriteArrayList<>();

    private static final int SUCCESS = 1000;
    static final double AREA_METERS = 50_000;

    private GeocodeSearch.OnGeocodeSearchListener listener;

    /** A POI of the map data. */
    public static final class Place {
        final String id;
        final String name;
        final double lat;
        final double lng;
        final String city;
        final String cityCode;
        final String district;
        final String adCode;

        public Place(String id, String name, double lat, double lng, String city, String cityCode, String district, String adCode) {
            this.id = id;
            this.name = name;
            this.lat = lat;
            this.lng = lng;
            this.city = city;
            this.cityCode = cityCode;
            this.district = district;
            this.adCode = adCode;
        }
    }

    /** The place nearest the point within the distance, or null. */
    static Place nearest(double lat, double lng, double within) {
        Place nearest = null;
        double best = within;
        for (Place place : PLACES) {
            double d = meters(lat, lng, place.lat, place.lng);
            if (d <= best) {
                best = d;
                nearest = place;
            }
        }
        return nearest;
    }

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        Place nearest = null;
        double best = Double.MAX_VALUE;
        for (Place place : PLACES) {
            double d = meters(point.getLatitude(), point.getLongitude(), place.lat, place.lng);
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        RegeocodeAddress address = new RegeocodeAddress();
        List<PoiItem> pois = new ArrayList<>();
        if (nearest != null && best <= AREA_METERS) {
            address.setCountry("中国");
            address.setCity(nearest.city);
            address.setCityCode(nearest.cityCode);
            address.setDistrict(nearest.district);
            address.setAdCode(nearest.adCode);
            address.setFormatAddress(nearest.city + nearest.district);
            if (best <= query.getRadius()) {
                PoiItem poi = new PoiItem(nearest.id, new LatLonPoint(nearest.lat, nearest.lng), nearest.name, "");
                poi.setDistance((int) Math.round(best));
                poi.setCityCode(nearest.cityCode);
                pois.add(poi);
                address.setFormatAddress(nearest.city + nearest.district + nearest.name);
            }
        }
        address.setPois(pois);
        return address;
    }

    @Implementation
    protected void getFromLocationAsyn(RegeocodeQuery query) {
        RegeocodeAddress address = getFromLocation(query);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(new RegeocodeResult(query, address), SUCCESS);
            }
        });
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
