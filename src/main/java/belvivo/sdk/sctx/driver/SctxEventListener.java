/*
 * Single-method interface that supplies the driver's current position as a CaocaoLatLng.
 */
package belvivo.sdk.sctx.driver;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 司机位置来源：路线图层每次刷新时读取司机当前位置（未知时为 null）。
 */
public interface SctxEventListener {

    CaocaoLatLng getDriverLocation();
}
