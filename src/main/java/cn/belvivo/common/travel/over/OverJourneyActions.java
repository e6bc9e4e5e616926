package cn.belvivo.common.travel.over;

import cn.belvivo.common.base.ContextProvider;

/**
 * Callbacks the finished-trip page exposes to its slots and presenter.
 */
public interface OverJourneyActions extends ContextProvider {
    /**
     * 显示信息
     * @param info 显示信息
     */
    void showMessage(String info);

    /**
     * 显示失败提示
     * @param info 信息
     */
    void showError(String info);

    /**
     * 关闭页面
     */
    void closePage();

    /**
     * 重试
     */
    void onRetry();

    /**
     * 订单状态改变
     * @param status 状态码
     */
    void onStatusChanged(int status);

    void showTip(String routeId);
}
