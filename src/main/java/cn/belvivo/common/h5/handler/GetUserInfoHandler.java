/*
 * Answers a web page's request for the logged-in user's profile. If UserPrefs reports a login, it
 * sends id, name, phone, token, photo, live city, photo file id and a fallback city code as JSON.
 * Otherwise it sends an error entity with code 500.
 */
package cn.belvivo.common.h5.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;

import com.alibaba.fastjson.JSONObject;

@JsBridgeHandler
public class GetUserInfoHandler extends JSBHandler {
  @Override
  protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
    // Login is checked first, so getUser is called only in the logged-in branch.
    if (UserPrefs.isLogin()) {
      User user = UserPrefs.getUser();
      JSONObject object = new JSONObject();
      object.put("uid", user.getId());
      object.put("name", user.getName());
      object.put("phone", user.getPhone());
      // cityCode comes from AppSettings, while liveCityCode below comes from the User object, so
      // the two can differ.
      object.put("cityCode", AppSettings.getFallbackCityCode());
      object.put("token", user.getToken());
      object.put("photo", user.getPhoto());
      object.put("liveCityCode", user.getLiveCityCode());
      // userType and appType are constant strings sent with every profile and are not read from
      // the user.
      object.put("userType", "1");
      object.put("appType", "0");
      object.put("photoFileId", user.getPhotoFileId());
      JSBResponseEntity<JSONObject> jsbResponseEntity = new JSBResponseEntity<>(object);
      callBackFunction.onCallBack(jsbResponseEntity.toJsonString());
    } else {
      // When no user is logged in, the page gets code 500 and a not-logged-in message, so it must
      // check the code before reading user fields.
      JSBResponseEntity<String> responseEntity = new JSBResponseEntity<>(500, "用户未登录");
      callBackFunction.onCallBack(responseEntity.toJsonString());
    }
  }

  private static final String METHOD_NAME = "nativeGetUserInfo";

  @Override
  public String getMethodName() {
    return METHOD_NAME;
  }
}
