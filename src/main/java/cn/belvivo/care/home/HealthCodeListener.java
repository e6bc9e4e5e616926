/*
 * Reacts to the health code dialog. Submitting and skipping both dismiss it and call
 * setButtonsEnabled(false, false). Skipping also sets healthCodeJumped, so later requests from the
 * presenter report the skip.
 */
package cn.belvivo.care.home;

import cn.belvivo.care.healthcode.HealthCodeDialog;

class HealthCodeListener implements HealthCodeDialog.Callback {
    final CareCallCallback callback;

    HealthCodeListener(CareCallCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubmitted() {
        callback.presenter.healthCodeDialog.dismiss();
        callback.view.setButtonsEnabled(false, false);
    }

    @Override
    public void onSkip() {
        callback.presenter.healthCodeDialog.dismiss();
        callback.presenter.healthCodeJumped = true;
        callback.view.setButtonsEnabled(false, false);
    }
}
