/*
 * Drives the trip history flow end to end against an in-process backend. Under the state's lock
 * the test seeds a token, two trips (one in service, one finished a day earlier) and the drawer
 * entry. It then opens the list from the drawer, checks both the rows and the list request, and
 * deletes the finished trip through a long press and the confirm dialog. Finally it checks the
 * delete request, the backend's remaining trip and the reloaded list. The backend starts once for
 * the class, and its port reaches the app through a system property.
 */
package cn.belvivo.trip.module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belvivo.sdk.router.Router;
import cn.belvivo.menu.module.main.MenuFragment;
import cn.belvivo.menu.module.trip.MyTripActivity;
import cn.belvivo.trip.R;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;
import server.Received;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tapDrawerEntry;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Trip history: a logged-in user opens "我的行程" from the drawer; the list shows the trips the
 * backend holds (in service first, then finished); a long press on a finished trip deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TripFragmentTest {

    /**
     * Used for the token, for the key of the trip map, and inside the expected customerNo.
     */
    private static final String PHONE = "13812345678";
    private static final String TOKEN = "token-trip";

    @BeforeClass
    public static void startBackend() throws Exception {
        // The port start() returns is joined to the loopback host, so the app talks to this
        // class's backend.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // Stops the backend once every test of the class has finished.
        BackendStandIn.stop();
    }

    @Test
    public void drawerEntryListsTripsAndDeletesAFinishedOne() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            // The in-service trip is stamped at the backend's current time.
            ServerState.Trip going = new ServerState.Trip("T1001", 1, "专车", "西湖文化广场", "杭州东站", state.now());
            going.bizStatus = 3;
            going.statusName = "行程中";
            // 86,400,000 ms is 24 hours, so the finished trip is a day older than the one in
            // service.
            ServerState.Trip done = new ServerState.Trip("T0999", 1, "专车", "武林广场", "萧山机场", state.now() - 86_400_000L);
            done.bizStatus = 9;
            done.statusName = "已完成";
            done.finished = true;
            // The list must be mutable because the delete endpoint removes from it, and the size
            // check below relies on that.
            state.trips.put(PHONE, new ArrayList<>(Arrays.asList(going, done)));
            state.sidebarEntries.add(new ServerState.SidebarEntry("我的行程", Router.scheme + "://menu/trip", ""));
        }
        // A returning user: the login is stored from an earlier run.
        storeLogin(PHONE, TOKEN);

        // The start: consent, then the init graph runs and the splash moves on.
        agreeAndPassSplash();

        // The drawer lists its entries; the user taps "我的行程".
        MenuFragment drawer = openDrawer();
        tapDrawerEntry(drawer, "我的行程");
        // The drawer tap only records an intent; the check makes sure it targets the trip list.
        Intent intent = nextStarted();
        assertEquals(MyTripActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric doesn't launch recorded intents, so the activity is built from that intent.
        Activity trips = Robolectric.buildActivity(MyTripActivity.class, intent).setup().get();
        RecyclerView list = trips.findViewById(R.id.menu_trip_rv_content);
        // The result of this wait isn't asserted; if fewer than two rows appear, the equality
        // check below fails instead.
        waitUntil(() -> texts(layout(list), R.id.menu_trip_tv_start_point).size() >= 2);
        // This reads the children as they stand, with no extra layout pass, after the wait above
        // has already laid them out.
        List<String> starts = texts(list, R.id.menu_trip_tv_start_point);
        // The in-service trip comes before the finished one, even though the backend list holds
        // them in that same order.
        assertEquals(Arrays.asList("西湖文化广场", "武林广场"), starts);
        // get(0) is the first trip-list request; customerNo is "8" followed by the phone, for
        // example "813812345678".
        Received asked = BackendStandIn.received("bps/queryUnionOrder/3.0").get(0);
        assertEquals("8" + PHONE, asked.form.get("customerNo"));
        assertEquals("20", asked.form.get("pageSize"));

        // A long press on the finished trip, then "确定" in the dialog, deletes it.
        View finishedRow = null;
        // Some children may lack the start-point view, hence the null check on start.
        for (int c = 0; c < list.getChildCount(); c++) {
            TextView start = list.getChildAt(c).findViewById(R.id.menu_trip_tv_start_point);
            // contentEquals compares against the CharSequence that getText returns, with no
            // conversion to String.
            if (start != null && "武林广场".contentEquals(start.getText())) {
                finishedRow = list.getChildAt(c);
            }
        }
        assertNotNull(finishedRow);
        // The long press raises a confirm dialog, and idle(100) gives it time to show.
        finishedRow.performLongClick();
        idle(100);
        // The dialog read here is the one most recently created.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        tap(findText(dialog.getWindow().getDecorView(), "确定"));
        // Waits until the delete request reaches the backend.
        waitUntil(() -> !BackendStandIn.received("bps/deleteOrder/2.0").isEmpty());
        // The order sent for deletion must be the finished trip, not the one in service.
        assertEquals("T0999", BackendStandIn.received("bps/deleteOrder/2.0").get(0).form.get("orderNo"));
        synchronized (state) {
            // The backend's list is read under the same lock used for seeding, and only the
            // in-service trip remains.
            assertEquals(1, state.trips.get(PHONE).size());
        }
        // The list reloads after the delete and shows only the in-service trip's start point.
        assertTrue(waitUntil(() -> Arrays.asList("西湖文化广场").equals(texts(layout(list), R.id.menu_trip_tv_start_point))));
        // Deleting a trip leaves the trip list open.
        assertFalse(trips.isFinishing());
    }
}
