package cn.belvivo.care.product.main;

import android.os.Bundle;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.care.R;
import cn.belvivo.care.home.HomeFragment2;
import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.map.MapFragmentHolder;

/**
 * The care (elderly mode) pages opened from the home's "老人打车" entry (/careCar/main): the care
 * home is the root of the activity's fragment stack. The activity holds the map the trip page,
 * opened over the care home once a driver takes the call, draws on.
 */
@Route(path = "/careCar/main")
public class CareMainActivity extends BaseActivity2 implements MapFragmentHolder {

    private CaocaoMapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.care_frg_main);
        mapFragment = CCMap.getInstance().createMapFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.care_fl_map_view, mapFragment).commit();
        if (savedInstanceState == null) {
            loadRootFragment(R.id.care_fl_content_view, new HomeFragment2());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapFragment = null;
    }

    @Override
    public int getPageFlag() {
        return 0;
    }

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }
}
