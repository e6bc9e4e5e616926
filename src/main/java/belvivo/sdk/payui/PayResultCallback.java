/*
 * Receives the outcome of a payment as success, failure or cancel, each with a result map.
 */
package belvivo.sdk.payui;

import java.util.Map;

public interface PayResultCallback {

  void onPaySuccess(Map<Object, Object> result);

  void onPayFail(Map<Object, Object> result);

  void onPayCancle(Map<Object, Object> result);
}
