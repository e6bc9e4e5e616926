package cn.belvivo.cccx_rent.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.sdk.fragmentation.SupportFragment;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * The car rental's pages: the route's values (injectParams), the layout of getLayoutId, then
 * initView, initViews and initData once the view is made (findView looks in it); the presenters
 * of initPresenter and bindPresenter end with the page.
 */
public abstract class BaseFragment extends SupportFragment {
    private final List<BaseLifeCyclePresenter> presenters = new ArrayList<>();

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    /** The route's values (Router.inject), before the presenter is made. */
    protected void injectParams() {
    }

    protected void initView() {
    }

    protected abstract void initData();

    /** The page's presenter, if it has one. */
    @Nullable
    protected BasePresenter initPresenter() {
        return null;
    }

    protected void bindPresenter(BaseLifeCyclePresenter presenter) {
        if (presenter != null && !presenters.contains(presenter)) {
            presenters.add(presenter);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectParams();
        bindPresenter(initPresenter());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (BaseLifeCyclePresenter presenter : presenters) {
            presenter.onDestroy();
        }
        presenters.clear();
    }

    protected <T extends View> T findView(int id) {
        return getView().findViewById(id);
    }
}
