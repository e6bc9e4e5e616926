/*
 * Declares the detector's exception rules for the customer app. getConfigs turns the event-id
 * constants below into ExceptionAction entries. Each entry pairs an id with a Chinese description,
 * the EVENT action type, a per-entry integer and the shared ERROR_DURING value. The list is
 * grouped by page (home, confirm, dispatch, saved-route ordering), not by declaration order.
 * CustomerDetectorConfigProvider builds one instance of this class and caches the list it returns.
 */
package cn.belvivo.customer.config;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import java.util.Arrays;
import java.util.List;

/**
 * BIZ异常事件检测配置
 **/
public class CustomerDetectorConfig implements ExceptionConfigProvider {

    /**
     * Computed as 60 * 1000 = 60000; the long literal makes the product a long. Every entry in
     * getConfigs passes this same value as its last argument, so editing it changes all rules at
     * once.
     */
    public static final long ERROR_DURING = 60 * 1000L;

    /**
     * Arrays.asList never returns null, so the NonNull promise holds and callers can skip null
     * checks.
     */
    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        // Each call builds a fresh fixed-size list backed by an array: set works, but add or
        // remove throws UnsupportedOperationException. Only the fourth argument varies between
        // entries, taking 1, 3, 4, 5 or 10. For example, the fence dialog uses 10 while the
        // missing-parameters rule uses 1. The constants are used before their declarations, which
        // Java allows inside a method body.
        return Arrays.asList(
                //首页
                new ExceptionAction(EVENT_HOME_CLICK_RECOMMEND_POINT, "点击推荐上车点", ActionType.EVENT, 5, ERROR_DURING),
                new ExceptionAction(EVENT_HOME_CLICK_LOCATION_BTN, "点击复位按钮", ActionType.EVENT, 5, ERROR_DURING),
                new ExceptionAction(EVENT_HOME_FENCE_SHOW_DIALOG, "场站弹窗", ActionType.EVENT, 10, ERROR_DURING),
                new ExceptionAction(EVENT_HOME_LOCATION_ERROR, "高德定位定位失败", ActionType.EVENT, 10, ERROR_DURING),
                //确认用车
                new ExceptionAction(EVENT_ESTIMATE_ID, "确认用车预估接口业务报错", ActionType.EVENT, 4, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_ERROR_UN_FINISH_ORDER, "确认用车叫单接口业务报错-未完成订单错误码", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_ERROR_CHARGE, "确认用车叫单接口业务报错-跳转充值页面错误码", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_ERROR_TIME, "确认用车叫单接口业务报错-当前设备有其他订单&下单时间有误错误码", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_ERROR_DISTANCE, "确认用车叫单接口业务报错-远距离叫车错误码", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_ERROR_PERSON_PAY, "确认用车叫单接口业务报错-企业叫车需要个人支付错误码", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_ERROR_LIMIT_ROAD, "确认用车叫单接口业务报错-起点道路限行叫单提醒错误码", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_ERROR_WUHAN_CODE, "确认用车叫单接口业务报错-武汉实名认证错误码", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_ERROR_HUA_ZHI, "确认用车叫单接口业务报错-余额不足，提示绑定花芝错误码", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_ERROR_MIAN_MI, "确认用车叫单接口业务报错-叫单余额不足，提示绑定免密错误码", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_ERROR_PRE_PAY, "确认用车叫单接口业务报错-余额不足，提示预支付错误码", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_ERROR_AREA_LIMIT, "确认用车叫单接口业务报错-围栏限制错误码", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_ERROR_FACE, "确认用车叫单接口业务报错-人脸实名认证错误码", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_ERROR_EXTERNAL_SERVICE, "确认用车叫单接口业务报错-外部运力未授权错误码", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_ERROR_NANJIN, "确认用车叫单接口业务报错-南京健康码错误码", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_ERROR_CALL_UP, "确认用车叫单接口业务报错-导流升舱错误码", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_ERROR_PARAMS, "叫车参数缺失", ActionType.EVENT, 1, ERROR_DURING),
                //派单页面
                new ExceptionAction(EVENT_DISPATCH_PAGE_ERROR, "需求详情接口报错", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_DISPATCH_CANCEL_CLICK, "仍然取消 & 兜底取消按钮点击", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_DISPATCH_CALL_MORE_CLICK, "呼叫更多车型按钮点击", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_DISPATCH_CONTINUE_CANCEL_CLICK, "继续叫车弹窗 取消按钮点击", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_DISPATCH_IM_MSG, "派单页面收到im 消息", ActionType.EVENT, 1, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_UN_KNOW_ROAD, "全部是未知路况", ActionType.EVENT, 1, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_MOTHER_LOAD_ERROR, "孕妈确认用车物料加载失败使用兜底埋点", ActionType.EVENT, 1, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_LOAD_ERROR, "确认用车物料加载失败使用兜底埋点", ActionType.EVENT, 1, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_LOAD_LOCAL_ERROR, "确认用车使用兜底物料加载使用", ActionType.EVENT, 1, ERROR_DURING),
                new ExceptionAction(EVENT_DISPATCH_USER_SCHEDULING_CLICK, "派单页面-会员调度点击", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_DISPATCH_NORMAL_SCHEDULING_CLICK, "派单页面-普通调度点击", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_CALL_CLICK, "确认用车叫车按钮", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_SELECT_CAR_CLICK, "车型勾选按钮点击", ActionType.EVENT, 5, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_FEE_DETAIL_CLICK, "车辆费用详情点击", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_CHANGE_USER_CLICK, "更换乘车人点击", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_TIME_CLICK, "时间选择器点击", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_ROUTE_ERROR, "路线规划失败", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_START_CLICK, "起点点击", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_END_CLICK, "终点点击", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_ROUTE_CLICK, "选择路线点击", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_GET_COMMUTE_ERROR, "获取通勤配置失败", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_SAVE_COMMUTE_ERROR, "保存通勤配置失败", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_RETRY_CLICK, "确认用车预估接口报错", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_DISPATCH_LOAD_ERROR, "呼叫更多物料加载失败使用原生兜底埋点", ActionType.EVENT, 1, ERROR_DURING),
                new ExceptionAction(EVENT_DISPATCH_LOAD_LOCAL_ERROR, "呼叫更多使用本地物料兜底埋点", ActionType.EVENT, 1, ERROR_DURING),
                new ExceptionAction(EVENT_CONFIRM_UNKNOW_CODE, "叫单不认识错误码", ActionType.EVENT, 3, ERROR_DURING),
                //收藏路线下单
                new ExceptionAction(EVENT_COLLECT_ROUTE_BASE_CASE, "收藏路线下单Bad Case", ActionType.EVENT, 1, ERROR_DURING)
        );
    }

    //异常检测
    public static final String EVENT_HOME_CLICK_RECOMMEND_POINT = "F5914957";
    /**
     * These ids are compile-time constants, so javac inlines them into every class that uses them.
     * Changing a value therefore needs those classes recompiled too. Each id string in this class
     * is distinct, so no two rules share a key.
     */
    public static final String EVENT_HOME_CLICK_LOCATION_BTN = "F5914958";
    public static final String EVENT_HOME_FENCE_SHOW_DIALOG = "F5914959";
    public static final String EVENT_HOME_LOCATION_ERROR = "F5914961";

    /**
     * Declared beside the confirm-page ids but placed last in the list's dispatch group;
     * declaration order has no effect on list order.
     */
    public static final String EVENT_CONFIRM_UNKNOW_CODE = "F6016330";//不认识错误码
    /**
     * Its list entry is the only one whose integer argument is 4.
     */
    public static final String EVENT_ESTIMATE_ID = "F5722427";//确认用车预估接口业务报错
    /**
     * Ids F5722412 through F5722426 run consecutively for the order-call error codes, and each of
     * their list entries uses 3.
     */
    public static final String EVENT_CONFIRM_ERROR_UN_FINISH_ORDER = "F5722412";//未完成订单错误码
    public static final String EVENT_CONFIRM_ERROR_CHARGE = "F5722413";//跳转充值页面错误码
    public static final String EVENT_CONFIRM_ERROR_TIME = "F5722414";//当前设备有其他订单&下单时间有误错误码
    public static final String EVENT_CONFIRM_ERROR_DISTANCE = "F5722415";//远距离叫车错误码
    public static final String EVENT_CONFIRM_ERROR_PERSON_PAY = "F5722416";//企业叫车需要个人支付错误码
    public static final String EVENT_CONFIRM_ERROR_LIMIT_ROAD = "F5722417";  //起点道路限行叫单提醒错误码
    public static final String EVENT_CONFIRM_ERROR_WUHAN_CODE = "F5722418";//武汉实名认证错误码
    public static final String EVENT_CONFIRM_ERROR_HUA_ZHI = "F5722419";//余额不足，提示绑定花芝错误码
    public static final String EVENT_CONFIRM_ERROR_MIAN_MI = "F5722420"; //叫单余额不足，提示绑定免密错误码
    public static final String EVENT_CONFIRM_ERROR_PRE_PAY = "F5722421";//余额不足，提示预支付错误码
    public static final String EVENT_CONFIRM_ERROR_AREA_LIMIT = "F5722422";//围栏限制错误码
    public static final String EVENT_CONFIRM_ERROR_FACE = "F5722423"; //人脸实名认证错误码
    public static final String EVENT_CONFIRM_ERROR_EXTERNAL_SERVICE = "F5722424"; //外部运力未授权错误码
    public static final String EVENT_CONFIRM_ERROR_NANJIN = "F5722425";  //南京健康码错误码
    public static final String EVENT_CONFIRM_ERROR_CALL_UP = "F5722426";//导流升舱错误码
    /**
     * Unlike the error-code rules above it, the missing-parameters rule uses 1 as its integer
     * argument.
     */
    public static final String EVENT_CONFIRM_ERROR_PARAMS = "F5752789";//叫车参数缺失
    /**
     * Dispatch-page ids F5732558 to F5732561 each map to a list entry with integer 3.
     */
    public static final String EVENT_DISPATCH_PAGE_ERROR = "F5732558"; //需求详情接口报错
    public static final String EVENT_DISPATCH_CANCEL_CLICK = "F5732559"; //仍然取消 & 兜底取消按钮点击
    public static final String EVENT_DISPATCH_CALL_MORE_CLICK = "F5732560"; //呼叫更多车型按钮点击
    public static final String EVENT_DISPATCH_CONTINUE_CANCEL_CLICK = "F5732561"; //继续叫车弹窗 取消按钮点击
    /**
     * This IM-message rule and the unknown-road rule after it both use 1.
     */
    public static final String EVENT_DISPATCH_IM_MSG = "F5752716"; //收到im 消息
    public static final String EVENT_CONFIRM_UN_KNOW_ROAD = "F5752718"; //全部是未知路况
    /**
     * This and the two confirm-page material fallback ids below are listed with integer 1, as are
     * the dispatch material fallbacks F5945356 and F5945357.
     */
    public static final String EVENT_CONFIRM_MOTHER_LOAD_ERROR = "F5783158";//孕妈确认用车物料加载失败使用兜底埋点
    public static final String EVENT_CONFIRM_LOAD_ERROR = "F5843892";//确认用车物料加载失败使用兜底埋点
    public static final String EVENT_CONFIRM_LOAD_LOCAL_ERROR = "F5843891";//确认用车使用兜底物料加载使用
    public static final String EVENT_DISPATCH_USER_SCHEDULING_CLICK = "F5914944";//派单页面-会员调度点击
    public static final String EVENT_DISPATCH_NORMAL_SCHEDULING_CLICK = "F5914945";//派单页面-普通调度点击
    public static final String EVENT_CONFIRM_CALL_CLICK = "F5914923";//确认用车叫车按钮
    /**
     * Its list entry uses 5, the same value as the two home-page click rules.
     */
    public static final String EVENT_CONFIRM_SELECT_CAR_CLICK = "F5914926";//车型勾选按钮点击
    public static final String EVENT_CONFIRM_FEE_DETAIL_CLICK = "F5914931";//车辆费用详情按钮点击
    public static final String EVENT_CONFIRM_CHANGE_USER_CLICK = "F5914932";//更换乘车人点击
    public static final String EVENT_CONFIRM_TIME_CLICK = "F5914933";//时间选择器点击
    /**
     * Declared before the route ids, yet its list entry comes after the get-commute entry. The
     * list refers to it by name, so reordering declarations is harmless.
     */
    public static final String EVENT_SAVE_COMMUTE_ERROR = "F5915056";//保存通勤配置失败
    public static final String EVENT_CONFIRM_ROUTE_ERROR = "F5914934";//路线规划失败
    public static final String EVENT_CONFIRM_START_CLICK = "F5914935";//起点点击
    public static final String EVENT_CONFIRM_END_CLICK = "F5914936";//终点点击
    public static final String EVENT_CONFIRM_ROUTE_CLICK = "F5914937";//选择路线点击
    public static final String EVENT_GET_COMMUTE_ERROR = "F5915055";//获取通勤配置失败
    public static final String EVENT_CONFIRM_RETRY_CLICK = "F5915124";//确认用车预估接口报错
    public static final String EVENT_DISPATCH_LOAD_ERROR = "F5945356";//呼叫更多物料加载失败使用原生兜底埋点
    public static final String EVENT_DISPATCH_LOAD_LOCAL_ERROR = "F5945357";//呼叫更多使用本地物料兜底埋点
    public static final String EVENT_DISPATCH_SELECT_CAR = "F5914947";
    /**
     * Sole entry of the saved-route ordering group, listed last with integer 1.
     */
    public static final String EVENT_COLLECT_ROUTE_BASE_CASE = "F6167632";//收藏路线下单Bad Case
}
