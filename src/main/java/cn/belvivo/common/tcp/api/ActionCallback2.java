/*
 * Callback with hooks for an action's start, finish and failure.
 */
package cn.belvivo.common.tcp.api;

public interface ActionCallback2 {
    void onStart();

    void onFinish();

    void onFail();
}
