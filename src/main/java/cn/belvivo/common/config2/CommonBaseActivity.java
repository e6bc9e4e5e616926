package cn.belvivo.common.config2;

import android.app.Dialog;

import belvivo.cccx.ui.ui.views.DialogUtil;

/**
 * Base of the common pages' activities: the loading dialog they show while a request runs (the
 * ride-share pay helper shows it over such a page).
 */
public class CommonBaseActivity extends BaseActivity2 {

    private Dialog loadingDialog;

    public void showLoadingDialog(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.makeLoadingDialog(this, null, cancelable);
        } else {
            loadingDialog.setCancelable(cancelable);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialogs() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialogs();
        super.onDestroy();
    }
}
