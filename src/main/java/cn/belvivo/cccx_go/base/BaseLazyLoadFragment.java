/*
 * Fragment base that calls reportPage once, the first time the fragment becomes visible to the
 * user while a presenter exists. It fills the widget, listener, data and argument hooks of
 * BaseFragmentGo with empty bodies.
 */
package cn.belvivo.cccx_go.base;

import android.os.Bundle;
import android.view.View;

import cn.belvivo.cccx_go.BaseFragmentGo;
import cn.belvivo.cccx_go.BasePresenter;

/**
 * 懒加载Fragment
 */
public abstract class BaseLazyLoadFragment<P extends BasePresenter> extends BaseFragmentGo<P> {

    /**
     * Set after reportPage and not reset in this class, so later visibility changes do nothing.
     */
    protected boolean dataLoaded = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!dataLoaded && isVisibleToUser) {
            // With a null presenter the flag stays false, so a later visible call tries again.
            if (null != presenter) {
                reportPage();
                dataLoaded = true;
            }
        }
    }

    protected void reportPage() {
    }

    @Override
    protected View[] getClickableViews() {
        return new View[0];
    }


    @Override
    protected void initWidgets() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void handleArguments(Bundle arguments) {

    }
}
