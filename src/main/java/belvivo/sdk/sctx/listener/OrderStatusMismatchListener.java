/*
 * Parameterless callback: it carries no status values, only the fact of a mismatch.
 */
package belvivo.sdk.sctx.listener;

/**
 * 司乘同显服务报告的订单状态与本地订单状态不一致时回调，业务方可据此刷新订单。
 */
public interface OrderStatusMismatchListener {

    void onMismatch();
}
