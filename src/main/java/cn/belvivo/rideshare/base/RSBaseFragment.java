/*
 * A Fragment base class that gives subclasses a lifecycle subject for request binding and a
 * loading dialog. When the host activity is an RSBaseActivity, showing and hiding the dialog are
 * passed to it. Otherwise the fragment keeps its own dialog and message. onDestroyView finishes
 * the subject, dismisses any showing dialog and clears both fields, so a later
 * getLifeCycleObservable call creates a fresh subject.
 */
package cn.belvivo.rideshare.base;

import android.app.Dialog;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.rideshare.R;

import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;
import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;

public class RSBaseFragment extends Fragment implements  LifeCycleProvider {
    /**
     * Created on demand and reset to null in onDestroyView.
     */
    private LifeCycleSubject lifeCycle;

    @Override
    public LifeCycleSubject getLifeCycleObservable() {
        if (lifeCycle == null) {
            lifeCycle = LifeCycleSubject.create();
        }
        return lifeCycle;
    }

    @Override
    public void onDestroyView() {
        // finish is called before super.onDestroyView, so work bound to this subject is ended
        // while the view still exists.
        if (lifeCycle != null) {
            lifeCycle.finish();
            lifeCycle = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.onDestroyView();
    }

    /**
     * 加载中
     */
    private Dialog loadingDialog;
    private String loadingMessage = null;

    //******* Loading dialog *********//

    /**
     * 加载正在加载对话框
     */
    public void showLoading() {
        showLoadingText("加载中...");
    }

    /**
     * 显示加载正在加载对话框
     *
     * @param strRes 文字信息
     */
    public void showLoadingRes(int strRes) {
        showLoadingDialog(getString(strRes), true);
    }


    /**
     * 显示加载正在加载对话框
     * @param message
     */
    public void showLoadingText(String message) {
        showLoadingDialog(message, true);
    }


    /**
     * 显示加载正在加载对话框
     *
     * @param strRes
     */
    public void showLoadingResCancelable(int strRes, boolean cancelable) {
        showLoadingDialog(getString(strRes), cancelable);
    }


    /**
     * 显示加载正在加载对话框
     *
     * @param msg        文字信息
     * @param cancelable 是否可按back取消
     */
    public void showLoadingDialog(String msg, boolean cancelable) {
        // When the host activity is an RSBaseActivity, it owns the dialog and this fragment's own
        // fields are not touched.
        if (getActivity() instanceof RSBaseActivity) {
            ((RSBaseActivity) getActivity()).showLoadingDialog(msg, cancelable);
        } else {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // 如果已经存在，且message相同，则不再创建
            if (loadingDialog != null && loadingDialog.isShowing() && TextUtils.equals(msg, loadingMessage)) {
                return;
            } else {
                // A showing dialog with a different message is dismissed here before a new one
                // replaces it.
                hideLoading();
            }

            loadingMessage = msg;
            loadingDialog = DialogUtil.makeLoadingDialog(getActivity(), msg, true);
            // Set after creation, so the cancelable argument decides whether back closes the
            // dialog.
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
            loadingDialog.getWindow()
                    .setWindowAnimations(R.style.rs_dialogWithoutAnimationRent);
        }
    }


    /**
     * 隐藏加载正在加载对话框
     */
    public void hideLoading() {
        if(getActivity() instanceof  RSBaseActivity){
            ((RSBaseActivity) getActivity()).hideLoading();
        }else{
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // The field is cleared only when the dialog was showing; a dialog that is not showing
            // stays referenced until it is replaced or the view is destroyed.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

}
