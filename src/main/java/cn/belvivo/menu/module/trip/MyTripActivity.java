package cn.belvivo.menu.module.trip;

import android.os.Bundle;

import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.menu.R;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 我的行程: hosts the trip module's order list (/trip/trip) as a standalone page, so its back
 * arrow finishes this activity.
 */
@Route(path = "/menu/trip")
public class MyTripActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.menu_act_trip);

        // On recreation the fragment manager restores the list, so it is only loaded on a fresh
        // start.
        if (savedInstanceState == null) {
            ISupportFragment fragment = (ISupportFragment) Router.buildPostcard("/trip/trip")
                    .withBoolean("page_type", true)
                    .navigation();
            loadRootFragment(R.id.fl_container, fragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
