package cn.belvivo.common.order.base;

import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;

import java.util.List;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

/**
 * 通用 View
 * <p>
 * 仅包含基类需要使用的方法
 */
public interface TravelView<E extends BaseOrderInfo> extends BaseView<TravelPresenter> {

    /**
     * 刷新订单信息
     *
     * @param order 订单
     */
    void showOrderInfo(E order);

    /**
     * 清空司机菜单
     */
    void clearDriverMenu();

    /**
     * 显示司机菜单
     *
     * @param menuList 菜单列表
     */
    <T extends BaseDriverMenuInfo> void showDriverMenu(List<T> menuList);
}
