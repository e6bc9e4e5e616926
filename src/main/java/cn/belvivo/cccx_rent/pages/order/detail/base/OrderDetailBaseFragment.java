package cn.belvivo.cccx_rent.pages.order.detail.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

import java.util.ArrayList;
import java.util.List;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.sdk.fragmentation.SupportFragment;

/**
 * An order's task page (reserve, using, revert) shown on the order page: the route's values
 * (injectDependencies) and the presenter (initPresenter) when made, then the layout of
 * getLayoutId, initViews, bindViews, initData and bindData once the view is made (findView looks
 * in it). Its requests end with it; refreshOrder opens the order page again (for the same order) after a step
 * changed the order.
 */
public abstract class OrderDetailBaseFragment extends SupportFragment implements LifeCycleProvider {
    private final LifeCycleSubject lifeCycle = LifeCycleSubject.create();
    private final List<BaseLifeCyclePresenter> presenters = new ArrayList<>();
    private Dialog loadingDialog;

    protected abstract int getLayoutId();

    protected void injectDependencies() {
    }

    protected void initPresenter() {
    }

    protected void initViews() {
    }

    protected void bindViews() {
    }

    protected void initData() {
    }

    protected void bindData() {
    }

    protected void attachPresenter(BaseLifeCyclePresenter presenter) {
        if (presenter != null && !presenters.contains(presenter)) {
            presenters.add(presenter);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
        initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        bindViews();
        initData();
        bindData();
    }

    /** The order changed (paid, settled, cancelled): the order page loads it again. */
    public void refreshOrder() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(activity.getIntent());
            activity.finish();
        }
    }

    public void showToast(String message) {
        ToastUtil.showMessage(message);
    }

    public void showNoticeMessage(String message) {
        showToast(message);
    }

    public void showLoadingMessage(String message) {
        showLoading(message, false);
    }

    public Dialog showLoading(boolean isCancelable) {
        return showLoading("", isCancelable);
    }

    /** The task's loading dialog with the message (closed by back only when cancelable), while the page is there. */
    public Dialog showLoading(String message, boolean isCancelable) {
        dismissLoading();
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setPadding(48, 48, 48, 48);
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        content.addView(text);
        loadingDialog = new Dialog(activity);
        loadingDialog.setContentView(content);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.show();
        return loadingDialog;
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public LifeCycleSubject getLifeCycleObservable() {
        return lifeCycle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
        lifeCycle.finish();
        for (BaseLifeCyclePresenter presenter : presenters) {
            presenter.onDestroy();
        }
        presenters.clear();
    }

    protected <T extends View> T findView(int id) {
        return getView().findViewById(id);
    }
}
