/*
 * Hosts the rating screen in the pay screen's layout, with the map fragment in fl_map_view and a
 * RateFragment in fl_content_view. Callers reach it through the "/vip/rate" route or through
 * getStartIntent. getStartIntent packs the order id as a long, the finish-page flag, the order
 * number, type and city, and onCreate unpacks them into RateFragment.newInstance. Activity results
 * are forwarded to that fragment.
 */
package cn.belvivo.customer.rate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.map.MapFragmentProvider;
import cn.belvivo.vip.R;
import cn.belvivo.vip.product.BaseActivityVip;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Description : 评价主界面
 */
@Route(path = "/vip/rate")
public class CustomerRateActivity extends BaseActivityVip implements MapFragmentProvider {

    /**
     * Same pattern as the pay screen: the map fragment is static, created before super.onCreate,
     * and cleared in onDestroy only while it still holds this activity's fragment.
     */
    public static CaocaoMapFragment mapFragment;
    private CaocaoMapFragment ownMapFragment;
    private RateFragment rateFragment;
    /**
     * This key has the same value as the pay screen's order-id key, but here it holds a long.
     * getLongExtra returns the default 0 if the stored value is a string.
     */
    protected static final String EXTRA_ORDER_ID = "PARAMS_ORDERID";
    protected static final String EXTRA_RATE_FINISH_PAGE = "RATE_FINISH_PAGE";
    protected static final String EXTRA_ORDER_NO = "rate_order_no";
    protected static final String EXTRA_ORDER_TYPE = "rate_order_type";
    protected static final String EXTRA_ORDER_CITY = "rate_order_city";

    private boolean finishPage;

    private long orderId;
    private int orderNo;
    private int orderType;
    private String orderCity;

    /**
     * Each argument goes under the key that onCreate reads back. Only orderCity can be null.
     */
    public static Intent getStartIntent(Context context,long orderId, boolean finishPage,int orderNo, int orderType, String orderCity){
        Intent intent = new Intent(context, CustomerRateActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_RATE_FINISH_PAGE, finishPage);
        intent.putExtra(EXTRA_ORDER_NO, orderNo);
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        intent.putExtra(EXTRA_ORDER_CITY, orderCity);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ownMapFragment = CCMap.getInstance().createMapFragment();
        mapFragment = ownMapFragment;
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, cn.belvivo.common.R.color.white).init();
        // Reuses the pay screen layout, which supplies both fl_map_view and fl_content_view.
        setContentView(R.layout.customer_pay_main);

        Intent intent = getIntent();
        // Missing extras fall back to orderId 0, finishPage false, orderNo 1, orderType 0 and
        // orderCity null.
        if (intent != null) {
            orderId = intent.getLongExtra(EXTRA_ORDER_ID, 0);
            finishPage = intent.getBooleanExtra(EXTRA_RATE_FINISH_PAGE, false);
            orderNo = intent.getIntExtra(EXTRA_ORDER_NO, 1);
            orderCity = intent.getStringExtra(EXTRA_ORDER_CITY);
            orderType = intent.getIntExtra(EXTRA_ORDER_TYPE, 0);
        }

        // The fragment is kept in a field so onActivityResult can forward results to it.
        rateFragment = RateFragment.newInstance(orderId, finishPage, orderNo, orderType, orderCity);

        // Both commits are only scheduled here, so the fragments attach after onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_map_view, ownMapFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_view, rateFragment).commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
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
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only when a fragment exists, after the base class has handled
        // them.
        if(rateFragment != null){
            rateFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
