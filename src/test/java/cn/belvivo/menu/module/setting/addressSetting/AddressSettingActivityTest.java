package cn.belvivo.menu.module.setting.addressSetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belvivo.sdk.router.Router;
import cn.belvivo.menu.R;
import cn.belvivo.menu.module.main.MenuFragment;
import cn.belvivo.menu.module.setting.SettingActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tapDrawerEntry;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Common addresses: from the drawer's "设置", "常用地址" shows the home the backend holds and the
 * saved addresses; removing a saved address unsaves it on the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AddressSettingActivityTest {

    private static final String PHONE = "13800003333";
    private static final String TOKEN = "token-address";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void commonAddressesShownAndASavedOneRemoved() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.sidebarEntries.add(new ServerState.SidebarEntry("设置", Router.scheme + "://menu/setting", ""));
            List<ServerState.SavedAddress> common = new ArrayList<>();
            // Type 1 is the home, and the page shows it in the first row of
            // menu_set_address_container.
            common.add(new ServerState.SavedAddress(1, "P-HOME", "翠苑一区", "西湖区文一西路"));
            state.commonAddresses.put(PHONE, common);
            List<ServerState.SavedAddress> saved = new ArrayList<>();
            // Saved addresses use type 0; the list is expected to show them in this order.
            saved.add(new ServerState.SavedAddress(0, "P-GYM", "星光健身", "拱墅区莫干山路"));
            saved.add(new ServerState.SavedAddress(0, "P-LIB", "浙江图书馆", "西湖区曙光路"));
            state.collectAddresses.put(PHONE, saved);
        }
        // A returning user: the login is stored from an earlier run.
        storeLogin(PHONE, TOKEN);

        // The start: consent, then the init graph runs and the splash moves on.
        agreeAndPassSplash();

        // The drawer lists its entries; the user taps "设置".
        MenuFragment drawer = openDrawer();
        tapDrawerEntry(drawer, "设置");
        // Each page is built by hand from the intent that the previous tap fired.
        Intent intent = started(SettingActivity.class);
        Activity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        tap(settings.findViewById(R.id.menu_setting_set_address_rl));
        intent = started(AddressSettingActivity.class);
        Activity addresses = Robolectric.buildActivity(AddressSettingActivity.class, intent).setup().get();

        RecyclerView saved = addresses.findViewById(R.id.recycle_view);
        // The saved list fills after a backend answer, so the test waits for at least two rows
        // before reading the titles.
        waitUntil(() -> texts(layout(saved), R.id.tv_collect_title).size() >= 2);
        List<String> titles = texts(saved, R.id.tv_collect_title);
        assertEquals(Arrays.asList("星光健身", "浙江图书馆"), titles);
        ViewGroup rows = addresses.findViewById(R.id.menu_set_address_container);
        TextView homeRow = rows.getChildAt(0).findViewById(R.id.common_item_tv_set_address);
        assertEquals("翠苑一区", homeRow.getText().toString());
        // The address query's customerNo is the phone with "8" put before it, e.g. "8" +
        // "13800003333" gives "813800003333".
        assertEquals("8" + PHONE, BackendStandIn.received("bps/queryAddressIntegration/1.0").get(0).form.get("customerNo"));

        // The delete icon of "星光健身", confirmed in the dialog.
        tap(saved.getChildAt(0).findViewById(R.id.iv_del_icon));
        // Gives the delete confirmation dialog time to show before it is looked up.
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Tapping 确认 is what sends the removal; without it the list and the backend stay
        // unchanged.
        tap(findText(dialog.getWindow().getDecorView(), "确认"));
        // The row is removed only after the backend answers, so the test waits for the list to
        // read just 浙江图书馆.
        waitUntil(() -> texts(layout(saved), R.id.tv_collect_title).equals(Arrays.asList("浙江图书馆")));
        // The deleted item is identified by its poiId, P-GYM for 星光健身.
        assertEquals("P-GYM", BackendStandIn.received("uic/cancelCollectAddress/1.0").get(0).form.get("poiId"));
        synchronized (state) {
            assertEquals(1, state.collectAddresses.get(PHONE).size());
        }
        assertEquals(Arrays.asList("浙江图书馆"), texts(layout(saved), R.id.tv_collect_title));
    }
}
