package cn.belvivo.menu.module.charge2;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.belvivo.menu.R;
import cn.belvivo.menu.module.main.MenuFragment;

import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tapDrawerEntry;

/**
 * Wallet recharge: the drawer's "充值" entry opens the recharge screen, which shows the balance
 * and the six recharge amounts the backend holds for the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ChargeActivityTest {

    private static final String PHONE = "13800005555";
    private static final String TOKEN = "token-wallet";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void rechargeEntryShowsBalanceAndAmounts() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.sidebarEntries.add(new ServerState.SidebarEntry("充值", "caocaoApp://menu/charge", ""));
            state.balances.put(PHONE, 12345L);
            state.rechargePromotions.put(20000, "送20元");
        }
        // A returning user: the login is stored from an earlier run.
        storeLogin(PHONE, TOKEN);

        // The start: consent, then the init graph runs and the splash moves on.
        agreeAndPassSplash();

        // The drawer lists its entries; the user taps "充值".
        MenuFragment drawer = openDrawer();
        tapDrawerEntry(drawer, "充值");
        Intent intent = started(ChargeActivity.class);
        Activity page = Robolectric.buildActivity(ChargeActivity.class, intent).setup().get();
        TextView balance = page.findViewById(R.id.menu_charge_tv_available_balance);
        for (int i = 0; i < 100 && !balance.getText().toString().contains("123.45"); i++) {
            idle(100);
        }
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
    }
}
