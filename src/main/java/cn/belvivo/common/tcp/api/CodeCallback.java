/*
 * Callback that receives a single integer result code.
 */
package cn.belvivo.common.tcp.api;

public interface CodeCallback {
    void onResult(int code);
}
