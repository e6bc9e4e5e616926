/*
 * Checks the passenger's list of drivers under Robolectric against a local HTTP backend. Four
 * driver routes are seeded, and only the two that are open and go to the same end should show,
 * ordered by start time. Inviting the first row must reach the backend's INVITES map and flip the
 * row's label. The second row's route is then set to status 91 after the list has loaded, so its
 * invite is refused and its label stays.
 */
package cn.belvivo.rideshare.match.list;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import cn.belvivo.rideshare.R;
import server.BackendStandIn;
import server.RideshareHandlers;
import server.RideshareMatchHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A passenger follows the link to the drivers for a published route (/frbusiness/notify_driver_pick?routeId=...):
 * hotwheel-agg/matchDriverList lists the open drivers' routes to the same end, earliest first (a cancelled one and one
 * to another end drop out), and a row's invite (hotwheel-route/passengerInviteV2) reaches the driver's invitations; an
 * invite of a route cancelled meanwhile is refused and the row stays to invite.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyDriverPickActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void thePassengerSeesTheDriversToTheSameEndAndInvitesOne() {
        long start = System.currentTimeMillis() + 3600_000L;
        RideshareMatchHandlers.PASSENGER_ROUTES.put("PD1", new RideshareMatchHandlers.PassengerRoute("PD1", 31L, "李明",
                "0571", 30.2720, 120.1640, "武林广场", "杭州东站", start, 1, 4500));
        // DD1 starts 7,200,000 ms (2 h) after the passenger and DD2 starts 1,800,000 ms (30 min)
        // after. Earliest first therefore gives DD2 (凤起路) at row 0 and DD1 (武林广场) at row 1.
        RideshareHandlers.DRIVER_ROUTES.put("DD1", new RideshareHandlers.DriverRoute("DD1", "武林广场", "杭州东站", start + 7200_000L, 3, 0));
        RideshareHandlers.DRIVER_ROUTES.put("DD2", new RideshareHandlers.DriverRoute("DD2", "凤起路", "杭州东站", start + 1800_000L, 2, 0));
        // DD3 goes to another end and DD4 carries status 91, so neither should be listed, which
        // leaves the count of 2 checked below.
        RideshareHandlers.DRIVER_ROUTES.put("DD3", new RideshareHandlers.DriverRoute("DD3", "龙翔桥", "萧山机场", start, 3, 0));
        RideshareHandlers.DRIVER_ROUTES.put("DD4", new RideshareHandlers.DriverRoute("DD4", "西湖文化广场", "杭州东站", start, 3, 91));

        NotifyDriverPickActivity page = AppSteps.openLink("13800138041", "t-rs-pick", "/frbusiness/notify_driver_pick?routeId=PD1",
                NotifyDriverPickActivity.class).get();
        RecyclerView list = page.findViewById(R.id.rs_match_list);
        // Waits for exactly two rows, which proves that both excluded routes dropped out.
        assertTrue(waitUntil(() -> layout(list).getAdapter().getItemCount() == 2));
        assertEquals(Arrays.asList("凤起路", "武林广场"), texts(layout(list), R.id.rs_notify_d_start));
        assertEquals("PD1", BackendStandIn.received("hotwheel-agg/matchDriverList/2.0").get(0).form.get("routeId"));

        // Row 0 is DD2, the earliest route, as traced above.
        TextView invite = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rs_notify_d_check);
        assertEquals(page.getString(R.string.rs_invite_trip), invite.getText().toString());
        tap(invite);
        // getOrDefault avoids a null before any invite is stored. The wait needs both the
        // backend's record and the row's new label, so the label cannot flip without the invite.
        assertTrue(waitUntil(() -> RideshareMatchHandlers.INVITES.getOrDefault("DD2", Collections.<String>emptyList()).contains("PD1")
                && page.getString(R.string.rs_already_invite_trip).equals(((TextView) layout(list).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.rs_notify_d_check)).getText().toString())));
        Map<String, String> form = BackendStandIn.received("hotwheel-route/passengerInviteV2/2.0").get(0).form;
        assertEquals("DD2", form.get("driverRouteId"));
        assertEquals("PD1", form.get("passengerRouteId"));

        // the other driver cancels the route before the passenger's invite: it is refused and the row stays to invite
        RideshareHandlers.DRIVER_ROUTES.get("DD1").groupOrderStatus = 91;
        // DD1 was set to status 91 after the list loaded, so row 1 still shows it while the
        // backend now refuses it.
        TextView second = layout(list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rs_notify_d_check);
        tap(second);
        assertTrue(waitUntil(() -> AppSteps.toastShown("车主行程不存在")));
        // A refused invite leaves the row's label as it was.
        assertEquals(page.getString(R.string.rs_invite_trip), second.getText().toString());
        // Nothing is stored for DD1 after the refusal.
        assertFalse(RideshareMatchHandlers.INVITES.containsKey("DD1"));
    }
}
