package belvivo.sdk.map.adapter.location.callback;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

/**
 * 定位结果回调。errorCode 0 is a successful fix; any other code is the map SDK's error code and
 * the address may then be null.
 */
public interface CaocaoLocationListener {

    void onLocationListener(int errorCode, CaocaoAddressInfo addressInfo);
}
