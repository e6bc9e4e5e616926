package core.app.common.travel.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter;

import core.app.common.travel.mvp.BaseModel;
import core.app.common.travel.mvp.delegate.ViewDelegate;

/**
 * Page base of the travel pages written as model, view delegate and presenter: the page builds its
 * model and its data when created, inflates its layout, hands the root view to its view delegate in
 * initView, and lets both go in releaseResources.
 */
public abstract class BaseTravelFragment<D, P extends BasePresenter> extends BaseFragment<P> {

    protected View rootView;
    protected BaseModel model;
    protected ViewDelegate viewDelegate;
    protected D data;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = createModel();
        data = getDefaultData();
        viewDelegate = createViewDelegate();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    protected void initView() {
        if (viewDelegate != null) {
            viewDelegate.attach(rootView);
        }
    }

    protected void releaseResources() {
        if (viewDelegate != null) {
            viewDelegate.release();
        }
        if (model != null) {
            model.clear();
        }
    }

    protected abstract BaseModel createModel();

    protected abstract ViewDelegate createViewDelegate();

    protected abstract int getLayoutId();

    protected abstract D getDefaultData();
}
