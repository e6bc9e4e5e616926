package cn.belvivo.menu.module.trip;

import android.os.Bundle;

import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.menu.R;

import com.gyf.barlibrary.ImmersionBar;

/**
 * The unstarted orders of one order group (groupNo), listed by the trip module's /trip/nannyList
 * page; without a group it lists every unstarted customer-service order.
 */
@Route(path = "/menu/nannyList")
public class NannyListActivity extends BaseActivity2 {

    @Autowired
    public String groupNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        Router.autowire(this);
        setContentView(R.layout.menu_act_trip);

        if (savedInstanceState == null) {
            // Not the root tab: the list pages by group number, and back pops or finishes.
            ISupportFragment fragment = (ISupportFragment) Router.buildPostcard("/trip/nannyList")
                    .withBoolean("page_type", false)
                    .withString("key_group_no", groupNo)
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
