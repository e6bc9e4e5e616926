/*
 * Keeps one process-wide payment result callback in a public static field that any caller can read
 * or replace.
 */
package belvivo.sdk.payui;

public class PayCallbackHolder {

  public static PayResultCallback callback;

  public static PayResultCallback getCallback() {
    return callback;
  }

  public static void setCallback(PayResultCallback callback) {
    PayCallbackHolder.callback = callback;
  }
}
