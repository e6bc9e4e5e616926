/*
 * Runs the commute settings from the drawer through a car-type pick and a save, then reads what
 * BackendStandIn kept. Setup registers the token and a 设置 sidebar entry. After login and the
 * splash, the settings page and then the commute page are built from the intents the app started.
 * The test checks the morning time shown, opens CarSelectDialog from the car container, ticks 豪华型
 * and confirms, then checks the page shows it. It saves with set_button. Once the page finishes,
 * the backend's map for this phone must hold 8:00 as the start, 19:00 as the end and a car-type
 * list with code 2.
 */
package cn.belvivo.customer.product.commute;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import belvivo.sdk.router.Router;
import cn.belvivo.customer.product.commute.dialog.CarSelectDialog;
import cn.belvivo.menu.module.setting.SettingActivity;
import cn.belvivo.vip.R;

import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
 * The commute settings (上下班设置), opened from the drawer's settings. The page loads the
 * user's settings, the user picks the car types from those the backend offers and saves; the backend
 * keeps the times shown and the car type picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class CommuteSetTest {

    /**
     * PHONE keys both the token registered below and the commuteSettings entry read after the
     * save.
     */
    private static final String PHONE = "13800002121";
    private static final String TOKEN = "token-commute";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void savesTheCarTypePicked() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.sidebarEntries.add(new ServerState.SidebarEntry("设置", Router.scheme + "://menu/setting", ""));
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        tapDrawerEntry(openDrawer(), "设置");
        Activity settings = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
        // Lets the settings page settle before its commute row is tapped.
        idle(300);
        tap(settings.findViewById(cn.belvivo.menu.R.id.menu_setting_rl_commute));
        Intent intent = started(CommuteSetActivity.class);
        Activity page = Robolectric.buildActivity(CommuteSetActivity.class, intent).setup().get();
        // The result of this wait is not asserted; if set_button never shows, the check on the
        // time text below fails instead.
        waitUntil(() -> page.findViewById(R.id.set_button).isShown());
        // 8:00-10:00 is the morning window the page loaded; its start is what must come back as
        // beginOfficeTime after the save.
        assertEquals("8:00-10:00", ((TextView) page.findViewById(R.id.tv_go_company)).getText().toString());

        // 常用车型: the backend's car types; the user ticks 豪华型 and confirms, then saves.
        tap(page.findViewById(R.id.ll_normal_car_container));
        // The dialog's type is checked before its views are searched, so the taps below land in
        // CarSelectDialog and not in some other dialog.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CarSelectDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(findText(dialog.getWindow().getDecorView(), "豪华型"));
        tap(findText(dialog.getWindow().getDecorView(), "确定"));
        // The page's car line must read 豪华型 alone once 确定 is tapped, before anything is saved.
        assertEquals("豪华型", ((TextView) page.findViewById(R.id.tv_car_info)).getText().toString());
        tap(page.findViewById(R.id.set_button));

        // The page finishing is taken as the save being done; the saved map is read only after
        // this point.
        waitUntil(page::isFinishing);
        Map<String, String> saved;
        synchronized (state) {
            saved = state.commuteSettings.get(PHONE);
        }
        assertEquals("8:00", saved.get("beginOfficeTime"));
        assertEquals("19:00", saved.get("endClosingTime"));
        // carTypeList is kept as a JSON string, so the check looks for carTypeCode 2 inside it;
        // the whole string is the failure message, so a wrong pick shows what was saved.
        assertTrue(saved.get("carTypeList"), saved.get("carTypeList").contains("\"carTypeCode\":2"));
    }
}
