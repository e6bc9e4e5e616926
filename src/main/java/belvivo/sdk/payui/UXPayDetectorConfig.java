/*
 * Supplies the exception detector with one rule for the pay-button click event. The rule is built
 * from EVENT_PAY_CLICK, the event action type, the value 3 and a duration of one minute.
 */
package belvivo.sdk.payui;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import java.util.Arrays;
import java.util.List;

public class UXPayDetectorConfig implements ExceptionConfigProvider {

  public static final String EVENT_PAY_CLICK = "F5732547";
  /**
   * 1 * 60 * 1000 = 60000 milliseconds.
   */
  private static final long ERROR_DURING = 1 * 60 * 1000;

  @NonNull
  @Override
  public List<ExceptionAction> getConfigs() {
    ExceptionAction configBuilder = new ExceptionAction(EVENT_PAY_CLICK, "支付页面-点击支付按钮", ActionType.EVENT,
      3, ERROR_DURING);
    return Arrays.asList(configBuilder);
  }
}
