package cn.belvivo.autodrive.module.order.entity;

/**
 * Order status codes as plain int constants running from 1 to 14, each value distinct. Adding a
 * code needs a new unused number, since callers compare raw ints.
 */
public interface AdOrderStatus {

  //未指派
  int NO_DESIGNATE = 1;
  //已接单
  int RECEIVE_ORDER = 2;
  //开始服务
  int START_SERVICE = 3;
  //已到达
  int ARRIVED = 4;
  //开始行程
  int START_TRIP = 5;
  //结束行程
  int END_TRIP = 6;
  //待支付
  int NEED_PAY = 7;
  //支付完成
  int PAY = 8;
  //评价完成
  int EVALUATE= 9;
  //已履约
  int FULFILLING = 10;
  //已撤单
  int REVOCATION = 11;
  //撤单超时
  int REVOCATION_TIMEOUT = 12;
  //免单
  int FREE_PAY = 13;
  //已退款
  int REFUND = 14;
}
