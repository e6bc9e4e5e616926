/*
 * An abstract screen that stacks a map fragment and a content fragment, which the subclass
 * supplies, in one layout. The map fragment is created before super.onCreate, so getMapFragment
 * returns it from then until onDestroy clears it. The map and content fragments are placed by two
 * separate transactions, the map first. onCreate also sets dark status-bar text, and onDestroy
 * releases the status-bar helper.
 */
package cn.belvivo.common.travel.module.over.newover;

import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.base.BaseActivity;

import com.gyf.barlibrary.ImmersionBar;

import travel.common.R;
import travel.common.page.map.MapPageHost;

public abstract class BaseCustomOverActivity extends BaseActivity implements MapPageHost {

    public boolean hasFlagA;
    public boolean hasFlagB;
    private CaocaoMapFragment mapFragment;

    protected abstract BaseCustomOverFragment createContentFragment();

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mapFragment = CCMap.getInstance().createMapFragment();
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.common_travel_act_pay);

        // The map goes into fl_map_view and the content fragment into fl_content_view. Using
        // replace rather than add keeps a single fragment in each container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_map_view, mapFragment).commit();

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_view, createContentFragment())
            .commit();

    }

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
}
