/*
 * Activity at route /security/alarm that sets its layout and status bar, has the router fill its
 * fields from the launching Intent, and hosts an AlarmFragment built from those values.
 */
package cn.belvivo.security.modules.alarm;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.base.BaseActivity;
import cn.belvivo.security.SecurityIdRes;
import cn.belvivo.security.SecurityLayoutRes;

import com.gyf.barlibrary.ImmersionBar;

import sdk.base.router.RouterInjector;
import shared.resources.common.CommonColors;

@Route(path = "/security/alarm")
public class AlarmActivity extends BaseActivity {
    @Autowired
    String driverInfo;
    @Autowired
    String carInfo;
    /**
     * Filled from the "bizLine" extra rather than from an extra named after the field.
     */
    @Autowired(name = "bizLine")
    String bizNo;
    @Autowired
    String uType;
    @Autowired
    String orderNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SecurityLayoutRes.security_activity_alarm);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true,CommonColors.white).init();

        // Injection must come before the fragment is built, or the fields passed to newInstance
        // are still null.
        RouterInjector.inject(this);
        if (savedInstanceState == null) {
            AlarmFragment alarmFragment = AlarmFragment.newInstance(driverInfo,carInfo,bizNo,uType,orderNo);
            loadRootFragment(SecurityIdRes.fl_alarm_content, alarmFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
