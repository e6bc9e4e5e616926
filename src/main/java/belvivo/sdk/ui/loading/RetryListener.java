/*
 * Callback that a loading view fires when its user taps to retry loading.
 */
package belvivo.sdk.ui.loading;

public interface RetryListener {
    void reTry();
}
