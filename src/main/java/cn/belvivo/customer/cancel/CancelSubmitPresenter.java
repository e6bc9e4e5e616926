package cn.belvivo.customer.cancel;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

/**
 * A way to cancel an order: load the cancel fee info first, then submit the cancel. The cancel
 * dialog and screen pick one per service type and report into a {@link CancelView}.
 */
public abstract class CancelSubmitPresenter extends BaseLifeCyclePresenter {

    @Override
    public void start() {
    }

    /** Submits the cancel; the view gets {@link CancelView#cancelResult}. */
    public abstract void submitCancel(String orderNo, String driverNo, String groupCancel, String groupNo);

    /** Loads the cancel fee info; the view gets {@link CancelView#showCancelInfo} or a load state. */
    public abstract void submitCancelWithFee(String orderNo, String driverNo, String groupCancel, String groupNo,
                                             Long waitPickedUpTime, Float waitPickedUpDistance);
}
