/*
 * Supplies the detector SDK with one ExceptionAction per login and registration event. Each action
 * pairs an event code with a Chinese label, the EVENT action type, a count and the shared
 * ERROR_DURING window. The fifteen code constants follow, in order, the fifteen items listed in
 * the class comment, and getConfigs uses each constant once in that same order.
 */
package cn.belvivo.login.config;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import java.util.Arrays;
import java.util.List;

/**
 * 【APP端】-登录/注册 如下: 1 手机短信登录接口业务失败 2 点击获取验证码 3 微信登录按钮点击 4 支付宝登录按钮点击 5 一键登录点击
 * 6 点击会员注册协议 7 登录勾选协议 8 登录会员协议弹窗展示 9 登录点击隐私协议 10 登录点击儿童协议 11 登录弹窗一键登录点击 12 点击微信登录 13 点击支付宝登录
 * 14 卡片登录页面展示 15 卡片登录点击登录
 */
public class LoginDetectorConfig implements ExceptionConfigProvider {

    /**
     * The codes are opaque identifiers and are used as-is. Other code can refer to these constants
     * when reporting the matching event.
     */
    public static final String EVENT_CODE_LOGIN_ERROR = "F5732544";
    public static final String EVENT_CLICK_GET_CODE = "F5732545";
    public static final String EVENT_WECHAT_LOGIN = "F5732546";
    public static final String EVENT_ALI_LOGIN = "F5732550";
    public static final String EVENT_CLICK_ONE_LOGIN = "F5732552";
    public static final String EVENT_CLICK_MEMBER_AGREEMENT = "F5914861";
    public static final String EVENT_CLICK_BOX_AGREEMENT = "F5914870";
    public static final String EVENT_CLICK_AGREEMENT_DIALOG = "F5914871";
    public static final String EVENT_CLICK_PRIVACY_AGREEMENT = "F5914872";
    public static final String EVENT_CLICK_CHILD_PERSONAL_POLICY = "F5914873";
    public static final String EVENT_CLICK_ONE_LOGIN_DIALOG = "F5914894";
    public static final String EVENT_CLICK_LOGIN_WX = "F5914896";
    public static final String EVENT_CLICK_LOGIN_ALIPAY = "F5914897";
    public static final String EVENT_SHOW_LOGIN_PAGE = "F5914901";
    public static final String EVENT_CLICK_LOGIN = "F5914902";

    /**
     * 异常统计的统计时间范围
     */
    public final static long ERROR_DURING = 60 * 1000L;

    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        // Each call builds fresh action objects in a fixed-size list: Arrays.asList does not
        // support adding or removing entries. The first entry uses a count of 4, and all the
        // others use 3.
        return Arrays.asList(
                new ExceptionAction(EVENT_CODE_LOGIN_ERROR, "手机短信登录接口业务失败", ActionType.EVENT, 4, ERROR_DURING),
                new ExceptionAction(EVENT_CLICK_GET_CODE, "点击获取验证码", ActionType.EVENT,3, ERROR_DURING),
                new ExceptionAction(EVENT_WECHAT_LOGIN, "微信登录按钮点击", ActionType.EVENT,3, ERROR_DURING),
                new ExceptionAction(EVENT_ALI_LOGIN, "支付宝登录按钮点击", ActionType.EVENT,3, ERROR_DURING),
                new ExceptionAction(EVENT_CLICK_ONE_LOGIN, "一键登录点击", ActionType.EVENT,3, ERROR_DURING),
                new ExceptionAction(EVENT_CLICK_MEMBER_AGREEMENT, "点击会员注册协议", ActionType.EVENT,3, ERROR_DURING),
                new ExceptionAction(EVENT_CLICK_BOX_AGREEMENT, "登录勾选协议", ActionType.EVENT,3, ERROR_DURING),
                new ExceptionAction(EVENT_CLICK_AGREEMENT_DIALOG, "登录会员协议弹窗展示", ActionType.EVENT,3, ERROR_DURING),
                new ExceptionAction(EVENT_CLICK_PRIVACY_AGREEMENT, "登录点击隐私协议", ActionType.EVENT,3, ERROR_DURING),
                new ExceptionAction(EVENT_CLICK_CHILD_PERSONAL_POLICY, "登录点击儿童协议", ActionType.EVENT,3, ERROR_DURING),
                new ExceptionAction(EVENT_CLICK_ONE_LOGIN_DIALOG, "登录弹窗一键登录点击", ActionType.EVENT,3, ERROR_DURING),
                new ExceptionAction(EVENT_CLICK_LOGIN_WX, "点击微信登录", ActionType.EVENT,3, ERROR_DURING),
                new ExceptionAction(EVENT_CLICK_LOGIN_ALIPAY, "点击支付宝登录", ActionType.EVENT,3, ERROR_DURING),
                new ExceptionAction(EVENT_SHOW_LOGIN_PAGE, "卡片登录页面展示", ActionType.EVENT,3, ERROR_DURING),
                new ExceptionAction(EVENT_CLICK_LOGIN, "卡片登录点击登录", ActionType.EVENT,3, ERROR_DURING)
        );
    }
}
