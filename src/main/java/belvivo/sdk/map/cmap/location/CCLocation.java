package belvivo.sdk.map.cmap.location;

import belvivo.sdk.map.adapter.location.CaocaoLocationManager;
import belvivo.sdk.map.adapter.location.adapter.CaocaoLocationAdapter;
import belvivo.sdk.map.amap.location.ALocationManager;

/**
 * 定位入口：按当前地图类型创建定位管理。AMap (Gaode) is the only map SDK the app carries, so
 * every map type gets the AMap implementation.
 */
public class CCLocation implements CaocaoLocationAdapter {

    private static volatile CCLocation sInstance;

    private CCLocation() {
    }

    public static CCLocation getInstance() {
        if (sInstance == null) {
            synchronized (CCLocation.class) {
                if (sInstance == null) {
                    sInstance = new CCLocation();
                }
            }
        }
        return sInstance;
    }

    @Override
    public CaocaoLocationManager createLocationManager() {
        return new ALocationManager();
    }
}
