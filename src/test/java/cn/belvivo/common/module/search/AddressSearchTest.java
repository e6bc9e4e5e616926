/*
 * Tests the destination search reached from the home. Three places are seeded in the backend, and
 * a geocode place is added at the home's location. The search is opened from the home, a keyword
 * is typed, and a row is picked. The test checks the keyword request's form and the search's
 * result extra. That result is then delivered back to the home, which is expected to start
 * MapOrderRootActivity.
 */
package cn.belvivo.common.module.search;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGeocodeSearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.openAddressSearch;
import static testsupport.AppSteps.searchAndPick;
import static testsupport.AppSteps.started;

/**
 * From the 专车 home's destination box the address search opens (/common/search); the
 * typed words are searched at the stand-in, and the place picked from the list goes back to the
 * home as the destination.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressSearchTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Points the app at the local backend on the port it was given.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theTypedPlaceIsFoundAndPickedAsTheDestination() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // Two of the three titles contain the typed words, so the pick has to match the exact
            // title.
            state.places.add(new ServerState.Spot("B0FFG1", "杭州东站", "0571", 30.2906, 120.2127));
            state.places.add(new ServerState.Spot("B0FFG2", "杭州东站西广场", "0571", 30.2901, 120.2109));
            state.places.add(new ServerState.Spot("B0FFG3", "西湖文化广场", "0571", 30.2741, 120.1551));
        }
        // Gives the geocode shadow a place at the home's coordinates.
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("B001", "武林广场", 30.2717, 120.1633, "杭州市", "0571", "下城区", "330103"));
        ActivityController<HomeActivity> home = homeLocatedAt("13800000210", "T-SEARCH", 30.2717, 120.1633, "0571");

        FragmentActivity search = openAddressSearch(home.get());
        // searchAndPick types the first string and taps the row titled with the second.
        searchAndPick(search, "杭州东站", "杭州东站西广场");
        // The first keyword request carries the typed words and the home's city code 0571.
        Received asked = BackendStandIn.received("bps/queryAddressKeywordsAndPromo/1.0").get(0);
        assertEquals("杭州东站", asked.form.get("keywords"));
        assertEquals("0571", asked.form.get("city"));
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The extra is a HashMap keyed by AddressConfig.Type, so the cast is unchecked.
        @SuppressWarnings("unchecked")
        HashMap<AddressConfig.Type, AddressInfo> result = (HashMap<AddressConfig.Type, AddressInfo>)
                shadowOf(search).getResultIntent().getSerializableExtra("result_activity_address");
        // The END entry holds the picked destination.
        AddressInfo end = result.get(AddressConfig.Type.END);
        assertEquals("杭州东站西广场", end.getTitle());
        // Coordinates are compared within 1e-6 because they are doubles.
        assertEquals(30.2901, end.getLat(), 1e-6);
        assertEquals(120.2109, end.getLng(), 1e-6);

        // back on the home, whose start is known, the place picked opens the confirm page
        shadowOf(home.get()).receiveResult(search.getIntent(), Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // Once the result is delivered, the home is expected to start MapOrderRootActivity, and
        // started(...) looks up that launch.
        started(cn.belvivo.common.travel.module.root.MapOrderRootActivity.class);
    }
}
