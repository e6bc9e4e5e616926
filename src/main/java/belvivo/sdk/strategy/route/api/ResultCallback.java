/*
 * Callback for an asynchronous result: an int error code or a typed value.
 */
package belvivo.sdk.strategy.route.api;

public interface ResultCallback<D> {
    void onError(int i);
    void onSuccess(D d);
}
