/*
 * Answers an H5 request for the user's current address. If a stored current location exists, its
 * coordinates are reverse-geocoded and the result arrives later through the listener. Otherwise
 * the reply is chosen at once from the location permission state.
 */
package cn.belvivo.customer.handler;

import android.Manifest;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.permission.PermissionManager;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.b.map.GeoSearchHelper;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.LocationInfo;

@JsBridgeHandler
public class NativeLocatinHandler extends JSBHandler {

    private static final String GET_LOCATION_INFO = "nativeGetLocationInfo";

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction function) {
        // Reads the stored location only; this method requests no new location fix.
        LocationInfo locationInfo = AppSettings.getCurrentLocation();
        if (locationInfo != null) {
            CaocaoLatLng caocaoLatLng = new CaocaoLatLng(locationInfo.getLat(), locationInfo.getLng());
            GeoSearchHelper.regeocode(getContext(), caocaoLatLng, new CaocaoOnRegeoListener() {
                @Override
                public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng caocaoLatLng, int rCode) {
                    // 1000 表示逆地理编码成功
                    if(rCode==1000){
                        // On success the geocoder's address object is returned directly as the
                        // response data.
                        function.onCallBack(new JSBResponseEntity(caocaoAddressInfo).toJsonString());
                    }else{
                        function.onCallBack(new JSBResponseEntity(500,"定位失败").toJsonString());
                    }

                }
            });
        } else {
            // With no stored location, a missing fine-location permission yields code 300. This is
            // distinct from the 500 sent when permission exists but no location is stored.
            boolean hasPermission = PermissionManager.hasPermission(CommonUtil.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (!hasPermission) {
                function.onCallBack(new JSBResponseEntity(300,"没有定位权限").toJsonString());
            }else{
                function.onCallBack(new JSBResponseEntity(500,"定位失败").toJsonString());
            }
        }

    }

    @Override
    public String getMethodName() {
        return GET_LOCATION_INFO;
    }

}
