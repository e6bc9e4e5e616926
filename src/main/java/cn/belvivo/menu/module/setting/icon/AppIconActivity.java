/*
 * Router-reachable screen at /menu/app_icon that sets up a status bar with dark font fitted to
 * white, inflates a container layout and hosts AppIconFragment in it. It releases the ImmersionBar
 * setup when destroyed.
 */
package cn.belvivo.menu.module.setting.icon;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.menu.R;

import com.gyf.barlibrary.ImmersionBar;

@Route(path = "/menu/app_icon")
public class AppIconActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, R.color.white).init();

        setContentView(R.layout.menu_act_app_icon);

        // Runs only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding another would duplicate it.
        if (savedInstanceState == null) {
            AppIconFragment fragment = new AppIconFragment();
            loadRootFragment(R.id.content, fragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
