package cn.belvivo.zy.cancel;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

/**
 * Presenter of the zy cancel pages: loadDetail fetches what the page shows, showDetail submits
 * the chosen reason (order, driver, reason code and text, blacklist flag, free-cancel flag).
 */
public abstract class CancelDetailPresenter extends BaseLifeCyclePresenter {

    public abstract void loadDetail();

    public abstract void showDetail(String orderNo, String driverNo, String code, String desc, String blackList, String level);
}
