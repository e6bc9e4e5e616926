package cn.belvivo.menu.module.main;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import belvivo.sdk.router.Router;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.menu.R;
import server.BackendStandIn;
import server.Received;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;

/**
 * The home's drawer: the home adds the /menu/main fragment into its drawer; the menu button of a
 * logged-in user opens it, the home posts DrawerOpenedEvent, and the drawer then asks the backend
 * for its entries and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void openedDrawerListsTheEntriesTheBackendHolds() {
        closeCapSecret();
        synchronized (BackendStandIn.state()) {
            BackendStandIn.state().tokens.put("T-MENU", "13800000012");
        }
        storeLogin("13800000012", "T-MENU");
        // The start: consent, then the init graph runs and the splash moves on to the home.
        agreeAndPassSplash();

        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.sidebarEntries.add(new ServerState.SidebarEntry("我的行程", Router.scheme + "://menu/trip", ""));
            state.sidebarEntries.add(new ServerState.SidebarEntry("钱包", "passenger-main/purse", ""));
            state.sidebarEntries.add(new ServerState.SidebarEntry("设置", Router.scheme + "://menu/setting", ""));
        }

        // The home adds the drawer fragment into its drawer container; its menu button opens it.
        MenuFragment drawer = openDrawer();

        RecyclerView top = drawer.getView().findViewById(R.id.recycler_top_menu);
        waitUntil(() -> texts(layout(top), R.id.menu_seq_func_name_tv).equals(Arrays.asList("我的行程", "钱包", "设置")));
        List<String> shown = texts(top, R.id.menu_seq_func_name_tv);

        List<Received> asked = BackendStandIn.received("bps/getSidebarConfig/1.0");
        assertFalse(asked.isEmpty());
        assertEquals("android", asked.get(0).form.get("system"));
        assertEquals(AppSettings.getFallbackCityCode(), asked.get(0).form.get("city"));
        assertEquals(Arrays.asList("我的行程", "钱包", "设置"), shown);
    }
}
