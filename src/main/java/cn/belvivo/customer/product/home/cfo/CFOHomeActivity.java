package cn.belvivo.customer.product.home.cfo;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.customer.model.DispatchSuccess;
import cn.belvivo.vip.base.ExitAnimActivity;

import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts the call-for-other page (calling a car for someone else). The extras of the route are
 * handed to the page as its arguments; like the prediction pages it closes once an order is
 * dispatched.
 */
@Route(path = "/special/call4Other")
public class CFOHomeActivity extends ExitAnimActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // After a process restart the fragment manager restores the page itself.
        if (savedInstanceState == null) {
            CallForOtherFragment fragment = new CallForOtherFragment();
            fragment.setArguments(getIntent().getExtras());
            loadRootFragment(android.R.id.content, fragment);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void closePage(DispatchSuccess dispatch) {
        finish();
    }
}
