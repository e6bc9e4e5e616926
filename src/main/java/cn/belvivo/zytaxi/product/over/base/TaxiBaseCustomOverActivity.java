/*
 * Shows a map fragment and a content fragment chosen by a subclass in one shared layout, with a
 * dark-font status bar set up on create and released on destroy. onCreate builds the map fragment
 * before calling the superclass. It then sets the layout and places both fragments into their
 * containers in two separate transactions. Subclasses supply only the content fragment.
 */
package cn.belvivo.zytaxi.product.over.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.base.BaseActivity;

import com.gyf.barlibrary.ImmersionBar;

import common.travel.TravelIdRes;
import common.travel.TravelLayoutRes;
import common.travel.page.map.MapPageHost;

public abstract class TaxiBaseCustomOverActivity extends BaseActivity implements MapPageHost {
    /**
     * Assigned in onCreate and cleared in onDestroy, so getMapFragment returns null before
     * creation and after destruction.
     */
    private CaocaoMapFragment mapFragment;

    /**
     * Public flags that this class neither reads nor writes.
     */
    public boolean isSubmitted;
    public boolean isFullscreen;

    public TaxiBaseCustomOverActivity() {

    }

    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Assigned before super.onCreate, so getMapFragment already returns it while the
        // superclass's onCreate runs.
        mapFragment = CCMap.getInstance().createMapFragment();
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Must come before the transactions below, because they target container ids inside this
        // layout.
        setContentView(TravelLayoutRes.common_travel_act_pay);

        getSupportFragmentManager().beginTransaction()
                .replace(TravelIdRes.fl_map_view, mapFragment)
                .commit();

        // createContentFragment runs on each onCreate, so a new content fragment replaces whatever
        // the container held.
        getSupportFragmentManager().beginTransaction()
                .replace(TravelIdRes.fl_content_view, createContentFragment())
                .commit();

    }

    protected abstract TaxiOverContentFragment createContentFragment();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapFragment = null;
        ImmersionBar.with(this).destroy();
    }

    @Override
    public int getPageFlag() {
        // Returns 0 unless a subclass overrides it.
        return 0;
    }
}
