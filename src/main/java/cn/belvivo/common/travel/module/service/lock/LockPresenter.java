package cn.belvivo.common.travel.module.service.lock;

import cn.belvivo.common.mvp.BasePresenter;

/**
 * Presenter contract of the lock-screen order page ({@link LockOrderFragment}); {@link LockPresenter2}
 * is the implementation.
 */
public abstract class LockPresenter extends BasePresenter {

    /** An order event arrived (push, click, visibility): query the lock info of this order again. */
    public abstract void onLockEvent(String orderNo);

    /** Ask the server for the pick-up route (relay points) of the order. */
    public abstract void onLockAction(String orderNo, String driverNo, String orderLabel);

    /** The lock notification of the order is shown: start uploading the passenger's location. */
    public abstract void onLockNotify(String orderNo, String driverNo, int notificationId);
}
