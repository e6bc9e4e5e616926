package cn.belvivo.menu.module.charge2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belvivo.sdk.router.Router;
import cn.belvivo.menu.R;
import cn.belvivo.menu.module.main.MenuFragment;

import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tapDrawerEntry;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Wallet recharge: the drawer's "充值" entry opens the recharge screen, which shows the balance
 * and the six recharge amounts the backend holds for the user; the user picks an amount (it is
 * marked), types another phone (shown whole, grouped 3-4-4) and pays: the recharge order carries
 * the amount and the whole number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChargeActivityTest {

    private static final String PHONE = "13800005555";
    private static final String TOKEN = "token-wallet";

    /**
     * Whether the app has started in this run (the consent, once given, is not asked again; the first login is kept).
     * Its router keeps the application of the first case run, so only that case follows the drawer's link; the cases
     * run in name order and later ones open the recharge screen themselves.
     */
    private static boolean started;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void rechargeForAnotherPhoneSendsTheWholeNumber() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.sidebarEntries.add(new ServerState.SidebarEntry("充值", Router.scheme + "://menu/charge", ""));
            state.balances.put(PHONE, 12345L);
            state.rechargePromotions.put(20000, "送20元");
        }
        // A returning user: the login is stored from an earlier run.
        storeLogin(PHONE, TOKEN);

        // The start: consent, then the init graph runs and the splash moves on.
        if (!started) {
            agreeAndPassSplash();
            started = true;
        }

        // The drawer lists its entries; the user taps "充值".
        MenuFragment drawer = openDrawer();
        tapDrawerEntry(drawer, "充值");
        Intent intent = started(ChargeActivity.class);
        Activity page = Robolectric.buildActivity(ChargeActivity.class, intent).setup().get();
        TextView balance = page.findViewById(R.id.menu_charge_tv_available_balance);
        waitUntil(() -> balance.getText().toString().contains("123.45"));
        assertEquals("当前可用余额：123.45元", balance.getText().toString());
        assertEquals("8" + PHONE, BackendStandIn.received("pay-cashier/loadRechargeInfo/1.0").get(0).form.get("userNo"));
        List<String> amounts = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            amounts.add(((TextView) page.findViewById(page.getResources()
                    .getIdentifier("menu_charge_tv_charge_" + i, "id", page.getPackageName()))).getText().toString());
        }
        assertEquals(Arrays.asList("50", "100", "200", "300", "500", "1000"), amounts);
        TextView promotion = page.findViewById(R.id.menu_recharge_rule_marketing_tv_2);
        assertEquals("送20元", promotion.getText().toString());

        // The user picks 200: its mark shows, the others' don't.
        tap(page.findViewById(R.id.menu_charge_ll_charge_three));
        for (int i = 0; i < 6; i++) {
            View mark = page.findViewById(page.getResources()
                    .getIdentifier("menu_recharge_rule_selected_image_" + i, "id", page.getPackageName()));
            assertEquals("mark " + i, i == 2 ? View.VISIBLE : View.GONE, mark.getVisibility());
        }

        // Recharging another phone: the field shows the whole number, grouped 3-4-4.
        EditText phone = page.findViewById(R.id.menu_charge_for_other_phone_edt);
        phone.setText("13611112222");
        assertEquals("136 1111 2222", phone.getText().toString());
        idle(500);

        // Pay: the channel sheet (Alipay preselected), the confirmation naming the number, then the order.
        tap(page.findViewById(R.id.menu_charge_charge_confirm));
        idle(500);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirmPay));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(findText(confirm.getWindow().getDecorView(), "确认为136 1111 2222充值200.00元吗？") != null);
        tap(findText(confirm.getWindow().getDecorView(), "确认"));
        waitUntil(() -> !BackendStandIn.received("pay-cashier/rechargeOnline/1.0").isEmpty());
        Received order = BackendStandIn.received("pay-cashier/rechargeOnline/1.0").get(0);
        assertEquals("13611112222", order.form.get("rechargePhone"));
        assertEquals("20000", order.form.get("amount"));
        assertEquals("1", order.form.get("channelType"));
    }

    @Test
    public void sevenRechargeAmountsStillShowTheBalanceAndTheFirstSix() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.balances.put(PHONE, 6789L);
            // A seventh amount, one more than the screen has tiles for.
            state.rechargeAmounts.add(200000);
        }
        storeLogin(PHONE, TOKEN);
        if (!started) {
            agreeAndPassSplash();
            started = true;
        }

        // The recharge screen the drawer's "充值" opens: the balance and a tile for each of the first six amounts.
        Activity page = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        TextView balance = page.findViewById(R.id.menu_charge_tv_available_balance);
        waitUntil(() -> balance.getText().toString().contains("67.89"));
        assertEquals("当前可用余额：67.89元", balance.getText().toString());
        List<String> amounts = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            amounts.add(((TextView) page.findViewById(page.getResources()
                    .getIdentifier("menu_charge_tv_charge_" + i, "id", page.getPackageName()))).getText().toString());
        }
        assertEquals(Arrays.asList("50", "100", "200", "300", "500", "1000"), amounts);
    }
}
