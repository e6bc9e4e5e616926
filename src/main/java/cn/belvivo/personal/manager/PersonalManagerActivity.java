/*
 * Hosts PersonalManagerFragment under a white status bar with dark icons. The fragment is added
 * only on first creation, and the ImmersionBar state is released when the activity is destroyed.
 */
package cn.belvivo.personal.manager;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.personal.R;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 个人信息管理: opened from the drawer's head (avatar and name); hosts PersonalManagerFragment.
 */
@Route(path = "/personal/personal_info_manager")
public class PersonalManagerActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, cn.belvivo.common.R.color.white).init();
        setContentView(R.layout.personal_act_info_manager);
        // On recreation the fragment manager restores the existing fragment, so adding another one
        // would stack a duplicate.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.person_info_manager_content, new PersonalManagerFragment());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the ImmersionBar set up in onCreate for this activity.
        ImmersionBar.with(this).destroy();
    }
}
