/*
 * Base payment screen that lays out a map fragment and a subclass-supplied BasePayContentFragment
 * in one shared layout. onCreate builds the map fragment through CCMap, queries the device pay-way
 * status and applies a dark-font status bar. It then sets the layout and commits both fragments
 * into their containers. getMapFragment serves the MapPageHost contract, and getPageFlag reports
 * 0.
 */
package cn.belvivo.common.travel.module.pay.newpay.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.base.BaseActivity;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.pay.device.PhonePayStatus;

import com.gyf.barlibrary.ImmersionBar;

import app.travel.TravelIdRes;
import app.travel.TravelLayoutRes;
import app.travel.common.map.MapPageHost;

public abstract class BasePayActivity extends BaseActivity implements MapPageHost {


    private CaocaoMapFragment mapFragment;

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so the field is non-null while the base class runs.
        mapFragment = CCMap.getInstance().createMapFragment();

        super.onCreate(savedInstanceState);
        PhonePayStatus.getPayWayStatus(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(TravelLayoutRes.common_travel_act_pay);

        Intent intent = getIntent();
        if (intent != null) {
            // The cast needs the extra to be a BaseOrderInfo; any other Serializable type throws
            // ClassCastException.
            BaseOrderInfo orderInfo = (BaseOrderInfo) intent.getSerializableExtra("ORDER_INFO");
        }
        // Both container ids come from the layout set above, so setContentView has to precede
        // these commits.
        getSupportFragmentManager().beginTransaction().replace(TravelIdRes.fl_map_view, mapFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(TravelIdRes.fl_content_view, createContentFragment()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public int getPageFlag() {
        return 0;
    }

    protected abstract BasePayContentFragment createContentFragment();

}
