package cn.belvivo.customer.product.service;

import android.content.Intent;
import android.util.TypedValue;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.customer.cancel.CancelDialogActivity;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openHomeController;
import static testsupport.AppSteps.shownDialog;
import static testsupport.AppSteps.startWithTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * A 专车 order that customer service closes while its trip page is open: once the page reads the order again
 * (the user comes back to it), it asks why the order ended and opens the cancelled page with the backend's words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class OrderClosedElsewhereTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anOrderClosedByCustomerServiceMovesToTheCancelledPage() {
        ServerState.Trip trip = trip("81430081", 9);
        startWithTrip("13812340081", "token-closed-81", trip);
        ActivityController<HomeActivity> home = openHomeController();
        CustomerServiceFragment page = waitForFragment(home.get(), CustomerServiceFragment.class);
        waitForText(page.getView(), "王师傅");

        // Customer service closes the order (raw status 10); the user comes back to the page.
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            trip.bizStatus = 10;
            trip.closedBy = "service";
        }
        home.pause().resume();

        Intent cancelled = started(CancelDialogActivity.class);
        assertEquals("您的订单已被客服关闭，如有疑问请联系客服", cancelled.getStringExtra("content"));

        // The notice shows the words as its message (14sp), not as a title (17sp).
        Robolectric.buildActivity(CancelDialogActivity.class, cancelled).setup();
        assertTrue(waitUntil(() -> shownDialog("您的订单已被客服关闭，如有疑问请联系客服") != null));
        TextView words = (TextView) findText(shownDialog("您的订单已被客服关闭，如有疑问请联系客服").getWindow().getDecorView(),
                "您的订单已被客服关闭，如有疑问请联系客服");
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, words.getResources().getDisplayMetrics()),
                words.getTextSize(), 0.01f);
    }
}
