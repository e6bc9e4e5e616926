package cn.belvivo.common.order.base;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

/**
 * 通用 Presenter
 * <p>
 * 仅包含基类需要使用的方法
 */
public abstract class TravelPresenter extends BaseLifeCyclePresenter {

    /**
     * 轮询订单状态
     *
     * @param orderNo 订单号
     */
    public abstract void loadOrderState(String orderNo);

    /**
     * 请求司机菜单
     *
     * @param areaCode    城市码
     * @param orderNo     订单号
     * @param serviceType 订单服务类型
     * @param travelType  订单行程类型
     */
    public abstract void loadDriverMenu(String areaCode, String orderNo, int serviceType, int travelType);
}
