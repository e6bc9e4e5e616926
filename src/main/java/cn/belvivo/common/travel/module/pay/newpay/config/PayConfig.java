/*
 * Supplies the pay page's exception-detection rules: three public event IDs, each paired with a
 * description, ActionType.EVENT, a count and the shared ERROR_DURING value, all returned together
 * from getConfigs.
 */
package cn.belvivo.common.travel.module.pay.newpay.config;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import java.util.Arrays;
import java.util.List;

public class PayConfig implements ExceptionConfigProvider {

    public static final String EVENT_PAY_ERROR_PULL_BILL    = "F5722428";
    public static final String EVENT_PAY_ERROR_CONFIRM_BILL = "F5722429";
    public static final String EVENT_PAY_ERROR_PAY_ERROR    = "F5722430";

    /**
     * Evaluates to 60000; the product is computed as int and widened to long, well inside range.
     */
    public static final long ERROR_DURING = 60 * 1000;


    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        // Builds a new fixed-size list on every call, so callers may replace elements but adding
        // or removing throws UnsupportedOperationException.
        return Arrays.asList(
                new ExceptionAction(EVENT_PAY_ERROR_PULL_BILL, "支付页面拉账单接口报错",
                                    ActionType.EVENT, 3, ERROR_DURING),

                new ExceptionAction(EVENT_PAY_ERROR_CONFIRM_BILL, "支付页面确认账单接口报错",
                                    ActionType.EVENT, 3, ERROR_DURING),

                new ExceptionAction(EVENT_PAY_ERROR_PAY_ERROR, "支付页面支付失败",
                                    ActionType.EVENT, 4, ERROR_DURING)
        );
    }
}
