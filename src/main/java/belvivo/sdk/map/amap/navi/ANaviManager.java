/*
 * Factory that hands the shared navigation layer its AMap-backed implementations. Each call builds
 * a new ANavi for the given context or a new ANaviPage, with nothing cached.
 */
package belvivo.sdk.map.amap.navi;

import android.content.Context;

import belvivo.sdk.map.adapter.navi.adapter.CaocaoNaviManager;
import belvivo.sdk.map.adapter.navi.model.CaocaoNavi;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviPage;

/**
 * 高德导航实例工厂
 */
public class ANaviManager implements CaocaoNaviManager {

    @Override
    public CaocaoNavi createNavi(Context context) {
        return new ANavi(context);
    }

    @Override
    public CaocaoNaviPage createNaviPage() {
        return new ANaviPage();
    }
}
