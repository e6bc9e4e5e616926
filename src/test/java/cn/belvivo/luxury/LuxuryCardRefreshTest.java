package cn.belvivo.luxury;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.belvivo.luxury.product.confirm.mvp.LuxuryConfirmFragment;
import cn.belvivo.luxury.product.home.LuxuryHomeFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.confirmTime;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.openBusinessTab;
import static testsupport.AppSteps.searchAndPick;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * The luxury confirm page's price cards after the estimate is asked again: when the new estimate lists
 * fewer cards than the page the user had swiped to, the call goes out for the card then shown.
 * (A class of its own: the app starts once in a test JVM, and LuxuryCallTest's case starts it.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class LuxuryCardRefreshTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void callAfterARefreshWithFewerCardsIsForTheCardShown() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.places.add(new ServerState.Spot("L0JH00", "万达广场", "0579", 29.0790, 119.6474));
            state.places.add(new ServerState.Spot("L0JH01", "金华站", "0579", 29.1112, 119.6341));
            state.carTypes.add(new ServerState.CarType(3, "行政型", 2600, 600, 100));
        }
        ActivityController<HomeActivity> home = homeLocatedAt("13800002302", "T-LUXURY-2", 29.0790, 119.6474, "0579");
        LuxuryHomeFragment luxury = openBusinessTab(home.get(), 23, "豪华车", LuxuryHomeFragment.class);
        tap(waitForText(luxury.getView(), "从哪儿上车"));
        searchAndPick(home.get(), "万达广场", "万达广场");
        tap(waitForText(luxury.getView(), "您要去哪儿"));
        searchAndPick(home.get(), "金华站", "金华站");
        tap(waitForText(luxury.getView(), "选择用车时间"));
        Dialog times = ShadowDialog.getLatestDialog();
        waitForText(times.getWindow().getDecorView(), "确定");
        confirmTime(times);

        LuxuryConfirmFragment confirm = waitForFragment(home.get(), LuxuryConfirmFragment.class);
        View call = confirm.getView().findViewById(R.id.call_car_btn);
        ViewPager cards = confirm.getView().findViewById(R.id.view_pager);
        assertTrue(waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3 && call.isEnabled()));
        // the user swipes to the last card, 行政型
        cards.setCurrentItem(2);

        // choosing oneself as the rider prices the trip again; the estimate now lists two cards
        synchronized (state) {
            state.carTypes.remove(2);
        }
        tap(waitForText(confirm.getView(), "本人乘车"));
        Dialog rider = ShadowDialog.getLatestDialog();
        ((EditText) rider.findViewById(cn.belvivo.R.id.et_realtime_passanger_phone_number)).setText("13800002302");
        // the sheet slides up on its first frame
        tap(waitForText(rider.getWindow().getDecorView(), "确认"));
        assertTrue(waitUntil(() -> BackendStandIn.received("demand/commonEstimatePrice/2.0").size() == 2
                && cards.getAdapter().getCount() == 2 && call.isEnabled()));
        tap(call);

        assertTrue("no call went out", waitUntil(() -> !BackendStandIn.received("demand/genericCallDemand/1.0").isEmpty()));
        Map<String, String> form = BackendStandIn.received("demand/genericCallDemand/1.0").get(0).form;
        JSONObject channel = JSON.parseArray(form.get("callServiceTypesJson")).getJSONObject(0);
        JSONObject called = channel.getJSONArray("callServiceTypes").getJSONObject(0);
        // the card shown is the first, 舒适型, at the price just estimated
        assertEquals(0, cards.getCurrentItem());
        assertEquals(1, called.getIntValue("serviceType"));
        String estimateId = channel.getString("estimateId");
        assertEquals(state.estimates.get(estimateId.substring(0, estimateId.lastIndexOf('-'))).get(1), called.getInteger("estimatePrice"));
    }
}
