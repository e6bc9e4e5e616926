package cn.belvivo.business.module.confirm;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.businessCompany;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.openBusinessConfirm;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForText;

/**
 * The confirm page when no free car of the chosen type stands near the start: the warning over the
 * price, and the offer to book one instead, which turns the page to a booking (its use time asked).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class NoFreeCarTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void noFreeCarOfTheTypeWarnsAndOffersABooking() {
        ServerState state = BackendStandIn.state();
        businessCompany(state, "13800002103", "0579", "3");
        ActivityController<HomeActivity> home = homeLocatedAt("13800002103", "T-BUSINESS-3", 29.0790, 119.6474, "0579");

        ConfirmFragment confirm = openBusinessConfirm(home);
        // The chosen type (经济型, 2) has no free car near: the warning over the price, and the offer to book.
        waitForText(confirm.getView(), "附近暂无空闲车辆，叫车后需等待较久");
        tapInDialog("预约用车");
        waitForText(confirm.getView(), " 请选择用车时间");
        assertTrue(state.businessOrders.isEmpty());
    }
}
