package cn.belvivo.menu.module.setting;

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
 * Settings: a logged-in user opens "设置" from the drawer and logs out there; the backend forgets
 * the token (passport/logout) and the app drops the stored login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SettingActivityTest {

    private static final String PHONE = "13800002222";
    private static final String TOKEN = "token-setting";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void settingsEntryLogsOut() {
        RuntimeEnvironment.getApplication().getSharedPreferences("APPCONFIG_SP_v3", 0).edit()
                .putBoolean("sp_close_cap_secret", true).commit();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.sidebarEntries.add(new ServerState.SidebarEntry("设置", "caocaoApp://menu/setting", ""));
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

        // The drawer lists its entries; the user taps "设置".
        TrackActivity home = Robolectric.buildActivity(TrackActivity.class).setup().get();
        MenuFragment drawer = new MenuFragment();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, drawer, "MenuFragment").commitNow();
        EventBus.getDefault().post(new DrawerOpenedEvent());
        RecyclerView menu = drawer.getView().findViewById(R.id.recycler_top_menu);
        for (int i = 0; i < 100 && !texts(layout(menu), R.id.menu_seq_func_name_tv).contains("设置"); i++) {
            idle(100);
        }
        menu.getChildAt(texts(menu, R.id.menu_seq_func_name_tv).indexOf("设置")).performClick();
        Intent intent = started(SettingActivity.class);
        Activity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        idle(300);

        // "退出登录", confirmed in the dialog.
        settings.findViewById(R.id.menu_setting_rl_login_out).performClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        findText(dialog.getWindow().getDecorView(), "确定").performClick();
        for (int i = 0; i < 100 && UserPrefs.isLogin(); i++) {
            idle(100);
        }
        assertEquals(TOKEN, BackendStandIn.received("passport/logout/1.0").get(0).form.get("token"));
        synchronized (state) {
            assertFalse(state.tokens.containsKey(TOKEN));
        }
        assertFalse(UserPrefs.isLogin());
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
