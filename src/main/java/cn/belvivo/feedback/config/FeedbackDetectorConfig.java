/*
 * Supplies the exception detector with a single rule, keyed by the feedback-submit-failure event,
 * typed as an event, with a count of 2 over the ERROR_DURING window.
 */
package cn.belvivo.feedback.config;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import java.util.Arrays;
import java.util.List;

/**
 * 反馈的异常实现类
 */
public class FeedbackDetectorConfig implements ExceptionConfigProvider {
    public static final String EVENT_SUBMIT_ERROR = "F5915049";

    //60秒内，两次超过，触发异常
    public static final long ERROR_DURING = 60 * 1000L;

    @Override
    @NonNull
    public List<ExceptionAction> getConfigs() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove rules from it.
        return Arrays.asList(
                new ExceptionAction(EVENT_SUBMIT_ERROR, "提交反馈失败", ActionType.EVENT, 2, ERROR_DURING)
        );
    }
}
