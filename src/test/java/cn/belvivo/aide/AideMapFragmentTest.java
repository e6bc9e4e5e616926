/*
 * Runs one scenario against a local HTTP backend started once for the class. An errand record goes
 * into AideHandlers.ORDERS and a trip with the same order number goes into the trip list. The app
 * then starts with that trip, and its row is tapped to open OrderDetailActivity. The test waits
 * for the map fragment and the dispatch fragment in that one activity and reads the dispatch
 * countdown.
 */
package cn.belvivo.aide;

import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.belvivo.aide.pages.orderdispatching.OrderDispatchingFragment;
import cn.belvivo.menu.module.orderDetail.OrderDetailActivity;
import server.AideHandlers;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openFromTripList;
import static testsupport.AppSteps.startWithTrip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitUntil;

/**
 * An errand's own page: the user's errand, called and waiting for a driver, is tapped in
 * the trip list; its page (/aide/frg_detail) lies over the map and shows the page of its status,
 * the dispatch page counting down the wait the stand-in has left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AideMapFragmentTest {

    /**
     * The account the app starts as; the errand's phone and sender phone are the same number.
     */
    private static final String PHONE = "13800000639";
    /**
     * Keys the errand in ORDERS and is the trip's order number. It is also parsed as a long for
     * the destination, so it must stay all digits.
     */
    private static final String ORDER = "5900001";

    @BeforeClass
    public static void startBackend() throws Exception {
        // The port from start() goes into this property before any activity starts, so every
        // request the app makes reaches 127.0.0.1.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aWaitingErrandOpensOnItsDispatchPage() {
        ServerState state = BackendStandIn.state();
        // Put in before the app starts, so the first detail request already finds it.
        AideHandlers.ORDERS.put(ORDER, errand());
        // The 5 is the errand business (AideModuleTest finds that tab under 5). The start and end
        // addresses match the errand's sender and receiver.
        ServerState.Trip trip = new ServerState.Trip(ORDER, 5, "帮忙取送", "金华市政府", "金华火车站", state.now());
        // Status 1 here agrees with the errand's status 1.
        trip.bizStatus = 1;
        trip.statusName = "等待接单";
        synchronized (state) {
            // Changed under the state's own lock, as in the other tests that open the trip list.
            state.sidebarEntries.add(new ServerState.SidebarEntry("我的行程", "caocaoApp://menu/trip", ""));
        }
        startWithTrip(PHONE, "T-AIDE-MAP", trip);

        // The row is found by its start address.
        ActivityController<OrderDetailActivity> detail = openFromTripList("金华市政府", OrderDetailActivity.class);
        AideMapFragment page = waitForFragment(detail.get(), AideMapFragment.class);
        OrderDispatchingFragment dispatching = waitForFragment(detail.get(), OrderDispatchingFragment.class);
        assertTrue(page.getView().findViewById(R.id.map_layer_biz) != null);
        // expireTimeLeft 120 and assignUsedTime 0 start the count at 02:00, then 01:59 and so on;
        // the pattern accepts any 0m:ss.
        TextView time = dispatching.getView().findViewById(R.id.tv_time);
        // The stand-in's wait, less the seconds already used, as mm:ss.
        assertTrue(time.getText().toString(), waitUntil(() -> time.getText().toString().matches("0\\d:\\d\\d")));
    }

    /** The errand as the stand-in keeps a called one (AideHandlers.callOrder), waiting for a driver. */
    private static JSONObject errand() {
        // The true argument makes fastjson keep the keys in insertion order.
        JSONObject order = new JSONObject(true);
        order.put("phone", PHONE);
        order.put("orderNo", ORDER);
        order.put("status", 1);
        order.put("cityCode", "0579");
        order.put("senderName", "王芳");
        order.put("senderPhone", PHONE);
        order.put("senderAddress", "金华市政府");
        order.put("startLat", 29.0790);
        order.put("startLng", 119.6474);
        // Seconds left to wait; with assignUsedTime 0 this is the full 120 the countdown shows.
        order.put("expireTimeLeft", 120);
        order.put("assignUsedTime", 0);
        // Current millis, so the wait has not run out; AideOrderActionsTest moves this back 121 s
        // to make a call expire.
        order.put("createdAt", System.currentTimeMillis());
        JSONObject destination = new JSONObject(true);
        destination.put("destinationId", 1);
        // Here the order number is a long, while the top-level orderNo is a string.
        destination.put("orderNo", Long.parseLong(ORDER));
        destination.put("receiverName", "李雷");
        destination.put("receiverPhone", "13900000539");
        destination.put("receiverAddress", "金华火车站");
        destination.put("endLat", 29.1100);
        destination.put("endLng", 119.6520);
        JSONArray destinations = new JSONArray();
        destinations.add(destination);
        order.put("destinations", destinations);
        // In fen: 1500 is 15 yuan.
        order.put("realAmount", 1500);
        return order;
    }
}
