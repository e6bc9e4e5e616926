/*
 * Wraps a Retrofit-created account service for session-related requests and returns RxJava
 * Observables. getAccountInfo builds a logout request: it picks the login channel from the last
 * login type recorded by OneKeyLoginManager and adds the user id when one is present.
 * reportDeviceInfo skips duplicate uploads. It compares a key built from the parameters, the user
 * id and the app version with the value stored in UserPrefs, and calls the service only when the
 * key differs.
 */
package cn.belvivo.login.api2;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.bean.user.UserInfo;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.login.d.OneKeyLoginManager;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.CachedObservable;
import cn.belvivo.login.dto.AliveCityProtocol;
import cn.belvivo.login.api.AccountApi;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

import rx.Observable;

public class LoginSessionApi {
    private AccountApi service;

    public LoginSessionApi() {
        service = RetrofitClient.getInstance().createService(EnvHelper.getBaseUrl(), AccountApi.class);
    }

    public Observable<BaseEntity<String>> fetchLoginInfo() {
        return service.getCustomerPersonalInfo();
    }

    public Observable<BaseEntity<String>> getAccountInfo() {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("accountType","phone");
        // The last login type is sent as the channel only when it equals one of the two
        // third-party names. Any other value, null included, falls back to caocao:customer.
        if(TextUtils.equals(OneKeyLoginManager.getLastLoginType(), "AlipayThird") ||
                TextUtils.equals(OneKeyLoginManager.getLastLoginType(), "WeChatThird")){
            params.put("loginChannelName", OneKeyLoginManager.getLastLoginType());
        }else {
            params.put("loginChannelName", "caocao:customer");
        }
        UserInfo userInfo = UserHelper.getUserInfo();
        // With no cached user info, accountValue is left out of the request.
        if(userInfo != null){
            params.put("accountValue", userInfo.getId());
        }
        return service.logout(params);
    }

    /**
     * 获取存活城市协议
     */
    public Observable<BaseEntity<AliveCityProtocol>> getAliveCityProtocol(String location){
        return service.queryBpsAggregation("android",location);
    }


    /**
     * 上传 SDK信息，与上次上传的内容相同时不再请求
     */
    public Observable<BaseEntity<String>> reportDeviceInfo(String imei, String platform, String brand, String model,
                                                             String networkType, String resolution, String source, String cityCode,
                                                             String osVersion, String randomId, String deviceId) {
        User user = UserPrefs.getUser();
        HashMap params = new HashMap<>();
        params.put("imei", imei);
        params.put("platform", platform);
        params.put("brand", brand);
        params.put("model", model);
        params.put("networkType", networkType);
        params.put("resolution", resolution);
        params.put("source", source);
        params.put("cityCode", cityCode);
        params.put("osVersion", osVersion);
        params.put("randomId", randomId);
        params.put("deviceId", deviceId);

        // uid is added only to build the comparison key and is removed again before sending. With
        // no user, the text "null" stands in, so every logged-out report with equal fields gives
        // the same key.
        params.put("uid", user == null ? "null" : user.getId());
        // The key is the map's toString plus the app version name. A change to any field, the user
        // or the version therefore gives a new key and triggers an upload.
        String json = params.toString() + VersionUtils.getVersionName(CommonUtil.getContext());
        // When the key matches, the method returns CachedObservable.getObservable() and sends no
        // request.
        if (UserPrefs.getDeviceInfo().equals(json)) {
            return CachedObservable.getObservable();
        }
        // The key is stored before the request result is known. A later call with identical data
        // is skipped even if this upload does not succeed.
        UserPrefs.setDeviceInfo(json);
        params.remove("uid");
        return service.updateDeviceInfo(params);
    }
}
