/*
 * Lets a web page wait for a notification from its hosting BaseJsBridgeActivity. Instead of
 * answering now, it hands the callback to addOnStartNotifyCallback.
 */
package cn.belvivo.common.h5.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

@JsBridgeHandler
public class NativeFlushWebHandler extends JSBHandler {
  @Override
  protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
    BaseJsBridgeActivity activity = getBaseJsBridgeActivity();
    // If there is no hosting BaseJsBridgeActivity, the callback is dropped and the page never gets
    // a reply.
    if (activity != null) {
      activity.addOnStartNotifyCallback(callBackFunction);
    }
  }

  private static final String METHOD_NAME = "nativeFlushWeb";

  @Override
  public String getMethodName() {
    return METHOD_NAME;
  }
}
