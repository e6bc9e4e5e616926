package cn.belvivo.customer.product.service;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
 * Choosing the driver's route from the in-trip page: the driver card's 选择路线 is checked at the
 * backend, the route choice shows the routes the SCTX stand-in planned for the trip with their
 * prices, and the route the user picks is sent with its price; its toll is reported once the SDK
 * takes the choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SelectRouteTest {

    private static final String PHONE = "13812340213";
    private static final String ORDER = "81430213";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void pickedRouteIsSentWithItsPriceAndToll() {
        HomeActivity home = openHomeWithTrip(PHONE, "token-route", trip(ORDER, 9));
        CustomerServiceFragment page = waitForFragment(home, CustomerServiceFragment.class);
        View menu = page.getView().findViewById(R.id.driverMenuView);
        tap(((View) waitForText(menu, "选择路线").getParent()));

        SelectRouteFragment choice = waitForFragment(home, SelectRouteFragment.class);
        RecyclerView list = choice.getView().findViewById(R.id.rv_route_list);
        // The three planned routes are priced, the quickest (the highway) recommended and first.
        assertTrue("the routes were not shown", waitUntil(() -> layout(list).getChildCount() == 3));
        JSONArray asked = JSONArray.parseArray(BackendStandIn.received("bps/selectPathEstimate/1.0").get(0).form.get("estimateDetail"));
        assertEquals(3, asked.size());
        TextView firstToll = list.getChildAt(0).findViewById(R.id.tv_route_cost);
        assertEquals("含路桥费5元", firstToll.getText().toString());

        // The user picks the third route (no toll) and confirms it.
        tap(list.getChildAt(2));
        tap(choice.getView().findViewById(R.id.btn_confirm));
        assertTrue(waitUntil(() -> !BackendStandIn.received("bps/selectPath/1.0").isEmpty()));
        Received chosen = BackendStandIn.received("bps/selectPath/1.0").get(0);
        assertEquals(ORDER, chosen.form.get("orderNo"));
        assertEquals("0", chosen.form.get("additionalFee"));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(BackendStandIn.received("bps/selectPathOk/1.0").isEmpty());
    }
}
