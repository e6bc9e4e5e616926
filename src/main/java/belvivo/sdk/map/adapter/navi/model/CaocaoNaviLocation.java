package belvivo.sdk.map.adapter.navi.model;

/**
 * 导航中的定位点（导航组件回调给页面；页面目前不读它的内容）
 */
public class CaocaoNaviLocation {
}
