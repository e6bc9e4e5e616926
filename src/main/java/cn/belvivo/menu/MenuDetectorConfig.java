/*
 * Supplies the detector with the menu module's event ids and their exception rules. getConfigs
 * pairs each id with a description, ActionType.EVENT, an integer from 2 to 4, and a time window.
 * Code elsewhere in the module uses the public id constants when it reports events.
 */
package cn.belvivo.menu;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import java.util.Arrays;
import java.util.List;

public class MenuDetectorConfig implements ExceptionConfigProvider {

    /**
     * 充值页面点击去充值按钮
     */
    public static final String EVENT_RECHARGE_CLICK = "F5732541";
    /**
     * 为他人充值页面去充值按钮
     */
    public static final String EVENT_RECHARGE_OTHER_CLICK = "F5732542";
    //充值信息获取失败
    public static final String EVENT_CHARGE_HTTP_ERROR = "F5915041";
    /**
     * Each id from here down is registered below under a description of its own.
     */
    public static final String EVENT_CLICK_CHARGE      = "F5915042";
    public static final String EVENT_CHARGE_FAIL       = "F5915043";
    public static final String EVENT_CHARGE_RESULT_FAIL= "F5915044";
    public static final String EVENT_LOGIN_OUT_FAIL    = "F5915050";
    public static final String EVENT_CHECK_VERSION_FAIL= "F5915051";
    public static final String EVENT_CLICK_SERVICE_PHONE = "F5915052";
    public static final String EVENT_SHOW_SERVICE_DIALOG = "F5915053";
    public static final String EVENT_CLICK_SOS_HELP = "F5915054";




    /**
     * 60 * 1000L is 60,000, worked out in long arithmetic because of the L suffix.
     */
    public static final long ERROR_DURING = 60 * 1000L;

    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        // Each call builds fresh ExceptionAction objects in a fixed-size list. The HTTP-error
        // entry uses ERROR_DURING*2, which is 120,000, while every other entry uses 60,000.
        return Arrays.asList(
                new ExceptionAction(
                        EVENT_RECHARGE_CLICK, "充值页面-点击去充值按钮",
                        ActionType.EVENT, 4, ERROR_DURING),
                new ExceptionAction(
                        EVENT_RECHARGE_OTHER_CLICK, "为他人充值页面-点击去充值按钮",
                        ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(
                        EVENT_CHARGE_HTTP_ERROR, "获取充值配置接口失败",
                        ActionType.EVENT, 3, ERROR_DURING*2),
                new ExceptionAction(
                        EVENT_CLICK_CHARGE, "点击去充值按钮",
                        ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(
                        EVENT_CHARGE_FAIL, "在线充值失败",
                        ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(
                        EVENT_CHARGE_RESULT_FAIL, "在线充值结果查询接口失败",
                        ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(
                        EVENT_LOGIN_OUT_FAIL, "退出登录失败",
                        ActionType.EVENT, 2, ERROR_DURING),
                new ExceptionAction(
                        EVENT_CHECK_VERSION_FAIL, "检查更新失败",
                        ActionType.EVENT, 2, ERROR_DURING),
                new ExceptionAction(
                        EVENT_CLICK_SERVICE_PHONE, "点击客服电话",
                        ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(
                        EVENT_SHOW_SERVICE_DIALOG, "显示客服电话弹窗",
                        ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(
                        EVENT_CLICK_SOS_HELP, "点击设置紧急联系人",
                        ActionType.EVENT, 3, ERROR_DURING)
                /* 如果要新增配置, 拷贝上边的配置, 然后最后加逗号即可 */
        );
    }
}
