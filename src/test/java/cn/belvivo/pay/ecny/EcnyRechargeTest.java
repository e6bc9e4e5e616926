/*
 * Sets up a logged-in user with a drawer entry to the charge route and one e-CNY wallet, then,
 * after the splash, adds the app's fallback city as an e-CNY city. The test opens the recharge
 * page from the drawer and waits for the backend to see the recharge-info request. It taps
 * menu_charge_ll_charge_three, confirms, picks 数字人民币 in the channel sheet and confirms payment. On
 * EcnyPayActivity it picks the wallet and confirms. It then checks that the backend holds an SMS
 * code for the phone, the page names the phone, the page is still open and no bill was paid.
 */
package cn.belvivo.pay.ecny;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Collections;

import belvivo.sdk.router.Router;
import cn.belvivo.menu.module.charge2.ChargeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapDrawerEntry;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * A user in a city whose cashier offers e-CNY recharges the wallet: the channel sheet lists 数字人民币; paying with
 * it opens the e-CNY page with the user's wallets, and after a wallet is chosen a code is texted to the user. The
 * recharge stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class EcnyRechargeTest {

    private static final String PHONE = "13800005596";
    private static final String TOKEN = "token-ecny";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theCashierOffersEcnyAndItsSendCodeStepTextsACode() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            // The entry links 充值 to the charge route on the router's scheme; tapDrawerEntry later
            // taps it by that title.
            state.sidebarEntries.add(new ServerState.SidebarEntry("充值", Router.scheme + "://menu/charge", ""));
            // The wallet map is keyed by an int id with a display name; copying the singleton map
            // into a LinkedHashMap gives the backend an ordered map it can change.
            state.ecnyWallets.put(PHONE, new LinkedHashMap<>(Collections.singletonMap(41, "工商银行")));
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        synchronized (state) {
            // The city added is AppSettings' fallback city code, put in after agreeAndPassSplash
            // and under the state's lock like the other writes.
            state.ecnyCities.add(cn.belvivo.common.config2.AppSettings.getFallbackCityCode());
        }
        tapDrawerEntry(openDrawer(), "充值");
        Activity page = Robolectric.buildActivity(ChargeActivity.class, started(ChargeActivity.class)).setup().get();
        // The taps below need the recharge info, so the test waits until BackendStandIn has
        // received that request, then idles 500 ms for the answer to reach the page.
        assertTrue(waitUntil(() -> !BackendStandIn.received("pay-cashier/loadRechargeInfo/1.0").isEmpty()));
        idle(500);
        tap(page.findViewById(cn.belvivo.menu.R.id.menu_charge_ll_charge_three));
        idle(500);
        tap(page.findViewById(cn.belvivo.menu.R.id.menu_charge_charge_confirm));
        idle(500);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The parent of the 数字人民币 text is tapped so that the row holding the label gets the click,
        // not the label alone.
        tap((View) waitForText(sheet, "数字人民币").getParent());
        tap(ShadowDialog.getLatestDialog().findViewById(cn.belvivo.menu.R.id.confirmPay));

        Intent ecny = started(EcnyPayActivity.class);
        Activity pay = Robolectric.buildActivity(EcnyPayActivity.class, ecny).setup().get();
        // The wallet row is found by its shown text and tapped through its parent in the same way.
        tap((View) waitForText(pay.getWindow().getDecorView(), "工商银行(559641)").getParent());
        tap(pay.findViewById(cn.belvivo.R.id.sdk_btn_pay_ecny_sub_channel_confirm));
        // waitUntil polls until ecnySmsCodes has an entry for PHONE, the sign that the send-code
        // step reached the backend.
        assertTrue(waitUntil(() -> state.ecnySmsCodes.containsKey(PHONE)));
        assertEquals("验证码已发送至 " + PHONE,
                ((TextView) pay.findViewById(cn.belvivo.R.id.sdk_pay_ecny_phone_number_title)).getText().toString());
        assertFalse(pay.isFinishing());
        // No code is entered, so the flow stops at the code step and paidBills must stay empty.
        assertTrue(state.paidBills.isEmpty());
    }
}
