/*
 * Base host activity for pay screens. It reads the order extras, then places a map fragment and
 * the subclass's pay fragment into the layout. The map fragment is built before super.onCreate and
 * handed out through getMapFragment, which returns null after onDestroy. Subclasses only supply
 * createPayFragment, which runs after orderId, orderType and autoJump are set.
 */
package cn.belvivo.zytaxi.product.pay.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.R;
import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.pay.device.PhonePayStatus;

import com.gyf.barlibrary.ImmersionBar;

public abstract class PayBaseActivity extends BaseActivity2 implements MapFragmentHolder {


    /**
     * Stays 0 when the order-id extra is missing or not a number.
     */
    public long orderId;
    public int orderType;
    public boolean autoJump;
    private CaocaoMapFragment mapFragment;

    protected abstract BaseCustomPayFragment createPayFragment();

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate so getMapFragment has a value from that point on.
        mapFragment =  CCMap.getInstance().createMapFragment();
        super.onCreate(savedInstanceState);
        PhonePayStatus.getPayWayStatus(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.common_travel_act_pay);

        Intent intent = getIntent();
        if (intent != null) {
            String outTime = intent.getStringExtra("PARAMS_ORDERID");
            // Long.parseLong throws on null or non-numeric text; the exception is only printed.
            // For example, "123" gives 123, but "abc" leaves orderId at 0.
            try {
                orderId = Long.parseLong(outTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            orderType = intent.getIntExtra("PARAMS_ORDERTYPE", 0);
            autoJump = intent.getBooleanExtra("PARAMS_IS_AUTO_JUMP", false);
        }
        // Two separate transactions. The pay fragment is created only here, after the fields above
        // are read.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_map_view, mapFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_view, createPayFragment()).commit();
    }

    @Override
    public int getPageFlag() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapFragment = null;
        ImmersionBar.with(this).destroy();
    }



}
