/*
 * Hosts the common-address settings screen. On creation it styles the status bar, lets the router
 * fill from, and sends a tracking event whose source code depends on from. It then loads the
 * settings layout and attaches AddressSettingFragment, which does the actual work. The status-bar
 * styling set up in onCreate is released again in onDestroy.
 */
package cn.belvivo.menu.module.setting.addressSetting;

import android.os.Bundle;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.menu.R;

import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/menu/setCommonAddress")
public class AddressSettingActivity extends BaseActivity2 {

    @Autowired
    public String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, cn.belvivo.common.R.color.white).init();
        // This must run before from is read below; otherwise from stays null and the source code
        // falls through to "3".
        Router.autowire(this);

        Map<String, String> params = new HashMap<>();
        // Maps the caller tag to a numeric code, e.g. "collect" gives "5" and "menu" gives "0";
        // null or any unlisted tag gives "3".
        String source = "home".equals(from) ? "1" :
                ("company".equals(from) ? "2" :
                        ("menu".equals(from) ? "0" :
                                ("info".equals(from) ? "4" :
                                        ("collect".equals(from) ? "5" : "3"))));
        params.put("source", source);
        Tracker.trackWithParams("E042505", null, params);

        setContentView(R.layout.menu_act_setting);
        // Only a fresh start adds the fragment; after the activity is recreated, the restored
        // fragment is kept instead of a second one being loaded.
        if (savedInstanceState == null) {
            AddressSettingFragment addressSettingFragment = new AddressSettingFragment();
            loadRootFragment(R.id.content,addressSettingFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
