package belvivo.sdk.sctx.driver;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 司机位置变化监听器
 */

public interface DriverPositionListener  {

    /**
     * 司机位置发生变化
     * @param latLng 司机位置
     */
    void onDriverPositionChange(CaocaoLatLng latLng);
}
