/*
 * Map-SDK-bound form of the driver position callback that returns the driver's current position
 * when asked.
 */
package belvivo.sdk.map.adapter.sctx.callbackml;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 取司机位置回调的地图 SDK 适配
 */
public interface CaocaoDriverPositionMLCallback<T, R> extends IMapReal<T, R> {

    CaocaoLatLng getDriverPosition();
}
