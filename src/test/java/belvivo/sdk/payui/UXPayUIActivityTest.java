package belvivo.sdk.payui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import abc.bank.client.AbcBankClient;
import belvivo.sdk.payui.helper.PayStateHolder;
import cn.belvivo.pay.abc.AbcBankCallbackActivity;
import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.openPage;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The cashier, as an H5 page of the app opens it through the JS bridge (nativePayUI): it
 * lists the bill's channels from the backend, hands the bill to the channel the user picks (the ABC
 * bank app) and shows what the channel's return and the backend then report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class UXPayUIActivityTest {

    private static final String PHONE = "13800008585";
    private static final String TOKEN = "token-cashier";
    private static final String BILL = "BILL-85";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /**
     * The user leaves the bank app without paying: the cashier shows the bill unpaid and asks; the
     * user's "already paid" is not taken for a payment (the backend never confirms it, the cashier
     * times out). The user pays again, this time in the bank app, and the page that opened the
     * cashier hears "paid".
     */
    @Test
    public void cashierHandsTheBillToTheChosenChannelAndShowsWhatItReports() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.cashierBills.put(BILL, 2350);
            state.payChannels.put(2, "微信支付");
            state.payChannels.put(31, "农业银行");
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        openHome();

        // an H5 page of the app asks for the cashier of its bill
        WebView web = openPage("h5/bridge.html");
        String call = callApp(web, "nativePayUI",
                "{\"bizLine\":\"1\",\"tradeNo\":\"" + BILL + "\",\"payToken\":\"pt-85\",\"orderNo\":\"O-85\",\"tradeType\":\"1\"}");
        UXPayUIActivity cashier = Robolectric.buildActivity(UXPayUIActivity.class, started(UXPayUIActivity.class)).setup().get();
        RecyclerView channels = cashier.findViewById(R.id.sdk_pay_ui_pay_channel_rv);
        waitUntil(() -> layout(channels).getChildCount() >= 2);
        assertEquals(2, channels.getChildCount());
        assertNotNull(findText(channels.getChildAt(0), "微信支付"));
        assertNotNull(findText(channels.getChildAt(1), "农业银行"));
        assertEquals(BILL, BackendStandIn.received("pay-cashier/getPayChannels/1.0").get(0).form.get("cashierBillNo"));

        // the user picks the bank and pays; the bank app (its stand-in) returns without a payment
        payWithBank(cashier, channels);
        TextView info = cashier.findViewById(R.id.sdk_pay_ui_query_info_tv);
        waitFor(info, cashier.getString(R.string.sdk_pay_ui_ask_you_whether_trip_cost_or_not));
        List<Received> pays = BackendStandIn.received("pay-cashier/pay/1.0");
        assertEquals("31", pays.get(0).form.get("channelType"));
        assertEquals("pt-85", pays.get(0).form.get("payToken"));
        Received query = BackendStandIn.received("pay-cashier/queryChannelPayResult/1.0").get(0);
        assertEquals("CP1", query.form.get("cashierNo"));
        assertEquals("31", query.form.get("channelType"));
        assertFalse(cashier.isFinishing());

        // the user says it is paid; the backend never confirms it, so the cashier times out and offers to pay again
        TextView alreadyPaid = cashier.findViewById(R.id.sdk_pay_ui_query_already_pay_tv);
        assertEquals(cashier.getString(R.string.sdk_pay_ui_already_pay), alreadyPaid.getText().toString());
        tap(alreadyPaid);
        waitFor(info, cashier.getString(R.string.sdk_pay_ui_query_overtime_please_pay_again));
        assertFalse(BackendStandIn.state().paidBills.containsKey(BILL));
        TextView payAgain = cashier.findViewById(R.id.sdk_pay_ui_query_confirm_tv);
        assertEquals(cashier.getString(R.string.sdk_pay_ui_agin_pay), payAgain.getText().toString());
        tap(payAgain);
        waitUntil(() -> PayStateHolder.getSelectedChannel() != null);
        assertEquals(2, BackendStandIn.received("pay-cashier/getPayChannels/1.0").size());
        // now the user pays in the bank app
        AbcBankClient.setPays(true);
        payWithBank(cashier, channels);
        for (int i = 0; i < 400 && !cashier.isFinishing(); i++) {
            idle(50);
        }
        waitUntil(() -> cashier.isFinishing());
        assertTrue(cashier.isFinishing());
        assertEquals("CP2", BackendStandIn.state().paidBills.get(BILL));
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("window['" + call + "']") && answer.contains("支付成功"));
    }

    /** Picks the bank in the list, confirms, and lets the bank app return to its callback page. */
    private static void payWithBank(UXPayUIActivity cashier, RecyclerView channels) {
        View row = findText(layout(channels), "农业银行");
        assertNotNull(row);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        tap(row);
        tap(cashier.findViewById(R.id.sdk_pay_ui_confirm_pay_btn));
        Intent back = started(AbcBankCallbackActivity.class);
        Robolectric.buildActivity(AbcBankCallbackActivity.class, back).setup();
    }

    /** Waits in small steps, so that the stand-in's answers arrive in the app's time they would take. */
    private static void waitFor(TextView view, String text) {
        for (int i = 0; i < 400 && !text.contentEquals(view.getText()); i++) {
            idle(50);
        }
        waitUntil(() -> text.contentEquals(view.getText()));
        assertEquals(text, view.getText().toString());
    }
}
