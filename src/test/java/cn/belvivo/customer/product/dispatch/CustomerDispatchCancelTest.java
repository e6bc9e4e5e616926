/*
 * Follows a call to the dispatch page while no driver is free, then cancels it through the page's
 * 取消用车 button and the dialog's 狠心取消. Only a token is seeded, so the call's demand keeps waiting.
 * The single demand in the state is checked on the page by its number. The test then waits until
 * that demand's state is 6 and the page is no longer added, and checks that the cancel request
 * named that demand.
 */
package cn.belvivo.customer.product.dispatch;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callCar;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openConfirmPage;
import static testsupport.AppSteps.openHomeController;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * After the call, the dispatch page waits while no driver is free; the user cancels the call from
 * the page's 取消用车, confirms in the dialog, and the stand-in cancels the demand as the page leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerDispatchCancelTest {

    /**
     * The token maps to this phone in both the backend state and the stored login.
     */
    private static final String PHONE = "13800000113";
    private static final String TOKEN = "T-DISPATCH-CANCEL";

    @BeforeClass
    public static void startBackend() throws Exception {
        // Starts the backend once and points the app at its port.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // Stops the backend after the class.
        BackendStandIn.stop();
    }

    @Test
    public void theUserCancelsTheWaitWhenNoDriverIsFree() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // No free drivers are seeded, so the call stays waiting.
            state.tokens.put(TOKEN, PHONE);
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        ActivityController<MapOrderRootActivity> root = openConfirmPage(openHomeController(),
                place("西湖文化广场", 30.2741, 120.1551, "330100"), place("杭州东站", 30.2906, 120.2127, "330100"));
        callCar(root.get());
        waitUntil(() -> find(root.get().getSupportFragmentManager(), CustomerDispatchOrderFragment.class) != null);
        CustomerDispatchOrderFragment page = find(root.get().getSupportFragmentManager(), CustomerDispatchOrderFragment.class);
        // The call made exactly one demand, so the first value in the map is it.
        ServerState.Demand demand = state.demands.values().iterator().next();

        // The page shows the demand's number and 取消用车; the user taps it and confirms.
        assertNotNull(waitForText(page.getView(), demand.demandNo));
        // tap returns false when given nothing to tap, so a missing button fails this assertion.
        assertTrue(tap(findText(page.getView(), "取消用车")));
        // The confirmation dialog's button text; the cancel request goes out only after it.
        tapInDialog("狠心取消");
        // Both conditions together: the demand's state is 6 and the page has been removed.
        assertTrue(waitUntil(() -> demand.state == 6 && !page.isAdded()));
        // The first cancel request names the same demand number the page showed.
        assertEquals(demand.demandNo, BackendStandIn.received("demand/cancelDemand/1.0").get(0).form.get("demandNo"));
    }
}
