/*
 * Runs a UnionPay card payment end to end through the cashier that an H5 page opens over the JS
 * bridge, with BackendStandIn serving every backend call from its shared ServerState. The test
 * seeds that state (login token, bill amount, channel 4, one bound card), logs in and passes the
 * splash. It then drives the cashier twice through payWithCard. The first attempt is declined
 * while UPPayAssistEx is left as it is; the second is made after UPPayAssistEx.setPays(true). Each
 * attempt picks the channel row, opens YinLianPayActivity, requests an SMS code and submits the
 * code the backend recorded.
 */
package belvivo.sdk.pay.yinliannojump;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.unionpay.UPPayAssistEx;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.helper.PayStateHolder;
import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
 * UnionPay without a jump, from the cashier an H5 page opens: the user pays the bill with
 * a bound card and the SMS code UnionPay sends; UnionPay declines (the cashier offers to pay
 * again), then, once the payer pays, the same card pays the bill.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class YinLianPayActivityTest {

    /**
     * PHONE ties the login token to the bound card list, and BILL keys both the cashier amount and
     * the later paidBills lookup.
     */
    private static final String PHONE = "13800008586";
    private static final String TOKEN = "token-unionpay";
    private static final String BILL = "BILL-UP";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void unionPayCardPaysOnlyWhenUnionPaySettlesIt() {
        // The card map is the single bound card the backend hands out for PHONE; its unionPayToken
        // must come back in the pay request, and its last four digits must appear on the card
        // page.
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        JSONObject card = new JSONObject();
        card.put("bankCardNo", "6222020200001234");
        card.put("bankName", "工商银行");
        card.put("cardType", 1);
        card.put("phoneNo", PHONE);
        card.put("unionPayToken", "upt-1");
        card.put("isLastUsed", 1);
        // The writes happen under the state's lock, the same lock payWithCard takes when it reads
        // the SMS codes the backend records.
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.cashierBills.put(BILL, 1800);
            state.payChannels.put(4, "银联支付");
            state.unionPayCards.put(PHONE, Collections.singletonList(card));
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        openHome();
        WebView web = openPage("h5/bridge.html");
        callApp(web, "nativePayUI",
                "{\"bizLine\":\"1\",\"tradeNo\":\"" + BILL + "\",\"payToken\":\"pt-up\",\"orderNo\":\"O-UP\",\"tradeType\":\"1\"}");
        // Robolectric does not run started activities by itself, so the test builds the cashier
        // and drives it through setup to a resumed state.
        UXPayUIActivity cashier = Robolectric.buildActivity(UXPayUIActivity.class, started(UXPayUIActivity.class)).setup().get();
        RecyclerView channels = cashier.findViewById(belvivo.sdk.payui.R.id.sdk_pay_ui_pay_channel_rv);

        // UnionPay (its stand-in) declines by default
        payWithCard(cashier, channels);
        TextView info = cashier.findViewById(belvivo.sdk.payui.R.id.sdk_pay_ui_query_info_tv);
        String failed = cashier.getString(belvivo.sdk.payui.R.string.sdk_pay_ui_pay_fail_please_pay_again);
        // Polls in up to 400 steps of idle(50) before the final waitUntil, so the cashier's query
        // replies can arrive before the decline text is checked.
        for (int i = 0; i < 400 && !failed.contentEquals(info.getText()); i++) {
            idle(50);
        }
        waitUntil(() -> failed.contentEquals(info.getText()));
        assertEquals(failed, info.getText().toString());
        // The first pay call must carry channel 4 and the card's token "upt-1", and the declined
        // payment must leave the bill out of paidBills.
        Received pay = BackendStandIn.received("pay-cashier/pay/1.0").get(0);
        assertEquals("4", pay.form.get("channelType"));
        assertEquals("upt-1", pay.form.get("unionPayToken"));
        assertFalse(BackendStandIn.state().paidBills.containsKey(BILL));

        // the payer pays now: the user pays again with the same card
        UPPayAssistEx.setPays(true);
        // Tapping confirm on the failure view starts a new attempt; the wait for a selected
        // channel holds off payWithCard until the cashier has one again.
        tap(cashier.findViewById(belvivo.sdk.payui.R.id.sdk_pay_ui_query_confirm_tv));
        waitUntil(() -> PayStateHolder.getSelectedChannel() != null);
        payWithCard(cashier, channels);
        for (int i = 0; i < 400 && !cashier.isFinishing(); i++) {
            idle(50);
        }
        waitUntil(() -> cashier.isFinishing());
        assertTrue(cashier.isFinishing());
        // The bill counts as settled only once the backend records it in paidBills, here under
        // CP2.
        assertEquals("CP2", BackendStandIn.state().paidBills.get(BILL));
    }

    /** Picks UnionPay, confirms, and on its card page asks for the SMS code, types it in and pays. */
    private static void payWithCard(UXPayUIActivity cashier, RecyclerView channels) {
        // The channel list fills after a backend reply, so the test waits for the channel label
        // before looking up its row.
        waitUntil(() -> findText(layout(channels), "银联支付") != null);
        View row = findText(layout(channels), "银联支付");
        assertNotNull(row);
        // findText returns the view holding the label, so the loop climbs parents until it reaches
        // the view that takes the click. It relies on some ancestor having a listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        tap(row);
        tap(cashier.findViewById(belvivo.sdk.payui.R.id.sdk_pay_ui_confirm_pay_btn));
        YinLianPayActivity page = Robolectric.buildActivity(YinLianPayActivity.class, started(YinLianPayActivity.class))
                .setup().get();
        // "1234" is the last four digits of bankCardNo 6222020200001234, so the card page shows
        // the seeded card.
        TextView cardNum = page.findViewById(R.id.yinlianpay_tv_cardnum);
        assertEquals("1234", cardNum.getText().toString());
        tap(page.findViewById(R.id.yinlianpay_tv_sendsms));
        ServerState state = BackendStandIn.state();
        // The SMS code exists only after the backend has handled the send request; idle(200) then
        // lets the page process the reply.
        waitUntil(() -> !state.unionPaySmsCodes.isEmpty());
        idle(200);
        TextView code = page.findViewById(R.id.yinlianpay_tv_smscode);
        synchronized (state) {
            // Reads the first recorded code under the state's lock and types it into the code
            // field.
            code.setText(state.unionPaySmsCodes.values().iterator().next());
        }
        tap(page.findViewById(R.id.yinlianpay_tv_submit));
    }
}
