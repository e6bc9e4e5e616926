/*
 * Collects numeric result codes as constants in both int and String form, covering location
 * results and responses about orders, payment and booking.
 */
package cn.belvivo.zytaxi.model;

public class ErrorCode {

  //高德定位成功
  public static final int AMAP_SUCCESS = 1000;//成功
  public static final int CUSTOMER_ORDER_STATUS_CHANGE_ONE = 50009;
  public static final int CUSTOMER_ORDER_STATUS_CHANGE_TWO = 50025;
  /**
   * Same number as CUSTOMER_ORDER_STATUS_CHANGE_ONE, but as a String. Compare it with string codes
   * and compare the int with numeric ones: Integer 50009 never equals "50009" through equals.
   */
  public static final String ORDER_STATUS_IS_CHANGE= "50009";//订单状态已改变

  /**
   *  支付错误码
   */
  public static final String PAY_NOT_SUFFICIENT_FUNDS= "50008";//余额不足
  public static final String ORDER_IS_CANCEL= "50010";//订单已关闭
  public static final String ORDER_CANCEL_FAIL= "50011";//请求支付时订单已取消
  public static final String IS_RATE = "50015";//已经评价
  public static final String RATE_OUT_OF_DATA = "50012";//评价过期

  /**
   * 发单 错误码
   */
  public static final int CUSTOMER_ERROR_NO_RULE = 60016;
  //无法找到用户费用金额规则
  public static final int CUSTOMER_ERROR_NO_RULE_USE = 60018;
  //使用用户券金额计算错误
  public static final int CUSTOMER_ERROR_USE_TIME = 90008;
  public static final int CUSTOMER_ERROR_NO_MONEY =60017;
  public static final int CUSTOMER_ERROR_NEED_PAY = 60019;
  public static final int TIME_ERROR = 90036;
  public static final int START_IS_TOO_LONG = 90043;

  // 通用错误
  public static final int NO_SUCH_ORDER = 50010;

  public static final int NO_SUCH_ORDER_TWO = 50004;

  //发单时可能出现的错误码
  public static final int UPDATE_NEED_CHARGE_ONE_CODE = 90024;
  public static final int UPDATE_SERVICE_OVER_CODE = 90026;
  public static final int HAVE_ONE_ORDER_CODE = 90010;
  public static final int HAVE_OTHER_ORDER_CODE = 90011;
  public static final int HAVE_THREE_ORDER_CODE = 90018;
  public static final int IS_DURING_SERVICE = 90016;
  //发单时，没有可用的优惠券 90036
  public static final int TIME_ERROR_CODE=90036;

  //发单时可能的错误码
  public static final int ORDER_STATUS_CHANGE_ONE = 50006;
  public static final int ORDER_STATUS_CHANGE_TWO = 50011;
  public static final int NEED_CHARGE_ONE_CODE = 90002;
  public static final int NEED_CHARGE_TWO_CODE = 90004;
  public static final int NEED_CHARGE_THREE_CODE = 90009;

  //上车后不能切换非即刻单，城市未开通 70001
  public static final int CITY_NOT_OPEN_CODE = 70001;

  //附近无车 70003
  public static final int NEAR_NO_CARS_CODE = 70003;

  //已经支付
  public static final int ORDER_IS_PAYED=50016;
}
