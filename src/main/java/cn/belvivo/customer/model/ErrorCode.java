/*
 * Gathers integer codes as public static final int constants, so each is a compile-time constant
 * that can serve as a switch case label. The compiler copies such constants into the classes that
 * use them. A changed value here therefore takes effect in a caller only after that caller is
 * recompiled.
 */
package cn.belvivo.customer.model;

public class ErrorCode {
    /**
     * Values are plain ints rather than an enum, so any int can be compared against them and
     * nothing rejects an unknown code.
     */
    public static final int CALL_START_LIMIT = 51013;
    public static final int IS_DURING_SERVICE = 90016;
    public static final int HAVE_ONE_ORDER_CODE = 90010;
    public static final int HAVE_OTHER_ORDER_CODE = 90011;
    public static final int HAVE_THREE_ORDER_CODE = 90018;
    public static final int EXTERNAL_AUTHORIZATION_LIMITED = 102000;


    /**
     * 成功，高德地图用的
     */
    public static final int AMAP_SUCCESS = 1000;

    public static final int CUSTOMER_ORDER_STATUS_CHANGE_ONE = 50009;
    public static final int CUSTOMER_ORDER_STATUS_CHANGE_TWO = 50025;
    public static final int CUSTOMER_ERROR_IS_CALLED = 50060;
    public static final int ORDER_STATUS_CHANGE_ONE = 50006;
    public static final int ORDER_STATUS_CHANGE_TWO = 50011;
    public static final int NO_SUCH_ORDER = 50010;
    public static final int NO_SUCH_ORDER_TWO = 50004;
    public static final int ORDER_IS_CANCEL = 10007;
    //历史订单
    public static final int ORDER_IS_PAYED = 50016;
    //需要身份验证
    public static final int CUSTOMER_ERROR_NEED_VERIFICATION = 90045;
    public static final int CUSTOMER_ERROR_BIND_HUAZHI = 90047;
    public static final int CUSTOMER_ERROR_BIND_SECRET_FREE = 90048;

    public static final int CUSTOMER_ERROR_PRE_PAY_WITH_BIND_FREE = 90062;
    //费率差预授权状态
    public static final int CUSTOMER_ERROR_PRE_PAY = 90049;
    //需要绑卡
    public static final int CUSTOMER_ERROR_AUTHENTICATION = 90042;
    //电子围栏限制
    public static final int CUSTOMER_ERROR_FENCE_LIMIT = 110007;
    //出发地太远 发单前需要去充公里了
    public static final int NEED_CHARGE_ONE_CODE = 90002;
    //发单后需要去充公里
    public static final int NEED_CHARGE_TWO_CODE = 90004;
    //发单前需要去充公里
    public static final int UPDATE_NEED_CHARGE_ONE_CODE = 90024;
    //行程接近尾声，不能中断发单
    public static final int UPDATE_SERVICE_OVER_CODE = 90026;
    //发单前需要去充公里，且起点距离过远
    public static final int NEED_CHARGE_THREE_CODE = 90009;

    //连续呼单
    public static final int CONTINUE_CALL_ERROR_CODE = 110001;
    /**
     * Holds the same value, 110001, as CONTINUE_CALL_ERROR_CODE. Comparisons cannot tell the two
     * apart, and one switch cannot use both as case labels.
     */
    public static final int CUSTOMER_ERROR_NO = 110001;
    //有进行中订单的代价
    public static final int CUSTOMER_ERROR_IS_DURING_SERVICE = 110002;
    //非紧急预约时间限制类
    public static final int TIME_ERROR_CODE = 90036;
    //需调用余额支付代价
    public static final int CUSTOMER_ERROR_NEED_PAY = 60019;
    //无预授权规则
    public static final int CUSTOMER_ERROR_NO_RULE = 60016;
    //无预授权金额
    public static final int CUSTOMER_ERROR_NO_MONEY = 60017;
    //坏账用户
    public static final int CUSTOMER_ERROR_SR_BIND_SECRET_FREE = 70009;
    public static final int CUSTOMER_ERROR_UA_BIND_SECRET_FREE = 50061;
    //无预授权规则可以使用
    public static final int CUSTOMER_ERROR_NO_RULE_USE = 60018;

    /**
     * A new constant whose value repeats an existing one becomes indistinguishable from it
     * wherever codes are compared, so check the whole class before adding one.
     */
    public static final int ESTIMATE_REFRESH_CODE = 40005;
    public static final int START_IS_TOO_LONG = 90043;
    public static final int CITY_NOT_OPEN_CODE = 70001;
    public static final int NEAR_NO_CARS_CODE = 70003;

    //健康码
    public static final int CALL_ERROR_HEALTH_CODE = 110008;
    public static final int CALL_ERROR_UP = 101100;
}
