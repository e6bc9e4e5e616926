package cn.belvivo.menu.module.personal;

import android.os.Bundle;

import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.menu.R;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 个人信息: hosts the personal module's page (/personal/personal), which the menu module only
 * reaches through the router.
 */
@Route(path = "/menu/personal")
public class PersonActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, cn.belvivo.common.R.color.white).init();

        setContentView(R.layout.menu_act_setting);

        if (savedInstanceState == null) {
            // The routed target must be an ISupportFragment, or the cast throws.
            ISupportFragment fragment = (ISupportFragment) Router.buildPostcard("/personal/personal").navigation();
            loadRootFragment(R.id.content, fragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
