/*
 * Walks the rental home's pick-up place through the address search page and back. Backend state
 * seeds one open city and two history places, one of them in another city. The home is opened and
 * left to settle, then the test counts its recommend-circle queries so that a later query can be
 * tied to the new place. Tapping the place starts the search for a result, and the test builds
 * that activity from the recorded intent. It picks the listed place, then hands the page's result
 * back to the home by hand. Finally it checks the saved address and the home's new query
 * coordinates.
 */
package cn.belvivo.cccx_rent.pages.select_address;

import android.app.Activity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.home.RentHomeFragment;
import cn.belvivo.cccx_rent.pages.select_address.search.AddressSearchActivity;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openRentHome;
import static testsupport.AppSteps.pickCity;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The rental home's pick-up place opens the address search (/rent/sear_address), which lists the
 * places the user picked before in the city (rent/listUserSearchPoi); the one tapped is kept first in
 * the history (rent/saveAddress) and becomes the home's pick-up place, for which the home asks the
 * cars again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AddressSearchActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aPlacePickedBeforeBecomesTheHomesPickUpPlace() {
        String phone = "13800000264";
        // The same state object is read by the backend while it serves, so all seeding happens
        // under its lock.
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // City 0571 with one rent business and one car model gives the rental home what it
            // needs to load.
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
            state.rentCities.put("0571", Arrays.asList(new ServerState.RentBiz(1, "自助租车", "/rent/shortrent")));
            state.rentCars.put("0571", Arrays.asList(new ServerState.RentCar("M01", "大众朗逸", 5, 12800)));
            // The two history places have different city codes: 0571 and 021. The page asks with
            // cityCode 0571, and exactly one row must come back.
            List<JSONObject> places = new ArrayList<>();
            places.add(place("西湖文化广场", "下城区中山北路", "0571", "杭州市", 30.2770, 120.1650));
            places.add(place("外滩", "黄浦区中山东一路", "021", "上海市", 31.2400, 121.4900));
            state.rentSearchPois.put(phone, places);
        }
        HomeActivity home = homeLocatedAt(phone, "T-RENT-ADDRESS", 30.2741, 120.1551, "0571").get();
        pickCity(home, "杭州市");
        RentHomeFragment rent = openRentHome(home);
        assertTrue(waitUntil(() -> rent.getView().findViewById(R.id.tv_take_car_address_detail) != null));
        // The home queries circles on its own after loading. Waiting for that query, then idling
        // 500 ms, lets late repeats land before the count is taken, so the check further down sees
        // only the query caused by the picked place.
        assertTrue(waitUntil(() -> !BackendStandIn.received("rent/queryRecommendCircles/1.0").isEmpty()));
        idle(500);
        int asked = BackendStandIn.received("rent/queryRecommendCircles/1.0").size();

        tap(rent.getView().findViewById(R.id.tv_take_car_address_detail));
        // peek waits without consuming the started intent; get then removes it while keeping its
        // request code, which the reply below must match.
        assertTrue(waitUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AddressSearchActivity.class.getName(), forResult.intent.getComponent().getClassName());
        AddressSearchActivity page = Robolectric.buildActivity(AddressSearchActivity.class, forResult.intent).setup().get();

        // Only the city's places are listed.
        RecyclerView history = page.findViewById(R.id.recycler_history_view);
        assertTrue(waitUntil(() -> layout(history).getChildCount() > 0));
        assertEquals("0571", BackendStandIn.received("rent/listUserSearchPoi/1.0").get(0).form.get("cityCode"));
        assertEquals(1, layout(history).getChildCount());
        // findText returns the inner text view, so the tap goes to the item view that contains it.
        View picked = findText(history, "西湖文化广场");
        assertNotNull(picked);
        tap(history.findContainingItemView(picked));
        idle(100);

        // Tapping the row both finishes the page with RESULT_OK and saves the place, which is why
        // saveAddress is awaited only afterwards.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(waitUntil(() -> !BackendStandIn.received("rent/saveAddress/1.0").isEmpty()));
        Map<String, String> saved = BackendStandIn.received("rent/saveAddress/1.0").get(0).form;
        assertEquals("西湖文化广场", saved.get("poiName"));
        assertEquals("0571", saved.get("cityCode"));

        // Robolectric does not pass results between activities by itself; receiveResult delivers
        // the page's result intent to the home against the original request.
        shadowOf(home).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        idle(100);
        assertEquals("西湖文化广场",
                ((TextView) rent.getView().findViewById(R.id.tv_take_car_address_detail)).getText().toString());
        // The first circle query after the recorded count is the one for the new place, so its
        // form sits at index asked.
        assertTrue(waitUntil(() -> BackendStandIn.received("rent/queryRecommendCircles/1.0").size() > asked));
        Map<String, String> again = BackendStandIn.received("rent/queryRecommendCircles/1.0").get(asked).form;
        // The form sends coordinates as strings; they are parsed and compared within 1e-6 against
        // the picked place's 30.2770, 120.1650.
        assertEquals(30.2770, Double.parseDouble(again.get("lat")), 1e-6);
        assertEquals(120.1650, Double.parseDouble(again.get("lng")), 1e-6);
    }

    private static JSONObject place(String name, String address, String cityCode, String cityName, double lat, double lng) {
        // Passing true makes fastjson keep the keys in insertion order.
        JSONObject place = new JSONObject(true);
        place.put("poiName", name);
        place.put("address", address);
        place.put("cityCode", cityCode);
        place.put("cityName", cityName);
        place.put("lat", lat);
        place.put("lng", lng);
        return place;
    }
}
