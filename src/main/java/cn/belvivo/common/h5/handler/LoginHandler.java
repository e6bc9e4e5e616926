/*
 * Handles a web page's login request. If a user is already logged in, it replies with code 500.
 * Otherwise it starts a login in one of two ways, chosen by a flag set when the handler is built,
 * and then replies with an empty response entity.
 */
package cn.belvivo.common.h5.handler;

import belvivo.cccx.wrapper.base.tokenexpire.TokenExpireNotifier;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.RetryConfig;

import org.greenrobot.eventbus.EventBus;

@JsBridgeHandler
public class LoginHandler extends JSBHandler<LoginHandler.Params> {
  public static class Params extends JSBRequestParams {
    private String message;
    private boolean isShow;

    public String getMessage() {
      return message;
    }

    public boolean isShow() {
      return isShow;
    }

    public void setMessage(String message) {
      this.message = message;
    }

    public void setShow(boolean show) {
      isShow = show;
    }
  }

  @Override
  protected void handle(Params params, CallBackFunction callBackFunction) {
    JSBResponseEntity response;
    if (UserPrefs.isLogin()) {
      response = new JSBResponseEntity<>(500, "用户已登录");
    } else {
      // With the flag set, a RetryConfig event is posted on the default EventBus for its
      // subscribers to act on. Without the flag, TokenExpireNotifier is told the token has
      // expired, with arguments 0 and null.
      if (mIsTravelRegiest) {
        RetryConfig config = new RetryConfig();
        EventBus.getDefault().post(config);
        // The empty entity carries no login result; it only tells the page that the request was
        // handled.
        response = new JSBResponseEntity();
      } else {
        TokenExpireNotifier.notifyExpire(0, null);
        response = new JSBResponseEntity();
      }
    }
    callBackFunction.onCallBack(response.toJsonString());
  }

  /**
   * Set only by the one-argument constructor. The no-argument constructor leaves it false, which
   * selects the token-expiry path.
   */
  private boolean mIsTravelRegiest;

  public LoginHandler() {
  }

  public LoginHandler(boolean mIsTravelRegiest) {
    this.mIsTravelRegiest = mIsTravelRegiest;
  }

  private static final String METHOD_NAME = "nativeLogin";

  @Override
  public String getMethodName() {
    return METHOD_NAME;
  }
}
