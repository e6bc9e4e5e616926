/*
 * Relays the Dispatcher's outcome for an error it claimed. Completion calls
 * setButtonsEnabled(false, true) on the view. A result stores demandNo and confirms the order with
 * the real-name flag.
 */
package cn.belvivo.care.home;

import cn.belvivo.c.a.listener.Callback;

class CareCallVerifyCallback implements Callback {
    final CareCallCallback callback;

    CareCallVerifyCallback(CareCallCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        callback.view.setButtonsEnabled(false, true);
    }

    @Override
    public void onResult(String demandNo, boolean needSwipe) {
        callback.presenter.demandNo = demandNo;
        callback.presenter.confirmCareCall(callback.view, true);
    }
}
