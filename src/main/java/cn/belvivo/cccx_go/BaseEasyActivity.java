package cn.belvivo.cccx_go;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Base of the Go pages that only lay out their views and hand them to a controller: each step of
 * {@link BaseActivityGo} but the layout and the views is optional here. The presenter of
 * {@link #createPresenter()} is set in {@link #presenter} and gets this page as its view before the
 * layout is set, is started once the views are found ({@link #initWidgets}) and is destroyed with the
 * page.
 */
public abstract class BaseEasyActivity<P extends BasePresenter> extends BaseActivityGo {

    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = (P) createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /** The page's presenter, or null for a page without one. */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /** This page makes its presenter itself (before the base's onCreate). */
    @Override
    protected void setupPresenter() {
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected View[] getClickableViews() {
        return null;
    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    public void onClick(View view) {
    }
}
