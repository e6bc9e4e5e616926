package cn.belvivo.autodrive.module.share;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.waitUntil;

/**
 * The robotaxi's share page: an H5 link opens /auto/share, which asks the backend for the user's share message
 * (robotaxi-profile/queryShareMessage); a user who has none sees the page close.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotaxiShareTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void sharePageClosesForAUserWithoutAShareMessage() {
        AutoShareActivity page = openLink("13800000491", "T-AUTO-491", "/auto/share", AutoShareActivity.class).get();

        assertTrue(waitUntil(page::isFinishing));
        assertEquals("813800000491", BackendStandIn.received("robotaxi-profile/queryShareMessage/1.0").get(0).form.get("uid"));
    }
}
