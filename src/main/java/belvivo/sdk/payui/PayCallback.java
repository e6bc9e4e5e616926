package belvivo.sdk.payui;

/**
 * The result callback of the cashier page (UXPayUIActivity) as its callers name it; the same calls
 * as PayResultCallback.
 */
public interface PayCallback extends PayResultCallback {
}
