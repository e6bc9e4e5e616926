/*
 * Hosts the pay screen, with a map fragment in fl_map_view and a PayFragment in fl_content_view,
 * both set up in onCreate. A caller builds the launch intent with getStartIntent, and onCreate
 * reads its three extras back and passes them to PayFragment.newInstance. The map fragment is
 * exposed two ways: through the static mapFragment field and through getMapFragment for
 * MapFragmentProvider callers.
 */
package cn.belvivo.customer.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.map.MapFragmentProvider;
import cn.belvivo.vip.R;
import cn.belvivo.vip.product.BaseActivityVip;

import com.gyf.barlibrary.ImmersionBar;

public class CustomerPayActivity extends BaseActivityVip implements MapFragmentProvider {

    public static final String EXTRA_BIZ_NO = "params_biz_no";
    public static final String EXTRA_ORDER_ID = "PARAMS_ORDERID";
    public static final String EXTRA_ORDER_TYPE = "PARAMS_ORDERTYPE";
    public static CaocaoMapFragment mapFragment;
    private CaocaoMapFragment ownMapFragment;
    private String orderId;
    private int orderType;
    private int bizNo;

    /**
     * Each argument is stored under the same key that onCreate reads, so order id, type and biz
     * number reach PayFragment unchanged.
     */
    public static Intent getStartIntent(Context context, String orderId, int orderType, int bizNo) {
        Intent intent = new Intent(context, CustomerPayActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        intent.putExtra(EXTRA_BIZ_NO, bizNo);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The map fragment is created before super.onCreate and kept in an instance field, so
        // getMapFragment already returns it during the base class setup.
        ownMapFragment = CCMap.getInstance().createMapFragment();
        mapFragment = ownMapFragment;
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, cn.belvivo.common.R.color.white).init();
        setContentView(R.layout.customer_pay_main);

        Intent intent = getIntent();
        // A missing extra leaves orderId null, orderType 0 and bizNo 1. For example, an intent
        // carrying only an order id yields PayFragment.newInstance(id, 0, 1).
        if (intent != null) {
            orderId = intent.getStringExtra(EXTRA_ORDER_ID);
            orderType = intent.getIntExtra(EXTRA_ORDER_TYPE, 0);
            bizNo = intent.getIntExtra(EXTRA_BIZ_NO, 1);
        }

        PayFragment payFragment = PayFragment.newInstance(orderId, orderType, bizNo);

        // Two separate transactions are committed here, and commit only schedules them, so both
        // fragments are attached after onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_map_view, ownMapFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_view, payFragment).commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // The static field is cleared only when it still holds this activity's fragment, so the
        // destroyed activity's fragment is not kept alive.
        if (mapFragment == ownMapFragment) {
            mapFragment = null;
        }
    }

    @Override
    public CaocaoMapFragment getMapFragment() {
        return ownMapFragment;
    }

    @Override
    public int getMapType() {
        // Returns a fixed map type of 0 to MapFragmentProvider callers.
        return 0;
    }
}
