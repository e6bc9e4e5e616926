/*
 * Result codes for a payment outcome. YinLianPayUtil.shouldInterceptRecharge checks the same 100
 * and 99 values as literals.
 */
package belvivo.sdk.pay.yinliannojump.helper;

public class YinLianConstants {
    /**
     * 支付成功
     */
    public static final int PAY_RESULT_SUCC_100 = 100;

    public static final int PAY_RESULT_PAY_ING_1 = 1;

    /**
     * 支付失败
     */
    public static final int PAY_RESULT_SUCC_FAIL_99 = 99;
}
