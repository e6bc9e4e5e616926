package cn.belvivo.cccx_go.pages.myplace;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.cccx_go.R;
import server.BackendStandIn;
import server.GoMoreHandlers;

import static org.junit.Assert.assertNull;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.tap;

/**
 * The footprints page's lists (/go/mine/footMark): the "want to go" tab lists the places the user wants to
 * go to from the backend; the "have been" list loads only once its tab is chosen, and lists the places they have
 * been to.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPlaceListsTest {

    private static final String PHONE = "13800000162";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theTabsListThePlacesTheUserWantsToGoToAndHasBeenTo() {
        GoMoreHandlers.GoUser user = GoMoreHandlers.user(BackendStandIn.state(), PHONE);
        user.wantGo.add("西湖");
        user.wantGo.add("外滩");
        user.gone.add("老街的面馆");
        MyPlaceActivity page = openLink(PHONE, "token-162", "/go/mine/footMark", MyPlaceActivity.class).get();
        View window = page.getWindow().getDecorView();
        waitForText(window, "西湖");
        waitForText(window, "外滩");
        assertNull(findText(window, "老街的面馆"));

        tap(page.findViewById(R.id.my_place_have_been_tab));
        waitForText(window, "老街的面馆");
    }
}
