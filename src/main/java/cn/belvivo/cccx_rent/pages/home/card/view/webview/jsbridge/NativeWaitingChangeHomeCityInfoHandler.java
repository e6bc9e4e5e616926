/*
 * Registers a JavaScript bridge handler under the method name nativeWaitingChangeHomeCityInfo;
 * handle takes no action and does not invoke the callback.
 */
package cn.belvivo.cccx_rent.pages.home.card.view.webview.jsbridge;

import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

public class NativeWaitingChangeHomeCityInfoHandler extends JSBHandler<JSBRequestParams> {

  /**
   * Must match the name the web page calls through the bridge.
   */
  private static final String METHOD_NAME = "nativeWaitingChangeHomeCityInfo";

  @Override
  public String getMethodName() {
    return METHOD_NAME;
  }

  @Override
  public void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {

  }
}
