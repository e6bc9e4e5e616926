/*
 * Answers every bridge call it gets with code 5000 and a message saying the current app version
 * does not support the interface. The three-argument handle names the requested method in that
 * message when one is given, and otherwise falls back to the generic message. getMethodName
 * returns null.
 */
package belvivo.sdk.webview.jsbridge;

import android.text.TextUtils;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

@JsBridgeHandler
public class DefaultHandler extends JSBHandler {

  String TAG = "DefaultHandler";

  @Override
  protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {

    JSBResponseEntity jsbResponseEntity = new JSBResponseEntity<>(5000,
        "当前app版本不支持该jsBridge接口调用");

    callBackFunction.onCallBack(jsbResponseEntity.toJsonString());
  }

  public void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction,
      String infoMethodName) {
    // A null or empty name falls through to the generic message.
    if (!TextUtils.isEmpty(infoMethodName)) {
      String message = String
          .format("当前app版本不支持该jsBridge: %s 接口调用",
              infoMethodName);
      JSBResponseEntity jsbResponseEntity = new JSBResponseEntity<>(5000, message);
      callBackFunction.onCallBack(jsbResponseEntity.toJsonString());
    } else {
      handle(jsbRequestParams, callBackFunction);
    }
  }

  @Override
  public String getMethodName() {
    return null;
  }
}
