/*
 * Handles a web page's logout request by reporting token expiry to TokenExpireNotifier with
 * arguments 0 and null, the same call LoginHandler makes on its default path. It then replies with
 * an empty response entity.
 */
package cn.belvivo.common.h5.handler;

import belvivo.cccx.wrapper.base.tokenexpire.TokenExpireNotifier;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

@JsBridgeHandler
public class LogoutHandler extends JSBHandler {
  @Override
  protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {

    TokenExpireNotifier.notifyExpire(0, null);
    JSBResponseEntity response = new JSBResponseEntity();
    callBackFunction.onCallBack(response.toJsonString());
  }

  private static final String METHOD_NAME = "nativeLogout";

  @Override
  public String getMethodName() {
    return METHOD_NAME;
  }
}
