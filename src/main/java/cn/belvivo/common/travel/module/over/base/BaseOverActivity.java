/*
 * Hosts the order-finished screen as two fragments: a map fragment created before the base
 * onCreate runs, and a content fragment supplied by the subclass. Order number and business number
 * are injected by the router, and intent extras fill them in where they are still zero. The
 * activity hands out its map fragment through the holder interface, so the content fragment can
 * reach the map by casting its activity.
 */
package cn.belvivo.common.travel.module.over.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;

import cn.belvivo.R;
import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.map.MapFragmentHolder;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Description:    抽象出通用行为，UI展示差异交由子类应用
 */
public abstract class BaseOverActivity extends BaseActivity2 implements MapFragmentHolder {
    /**
     * 订单ID
     */
    @Autowired
    public long orderNo;
    /**
     * 业务线
     */
    @Autowired
    public int bizNo;

    public boolean bizFrom;

    private CaocaoMapFragment mapFragment;

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //地图Fragment
        mapFragment = CCMap.getInstance().createMapFragment();

        super.onCreate(savedInstanceState);
        Router.autowire(this);

        ImmersionBar.with(this).statusBarDarkFont(true).init();

        setContentView(R.layout.common_travel_act_pay);

        Intent intent = getIntent();
        if (intent != null) {
            // Extras are only a fallback: a value injected by Router.autowire is kept unless it is
            // 0, so an order number of 0 counts as unset.
            if (orderNo == 0) {
                orderNo = intent.getLongExtra("PARAMS_ORDER_NO", 0);
            }
            if (bizNo == 0) {
                bizNo = intent.getIntExtra("params_biz_no", 0);
            }
            // Unlike the two ids, the flag is overwritten from the intent whenever one exists, and
            // defaults to false.
            bizFrom = intent.getBooleanExtra("params_biz_from", false);
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_map_view, mapFragment)
                .commit();
        //内容Fragment
        OverFragment overFragment = createContentFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content_view, overFragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destruction getMapFragment returns null, which adjustMapPadding in the content
        // fragment checks for.
        mapFragment = null;
        ImmersionBar.with(this).destroy();
    }

    /**
     * 创建内容Fragment
     */
    abstract protected OverFragment createContentFragment();

    @Override
    public int getPageFlag() {
        return 0;
    }
}
