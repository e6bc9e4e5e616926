/*
 * Covers a care call that must be prepaid first. The backend is set to ask 3000 and to offer
 * channel 31, and the call opens UXPrepayActivity without creating a demand. The test drives that
 * activity, lets the bank client pay, and hands the prepay result back to the care activity. Only
 * then is the call sent through genericPayCallDemand, and the demand it creates must wait for a
 * driver in state 3.
 */
package cn.belvivo.care;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import abc.bank.client.AbcBankClient;
import belvivo.sdk.prepay.ui.UXPrepayActivity;
import cn.belvivo.care.home.HomeFragment2;
import cn.belvivo.care.product.dispatch.CareDispatchFragment;
import cn.belvivo.care.product.main.CareMainActivity;
import cn.belvivo.pay.abc.AbcBankCallbackActivity;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openCareHome;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitUntil;

/**
 * The care home's one-tap call when it must first be prepaid: the prepay page opens, the user pays with the
 * bank, and back on the care home the held call is made: the dispatch page waits for a driver.
 */
@RunWith(RobolectricTestRunner.class)
public class CarePrepaidCallTest {

    private static final String PHONE = "13800000286";
    private static final String TOKEN = "T-CARE-PREPAID";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // The bank client's pay switch is static, so it is turned off again after the class,
        // before the backend stops.
        AbcBankClient.setPays(false);
        BackendStandIn.stop();
    }

    @Test
    public void aPaidCareCallWaitsForADriver() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // prepayAmount and the channel map are set under the state lock before the care home
            // opens.
            state.prepayAmount = 3000;
            state.payChannels.put(31, "农业银行");
        }
        ActivityController<CareMainActivity> care = openCareHome(PHONE, TOKEN);
        tap(find(care.get().getSupportFragmentManager(), HomeFragment2.class).getView().findViewById(R.id.tv_call_button));

        // started returns the intent of the prepay activity that the call button launched, and at
        // that point no demand is stored yet.
        Intent prepayStart = started(UXPrepayActivity.class);
        assertTrue(state.demands.isEmpty());
        // Robolectric does not start the launched activity on its own, so the test builds it from
        // the recorded intent.
        UXPrepayActivity prepay = Robolectric.buildActivity(UXPrepayActivity.class, prepayStart).setup().get();
        assertTrue(waitUntil(() -> "农业银行".contentEquals(((android.widget.TextView)
                prepay.findViewById(belvivo.sdk.prepay.R.id.sdk_prepay_first_page_channel_name)).getText())));
        ((CheckBox) prepay.findViewById(belvivo.sdk.prepay.R.id.sdk_prepay_first_page_agree_checkbox)).setChecked(true);
        // The bank client is switched to paying just before the confirm tap sends the user to it.
        AbcBankClient.setPays(true);
        tap(prepay.findViewById(belvivo.sdk.prepay.R.id.sdk_prepay_first_page_confirm_pay));
        // The bank's return is played by building its callback activity from the intent the app
        // started for it.
        Robolectric.buildActivity(AbcBankCallbackActivity.class, started(AbcBankCallbackActivity.class)).setup();
        // Up to 400 rounds of idle(50) give the prepay page time to finish before the wait below
        // asserts it.
        for (int i = 0; i < 400 && !prepay.isFinishing(); i++) {
            idle(50);
        }
        assertTrue(waitUntil(prepay::isFinishing));

        // back on the care home, the paid call is made
        shadowOf(care.get()).receiveResult(prepayStart, shadowOf(prepay).getResultCode(), shadowOf(prepay).getResultIntent());
        waitForFragment(care.get(), CareDispatchFragment.class);
        // The same demand number must appear in the pay call request and as the key of the stored
        // demand.
        assertEquals("D81500001", BackendStandIn.received("demand/genericPayCallDemand/1.0").get(0).form.get("demandNo"));
        ServerState.Demand demand = state.demands.get("D81500001");
        assertNotNull(demand);
        assertEquals(3, demand.state);
        assertEquals("128", demand.call.get("demandLabels"));
        assertEquals("武林广场", demand.call.get("startLoc"));
    }
}
