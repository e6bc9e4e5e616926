package cn.belvivo.autodrive.module.base;

import android.app.Dialog;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

import cn.belvivo.common.config2.BaseFragment;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

/**
 * Base of the self-driving pages' fragments: an optional presenter (none unless a page gives one)
 * and the loading dialog they show while a request runs; requests may be bound to it (ended when
 * the fragment is destroyed).
 */
public class ADBaseFragment extends BaseFragment<BaseLifeCyclePresenter> implements LifeCycleProvider {

    private Dialog loadingDialog;
    private LifeCycleSubject lifeCycleSubject;

    @Override
    public LifeCycleSubject getLifeCycleObservable() {
        if (lifeCycleSubject == null) {
            lifeCycleSubject = LifeCycleSubject.create();
        }
        return lifeCycleSubject;
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialogs();
        if (lifeCycleSubject != null) {
            lifeCycleSubject.finish();
            lifeCycleSubject = null;
        }
        super.onDestroy();
    }

    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        return null;
    }

    public void showLoadingDialog(boolean cancelable) {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.makeLoadingDialog(getActivity(), null, cancelable);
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
}
