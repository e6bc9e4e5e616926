package belvivo.sdk.payui;

/**
 * The pay UI's result hook under the name the partner pay page uses: the listener set here is the
 * one the cashier page reports to (PayUiManager.registerCallback).
 */
public class PayUIHelper {

    public static void setPayListener(PayResultCallback listener) {
        PayUiManager.registerCallback(listener);
    }
}
