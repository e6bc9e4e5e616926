/*
 * Named integer result codes, one public constant each, for checking the code a response returns.
 * The class has no logic; each check compares a returned int against these values.
 */
package cn.belvivo.poly.model;

public class ErrorCode {
    /**高德返回数据正常**/
    public static final int  AMAP_SUCCESS = 1000;


    /**
     * Grouped with the 900xx codes, yet its own name and comment describe a time error and not a
     * payment or trip conflict.
     */
    public static final int TIME_ERROR_CODE = 90036;//时间错误
    /**城市未开通需要热点**/
    public static final int  CITY_NOT_OPEN_CODE =70001;

    /**附近没车需要热点**/
    public static final int NEAR_NO_CARS_CODE =  70003;


    /**订单需要支付，不能创建计息**/
    public static final int NEED_CHARGE_ONE_CODE =  90002;

    /**订单需要支付，不能创建计息**/
    public static final int NEED_CHARGE_TWO_CODE =  90004;


    /**订单需要支付，不能创建计息**/
    public static final int UPDATE_NEED_CHARGE_ONE_CODE =  90024;

    /**已经存在相同的行程是否重新查看**/
    public static final int NEED_CHARGE_THREE_CODE =  90009;

    /**超过三个行程跳转无需现场支付网页**/
    public static final int HAVE_THREE_ORDER_CODE =  90018;

    /**已经发布过行程**/
    public static final int  HAVE_ONE_ORDER_CODE = 90010;


    public static final int  HAVE_OTHER_ORDER_CODE = 90011;
    /**修改跳页页面**/
    public static final int  UPDATE_SERVICE_OVER_CODE = 90026;


    /**
     * Several conditions have two distinct codes (the ONE/TWO and plain/TWO pairs in the 500xx
     * range); the values differ, so a check against one constant does not match its pair.
     */
    public static final int  CUSTOMER_ORDER_STATUS_CHANGE_ONE = 50009;

    public static final int  NO_SUCH_ORDER = 50010;

    public static final int  ORDER_STATUS_CHANGE_ONE = 50006;

    public static final int  ORDER_STATUS_CHANGE_TWO = 50011;

    public static final int  CUSTOMER_ORDER_STATUS_CHANGE_TWO = 50025;

    public static final int  NO_SUCH_ORDER_TWO = 50004;

    public static final int  ORDER_IS_PAYED = 50016;

    public static final int  IS_DURING_SERVICE = 90016;

    public static final int  START_IS_TOO_LONG = 90043;


    //-----------------文案提示-----------------//

    /**当前时间段没有可叫车服务**/
    public static final int CUSTOMER_ERROR_NO_RULE = 60016;

    /**
     * Sits in the 600xx block with the text-prompt codes; unlike its neighbours it has no note of
     * its own.
     */
    public static final int CUSTOMER_ERROR_NO_MONEY = 60017;

    /**当前时间段下的可调价力度的城市不能叫车**/
    public static final int CUSTOMER_ERROR_NO_RULE_USE = 60018;

    public static final int CUSTOMER_ERROR_NEED_PAY = 60019;
    /**您选择的司机已有授权关系，不能再次授权**/
    public static final int CUSTOMER_ERROR_BIND_HUAZHI = 90047;
    /**您选择的司机已有授权关系，只允许授权一个**/
    public static final int CUSTOMER_ERROR_BIND_SECRET_FREE = 90048;
    /**无密驾驶模式下，用户发布新订单需等待司机最终付款**/
    public static final int CUSTOMER_ERROR_PRE_PAY = 90049;
    /** 用户在单个栅栏乘车次数已经超限  **/
    public static final int CUSTOMER_ERROR_FENCE_LIMIT = 110007;

}
