/*
 * Drives the commute settings from the drawer to check that leaving with an unsaved change asks
 * before closing. After it registers a token and a 设置 sidebar entry in BackendStandIn's state, it
 * logs in, passes the splash and opens settings through the drawer. Robolectric only records the
 * intents the app starts, so each page is built here from the intent the app fired for it. The
 * switch is tapped and back is pressed; the dialog's text is checked and the page must still be
 * open. Tapping 立即保存 must then finish the page and leave commutingCardShowSwitch as "0" in the
 * backend's settings for this phone.
 */
package cn.belvivo.customer.product.commute;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import belvivo.sdk.router.Router;
import cn.belvivo.menu.module.setting.SettingActivity;
import cn.belvivo.vip.R;

import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tapDrawerEntry;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The rule for leaving the commute settings: a change not saved (here the home card switched
 * off) makes the back button ask first; 立即保存 saves the change and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class CommuteLeaveUnsavedTest {

    /**
     * PHONE is both the value the token maps to and the key of the saved settings read at the end.
     */
    private static final String PHONE = "13800002122";
    private static final String TOKEN = "token-commute-unsaved";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void leavingUnsavedAsksToSave() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            // The drawer's entries come from the backend state; this entry routes through the
            // router's scheme to the menu's setting page, which tapDrawerEntry then opens.
            state.sidebarEntries.add(new ServerState.SidebarEntry("设置", Router.scheme + "://menu/setting", ""));
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        tapDrawerEntry(openDrawer(), "设置");
        // started(...) returns the intent the app fired for SettingActivity; building from it
        // gives the page the same extras the app sent.
        Activity settings = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
        idle(300);
        tap(settings.findViewById(cn.belvivo.menu.R.id.menu_setting_rl_commute));
        Activity page = Robolectric.buildActivity(CommuteSetActivity.class, started(CommuteSetActivity.class)).setup().get();
        // set_button being shown is taken as the sign that the page has loaded the user's
        // settings.
        assertTrue(waitUntil(() -> page.findViewById(R.id.set_button).isShown()));

        // The card is shown (the backend's default); the user switches it off, the switch's
        // animation reports the change when it ends, and the user goes back.
        tap(page.findViewById(R.id.switch_button));
        // Without this wait, back would be pressed before the switch reports its change, and there
        // would be nothing unsaved to ask about.
        idle(500);
        tap(page.findViewById(R.id.iv_customer_back));
        // The dialog is found as Robolectric's latest dialog, and its decor view is searched for
        // the warning text.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "尚未保存，上下班设置将无法生效") != null));
        // The dialog alone must hold the page open; had the page left without asking, it would
        // already be finishing.
        assertFalse(page.isFinishing());
        tapInDialog("立即保存");

        assertTrue(waitUntil(page::isFinishing));
        synchronized (state) {
            // "0" is the value the backend kept for the switched-off card, read under the state's
            // lock like every other access here.
            assertEquals("0", state.commuteSettings.get(PHONE).get("commutingCardShowSwitch"));
        }
    }
}
