package cn.belvivo.customer.product.home.mother;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.vip.base.ExitAnimActivity;

/**
 * Hosts the mother-and-child home page; the route's "skinName" extra is passed on to the page.
 */
@Route(path = "/special/motherHome")
public class MotherHomeActivity extends ExitAnimActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            MotherHomeFragment fragment = new MotherHomeFragment();
            fragment.setArguments(getIntent().getExtras());
            loadRootFragment(android.R.id.content, fragment);
        }
    }
}
