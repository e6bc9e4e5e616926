/*
 * Abstract activity that places two fragments in one layout: a map fragment made by CCMap goes
 * into fl_map_view, and a content fragment supplied by the subclass goes into fl_content_view. The
 * map fragment is exposed through MapFragmentHolder. Public order fields (type, id, rated and
 * paying flags) are kept here for other code to set and read. The status bar uses dark icons
 * through ImmersionBar, and that setup is torn down in onDestroy.
 */
package cn.belvivo.zytaxi.product.over.pay;

import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.R;
import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.map.MapFragmentHolder;

import com.gyf.barlibrary.ImmersionBar;

public abstract class MapPayActivity extends BaseActivity2 implements MapFragmentHolder {
    public int orderType;
    public long orderId = 0L;
    public boolean isRated;
    public boolean isPaying;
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
        // 地图 Fragment 在 super.onCreate 之前创建
        mapFragment = CCMap.getInstance().createMapFragment();
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // The layout must be set before the two transactions below, because they replace into its
        // fl_map_view and fl_content_view containers.
        setContentView(R.layout.common_travel_act_pay);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_map_view, mapFragment).commit();
        // createContentFragment is called on every onCreate, so a recreated activity replaces any
        // restored content fragment with a new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_view, createContentFragment()).commit();

    }



    protected abstract AbstractOverFragment createContentFragment();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared after super.onDestroy, and getMapFragment returns null from
        // then on.
        mapFragment = null;
        ImmersionBar.with(this).destroy();
    }
}
