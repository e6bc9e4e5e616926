/*
 * Runs 15 seconds after a successful driver assignment: it dismisses the loading dialogs, then
 * requests a debounced demand reload.
 */
package cn.belvivo.customer.product.dispatch;

class RetryDispatchTask implements Runnable {
    final DispatchCallback callback;

    RetryDispatchTask(DispatchCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public void run() {
        this.callback.presenter.fragment.dismissLoadingDialogs();
        DispatchCallback dispatchCallback = this.callback;
        dispatchCallback.presenter.refreshDemand(dispatchCallback.demandNo);
    }
}
