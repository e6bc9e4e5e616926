/*
 * Checks that the confirm page offers no call where the official cars don't serve the city. The
 * company is set up with 0571 while the home is located in 0579. The confirm page must then show
 * the warning and hide the call button, and it must never ask for a price.
 */
package cn.belvivo.business.module.confirm;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.belvivo.business.R;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.businessCompany;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.openBusinessConfirm;
import static testsupport.AppSteps.waitForText;

/**
 * The confirm page in a city the official cars don't serve (the backend refuses its car types): the
 * warning replaces the prices and the call button, and no price is asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class CityNotServedTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aCityNotServedOffersNoCall() {
        ServerState state = BackendStandIn.state();
        businessCompany(state, "13800002102", "0571", "2");
        // These are the same coordinates and city 0579 as in the official-car call test, where the
        // company's code is also 0579 and a price does come back.
        ActivityController<HomeActivity> home = homeLocatedAt("13800002102", "T-BUSINESS-2", 29.0790, 119.6474, "0579");

        ConfirmFragment confirm = openBusinessConfirm(home);
        waitForText(confirm.getView(), "当前城市暂未开通公务用车");
        assertEquals(View.GONE, confirm.getView().findViewById(R.id.start_view).getVisibility());
        // No estimatePrice request is sent at all, so the refused car types stop the page before
        // any pricing.
        assertTrue(BackendStandIn.received("os/estimatePrice/1.0").isEmpty());
    }
}
