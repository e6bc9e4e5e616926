package cn.belvivo.zytaxi.product.main;

import android.content.Intent;
import android.view.View;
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

import cn.belvivo.menu.module.orderDetail.OrderDetailActivity;
import cn.belvivo.zytaxi.product.over.TaxiOverActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.openFromTripList;
import static testsupport.AppSteps.startWithTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * The zy taxi trip's detail: a zy taxi trip the user finished and rated, tapped in the trip list, opens the
 * detail page (/zytaxi/detail), which asks for the order and hands a finished one to its finished
 * page: the fare paid, the rating given, the CO2 the trip saved and its driver and car; 联系司机 there calls the
 * driver through the virtual number the backend binds to the user's phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TaxiTripDetailTest {

    private static final String PHONE = "13812340034";
    private static final String ORDER = "89430034";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aRatedTripFromTheTripListShowsItsFareRatingCarbonSavingAndDriverToCall() {
        ServerState state = BackendStandIn.state();
        ServerState.Trip trip = new ServerState.Trip(ORDER, 89, "出租车", "西湖文化广场", "杭州东站", state.now());
        trip.bizStatus = 6;
        trip.finished = true;
        trip.statusName = "已完成";
        trip.startLat = 30.2772;
        trip.startLng = 120.1626;
        trip.endLat = 30.2906;
        trip.endLng = 120.2127;
        trip.driverName = "吴师傅";
        trip.carNumber = "浙A3T034";
        synchronized (state) {
            state.fares.put(ORDER, 1880);
            state.ratings.put(ORDER, 1);
            state.sidebarEntries.add(new ServerState.SidebarEntry("我的行程", "caocaoApp://menu/trip", ""));
        }
        startWithTrip(PHONE, "token-zytaxi-34", trip);

        openFromTripList("西湖文化广场", OrderDetailActivity.class);
        TaxiOverActivity over = Robolectric.buildActivity(TaxiOverActivity.class, started(TaxiOverActivity.class)).setup().get();
        TextView paid = over.findViewById(cn.belvivo.R.id.tv_real_pay_money);
        assertTrue(waitUntil(() -> paid.getText().length() > 0));
        assertEquals("18.8", paid.getText().toString());
        assertEquals(View.VISIBLE, over.findViewById(cn.belvivo.R.id.ll_rated_container).getVisibility());
        // The CO2 the trip's 5 km saved.
        waitForText(over.getWindow().getDecorView(), "本次行程减少碳排放655克");
        waitForText(over.findViewById(cn.belvivo.R.id.driver_view), "吴师傅");

        RecyclerView menu = (RecyclerView) ((ViewGroup) over.findViewById(cn.belvivo.R.id.driver_menu_view)).getChildAt(0);
        assertTrue(waitUntil(() -> findText(layout(menu), "联系司机") != null));
        tap((View) findText(menu, "联系司机").getParent());
        // the call dialog offers the user's own phone
        tapInDialog("呼叫");
        Intent dial = nextStarted();
        while (!Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = nextStarted();
        }
        synchronized (state) {
            assertEquals("tel:" + state.virtualPhones.get(ORDER + ":" + PHONE), dial.getDataString());
        }
    }
}
