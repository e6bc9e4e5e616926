package belvivo.sdk.map.adapter.navi.adapter;

import android.content.Context;

import belvivo.sdk.map.adapter.navi.model.CaocaoNavi;

/**
 * 创建导航实例
 */
public interface CaocaoNaviManager {

    CaocaoNavi createNavi(Context context);
}
