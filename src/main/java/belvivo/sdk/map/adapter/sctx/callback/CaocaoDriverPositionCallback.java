package belvivo.sdk.map.adapter.sctx.callback;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 乘客端向调用方取司机当前位置
 */
public interface CaocaoDriverPositionCallback {

    /**
     * @return 司机位置，未知时为 null
     */
    CaocaoLatLng getDriverPosition();
}
