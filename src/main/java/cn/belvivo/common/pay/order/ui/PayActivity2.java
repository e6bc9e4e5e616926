/*
 * Hosts the payment screen: a map fragment goes in the top container and a subclass-built
 * BasePayFragment in the content container. Order data comes from the launching Intent. The map
 * fragment is created in onCreate and released in onDestroy. Subclasses only choose the content
 * fragment.
 */
package cn.belvivo.common.pay.order.ui;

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

public abstract class PayActivity2 extends BaseActivity2 implements MapFragmentHolder {
    /**
     * Stays 0 when the PARAMS_ORDERID extra is missing or is not a valid long.
     */
    public long orderId;
    public int orderType2;
    public boolean autoJump;
    public String source;
    public long startTime;
    private CaocaoMapFragment mapFragment;

    @Override
    public int getPageFlag() {
        return 0;
    }

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so getMapFragment already returns this instance while the
        // base class runs its onCreate.
        mapFragment = CCMap.getInstance().createMapFragment();
        super.onCreate(savedInstanceState);
        PhonePayStatus.getPayWayStatus(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.common_travel_act_pay);
        Intent intent = getIntent();
        if (intent != null) {
            String orderIdStr = intent.getStringExtra("PARAMS_ORDERID");
            // A missing extra gives null, and parseLong throws on null or on text such as "12a".
            // The catch keeps the page opening with orderId at 0.
            try {
                orderId = Long.parseLong(orderIdStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            orderType2 = intent.getIntExtra("PARAMS_ORDERTYPE", 0);
            autoJump = intent.getBooleanExtra("PARAMS_IS_AUTO_JUMP", false);
            source = intent.getStringExtra("source");
            startTime = intent.getLongExtra("startTime", 0);
        }
        // The map and content fragments are committed in two separate transactions. The content
        // fragment is obtained from the subclass at this point.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_map_view, mapFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_view, createContentFragment()).commit();
    }

    protected abstract BasePayFragment createContentFragment();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so getMapFragment returns null for the rest of this
        // activity's life.
        mapFragment = null;
        ImmersionBar.with(this).destroy();
    }
}
