/*
 * Gives the detector two exception rules. Each rule ties an event ID to a trigger-count threshold
 * within a time window, and both report a dedicated event when they fire.
 */
package cn.belvivo.compat.config;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import java.util.Arrays;
import java.util.List;

/**
 * 检测器配置类
 * 配置事件上报表和通知阈值
 */
public class CompatDetectorConfig implements ExceptionConfigProvider {

    public static final String EVENT_LAUNCH_TIME_OUT = "F5914949";
    public static final String EVENT_LAUNCH = "F5914950";
    /**
     * The window is 60 000 ms, one minute. The launch-count rule doubles it to 120 000 ms.
     */
    public static final long ERROR_DURING = 60 * 1000;

    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        // The launch-count rule fires at 3 triggers within 120 000 ms, and the timeout rule fires
        // on 1 trigger within 60 000 ms. Arrays.asList returns a fixed-size list, so callers
        // cannot add or remove rules.
        return Arrays.asList(
            new ExceptionAction(
                EVENT_LAUNCH,                          //绑定上报事件ID,
                "APP启动次数异常",                      //描述
                ActionType.EVENT,                      //动作类型，上报专属事件
                3,                                    //阈值，当次触发次数
                ERROR_DURING * 2                       //时长，单位毫秒
            ),

            new ExceptionAction(
                EVENT_LAUNCH_TIME_OUT,
                "APP启动超时",
                ActionType.EVENT,
                1,
                ERROR_DURING
            )
        );
    }
}
