/*
 * Handles the JavaScript bridge call named openUrlByGo. It first answers the web page with an
 * empty response entity. Then, if the call carried a payload, it asks GoRouter to open that
 * payload's forward URL from the current activity.
 */
package cn.belvivo.cccx_go.router;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import com.belvivo.rxretrofit.util.AppLog;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.dto.JsRouterPathEntity;

@JsBridgeHandler
public class JsRouterHandler extends JSBHandler<JsRouterPathEntity> {
  @Override public String getMethodName() {
    return "openUrlByGo";
  }

  @Override protected void handle(JsRouterPathEntity entity, CallBackFunction callBackFunction) {
    AppLog.log("JsRouterHandler", "handle :  entity = " + entity + " callBackFunction = " + callBackFunction);
    // The reply is sent before navigation and even when entity is null, so the page gets an answer
    // on every call.
    callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
    if (entity != null) {
      GoRouter.open(BaseActivityGo.getCurrentActivity(), entity.getForwardURL());
    }
  }
}
