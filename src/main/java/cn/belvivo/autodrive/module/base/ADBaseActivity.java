package cn.belvivo.autodrive.module.base;

import android.app.Dialog;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.common.config2.BaseActivity2;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

/**
 * Base of the self-driving pages' activities (the order-detail pages): the loading dialog they
 * show while a request runs, as ADBaseFragment gives the fragments, and the lifecycle their
 * requests are bound to (ended when the page is destroyed).
 */
public class ADBaseActivity extends BaseActivity2 implements LifeCycleProvider {

    private Dialog loadingDialog;
    private LifeCycleSubject lifeCycleSubject;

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
    public LifeCycleSubject getLifeCycleObservable() {
        if (lifeCycleSubject == null) {
            lifeCycleSubject = LifeCycleSubject.create();
        }
        return lifeCycleSubject;
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialogs();
        if (lifeCycleSubject != null) {
            lifeCycleSubject.finish();
            lifeCycleSubject = null;
        }
        super.onDestroy();
    }
}
