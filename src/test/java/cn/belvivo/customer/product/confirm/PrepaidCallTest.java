/*
 * Runs a call that has to be prepaid. The test seeds a prepay amount and one pay channel, then
 * calls and confirms that no demand is made yet. It builds the prepay activity the confirm page
 * launched, picks the bank channel, agrees and pays, with AbcBankClient set to succeed. Once the
 * bank callback activity runs and the prepay page finishes, its result goes back to the confirm
 * page with the original intent. A paid call then creates the demand and the dispatch page opens.
 */
package cn.belvivo.customer.product.confirm;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import abc.bank.client.AbcBankClient;
import belvivo.sdk.prepay.ui.UXPrepayActivityV2;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.customer.product.dispatch.CustomerDispatchOrderFragment;
import cn.belvivo.pay.abc.AbcBankCallbackActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callCar;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openConfirmPage;
import static testsupport.AppSteps.openHomeController;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.waitUntil;

/**
 * A 专车 call that must first be prepaid: the prepay page opens, the user pays with the bank, and back on the
 * confirm page the held call is made: the demand waits for a driver on the dispatch page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PrepaidCallTest {

    /**
     * Login pair shared by the backend's token map and the stored login.
     */
    private static final String PHONE = "13812340086";
    private static final String TOKEN = "token-prepaid-call";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // The paying flag on AbcBankClient is static and was set true in the test, so it is put
        // back to false before the server stops.
        AbcBankClient.setPays(false);
        BackendStandIn.stop();
    }

    @Test
    public void aPaidCallWaitsForADriver() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            // With a prepay amount set, the call yields no demand (asserted below) and starts
            // UXPrepayActivityV2 instead.
            state.prepayAmount = 5000;
            // The channel is keyed 31 with the display name the first list row must show.
            state.payChannels.put(31, "农业银行");
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        ActivityController<MapOrderRootActivity> root = openConfirmPage(openHomeController(),
                place("西湖文化广场", 30.2741, 120.1551, "330100"), place("杭州东站", 30.2906, 120.2127, "330100"));
        callCar(root.get());
        assertTrue(state.demands.isEmpty());

        // The intent the confirm page launched is kept so receiveResult later answers that same
        // request.
        Intent prepayStart = started(UXPrepayActivityV2.class);
        // Robolectric only records started activities, so the prepay page has to be built and set
        // up here.
        UXPrepayActivityV2 prepay = Robolectric.buildActivity(UXPrepayActivityV2.class, prepayStart).setup().get();
        RecyclerView channels = prepay.findViewById(belvivo.sdk.prepay.R.id.sdk_prepay_choose_channel_content);
        // The list's first row exists only once the adapter is set and the list has been laid out.
        waitUntil(() -> channels.getAdapter() != null && layout(channels).getChildCount() >= 1);
        assertNotNull(findText(channels.getChildAt(0), "农业银行"));
        ((CheckBox) prepay.findViewById(belvivo.sdk.prepay.R.id.sdk_prepay_choose_channel_agree_checkbox)).setChecked(true);
        // Set before the tap, so the bank client reports a successful payment when the pay button
        // starts it.
        AbcBankClient.setPays(true);
        tap(prepay.findViewById(belvivo.sdk.prepay.R.id.sdk_prepay_choose_channel_confirm_pay));
        // The bank callback activity is also only recorded when started, so it is built here for
        // its result to reach the prepay page.
        Robolectric.buildActivity(AbcBankCallbackActivity.class, started(AbcBankCallbackActivity.class)).setup();
        // Idles at most 400 times 50 ms, about 20 seconds, and stops as soon as the prepay page is
        // finishing.
        for (int i = 0; i < 400 && !prepay.isFinishing(); i++) {
            idle(50);
        }
        assertTrue(waitUntil(prepay::isFinishing));
        // The bill this payment settles must be recorded as paid.
        assertTrue(state.paidBills.containsKey("RCD81500001"));

        // back on the confirm page, the paid call is made
        shadowOf(root.get()).receiveResult(prepayStart, shadowOf(prepay).getResultCode(), shadowOf(prepay).getResultIntent());
        // The dispatch fragment shows the paid call went out.
        assertTrue(waitUntil(() -> find(root.get().getSupportFragmentManager(), CustomerDispatchOrderFragment.class) != null));
        // The first pay-call request must carry demand number D81500001, the key used for the
        // demand below.
        assertEquals("D81500001", BackendStandIn.received("demand/genericPayCallDemand/1.0").get(0).form.get("demandNo"));
        ServerState.Demand demand = state.demands.get("D81500001");
        assertNotNull(demand);
        assertEquals(PHONE, demand.phone);
        // The stored demand keeps the call's fields, such as its end location, and has state 3.
        assertEquals(3, demand.state);
        assertEquals("杭州东站", demand.call.get("endLoc"));
    }
}
