/*
 * Hosts the external payment screen by creating a map fragment and a content fragment supplied by
 * a subclass, and mounting them into two containers of one layout. The order info comes from the
 * launching intent. The map fragment is handed out through MapFragmentHolder, so the content
 * fragment can reach it from its host.
 */
package cn.belvivo.common.externalpay;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.R;
import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.pay.device.PhonePayStatus;

import com.gyf.barlibrary.ImmersionBar;

public abstract class BasePayActivity extends BaseActivity2 implements MapFragmentHolder {
    private CaocaoMapFragment mapFragment;
    public BaseOrderInfo orderInfo;

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The map fragment is created before super.onCreate, so getMapFragment already returns it
        // while the base class is being created and at any time after.
        mapFragment = CCMap.getInstance().createMapFragment();
        super.onCreate(savedInstanceState);
        PhonePayStatus.getPayWayStatus(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.common_travel_act_pay);

        Intent intent = getIntent();
        if (intent != null) {
            // orderInfo stays null when the intent carries no ORDER_INFO extra.
            orderInfo = (BaseOrderInfo) intent.getSerializableExtra("ORDER_INFO");
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_map_view, mapFragment)
                .commit();
        // Each onCreate calls this once, in its own commit, and the fragment it returns fills the
        // content container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content_view, createContentFragment())
                .commit();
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

    protected abstract ExternalPayFragment createContentFragment();
}
