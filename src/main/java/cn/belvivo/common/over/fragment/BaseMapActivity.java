/*
 * Shows a map fragment and a content fragment together on one screen. onCreate builds the map
 * fragment, sets the layout, and places the map in fl_map_view and the subclass's
 * createContentPage() result in fl_content_view. getMapFragment hands that map fragment to
 * MapFragmentHolder callers. It returns null before onCreate and after onDestroy.
 */
package cn.belvivo.common.over.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.R;
import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.map.MapFragmentHolder;

import com.gyf.barlibrary.ImmersionBar;

public abstract class BaseMapActivity extends BaseActivity2 implements MapFragmentHolder {
    public int pageIndex;
    public long startTime;
    public boolean needRefresh;
    public boolean hasLoaded;
    private CaocaoMapFragment mapFragment;

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    public int getPageFlag() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so getMapFragment already returns the fragment while the
        // base class's onCreate runs.
        mapFragment = CCMap.getInstance().createMapFragment();
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.common_travel_act_pay);
        // Map and content are added in two separate transactions, each queued by commit() rather
        // than run at once; both containers must exist in common_travel_act_pay.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_map_view, mapFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_view, createContentPage()).commit();
    }

    protected abstract OverOrderFragment createContentPage();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only after super.onDestroy has run, so getMapFragment returns null from here on.
        mapFragment = null;
        ImmersionBar.with(this).destroy();
    }
}
