/*
 * Base payment screen that reads order parameters from the launching Intent and lays out a map
 * fragment and a subclass-supplied CustomPayContentFragment. onCreate creates the map fragment and
 * queries the device's pay-way status. It then sets the layout, fills orderId, orderType and
 * autoJump, and only then commits both fragments. Subclasses building their content fragment can
 * therefore already read those public fields.
 */
package cn.belvivo.common.travel.module.pay.newpay;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.base.BaseActivity;
import cn.belvivo.pay.device.PhonePayStatus;

import com.gyf.barlibrary.ImmersionBar;

import app.travel.TravelIdRes;
import app.travel.TravelLayoutRes;
import app.travel.common.map.MapPageHost;

public abstract class BaseCustomPayActivity extends BaseActivity implements MapPageHost {


    private CaocaoMapFragment mapFragment;

    /**
     * Stays 0 when the order id extra is missing or is not a number.
     */
    public long orderId;
    public int orderType;
    /**
     * 是否自动跳转
     */
    public boolean autoJump;

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so getMapFragment already returns it while the base class
        // runs.
        mapFragment = CCMap.getInstance().createMapFragment();

        super.onCreate(savedInstanceState);
        PhonePayStatus.getPayWayStatus(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(TravelLayoutRes.common_travel_act_pay);

        Intent intent = getIntent();
        if (intent != null) {
            String orderCode = intent.getStringExtra("PARAMS_ORDERID");
            // A missing extra gives null, and text like "12a" is not a long; either case throws,
            // the exception is only printed and orderId keeps 0, while "123" yields 123.
            try {
                orderId = Long.parseLong(orderCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Default to 0 and false when these extras are absent.
            orderType = intent.getIntExtra("PARAMS_ORDERTYPE", 0);
            autoJump = intent.getBooleanExtra("PARAMS_IS_AUTO_JUMP", false);
        }
        getSupportFragmentManager().beginTransaction().replace(TravelIdRes.fl_map_view, mapFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(TravelIdRes.fl_content_view, createContentFragment()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so getMapFragment returns null from here on.
        mapFragment = null;
        ImmersionBar.with(this).destroy();
    }

    @Override
    public int getPageFlag() {
        return 0;
    }

    protected abstract CustomPayContentFragment createContentFragment();

}
