/*
 * Callback for an order session: loading start, integer state changes, errors with code and
 * message, and SDK exit.
 */
package belvivo.sdk.sctx.driver;

public interface OrderCallback {



    /**
     * 开始加载
     */
    void onStart();

    /**
     * 状态改变
     */
    void onStateChanged(int state);

    /**
     * 异常
     */
    void onError(int code,String message);

    /**
     * 退出sdk
     */
    void onFinish();

}
