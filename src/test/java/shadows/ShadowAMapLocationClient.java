package shadows;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * AMap's location SDK fixes the device through its own native and network services: under
 * Robolectric a start reports the device's last GPS fix (what the test's LocationManager holds),
 * with the city, district and POI that {@link ShadowGeocodeSearch} finds there, or
 * ERROR_CODE_FAILURE_LOCATION when the device has no fix.
 */
@Implements(className = "com.amap.api.location.AMapLocationClient", isInAndroidSdk = false)
public class ShadowAMapLocationClient {

    private Context context;
    private AMapLocationListener listener;

    @Implementation
    protected void __constructor__(Context context) {
        this.context = context;
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void startLocation() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLocationChanged(getLastKnownLocation());
            }
        });
    }

    @Implementation
    protected AMapLocation getLastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (fix == null) {
            AMapLocation none = new AMapLocation("");
            none.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            return none;
        }
        AMapLocation location = new AMapLocation(fix);
        ShadowGeocodeSearch.Place place = ShadowGeocodeSearch.nearest(fix.getLatitude(), fix.getLongitude(), ShadowGeocodeSearch.AREA_METERS);
        if (place != null) {
            location.setCity(place.city);
            location.setCityCode(place.cityCode);
            location.setDistrict(place.district);
            location.setAdCode(place.adCode);
            location.setAddress(place.city + place.district + place.name);
            location.setPoiName(place.name);
        }
        location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        return location;
    }
}
