/*
 * Runs periodic location tracking for the service. onConfirm starts or restarts an interval
 * location client, and each successful fix is uploaded through MiddlePointRoutes while its
 * coordinates are kept in static fields that getLastLatLng can read without an instance. onCancel
 * stops the client but keeps the manager; release stops the manager. A failed fix, a cancel and a
 * release all clear the stored coordinates, so getLastLatLng returns null until the next good fix.
 */
package cn.belvivo.rideshare.tcp.middlepoint;

import android.content.Context;

import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.location.CaocaoLocationClient;
import belvivo.sdk.map.adapter.location.CaocaoLocationManager;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.location.CCLocation;

import cn.belvivo.rideshare.service.middlepoint.MiddlePointCallback;
import cn.belvivo.rideshare.service.middlepoint.MiddlePointRoutes;
import cn.belvivo.rideshare.utils.DateTimeUtils;

public class MiddleServerTrigger implements MiddlePointCallback {

    private Context context;
    /**
     * Static, so the last fix is shared across instances; 0,0 is used as the mark for no fix.
     */
    private static double latitude;
    private static double longitude;
    private CaocaoLocationManager locationManager;
    private CaocaoLocationClient locationClient;
    private LocationListener listener = new LocationListener();


    public static CaocaoLatLng getLastLatLng() {
        // A real fix at exactly 0,0 cannot be told apart from no fix, and it also yields null.
        if (latitude == 0 && longitude == 0) return null;
        return new CaocaoLatLng(latitude, longitude);
    }

    public MiddleServerTrigger(Context context) {
        this.context = context;
    }

    private void clearLocation() {
        latitude = 0;
        longitude = 0;
    }

    private void stopLocationClient() {
        if (locationClient != null) {
            // The client is stopped before it is destroyed; locationClient still points at it
            // afterwards, and onConfirm replaces it.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    private void checkLocationClient() {
        if (locationClient == null) {
            Logger.log("Trigger", "checkLocationClient is null");
        }
    }


    @Override
    public void onConfirm() {
        clearLocation();
        // On a repeat confirm the old client is stopped and destroyed before a new one replaces
        // it; the first confirm creates the manager instead.
        if (locationManager != null) {
            stopLocationClient();
        } else {
            locationManager = CCLocation.getInstance().createLocationManager();
        }

        // The application context is passed so the client does not hold on to the service context;
        // the returned client replaces any earlier one.
        locationClient = locationManager.startLocationIntervalSelfControl(context.getApplicationContext(), 5000, true, false, true, 30_000, listener);
        // A null client is only logged, and stopLocationClient skips it later.
        checkLocationClient();
    }

    @Override
    public void onCancel() {
        // The manager is kept, so a later onConfirm reuses it.
        clearLocation();
        stopLocationClient();
    }

    public void release() {
        clearLocation();
        if (locationManager != null) {
            // release stops location through the manager with the stored context; it does not call
            // stopLocationClient.
            locationManager.stopLocation(context);
        }
    }


    private class LocationListener implements CaocaoLocationListener {


        @Override
        public void onLocationListener(int code, CaocaoAddressInfo caocaoAddressInfo) {
            // Code 0 with an address counts as success; any other result clears the coordinates,
            // so stale positions are not reported.
            if (code == 0 && caocaoAddressInfo != null) {
                Logger.log("Trigger", "onLocationListener success:" + DateTimeUtils.getServerTime());
                // The full address goes to MiddlePointRoutes.uploadLocation; only the coordinates are kept
                // here.
                MiddlePointRoutes.uploadLocation(caocaoAddressInfo);
                latitude = caocaoAddressInfo.getLat();
                longitude = caocaoAddressInfo.getLng();
            } else {
                Logger.log("Trigger", "onLocationListener code:" + code);
                clearLocation();
            }
        }
    }
}
