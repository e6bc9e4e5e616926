package cn.belvivo.autodrive.module.order;

/**
 * 订单状态
 */

public interface OrderStatus {

    //调度中
    byte DISPATCHING = 1 ;
    //已接单
    byte DISPATCHED = 2 ;
    //行程中
    byte ON_CAR = 3 ;
    //撤销
    byte REVOCATION = 4 ;
    //待支付
    byte TO_PAY = 5 ;
    //已完成
    byte COMPLETE = 6 ;
    //待评论
    byte TO_COMMENT = 7 ;
    /**
     * Declared before STOP_CACULATING even though its code, 9, is higher.
     */
    byte PRE_GETON= 9 ;
    byte STOP_CACULATING= 8 ;
    //可以撤销的待支付
    byte TO_PAY_REVOCATION = 10;
    //二次调度中
    byte SECOND_DISPATCHING = 11;
    //司机已到达
    byte DRIVER_ARRIVED = 12;
    //存在支付成功的撤销订单
    byte CANCEL_ORDRE_IS_PAYED = 13;

}
