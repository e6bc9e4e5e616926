/*
 * Under Robolectric with a launcher shadow that can pin widgets, checks the big market widget
 * added from the settings. Backend state for a token, a settings drawer entry and a saved address
 * is set before login. The app then goes from the splash to the drawer's 设置 entry to the widget
 * picker. The placed widget must be the big provider and show the saved address. The backend must
 * have been asked with the user's uid, and the checkinstall route must report the widget as
 * placed.
 */
package cn.belvivo.appwidget;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import cn.belvivo.appwidget.widget.MarketLayoutBigAppWidget;
import cn.belvivo.appwidget.widget.dialog.PinWidgetDialog;
import cn.belvivo.menu.module.main.MenuFragment;
import cn.belvivo.menu.module.setting.SettingActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;
import shadows.ShadowLauncherWidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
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
 * The market widget: a logged-in user with a saved home address opens "桌面小组件" in the settings,
 * picks the big widget and adds it; the launcher places it and the widget shows what the backend
 * answers for that user (bps/queryCommonWidget).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifInfoHandle.class, ShadowLauncherWidgets.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class MarketWidgetTest {

    // The login below and the backend state are keyed by this phone and token.
    private static final String PHONE = "13800003131";
    private static final String TOKEN = "token-widget";

    @BeforeClass
    public static void startBackend() throws Exception {
        // The host property carries the backend's port, and it is set before any activity is
        // built.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void settingsAddsTheBigWidgetWhichShowsTheWayHome() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        // All three entries are added while holding the state's monitor, so they change together
        // as one step.
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            // The settings entry the drawer offers. It is tapped later by its title.
            state.sidebarEntries.add(new ServerState.SidebarEntry("设置", "caocaoApp://menu/setting", ""));
            List<ServerState.SavedAddress> addresses = new ArrayList<>();
            addresses.add(new ServerState.SavedAddress(1, "B0001", "西溪花园", "杭州市西湖区"));
            state.commonAddresses.put(PHONE, addresses);
        }
        // The stored login uses the token just mapped to the phone, so the backend knows which
        // user is asking.
        storeLogin(PHONE, TOKEN);
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        ShadowLauncherWidgets launcher = (ShadowLauncherWidgets) shadowOf(widgets);
        // The picker dialog opens only because pinning is reported as supported.
        launcher.setRequestPinAppWidgetSupported(true);

        agreeAndPassSplash();
        MenuFragment drawer = openDrawer();
        tapDrawerEntry(drawer, "设置");
        // The settings activity is built from the intent that the drawer tap started.
        Activity settings = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
        idle(300);

        // "桌面小组件": the launcher can pin, so the picker opens; the user picks the big widget.
        tap(settings.findViewById(cn.belvivo.menu.R.id.menu_setting_rl_personal_appwidget));
        idle(100);
        // The latest dialog must be the widget picker itself, not some other dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PinWidgetDialog);
        tap(dialog.findViewById(R.id.aw_dialog_widget_select_big));
        tap(dialog.findViewById(R.id.aw_dialog_widget_add));
        // Adding the widget also closes the picker.
        assertFalse(dialog.isShowing());

        // The launcher placed the big widget; its first update asks the backend and fills it in.
        int id = ShadowLauncherWidgets.lastPinned;
        assertEquals(MarketLayoutBigAppWidget.class, launcher.getAppWidgetProviderFor(id).getClass());
        // The result of this wait is not asserted. If the view never fills, the text checks below
        // fail.
        waitUntil(() -> launcher.getViewFor(id).findViewById(R.id.aw_big_btn) != null);
        View shown = launcher.getViewFor(id);
        assertEquals("打车回家", text(shown, R.id.aw_big_btn));
        assertEquals("回家", text(shown, R.id.aw_big_title1));
        // 西溪花园 comes from the saved address put in the backend state above.
        assertEquals("去往 西溪花园", text(shown, R.id.aw_big_subtitle1));
        // The uid sent on the first widget query is the phone with 8 in front of it.
        assertEquals("8" + PHONE, BackendStandIn.received("bps/queryCommonWidget/1.0").get(0).form.get("uid"));

        // The H5 pages ask whether the widget is placed (/appwidget/checkinstall).
        UXService check = (UXService) Router.navigate("/appwidget/checkinstall");
        assertEquals(Boolean.TRUE, check.request(null).getData().get("result"));
    }

    // Reads a TextView's text as a String, for the equality checks.
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
