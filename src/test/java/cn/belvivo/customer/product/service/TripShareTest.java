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

import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Sharing the trip: a user whose driver is on the way taps 分享行程 on the in-trip page's driver
 * card; the share panel opens showing its channel (微信好友) and 取消 closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TripShareTest {

    private static final String PHONE = "13812340071";
    private static final String ORDER = "81430071";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void shareOnTheDriverCardOpensThePanelWithItsChannels() {
        HomeActivity home = openHomeWithTrip(PHONE, "token-share", trip(ORDER, 9));
        CustomerServiceFragment page = waitForFragment(home, CustomerServiceFragment.class);

        View menu = page.getView().findViewById(cn.belvivo.R.id.driverMenuView);
        View share = waitForText(menu, "分享行程");
        tap(((View) share.getParent()));

        // The panel shows its channel items; the order the backend gives names no rider phone, so
        // the page shares it as a trip called for someone else, whose only channel is 微信好友.
        Dialog panel = ShadowDialog.getLatestDialog();
        assertNotNull(panel);
        View root = panel.getWindow().getDecorView();
        waitForText(root, "微信好友");
        assertNotNull(findText(root, "取消"));

        tapInDialog("取消");
        assertTrue(waitUntil(() -> !panel.isShowing()));
    }
}
