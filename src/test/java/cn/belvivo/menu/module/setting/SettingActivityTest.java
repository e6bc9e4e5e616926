package cn.belvivo.menu.module.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import belvivo.sdk.router.Router;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.menu.R;
import cn.belvivo.menu.module.main.MenuFragment;

import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tapDrawerEntry;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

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
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.sidebarEntries.add(new ServerState.SidebarEntry("设置", Router.scheme + "://menu/setting", ""));
        }
        // A returning user: the login is stored from an earlier run.
        storeLogin(PHONE, TOKEN);

        // The start: consent, then the init graph runs and the splash moves on.
        agreeAndPassSplash();

        // The drawer lists its entries; the user taps "设置".
        MenuFragment drawer = openDrawer();
        tapDrawerEntry(drawer, "设置");
        Intent intent = started(SettingActivity.class);
        Activity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        idle(300);

        // "退出登录", confirmed in the dialog.
        tap(settings.findViewById(R.id.menu_setting_rl_login_out));
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        tap(findText(dialog.getWindow().getDecorView(), "确定"));
        waitUntil(() -> !UserPrefs.isLogin());
        assertEquals(TOKEN, BackendStandIn.received("passport/logout/1.0").get(0).form.get("token"));
        synchronized (state) {
            assertFalse(state.tokens.containsKey(TOKEN));
        }
        assertFalse(UserPrefs.isLogin());
    }
}
