/*
 * Values returned by CaocaoNaviParams.getPageType.
 */
package belvivo.sdk.map.adapter.navi.enums;

/**
 * 导航组件打开的页面：路线规划页或导航页
 */
public enum CaocaoPageType {
    ROUTE, NAVI
}
