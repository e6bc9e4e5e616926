package belvivo.sdk.payui;

/**
 * The result callback of the cashier page (UXPayUIActivity) under the name the partner pay page
 * uses; the same calls as PayResultCallback.
 */
public interface PayResultListener extends PayResultCallback {
}
