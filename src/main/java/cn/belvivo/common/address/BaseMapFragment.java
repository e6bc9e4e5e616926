/*
 * Base class for map-backed fragments with a title bar. It inflates the subclass layout, fetches
 * the shared map fragment from the host activity, finds the title bar views, and wires click
 * listeners to this fragment's onClick. onViewCreated fixes the order of these setup steps, and
 * each start or startActivity override turns off transition animations.
 */
package cn.belvivo.common.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;

import cn.belvivo.R;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.base.TitleBarFragment;

/**
 * 地图基类
 */
public abstract class BaseMapFragment extends TitleBarFragment<BaseLifeCyclePresenter>
        implements View.OnClickListener {

    public TextView titleView2;
    public ImageView backView2;
    public TextView rightView2;
    public CaocaoMapFragment mapFragment3;

    /**
     * 获取地图 Fragment
     *
     * @return CaocaoMapFragment
     */
    private CaocaoMapFragment getMapFragment() {
        // The host activity must implement MapFragmentHolder, otherwise this cast throws; the
        // result is cached in mapFragment3.
        mapFragment3 = ((MapFragmentHolder) getActivity()).getMapFragment();
        return mapFragment3;
    }

    @Override
    protected void initTitleBar() {
        titleView2 = (TextView) findView(R.id.tv_title);
        backView2 = (ImageView) findView(R.id.iv_back);
        rightView2 = (TextView) findView(R.id.tv_right);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 添加点击监听
     *
     * @param views 需要添加监听的控件
     */
    protected void setClickListeners(View[] views) {
        // A null or empty array does nothing and null entries are skipped. Clicks land in onClick,
        // which is empty here and left to subclasses.
        if (views != null && views.length != 0) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the container argument is not used. The map
        // fragment is fetched here, before onViewCreated runs.
        View v = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        getMapFragment();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because the root is not clickable, it does not consume taps on its empty areas.
        getView().setClickable(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached last so that getClickViews can return views found by initViews
        // and initTitleBar.
        initViews();
        initTitleBar();
        setClickListeners(getClickViews());
    }

    @Override
    public void start(ISupportFragment toFragment) {
        // All four animation ids are 0, so the fragment switch has no enter, exit, pop-enter or
        // pop-exit animation.
        extraTransaction().setCustomAnimations(0, 0, 0, 0).start(toFragment);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        extraTransaction().setCustomAnimations(0, 0, 0, 0).startForResult(toFragment, requestCode);
    }

    @Override
    public void startWithPop(ISupportFragment toFragment) {
        extraTransaction().setCustomAnimations(0, 0, 0, 0).startWithPop(toFragment);
    }
}
