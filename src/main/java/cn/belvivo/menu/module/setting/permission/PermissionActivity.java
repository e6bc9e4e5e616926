/*
 * Router-reachable screen at /menu/permissionList that configures the status bar, inflates the
 * setting layout and hosts PermissionFragment in its content container. It releases the
 * ImmersionBar setup when destroyed.
 */
package cn.belvivo.menu.module.setting.permission;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.menu.R;

import com.gyf.barlibrary.ImmersionBar;

@Route(path = "/menu/permissionList")
public class PermissionActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, cn.belvivo.common.R.color.white).init();

        setContentView(R.layout.menu_act_setting);

        // Skipped when state is restored, since the fragment manager brings back the fragment that
        // was added earlier.
        if (savedInstanceState == null) {
            PermissionFragment fragment = new PermissionFragment();
            loadRootFragment(R.id.content, fragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
