/*
 * Factory interface whose single method returns a CaocaoLocationManager for creating location
 * clients.
 */
package belvivo.sdk.map.adapter.location.adapter;

import belvivo.sdk.map.adapter.location.CaocaoLocationManager;

/**
 * 定位适配入口：按当前地图类型创建定位管理（CCLocation 实现）。
 */
public interface CaocaoLocationAdapter {

    CaocaoLocationManager createLocationManager();
}
