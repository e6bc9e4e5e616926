package cn.belvivo.autodrive.module.base;

import android.app.Dialog;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

import cn.belvivo.common.config2.BaseFragment;

/**
 * Base of the self-driving pages' fragments: an optional presenter (none unless a page gives one)
 * and the loading dialog they show while a request runs.
 */
public class ADBaseFragment extends BaseFragment<BaseLifeCyclePresenter> {

    private Dialog loadingDialog;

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
