/*
 * Drives a booked ride from the predict page through the confirm page to a wait that no driver
 * answers, then through a continued call and a driver's take, all against BackendStandIn on a
 * loopback port. The test picks a time, a start and an end in the app. After that it changes only
 * the backend's ServerState: a clock shift ends the first wait and a free driver ends the second.
 * The push service starts before the clock shift. Assertions read the demand objects, the request
 * log and the page's views.
 */
package cn.belvivo.customer.product.dispatch.predict;

import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.customer.product.home.predict.CustomerPredictActivity;
import cn.belvivo.customer.product.home.predict.page.PredictFragment;
import cn.belvivo.customer.product.service.CustomerServiceFragment;
import cn.belvivo.vip.R;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.bookCar;
import static testsupport.AppSteps.confirmPageStarted;
import static testsupport.AppSteps.confirmTime;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.pickSearched;
import static testsupport.AppSteps.pickStart;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.runPushService;
import static testsupport.AppSteps.shownDialog;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * A booked ride no driver takes within the backend's wait: the backend's push tells the booked ride's wait page,
 * which asks whether to go on; 继续叫车 calls the ride again as a new demand, which waits, and the driver who then
 * takes it is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class BookedNoCarTest {

    /**
     * Phone used both to open the link and to look up the user's trips afterwards.
     */
    private static final String PHONE = "13800000851";

    @BeforeClass
    public static void startBackend() throws Exception {
        // The app reads its backend host from this property, so it is set before the predict page
        // opens.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void goingOnWhenNoCarTakesTheBookedRideWaitsAgain() {
        ServerState state = BackendStandIn.state();
        // Opens the /special/predict route as this user and takes the predict activity that the
        // route starts.
        CustomerPredictActivity page = openLink(PHONE, "T-BOOKED-NO-CAR", "/special/predict", CustomerPredictActivity.class).get();
        PredictFragment predict = waitForFragment(page, PredictFragment.class);
        // Accepts the use time the page offers in its own time dialog, before any address is
        // picked.
        confirmTime(predict.timeDialog);
        pickStart(page, predict.getView().findViewById(R.id.startAddressView), place("西湖文化广场", 30.2741, 120.1551, "330100"));
        pickSearched(page, predict.getView().findViewById(R.id.newEndAddressView), AddressConfig.Type.END,
                place("杭州东站", 30.2906, 120.2127, "330100"));
        // Confirming leads to the MapOrderRootActivity confirm page, which the next line takes.
        tap(predict.getView().findViewById(R.id.confirm_button));
        ActivityController<MapOrderRootActivity> root = confirmPageStarted();
        bookCar(root.get());
        // The booked ride waits on PredictDispatchOrderFragment.
        assertTrue(waitUntil(() -> find(root.get().getSupportFragmentManager(), PredictDispatchOrderFragment.class) != null));
        // Only one demand exists yet, so the first value is the booked one.
        ServerState.Demand demand = state.demands.values().iterator().next();
        assertTrue(waitUntil(() -> BackendStandIn.received("poseidon/queryDemandDynamicDetail/1.0").stream()
                .anyMatch(r -> demand.demandNo.equals(r.form.get("demandNo")))));
        assertEquals(3, demand.state);
        // runPushService starts the long connection; the page then asks again, so at least two
        // detail queries are logged before the clock moves.
        runPushService();
        // bound to the long connection, the page asks for its demand again
        assertTrue(waitUntil(() -> BackendStandIn.received("poseidon/queryDemandDynamicDetail/1.0").size() >= 2));

        // the wait passes with no driver free: the backend's push has the page ask whether to go on
        synchronized (state) {
            // += keeps any earlier shift; adding one second past noAnswerSeconds ends the wait.
            state.clockShiftMillis += (state.noAnswerSeconds + 1) * 1000L;
        }
        assertTrue(waitUntil(() -> dialogShows("当前暂无司机接单，是否为您继续叫车？")));
        assertEquals(5, demand.state);
        tapInDialog("继续叫车");

        // the ride is called again as a new demand, which the page shows waiting
        assertTrue(waitUntil(() -> state.demands.size() == 2));
        assertEquals(demand.demandNo, BackendStandIn.received("demand/genericContinueCallDemand/1.0").get(0).form.get("demandNo"));
        // Map order is not relied on: the new demand is whichever one is not the first.
        ServerState.Demand again = state.demands.values().stream().filter(d -> d != demand).findFirst().get();
        // The continued call keeps the booked use time and the destination.
        assertEquals(demand.call.get("useTime"), again.call.get("useTime"));
        assertEquals("杭州东站", again.call.get("endLoc"));
        assertTrue(waitUntil(() -> BackendStandIn.received("poseidon/queryDemandDynamicDetail/1.0").stream()
                .anyMatch(r -> again.demandNo.equals(r.form.get("demandNo")))));
        assertEquals(3, again.state);
        // The page also asks for the message bar of the new demand, which shows it has moved on to
        // that demand.
        assertTrue(waitUntil(() -> BackendStandIn.received("bps/commonMsgBarDetail/1.0").stream()
                .anyMatch(r -> again.demandNo.equals(r.form.get("demandNo")))));
        PredictDispatchOrderFragment wait = find(root.get().getSupportFragmentManager(), PredictDispatchOrderFragment.class);
        assertNotNull(wait);
        // The prompt must be gone once the ride waits again.
        assertFalse(dialogShows("当前暂无司机接单，是否为您继续叫车？"));
        // The use time row still ends with " 用车" for the new demand.
        assertTrue(((TextView) wait.getView().findViewById(R.id.tv_use_time)).getText().toString().endsWith(" 用车"));

        // a driver comes free and takes it: the page moves on to the trip with that driver
        synchronized (state) {
            state.freeDrivers.add(new ServerState.Driver("DRV-851", "孙师傅", "浙A85100"));
        }
        // Pausing and resuming makes the page ask again and find the demand taken.
        root.pause().resume();
        assertTrue(waitUntil(() -> find(root.get().getSupportFragmentManager(), CustomerServiceFragment.class) != null));
        assertEquals(4, again.state);
        // The user's first trip is the one made from the taken demand.
        assertEquals(String.valueOf(again.orderNo), state.trips.get(PHONE).get(0).orderNo);
        assertEquals("孙师傅", state.trips.get(PHONE).get(0).driverName);
        waitForText(find(root.get().getSupportFragmentManager(), CustomerServiceFragment.class).getView(), "孙师傅");
    }

    /**
     * Wraps shownDialog as a boolean, for waitUntil and for the negative check.
     */
    private static boolean dialogShows(String words) {
        return shownDialog(words) != null;
    }
}
