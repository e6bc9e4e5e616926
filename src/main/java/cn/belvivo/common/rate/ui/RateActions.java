/*
 * Actions a rate page offers, extending ContextProvider: closing, showing order details, a loading
 * view and error messages.
 */
package cn.belvivo.common.rate.ui;

import cn.belvivo.common.base.ContextProvider;

public interface RateActions extends ContextProvider {

    /**
     * 关闭评价记录页面
     */
    void closeRate();

    void showOrderInfo(int bizType, String orderNo, String driverName, String carNo, int orderStatus);

    void showLoadingView();

    void showErrorMessage(String message);
}
