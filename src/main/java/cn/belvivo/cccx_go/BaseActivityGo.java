package cn.belvivo.cccx_go;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

/**
 * Base of the cccx_go pages. onCreate sets the layout of {@link #getLayoutId()}, then reads the
 * start intent ({@link #handleIntent}), prepares the data ({@link #initData}), finds the views
 * ({@link #initWidgets}), wires the listeners ({@link #initListeners}) and makes the views of
 * {@link #getClickableViews()} call {@link #onClick}. A layout with a "centerMessage" title view
 * shows the text of {@link #getCenterMessageRes()} there (0 leaves it as it is). A page that is
 * {@link #isFullScreen()} hides the status bar. Requests bound to the page ({@code bind(this)}) are
 * cut off when it is destroyed; back goes through {@link #onBackPressedSupport()}.
 */
public abstract class BaseActivityGo extends AppCompatActivity implements View.OnClickListener, LifeCycleProvider {

    /** This page, as the pages name it. */
    protected Activity activity;
    protected Context context;

    private LifeCycleSubject lifeCycleSubject;
    /** The layout's "centerMessage" title view, or null. */
    protected TextView centerMessageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        activity = this;
        context = this;
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setupPresenter();
        // a page of layout 0 (one that only hands on to another) sets none
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        if (getIntent() != null) {
            handleIntent(getIntent());
        }
        initData();
        centerMessageView = findView(R.id.centerMessage);
        if (centerMessageView != null && getCenterMessageRes() != 0) {
            centerMessageView.setText(getCenterMessageRes());
        }
        initWidgets();
        initListeners();
        View[] views = getClickableViews();
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (lifeCycleSubject != null) {
            lifeCycleSubject.finish();
            lifeCycleSubject = null;
        }
    }

    @Override
    public LifeCycleSubject getLifeCycleObservable() {
        if (lifeCycleSubject == null) {
            lifeCycleSubject = LifeCycleSubject.create();
        }
        return lifeCycleSubject;
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Back pressed: the page closes unless a subclass handles it. */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    /** Whether the page hides the status bar. */
    protected boolean isFullScreen() {
        return false;
    }

    /** The Go pages not built on this base (the share web page) that are open, oldest first. */
    private static final java.util.List<Activity> otherPages = new java.util.ArrayList<>();

    /** A Go page not built on this base has opened. */
    public static void pushActivity(Activity page) {
        otherPages.add(page);
    }

    /** A page told by {@link #pushActivity} has closed. */
    public static void removeActivity(Activity page) {
        otherPages.remove(page);
    }

    /**
     * The activity the user sees now (any page of the app, not only cccx_go's), or null.
     */
    public static Activity getCurrentActivity() {
        return ActivityStateMonitor.getCurrentActivity();
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    /** Hides the views (GONE). */
    public void sg(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /** Shows the views. */
    public void sv(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    protected abstract int getLayoutId();

    protected abstract void handleIntent(Intent intent);

    /** Prepares the page's data (after the intent is read); nothing by default. */
    protected void initData() {
    }

    protected abstract void initWidgets();

    /** Wires the listeners (after the views are found); nothing by default. */
    protected void initListeners() {
    }

    protected abstract View[] getClickableViews();

    /** The title of the layout's "centerMessage" view; 0 (the default) leaves it as it is. */
    protected int getCenterMessageRes() {
        return 0;
    }

    // The pages that hold a presenter of their own (the publish pages), the
    // keyboard and a page's single fragment
    /** The page's presenter, made by {@link #createPresenter()} before the intent is read; or null. */
    protected BasePresenter presenter;

    /** The page's presenter, or null for a page without one. */
    protected BasePresenter createPresenter() {
        return null;
    }

    /** Makes the presenter and gives it this page as its view. */
    @SuppressWarnings("unchecked")
    protected void setupPresenter() {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    /** Hides the keyboard, whichever view has it. */
    protected void hideInputForce() {
        View focus = getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Shows the fragment in the container as the page's only one. */
    protected void loadRootFragment(int containerId, Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitNow();
        }
    }
}
