package cn.belvivo.cccx_rent.pages.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.home.subview.shortrent.RentShortRentFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openRentHome;
import static testsupport.AppSteps.pickCity;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;

/**
 * The car rental's home (/rent/main) in the home's module view, for the city picked on the home by a user
 * located there (the default pick-up place is where the user is):
 * it asks the backend for the rental's settings of that city, shows the city's businesses as tabs,
 * and the short-term rent tab lists the cars the city's stores rent out, with their daily prices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RentHomeFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theRentalHomeShowsTheCarsOfTheCityPicked() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
            state.rentCities.put("0571", Arrays.asList(new ServerState.RentBiz(1, "自助租车", "/rent/shortrent")));
            state.rentCars.put("0571", Arrays.asList(new ServerState.RentCar("M01", "大众朗逸", 5, 12800),
                    new ServerState.RentCar("M02", "丰田凯美瑞", 5, 19850)));
        }
        shadows.ShadowGeocodeSearch.PLACES.add(new shadows.ShadowGeocodeSearch.Place("P0HZ01", "钱江新城", 30.2590, 120.2190, "杭州市", "0571", "上城区", "330102"));
        HomeActivity home = homeLocatedAt("13800000641", "T-RENT-641", 30.2590, 120.2190, "0571").get();
        pickCity(home, "杭州市");

        RentHomeFragment rent = openRentHome(home);

        assertEquals("0571", BackendStandIn.received("rent/queryBaseAggregation/1.0").get(0).form.get("cityCode"));
        assertTrue(waitUntil(() -> rent.getView().findViewById(R.id.rent_home_appbar).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, rent.getView().findViewById(R.id.rent_home_main_content).getVisibility());
        assertEquals(View.GONE, rent.getView().findViewById(R.id.rent_home_guide_view).getVisibility());

        // The city's business is its tab; its page (short-term rent) asks for the cars to rent in
        // the city from tomorrow for two days and lists them with their daily prices.
        assertNotNull(findText(rent.getView().findViewById(R.id.rent_home_tab_bar), "自助租车"));
        waitUntil(() -> !BackendStandIn.received("rent/queryRecommendCircles/1.0").isEmpty());
        idle(500);
        Map<String, String> asked = BackendStandIn.received("rent/queryRecommendCircles/1.0").get(0).form;
        assertEquals("0571", asked.get("cityCode"));
        // from where the user is, the default pick-up place
        assertEquals("30.259", asked.get("lat"));
        assertEquals("120.219", asked.get("lng"));
        assertEquals(2 * 24 * 3600 * 1000L, Long.parseLong(asked.get("rentEndTime")) - Long.parseLong(asked.get("rentStartTime")));
        RentShortRentFragment shortRent = find(rent.getChildFragmentManager(), RentShortRentFragment.class);
        // the pick-up place is the start the home found there
        assertEquals("钱江新城", ((TextView) shortRent.getView().findViewById(R.id.tv_take_car_address_detail)).getText().toString());
        RecyclerView cars = layout(shortRent.getView().findViewById(R.id.rent_view_home_recommend_recycler_view));
        assertEquals(Arrays.asList("大众朗逸", "丰田凯美瑞"), texts(cars, R.id.rent_home_car_name));
        assertEquals(Arrays.asList("¥128/天", "¥198.5/天"), texts(cars, R.id.rent_home_car_price));
        assertEquals("128", ((TextView) shortRent.getView().findViewById(R.id.home_recommend_price)).getText().toString());
    }
}
