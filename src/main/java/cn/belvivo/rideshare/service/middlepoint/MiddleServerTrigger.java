/*
 * While a middle-point flow is confirmed, uploads the device's current location every five seconds
 * on the main thread and keeps the latest fix in static fields for getLastLatLng. onConfirm clears
 * the fix and restarts polling, and onCancel and resetTracking clear it and stop polling. A
 * location of exactly 0,0 cannot be told apart from having no fix.
 */
package cn.belvivo.rideshare.service.middlepoint;

import android.content.Context;

import belvivo.sdk.log.Logger;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.Subscriber;

public class MiddleServerTrigger implements MiddlePointCallback{

    /**
     * Static, so the last fix is shared by all instances and survives onCancel on one only
     * until clearLastLocation runs.
     */
    private static double lastLng;

    private static double lastLat;

    private Subscription subscription;


    /**
     * Returns null when both coordinates are zero, the cleared state. Otherwise it builds a new
     * object from the stored latitude and longitude.
     */
    public static CaocaoLatLng getLastLatLng(){
        if (lastLat == 0 && lastLng == 0){
            return null;
        }
        return new CaocaoLatLng(lastLat,lastLng);
    }

    public MiddleServerTrigger(Context context){

    }

    private void clearLastLocation(){
        lastLat = 0;
        lastLng = 0;
    }

    private void cancelSubscription(){
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    @Override
    public void onConfirm() {
        clearLastLocation();
        // Earlier polling from this instance is stopped first, so two timers from it never upload
        // at the same time.
        if (subscription != null && !subscription.isUnsubscribed()) {
            cancelSubscription();
        }
        // Observable.interval emits its first tick after one full period. The first upload
        // therefore comes five seconds after onConfirm, then one every five seconds until
        // unsubscribed. Completion and error signals do nothing.
        subscription = rx.Observable.interval(5000L, TimeUnit.MILLISECONDS).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
            LocationInfo locationInfo = AppSettings.getCurrentLocation();
            if (locationInfo != null) {
                Logger.log("Trigger", "onLocationListener success:" + DateTimeUtils.getServerTime());
                // The upload runs before the fix is stored. A missing location clears the stored
                // fix, so getLastLatLng returns null until the next successful tick.
                MiddlePointRoutes.uploadLocation(RideshareUtils.toAddressInfo(locationInfo));
                lastLat = locationInfo.getLat();
                lastLng = locationInfo.getLng();

            }else {
                Logger.log("Trigger", "onLocationListener failed");
                clearLastLocation();
            }
        }
    });
    }

    @Override
    public void onCancel() {
        clearLastLocation();
        cancelSubscription();
    }

    /**
     * Unlike onCancel, leaves the subscription reference set; onConfirm replaces it next
     * time.
     */
    public void resetTracking() {
        clearLastLocation();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

    }
}
