/*
 * Creates AMap-backed location clients for three uses: a self-controlled interval client the
 * caller starts and stops, one-shot fixes whose client destroys itself after the first result, and
 * a single managed interval client held in intervalClient. The one-shot paths wrap the caller's
 * listener so the client is released from its own callback. startLocationOnceSelfControl2 also
 * converts the result to a UXLocation carrying the error code.
 */
package belvivo.sdk.map.amap.location;

import android.content.Context;

import belvivo.sdk.map.adapter.location.CaocaoLocationClient;
import belvivo.sdk.map.adapter.location.CaocaoLocationManager;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener2;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.map.base.model.helper.UXMapBeanHelper;

/**
 * 高德定位管理
 */
public class ALocationManager implements CaocaoLocationManager {

    /** The client startLocationInterval runs, until stopLocation. */
    private CaocaoLocationClient intervalClient;

    @Override
    public CaocaoLocationClient startLocationIntervalSelfControl(Context context, long interval, boolean needAddress, boolean gpsFirst,
                                                                 boolean sensorEnable, long httpTimeOut, CaocaoLocationListener listener) {
        // The client is only created here; the caller starts it.
        return new ALocationClient(context, ALocationClient.buildIntervalOption(interval, needAddress, gpsFirst, sensorEnable, httpTimeOut), listener);
    }

    @Override
    public CaocaoLocationClient startLocationOnceSelfControl2(Context context, boolean needAddress, boolean gpsFirst, boolean sensorEnable,
                                                              boolean onceLocationLatest, boolean cacheEnable, long httpTimeOut,
                                                              final CaocaoLocationListener2 listener) {
        // One-element arrays let the anonymous listener reach the client built around it and keep
        // a mutable delivered flag, since captured locals must be effectively final.
        final CaocaoLocationClient[] holder = new CaocaoLocationClient[1];
        final boolean[] done = new boolean[1];
        holder[0] = new ALocationClient(context, ALocationClient.buildOnceOption(needAddress, gpsFirst, sensorEnable, onceLocationLatest, cacheEnable, httpTimeOut),
                new CaocaoLocationListener() {
                    @Override
                    public void onLocationListener(int errorCode, CaocaoAddressInfo addressInfo) {
                        // Only the first result is delivered; the client is released right after it.
                        if (done[0]) {
                            return;
                        }
                        done[0] = true;
                        // A missing address gives an empty UXLocation, so the listener always gets
                        // a non-null object.
                        UXLocation location = addressInfo == null ? new UXLocation() : UXMapBeanHelper.transformLocation(addressInfo);
                        // A result with no address but a code of 0 is marked -1, so a zero code
                        // always comes with a location; any other code is passed through.
                        location.setErrorCode(addressInfo == null && errorCode == 0 ? -1 : errorCode);
                        // Even the synchronous init-failure callback from startLocation comes
                        // after holder[0] is assigned, so the client is destroyed in that case
                        // too.
                        if (holder[0] != null) {
                            holder[0].onDestroy();
                        }
                        if (listener != null) {
                            listener.onLocationListener(location);
                        }
                    }
                });
        // Started before returning, so the returned client is already running; the caller may
        // still stop or destroy it early.
        holder[0].startLocation();
        return holder[0];
    }

    @Override
    public void startLocationOnce(Context context, boolean needAddress, boolean gpsFirst, boolean sensorEnable,
                                  boolean onceLocationLatest, boolean cacheEnable, long httpTimeOut,
                                  final CaocaoLocationListener listener) {
        final CaocaoLocationClient[] holder = new CaocaoLocationClient[1];
        final boolean[] done = new boolean[1];
        holder[0] = new ALocationClient(context, ALocationClient.buildOnceOption(needAddress, gpsFirst, sensorEnable, onceLocationLatest, cacheEnable, httpTimeOut),
                new CaocaoLocationListener() {
                    @Override
                    public void onLocationListener(int errorCode, CaocaoAddressInfo addressInfo) {
                        // Only the first result is delivered; the client is released right after it.
                        if (done[0]) {
                            return;
                        }
                        done[0] = true;
                        if (holder[0] != null) {
                            holder[0].onDestroy();
                        }
                        if (listener != null) {
                            // The raw error code and address info are passed on unchanged.
                            listener.onLocationListener(errorCode, addressInfo);
                        }
                    }
                });
        holder[0].startLocation();
    }

    @Override
    public void startLocationInterval(Context context, long interval, boolean needAddress, boolean gpsFirst,
                                      boolean sensorEnable, CaocaoLocationListener listener) {
        // Stopping first keeps at most one managed interval client; a second call replaces the
        // running one instead of leaving it running.
        stopLocation(context);
        // 30 s network timeout, as the app's own interval location uses.
        intervalClient = startLocationIntervalSelfControl(context, interval, needAddress, gpsFirst, sensorEnable, 30 * 1000, listener);
        intervalClient.startLocation();
    }

    @Override
    public void stopLocation(Context context) {
        // Only the client started by startLocationInterval is touched; self-controlled and
        // one-shot clients are not tracked here, and the context argument is not used.
        if (intervalClient != null) {
            intervalClient.stopLocation();
            intervalClient.onDestroy();
            intervalClient = null;
        }
    }
}
