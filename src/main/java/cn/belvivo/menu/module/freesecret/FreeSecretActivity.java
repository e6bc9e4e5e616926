/*
 * Shows the password-free payment settings page. On a fresh start it styles the status bar,
 * inflates the shared settings layout and loads FreeSecretFragment as the root page; onDestroy
 * releases the status bar styling.
 */
package cn.belvivo.menu.module.freesecret;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.menu.R;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 免密支付: router target that hosts FreeSecretFragment in the settings container.
 */
@Route(path = "/menu/freesecret")
public class FreeSecretActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, cn.belvivo.common.R.color.white).init();

        setContentView(R.layout.menu_act_setting);

        // Recreation restores the fragment, so it is only added on a fresh start.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.content, new FreeSecretFragment());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
