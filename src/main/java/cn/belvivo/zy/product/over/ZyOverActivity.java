/*
 * Hosts the finished-order map page for business 13. It reads the order number, type and flags
 * from the intent, taking router extras first and PARAMS_* keys as a fallback. It notifies the
 * keep-alive service, then builds an OverFragment as its content page from those values. It
 * finishes itself when a CallOrderPageEnter event arrives on EventBus. It registers for events in
 * onCreate and unregisters in onDestroy.
 */
package cn.belvivo.zy.product.over;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.over.fragment.BaseMapActivity;
import cn.belvivo.common.over.fragment.OverOrderFragment;
import cn.belvivo.common.travel.model.eventbus.CallOrderPageEnter;
import cn.belvivo.zy.drivingkeeplive.DrivingKeepLiveService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/multHappyCar/finsh", name = "打开取消弹窗or支付页面or取消详情页面")
public class ZyOverActivity extends BaseMapActivity implements MapFragmentHolder {

    @Autowired
    public long orderNo;

    @Autowired
    public int orderType;

    private String source;
    private long startTime2;

    public static Intent createIntent(Context context, long orderNo, int bizNo, boolean hasLoaded, boolean needRefresh) {
        // The short form passes an empty source and a start time of 0.
        return createIntentWithExtras(context, orderNo, bizNo, hasLoaded, needRefresh, "", 0);
    }

    public static Intent createIntentWithExtras(Context context, long orderNo, int bizNo, boolean hasLoaded, boolean needRefresh, String source, long startTime) {
        Intent intent = new Intent(context, ZyOverActivity.class);
        intent.putExtra("PARAMS_ORDER_NO", orderNo);
        intent.putExtra("params_biz_no", bizNo);
        intent.putExtra("params_biz_from", hasLoaded);
        intent.putExtra("params_show_call", needRefresh);
        intent.putExtra("source", source);
        intent.putExtra("startTime", startTime);
        return intent;
    }

    @Override
    protected OverOrderFragment createContentPage() {
        // startTime2 is used because the inherited startTime field holds the order number.
        return OverFragment.newInstance(orderNo, orderType, hasLoaded, needRefresh, source, startTime2);
    }

    @Subscribe
    public void onCallOrderPageEnter(CallOrderPageEnter enter) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before the reads below, so router extras take precedence and the PARAMS_*
        // keys apply only while a field is still 0.
        Router.inject(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            // For example, an intent from createIntent has no "orderNo" extra, so the field stays
            // 0 and PARAMS_ORDER_NO supplies it.
            if (orderNo == 0) {
                orderNo = intent.getLongExtra("PARAMS_ORDER_NO", 0);
            }
            if (orderType == 0) {
                orderType = intent.getIntExtra("params_biz_no", 0);
            }
            // The flags and source are always read from the intent keys, with false, null and 0
            // when absent.
            hasLoaded = intent.getBooleanExtra("params_biz_from", false);
            needRefresh = intent.getBooleanExtra("params_show_call", false);
            source = intent.getStringExtra("source");
            startTime2 = intent.getLongExtra("startTime", 0);
        }

        // The inherited startTime and pageIndex fields receive the order number and type.
        startTime = orderNo;
        pageIndex = orderType;

        // The keep-alive service is given the order number as a string before the page is built.
        DrivingKeepLiveService.onOrderStatusChanged(String.valueOf(orderNo));
        // Every field above is set before the base activity's onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate, so this activity no longer receives
        // events once destroyed.
        EventBus.getDefault().unregister(this);
    }
}
