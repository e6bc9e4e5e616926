/*
 * Supplies the detector SDK with a fixed table of monitored events. Each entry pairs one of the
 * code constants with its label, ActionType.EVENT, a count and one of the window constants.
 * getConfigs builds a new list on every call, and DetectorConfigProvider calls it once and keeps
 * the result.
 */
package cn.belvivo.autodrive.config;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import java.util.Arrays;
import java.util.List;

public class BsDetectorConfig implements ExceptionConfigProvider {

    public static final String EVENT_ESTIMATE_USE_CAR = "F401000"; //确认用车页，点击确认用车
    public static final String EVENT_DISPATCH_CANCEL = "F401001"; //派单中，取消订单
    public static final String EVENT_HOME_UNFINISH = "F401002"; //首页，未完成订单
    public static final String EVENT_ORDER_PAY = "F401003"; //行程中，支付
    public static final String EVENT_ORDER_CANCEL = "F401004"; //行程中取消订单
    public static final String EVENT_CITY_OPEN_PARAMS_ERROR = "F6147432"; //开城站点模式参数异常
    public static final String EVENT_CITY_OPEN_RESULT_ERROR = "F6147431"; //开城配置接口异常

    /**
     * Spans in milliseconds, matching the names: 20 * 1000 = 20000 for 20 s, and likewise 30000
     * and 60000.
     */
    public static final long ERROR_DURING_20S = 20 * 1000;
    public static final long ERROR_DURING_30S = 30 * 1000;
    public static final long ERROR_DURING_60S = 60 * 1000;

    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {

        // The five ordering and payment events use the 60 s window and the two city-open errors
        // use the 30 s window. Arrays.asList returns a fixed-size list, so callers cannot add or
        // remove entries.
        return Arrays.asList(
                new ExceptionAction(EVENT_ESTIMATE_USE_CAR, "确认用车页，点击确认用车", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_DISPATCH_CANCEL, "派单中，取消订单", ActionType.EVENT, 2, ERROR_DURING_60S),
                new ExceptionAction(EVENT_HOME_UNFINISH, "首页，未完成订单", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_ORDER_PAY, "行程中，支付", ActionType.EVENT, 2, ERROR_DURING_60S),
                new ExceptionAction(EVENT_ORDER_CANCEL, "行程中取消订单", ActionType.EVENT, 2, ERROR_DURING_60S),
                new ExceptionAction(EVENT_CITY_OPEN_PARAMS_ERROR, "开城站点模式参数异常", ActionType.EVENT, 1, ERROR_DURING_30S),
                new ExceptionAction(EVENT_CITY_OPEN_RESULT_ERROR, "开城配置接口异常", ActionType.EVENT, 1, ERROR_DURING_30S)
        );
    }

}
