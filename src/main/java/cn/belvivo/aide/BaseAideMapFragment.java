package cn.belvivo.aide;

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
 * Base of an errand page that lies over the host's map and holds the order's page in its business
 * layer: reads its arguments when created, inflates its layout, makes it the click listener of the
 * views it names, then lets it set up the map ({@link #getMap()}, the map of the host, a
 * {@link MapFragmentHolder}).
 */
public abstract class BaseAideMapFragment extends BaseFragment<BasePresenter> implements View.OnClickListener {

    /** The page's layout. */
    protected abstract int getLayoutId();

    /** Reads the page's arguments (an empty bundle when it was given none). */
    protected abstract void initArguments(Bundle bundle);

    /** Sets up the map, once the page's views exist. */
    protected abstract void initMap();

    /** The views whose clicks go to {@link #onClick(View)}. */
    protected abstract View[] getClickViews();

    /** The page's name in the statistics. */
    protected abstract String getPageName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments(getArguments() != null ? getArguments() : new Bundle());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (View clickView : getClickViews()) {
            if (clickView != null) {
                clickView.setOnClickListener(this);
            }
        }
        initMap();
    }

    /** The host activity's map. */
    public CaocaoMapFragment getMap() {
        return ((MapFragmentHolder) getActivity()).getMapFragment();
    }

    @Override
    public void onClick(View v) {
    }
}
