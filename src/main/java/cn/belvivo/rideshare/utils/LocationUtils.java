/*
 * Reports whether the device has any location provider switched on.
 */
package cn.belvivo.rideshare.utils;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {

    public final static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True if either GPS or the network provider is enabled; this does not check permissions
        // or whether a fix is available.
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gpsProvider || networkProvider) {
            return true;
        }
        return false;
    }
}
