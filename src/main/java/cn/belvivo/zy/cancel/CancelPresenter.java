package cn.belvivo.zy.cancel;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

/**
 * Presenter of the zy cancel confirm: what cancelling the order costs now, the cancel itself, and the
 * second check of the order's status that the dialog's dynamic content asks for.
 */
public abstract class CancelPresenter extends BaseLifeCyclePresenter {

    public abstract void queryCancelInfo(String orderNo, String driverNo, String groupCancel, String groupNo,
                                         Long waitPickedUpTime, Float waitPickedUpDistance, boolean enabled);

    public abstract void revokeOrder(String orderNo, String driverNo, String groupCancel, String groupNo);

    public abstract void checkCancelStatus(String orderNo);
}
