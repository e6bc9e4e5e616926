/*
 * Entry point handing out the manager that creates navigation objects.
 */
package belvivo.sdk.map.adapter.navi.adapter;

/**
 * 导航入口
 */
public interface CaocaoNaviAdapter {

    CaocaoNaviManager createCaocaoNaviManager();
}
