/*
 * Hosts the rating screen for one order: it creates a map fragment, reads the order number and
 * finished flag from the launching intent, and places the map and a RateFragment into two
 * containers of the layout. The activity exposes the map through MapFragmentHolder, so the content
 * fragment can draw markers and move the camera on that same instance. The extra keys that
 * createIntent writes are the ones onCreate reads back and copies into the fragment's arguments.
 */
package cn.belvivo.external.module.rate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.external.R;

import com.gyf.barlibrary.ImmersionBar;

@Route(path = "/external/rate")
public class ExternalRateActivity extends BaseActivity2 implements MapFragmentHolder {

    private String orderNo;
    private boolean orderFinished;

    public static Intent createIntent(Context context, String orderNo, boolean orderFinished) {
        Intent intent = new Intent(context, ExternalRateActivity.class);
        intent.putExtra("rate_order_no", orderNo);
        intent.putExtra("rate_order_finish", orderFinished);
        return intent;
    }

    public CaocaoMapFragment mapFragment;

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate so that a RateFragment restored during that call already
        // gets a non-null map from getMapFragment.
        mapFragment = CCMap.getInstance().createMapFragment();
        super.onCreate(savedInstanceState);
        Router.autowire(this);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, cn.belvivo.common.R.color.white).init();
        setContentView(R.layout.external_act_over_journey);

        Intent intent = getIntent();
        // Without an intent, orderNo stays null and orderFinished stays false, and those defaults
        // are still passed to the fragment.
        if (intent != null) {
            orderNo = intent.getStringExtra("rate_order_no");
            orderFinished = intent.getBooleanExtra("rate_order_finish", false);
        }

        Fragment contentFragment = new RateFragment();
        Bundle data = new Bundle();
        data.putString("rate_order_no", orderNo);
        data.putBoolean("rate_order_finish", orderFinished);
        contentFragment.setArguments(data);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_map_view, mapFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_view, contentFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        mapFragment = null;
    }

    @Override
    public int getPageFlag() {
        return 0;
    }
}
