/*
 * Passes consent and splash against a local backend, opens the home and idles half a second. It
 * then finds the centre bubble in the customer home fragment's view. The test checks the bubble is
 * shown and that its laid-out height equals 55 dp converted to pixels.
 */
package cn.belvivo.customer.home;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import cn.belvivo.R;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.customerHome;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openHome;

/**
 * The bubble over the 专车 home map's centre, where the start is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerHomeBubbleTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** The bubble stands in its box of 55dp, whatever it shows. */
    @Test
    public void mapBubbleStandsInItsFixedBox() {
        closeCapSecret();
        agreeAndPassSplash();

        HomeActivity home = openHome();
        // Idling lets layout run; before that, getHeight would report 0.
        idle(500);

        View bubble = customerHome(home).getView().findViewById(R.id.middle_bubble_view);
        assertTrue(bubble.isShown());
        // The expected height is converted with the activity as context, so the comparison is in
        // pixels for whatever density the test runs at.
        assertEquals(SizeUtil.dpToPx(55, home), bubble.getHeight());
    }
}
