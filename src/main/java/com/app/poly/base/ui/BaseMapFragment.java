package com.app.poly.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.poly.R;

/**
 * Base of the aggregated-call pages that lie over the host's map (the confirm and the dispatch
 * wait): inflates the page's layout, takes the host activity's map as {@link #mapFragment} and the
 * page's title bar ({@code tv_title}, {@code iv_back}) if its layout has one, then lets the page
 * read its data and makes it the click listener of the views it names.
 */
public abstract class BaseMapFragment extends BaseFragment<BasePresenter> implements View.OnClickListener {

    /** The map of the host activity (a {@link MapFragmentHolder}). */
    protected CaocaoMapFragment mapFragment;
    protected TextView mTitleView;
    protected View mBackView;
    private boolean lazyInitDone;

    /** The page's layout. */
    protected abstract int getLayoutId();

    /** Binds the page's views and data, once the layout is inflated (a page may bind them later instead). */
    protected void initData() {
    }

    /** The views whose clicks go to {@link #onClick(View)}; null for none. */
    protected abstract View[] getClickViews();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        if (getActivity() instanceof MapFragmentHolder) {
            mapFragment = ((MapFragmentHolder) getActivity()).getMapFragment();
        }
        mTitleView = root.findViewById(R.id.tv_title);
        mBackView = root.findViewById(R.id.iv_back);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        bindClickViews();
    }

    private void bindClickViews() {
        View[] clickViews = getClickViews();
        if (clickViews != null) {
            for (View clickView : clickViews) {
                if (clickView != null) {
                    clickView.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The page lies over the map: its empty areas let touches through.
        getView().setClickable(false);
    }

    @Override
    public void onSupportVisible() {
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInitView();
            // A page that binds its views here names its click views only now.
            bindClickViews();
        }
        super.onSupportVisible();
    }

    /** Once, the first time the page shows, before its {@link #onSupportVisible()}. */
    protected void onLazyInitView() {
    }

    public View findView(int id) {
        return getView().findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }
}
