/*
 * Opens a rated errand whose order number the backend does not hold, so the trip-over page never
 * receives its detail. Tapping the page's rating link must then open no rating dialog.
 */
package cn.belvivo.aide;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.aide.pages.evaluate.AideTripOverFragemnt;
import cn.belvivo.aide.widgets.AideCheckEvaluationDialog;
import cn.belvivo.menu.module.orderDetail.OrderDetailActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertFalse;
import static testsupport.AppSteps.openFromTripList;
import static testsupport.AppSteps.startWithTrip;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.waitForFragment;

/**
 * A rated errand's page, opened from the trip list, before it has the errand: its rating link
 * opens nothing yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AideTripOverTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend's port goes into the host property before the app starts.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theRatingOfAnErrandNotYetLoadedIsNotOpened() {
        // The stand-in holds no such errand, so the page never gets its detail.
        ServerState state = BackendStandIn.state();
        // No errand with this number is put in AideHandlers.ORDERS; that is what keeps the detail
        // from loading.
        ServerState.Trip trip = new ServerState.Trip("5900102", 5, "帮忙取送", "金华市政府", "金华火车站", state.now());
        // 12 is the status the errand reaches once rated in the other tests.
        trip.bizStatus = 12;
        trip.statusName = "已完成";
        synchronized (state) {
            state.sidebarEntries.add(new ServerState.SidebarEntry("我的行程", "caocaoApp://menu/trip", ""));
        }
        startWithTrip("13800000738", "T-AIDE-OVER", trip);
        ActivityController<OrderDetailActivity> detail = openFromTripList("金华市政府", OrderDetailActivity.class);
        AideTripOverFragemnt over = waitForFragment(detail.get(), AideTripOverFragemnt.class);
        tap(over.getView().findViewById(R.id.aide_tripover_tv_checke_evaluation));
        // Passes whether there is no dialog at all (null is no instance) or some other dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AideCheckEvaluationDialog);
    }
}
