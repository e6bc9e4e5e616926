/*
 * Seeds two open cities, of which only Hangzhou has a rental business, locates the home in
 * Hangzhou and opens the rental home. The home's city row starts the city search for a result. The
 * test builds that activity from the started intent and types a city's pinyin into the search
 * field. It then taps the matching result and checks that the address search is started for a
 * result with the tapped city's code.
 */
package cn.belvivo.cccx_rent.pages.city;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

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
 * The rental city search (/rent/searchcity) finds a city by what is typed into its search field; the
 * city tapped in the results opens the address search in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RentCitySearchTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aCitySearchedByItsPinyinOpensTheAddressSearchInIt() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
            // The last constructor argument is the pinyin that the search below types.
            state.openCities.add(new ServerState.OpenCity("021", "上海市", 31.2304, 121.4737, "shanghai"));
            state.rentCities.put("0571", Arrays.asList(new ServerState.RentBiz(1, "自助租车", "/rent/shortrent")));
        }
        HomeActivity home = homeLocatedAt("13800000265", "T-RENT-CITY", 30.2741, 120.1551, "0571").get();
        pickCity(home, "杭州市");
        RentHomeFragment rent = openRentHome(home);
        assertTrue(waitUntil(() -> rent.getView().findViewById(R.id.rent_pick_city_info) != null));
        tap(rent.getView().findViewById(R.id.rent_pick_city_info));
        // Robolectric does not launch started activities, so the test polls the home's shadow for
        // the intent and builds the page from it.
        assertTrue(waitUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null));
        RentSearchActivity cityPage = Robolectric.buildActivity(RentSearchActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        // Waiting for 上海市 in the full list makes sure the city data has arrived before anything is
        // typed.
        waitForText(layout(cityPage.findViewById(R.id.recycler)), "上海市");

        ((EditText) cityPage.findViewById(R.id.common_city_edit_search)).setText("shanghai");
        // Gives the search half a second of idle time to filter before the results list is read.
        idle(500);
        RecyclerView found = cityPage.findViewById(R.id.common_city_search_rv_content);
        // findContainingItemView turns the matching text view into its row, and the row is what
        // takes the tap.
        tap(found.findContainingItemView(waitForText(layout(found), "上海市")));
        assertTrue(waitUntil(() -> shadowOf(cityPage).peekNextStartedActivityForResult() != null));
        Intent forPlace = shadowOf(cityPage).getNextStartedActivityForResult().intent;
        assertEquals(AddressSearchActivity.class.getName(), forPlace.getComponent().getClassName());
        // The code is Shanghai's 021, not 0571 for the city the home was located in.
        assertEquals("021", forPlace.getStringExtra("key_city_code"));
    }
}
