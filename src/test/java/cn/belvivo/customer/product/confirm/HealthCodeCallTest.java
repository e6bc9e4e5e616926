/*
 * Drives the app against a local BackendStandIn that holds this user's calls with risk code
 * 110008. Login, splash and the confirm page come first, then a call that must create no demand.
 * The health-code dialog must then appear with its title, and tapping its commit button must lead
 * to a second generic call that creates a demand and opens the dispatch page. The backend is
 * started once per class and reached through the belvivo.env.host property. All seeding of the
 * shared ServerState happens while holding that object's lock.
 */
package cn.belvivo.customer.product.confirm;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.customer.product.dispatch.CustomerDispatchOrderFragment;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callCar;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.openConfirmPage;
import static testsupport.AppSteps.openHomeController;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.waitUntil;

/**
 * A user the risk check holds for a health code (110008): the call is refused and the health-code sheet opens with
 * the backend's words; confirming the code records it, and the call goes out again and waits for a driver.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthCodeCallTest {

    /**
     * The same phone and token go into state.tokens and into storeLogin, so the backend resolves
     * the app's token to this phone.
     */
    private static final String PHONE = "13800000846";
    private static final String TOKEN = "T-HEALTHCODE";

    @BeforeClass
    public static void startBackend() throws Exception {
        // The returned port is put into a loopback URL; the trailing slash lets request paths such
        // as demand/genericCallDemand/1.0 follow it directly.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // Stopped once after the class, so the single server spans every test method here.
        BackendStandIn.stop();
    }

    @Test
    public void aCallHeldForAHealthCodeGoesOutOnceTheCodeIsConfirmed() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            // A risk hold keyed by this phone with code 110008 is what makes the first call come
            // back refused.
            state.riskHolds.put(PHONE, 110008);
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        ActivityController<MapOrderRootActivity> root = openConfirmPage(openHomeController(),
                place("西湖文化广场", 30.2741, 120.1551, "330100"), place("杭州东站", 30.2906, 120.2127, "330100"));
        callCar(root.get());
        // No demand yet: the held call was refused before one was made.
        assertTrue(state.demands.isEmpty());

        // Checking for tv_health_title, not just any dialog, keeps some other latest dialog from
        // ending the wait early.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(cn.belvivo.R.id.tv_health_title) != null));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("请确认您的健康码", ((TextView) sheet.findViewById(cn.belvivo.R.id.tv_health_title)).getText().toString());
        tap(sheet.findViewById(cn.belvivo.R.id.cb_commit_button));

        // Two generic calls in total, the refused first one and the retry; no second callCar is
        // made, so the retry comes from the commit tap alone.
        assertTrue(waitUntil(() -> BackendStandIn.received("demand/genericCallDemand/1.0").size() == 2));
        // The confirmation stores exactly a one-space string as this phone's health code.
        assertEquals(" ", state.healthCodes.get(PHONE));
        assertTrue(waitUntil(() -> !state.demands.isEmpty()));
        // The dispatch fragment appears only after the demand exists, so waiting for it follows
        // the demand check.
        assertTrue(waitUntil(() -> find(root.get().getSupportFragmentManager(), CustomerDispatchOrderFragment.class) != null));
        assertNotNull(find(root.get().getSupportFragmentManager(), CustomerDispatchOrderFragment.class));
    }
}
