package cn.belvivo.menu.module.charge2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belvivo.sdk.track.TrackActivity;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.DrawerOpenedEvent;
import cn.belvivo.compat.load.LoadActivity;
import cn.belvivo.menu.R;
import cn.belvivo.menu.module.main.MenuFragment;

import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        RuntimeEnvironment.getApplication().getSharedPreferences("APPCONFIG_SP_v3", 0).edit()
                .putBoolean("sp_close_cap_secret", true).commit();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.sidebarEntries.add(new ServerState.SidebarEntry("充值", "caocaoApp://menu/charge", ""));
            state.balances.put(PHONE, 12345L);
            state.rechargePromotions.put(20000, "送20元");
        }
        // A returning user: the login is stored from an earlier run.
        User user = new User();
        user.setId("8" + PHONE);
        user.setPhone(PHONE);
        user.setToken(TOKEN);
        UserPrefs.setUser(user);

        // The start: consent, then the init graph runs and the splash moves on.
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        load.findViewById(cn.belvivo.R.id.compat_privacy_agree).performClick();
        for (int i = 0; i < 100 && shadowOf(load).getNextStartedActivity() == null; i++) {
            idle(100);
        }

        // The drawer lists its entries; the user taps "充值".
        TrackActivity home = Robolectric.buildActivity(TrackActivity.class).setup().get();
        MenuFragment drawer = new MenuFragment();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, drawer, "MenuFragment").commitNow();
        EventBus.getDefault().post(new DrawerOpenedEvent());
        RecyclerView menu = drawer.getView().findViewById(R.id.recycler_top_menu);
        for (int i = 0; i < 100 && !texts(layout(menu), R.id.menu_seq_func_name_tv).contains("充值"); i++) {
            idle(100);
        }
        menu.getChildAt(texts(menu, R.id.menu_seq_func_name_tv).indexOf("充值")).performClick();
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

    /** The start of the given screen, skipping other screens started meanwhile (home's own checks). */
    private static Intent started(Class<?> screen) {
        for (int i = 0; i < 50; i++) {
            idle(100);
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static RecyclerView layout(RecyclerView list) {
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> shown = new ArrayList<>();
        for (int c = 0; c < list.getChildCount(); c++) {
            TextView text = list.getChildAt(c).findViewById(id);
            if (text != null) {
                shown.add(text.getText().toString());
            }
        }
        return shown;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
