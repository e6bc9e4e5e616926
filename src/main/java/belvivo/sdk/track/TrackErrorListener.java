/*
 * Callback with one abstract method, so it can be given as a lambda.
 */
package belvivo.sdk.track;

/**
 * 埋点组件内部异常的回调
 */
public interface TrackErrorListener {

    void onError(Throwable throwable);
}
