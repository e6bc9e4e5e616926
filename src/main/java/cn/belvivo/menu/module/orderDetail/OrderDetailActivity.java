/*
 * Hosts the trip detail page for one order inside a plain container, and holds the map fragment
 * and page flag for whatever uses the map interfaces. onCreate first fills the order fields from
 * the launch Intent through the router. On a fresh start it then builds the "/trip/detail"
 * fragment and passes those fields to it as arguments.
 */
package cn.belvivo.menu.module.orderDetail;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.map.MapFragmentSetter;
import cn.belvivo.menu.R;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 订单详情界面
 */
@Route(path = "/menu/detail")
public class OrderDetailActivity extends BaseActivity2 implements MapFragmentSetter, MapFragmentHolder {

    /**
     * These fields are filled by Router.autowire using the extras "orderBiz", "orderLabel",
     * "orderNo" and "orderStatus"; they must stay public for that.
     */
    @Autowired
    public int bizType;
    @Autowired
    public int label;
    @Autowired
    public String orderNo;
    @Autowired
    public int status;

    private int pageFlag;
    private CaocaoMapFragment mapFragment;

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    public int getPageFlag() {
        return pageFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* 沉浸式状态栏 */
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // This must run before the fragment arguments below are built, or the arguments would
        // carry only default values.
        Router.autowire(this);//初始化
        setContentView(R.layout.menu_act_orderdetail);

        // The fragment is created only on first launch; after the activity is recreated, the
        // restored fragment keeps its own arguments.
        if (savedInstanceState == null) {
            Fragment fragment = (Fragment) Router.buildPostcard("/trip/detail")
                    .navigation();
            Bundle bundle = new Bundle();
            bundle.putInt("orderBiz", bizType);
            bundle.putInt("orderLabel", label);
            bundle.putString("orderNo", orderNo);
            // A status of 0 or less is left out, so the fragment sees the key as missing rather
            // than receiving 0.
            if (status > 0) {
                bundle.putInt("orderStatus", status);
            }
            fragment.setArguments(bundle);
            loadRootFragment(R.id.fl_container, (ISupportFragment) fragment);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /* 沉浸式状态栏 */
        ImmersionBar.with(this).destroy();

    }

    @Override
    public void setMapFragment(CaocaoMapFragment fragment) {
        this.mapFragment = fragment;
    }

    @Override
    public void setPageFlag(int pageFlag) {
        this.pageFlag = pageFlag;
    }
}
