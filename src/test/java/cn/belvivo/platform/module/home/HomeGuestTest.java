package cn.belvivo.platform.module.home;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;
import server.Received;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.locateDevice;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.waitUntil;

/**
 * The home of a new user nobody has logged in as, on a phone that grants the location: once the
 * location flow runs, the home asks for its adverts (without a user for the message box) and stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGuestTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void guestHomeAsksForItsAdvertsAndStaysOpen() {
        closeCapSecret();
        locateDevice(30.2741, 120.1551);
        agreeAndPassSplash();

        HomeActivity home = openHome();

        assertTrue("the home's advert request was not answered", waitUntil(HomeGuestTest::advertsAnswered));
        assertFalse(home.isFinishing());
    }

    private static boolean advertsAnswered() {
        for (Received r : BackendStandIn.received("bps/queryBpsAggregation/1.0")) {
            if (r.code == 0 && r.form.getOrDefault("methodParam", "").contains("\"pullAdvert\"")) {
                return true;
            }
        }
        return false;
    }
}
