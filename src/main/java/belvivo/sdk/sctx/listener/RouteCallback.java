package belvivo.sdk.sctx.listener;

import belvivo.sdk.sctx.driver.OrderCallback;

/**
 * 司乘同显路线回调：开始、状态变化、异常、结束（see {@link OrderCallback}）。
 */
public interface RouteCallback extends OrderCallback {
}
