/*
 * Supplies a fixed list of detector actions for travel page events: getConfigs builds one
 * ExceptionAction per event id constant declared here, all typed ActionType.EVENT and all sharing
 * the ERROR_DURING window. The constants are public, so the pages that report an event can use the
 * same id string that the table registers. An id reported without a matching entry here gets no
 * action from this provider.
 */
package cn.belvivo.common.travel.config;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import java.util.Arrays;
import java.util.List;

/**
 * The travel pages' detector table (CommonTravelDetectorProvider hands it on): the events the shared
 * travel pages (home input, pay, coupons, rating, in-trip) report that no other table lists.
 */
public class CommonTravelDetectorConfig implements ExceptionConfigProvider {

    /**
     * Shared window passed as the last argument of every action; 60 * 1000L evaluates to 60000,
     * and the L makes the product a long. Changing it changes all twenty entries at once.
     */
    public static final long ERROR_DURING = 60 * 1000L;

    /**
     * Event ids used as the keys of the actions below. Each constant appears in exactly one entry,
     * so an id added here does nothing until a matching ExceptionAction is added to getConfigs.
     */
    public static final String EVENT_INPUT_START_CLICK = "F5732513";
    public static final String EVENT_INPUT_END_CLICK = "F5732514";
    public static final String EVENT_INPUT_END_V2_CLICK = "F5732516";
    public static final String EVENT_PAY_BILL_CLICK = "F5732562";
    public static final String EVENT_PAY_RETRY_CLICK = "F5732563";
    public static final String EVENT_COUPON_RETRY_CLICK = "F5732564";
    public static final String EVENT_PAY_TIP_CLICK = "F5732565";
    public static final String EVENT_RATE_SUBMIT_CLICK = "F5732566";
    public static final String EVENT_CALL_PHONE_CLICK = "F5732602";
    public static final String EVENT_SERVICE_CAMERA_TIP = "F5894514";
    public static final String EVENT_PAY_PACKAGE_SELECT = "F5914919";
    public static final String EVENT_PAY_PACKAGE_UNSELECT = "F5914920";
    public static final String EVENT_PAY_COUPON_BOX_SELECT = "F5914921";
    public static final String EVENT_PAY_COUPON_BOX_UNSELECT = "F5914922";
    public static final String EVENT_PAY_LOCATION_CLICK = "F5914924";
    public static final String EVENT_PAY_IM_CLICK = "F5914925";
    public static final String EVENT_PAY_COMPLAINT_CLICK = "F5914927";
    public static final String EVENT_PAY_DRIVER_CHAT_CLICK = "F5914928";
    public static final String EVENT_PAY_CALL_DRIVER_CLICK = "F5914929";
    public static final String EVENT_PAY_FARE_DETAIL_CLICK = "F5914930";

    /**
     * Builds a new list on every call through Arrays.asList, which gives a fixed-size list.
     * Callers can read or replace elements, but add or remove throws
     * UnsupportedOperationException. The list never holds null entries.
     */
    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        // One local type for all entries, so no entry can carry a different ActionType.
        ActionType type = ActionType.EVENT;
        // The fourth argument is 5 for the three home input events and for the pay page's select,
        // unselect and location button events, and 3 for the other twelve. The second argument is
        // a Chinese label naming the page and control.
        return Arrays.asList(
                new ExceptionAction(EVENT_INPUT_START_CLICK, "首页起点点击", type, 5, ERROR_DURING),
                new ExceptionAction(EVENT_INPUT_END_CLICK, "首页终点点击", type, 5, ERROR_DURING),
                new ExceptionAction(EVENT_INPUT_END_V2_CLICK, "首页终点栏点击", type, 5, ERROR_DURING),
                new ExceptionAction(EVENT_PAY_BILL_CLICK, "支付页面支付按钮点击", type, 3, ERROR_DURING),
                new ExceptionAction(EVENT_PAY_RETRY_CLICK, "支付页面重试点击", type, 3, ERROR_DURING),
                new ExceptionAction(EVENT_COUPON_RETRY_CLICK, "选择优惠券重试点击", type, 3, ERROR_DURING),
                new ExceptionAction(EVENT_PAY_TIP_CLICK, "支付页面感谢费点击", type, 3, ERROR_DURING),
                new ExceptionAction(EVENT_RATE_SUBMIT_CLICK, "评价司机提交点击", type, 3, ERROR_DURING),
                new ExceptionAction(EVENT_CALL_PHONE_CLICK, "联系司机拨号点击", type, 3, ERROR_DURING),
                new ExceptionAction(EVENT_SERVICE_CAMERA_TIP, "行程中车内摄像头提示展示", type, 3, ERROR_DURING),
                new ExceptionAction(EVENT_PAY_PACKAGE_SELECT, "支付页面勾选券包", type, 5, ERROR_DURING),
                new ExceptionAction(EVENT_PAY_PACKAGE_UNSELECT, "支付页面取消勾选券包", type, 5, ERROR_DURING),
                new ExceptionAction(EVENT_PAY_COUPON_BOX_SELECT, "支付页面勾选优惠券", type, 5, ERROR_DURING),
                new ExceptionAction(EVENT_PAY_COUPON_BOX_UNSELECT, "支付页面取消勾选优惠券", type, 5, ERROR_DURING),
                new ExceptionAction(EVENT_PAY_LOCATION_CLICK, "支付页面复位按钮点击", type, 5, ERROR_DURING),
                new ExceptionAction(EVENT_PAY_IM_CLICK, "支付页面消息点击", type, 3, ERROR_DURING),
                new ExceptionAction(EVENT_PAY_COMPLAINT_CLICK, "支付页面投诉点击", type, 3, ERROR_DURING),
                new ExceptionAction(EVENT_PAY_DRIVER_CHAT_CLICK, "支付页面联系司机点击", type, 3, ERROR_DURING),
                new ExceptionAction(EVENT_PAY_CALL_DRIVER_CLICK, "支付页面拨打司机电话点击", type, 3, ERROR_DURING),
                new ExceptionAction(EVENT_PAY_FARE_DETAIL_CLICK, "支付页面费用明细点击", type, 3, ERROR_DURING)
        );
    }
}
