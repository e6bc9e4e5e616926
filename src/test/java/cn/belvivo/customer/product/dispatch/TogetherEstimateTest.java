/*
 * Checks, against BackendStandIn, that the wait page of a simultaneous call offers the car types
 * not yet called and adds one on request. The test seeds a trip that already waits on service type
 * 1 and opens the app on it. It then reads the dispatch page's text and the TogetherEstimateDialog
 * and compares them with the backend's estimates and its request log. The price check reads the
 * same estimate map the backend served, so it holds whatever amount the backend computes.
 */
package cn.belvivo.customer.product.dispatch;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import belvivo.sdk.basis.tool.utils.MoenyUtils;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.customer.dispatch.CustomerDispatchFragment;
import cn.belvivo.thanksfee.TogetherEstimateDialog;
import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGifInfoHandle;
import shadows.ShadowRouteSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.confirmPageStarted;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A user whose call of several car types at once still waits opens the app; the wait page
 * offers the car types not called yet, priced by the backend, and calling one more adds it to the call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifInfoHandle.class, ShadowRouteSearch.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class TogetherEstimateTest {

    // Phone the seeded trip belongs to, passed to openHomeWithTrip together with its token.
    private static final String PHONE = "13812340024";

    @BeforeClass
    public static void startBackend() throws Exception {
        // The app reads its backend host from this property, so it is set before any page opens.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void callingMoreAddsTheChosenCarTypeToTheWaitingCall() {
        // The trip is seeded as a simultaneous call with no driver or car number yet and already
        // calling type 1, which leaves one type to offer.
        ServerState.Trip waiting = trip("81430024", 1);
        waiting.demandOrigin = "zhuancheSimultaneous";
        waiting.driverName = "";
        waiting.carNumber = "";
        waiting.calledServiceTypes.add(1);
        openHomeWithTrip(PHONE, "token-together", waiting);
        MapOrderRootActivity root = confirmPageStarted().get();
        // waitForFragment returns once the dispatch page is attached, so its views can be read.
        CustomerDispatchFragment page = waitForFragment(root, CustomerDispatchFragment.class);

        // The page estimates the car types of the call and offers the one not called yet.
        View left = waitForText(page.getView().findViewById(cn.belvivo.R.id.tv_can_call_num), "还有1种车型，同时呼叫应答更快");
        assertNotNull("the car types left were not offered", left);
        tap(page.getView().findViewById(cn.belvivo.R.id.tv_call_more));
        // The dialog opens asynchronously; the result of waitUntil is not checked here, so the
        // next lines assert the dialog's type themselves.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TogetherEstimateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TogetherEstimateDialog);

        // 豪华型 is priced as the backend estimated it from the request's route.
        RecyclerView list = layout(dialog.findViewById(cn.belvivo.R.id.recycler_view));
        View row = list.findContainingItemView(waitForText(list, "豪华型"));
        // The backend keeps one map per estimate, from service type to amount; only one estimate
        // has been made, so the first map is the one the dialog shows.
        Map<Integer, Integer> prices = BackendStandIn.state().estimates.values().iterator().next();
        String price = ((TextView) row.findViewById(cn.belvivo.R.id.tv_coupon_money)).getText().toString();
        // endsWith allows text before the amount; the row must end with what changeF2Y renders for
        // the estimate of type 2.
        assertTrue(price, price.endsWith(MoenyUtils.changeF2Y((long) prices.get(2))));

        // Tapping the row selects 豪华型 before the call button sends it.
        tap(row);
        tap(dialog.findViewById(cn.belvivo.R.id.lb_call_button));
        waitUntil(() -> !BackendStandIn.received("demand/genericCallMoreServiceType/1.0").isEmpty());
        List<Received> calls = BackendStandIn.received("demand/genericCallMoreServiceType/1.0");
        assertEquals(1, calls.size());
        // The call-more request must name the waiting demand as its origin.
        assertEquals(waiting.demandNo, calls.get(0).form.get("originDemandNo"));
        // The backend appended type 2 to the trip's called types and kept 1 first.
        assertEquals(java.util.Arrays.asList(1, 2), waiting.calledServiceTypes);
        // The page asks the demand again and counts the car types now called.
        assertNotNull(waitForText(page.getView().findViewById(cn.belvivo.R.id.tv_call_car_count), "正在同时呼叫2种车型"));
    }
}
