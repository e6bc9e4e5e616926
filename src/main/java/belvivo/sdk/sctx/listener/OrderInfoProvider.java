package belvivo.sdk.sctx.listener;

import belvivo.sdk.sctx.driver.OrderInfo2;

/**
 * 业务方提供的订单实时数据（终点、途经点、司机位置、行程轨迹、费用），司乘同显每次刷新时读取。
 * The methods are those of {@link OrderInfo2}, which the presenter and info windows read.
 */
public interface OrderInfoProvider extends OrderInfo2 {
}
