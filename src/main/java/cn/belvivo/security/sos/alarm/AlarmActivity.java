/*
 * Shows the alarm screen. onCreate sets the layout and status bar, has the router fill the five
 * intent fields, then hands them to a new AlarmFragment in the content frame. onDestroy releases
 * the status-bar helper that onCreate set up.
 */
package cn.belvivo.security.sos.alarm;

import android.os.Bundle;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.base.BaseActivity;
import cn.belvivo.security.R;

import com.gyf.barlibrary.ImmersionBar;

@Route(path = "/security/alarm")
public class AlarmActivity extends BaseActivity {
    @Autowired
    String driverInfo;
    @Autowired
    String carInfo;
    @Autowired(name = "bizLine")
    String bizNo;
    @Autowired
    String uType;
    @Autowired
    String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_activity_alarm);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, cn.belvivo.common.R.color.white).init();
        // Must run before the fragment is built below, because the fragment's arguments are these
        // fields.
        Router.inject(this);
        // Only on first creation; after recreation the earlier fragment is restored rather than
        // added a second time.
        if (savedInstanceState == null) {
            AlarmFragment fragment = AlarmFragment.newInstance(driverInfo, carInfo, bizNo, uType, orderNo);
            loadRootFragment(R.id.fl_alarm_content, fragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
