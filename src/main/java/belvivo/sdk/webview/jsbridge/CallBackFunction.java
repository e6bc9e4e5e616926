package belvivo.sdk.webview.jsbridge;

/**
 * Answer channel of one bridge call: the handler passes the JSON reply, which is sent back to the
 * page's callback.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
