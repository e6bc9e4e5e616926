package cn.belvivo.valet;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.annotation.Config;

import belvivo.sdk.router.Router;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.valet.dispatching.DispatchingFragment;
import cn.belvivo.valet.home.HomeFragment;
import cn.belvivo.valet.home.ValetHomeActivity;
import cn.belvivo.valet.pages.orderconfirm.OrderConfirmFragment;
import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.assertNoneSwollen;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.pickSearched;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The valet (designated driver): from an H5 link (/valet_driver/main) the user picks the
 * start and the destination on the valet home, the confirm page estimates each valet product, and
 * calling one creates the order, whose dispatch page opens.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the app starts once a run: in the first case, which always starts it
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ValetOrderTest {

    private static final String PHONE = "13812340042";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aValetOrderOpensItsDispatchPage() {
        ValetHomeActivity page = openLink(PHONE, "token-valet", "/valet_driver/main", ValetHomeActivity.class).get();
        View home = waitForFragment(page, HomeFragment.class).getView();
        // The home's first frames: the sheet with the addresses slides up from below.
        ShadowChoreographer.setPaused(false);
        idle(500);
        ShadowChoreographer.setPaused(true);
        // the sheet's banners keep to what they show
        assertNoneSwollen(page.getWindow().getDecorView());
        pickSearched(page, home.findViewById(R.id.vd_home_tv_start), AddressConfig.Type.START,
                place("杭州东站", 30.2906, 120.2125, "330100"));
        pickSearched(page, home.findViewById(R.id.vd_home_tv_end_hint), AddressConfig.Type.END,
                place("武林广场", 30.2717, 120.1633, "330100"));

        View confirm = waitForFragment(page, OrderConfirmFragment.class).getView();
        // 杭州东站 to 武林广场, 6.6 km by road in 13 minutes: 代驾 (39 + 3/km + 0.5/min) and 优享代驾.
        waitForText(confirm, "代驾");
        RecyclerView prices = layout((RecyclerView) confirm.findViewById(R.id.vd_confirm_recyclerview));
        assertEquals(Arrays.asList("66.17", "97.09"), texts(prices, R.id.vd_item_priceinfo_tv_price));
        // A first order: a call before agreeing to the valet service terms is refused with a toast;
        // the user agrees, then calls.
        tap(confirm.findViewById(R.id.vd_confirm_btn_call));
        assertTrue(waitUntil(() -> toastShown("请先阅读并同意用户协议")));
        tap(confirm.findViewById(R.id.vd_confirm_iv_agree));
        tap(confirm.findViewById(R.id.vd_confirm_btn_call));
        waitUntil(() -> !BackendStandIn.received("driving-order/integratedCreateOrder/2.0").isEmpty());
        assertEquals("武林广场", BackendStandIn.received("driving-order/integratedCreateOrder/2.0").get(0).form.get("endPoiName"));
        DispatchingFragment dispatch = waitForFragment(page, DispatchingFragment.class);
        String orderNo = BackendStandIn.state().valetOrders.keySet().iterator().next();
        assertEquals(orderNo, dispatch.getArguments().getString("orderNo"));
    }

    @Test
    public void withNoEstimatesTheCallButtonStaysOff() {
        ServerState state = BackendStandIn.state();
        List<ServerState.ValetVendor> vendors;
        synchronized (state) {
            vendors = new ArrayList<>(state.valetVendors);
            state.valetVendors.clear();
        }
        try {
            ValetHomeActivity page = valetHome("13812340043", "token-valet-none").get();
            View home = waitForFragment(page, HomeFragment.class).getView();
            ShadowChoreographer.setPaused(false);
            idle(500);
            ShadowChoreographer.setPaused(true);
            pickSearched(page, home.findViewById(R.id.vd_home_tv_start), AddressConfig.Type.START,
                    place("杭州东站", 30.2906, 120.2125, "330100"));
            pickSearched(page, home.findViewById(R.id.vd_home_tv_end_hint), AddressConfig.Type.END,
                    place("武林广场", 30.2717, 120.1633, "330100"));

            // No valet product answers the estimate: the list stays empty and the call button off.
            View confirm = waitForFragment(page, OrderConfirmFragment.class).getView();
            View loading = confirm.findViewById(R.id.vd_confirm_confirmloadingview);
            assertTrue("the estimate was not answered", waitUntil(() ->
                    !receivedFrom("driving-order/integratedEstimate/1.0", "813812340043").isEmpty() && !loading.isShown()));
            RecyclerView prices = layout((RecyclerView) confirm.findViewById(R.id.vd_confirm_recyclerview));
            assertEquals(0, prices.getChildCount());
            View call = confirm.findViewById(R.id.vd_confirm_btn_call);
            assertTrue(call.isShown());
            assertFalse("the call button is on without estimates", call.isEnabled());
            // A finger on the button: a button that is off takes the touch but calls nothing.
            long now = SystemClock.uptimeMillis();
            call.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, call.getWidth() / 2f, call.getHeight() / 2f, 0));
            call.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, call.getWidth() / 2f, call.getHeight() / 2f, 0));
            idle(500);
            assertTrue(receivedFrom("driving-order/integratedCreateOrder/2.0", "813812340043").isEmpty());
            assertTrue("the confirm page is gone", confirm.isShown());
        } finally {
            synchronized (state) {
                state.valetVendors.addAll(vendors);
            }
        }
    }

    @Test
    public void turningTheDeviceKeepsTheValetHome() {
        ActivityController<ValetHomeActivity> controller = valetHome("13812340044", "token-valet-turn");
        // From here on the home draws its frames: its sheet slides up, and later the turned home draws.
        ShadowChoreographer.setPaused(false);
        idle(500);
        waitForText(waitForFragment(controller.get(), HomeFragment.class).getView(), "您要去哪儿");

        // The user turns the device to landscape: the valet home does not handle the change itself,
        // so it is recreated from its saved state.
        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        idle(500);
        ShadowChoreographer.setPaused(true);

        ValetHomeActivity page = controller.get();
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, page.getResources().getConfiguration().orientation);
        View home = waitForFragment(page, HomeFragment.class).getView();
        waitForText(home, "您要去哪儿");
        assertTrue("the start box is not shown", home.findViewById(R.id.vd_home_tv_start).isShown());
    }

    /** The requests for the path from the user (uid). */
    private static List<Received> receivedFrom(String path, String uid) {
        List<Received> list = new ArrayList<>();
        for (Received request : BackendStandIn.received(path)) {
            if (uid.equals(request.form.get("uid"))) {
                list.add(request);
            }
        }
        return list;
    }

    /**
     * The valet home from its link: on the app's first start in this run, or, once started, from a page of it; with
     * the controller the system drives it by.
     */
    private static ActivityController<ValetHomeActivity> valetHome(String phone, String token) {
        if (!AppSettings.isProtocolLoaded()) {
            return openLink(phone, token, "/valet_driver/main", ValetHomeActivity.class);
        }
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(token, phone);
        }
        storeLogin(phone, token);
        Router.build("/valet_driver/main").navigation(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        return Robolectric.buildActivity(ValetHomeActivity.class, started(ValetHomeActivity.class)).setup();
    }

}
