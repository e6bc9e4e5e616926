package belvivo.sdk.map.cmap.navi;

import belvivo.sdk.map.adapter.navi.adapter.CaocaoNaviAdapter;
import belvivo.sdk.map.adapter.navi.adapter.CaocaoNaviManager;
import belvivo.sdk.map.amap.navi.ANaviManager;

/**
 * 导航入口。AMap (Gaode) is the only map SDK the app carries, so every map type gets the AMap
 * implementation.
 */
public class CCNavi implements CaocaoNaviAdapter {

    private static volatile CCNavi sInstance;

    private CCNavi() {
    }

    public static CCNavi getInstance() {
        if (sInstance == null) {
            synchronized (CCNavi.class) {
                if (sInstance == null) {
                    sInstance = new CCNavi();
                }
            }
        }
        return sInstance;
    }

    @Override
    public CaocaoNaviManager createCaocaoNaviManager() {
        return new ANaviManager();
    }
}
