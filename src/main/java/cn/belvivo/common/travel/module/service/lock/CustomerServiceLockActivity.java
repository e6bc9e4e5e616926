package cn.belvivo.common.travel.module.service.lock;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.R;
import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.map.MapFragmentSetter;
import cn.belvivo.common.travel.component.lock.LockScreenUtils;
import cn.belvivo.common.travel.model.order.LockOrderInfo;
import cn.belvivo.common.travel.module.root.MapPageHost;

/**
 * 锁屏订单页: shown over the keyguard while an order is under way (opened by the lock service
 * "/commonTravel/lockService" with the order in the extra "orderInfo"). It holds the map and the
 * lock order card (LockOrderFragment), which reads the map from here as MapFragmentHolder and
 * closes this page when the order leaves the states it shows.
 */
@Route(path = "/commonTravel/lockOrderDetail")
public class CustomerServiceLockActivity extends BaseActivity2 implements MapFragmentSetter, MapFragmentHolder, MapPageHost {

    @Autowired
    public LockOrderInfo orderInfo;

    private CaocaoMapFragment mapFragment;
    private int pageFlag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The map is created before super.onCreate, so a restored card finds it in its onCreate.
        mapFragment = CCMap.getInstance().createMapFragment();
        super.onCreate(savedInstanceState);
        showOverKeyguard();
        Router.autowire(this);
        setContentView(R.layout.common_travel_act_lock_order);

        if (savedInstanceState == null) {
            if (orderInfo == null) {
                finish();
                return;
            }
            Fragment lockFragment = new LockOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderInfo", orderInfo);
            lockFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_map_view, mapFragment).commit();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_view, lockFragment).commit();
        }
    }

    /**
     * Lets the page show on top of the keyguard without unlocking the phone.
     */
    @SuppressWarnings("deprecation")
    private void showOverKeyguard() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lock service may show the page again on the next screen-off.
        LockScreenUtils.setLockPageActive(false);
        mapFragment = null;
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

    @Override
    public void setMyLocationVisible(boolean isVisible) {
        if (mapFragment != null) {
            mapFragment.showMyLocation(isVisible);
        }
    }
}
