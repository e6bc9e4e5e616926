/*
 * Lets a web page send the app back to its home screen by routing to a fixed path and calling
 * request on the service found there with an empty map. The callback is never called, so the page
 * gets no reply on success or on failure.
 */
package cn.belvivo.common.h5.handler;

import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

import java.util.HashMap;

@JsBridgeHandler
public class JumpHomeActivityHandler extends JSBHandler {
  /** 标志 TAG */
  public static final String TAG = "JumpHomeActivityHandler";

  @Override
  protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
    Logger3.i(TAG, "接收到 回到首页的jsbridge popToBizHomePage ");
    // The navigation result is cast to UXService. A routing failure or a wrong type throws, and
    // the exception is only logged here and never reported to the page.
    try {
      ((UXService) Router.buildPostcard("/plat4/goHomeAndOpenTarget").navigation())
          .request(new HashMap<>());
    } catch (Exception e) {
      Logger3.e(TAG, "popToBizHomePage 发生异常 ->" + e.toString());
      e.printStackTrace();
    }
  }

  private static final String METHOD_NAME = "popToBizHomePage";

  @Override
  public String getMethodName() {
    return METHOD_NAME;
  }
}
