package cn.belvivo.cccx_rent.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.fragmentation.SupportActivity;
import cn.belvivo.cccx_rent.model.listener.PermissionCallback;
import cn.belvivo.common.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The car rental's pages: the route's values are injected (injectRouter, injectParams, handleIntent),
 * the layout of getLayoutId shown, then initPresenter, initView and initData run; unless the page
 * finished there, buildOrderQuery, initViews, initListener, loadData and reload follow (the pages use one or another of these
 * hooks). The requests bound to the page and to its attached presenters end with it. A page may show
 * a loading dialog with a message while it waits.
 */
public abstract class BaseActivityRent extends SupportActivity implements LifeCycleProvider {
    private final LifeCycleSubject lifeCycle = LifeCycleSubject.create();
    private Dialog loadingDialog;
    private final List<BasePresenter> presenters = new ArrayList<>();
    private final android.util.SparseArray<PermissionCallback> permissionCallbacks = new android.util.SparseArray<>();
    /** The page itself, for the listeners that need its context. */
    protected Context context = this;
    /** The page itself, for the listeners that need it as an activity. */
    protected android.app.Activity activity = this;

    protected abstract int getLayoutId();

    protected void injectRouter() {
    }

    /** The same as injectRouter, with the page's intent (the car location page's form). */
    protected void injectRouter(Intent intent) {
    }

    /** The same as injectParams (the older cancel page's name for it). */
    protected void injectArguments() {
    }

    /** Runs last, once the page's data is asked for (the car location page's hook). */
    protected void onDataReady() {
    }

    protected void initPresenter() {
    }

    /** The page's presenter (set by initPresenter): its requests end with the page. */
    protected BasePresenter mPresenter;

    /** The route's values from the page's intent, once the presenter is made (the store-and-time page's hook). */
    protected void injectExtras(Intent intent) {
    }

    /** The same as initPresenter (the price calendar's name for it: its route's values and presenter). */
    protected void initFields() {
    }

    protected void injectParams() {
    }

    /** The page's intent, once the route's values are injected (a page may inject them here). */
    protected void handleIntent(Intent intent) {
    }

    /** Loads the pictures the page draws on its map (the store picker's markers). */
    protected void loadIcons() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void buildOrderQuery(Intent intent) {
    }

    protected void initViews() {
    }

    protected void loadData() {
    }

    protected void initListener() {
    }

    protected void reload() {
    }

    /** Runs once the page's views are set up (initViews), before its listeners (the address search's hook). */
    protected void afterViewCreated() {
    }

    /** Hides the soft keyboard, whichever view holds it. */
    protected void hideInputForce() {
        android.view.inputmethod.InputMethodManager manager =
                (android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (manager != null) {
            manager.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /** The presenter's requests end with the page. */
    protected void attachPresenter(BasePresenter presenter) {
        presenters.add(presenter);
    }

    /** The same as attachPresenter (the violation detail's name for it). */
    protected void bindPresenter(BasePresenter presenter) {
        attachPresenter(presenter);
    }

    /** The loading dialog without a message (closed by back only when cancelable). */
    public void showLoadingDialog(boolean cancelable) {
        showLoading("", cancelable);
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    /** The same as attachPresenter (the price calendar's name for it). */
    protected void setPresenter(BasePresenter presenter) {
        attachPresenter(presenter);
    }

    /** The same as attachPresenter (the bills pages' name for it). */
    protected void addPresenter(BasePresenter presenter) {
        attachPresenter(presenter);
    }

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /** Asks for the permission (held already: granted at once); the answer goes to the callback. */
    public void requestPermission(int requestCode, String permission, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(this, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
            return;
        }
        permissionCallbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = permissionCallbacks.get(requestCode);
        permissionCallbacks.remove(requestCode);
        if (callback != null) {
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectRouter();
        injectRouter(getIntent());
        injectParams();
        injectArguments();
        handleIntent(getIntent());
        setContentView(getLayoutId());
        initPresenter();
        initFields();
        if (mPresenter != null) {
            attachPresenter(mPresenter);
        }
        injectExtras(getIntent());
        loadIcons();
        initView();
        initData();
        if (isFinishing()) {
            return;
        }
        buildOrderQuery(getIntent());
        initViews();
        afterViewCreated();
        initListener();
        loadData();
        reload();
        onDataReady();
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
        for (BasePresenter presenter : presenters) {
            presenter.onDestroy();
        }
        lifeCycle.finish();
        super.onDestroy();
    }
}
