/*
 * Hosts an order payment screen: a map fragment fills one container and the pay fragment from
 * createFragment fills another. The activity hands the map fragment to that pay fragment through
 * ActivityMapProvider. Subclasses supply only the pay fragment.
 */
package cn.belvivo.common.travel.module.pay;

import android.os.Bundle;
import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.R;
import cn.belvivo.common.base.BaseActivity;
import cn.belvivo.common.map.ActivityMapProvider;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 订单支付页面基类
 */
public abstract class BasePayActivity extends BaseActivity implements ActivityMapProvider {
    private CaocaoMapFragment mapFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so getMapFragment already returns it while the base class
        // runs.
        mapFragment = CCMap.getInstance().createMapFragment();
        super.onCreate(savedInstanceState);

        // Dark status bar icons on a white bar; the bar is released again in onDestroy.
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, R.color.white).init();
        setContentView(cn.belvivo.R.layout.common_travel_act_pay);
        getSupportFragmentManager().beginTransaction().replace(cn.belvivo.R.id.fl_map_view, mapFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(cn.belvivo.R.id.fl_content_view, createFragment()).commit();
    }

    protected abstract BasePayFragment createFragment();

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    public int getPayMode() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
