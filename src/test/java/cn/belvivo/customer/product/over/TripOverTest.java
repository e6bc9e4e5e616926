package cn.belvivo.customer.product.over;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.R;
import cn.belvivo.complaint.complaint.ComplaintActivity;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.menu.module.main.MenuFragment;
import cn.belvivo.menu.module.trip.MyTripActivity;
import com.belvivo.im.imui.ui.CustomerServiceIMActivityV2;
import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.startWithTrip;
import static testsupport.AppSteps.tapDrawerEntry;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A finished trip and its rating: a user taps their finished booked trip in the trip list, whose
 * order page opens the trip's finished page by its route; that page asks for the trip and its
 * rating labels, the user rates the driver well with a label and a comment, and the page shows the trip as
 * rated; its driver menu opens customer service's chat and the complaint page for the trip, and dials the driver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TripOverTest {

    private static final String PHONE = "13812340016";
    private static final String ORDER = "81430016";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void finishedTripIsRatedFromItsPage() {
        ServerState state = BackendStandIn.state();
        ServerState.Trip trip = trip(ORDER, 6);
        trip.orderType = 2;
        trip.finished = true;
        trip.statusName = "已完成";
        synchronized (state) {
            state.fares.put(ORDER, 4200);
            state.goodLabels.put("G1", "准时到达");
            state.badLabels.put("B1", "绕路");
            state.sidebarEntries.add(new ServerState.SidebarEntry("我的行程", "caocaoApp://menu/trip", ""));
        }
        startWithTrip(PHONE, "token-over", trip);

        // The user opens the trip list from the drawer and taps the finished trip; its order page
        // looks the order up and opens the finished page by its route.
        MenuFragment drawer = openDrawer();
        tapDrawerEntry(drawer, "我的行程");
        Activity trips = Robolectric.buildActivity(MyTripActivity.class, started(MyTripActivity.class)).setup().get();
        RecyclerView list = trips.findViewById(cn.belvivo.trip.R.id.menu_trip_rv_content);
        waitUntil(() -> findText(layout(list), "西湖文化广场") != null);
        View start = findText(list, "西湖文化广场");
        View row = start == null ? null : list.findContainingItemView(start);
        tap(row);
        Robolectric.buildActivity(MapOrderRootActivity.class, started(MapOrderRootActivity.class)).setup();
        OverActivity over = Robolectric.buildActivity(OverActivity.class, started(OverActivity.class)).setup().get();
        // The route's orderNo and orderType reach the page through its injector.
        assertEquals(Long.parseLong(ORDER), over.orderNo);
        assertEquals(2, over.bizNo);

        // The trip waits for the user's rating: the page asks for the labels and offers rating.
        waitUntil(() -> !BackendStandIn.received("bps/queryEvaluateLabel/1.0").isEmpty());
        assertEquals(ORDER, BackendStandIn.received("bps/queryEvaluateLabel/1.0").get(0).form.get("orderNo"));
        idle(500);
        View good = over.findViewById(R.id.rate_good);
        assertEquals("满意", ((TextView) good.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, over.findViewById(R.id.ll_rate_container).getVisibility());

        // The dialog shows once the labels' answer is in; the user taps 满意 once it is shown.
        Dialog[] shownRate = {null};
        waitUntil(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.findViewById(R.id.et_rate) != null) {
                    shownRate[0] = shown;
                }
            }
            if (shownRate[0] == null && good.isShown()) {
                tap(good);
            }
            return shownRate[0] != null;
        });
        Dialog rate = shownRate[0];
        // The dialog offers both ratings; the user picks a label and types a few words.
        assertEquals("满意", ((TextView) rate.findViewById(R.id.rate_good).findViewById(R.id.tv_name)).getText().toString());
        RecyclerView labels = rate.findViewById(R.id.recycle_view);
        waitUntil(() -> findText(layout(labels), "准时到达") != null);
        tap(((View) findText(labels, "准时到达").getParent()));
        ((EditText) rate.findViewById(R.id.et_rate)).setText("司机很准时");
        tap(rate.findViewById(R.id.load_rate));
        waitUntil(() -> !BackendStandIn.received("order/UOrderEvaluate/1.0").isEmpty());
        List<Received> rated = BackendStandIn.received("order/UOrderEvaluate/1.0");
        assertEquals("1", rated.get(0).form.get("grade"));
        assertEquals("G1", rated.get(0).form.get("gradeIds"));
        assertEquals("司机很准时", rated.get(0).form.get("remark"));
        assertEquals("准时到达", rated.get(0).form.get("gradeContent"));
        assertEquals(Integer.valueOf(1), state.ratings.get(ORDER));

        View ratedContainer = over.findViewById(R.id.ll_rated_container);
        waitUntil(() -> ratedContainer.isShown());
        assertEquals(View.VISIBLE, ratedContainer.getVisibility());

        // The driver menu of the finished trip: 联系客服 opens customer service's chat for this
        // order, 详情 its complaint page.
        RecyclerView menu = (RecyclerView) ((ViewGroup) over.findViewById(R.id.driver_menu_view)).getChildAt(0);
        assertTrue(waitUntil(() -> findText(layout(menu), "详情") != null));
        // the entries are shown in place of 加载中...
        assertTrue(menu.isShown());
        tap((View) findText(menu, "联系客服").getParent());
        Intent chat = started(CustomerServiceIMActivityV2.class);
        assertEquals(ORDER, chat.getStringExtra("orderNo"));
        assertEquals(1, chat.getIntExtra("bizNo", 0));
        tap((View) findText(menu, "详情").getParent());
        assertEquals(ORDER, started(ComplaintActivity.class).getStringExtra("orderNo"));

        // 联系司机 asks whether the driver may still be reached, then dials the number bound for the user's calls.
        tap((View) findText(menu, "联系司机").getParent());
        Intent dial = nextStarted();
        for (int i = 0; i < 50 && !Intent.ACTION_DIAL.equals(dial.getAction()); i++) {
            dial = nextStarted();
        }
        assertEquals(ORDER, BackendStandIn.received("bps/contactDriver/1.0").get(0).form.get("orderNo"));
        assertEquals("tel:" + state.virtualPhones.get(ORDER + ":" + PHONE), dial.getDataString());
    }
}
