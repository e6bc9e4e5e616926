/*
 * Declares the exception-detector thresholds for tracking events. Each event id constant is paired
 * in getConfigs with a description, the EVENT action type, a count and a time window.
 * DetectorConfigProvider reads the list once, and other code such as SocketManager reports
 * occurrences through UXDetector.event using these same constants.
 */
package cn.belvivo.common.config;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import java.util.Arrays;
import java.util.List;

public class CommonDetectorConfig implements ExceptionConfigProvider {

    /**
     * Window length in milliseconds: 60000 ms is the 60s given in the comments below, and the
     * crash entry multiplies it by 5 to get 300000 ms, the 300s window.
     */
    public static final long ERROR_DURING = 60000L;
    //TCP   5次 60s，统计条数为产生 条数。
    public static final String EVENT_TCP_ERROR = "F5732554";       //TCP 长链出错打点
    public static final String EVENT_TCP_ILLEGAL_PARAMS = "F1002648";     //TCP参数非法打点

    //APP崩溃    3次300s，统计条数为产生 条数。
    public static final String EVENT_APP_CRASH = "F5914948";    //APP崩溃打点

    //设置常用地址错误    3次60s，统计条数为点击后，提交失败后产生 条数。
    public static final String EVENT_SAVE_ADDRESS_HOME_ERROR = "F5915045";        //设置常用地址家
    public static final String EVENT_SAVE_ADDRESS_COMPANY_ERROR = "F5915046";     //设置常用地址公司

    //首页地址栏下 icon 点击    5次，统计条数为点击 条数。
    public static final String EVENT_CLICK_HOME_MENU = "F5914962";

    //首页地址栏下 icon AB样式上部分为空   1次，统计条数为下发后开启打开A样式时 条数。
    public static final String EVENT_HOME_MENU_TOP_ERROR = "F5985678";

    //CAP请求通用错误异常
    public static final String EVENT_CAP_CODE_ERROR = "F6005960";


    /**
     * Builds a fixed-size list with one entry per event constant. The fourth argument is the count
     * from each group's comment, for example 5 for TCP errors and 3 for crashes. Entries with no
     * count in a comment use 1.
     */
    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        // Every entry shares the EVENT action type, so the type is read once and reused.
        ActionType type = ActionType.EVENT;
        return Arrays.asList(
                new ExceptionAction(EVENT_TCP_ERROR, "tcp连接失败,检测区域网络异常", type, 5, ERROR_DURING),
                new ExceptionAction(EVENT_TCP_ILLEGAL_PARAMS, "tcp连接失败,参数非法", type, 1, ERROR_DURING),
                new ExceptionAction(EVENT_APP_CRASH, "APP崩溃", type, 3, ERROR_DURING*5),
                new ExceptionAction(EVENT_SAVE_ADDRESS_HOME_ERROR, "设置常用地址家失败", type, 3, ERROR_DURING),
                new ExceptionAction(EVENT_SAVE_ADDRESS_COMPANY_ERROR, "设置常用地址公司失败", type, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CLICK_HOME_MENU, "首页地址栏下 icon 点击", type, 5, ERROR_DURING),
                new ExceptionAction(EVENT_HOME_MENU_TOP_ERROR, "首页地址栏下 icon AB样式上部分为空", type, 1, ERROR_DURING),
                new ExceptionAction(EVENT_CAP_CODE_ERROR, "CAP请求通用错误异常", type, 1, ERROR_DURING)

        );
    }
}
