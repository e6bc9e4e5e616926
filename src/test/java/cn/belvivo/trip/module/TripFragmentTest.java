package cn.belvivo.trip.module;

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
import cn.belvivo.menu.module.trip.MyTripActivity;
import cn.belvivo.trip.R;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;
import server.Received;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Trip history: a logged-in user opens "我的行程" from the drawer; the list shows the trips the
 * backend holds (in service first, then finished); a long press on a finished trip deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TripFragmentTest {

    private static final String PHONE = "13812345678";
    private static final String TOKEN = "token-trip";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void drawerEntryListsTripsAndDeletesAFinishedOne() {
        RuntimeEnvironment.getApplication().getSharedPreferences("APPCONFIG_SP_v3", 0).edit()
                .putBoolean("sp_close_cap_secret", true).commit();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            ServerState.Trip going = new ServerState.Trip("T1001", 1, "专车", "西湖文化广场", "杭州东站", state.now());
            going.bizStatus = 3;
            going.statusName = "行程中";
            ServerState.Trip done = new ServerState.Trip("T0999", 1, "专车", "武林广场", "萧山机场", state.now() - 86_400_000L);
            done.bizStatus = 9;
            done.statusName = "已完成";
            done.finished = true;
            state.trips.put(PHONE, new ArrayList<>(Arrays.asList(going, done)));
            state.sidebarEntries.add(new ServerState.SidebarEntry("我的行程", "caocaoApp://menu/trip", ""));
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

        // The drawer lists its entries; the user taps "我的行程".
        TrackActivity home = Robolectric.buildActivity(TrackActivity.class).setup().get();
        MenuFragment drawer = new MenuFragment();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, drawer, "MenuFragment").commitNow();
        EventBus.getDefault().post(new DrawerOpenedEvent());
        RecyclerView menu = drawer.getView().findViewById(cn.belvivo.menu.R.id.recycler_top_menu);
        View entry = null;
        for (int i = 0; i < 100 && entry == null; i++) {
            idle(100);
            layout(menu);
            for (int c = 0; c < menu.getChildCount(); c++) {
                TextView name = menu.getChildAt(c).findViewById(cn.belvivo.menu.R.id.menu_seq_func_name_tv);
                if (name != null && "我的行程".contentEquals(name.getText())) {
                    entry = menu.getChildAt(c);
                }
            }
        }
        assertNotNull(entry);
        entry.performClick();
        Intent intent = null;
        for (int i = 0; i < 50 && intent == null; i++) {
            idle(100);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(intent);
        assertEquals(MyTripActivity.class.getName(), intent.getComponent().getClassName());

        Activity trips = Robolectric.buildActivity(MyTripActivity.class, intent).setup().get();
        RecyclerView list = trips.findViewById(R.id.menu_trip_rv_content);
        List<String> starts = new ArrayList<>();
        for (int i = 0; i < 100 && starts.size() < 2; i++) {
            idle(100);
            starts = texts(layout(list), R.id.menu_trip_tv_start_point);
        }
        assertEquals(Arrays.asList("西湖文化广场", "武林广场"), starts);
        Received asked = BackendStandIn.received("bps/queryUnionOrder/3.0").get(0);
        assertEquals("8" + PHONE, asked.form.get("customerNo"));
        assertEquals("20", asked.form.get("pageSize"));

        // A long press on the finished trip, then "确定" in the dialog, deletes it.
        View finishedRow = null;
        for (int c = 0; c < list.getChildCount(); c++) {
            TextView start = list.getChildAt(c).findViewById(R.id.menu_trip_tv_start_point);
            if (start != null && "武林广场".contentEquals(start.getText())) {
                finishedRow = list.getChildAt(c);
            }
        }
        assertNotNull(finishedRow);
        finishedRow.performLongClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        findText(dialog.getWindow().getDecorView(), "确定").performClick();
        for (int i = 0; i < 50 && BackendStandIn.received("bps/deleteOrder/2.0").isEmpty(); i++) {
            idle(100);
        }
        idle(500);
        assertEquals("T0999", BackendStandIn.received("bps/deleteOrder/2.0").get(0).form.get("orderNo"));
        synchronized (state) {
            assertEquals(1, state.trips.get(PHONE).size());
        }
        assertEquals(Arrays.asList("西湖文化广场"), texts(layout(list), R.id.menu_trip_tv_start_point));
        assertFalse(trips.isFinishing());
    }

    /** Lets ms of app time pass, and a little real time for the stand-in's answers to arrive. */
    private static void idle(long ms) {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static RecyclerView layout(RecyclerView list) {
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
