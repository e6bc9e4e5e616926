package belvivo.sdk.payui;

/**
 * Holds the callback that the cashier page (UXPayUIActivity) reports its result to when it
 * finishes: success, failure or cancel. One callback at a time; a later one replaces it.
 */
public class PayPresenter {

    public static PayResultCallback payResultCallback;

    public static void setPayCallback(PayResultCallback callback) {
        payResultCallback = callback;
    }

    public static PayResultCallback getPayResultCallback() {
        return payResultCallback;
    }
}
