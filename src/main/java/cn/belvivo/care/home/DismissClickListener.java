/*
 * Closes the presenter's knowDialog, shown by CareCallCallback for code 101201, when its single
 * button is tapped. Nothing happens if no dialog is stored.
 */
package cn.belvivo.care.home;

import belvivo.cccx.ui.ui.views.DialogUtil;

class DismissClickListener implements DialogUtil.SingleClickListener {
    final CareCallCallback callback;

    DismissClickListener(CareCallCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClicked() {
        if (callback.presenter.knowDialog != null) {
            callback.presenter.knowDialog.dismiss();
        }
    }
}
