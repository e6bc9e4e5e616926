/*
 * Travel mode carried in navigation params: driving, walking or riding.
 */
package belvivo.sdk.map.adapter.navi.enums;

/**
 * 导航方式：驾车、步行、骑行
 */
public enum CaocaoNaviType {
    DRIVER, WALK, RIDE
}
