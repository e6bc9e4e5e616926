/*
 * Exercises the passenger's order list against BackendStandIn, a local backend that each test
 * class starts once; the app finds it through the belvivo.env.host system property. The test seeds
 * two pending trips for one user and opens the list by deep link. It checks the row order, the
 * status texts and the form fields of the list request. It then taps each row and checks which
 * page the recorded intent targets and which extras it carries.
 */
package cn.belvivo.rideshare.order.list;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.match.list.NotifyDriverPickActivity;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import server.BackendStandIn;
import server.RideshareHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A signed-in passenger follows a link to /frbusiness/frbusiness/order_list: the list asks
 * hotwheel-route/getUserRouteList for the user's trips (newest first); a trip still matching opens the driver
 * list (NotifyDriverPickActivity), a matched one the trip's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void thePassengersTripsAreListedAndOpenTheirPages() {
        long now = System.currentTimeMillis();
        // The key is the phone number with a leading 8, the uid the list request must send. P1
        // starts one hour out and P2 two hours out, so the expected order, P2 then P1, puts the
        // later start first.
        RideshareHandlers.PENDING_TRIPS.put("813800138021", Arrays.asList(
                new RideshareHandlers.PendingTrip("P1", 1, 21, "待支付", "西溪湿地", "萧山机场", now + 3600_000L),
                new RideshareHandlers.PendingTrip("P2", 1, 1, "待接单", "武林广场", "杭州东站", now + 7200_000L)));

        OrderListActivity page = AppSteps.openLink("13800138021", "t-rs-list", "/frbusiness/frbusiness/order_list",
                OrderListActivity.class).get();
        RecyclerView list = page.findViewById(R.id.rs_recyclerview);
        // The rows arrive only after the list request returns, so the count is polled instead of
        // read once.
        assertTrue(waitUntil(() -> layout(list).getAdapter().getItemCount() == 2));
        assertEquals(Arrays.asList("武林广场", "西溪湿地"), texts(layout(list), R.id.travel_start_address));
        assertEquals(Arrays.asList("待接单", "待支付"), texts(layout(list), R.id.status));
        List<server.Received> received = BackendStandIn.received("hotwheel-route/getUserRouteList/1.0");
        // Only the newest recorded request is checked, in case the page asked more than once.
        Map<String, String> form = received.get(received.size() - 1).form;
        assertEquals("813800138021", form.get("uid"));
        assertEquals("1", form.get("page"));

        // Position 0 is P2, the 待接单 trip, which is expected to open the driver list with its
        // routeId.
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        // Peeking waits without consuming the start; getNextStartedActivity then takes it, so the
        // second peek below can only see the second tap's start.
        assertTrue(waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent matching = shadowOf(page).getNextStartedActivity();
        assertEquals(NotifyDriverPickActivity.class.getName(), matching.getComponent().getClassName());
        assertEquals("P2", matching.getStringExtra("routeId"));

        AppSteps.idle(1000);
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // P1, the 待支付 trip, opens the detail instead, keyed by passengerRouteId; the default 0 in
        // getIntExtra would expose a missing userType.
        assertEquals("P1", detail.getStringExtra("passengerRouteId"));
        assertEquals(1, detail.getIntExtra("userType", 0));
    }
}
