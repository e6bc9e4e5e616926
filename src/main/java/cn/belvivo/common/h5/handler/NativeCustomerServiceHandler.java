/*
 * Opens a customer-service chat for a business line chosen by the page, optionally tied to an
 * order. A missing Params object or an empty bizLine gets a 500 parameter-error reply. Otherwise
 * ImManager.openChatWithFlag is called with bizLine, orderNo, sendBizType and 0, and a 200 reply
 * follows.
 */
package cn.belvivo.common.h5.handler;

import android.text.TextUtils;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.im.ImManager;

@JsBridgeHandler
public class NativeCustomerServiceHandler extends JSBHandler<NativeCustomerServiceHandler.Params> {
  public static class Params extends JSBRequestParams {
    private String orderNo;
    private String bizLine;
    private boolean sendBizType;

    public String getOrderNo() {
      return orderNo;
    }

    public String getBizLine() {
      return bizLine;
    }

    public boolean isSendBizType() {
      return sendBizType;
    }

    public void setOrderNo(String orderNo) {
      this.orderNo = orderNo;
    }

    public void setBizLine(String bizLine) {
      this.bizLine = bizLine;
    }

    public void setSendBizType(boolean sendBizType) {
      this.sendBizType = sendBizType;
    }
  }

  @Override
  protected void handle(Params params, CallBackFunction callBackFunction) {
    JSBResponseEntity response;
    // Only bizLine is validated. orderNo may be null or empty and is passed on as is, and
    // sendBizType stays false unless the page sets it.
    if (params == null || TextUtils.isEmpty(params.bizLine)) {
      response = new JSBResponseEntity(500, "参数错误");
    } else {
      ImManager.openChatWithFlag(params.bizLine,params.orderNo,params.sendBizType,0);
      // The reply carries only code 200 and no result from the chat call.
      response = new JSBResponseEntity(200);
    }
    callBackFunction.onCallBack(response.toJsonString());
  }

  private static final String METHOD_NAME = "nativeCustomerService";

  @Override
  public String getMethodName() {
    return METHOD_NAME;
  }
}
