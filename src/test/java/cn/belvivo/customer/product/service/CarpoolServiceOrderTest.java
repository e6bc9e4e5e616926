package cn.belvivo.customer.product.service;

import android.app.Dialog;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import cn.belvivo.platform.module.home.HomeActivity;
import pl.droidsonroids.gif.GifImageView;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;

/**
 * A carpool 专车 order (groupType 2) matched with another passenger's order: its trip page's service card offers
 * 服务顺序, which lists the matched orders' stops in the order the car serves them, the one it heads for marked
 * in progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class CarpoolServiceOrderTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void serviceOrderListsTheMatchedOrders() {
        ServerState state = BackendStandIn.state();
        // The other passenger, matched first, is already in the car.
        ServerState.Trip other = new ServerState.Trip("81430184", 1, "专车", "武林广场", "杭州南站", state.now() - 600000);
        other.bizStatus = 3;
        other.groupType = 2;
        other.groupNo = "G81430084";
        synchronized (state) {
            state.trips.put("13800001184", new ArrayList<>(Collections.singletonList(other)));
        }
        ServerState.Trip trip = trip("81430084", 9);
        trip.groupType = 2;
        trip.groupNo = "G81430084";
        HomeActivity home = openHomeWithTrip("13812340084", "token-carpool-84", trip);
        CustomerServiceFragment page = waitForFragment(home, CustomerServiceFragment.class);

        tap(waitForText(page.getView(), "服务顺序"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View list = dialog.getWindow().getDecorView();
        waitForText(list, "接您");
        assertNotNull(findText(list, "接乘客(尾号1184)"));
        assertNotNull(findText(list, "送乘客(尾号1184)"));
        assertNotNull(findText(list, "杭州东站"));
        // The stop the car heads for (the user's pick-up) is the one in progress, with its moving icon.
        View heading = (View) findText(list, "接您").getParent();
        assertTrue(heading.findViewById(cn.belvivo.R.id.iv_icon) instanceof GifImageView);
    }
}
