/*
 * Exercises airport drop-off against BackendStandIn, with geocoding set through
 * ShadowGeocodeSearch. The airport page is reached from a sidebar entry seeded in ServerState. Its
 * airport picker is tried before and after businessAirports is filled, and the cityCode of each
 * flightAcquireAirport request is read back from the log. The 专车 home's airport list is then
 * checked on the same backend data, filtered to the start's city. The airport page stays open
 * throughout, so its 接机 and 送机 tabs are checked last and keep their own state.
 */
package cn.belvivo.customer.product.home.predict;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import belvivo.sdk.router.Router;
import cn.belvivo.R;
import cn.belvivo.common.travel.component.airports.airport.AirPortListFragment;
import cn.belvivo.customer.home.CustomerHomeFragment;
import cn.belvivo.menu.module.main.MenuFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGeocodeSearch;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.confirmPageStarted;
import static testsupport.AppSteps.confirmTime;
import static testsupport.AppSteps.customerHome;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.lastForm;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.pickStart;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.shownDialog;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapDrawerEntry;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * 送机: the airports of the start's city come from the backend. On the 接送机 page "选择到达机场"
 * opens nothing while the city has none, and the airport dialog once it has some, whose pick becomes
 * the end; on the 专车 home's 送机 tab the end opens the airport list, whose row is the end. The 接送机
 * page's tabs keep their own trips: with 送机 complete, 接机 left empty asks for the flight.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AirportDropOffTest {

    /**
     * Phone and token used to open the home at 武林广场.
     */
    private static final String PHONE = "13812344466";
    private static final String TOKEN = "token-airport-dropoff";

    @BeforeClass
    public static void startBackend() throws Exception {
        // The app reads its backend host from this property, so it is set before the home opens.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /**
     * Builds one airport row for the backend to return; only the name, city code and coordinates
     * vary, and the district fields are fixed to 萧山区.
     */
    private static JSONObject airport(String name, String cityCode, double lat, double lng) {
        JSONObject airport = new JSONObject(true);
        airport.put("flightArr", "杭州");
        airport.put("flightArrAirport", name);
        airport.put("cityCode", cityCode);
        airport.put("district", "萧山区");
        airport.put("districtCode", "330109");
        airport.put("lat", lat);
        airport.put("lng", lng);
        return airport;
    }

    @Test
    public void dropOffAirportsOfTheStartsCity() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // Adds the 接送机 entry to the sidebar so that the drawer can open the airport page by
            // its route.
            state.sidebarEntries.add(new ServerState.SidebarEntry("接送机", Router.scheme + "://special/airport", ""));
        }
        // Makes geocoding of this point resolve to 武林广场 in city 0571, the city the airports are
        // later asked for.
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("B001", "武林广场", 30.2717, 120.1633, "杭州市", "0571", "下城区", "330103"));
        HomeActivity home = homeLocatedAt(PHONE, TOKEN, 30.2717, 120.1633, "0571").get();

        // the 接送机 page, its default tab 送机 (the earliest time offered), from 武林广场
        MenuFragment drawer = openDrawer();
        tapDrawerEntry(drawer, "接送机");
        // The drawer tap only starts an intent, so the activity is built here from nextStarted().
        CustomerAirportActivity page = Robolectric.buildActivity(CustomerAirportActivity.class, nextStarted()).setup().get();
        assertTrue(waitUntil(() -> shownDialog("请选择用车时间") != null));
        confirmTime(shownDialog("请选择用车时间"));
        View dropOff = waitForText(page.getWindow().getDecorView(), "选择到达机场");
        // Walks up from the label to the enclosing AirportEndView, whose children hold the start
        // and airport views.
        while (!(dropOff instanceof cn.belvivo.common.travel.widget.home.travelinput.input.AirportEndView)) {
            dropOff = (View) dropOff.getParent();
        }
        pickStart(page, dropOff.findViewById(R.id.startAddressView), place("武林广场", 30.2717, 120.1633, "0571"));
        idle(500);
        View select = dropOff.findViewById(R.id.ll_select_airport);

        // the city has no airport yet: no airport dialog
        int asked = BackendStandIn.received("bps/flightAcquireAirport/1.0").size();
        tap(select);
        assertTrue(waitUntil(() -> BackendStandIn.received("bps/flightAcquireAirport/1.0").size() > asked));
        idle(500);
        // A wheel dialog is recognised by its wheel_view, and none may be showing while the city
        // has no airports.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.wheel_view) != null);
        // The request carries the start's city code.
        assertEquals("0571", lastForm("bps/flightAcquireAirport/1.0").get("cityCode"));
        synchronized (state) {
            state.businessAirports.add(airport("萧山国际机场", "0571", 30.2295, 120.4344));
            state.businessAirports.add(airport("笕桥机场", "0571", 30.3090, 120.2180));
            // An airport of city 021 is added too, so the lists must filter by city: two of the
            // three appear later.
            state.businessAirports.add(airport("上海虹桥国际机场", "021", 31.1979, 121.3363));
        }

        // now it has: the dialog, its airport the end
        tap(select);
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.wheel_view) != null));
        // The wheel is confirmed as shown, and the end then reads 萧山国际机场, the first airport added
        // for 0571.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        TextView end = page.findViewById(R.id.tv_airport_info);
        assertTrue(waitUntil(() -> "萧山国际机场".contentEquals(end.getText()) && end.isShown()));

        // the 专车 home's 送机 tab: its end opens the list of the city's airports
        CustomerHomeFragment customer = customerHome(home);
        // The tab's parent view receives the tap that switches the home to 送机.
        tap((View) waitForText(customer.getView().findViewById(R.id.tabLayout), "送机").getParent());
        idle(500);
        tap(customer.getView().findViewById(R.id.ll_customer_end_address));
        assertTrue(waitUntil(() -> find(home.getSupportFragmentManager(), AirPortListFragment.class) != null));
        AirPortListFragment airports = find(home.getSupportFragmentManager(), AirPortListFragment.class);
        RecyclerView list = airports.getView().findViewById(R.id.recycle_view);
        // layout() lays the list out so that its rows exist; two rows mean the 021 airport was
        // left out.
        assertTrue(waitUntil(() -> texts(layout(list), R.id.tv_air_name).size() == 2));
        assertEquals(Arrays.asList("萧山国际机场", "笕桥机场"), texts(list, R.id.tv_air_name));
        tap(list.findContainingItemView(findText(list, "笕桥机场")));
        assertTrue(waitUntil(() -> findText(customer.getView(), "笕桥机场") != null));

        // the 接送机 page's 接机, left empty: confirm asks for the flight and opens no confirm page
        tap(page.findViewById(R.id.tv_left_text));
        tap(page.findViewById(R.id.confirm_button));
        assertTrue("接机's confirm did not ask for the flight", waitUntil(() -> toastShown("请输入航班号")));
        // Drains every started intent; none may target MapOrderRootActivity.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse("接机's confirm opened the confirm page", String.valueOf(next.getComponent()).contains("MapOrderRootActivity"));
        }
        // back on 送机, confirm places its trip to 萧山国际机场
        tap(page.findViewById(R.id.tv_right_text));
        idle(500);
        tap(page.findViewById(R.id.confirm_button));
        waitForText(confirmPageStarted().get().getWindow().getDecorView(), "萧山国际机场");
    }
}
