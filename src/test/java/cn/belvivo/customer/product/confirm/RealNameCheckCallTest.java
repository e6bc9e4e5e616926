/*
 * Covers a call held for a real-name check, risk code 90045. The test seeds the hold and one
 * identity number with its name. It calls, sees no demand, and builds the VerificationActivity the
 * confirm page launched. Entering a non-matching identity number must show the page's error toast.
 * The registered one must finish the page with RESULT_OK, whose result goes back to the confirm
 * page. A second callCar then sends the call, which creates a demand and opens the dispatch page.
 */
package cn.belvivo.customer.product.confirm;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.belvivo.common.travel.component.verification.VerificationActivity;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.customer.product.dispatch.CustomerDispatchOrderFragment;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callCar;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.openConfirmPage;
import static testsupport.AppSteps.openHomeController;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitUntil;

/**
 * A user the risk check holds for the passengers' real names (90045): the call is refused and the check opens;
 * a name that does not match the identity number is refused with the page's own words, the right one passes,
 * and the call then goes out and waits for a driver.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameCheckCallTest {

    /**
     * The phone is also typed into the check form below, so it must stay equal to the phone the
     * token maps to.
     */
    private static final String PHONE = "13800000845";
    private static final String TOKEN = "T-REALNAME";

    @BeforeClass
    public static void startBackend() throws Exception {
        // Starts the local backend once and points the app at its port.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // Stops the backend after the class.
        BackendStandIn.stop();
    }

    @Test
    public void aCallHeldForTheRealNameCheckGoesOutOnceTheCheckPasses() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            // The hold, keyed by phone, refuses the first call with code 90045.
            state.riskHolds.put(PHONE, 90045);
            // Only this identity number is registered, with the name typed into the form below.
            state.identities.put("330106199001011234", "张三");
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        ActivityController<MapOrderRootActivity> root = openConfirmPage(openHomeController(),
                place("西湖文化广场", 30.2741, 120.1551, "330100"), place("杭州东站", 30.2906, 120.2127, "330100"));
        callCar(root.get());
        // No demand after the refused call.
        assertTrue(state.demands.isEmpty());

        // Kept so the check's result can be delivered against the same request later.
        Intent check = started(VerificationActivity.class);
        // Robolectric does not launch started activities, so the check page is built and set up
        // here.
        Activity page = Robolectric.buildActivity(VerificationActivity.class, check).setup().get();
        // The form's fields may not be present right after setup, hence the wait before typing.
        assertTrue(waitUntil(() -> page.findViewById(cn.belvivo.R.id.et_user_name) != null));
        ((EditText) page.findViewById(cn.belvivo.R.id.et_user_name)).setText("张三");
        ((EditText) page.findViewById(cn.belvivo.R.id.et_user_phone)).setText("13800000845");
        // Kept in a variable because the same field is rewritten for the second attempt.
        EditText identityNo = page.findViewById(cn.belvivo.R.id.et_user_num);
        // Differs from the registered number only in its last four digits, so name and number do
        // not match.
        identityNo.setText("330106199001019999");
        tap(page.findViewById(cn.belvivo.R.id.ui_green_button));
        // The refusal is shown as a toast with the page's own text.
        assertTrue(waitUntil(() -> toastShown("信息有误，请检查后重试")));

        // The registered number, matching the typed name.
        identityNo.setText("330106199001011234");
        tap(page.findViewById(cn.belvivo.R.id.ui_green_button));
        // Success finishes the check page.
        assertTrue(waitUntil(page::isFinishing));
        // The result code must be RESULT_OK before it is passed back.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The confirm page gets the check's result with the original intent and its result data.
        shadowOf(root.get()).receiveResult(check, Activity.RESULT_OK, shadowOf(page).getResultIntent());

        // The user calls again: the call carries the checked passengers and goes out.
        callCar(root.get());
        // Unlike the health-code flow, the retry here needs an explicit callCar; the count of 2
        // includes the refused first call.
        assertTrue(waitUntil(() -> BackendStandIn.received("demand/genericCallDemand/1.0").size() == 2));
        assertTrue(waitUntil(() -> !state.demands.isEmpty()));
        // The dispatch fragment opening marks the call as waiting for a driver.
        assertTrue(waitUntil(() -> find(root.get().getSupportFragmentManager(), CustomerDispatchOrderFragment.class) != null));
        assertNotNull(find(root.get().getSupportFragmentManager(), CustomerDispatchOrderFragment.class));
    }
}
