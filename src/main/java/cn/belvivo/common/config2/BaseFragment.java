package cn.belvivo.common.config2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.sdk.fragmentation.SupportFragment;

/**
 * Base of the app's stack fragments that own a presenter: the presenter comes from initPresenter
 * when the fragment is created (it may be null) and is destroyed with the fragment, which cuts off
 * the requests bound to it.
 */
public abstract class BaseFragment<P extends BaseLifeCyclePresenter> extends SupportFragment {

    protected P mPresenter;

    protected abstract P initPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * Shows each view; null entries are skipped.
     */
    public void sv(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Makes each view INVISIBLE (it keeps its space); null entries are skipped.
     */
    public void si(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Hides each view (GONE); null entries are skipped.
     */
    /** Same as sv (the over pages' name for it). */
    public void showView(View... views) {
        sv(views);
    }

    /** Same as sg (the over pages' name for it). */
    public void hideView(View... views) {
        sg(views);
    }

    public void sg(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the soft keyboard whichever view of the page holds it, even when it was shown
     * explicitly.
     */
    protected void hideInputForce() {
        if (_mActivity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = _mActivity.getCurrentFocus();
        View target = focus != null ? focus : _mActivity.getWindow().getDecorView();
        if (imm != null && target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /**
     * Same as sv: shows each view, skipping nulls.
     */
    public void showViews(View... views) {
        sv(views);
    }

    /**
     * Same as sg: hides each view (GONE), skipping nulls.
     */
    public void hideViews(View... views) {
        sg(views);
    }

    /**
     * Closes this page (pops it off its fragment stack).
     */
    public void popSelf() {
        pop();
    }
}
