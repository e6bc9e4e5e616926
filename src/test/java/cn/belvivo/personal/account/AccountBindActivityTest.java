package cn.belvivo.personal.account;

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
import cn.belvivo.menu.module.main.MenuFragment;
import cn.belvivo.personal.R;
import cn.belvivo.personal.manager.PersonalManagerActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Personal info, account binding: a logged-in user taps the drawer's head, opens "账号绑定" in the
 * personal info manager, sees the third-party accounts the backend holds and unbinds one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AccountBindActivityTest {

    private static final String PHONE = "13800001111";
    private static final String TOKEN = "token-personal";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void drawerHeadOpensBindingsAndUnbindsOne() {
        RuntimeEnvironment.getApplication().getSharedPreferences("APPCONFIG_SP_v3", 0).edit()
                .putBoolean("sp_close_cap_secret", true).commit();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            List<ServerState.ThirdAccount> accounts = new ArrayList<>();
            accounts.add(new ServerState.ThirdAccount("wx-42", "2", "微信"));
            accounts.add(new ServerState.ThirdAccount("ali-7", "1", "支付宝"));
            state.thirdAccounts.put(PHONE, accounts);
        }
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

        // The drawer's head (avatar and name) opens the personal info manager.
        TrackActivity home = Robolectric.buildActivity(TrackActivity.class).setup().get();
        MenuFragment drawer = new MenuFragment();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, drawer, "MenuFragment").commitNow();
        EventBus.getDefault().post(new DrawerOpenedEvent());
        idle(500);
        drawer.getView().findViewById(cn.belvivo.menu.R.id.menu_main_person_container).performClick();
        Intent intent = nextStarted();
        assertEquals(PersonalManagerActivity.class.getName(), intent.getComponent().getClassName());
        Activity manager = Robolectric.buildActivity(PersonalManagerActivity.class, intent).setup().get();

        manager.findViewById(R.id.personal_manager_rl_account_bind).performClick();
        intent = nextStarted();
        assertEquals(AccountBindActivity.class.getName(), intent.getComponent().getClassName());
        Activity bind = Robolectric.buildActivity(AccountBindActivity.class, intent).setup().get();
        RecyclerView list = bind.findViewById(R.id.personal_account_bind_list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100 && shown.size() < 2; i++) {
            idle(100);
            shown = names(layout(list));
        }
        assertEquals(Arrays.asList("微信", "支付宝"), shown);

        // "解除绑定" on WeChat, confirmed in the dialog.
        list.getChildAt(0).findViewById(R.id.personal_account_unbind_tv).performClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        findText(dialog.getWindow().getDecorView(), "解除绑定").performClick();
        for (int i = 0; i < 100 && !names(layout(list)).equals(Arrays.asList("支付宝")); i++) {
            idle(100);
        }
        assertEquals("wx-42", BackendStandIn.received("uic/unbindThirdAccount/1.0").get(0).form.get("uid"));
        synchronized (state) {
            assertEquals(1, state.thirdAccounts.get(PHONE).size());
        }
        assertEquals(Arrays.asList("支付宝"), names(layout(list)));
    }

    private static Intent nextStarted() {
        Intent intent = null;
        for (int i = 0; i < 50 && intent == null; i++) {
            idle(100);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(intent);
        return intent;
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

    private static List<String> names(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int c = 0; c < list.getChildCount(); c++) {
            TextView name = list.getChildAt(c).findViewById(R.id.personal_account_bind_channel_name);
            shown.add(name.getText().toString());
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
