/*
 * Builds the form parameters for the login backend and sends them through ThirdLoginApi. Each
 * method returns an RxJava Observable, and nothing is sent until the caller subscribes to it. The
 * constructor reads OneKeyLoginManager's base URL, so a LoginRequest built before
 * OneKeyLoginManager.init gets a null base URL. queryLoginSwitches asks for three login switches.
 * submitLogin combines a gateway auth code with device, location and optional third-party account
 * fields, passes the map through ParamsProcessor and then picks one of two endpoints.
 */
package belvivo.sdk.login;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.VersionUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.sdk.login.d.OneKeyLoginManager;
import belvivo.sdk.login.params.ParamsProcessor;

import java.util.HashMap;

import rx.Observable;

public class LoginRequest {

    /**
     * Retrofit proxy bound to the base URL read at construction; a later change to that URL does
     * not affect this instance.
     */
    private final ThirdLoginApi api;

    public LoginRequest() {
        api = RetrofitClient.getInstance().createService(OneKeyLoginManager.getBaseUrl(), ThirdLoginApi.class);
    }

    //登录开关接口
    public Observable<BaseEntity<String>> queryLoginSwitches(String cityId) {
        // Sends cityId, deviceId and a fixed terminalType of "1", plus jsonParams: a JSON array
        // asking for function ids 1, 2 and 3 under the configured channel name, "WeChatThird" and
        // "AlipayThird". OneKeyLoginManager matches the reply back to these entries by
        // channelName.
        String deviceId = DeviceUtil.getDeviceId();
        HashMap<String, String> map = new HashMap<>();
        map.put("cityId", cityId);
        map.put("deviceId", deviceId);
        map.put("terminalType", "1");
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        object.put("functionId", 1);
        object.put("channelName", OneKeyLoginManager.getChannelName());
        array.add(object);
        JSONObject object1 = new JSONObject();
        object1.put("functionId", 2);
        object1.put("channelName", "WeChatThird");
        array.add(object1);
        JSONObject object2 = new JSONObject();
        object2.put("functionId", 3);
        object2.put("channelName", "AlipayThird");
        array.add(object2);
        // The array keeps insertion order, so it serialises like
        // [{"functionId":1,"channelName":<channel>},{"functionId":2,...},{"functionId":3,...}].
        map.put("jsonParams", array.toJSONString());
        return api.fetchPermissions(map);
    }

    //提交登录
    public Observable<BaseEntity<String>> submitLogin(String platformAuthCode, String cityCode, String districtCode, double longitude, double latitude, String clientId, String platformSchema, String thirdChannelName, String thirdId, String avatar, String nickName) {
        String channelName = OneKeyLoginManager.getChannelName();
        String deviceId = DeviceUtil.getDeviceId();
        // The placeholder city code "0000" is sent as an empty string; any other value is passed
        // on unchanged.
        if ("0000".equals(cityCode)) {
            cityCode = "";
        }
        String imei = DeviceUtil.getIMEI();
        String channelName1 = DeviceUtil.getChannelName();
        String mobileModel = MobileInfoUtils.getMobileModel();
        String oSVersion = MobileInfoUtils.getOSVersion();
        String versionName = VersionUtils.getVersionName(null);
        String androidId = DeviceUtil.getAndroidId();
        String randomId = DeviceUtil.getRandomId();

        HashMap<String, String> map = new HashMap<>();
        map.put("channelName", channelName);
        map.put("platformAuthCode", platformAuthCode);
        map.put("deviceId", deviceId);
        map.put("cityCode", cityCode);
        map.put("imei", imei);
        // channelName carries the channel set by init, while channelCode carries the channel
        // reported by DeviceUtil, and the two can differ.
        map.put("channelCode", channelName1);
        map.put("mobileBrand", mobileModel);
        map.put("mobileBrand", mobileModel);
        map.put("osVersion", oSVersion);
        map.put("version", versionName);
        map.put("districtCode", districtCode);
        // Coordinates are sent only when both are non-zero, so a zero on either axis counts as
        // unknown. For example, longitude 116.4 with latitude 0.0 sends neither lg nor lt.
        if (longitude != 0 && latitude != 0) {
            map.put("lg", longitude + "");
            map.put("lt", latitude + "");
        }
        map.put("androidId", androidId);
        map.put("randomId", randomId);
        map.put("clientId", clientId);
        map.put("mobileModel", MobileInfoUtils.getMobileModel());
        map.put("platformSchema", platformSchema);

        // Third-party mode needs both thirdChannelName and thirdId to be non-empty; if either is
        // null or empty, avatar and nickName are dropped as well.
        boolean needThirdLogin = false;
        if (!TextUtils.isEmpty(thirdChannelName) && !TextUtils.isEmpty(thirdId)) {
            needThirdLogin = true;
        }
        if (needThirdLogin) {
            // Overwrites the channelName put earlier, so in third-party mode the init channel is
            // not sent.
            map.put("channelName", thirdChannelName);
            map.put("thirdId", thirdId);
            map.put("avatar", avatar);
            map.put("nickName", nickName);
            map.put("flag", "false");
        }

        // Runs only after every field is set, so ParamsProcessor receives the final map, including
        // the third-party overrides.
        ParamsProcessor.process(map);

        // Third-party mode posts to viaThirdAuthLogin; otherwise the same map goes to
        // viaThirdAuth.
        if (needThirdLogin) {
            return api.loginWithThirdAccount(map);
        } else {
            return api.authThirdAccount(map);
        }

    }


}
