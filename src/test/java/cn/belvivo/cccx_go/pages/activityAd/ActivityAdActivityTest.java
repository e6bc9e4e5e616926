package cn.belvivo.cccx_go.pages.activityAd;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;

import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openLink;

/**
 * The Go activity page /go/shareWebview (a feed's activity item opens it; here a link does): the page loads
 * the activity's address with the user's place and the app's marks added; one with no code asks for the special logic.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityAdActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anActivityWithNoCodeAsksForTheSpecialLogic() {
        ActivityAdActivity page = openLink("13800000597", "T-GO-AD", "/go/shareWebview?gotoUrl=activity7", ActivityAdActivity.class).get();
        assertTrue(page.mUrl, page.mUrl.startsWith("activity7?latitude=") && page.mUrl.contains("&isInApp=1"));
        assertTrue(page.mUrl, page.mUrl.endsWith("&specialLogic=1"));
    }
}
