/*
 * Stores a fare of 4200 for a finished zy trip at status 6 and adds the 我的行程 drawer entry. The
 * test opens the trip list from the drawer and taps the trip's row. It then sets up
 * MapOrderRootActivity and ZyOverActivity from the intents that tap started, one after the other.
 * The finished page must show the fare and the rating block; rating the trip good must send grade
 * 1, show the rated view and store rating 1 in the backend.
 */
package cn.belvivo.zy.product.over;

import android.app.Activity;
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

import cn.belvivo.R;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.menu.module.trip.MyTripActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.startWithTrip;
import static testsupport.AppSteps.tapDrawerEntry;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.zyTrip;
import static testsupport.AppSteps.tap;

/**
 * The zy finished page: a user whose zy (business 13) trip is over but not rated opens it from the
 * drawer's trip list; the zy order jump opens /multHappyCar/finsh with the fare the backend computed, and the
 * user rates the trip from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ZyOverTest {

    private static final String PHONE = "13812340130";
    private static final String ORDER = "13290130";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anUnratedZyTripOpensItsFinishedPageAndIsRated() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // The fare is in hundredths of a yuan: 4200 is shown as 42元.
            state.fares.put(ORDER, 4200);
            state.sidebarEntries.add(new ServerState.SidebarEntry("我的行程", "caocaoApp://menu/trip", ""));
        }
        ServerState.Trip trip = zyTrip(ORDER, 6);
        // A finished trip reaches the finished page, not the in-trip page.
        trip.finished = true;
        startWithTrip(PHONE, "token-zy-130", trip);
        tapDrawerEntry(openDrawer(), "我的行程");
        // The drawer tap starts MyTripActivity, which is built here from that intent.
        Activity trips = Robolectric.buildActivity(MyTripActivity.class, started(MyTripActivity.class)).setup().get();
        RecyclerView list = trips.findViewById(cn.belvivo.trip.R.id.menu_trip_rv_content);
        // The wait's result is not asserted; if the row never binds, start and row stay null.
        waitUntil(() -> findText(layout(list), "西湖文化广场") != null);
        View start = findText(list, "西湖文化广场");
        // findContainingItemView climbs from the text to the RecyclerView row that takes the tap.
        View row = start == null ? null : list.findContainingItemView(start);
        tap(row);
        // MapOrderRootActivity is set up from the row tap's intent, and its start-up opens
        // ZyOverActivity, whose intent the next line uses.
        Robolectric.buildActivity(MapOrderRootActivity.class, started(MapOrderRootActivity.class)).setup();
        ZyOverActivity over = Robolectric.buildActivity(ZyOverActivity.class, started(ZyOverActivity.class)).setup().get();

        TextView fee = over.findViewById(R.id.over_order_fee);
        waitUntil(() -> fee.getText().length() > 0);
        assertEquals("42元", fee.getText().toString());
        // The trip waits for its rating (the backend's 7): the page offers it.
        View rate = over.findViewById(R.id.over_order_rate);
        assertTrue(waitUntil(() -> rate.getVisibility() == View.VISIBLE));

        // Tapping good sends grade 1 in the orderEvaluate request.
        tap(over.findViewById(R.id.over_order_rate_good));
        waitUntil(() -> !BackendStandIn.received("cp-order/orderEvaluate/1.0").isEmpty());
        assertEquals("1", BackendStandIn.received("cp-order/orderEvaluate/1.0").get(0).form.get("grade"));
        View rated = over.findViewById(R.id.over_order_rate_done);
        // The rated view shows only after the rating was sent.
        assertTrue(waitUntil(() -> rated.getVisibility() == View.VISIBLE));
        // The backend stores the grade under the order number.
        assertEquals(Integer.valueOf(1), state.ratings.get(ORDER));
    }
}
