package cn.belvivo.valet;

import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.belvivo.valet.dispatching.DispatchingFragment;
import cn.belvivo.valet.home.ValetHomeActivity;
import cn.belvivo.valet.order.ongoing.OngoingOrderFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The valet's dispatch and service: the valet home finds the user's order still waiting
 * for a driver and opens its dispatch page; a driver takes it meanwhile, and when the user comes
 * back to the app the page sees the order's new state and opens the in-service page with the
 * driver, whose menu calls the driver on the number the backend binds for the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ValetServiceTest {

    private static final String PHONE = "13812340043";
    private static final String ORDER = "2100000043";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aTakenOrderOpensTheInServicePage() {
        ServerState state = BackendStandIn.state();
        Map<String, String> form = new LinkedHashMap<>();
        form.put("cityCode", "330100");
        form.put("startPoiName", "杭州东站");
        form.put("startLatitude", "30.2906");
        form.put("startLongitude", "120.2125");
        form.put("endPoiName", "武林广场");
        form.put("endLatitude", "30.2717");
        form.put("endLongitude", "120.1633");
        // The order is created with the current time and no driver, not backdated past the wait as
        // in the no-driver test, so the home offers it for dispatch.
        ServerState.ValetOrder order = new ServerState.ValetOrder(ORDER, PHONE, form, System.currentTimeMillis());
        synchronized (state) {
            state.valetOrders.put(ORDER, order);
        }

        ActivityController<ValetHomeActivity> controller = openLink(PHONE, "token-valet-43", "/valet_driver/main", ValetHomeActivity.class);
        ValetHomeActivity page = controller.get();
        // The home asks about the unfinished order; the user enters it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "进入订单") != null);
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "进入订单"));
        waitForFragment(page, DispatchingFragment.class);

        // Driver and status are set in one locked block, so any backend read under the same lock
        // sees both changes or neither.
        synchronized (state) {
            order.driver = new ServerState.ValetDriver("D4301", "王师傅", "13900004301", 12, 4.8f, 2310, 30.2950, 120.2100);
            order.status = 10;
        }
        // The order changes before this pause and resume, which stand for the user leaving and
        // coming back. The page's next look at the order then finds status 10 with the driver.
        controller.pause().resume();
        View service = waitForFragment(page, OngoingOrderFragment.class).getView();
        waitForText(service, "司机编号D4301");
        waitForText(service, "您预约的代驾司机即将到达");

        tap((View) waitForText(service.findViewById(R.id.driverMenuView), "联系司机").getParent());
        // Other activities may have started earlier, so up to 50 more started intents are skipped
        // until one with ACTION_DIAL comes.
        Intent dial = nextStarted();
        for (int i = 0; i < 50 && !Intent.ACTION_DIAL.equals(dial.getAction()); i++) {
            dial = nextStarted();
        }
        // The phone query is keyed by the order number.
        assertEquals(ORDER, BackendStandIn.received("driving-order/queryVirtualPhone/1.0").get(0).form.get("orderNo"));
        synchronized (state) {
            // The dialled number is the one the backend stored under the key order number, colon,
            // user phone, not the driver's 13900004301.
            assertEquals("tel:" + state.virtualPhones.get(ORDER + ":" + PHONE), dial.getDataString());
        }
    }
}
