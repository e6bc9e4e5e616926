package cn.belvivo.poly.product.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * Base of the aggregated-call (聚合叫车) pages over the home's map: inflates the page's layout,
 * takes the host activity's map as {@link #mapController}, then lets the page bind its views and
 * makes the page the click listener of the views it names.
 */
public abstract class PolyBaseFragment extends BaseFragment<BasePresenter> implements View.OnClickListener {

    /** The map of the host activity (a {@link MapFragmentHolder}). */
    protected CaocaoMapFragment mapController;

    /** The page's layout. */
    protected abstract int getLayoutId();

    /** The views whose clicks go to {@link #onClick(View)}; null for none. */
    protected abstract View[] getClickableViews();

    /** Binds the page's views, once the layout is inflated. */
    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        if (getActivity() instanceof MapFragmentHolder) {
            mapController = ((MapFragmentHolder) getActivity()).getMapFragment();
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        View[] clickableViews = getClickableViews();
        if (clickableViews != null) {
            for (View clickableView : clickableViews) {
                if (clickableView != null) {
                    clickableView.setOnClickListener(this);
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

    public <V extends View> V findView(int id) {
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
