package cn.belvivo.menu.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import belvivo.sdk.router.Router;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.search.SearchActivity;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.menu.R;
import cn.belvivo.menu.module.main.MenuFragment;
import cn.belvivo.menu.module.setting.addressSetting.AddressSettingActivity;
import cn.belvivo.menu.module.setting.permission.PermissionActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.lastForm;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.searchAndPick;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapDrawerEntry;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * From the drawer's "设置": "常用地址" sets the home and the company to places searched for, which
 * the page then shows; the permissions page's "撤回行程录音授权" revokes the trip-recording consent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SettingsAccountActionsTest {

    private static final String PHONE = "13800004411";
    private static final String TOKEN = "token-settings-account";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** A returning user located in 杭州 opens the drawer's "设置". */
    private static Activity openSettings(ServerState state) {
        // Done first, before any state is seeded or the app starts.
        closeCapSecret();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.sidebarEntries.add(new ServerState.SidebarEntry("设置", Router.scheme + "://menu/setting", ""));
        }
        storeLogin(PHONE, TOKEN);
        // The location is saved before the splash, with city code "0571", the same code the two
        // seeded spots carry.
        LocationInfo located = new LocationInfo();
        located.setLat(30.2717);
        located.setLng(120.1633);
        located.setCityCode("0571");
        AppSettings.saveLocationInfo(located);
        agreeAndPassSplash();
        MenuFragment drawer = openDrawer();
        tapDrawerEntry(drawer, "设置");
        // Robolectric does not launch the intent the drawer tap fired, so SettingActivity is built
        // from the intent that started() returns.
        return Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
    }

    /** A finger's tap on the row (a sliding row takes the touch itself, not a click). */
    private static void touch(View row) {
        // The row must be laid out and visible, otherwise the midpoint below would fall outside it
        // and the touch would hit nothing.
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        long down = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f;
        // Both events land on the centre, for example (w/2, h/2) for a w by h row, with no move
        // between them, so the row reads a tap rather than a slide.
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click handler's work, including the start of the search page, run before the
        // caller looks for it.
        idle(300);
    }

    /** Taps the row, picks the searched place in the search page it opens, and hands its result back. */
    private static void setAddress(ServerState state, Activity page, View row, String words, String name, int type) {
        touch(row);
        ShadowActivity.IntentForResult opened;
        // Started-for-result intents are drained in order until one targets SearchActivity; a
        // queue with none ends in null and fails the next assertion.
        do {
            opened = shadowOf(page).getNextStartedActivityForResult();
        } while (opened != null && !SearchActivity.class.getName().equals(opened.intent.getComponent().getClassName()));
        assertNotNull("the address search was not opened", opened);
        FragmentActivity search = Robolectric.buildActivity(SearchActivity.class, opened.intent).setup().get();
        searchAndPick(search, words, name);
        assertTrue(waitUntil(() -> {
            synchronized (state) {
                return state.commonAddresses.getOrDefault(PHONE, new ArrayList<>()).stream().anyMatch(a -> a.type == type);
            }
        }));
        // The search's result is delivered to the address page as RESULT_OK for the same intent it
        // was opened with, which lets the page show the picked place.
        shadowOf(page).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
    }

    @Test
    public void homeAndCompanySetThenRecordingConsentRevoked() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // Both audio and video consents are held, and one revoke is later expected to clear
            // the list entirely.
            state.recordAuths.put(PHONE, new ArrayList<>(Arrays.asList("audio", "video")));
            state.places.add(new ServerState.Spot("B0HOME1", "翠苑一区", "0571", 30.2853, 120.1283));
            state.places.add(new ServerState.Spot("B0WORK1", "西溪国家湿地公园", "0571", 30.2722, 120.0631));
        }
        Activity settings = openSettings(state);
        tap(settings.findViewById(R.id.menu_setting_set_address_rl));
        Activity addresses = Robolectric.buildActivity(AddressSettingActivity.class,
                started(AddressSettingActivity.class)).setup().get();
        View page = addresses.getWindow().getDecorView();
        ViewGroup rows = addresses.findViewById(R.id.menu_set_address_container);

        // The empty home prompt shows that the page has loaded before its first row is touched.
        waitForText(page, "设置家的地址");
        // Row 0 is the home row and is saved with type 1; row 1 is the company row, with type 2.
        setAddress(state, addresses, rows.getChildAt(0), "翠苑", "翠苑一区", 1);
        waitForText(page, "翠苑一区");
        // The last save request for the home carried type "1".
        assertEquals("1", lastForm("bps/saveCommonAddress/1.0").get("type"));
        assertEquals("翠苑一区", ((TextView) rows.getChildAt(0).findViewById(R.id.common_item_tv_set_address)).getText().toString());

        waitForText(page, "设置公司地址");
        setAddress(state, addresses, rows.getChildAt(1), "西溪", "西溪国家湿地公园", 2);
        waitForText(page, "西溪国家湿地公园");
        assertEquals("西溪国家湿地公园", ((TextView) rows.getChildAt(1).findViewById(R.id.common_item_tv_set_address)).getText().toString());
        synchronized (state) {
            assertEquals(Arrays.asList("翠苑一区", "西溪国家湿地公园"), Arrays.asList(
                    state.commonAddresses.get(PHONE).get(0).title, state.commonAddresses.get(PHONE).get(1).title));
        }
        // The address page is finished so the flow carries on from the settings page.
        addresses.finish();
        revokeRecording(state, settings);
    }

    /** The permissions page's "撤回行程录音授权", confirmed, ends the audio and video consent. */
    private static void revokeRecording(ServerState state, Activity settings) {
        // Both withdraw rows come from the permissions page, which is built from the intent the
        // settings row fired.
        tap(settings.findViewById(R.id.menu_setting_rl_permission_manage));
        Activity permissions = Robolectric.buildActivity(PermissionActivity.class,
                started(PermissionActivity.class)).setup().get();
        View page = permissions.getWindow().getDecorView();
        View audio = permissions.findViewById(R.id.menu_permission_container_record_return);
        View video = permissions.findViewById(R.id.menu_permission_container_record_video_return);
        waitForText(page, "撤回行程录音授权");
        tap(audio);
        tapInDialog("确认撤回");
        // One confirmed revoke hides the audio row, and the video row is expected hidden as well.
        assertTrue(waitUntil(() -> audio.getVisibility() == View.GONE));
        assertEquals(View.GONE, video.getVisibility());
        // The revoke request sends authType "record", not a separate type per medium.
        assertEquals("record", lastForm("uic/cancelAuthorize/1.0").get("authType"));
        synchronized (state) {
            assertTrue(state.recordAuths.get(PHONE).isEmpty());
        }
        // the page opened again reads the consent as gone
        Activity again = Robolectric.buildActivity(PermissionActivity.class, new Intent(permissions.getIntent())).setup().get();
        // A third personal-info request is waited for before the reopened page is checked; the
        // wait's result is not asserted.
        waitUntil(() -> BackendStandIn.received("bps/getCustomerPersonalInfo/1.0").size() >= 3);
        assertEquals(View.GONE, again.findViewById(R.id.menu_permission_container_record_return).getVisibility());
        assertTrue(findText(again.getWindow().getDecorView(), "撤回行程录音授权") == null);
    }
}
