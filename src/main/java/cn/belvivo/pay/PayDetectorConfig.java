/*
 * Supplies the exception-detector rules for the payment, prepay and recharge components. There is
 * one EVENT action per failure event id, and each is built with the same arguments 3 and
 * ERROR_DURING.
 */
package cn.belvivo.pay;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import java.util.Arrays;
import java.util.List;

/**
 * 支付组件相关检测配置
 */
public class PayDetectorConfig implements ExceptionConfigProvider {

    /**
     * 60 * 1000 = 60000, passed unchanged to every action below.
     */
    private static final long ERROR_DURING = 60 * 1000;

    //----------------------------------支付组件----------------------------------------
    public static final String EVENT_PAY_FAILED = "F5732548";

    //----------------------------------预支付组件----------------------------------------
    public static final String EVENT_PREPAY_FAILED = "F5732551";

    //----------------------------------充值组件----------------------------------------
    public static final String EVENT_CHARGE_FAILED = "F5732542";


    public PayDetectorConfig() {
        // do nothing
    }

    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        // Arrays.asList returns a fixed-size list, so a caller that tries to add or remove actions
        // gets UnsupportedOperationException. A new list is built on each call.
        return Arrays.asList(
                // 支付组件
                new ExceptionAction(EVENT_PAY_FAILED, "支付页面-支付组包失败", ActionType.EVENT, 3, ERROR_DURING),
                // 预支付组件
                new ExceptionAction(EVENT_PREPAY_FAILED, "预支付页面-支付组包失败", ActionType.EVENT, 3, ERROR_DURING),
                // 充值组件
                new ExceptionAction(EVENT_CHARGE_FAILED, "充值页面-支付组包失败", ActionType.EVENT, 3, ERROR_DURING)
        );
    }
}
