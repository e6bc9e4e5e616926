package belvivo.sdk.webview.jsbridge;

/**
 * WebView 支持的扩展方法
 */
public interface WebViewExtendFunction {
    /**
     * 监听当前 WebView Activity onStart() 回调
     */
    void addOnStartNotifyCallback(final CallBackFunction callBackFunction);
}
