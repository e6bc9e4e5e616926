package cn.belvivo.pay;

/**
 * 支付结果回调 (the string-channel style used by the pay boxes); payType names the channel, e.g.
 * "aliPay" or "weChat".
 */
public interface PayResultCallBack {

    /**
     * 支付成功
     */
    void onSucceed(String payType);

    /**
     * 支付失败
     */
    void onFail();

    /**
     * 支付取消
     */
    void onCancel(String payType);

    /**
     * 结果未知，需要查询订单支付状态
     */
    void onNeedCheckOrderPayStatus();
}
