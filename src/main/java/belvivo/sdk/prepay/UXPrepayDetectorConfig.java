/*
 * Defines two event-type exception rules for the prepay page, keyed by the event id constants and
 * sharing the ERROR_DURING value; they differ only in id, label and the integer argument, 3 versus
 * 1.
 */
package belvivo.sdk.prepay;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import java.util.Arrays;
import java.util.List;

public class UXPrepayDetectorConfig implements ExceptionConfigProvider {

    public static final String EVENT_PREPAY_CLICK = "F5732549";
    public static final String EVENT_AMOUNT_LARGE = "F6238086";

    private static final long ERROR_DURING = 60_000;

    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove rules; a new
        // list is built on each call.
        return Arrays.asList(
                //预支付页面-点击支付按钮
                new ExceptionAction(EVENT_PREPAY_CLICK, "预支付页面-点击支付按钮", ActionType.EVENT, 3, ERROR_DURING),
                //预支付页面-金额过大
                new ExceptionAction(EVENT_AMOUNT_LARGE, "预支付页面-金额过大", ActionType.EVENT, 1, ERROR_DURING)
        );
    }

}
