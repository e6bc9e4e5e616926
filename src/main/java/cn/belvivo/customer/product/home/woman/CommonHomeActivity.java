package cn.belvivo.customer.product.home.woman;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.vip.base.ExitAnimActivity;

/**
 * Hosts the skinnable common home page; the route's "skinName" extra picks the skin the page
 * loads its texts, colours and pictures from.
 */
@Route(path = "/special/commonHome")
public class CommonHomeActivity extends ExitAnimActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            WomanHomeFragment fragment = new WomanHomeFragment();
            fragment.setArguments(getIntent().getExtras());
            loadRootFragment(android.R.id.content, fragment);
        }
    }
}
