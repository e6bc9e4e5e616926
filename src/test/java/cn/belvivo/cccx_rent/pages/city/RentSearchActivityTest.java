/*
 * Follows one pick through three activities. The rental home's city row starts the city search for
 * a result, the tapped city starts the address search for a result, and the picked history place
 * is handed back step by step. Robolectric neither launches started activities nor delivers their
 * results, so the test builds each page from the captured intent and passes each result on with
 * receiveResult, innermost first. It ends by checking that the home shows the place and that a
 * fresh queryRecommendCircles request carries the place's coordinates.
 */
package cn.belvivo.cccx_rent.pages.city;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openRentHome;
import static testsupport.AppSteps.pickCity;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The rental home's city row opens the city search (/rent/searchcity), which lists the open cities
 * (bps/queryAllCityAndHotCitys); the city tapped opens the address search in it, and the place picked
 * there comes back through the city search to the home, which shows it and asks the cars again for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RentSearchActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aCityAndAPlaceInItPickedFromTheCityRowShowOnTheHome() {
        String phone = "13800000265";
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
            state.openCities.add(new ServerState.OpenCity("021", "上海市", 31.2304, 121.4737, "shanghai"));
            state.rentCities.put("0571", Arrays.asList(new ServerState.RentBiz(1, "自助租车", "/rent/shortrent")));
            state.rentCars.put("0571", Arrays.asList(new ServerState.RentCar("M01", "大众朗逸", 5, 12800)));
            List<JSONObject> places = new ArrayList<>();
            // Fastjson's ordered JSONObject keeps its keys in insertion order.
            JSONObject place = new JSONObject(true);
            place.put("poiName", "西湖文化广场");
            place.put("address", "下城区中山北路");
            place.put("cityCode", "0571");
            place.put("cityName", "杭州市");
            place.put("lat", 30.2770);
            place.put("lng", 120.1650);
            places.add(place);
            // The places are keyed by the user's phone, and they are what the address search shows
            // as history below.
            state.rentSearchPois.put(phone, places);
        }
        HomeActivity home = homeLocatedAt(phone, "T-RENT-CITY", 30.2741, 120.1551, "0571").get();
        pickCity(home, "杭州市");
        RentHomeFragment rent = openRentHome(home);
        assertTrue(waitUntil(() -> rent.getView().findViewById(R.id.rent_pick_city_info) != null));
        assertTrue(waitUntil(() -> !BackendStandIn.received("rent/queryRecommendCircles/1.0").isEmpty()));
        // Idling after the first request lets the home's start-up requests settle, so the count
        // taken next leaves only the request that follows the pick.
        idle(500);
        int asked = BackendStandIn.received("rent/queryRecommendCircles/1.0").size();

        tap(rent.getView().findViewById(R.id.rent_pick_city_info));
        assertTrue(waitUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult forCity = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RentSearchActivity.class.getName(), forCity.intent.getComponent().getClassName());
        RentSearchActivity cityPage = Robolectric.buildActivity(RentSearchActivity.class, forCity.intent).setup().get();

        RecyclerView cities = cityPage.findViewById(R.id.recycler);
        View row = waitForText(layout(cities), "杭州市");
        // Also waits for 上海市, so the whole city list is in before the Hangzhou row is tapped.
        waitForText(cities, "上海市");
        tap(cities.findContainingItemView(row));
        assertTrue(waitUntil(() -> shadowOf(cityPage).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult forPlace = shadowOf(cityPage).getNextStartedActivityForResult();
        assertEquals(AddressSearchActivity.class.getName(), forPlace.intent.getComponent().getClassName());
        assertEquals("0571", forPlace.intent.getStringExtra("key_city_code"));
        AddressSearchActivity placePage = Robolectric.buildActivity(AddressSearchActivity.class, forPlace.intent).setup().get();

        RecyclerView history = placePage.findViewById(R.id.recycler_history_view);
        View picked = waitForText(layout(history), "西湖文化广场");
        tap(history.findContainingItemView(picked));
        // Picking a history place sets the address page's result.
        assertTrue(waitUntil(() -> shadowOf(placePage).getResultIntent() != null));

        // The place goes back through the city search, which closes with it.
        shadowOf(cityPage).receiveResult(forPlace.intent, Activity.RESULT_OK, shadowOf(placePage).getResultIntent());
        idle(100);
        assertTrue(cityPage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cityPage).getResultCode());

        // Delivering the city page's own result to the home completes the chain, and the idle
        // gives the rental home time to update its views.
        shadowOf(home).receiveResult(forCity.intent, Activity.RESULT_OK, shadowOf(cityPage).getResultIntent());
        idle(100);
        assertEquals("西湖文化广场",
                ((TextView) rent.getView().findViewById(R.id.tv_take_car_address_detail)).getText().toString());
        // The city row shows 杭州, without the 市 of the seeded name 杭州市.
        assertEquals("杭州", ((TextView) rent.getView().findViewById(R.id.rent_pick_city_info)).getText().toString());
        assertTrue(waitUntil(() -> BackendStandIn.received("rent/queryRecommendCircles/1.0").size() > asked));
        // The request at index asked is the first one after the pick, because the count was taken
        // before the city row was tapped.
        Map<String, String> again = BackendStandIn.received("rent/queryRecommendCircles/1.0").get(asked).form;
        // The coordinates come back as form strings, so they are parsed and compared within 1e-6.
        assertEquals(30.2770, Double.parseDouble(again.get("lat")), 1e-6);
        assertEquals(120.1650, Double.parseDouble(again.get("lng")), 1e-6);
    }
}
