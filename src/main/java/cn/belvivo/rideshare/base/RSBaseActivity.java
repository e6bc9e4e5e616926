package cn.belvivo.rideshare.base;

import android.app.Dialog;
import android.view.View;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.rideshare.R;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

/**
 * Base of the ride-share activities (the order detail, common route and verification pages): a
 * lifecycle subject that ends the requests bound to the activity when it is destroyed, and the one
 * loading dialog the activity and its fragments share (RSBaseFragment hands its dialog to the host
 * activity when the host is one of these).
 */
public class RSBaseActivity extends FragmentActivity implements LifeCycleProvider, View.OnClickListener {

    private LifeCycleSubject lifeCycle;

    private Dialog loadingDialog;
    private String loadingMessage;

    /** The page's taps (its views' listener is the page): a page with buttons overrides it. */
    @Override
    public void onClick(View v) {
    }

    @Override
    public LifeCycleSubject getLifeCycleObservable() {
        if (lifeCycle == null) {
            lifeCycle = LifeCycleSubject.create();
        }
        return lifeCycle;
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (lifeCycle != null) {
            lifeCycle.finish();
            lifeCycle = null;
        }
        super.onDestroy();
    }

    public void showLoading() {
        showLoadingDialog("加载中...", true);
    }

    public void showLoadingDialog() {
        showLoading();
    }

    /**
     * Shows the loading dialog with msg; a dialog already showing the same text is kept.
     */
    public void showLoadingDialog(String msg, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing() && TextUtils.equals(msg, loadingMessage)) {
            return;
        }
        hideLoading();
        loadingMessage = msg;
        loadingDialog = DialogUtil.makeLoadingDialog(this, msg, true);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
        loadingDialog.getWindow().setWindowAnimations(R.style.rs_dialogWithoutAnimationRent);
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    // The title bar of the pages whose layout includes rs_topbar_layout
    protected TextView titleView;
    protected TextView titleRightView;

    /** Finds the included title bar: its back icon reports to the page's onClick, its title and right-hand text. */
    protected void initTitleBar() {
        findViewById(R.id.iv_rs_back).setOnClickListener(this);
        titleView = findViewById(R.id.tv_rs_title);
        titleRightView = findViewById(R.id.tv_rs_right);
    }

    // The window set-up a page runs before its views (VerifyDetailActivity)
    protected void prepareWindow() {
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** A light status bar (dark icons) when asked, else the default. */
    protected void applyWindowStyle(boolean lightStatusBar) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
