/*
 * Routed at /security/alarm, this activity hosts the call-police screen. It sets the layout and
 * status-bar styling, then injects the intent extras into its fields. Only on a fresh creation
 * does it pass those fields to a new CallPoliceFragment placed in the content frame.
 */
package cn.belvivo.security.modules.alarm;

import android.os.Bundle;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.security.R;

import com.gyf.barlibrary.ImmersionBar;

@Route(path = "/security/alarm")
public class CallPoliceActivity extends BaseActivity2 {

    @Autowired
    String driverInfo;

    @Autowired
    String carInfo;

    @Autowired
    String bizLine;

    @Autowired
    String uType;

    @Autowired
    String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_activity_call_police);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true, cn.belvivo.common.R.color.white)
                .init();
        // Must run before the fragment is built, because newInstance reads the fields it fills.
        Router.autowire(this);


        // When the activity is recreated, the fragment that was already restored is kept, so no
        // second copy is added.
        if (savedInstanceState == null) {
            // bizLine goes into the fragment's bizNo parameter.
            CallPoliceFragment alarmFragment = CallPoliceFragment.newInstance(driverInfo,
                    carInfo, bizLine, uType, orderNo);
            loadRootFragment(R.id.fl_alarm_content, alarmFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
