package cn.belvivo.cccx_go.pages.activityAd;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openLink;

/**
 * The Go activity page /go/shareWebview (job 59: a feed's activity item opens it; here a link does): the page loads
 * the activity's address with the user's place, city, device and id added; an activity named only by its code
 * counts as its detail, and one with no code at all asks for the special logic.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityAdActivityTest {

    private static final String ACTIVITY_URL = "https://go.example.invalid/activity/7";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anActivityCodeIsItsDetailAndThePageAddsTheUsersPlace() {
        ActivityAdActivity page = openLink("13800000597", "T-GO-AD", "/go/shareWebview?activityCode=A7&gotoUrl="
                + android.net.Uri.encode(ACTIVITY_URL), ActivityAdActivity.class).get();
        assertEquals("A7", page.detailCode);
        assertTrue(page.mUrl, page.mUrl.startsWith(ACTIVITY_URL + "?latitude="));
        assertTrue(page.mUrl, page.mUrl.contains("&longitude=") && page.mUrl.contains("&cityCode=")
                && page.mUrl.contains("&deviceId=") && page.mUrl.contains("&uid=") && page.mUrl.contains("&isInApp=1"));
        assertFalse(page.mUrl, page.mUrl.contains("specialLogic"));
    }
}
