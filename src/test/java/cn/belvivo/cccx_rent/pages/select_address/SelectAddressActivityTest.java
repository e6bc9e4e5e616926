/*
 * Opens the store picker through an H5 route link and checks its order and its result.
 * openStorePicker seeds the city, its rent business, one car model and two stores, then locates
 * the home at the city centre and picks the city. It calls the bridge's nativeOpenURL with the
 * route and query, and builds the activity that call started. The test expects the nearer store
 * first, and tapping it finishes the page with that store as a StoreDTO. Two other tests in the
 * package share this helper and pass their own query strings.
 */
package cn.belvivo.cccx_rent.pages.select_address;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.StoreDTO;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openPage;
import static testsupport.AppSteps.pickCity;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The store picker opened by its route link (/rent/select_address, chooseType 2) lists the city's
 * stores nearest the city's centre first (rent/queryStoreList); the store tapped goes back to the
 * caller under pickCarStore.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SelectAddressActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /**
     * Each caller passes a different phone, so the seeded home session and its token (token- plus
     * the phone) stay distinct. The query is appended to the route unchanged.
     */
    static SelectAddressActivity openStorePicker(String phone, String query) {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
            state.rentCities.put("0571", Arrays.asList(new ServerState.RentBiz(1, "自助租车", "/rent/shortrent")));
            state.rentCars.put("0571", Arrays.asList(new ServerState.RentCar("M01", "大众朗逸", 5, 12800)));
            // The far store is seeded first, so a near-first list shows that ordering by distance
            // took place. 西湖店 is about 0.008 degrees from the centre (30.2741, 120.1551); the
            // airport store is about 0.28 degrees away.
            state.rentStores.put("0571", Arrays.asList(
                    new ServerState.RentStore("S2", "萧山机场店", "萧山国际机场", 30.2295, 120.4344),
                    new ServerState.RentStore("S1", "西湖店", "西湖区文三路", 30.2800, 120.1500)));
        }
        // The home must be located and the city picked before the link, since the picker works
        // within the chosen city.
        pickCity(homeLocatedAt(phone, "token-" + phone, 30.2741, 120.1551, "0571").get(), "杭州市");
        // Calling the bridge's nativeOpenURL from an H5 page opens the picker the way a web page
        // would, through the route rather than an intent built here.
        callApp(openPage("h5/bridge.html"), "nativeOpenURL", "{\"url\":\"/rent/select_address?" + query + "\"}");
        return Robolectric.buildActivity(SelectAddressActivity.class, started(SelectAddressActivity.class)).setup().get();
    }

    @Test
    public void theCitysStoresNearestFirstAndTheOneTappedGoesBack() {
        SelectAddressActivity page = openStorePicker("13800000641", "chooseType=2&pick_or_return=1");
        RecyclerView list = page.findViewById(R.id.select_list);
        // Rows are awaited before the title because both fill in after the store answer arrives.
        assertTrue(waitUntil(() -> layout(list).getChildCount() == 2));
        waitForText(page.findViewById(R.id.title_view), "选择取车门店");
        assertEquals("西湖店", ((TextView) list.getChildAt(0).findViewById(R.id.select_item_name)).getText().toString());
        assertEquals("萧山机场店", ((TextView) list.getChildAt(1).findViewById(R.id.select_item_name)).getText().toString());

        tap(list.getChildAt(0));
        ShadowActivity shadow = shadowOf(page);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The store comes back as a parcelable under pickCarStore, carrying the store code and
        // address seeded for S1.
        StoreDTO picked = shadow.getResultIntent().getParcelableExtra("pickCarStore");
        assertEquals("S1", picked.getStoreCode());
        assertEquals("西湖区文三路", picked.getAddress());
    }
}
