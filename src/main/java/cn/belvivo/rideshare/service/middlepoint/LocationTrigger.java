/*
 * Polls the app's current location every five seconds while passenger routes are active and passes
 * each fix to MiddlePointRoutes.uploadLocation. onConfirm starts or restarts the single timer, and
 * onCancel and release stop it; all three clear the remembered coordinates. The last uploaded
 * latitude and longitude live in static fields, so every instance shares them and getLastLocation
 * reads whichever trigger wrote last.
 */
package cn.belvivo.rideshare.service.middlepoint;

import android.content.Context;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class LocationTrigger implements MiddlePointCallback {
    private Context context;
    private Subscription subscription;
    /**
     * Both values zero means no fix is held; resetLocation writes this state and getLastLocation
     * treats it as absent.
     */
    private static double lastLatitude, lastLongitude;

    public LocationTrigger(Context context) {
        this.context = context;
    }

    /**
     * Returns null when both coordinates are zero, which also covers a real fix at exactly 0,0.
     */
    public static CaocaoLatLng getLastLocation(){
        if(lastLatitude == 0 && lastLongitude == 0){
            return null;
        }
        return new CaocaoLatLng(lastLatitude, lastLongitude);
    }

    private void resetLocation(){
        lastLatitude = 0;
        lastLongitude = 0;
    }

    private void cancelSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onConfirm() {
        resetLocation();
        // Any earlier timer is cancelled first, so repeated confirmations, such as each reload
        // while the service is bound, leave only one polling subscription.
        if (subscription != null && !subscription.isUnsubscribed()) {
            cancelSubscription();
        }
        // interval waits one full period before its first tick, so the first upload comes about
        // five seconds after confirmation; ticks are delivered on the main thread.
        subscription = Observable.interval(5000, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        LocationInfo location = AppSettings.getCurrentLocation();
                        if (location != null) {
                            Logger2.g("Trigger", "onLocationListener success:" + DateTimeUtils.getServerTime());
                            MiddlePointRoutes.uploadLocation(RideshareUtils.toAddressInfo(location));
                            lastLatitude = location.getLat();
                            lastLongitude = location.getLng();
                        } else {
                            // A missing location clears the stored coordinates, so getLastLocation
                            // returns null until the next successful tick.
                            Logger2.g("Trigger", "onLocationListener failed");
                            resetLocation();
                        }
                    }

                    // interval never completes by itself, so polling lasts until onCancel, release
                    // or the next onConfirm unsubscribes it.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void onCancel() {
        resetLocation();
        cancelSubscription();
    }

    public void release() {
        resetLocation();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
