/*
 * Opens a finished airport pickup, passing false where VipConfirmTest passes true, so the backend
 * no longer finds the flight. It then taps 再叫一辆 and checks three things: the 航班信息未找到 toast, that
 * exactly one flight lookup was sent, and that no started activity targets VipServiceActivity.
 */
package cn.belvivo.vip.main;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.zytaxi.product.over.TaxiOverActivity;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openFinishedAirportPickup;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The rule for an airport pickup: calling again needs the flight found again for its day; when
 * the backend no longer finds it, the page says so and the confirm page is not opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class VipConfirmFlightTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aFlightNoLongerFoundKeepsTheFinishedPage() {
        TaxiOverActivity over = openFinishedAirportPickup("13812340027", "89430027", false);
        tap(waitForText(over.getWindow().getDecorView(), "再叫一辆"));

        assertTrue(waitUntil(() -> toastShown("航班信息未找到")));
        // Exactly one flightAcquire request means the lookup is not retried after it fails.
        assertEquals(1, BackendStandIn.received("bps/flightAcquire/1.0").size());
        // Waiting 500 ms gives any delayed activity start time to happen before the started
        // intents are checked.
        idle(500);
        android.content.Intent next;
        // Drains every intent started so far; an intent with no component passes, and any intent
        // aimed at VipServiceActivity fails the test.
        while ((next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null) {
            assertTrue(next.getComponent() == null
                    || !VipServiceActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }
}
