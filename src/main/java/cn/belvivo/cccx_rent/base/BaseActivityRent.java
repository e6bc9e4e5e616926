package cn.belvivo.cccx_rent.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.fragmentation.SupportActivity;

/**
 * The car rental's pages: the route's values are injected (injectRouter), the layout of
 * getLayoutId shown, then initPresenter, initView and initData run; the requests bound to the page
 * end with it. A page may show a loading dialog with a message while it waits.
 */
public abstract class BaseActivityRent extends SupportActivity implements LifeCycleProvider {
    private final LifeCycleSubject lifeCycle = LifeCycleSubject.create();
    private Dialog loadingDialog;

    protected abstract int getLayoutId();

    protected void injectRouter() {
    }

    protected void initPresenter() {
    }

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectRouter();
        setContentView(getLayoutId());
        initPresenter();
        initView();
        initData();
    }

    @Override
    public LifeCycleSubject getLifeCycleObservable() {
        return lifeCycle;
    }

    /** Shows the loading dialog with the message (closed by back only when cancelable). */
    public void showLoading(String message, boolean cancelable) {
        hideLoading();
        LinearLayout content = new LinearLayout(this);
        content.setGravity(Gravity.CENTER);
        content.setPadding(48, 48, 48, 48);
        content.addView(new ProgressBar(this));
        TextView text = new TextView(this);
        text.setText(message);
        content.addView(text);
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(content);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showToast(String message) {
        ToastUtil.showMessage(message);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        lifeCycle.finish();
        super.onDestroy();
    }
}
