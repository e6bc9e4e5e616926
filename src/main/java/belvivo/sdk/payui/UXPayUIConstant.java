/*
 * Holds the Bundle keys PayUiLauncher uses to pass pay parameters and label extras to
 * UXPayUIActivity, two broadcast action names, and the names of result fields.
 */
package belvivo.sdk.payui;

public class UXPayUIConstant {

  //BUNDLE中所含参数key
  public static final String KEY_BUNDLE_FOR_START_ACTIVITY = "key_pay_start_activity_bundle";
  public static final String KEY_BUNDLE_EXT_CHAR_FOR_START_ACTIVITY = "key_bundle_ext_char_for_start_activity";
  public static final String KEY_BUNDLE_EXT_DRAWABLE_FOR_START_ACTIVITY = "key_bundle_ext_drawable_for_start_activity";

  /**
   * Plain action strings. The finish action has a prefix that the return-to-front action lacks.
   */
  public static final String BROADCAST_RETURN_FRONT_PAY_UI_ACTIVITY = "broadcast_return_front_pay_ui_activity";
  public static final String BROADCAST_FINISH_PAY_UI_ACTIVITY = "pay_ui_sdk_broadcast_finish_pay_ui_activity";

  /**
   * Each constant carries the string returned by value(). That string matches the constant's name,
   * except for subPayType.
   */
  public enum ResultValueEnum{
      cashierBillNo("cashierBillNo"),//收银单号
      billNo("billNo"),//账单号
      payWay("payWay"),//使用的支付渠道
      thirdChannelType("thirdChannelType"),
      tradeNo("tradeNo"),//支付渠道流水号
      /**
       * Its value is "SubPayType" with a capital S, so code matching on the string must use
       * value(), not name().
       */
      subPayType("SubPayType");//支付渠道

      private String value;

      private ResultValueEnum(String value) {
          this.value = value;
      }
      public String value() {
          return value;
      }
  }
}
