/*
 * Reissues loadPullBill with the request arguments stored in a TripInfoCallback when the
 * presenter's handler runs it.
 */
package cn.belvivo.common.pay.order.ui;

class RefreshRunnable implements Runnable {

    final TripInfoCallback callback;

    RefreshRunnable(TripInfoCallback callback) {
        this.callback = callback;
    }


    @Override
    public void run() {
        callback.presenter.loadPullBill(callback.orderType, callback.orderId, callback.tripId, callback.bizLine, callback.remark,
                callback.pageStatus, callback.extraInfo, callback.refresh);
    }
}
