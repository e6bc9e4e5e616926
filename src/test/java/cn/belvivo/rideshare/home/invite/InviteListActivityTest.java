/*
 * Seeds one driver route and three passenger routes, cancels one of them, and records all three as
 * inviting the driver route. It then opens the invite list through an app link as a signed-in
 * user. The checks cover the rows, the title count and the request form. The invite order PI2,
 * PI1, PI3 must come out as 王芳 before 李明, and PI3's cancellation must drop 赵强.
 */
package cn.belvivo.rideshare.home.invite;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.belvivo.rideshare.R;
import server.BackendStandIn;
import server.RideshareHandlers;
import server.RideshareMatchHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;

/**
 * A driver follows the link to the invitations of a published route
 * (/frbusiness/passenger_invite_list?routeId=...): hotwheel-agg/invitePassengerList lists the open passengers'
 * routes that invited it (a cancelled one drops out), the title counts them and the list ends with its footer row.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteListActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theDriverSeesThePassengersWhoInvitedTheRoute() {
        // Every route starts one hour from now, so none of them is already in the past.
        long start = System.currentTimeMillis() + 3600_000L;
        RideshareHandlers.DRIVER_ROUTES.put("DI1", new RideshareHandlers.DriverRoute("DI1", "武林广场", "杭州东站", start, 3, 0));
        RideshareMatchHandlers.PASSENGER_ROUTES.put("PI1", new RideshareMatchHandlers.PassengerRoute("PI1", 21L, "李明",
                "0571", 30.2720, 120.1640, "武林广场", "杭州东站", start, 1, 4500));
        RideshareMatchHandlers.PASSENGER_ROUTES.put("PI2", new RideshareMatchHandlers.PassengerRoute("PI2", 22L, "王芳",
                "0571", 30.2730, 120.1650, "凤起路", "杭州东站", start, 2, 5200));
        RideshareMatchHandlers.PASSENGER_ROUTES.put("PI3", new RideshareMatchHandlers.PassengerRoute("PI3", 23L, "赵强",
                "0571", 30.2740, 120.1660, "龙翔桥", "杭州东站", start, 1, 3900));
        // PI3 stays in the invite list yet is cancelled, so its absence tests the filter rather
        // than a missing invite.
        RideshareMatchHandlers.CANCELLED_PASSENGER_ROUTES.add("PI3");
        RideshareMatchHandlers.INVITES.put("DI1", Arrays.asList("PI2", "PI1", "PI3"));

        InviteListActivity page = AppSteps.openLink("13800138031", "t-rs-inv", "/frbusiness/passenger_invite_list?routeId=DI1",
                InviteListActivity.class).get();
        RecyclerView list = page.findViewById(R.id.rs_match_list);
        // the two open invitations and the end-of-list row
        assertTrue(waitUntil(() -> layout(list).getAdapter().getItemCount() == 3));
        // The count of 3 is two passenger rows plus the footer. The expected list holds only two
        // names, so the footer row yields no name.
        assertEquals(Arrays.asList("王芳", "李明"), texts(layout(list), R.id.rs_find_passenger_info_name));
        // The title counts the two open invitations, not the three ids stored in INVITES.
        assertEquals("2位乘客邀请您同行", ((TextView) page.findViewById(R.id.rs_invite_title)).getText().toString());
        // The first recorded invitePassengerList/2.0 request must carry the routeId from the link
        // as driverRouteId.
        assertEquals("DI1", BackendStandIn.received("hotwheel-agg/invitePassengerList/2.0").get(0).form.get("driverRouteId"));
    }
}
