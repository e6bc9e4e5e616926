package cn.belvivo.aide;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.belvivo.aide.pages.orderdispatching.OrderDispatchingFragment;
import cn.belvivo.aide.pages.orderprocessing.OrderProcessingFragment;
import cn.belvivo.menu.module.orderDetail.OrderDetailActivity;
import server.AideHandlers;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openFromTripList;
import static testsupport.AppSteps.startWithTrip;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The cancel rules an errand rests on after the call: the user cancels an errand still
 * waiting, but not one a driver took meanwhile (the page then follows the errand to its service
 * page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AideErrandRulesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** The user's errand as a row of the trip list, from its sender's place. */
    static ServerState.Trip tripOf(JSONObject order, String start) {
        ServerState.Trip trip = new ServerState.Trip(order.getString("orderNo"), 5, "帮忙取送", start, "金华火车站",
                BackendStandIn.state().now());
        trip.bizStatus = order.getIntValue("status");
        trip.statusName = "帮忙取送";
        return trip;
    }

    /** The user's errands put in the stand-in; the first one's row in the trip list (the others added after the start). */
    static void startWithErrands(String phone, JSONObject... orders) {
        ServerState state = BackendStandIn.state();
        for (JSONObject order : orders) {
            AideHandlers.ORDERS.put(order.getString("orderNo"), order);
        }
        synchronized (state) {
            state.balances.put(phone, 10000L);
            state.sidebarEntries.add(new ServerState.SidebarEntry("我的行程", "caocaoApp://menu/trip", ""));
        }
        startWithTrip(phone, "T-" + phone, tripOf(orders[0], orders[0].getString("senderAddress")));
        synchronized (state) {
            for (int i = 1; i < orders.length; i++) {
                ServerState.Trip trip = tripOf(orders[i], orders[i].getString("senderAddress"));
                trip.cityCode = state.trips.get(phone).get(0).cityCode;
                state.trips.get(phone).add(trip);
            }
        }
    }

    @Test
    public void aWaitingErrandIsCancelledButOneTakenMeanwhileGoesOn() {
        String phone = "13800000741";
        JSONObject waiting = AideServiceFlowTest.errand(phone, "5900201", 1);
        JSONObject taken = AideServiceFlowTest.errand(phone, "5900202", 1);
        taken.put("senderAddress", "金华市人民医院");
        startWithErrands(phone, waiting, taken);

        ActivityController<OrderDetailActivity> detail = openFromTripList("金华市政府", OrderDetailActivity.class);
        OrderDispatchingFragment dispatching = waitForFragment(detail.get(), OrderDispatchingFragment.class);
        tap(dispatching.getView().findViewById(R.id.vd_dispatching_tv_cancel));
        tapInDialog("取消用车");
        assertTrue("not cancelled", waitUntil(() -> waiting.getIntValue("status") == 10));
        assertTrue(waitUntil(() -> !dispatching.isAdded() || detail.get().isFinishing()));

        // A driver takes the other errand while its page still waits: the cancel is refused and the
        // page asks again and follows the errand to its service page.
        ActivityController<OrderDetailActivity> second = openFromTripList("金华市人民医院", OrderDetailActivity.class);
        OrderDispatchingFragment waitingPage = waitForFragment(second.get(), OrderDispatchingFragment.class);
        taken.put("driverNo", 901);
        taken.put("driverName", "赵师傅");
        taken.put("status", 3);
        tap(waitingPage.getView().findViewById(R.id.vd_dispatching_tv_cancel));
        tapInDialog("取消用车");
        waitForFragment(second.get(), OrderProcessingFragment.class);
        assertEquals(3, taken.getIntValue("status"));
    }
}
