package cn.belvivo.rideshare.navi;

import android.os.Bundle;

import com.amap.api.navi.AmapRouteActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ride-share's navigation page (the AMap route page): it closes when the order detail posts
 * "rs_close_navi" (the trip was cancelled).
 */
public class RsNaviActivity extends AmapRouteActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(String action) {
        if ("rs_close_navi".equals(action)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
