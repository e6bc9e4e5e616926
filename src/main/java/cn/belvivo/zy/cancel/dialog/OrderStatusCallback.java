/*
 * Callback with separate no-argument hooks for a success outcome and a failure outcome.
 */
package cn.belvivo.zy.cancel.dialog;

public interface OrderStatusCallback {
    void onSuccess();

    void onFailure();
}
