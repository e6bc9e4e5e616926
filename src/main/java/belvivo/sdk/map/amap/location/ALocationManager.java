package belvivo.sdk.map.amap.location;

import android.content.Context;

import belvivo.sdk.map.adapter.location.CaocaoLocationClient;
import belvivo.sdk.map.adapter.location.CaocaoLocationManager;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;

/**
 * 高德定位管理
 */
public class ALocationManager implements CaocaoLocationManager {

    @Override
    public CaocaoLocationClient startLocationIntervalSelfControl(Context context, long interval, boolean needAddress, boolean gpsFirst,
                                                                 boolean sensorEnable, long httpTimeOut, CaocaoLocationListener listener) {
        // The client is only created here; the caller starts it.
        return new ALocationClient(context, ALocationClient.buildIntervalOption(interval, needAddress, gpsFirst, sensorEnable, httpTimeOut), listener);
    }
}
