package cn.belvivo.menu.module.main;

import android.os.Looper;
import android.view.View;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belvivo.sdk.track.TrackActivity;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.event2.DrawerOpenedEvent;
import cn.belvivo.compat.load.LoadActivity;
import cn.belvivo.menu.R;
import server.BackendStandIn;
import server.Received;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home's drawer: the home adds the /menu/main fragment into its drawer and, when the drawer
 * opens, posts DrawerOpenedEvent; the drawer then asks the backend for its entries and lists them.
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
        RuntimeEnvironment.getApplication().getSharedPreferences("APPCONFIG_SP_v3", 0).edit()
                .putBoolean("sp_close_cap_secret", true).commit();
        // The start: consent, then the init graph runs and the splash moves on to the home.
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        load.findViewById(cn.belvivo.R.id.compat_privacy_agree).performClick();
        for (int i = 0; i < 100 && shadowOf(load).getNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.sidebarEntries.add(new ServerState.SidebarEntry("我的行程", "caocaoApp://menu/trip", ""));
            state.sidebarEntries.add(new ServerState.SidebarEntry("钱包", "passenger-main/purse", ""));
            state.sidebarEntries.add(new ServerState.SidebarEntry("设置", "caocaoApp://menu/setting", ""));
        }

        // The home adds the drawer fragment into its drawer container, then the drawer opens.
        TrackActivity home = Robolectric.buildActivity(TrackActivity.class).setup().get();
        MenuFragment drawer = new MenuFragment();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, drawer, "MenuFragment").commitNow();
        EventBus.getDefault().post(new DrawerOpenedEvent());

        RecyclerView top = drawer.getView().findViewById(R.id.recycler_top_menu);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100 && !shown.equals(Arrays.asList("我的行程", "钱包", "设置")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
            shown.clear();
            for (int c = 0; c < top.getChildCount(); c++) {
                TextView name = top.getChildAt(c).findViewById(R.id.menu_seq_func_name_tv);
                shown.add(name.getText().toString());
            }
        }

        List<Received> asked = BackendStandIn.received("bps/getSidebarConfig/1.0");
        assertFalse(asked.isEmpty());
        assertEquals("android", asked.get(0).form.get("system"));
        assertEquals(AppSettings.getFallbackCityCode(), asked.get(0).form.get("city"));
        assertEquals(Arrays.asList("我的行程", "钱包", "设置"), shown);
    }
}
