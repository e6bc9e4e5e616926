/*
 * Shared base for the address screens. onCreateView inflates the subclass layout and fetches the
 * host activity's map fragment. onViewCreated then calls, in order, the subclass initViews, the
 * title bar lookup and click binding for the views from getClickViews, so those views exist before
 * they are bound. Every fragment and activity navigation call is overridden to run without
 * transition animations.
 */
package cn.belvivo.external.address;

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
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.map.MapFragmentHolder;

public abstract class BaseAddressFragment extends
        TitleBarFragment<BaseLifeCyclePresenter> implements View.OnClickListener {

    public CaocaoMapFragment mapFragment5;
    public ImageView backIcon;
    public TextView titleText;
    public TextView rightText;


    private CaocaoMapFragment getMapFragment() {
        MapFragmentHolder fragmentHolder = (MapFragmentHolder) getActivity();
        mapFragment5 = fragmentHolder.getMapFragment();
        return mapFragment5;
    }

    @Override
    protected void initTitleBar() {

        titleText = (TextView) findView(R.id.tv_title);
        backIcon = (ImageView) findView(R.id.iv_back);
        rightText = (TextView) findView(R.id.tv_right);
    }
    /**
     * 绑定点击事件
     */
    protected void setClickListeners(View[] views) {
        if (views != null && views.length != 0) {
            for (View btnView : views) {
                if (btnView == null) {
                    continue;
                }

                btnView.setOnClickListener(this);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent. Reading the map fragment requires the host
        // activity to implement MapFragmentHolder, or the cast throws.
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        mapFragment5 = getMapFragment();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start and turns off clickability of the root view.
        getView().setClickable(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initTitleBar();
        setClickListeners(getClickViews());
    }
    /**
     * Empty default, so subclasses that call super.onClick first get no extra behaviour.
     */
    @Override
    public void onClick(View v) {

    }
    @Override
    public void start(ISupportFragment toFragment) {
        // Zero animation resources on all four slots disable enter, exit, pop-enter and pop-exit
        // transitions.
        extraTransaction()
            .setCustomAnimations(0, 0, 0, 0)
            .start(toFragment);
    }
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Called after the launch so it suppresses the activity switch animation.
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
