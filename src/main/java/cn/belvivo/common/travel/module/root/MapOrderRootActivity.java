package cn.belvivo.common.travel.module.root;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.R;
import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.map.MapFragmentSetter;
import cn.belvivo.common.travel.jump.OrderJumpExt;

import com.gyf.barlibrary.ImmersionBar;

import java.io.Serializable;

/**
 * 订单根页面: the activity that hosts an order's pages (dispatch, confirm, service ...) over the
 * shared map. It is opened in one of two ways:
 * <ul>
 * <li>with pagePath: the fragment routed at pagePath is loaded as root page; its arguments carry
 * pageParamsValue under the name pageParamsKey, plus extInfo;</li>
 * <li>with orderNo and biz only: the business line's jump service (OrderJumpManager) finds the
 * order's current page and opens it on top of an empty root page.</li>
 * </ul>
 * It puts the shared map under the pages; the pages read it (and set the page flag) here, as on the other map hosts.
 */
@Route(path = "/commonTravel/orderRootDetail")
public class MapOrderRootActivity extends BaseActivity2 implements MapFragmentSetter, MapFragmentHolder, MapPageHost {

    @Autowired
    public int biz;
    @Autowired
    public String orderNo;
    @Autowired
    public int orderStatus;
    @Autowired
    public String pageParamsKey;
    @Autowired
    public Serializable pageParamsValue;
    @Autowired
    public String pagePath;
    @Autowired
    public String extInfo;
    @Autowired
    public OrderJumpExt orderJumpExt;

    private int pageFlag;
    private CaocaoMapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* 沉浸式状态栏 */
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Autowiring must run before the intent fields are read below.
        Router.autowire(this);
        setContentView(R.layout.common_travel_act_map_order_root);

        // On recreation the fragment manager restores the pages, so they are built only once.
        if (savedInstanceState == null) {
            // The shared map goes in first, under the pages, which read it from here.
            mapFragment = CCMap.getInstance().createMapFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mapFragment, "MapFragment").commitNow();
            ISupportFragment rootFragment = createRootFragment();
            if (rootFragment == null) {
                // Nothing to show: neither a routed page nor an order to look up.
                finish();
                return;
            }
            loadRootFragment(R.id.fl_container, rootFragment);
        }
    }

    /**
     * The page at pagePath when one is given, else the empty root that looks up the order's page.
     */
    private ISupportFragment createRootFragment() {
        if (!TextUtils.isEmpty(pagePath)) {
            Object page = Router.buildPostcard(pagePath).navigation();
            if (!(page instanceof ISupportFragment)) {
                return null;
            }
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(pageParamsKey)) {
                bundle.putSerializable(pageParamsKey, pageParamsValue);
            }
            bundle.putString("extInfo", extInfo);
            ((Fragment) page).setArguments(bundle);
            return (ISupportFragment) page;
        }
        if (TextUtils.isEmpty(orderNo)) {
            return null;
        }
        OrderJumpExt ext = orderJumpExt;
        if (ext == null && !TextUtils.isEmpty(extInfo)) {
            ext = new OrderJumpExt();
            ext.setExtInfo(extInfo);
        }
        return OrderRootFragment.newInstance(biz, orderNo, ext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /* 沉浸式状态栏 */
        ImmersionBar.with(this).destroy();
    }

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    public void setMapFragment(CaocaoMapFragment fragment) {
        this.mapFragment = fragment;
    }

    @Override
    public int getPageFlag() {
        return pageFlag;
    }

    @Override
    public void setPageFlag(int pageFlag) {
        this.pageFlag = pageFlag;
    }

    /**
     * Shows or hides the my-location dot of the shared map, once a page has set the map.
     */
    @Override
    public void setMyLocationVisible(boolean isVisible) {
        if (mapFragment != null) {
            mapFragment.showMyLocation(isVisible);
        }
    }
}
