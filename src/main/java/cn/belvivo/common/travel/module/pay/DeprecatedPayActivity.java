/*
 * Hosts a payment screen made of a map fragment and a subclass-supplied PayContentFragment, both
 * placed into containers of one shared layout during onCreate. The map fragment comes from the
 * CCMap singleton and is exposed through getMapFragment for the MapPageHost contract. The status
 * bar gets dark icons and fits system windows with a white color.
 */
package cn.belvivo.common.travel.module.pay;

import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.base.BaseActivity;

import com.gyf.barlibrary.ImmersionBar;

import app.travel.TravelIdRes;
import app.travel.TravelLayoutRes;
import app.travel.common.CommonColorRes;
import app.travel.common.map.MapPageHost;

@Deprecated
public abstract class DeprecatedPayActivity extends BaseActivity implements MapPageHost {

    private CaocaoMapFragment mapFragment;

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    } @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so the field is already non-null while the base class
        // runs.
        mapFragment = CCMap.getInstance().createMapFragment();

        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, CommonColorRes.white).init();
        setContentView(TravelLayoutRes.common_travel_act_pay);
        // Both containers live in the layout set just above, so setContentView must come first;
        // each replace is its own commit.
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

    /**
     * Called once per onCreate; the returned fragment fills the content container.
     */
    protected abstract PayContentFragment createContentFragment();
}
