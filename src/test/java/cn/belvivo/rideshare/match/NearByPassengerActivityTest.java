/*
 * Stores a location at 30.2717, 120.1633 in 0571, seeds four passenger routes (one in 0210 and one
 * cancelled), passes the splash and opens the page with no extras. The city and the distances must
 * therefore come from the stored location. The test then checks the rows, the form of the last
 * nearbyPassengers/1.0 request, and that tapping the first row's check button starts
 * OrderDetailActivity with the route id and two int extras.
 */
package cn.belvivo.rideshare.match;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import server.BackendStandIn;
import server.RideshareMatchHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The driver's nearby passengers (/frbusiness/driver_nearby_passenger, opened with no extras as
 * RideshareNavigator.navigateToDriverNearbyPassenger opens it): the open passengers' routes of the located city,
 * nearest start first (hotwheel-agg/nearbyPassengers), and a row opens the route's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class NearByPassengerActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theDriverSeesTheNearestPassengersOfTheCityAndOpensOne() {
        // The intent carries no extras, so this saved location is the only source for the city
        // code and the distance order checked below.
        cn.belvivo.common.sqlDTO.LocationInfo stored = new cn.belvivo.common.sqlDTO.LocationInfo();
        stored.setLat(30.2717);
        stored.setLng(120.1633);
        stored.setCityCode("0571");
        AppSettings.saveLocationInfo(stored);
        RideshareMatchHandlers.PASSENGER_ROUTES.put("PR1", new RideshareMatchHandlers.PassengerRoute("PR1", 11L, "李明",
                "0571", 30.3100, 120.1000, "西溪湿地", "杭州东站", 0L, 1, 4500));
        // PR2 starts 0.0003 in latitude and 0.0007 in longitude from the stored point. PR1 starts
        // 0.0383 and 0.0633 away, so PR2 must come first.
        RideshareMatchHandlers.PASSENGER_ROUTES.put("PR2", new RideshareMatchHandlers.PassengerRoute("PR2", 12L, "王芳",
                "0571", 30.2720, 120.1640, "武林广场", "萧山机场", 0L, 2, 9800));
        // PR3 is open but lies in 0210, so only the city filter keeps it out.
        RideshareMatchHandlers.PASSENGER_ROUTES.put("PR3", new RideshareMatchHandlers.PassengerRoute("PR3", 13L, "赵强",
                "0210", 31.2304, 121.4737, "人民广场", "虹桥站", 0L, 1, 6000));
        RideshareMatchHandlers.PASSENGER_ROUTES.put("PR4", new RideshareMatchHandlers.PassengerRoute("PR4", 14L, "陈静",
                "0571", 30.2700, 120.1600, "黄龙体育中心", "杭州站", 0L, 1, 3000));
        // PR4 is in 0571 and starts only 0.0017 and 0.0033 away. Only its cancellation keeps it
        // out of the list.
        RideshareMatchHandlers.CANCELLED_PASSENGER_ROUTES.add("PR4");
        AppSteps.closeCapSecret();
        AppSteps.agreeAndPassSplash();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearByPassengerActivity.class);
        NearByPassengerActivity page = Robolectric.buildActivity(NearByPassengerActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rs_match_list);
        // the two open routes of Hangzhou, the nearest start first, and the end-of-list row
        assertTrue(waitUntil(() -> layout(list).getAdapter().getItemCount() == 3));
        assertEquals(java.util.Arrays.asList("王芳", "李明"), texts(layout(list), R.id.rs_find_passenger_info_name));
        // Position 1 must be 李明's row, so its start 西溪湿地 ties each row's name and start to the
        // same route.
        assertEquals("西溪湿地", ((android.widget.TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.rs_find_passenger_start)).getText().toString());
        List<server.Received> received = BackendStandIn.received("hotwheel-agg/nearbyPassengers/1.0");
        // The last request is taken because the page may send more than one. Its form must ask for
        // page 1 of city 0571, with sortType and refresh both "1".
        Map<String, String> form = received.get(received.size() - 1).form;
        assertEquals("0571", form.get("cityCode"));
        assertEquals("1", form.get("page"));
        assertEquals("1", form.get("sortType"));
        assertEquals("1", form.get("refresh"));

        // Position 0 is 王芳's row, which is route PR2, so the detail below must carry PR2.
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rs_find_passenger_check));
        // The start is polled because the tap may start the activity after async work. peek leaves
        // the intent in place for the next line.
        assertTrue(waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent detail = shadowOf(page).peekNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("PR2", detail.getStringExtra("passengerRouteId"));
        // getIntExtra defaults to 0, so a missing userType or sourceType extra fails against the
        // expected 2 and 3.
        assertEquals(2, detail.getIntExtra("userType", 0));
        assertEquals(3, detail.getIntExtra("sourceType", 0));
    }
}
