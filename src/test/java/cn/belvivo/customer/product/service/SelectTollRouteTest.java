package cn.belvivo.customer.product.service;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.R;
import cn.belvivo.common.travel.component.selectroute.SelectRouteFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.Received;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The route choice of a toll route: the backend is told the route's toll once the SDK stand-in
 * takes the choice (SelectRouteTest has the route choice itself).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SelectTollRouteTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** A route with a toll: once the SDK takes it (3003) the page reports its toll with the route chosen. */
    @Test
    public void tollOfAChosenTollRouteIsReported() {
        HomeActivity home = openHomeWithTrip("13812340214", "token-route-toll", trip("81430214", 12));
        CustomerServiceFragment page = waitForFragment(home, CustomerServiceFragment.class);
        tap(((View) waitForText(page.getView().findViewById(R.id.driverMenuView), "选择路线").getParent()));
        SelectRouteFragment choice = waitForFragment(home, SelectRouteFragment.class);
        RecyclerView list = choice.getView().findViewById(R.id.rv_route_list);
        assertTrue(waitUntil(() -> layout(list).getChildCount() == 3));

        // The recommended route, first and picked at first, is the one with the toll.
        tap(choice.getView().findViewById(R.id.btn_confirm));
        assertTrue(waitUntil(() -> !BackendStandIn.received("bps/selectPathOk/1.0").isEmpty()));
        Received chosen = BackendStandIn.received("bps/selectPath/1.0").get(0);
        assertEquals("500", chosen.form.get("additionalFee"));
        Received toll = BackendStandIn.received("bps/selectPathOk/1.0").get(0);
        assertEquals(chosen.form.get("pathId"), toll.form.get("pathId"));
        assertEquals("500", toll.form.get("highSpeedFee"));
    }
}
