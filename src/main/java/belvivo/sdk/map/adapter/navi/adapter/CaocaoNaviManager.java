/*
 * Navigation factory: a route-calculating CaocaoNavi bound to a Context, or a CaocaoNaviPage that
 * opens navigation screens.
 */
package belvivo.sdk.map.adapter.navi.adapter;

import android.content.Context;

import belvivo.sdk.map.adapter.navi.model.CaocaoNavi;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviPage;

/**
 * 创建导航实例
 */
public interface CaocaoNaviManager {

    CaocaoNavi createNavi(Context context);

    /** 导航组件页面（路线规划 / 导航） */
    CaocaoNaviPage createNaviPage();
}
