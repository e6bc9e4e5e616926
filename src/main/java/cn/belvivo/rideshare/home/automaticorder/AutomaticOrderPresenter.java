/*
 * Contract for loading, saving and cancelling auto-order settings, with results reported to an
 * AutomaticOrderView.
 */
package cn.belvivo.rideshare.home.automaticorder;

import cn.belvivo.rideshare.presenter.BasePresenter;

public abstract class AutomaticOrderPresenter extends BasePresenter<AutomaticOrderView> {
    abstract void saveConfig(String userId, int matchFrom, int timeRange);
    abstract  void cancelOrder(String userId);
    abstract void loadConfig(String userId, String orderSource);
}
