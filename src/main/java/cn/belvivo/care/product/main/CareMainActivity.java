package cn.belvivo.care.product.main;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.care.R;
import cn.belvivo.care.home.HomeFragment2;
import cn.belvivo.common.config2.BaseActivity2;

/**
 * The care (elderly mode) pages opened from the home's "老人打车" entry (/careCar/main): the care
 * home is the root of the activity's fragment stack.
 */
@Route(path = "/careCar/main")
public class CareMainActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.care_frg_main);
        if (savedInstanceState == null) {
            loadRootFragment(R.id.care_fl_content_view, new HomeFragment2());
        }
    }
}
