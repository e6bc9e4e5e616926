package cn.belvivo.menu.module.freesecret;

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
 * Password-free pay: from the drawer, "免密支付" lists the agreements the backend holds; making
 * WeChat the first to pay from saves that order on the backend and the list shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class FreeSecretActivityTest {

    private static final String PHONE = "13800004444";
    private static final String TOKEN = "token-freesecret";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void agreementsShownAndWechatMadeFirst() {
        RuntimeEnvironment.getApplication().getSharedPreferences("APPCONFIG_SP_v3", 0).edit()
                .putBoolean("sp_close_cap_secret", true).commit();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.sidebarEntries.add(new ServerState.SidebarEntry("免密支付", "caocaoApp://menu/freesecret", ""));
            List<ServerState.Agreement> agreements = new ArrayList<>();
            agreements.add(new ServerState.Agreement("AG-1", "T-ALI", "1"));
            agreements.add(new ServerState.Agreement("AG-2", "T-WX", "2"));
            state.agreements.put(PHONE, agreements);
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

        // The drawer lists its entries; the user taps "免密支付".
        TrackActivity home = Robolectric.buildActivity(TrackActivity.class).setup().get();
        MenuFragment drawer = new MenuFragment();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, drawer, "MenuFragment").commitNow();
        EventBus.getDefault().post(new DrawerOpenedEvent());
        RecyclerView menu = drawer.getView().findViewById(R.id.recycler_top_menu);
        for (int i = 0; i < 100 && !texts(layout(menu), R.id.menu_seq_func_name_tv).contains("免密支付"); i++) {
            idle(100);
        }
        menu.getChildAt(texts(menu, R.id.menu_seq_func_name_tv).indexOf("免密支付")).performClick();
        Intent intent = started(FreeSecretActivity.class);
        Activity page = Robolectric.buildActivity(FreeSecretActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.menu_free_secret_rv);
        List<String> status = new ArrayList<>();
        for (int i = 0; i < 100 && status.size() < 2; i++) {
            idle(100);
            status = texts(layout(list), R.id.menu_item_free_secret_status_tv);
        }
        assertEquals(Arrays.asList("已开通", "已开通"), status);

        // The WeChat row's options: "设为优先扣款".
        list.getChildAt(1).findViewById(R.id.menu_item_free_secret_open_close_vr).performClick();
        idle(100);
        Dialog options = ShadowDialog.getLatestDialog();
        assertNotNull(options);
        findText(options.getWindow().getDecorView(), "设为优先扣款").performClick();
        for (int i = 0; i < 100 && !texts(layout(list), R.id.menu_item_free_secret_status_tv).contains("已开通，优先扣款"); i++) {
            idle(100);
        }
        assertEquals("2", BackendStandIn.received("pay-cashier/saveWithholdConfig/1.0").get(0).form.get("withholdChannelOrder"));
        synchronized (state) {
            assertTrue(state.agreements.get(PHONE).get(1).priority);
            assertFalse(state.agreements.get(PHONE).get(0).priority);
        }
        assertEquals(Arrays.asList("已开通", "已开通，优先扣款"), texts(layout(list), R.id.menu_item_free_secret_status_tv));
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
