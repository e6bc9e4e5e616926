/*
 * Callbacks the rating presenter fires on submit success, session invalid and panel dismissal.
 */
package cn.belvivo.rideshare.order.detail.evaluate;

public interface EvaluateCallback {
    void onEvaluateSuccess();

    void onSessionInvalid();

    void onDismissed();
}
