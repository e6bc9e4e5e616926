/*
 * Opens and closes the navigation component's page. The four-argument showRouteActivity lets a
 * caller substitute its own Activity subclass; exitRouteActivity closes the page.
 */
package belvivo.sdk.map.adapter.navi.model;

import android.content.Context;

import belvivo.sdk.map.adapter.navi.callback.CaocaoNaviInfoCallback;

/**
 * 导航组件页面：按参数打开路线规划页或导航页，callback 可为 null
 */
public interface CaocaoNaviPage {

    void showRouteActivity(Context context, CaocaoNaviParams params, CaocaoNaviInfoCallback callback);

    /** 同上，用 pageClass（导航组件路线页的子类）作页面 */
    void showRouteActivity(Context context, CaocaoNaviParams params, CaocaoNaviInfoCallback callback,
                           Class<? extends android.app.Activity> pageClass);

    void exitRouteActivity();
}
