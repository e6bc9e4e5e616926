/*
 * Sets up a dark-font status bar fitted over a white system-window area and keeps the soft
 * keyboard hidden on entry, with pan adjustment. It then inflates the layout and reads the phone
 * number and source extras. On a fresh start it loads a ChargeRechargeFragment built from those
 * extras into the content container. The immersion bar set up in onCreate is torn down in
 * onDestroy.
 */
package cn.belvivo.menu.module.charge2;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.menu.R;

import com.gyf.barlibrary.ImmersionBar;

public class ChargeActivity extends BaseActivity2 {

    private String phoneNumber;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true, cn.belvivo.common.R.color.white)
                .init();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.menu_act_charge2);
        Intent intent = getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra("phoneNumber");
            source = intent.getStringExtra("source");
        }
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and loading again would stack a duplicate; both extras stay null when
        // there is no intent.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.menu_charge_content, ChargeRechargeFragment.newInstance(phoneNumber, source));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the ImmersionBar.with(this) setup made in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
