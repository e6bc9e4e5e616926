package cn.belvivo.menu.module.setting.development;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.menu.R;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Developer options page (the DevTools H5 path and the settings page open it); hosts
 * DevelopmentFragment in the settings container.
 */
@Route(path = "/cc/setting/development")
public class DevelopmentActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, cn.belvivo.common.R.color.white).init();

        setContentView(R.layout.menu_act_setting);

        if (savedInstanceState == null) {
            loadRootFragment(R.id.content, new DevelopmentFragment());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
