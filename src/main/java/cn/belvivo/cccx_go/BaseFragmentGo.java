package cn.belvivo.cccx_go;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.belvivo.common.base.BaseFragment;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

/**
 * Base of the Go stack fragments. The presenter of {@link #createPresenter()} gets this fragment as
 * its view when the fragment is created and is destroyed with it. onCreateView inflates
 * {@link #getLayoutId()}; onViewCreated reads the arguments ({@link #handleArguments}), prepares the
 * data ({@link #initData}), finds the views ({@link #initWidgets}), wires the listeners
 * ({@link #initListeners}) and makes the views of {@link #getClickableViews()} call
 * {@link #onClick}. Requests bound to the fragment ({@code bind(this)}) are cut off when it is
 * destroyed.
 */
public abstract class BaseFragmentGo<P extends BasePresenter> extends BaseFragment<cn.belvivo.common.mvp.BasePresenter>
        implements View.OnClickListener, LifeCycleProvider {

    protected P presenter;

    private LifeCycleSubject lifeCycleSubject;

    private View rootView;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachPresenter();
    }

    /** Makes the page's presenter and attaches this page to it as its view. */
    @SuppressWarnings("unchecked")
    protected void attachPresenter() {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // a page added without arguments (the feed's first page) reads an empty bundle
        handleArguments(getArguments() != null ? getArguments() : new Bundle());
        initData();
        initWidgets();
        initListeners();
        View[] views = getClickableViews();
        if (views != null) {
            for (View clickable : views) {
                if (clickable != null) {
                    clickable.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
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

    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int id) {
        return rootView == null ? null : (V) rootView.findViewById(id);
    }

    @Override
    public void onClick(View view) {
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract View[] getClickableViews();

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract void handleArguments(Bundle arguments);

    protected abstract void initWidgets();
}
