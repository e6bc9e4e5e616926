package belvivo.sdk.webview.baseui;

/**
 * 返回键拦截器
 */
public interface OnBackpressInterceptor {
    /**
     * @param url 当前页面地址
     * @return true 拦截返回，页面不后退
     */
    boolean onIntercept(String url);
}
