/*
 * Collects integer result codes, most of them errors, as public constants with no logic. Every
 * value is distinct, so callers can tell each case apart. This holds even for pairs that share a
 * meaning, such as HAVE_THREE_ORDER_CODE and IS_DURING_SERVICE, or the two bind-secret-free
 * failure codes.
 */
package cn.belvivo.care.model;

public class CareErrorCode {


    /**
     * These are compile-time constants, so Java inlines their values into calling classes; a
     * changed number here takes effect there only after those classes are recompiled.
     */
    public final static int CUSTOMER_ERROR_NO = 110001;

    public final static int CUSTOMER_ERROR_IS_DURING_SERVICE = 110002; //行中单

    public final static int CUSTOMER_ERROR_NO_RULE = 60016; //未设置预付款

    public final static int CUSTOMER_ERROR_NO_MONEY = 60017; //余额不足

    public final static int CUSTOMER_ERROR_NO_RULE_USE = 60018; //无预付款规则

    public final static int CUSTOMER_ERROR_NEED_PAY = 60019;//余额不足，需要支付


    public final static int CUSTOMER_ERROR_PRE_PAY = 90049;//预付款相关

    public final static int CUSTOMER_ERROR_NEED_VERIFICATION = 90045;//需要先进行敏感信息认证

    public final static int CUSTOMER_ERROR_AUTHENTICATION = 90042;//认证校验

    public final static int CUSTOMER_ORDER_STATUS_CHANGE_ONE = 50009; //订单状态已经改变


    public static final int FACE_RESULT_FAIL_CODE = 101200;//跳转人脸识别

    public static final int FACE_RESULT_AGE_CODE = 101201;//实名认证年龄已满

    /**
     * This failure has two constants with different values, 50061 and 70009; a caller that matches
     * only one of them will not catch the other.
     */
    public final static int CUSTOMER_ERROR_UA_BIND_SECRET_FREE = 50061;  //接口绑定免密失败


    public final static int CUSTOMER_ERROR_SR_BIND_SECRET_FREE = 70009;  //接口绑定免密失败


    public final static int CUSTOMER_ERROR_BIND_SECRET_FREE = 90048;//未签约免密

    public final static int CUSTOMER_ERROR_BIND_HUAZHI = 90047;


    public final static int ORDER_IS_CANCEL = 10007; //订单已取消
    /**
     * Declared static final while nearby constants use final static; the order of the modifiers
     * has no effect.
     */
    public static final int START_IS_TOO_LONG = 90043; //手机相差时间过长
    public final static int CUSTOMER_ERROR_IS_CALLED = 50060;//已召唤过且找不到司机


    public final static int CUSTOMER_ERROR_FENCE_LIMIT = 110007;
    public static final int CALL_ERROR_HEALTH_CODE = 110008;//健康码验证
    public static final int NEED_CHARGE_ONE_CODE = 90002;// 出现金额不足code
    public static final int NEED_CHARGE_THREE_CODE = 90009;
    public static final int NEED_CHARGE_TWO_CODE = 90004;
    public static final int UPDATE_NEED_CHARGE_ONE_CODE = 90024; //补单金额不足
    public static final int UPDATE_SERVICE_OVER_CODE = 90026; // 乘车结束，请前往支付界面
    public static final int ORDER_STATUS_CHANGE_ONE = 50006; //请刷新订单列表后进行操作
    public static final int ORDER_STATUS_CHANGE_TWO = 50011;//订单状态发生变化，请稍 后重试
    public static final int NO_SUCH_ORDER = 50010;//订单不存在，请稍后重试
    public static final int NO_SUCH_ORDER_TWO = 50004;
    public static final int ORDER_IS_PAYED = 50016;//订单已支付
    public static final int TIME_ERROR_CODE = 90036; //预约日期时间错误，请刷新页面后重试

    public final static int CUSTOMER_ORDER_STATUS_CHANGE_TWO = 50025;//无进行中异步单
    public final static int HAVE_ONE_ORDER_CODE = 90010; //存在叫车中的订单
    public final static int HAVE_OTHER_ORDER_CODE = 90011; // 存在其他订单
    public final static int HAVE_THREE_ORDER_CODE = 90018; //有行中单
    public final static int IS_DURING_SERVICE = 90016; //有行中单


    /**
     * Unlike its neighbours this is a success value, though it is kept in the same class.
     */
    public static final int AMAP_SUCCESS = 1000; //高德地图
    public static final int NEAR_NO_CARS_CODE = 70003; //附近无车
    public static final int CITY_NOT_OPEN_CODE = 70001; //城市未开通
}
