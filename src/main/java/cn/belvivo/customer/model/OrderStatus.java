package cn.belvivo.customer.model;

/**
 * Desc:订单状态标记
 */
public interface OrderStatus {
    /**
     * Byte codes from 1 to 13. Keep these values stable, because they are compared against status
     * codes from the server.
     */
    byte DISPATCHING = 1;           //待应答
    byte DISPATCHED = 2;            //司机已经接单，等待接驾
    byte ON_CAR = 3;                //已上车，行驶中
    byte REVOCATION = 4;            //已撤销
    byte TO_PAY = 5;                //待支付
    /**
     * Completed order.
     */
    byte COMPLETE = 6;
    byte TO_COMMENT = 7;            //待评价
    byte STOP_CACULATING = 8;       //停止计价
    byte PRE_GETON = 9;             //预上车，免费等待状态
    byte TO_PAY_REVOCATION = 10;    //已取消(待支付)
    byte SECOND_DISPATCHING = 11;   //二次派单
    byte DRIVER_ARRIVED = 12;       //司机已到达上车点，等待乘客上车
    byte CANCEL_ORDRE_IS_PAYED = 13;   //已取消(已支付)

}
