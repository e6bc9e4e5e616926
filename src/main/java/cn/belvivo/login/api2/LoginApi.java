/*
 * Wraps a Retrofit-created login service and returns RxJava Observables of BaseEntity results. The
 * constructor builds the service once, and every method then delegates to it, so all calls on one
 * instance share that service. Some methods pass the caller's map straight through. Others build
 * the request themselves: a verification-code map, a formatted JSON switch query, a fixed signing
 * request, or a third-party login map filled from device, app-setting and location helpers.
 */
package cn.belvivo.login.api2;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.devicefinger.UXDefaultDeviceFingerManager;

import cn.belvivo.common.DTO.UseCarSceneDTO;
import cn.belvivo.common.config2.AppSettings;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class LoginApi {

    private cn.belvivo.login.api.LoginApi service;

    public LoginApi() {
        // The base URL is read only here, so an instance keeps whatever environment URL was
        // current when it was constructed.
        service = RetrofitClient.getInstance().createService(EnvHelper.getBaseUrl(), cn.belvivo.login.api.LoginApi.class);
    }

    /**
     * 登录、注册获取验证码
     */
    public Observable<BaseEntity<String>> getLoginCode(String param, String channelName) {
        // The param argument is sent under the key phone, and channelName is sent as given.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", param);
        map.put("channelName", channelName);
        return service.getSms(map);
    }

    /**
     * 查询用车场景
     */
    public Observable<BaseEntity<UseCarSceneDTO>> getUseCarScene(Map<String, String> param) {
        return service.getUseCarScene(param);
    }

    /**
     * 登录
     */
    public Observable<BaseEntity<String>> submitLoginParams(HashMap<String, String> param) {
        return service.appLogin(param);
    }

    /**
     * 获取APP首页弹窗广告信息
     */
    public Observable<BaseEntity<String>> getFirstPagePop(String deviceId) {
        // Builds a one-element JSON array string with the device fingerprint placed as-is between
        // the quotes. For example, a fingerprint abc gives
        // [{"switchKey":"firstPagePop","cutFlowScene":"firstPagePop","cutFlowParam":"abc"}].
        String cutFlowParam = String.format("[{\"switchKey\":\"firstPagePop\",\"cutFlowScene\":\"firstPagePop\",\"cutFlowParam\":\"%s\"}]", UXDefaultDeviceFingerManager.getDeviceFinger());
        return service.queryConfigRouteSwitch(deviceId, cutFlowParam);
    }

    /**
     * Passes param unchanged to the service's refreshPicCode call.
     */
    public Observable<BaseEntity<JSONObject>> queryUserInfo(String param) {
        return service.refreshPicCode(param);
    }

    /**
     * Passes all three arguments, in order, to the service's sendVerifyCode call.
     */
    public Observable<BaseEntity<JSONObject>> queryOrderStatus(String s, String deviceId, String clientId) {
        return service.sendVerifyCode(s, deviceId, clientId);
    }


    /**
     * 三方登录
     */
    public Observable<BaseEntity<String>> loginByChannel(String channel, String code) {
        // The map is a raw HashMap. It holds the channel name and auth code from the caller, plus
        // device, app and location details read at call time.
        final HashMap map = new HashMap<>();
        map.put("channelName", channel);
        map.put("platformAuthCode", code);

        map.put("deviceId", DeviceUtil.getDeviceId());
        map.put("cityCode", AppSettings.getLocationCityCode());
        map.put("channelCode", DeviceUtil.getChannelName());
        map.put("mobileModel", MobileInfoUtils.getMobileModel());
        map.put("mobileBrand", MobileInfoUtils.getMobileBrand());
        map.put("osVersion", MobileInfoUtils.getOSVersion());
        map.put("version", VersionUtils.getVersionName(CommonUtil.getContext()));

        // Each of these three lines checks the current location for null and reads it again. With
        // no location, districtCode, lg and lt are all empty strings. Otherwise longitude and
        // latitude are turned into text by appending an empty string.
        map.put("districtCode", AppSettings.getCurrentLocation() == null ? "" : AppSettings.getCurrentLocation().getAdCode());
        map.put("lg", AppSettings.getCurrentLocation() == null ? "" : AppSettings.getCurrentLocation().getLng() + "");
        map.put("lt", AppSettings.getCurrentLocation() == null ? "" : AppSettings.getCurrentLocation().getLat() + "");
        map.put("androidId", DeviceUtil.getAndroidId());
        map.put("imei", DeviceUtil.getIMEI());
        map.put("randomId", DeviceUtil.getRandomId());
        map.put("clientId", AppSettings.getClientId());
        // flag is always sent as the text "true".
        map.put("flag", "true");
        return service.viaThirdAuthLogin(map);
    }

    public Observable<BaseEntity<String>> queryLoginState(Map<String, String> param) {
        return service.viaAccountLogin(param);
    }

    /**
     * Takes no input: both the application name and the sign name are fixed.
     */
    public Observable<BaseEntity<String>> getAlipayAuthSign() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("applicationName", "AlipayThird");
        hashMap.put("signName", "ALIPAY_AUTH_SIGN");
        return service.getSign(hashMap);
    }
}
