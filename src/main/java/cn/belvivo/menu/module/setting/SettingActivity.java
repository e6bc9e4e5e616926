package cn.belvivo.menu.module.setting;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.menu.R;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Router target of the drawer's settings entry; hosts SettingFragment in the settings container.
 */
@Route(path = "/menu/setting")
public class SettingActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, cn.belvivo.common.R.color.white).init();

        setContentView(R.layout.menu_act_setting);

        // A restored instance already holds the fragment.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.content, new SettingFragment());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
