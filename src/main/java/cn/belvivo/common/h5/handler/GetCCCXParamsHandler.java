/*
 * Gathers city codes, the app version, device identifiers and, when a user is logged in, that
 * user's id, phone and token into one JSON object, and returns it to web pages through the JS
 * bridge. The builder is static and public, so other code can produce the same payload without a
 * bridge call. handle only wraps that object in a response entity and passes its JSON string to
 * the callback.
 */
package cn.belvivo.common.h5.handler;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.devicefinger.UXDefaultDeviceFingerManager;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;

import belvivo.cccx.wrapper.base.device.OaidReporter;

import com.alibaba.fastjson.JSONObject;

@JsBridgeHandler
public class GetCCCXParamsHandler extends JSBHandler {
  /**
   * Every value is read when the method is called, so the payload always reflects the current
   * settings and login state. Three of the city codes come from different AppSettings getters and
   * one from UserPrefs, so they can differ from each other.
   */
  public static JSONObject getCCCXParamsObject() {
    JSONObject object = new JSONObject();
    object.put("cityCode", AppSettings.getFallbackCityCode());
    object.put("locPreferCityCode", AppSettings.getBestCityCode());
    object.put("appVersion", VersionUtils.getVersionName(CommonUtil.getContext()));
    object.put("szlmDeviceId", UXDefaultDeviceFingerManager.getDeviceId());
    object.put("currentLocationCityCode", AppSettings.getLocationCityCodeOrDefault());
    object.put("oaid", OaidReporter.getOaid());
    object.put("liveCityCode", UserPrefs.getLiveCityCode());
    // When no user is logged in, the keys uid, phone and token are left out entirely rather than
    // sent with empty values.
    if (UserPrefs.isLogin()) {
      User user = UserPrefs.getUser();
      object.put("uid", user.getId());
      object.put("phone", user.getPhone());
      object.put("token", user.getToken());
    }
    return object;
  }

  @Override
  protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
    JSONObject object = getCCCXParamsObject();
    JSBResponseEntity<JSONObject> jsbResponseEntity = new JSBResponseEntity<>(object);
    callBackFunction.onCallBack(jsbResponseEntity.toJsonString());
  }

  /**
   * getMethodName returns this string as the handler's bridge method name, so renaming it changes
   * the name that web pages must call.
   */
  private static final String METHOD_NAME = "natvieGetCCCXParams";

  @Override
  public String getMethodName() {
    return METHOD_NAME;
  }
}
