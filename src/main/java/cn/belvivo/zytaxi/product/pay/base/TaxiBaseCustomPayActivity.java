/*
 * Works like the trip-over base activity, with two additions in onCreate. It queries pay-way
 * status through PhonePayStatus, and it copies the order id, order type and auto-jump flag from
 * the launching intent into public fields. Both happen before the map and content fragments are
 * attached. As a result, the subclass's createContentFragment can already read those fields.
 */
package cn.belvivo.zytaxi.product.pay.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.base.BaseActivity;
import cn.belvivo.pay.device.PhonePayStatus;

import com.gyf.barlibrary.ImmersionBar;

import common.travel.TravelIdRes;
import common.travel.TravelLayoutRes;
import common.travel.page.map.MapPageHost;

public abstract class TaxiBaseCustomPayActivity extends BaseActivity implements MapPageHost {
    private CaocaoMapFragment mapFragment;

    public TaxiBaseCustomPayActivity() {
    }

    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mapFragment = CCMap.getInstance().createMapFragment();
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate and before the layout is set; whatever it records stays inside
        // PhonePayStatus.
        PhonePayStatus.getPayWayStatus(this);

        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(TravelLayoutRes.common_travel_act_pay);

        Intent intent = getIntent();
        if (intent != null) {
            // The order id arrives as a string extra and is parsed to a long below.
            String orderId = intent.getStringExtra("PARAMS_ORDERID");

            // A missing or non-numeric extra makes parseLong throw, and the exception is only
            // printed, so orderId keeps its default. For example "12345" gives 12345, while a null
            // extra throws and leaves orderId at 0.
            try {
                this.orderId = Long.parseLong(orderId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Defaults to 0 and false when the extras are absent. When the intent itself is null,
            // all three fields keep their defaults.
            this.orderType = intent.getIntExtra("PARAMS_ORDERTYPE", 0);
            this.isAutoJump = intent.getBooleanExtra("PARAMS_IS_AUTO_JUMP", false);
        }

        getSupportFragmentManager().beginTransaction()
                .replace(TravelIdRes.fl_map_view, mapFragment)
                .commit();

        // createContentFragment runs after the intent fields are filled, so the subclass sees
        // orderId, orderType and isAutoJump when it builds the fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(TravelIdRes.fl_content_view, createContentFragment())
                .commit();

    }

    protected abstract TaxiPayContentFragment createContentFragment();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapFragment = null;
        ImmersionBar.with(this).destroy();
    }

    @Override
    public int getPageFlag() {
        return 0;
    }

    /**
     * Public fields filled from intent extras in onCreate.
     */
    public boolean isAutoJump;
    public long orderId;
    public int orderType;

}
