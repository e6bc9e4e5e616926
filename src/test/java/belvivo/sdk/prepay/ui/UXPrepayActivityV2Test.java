package belvivo.sdk.prepay.ui;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import belvivo.sdk.prepay.R;
import cn.belvivo.pay.abc.AbcBankCallbackActivity;
import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callCar;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openConfirmPage;
import static testsupport.AppSteps.openHomeController;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The prepay rule: a call that must first be prepaid opens the prepay page; a payment the
 * channel did not report as paid is not paid, and the page does not finish as paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class UXPrepayActivityV2Test {

    private static final String PHONE = "13812340085";
    private static final String TOKEN = "token-prepay";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /**
     * The backend asks the call to be prepaid (90049); the prepay page lists the channels, the user
     * pays with the bank, whose app returns without a payment and reports only an unknown outcome.
     * The page asks the backend, which never hears it paid: it stays open on "paying".
     */
    @Test
    public void aPrepayTheChannelDidNotReportPaidDoesNotFinishAsPaid() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.prepayAmount = 5000;
            state.payChannels.put(31, "农业银行");
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        callCar(openConfirmPage(openHomeController(),
                place("西湖文化广场", 30.2741, 120.1551, "330100"), place("杭州东站", 30.2906, 120.2127, "330100")).get());

        UXPrepayActivityV2 prepay = Robolectric.buildActivity(UXPrepayActivityV2.class, started(UXPrepayActivityV2.class)).setup().get();
        RecyclerView channels = prepay.findViewById(R.id.sdk_prepay_choose_channel_content);
        waitUntil(() -> channels.getAdapter() != null && layout(channels).getChildCount() >= 1);
        assertNotNull(findText(channels.getChildAt(0), "农业银行"));
        ((CheckBox) prepay.findViewById(R.id.sdk_prepay_choose_channel_agree_checkbox)).setChecked(true);
        tap(prepay.findViewById(R.id.sdk_prepay_choose_channel_confirm_pay));
        Robolectric.buildActivity(AbcBankCallbackActivity.class, started(AbcBankCallbackActivity.class)).setup();

        // The page asks four times, the later ones after real-time waits of 3.5 s each.
        View paying = prepay.findViewById(R.id.sdk_prepay_result_confirm_page_paying_container);
        for (int i = 0; i < 2000 && paying.getVisibility() != View.VISIBLE && !prepay.isFinishing(); i++) {
            idle(100);
        }
        waitUntil(() -> paying.getVisibility() == View.VISIBLE || prepay.isFinishing());
        Received recharge = BackendStandIn.received("pay-cashier/rechargeOnline/1.0").get(0);
        assertEquals("RCD81500001", recharge.form.get("orderNo"));
        assertEquals("31", recharge.form.get("channelType"));
        List<Received> queries = BackendStandIn.received("pay-cashier/queryChannelPayResult/1.0");
        assertEquals(4, queries.size());
        assertEquals("CP1", queries.get(0).form.get("cashierNo"));
        assertFalse(prepay.isFinishing());
        assertEquals(View.VISIBLE, paying.getVisibility());
        assertTrue(state.paidBills.isEmpty());
    }
}
