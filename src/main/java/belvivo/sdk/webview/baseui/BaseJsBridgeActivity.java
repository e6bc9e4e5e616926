package belvivo.sdk.webview.baseui;

import androidx.appcompat.app.AppCompatActivity;

import belvivo.sdk.webview.handler.NativeChangeNavigationUI;
import belvivo.sdk.webview.jsbridge.CallBackFunction;

import java.util.HashMap;

/**
 * 注意事项：
 * <ul>
 * <li>派生类，必须实现方法loadUrl，加载URL</li>
 * <li>派生类，必须实现方法registerJsBridge()，注册js交互出入口</li>
 * <li>派生类，必须实现方法unregisterJsBridge()，反注册js交互出入口</li>
 * </ul>
 */
public abstract class BaseJsBridgeActivity extends AppCompatActivity {

  /**
   * 是否初始化过
   */
  private boolean isInit;
  // what a page container keeps for its page: back presses it handles, the page's calls waiting for
  // onStart, and the headers sent with each load (MallWebviewActivity reads them)
  protected boolean mIsBackPressEnable;
  protected java.util.List<CallBackFunction> mCallBackFunctions;
  protected HashMap<String, String> mHeaders;

  @Override
  protected void onStart() {
    super.onStart();
    // The bridge is registered on the first onStart only, so stopping and restarting the page does
    // not register it twice.
    if (isInit) {
      return;
    }
    isInit = true;
    registerJsBridge();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This runs after super.onDestroy, once per instance, matching the single registration.
    unregisterJsBridge();
  }

  /**
   * 注册js交互出入口
   */
  protected abstract void registerJsBridge();

  /**
   * 反注册js交互出入口
   */
  protected abstract void unregisterJsBridge();

  /**
   * 设置导航右侧文字按钮信息
   */
  public abstract void setNaviRightInfo(NaviInfo naviRightInfo);

  /**
   * 设置右边方格点击的回调函数，供H5调用
   */
  public abstract void setOnRightNaviListener(OnRightNaviClickListener listener);

  /**
   * 设置右边方格是否可见
   */
  public abstract void setCloseIconVisible(boolean visible);

  /**
   * 设置右边消息是否跟随返回按钮一起隐藏
   */
  public void setIsHideRightTvMessageWhenPressBack(boolean isHide) {
  }

  /**
   * 设置状态栏文字颜色
   */
  public void setStatusBarTextColor(boolean isAppLight) {
  }

  /**
   * 通过 NativeChangeNavigationUI方法设置 当前H5 页面的title/返回按钮的外观
   */
  public abstract void setNavigationBarUI(NativeChangeNavigationUI.Params params);

  /**
   * 设置导航栏标题
   */
  public abstract void setNaviTitle(String title);

  /**
   * 返回按钮是否可用
   *
   * @param backPressEnable true 可用    false 不可用
   */
  public void setBackPressEnable(boolean backPressEnable) {
  }

  /**
   * 设置返回按钮拦截器
   */
  public void setBackpressInterceptor(OnBackpressInterceptor backpressInterceptor) {
  }

  /**
   * 设置 webView加载的头信息
   */
  public void setLoadHeaders(HashMap<String, String> headers) {
  }

  /**
   * 加载URL
   *
   * @param url     待加载的URL地址
   * @param headers 需要携带的请求头
   */
  public abstract void loadUrl(String url, HashMap<String, String> headers);

  /**
   * 手动通知JS Page onStart CallbackFunction
   */
  public void addOnStartNotifyCallback(CallBackFunction callBackFunction) {
  }
}
