/*
 * Adds a place to the backend's search results and starts the home in that city. It opens the
 * errands tab and follows the receiver line to the address page. The page's address row then opens
 * the search, where the place is searched and picked, and the page must show it.
 */
package cn.belvivo.aide.pages.addaddress;

import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.belvivo.aide.R;
import cn.belvivo.aide.pages.main.AideHomeFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.openErrandsTab;
import static testsupport.AppSteps.searchAndPick;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The errand's address page: on the 帮忙取送 tab the receiver's line opens the address page; its address
 * row opens the address search, and the place picked there is the page's address.
 */
@RunWith(RobolectricTestRunner.class)
public class AideAddressSearchTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void thePlacePickedInTheSearchIsTheAddress() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // Put in under the state's lock before the app starts, so the search returns this
            // place.
            state.places.add(new ServerState.Spot("B0JH39", "金华站", "0579", 29.1112, 119.6341));
        }
        // The same location and city code 0579 as the place above.
        ActivityController<HomeActivity> home = homeLocatedAt("13800000439", "T-AIDE-EG", 29.0790, 119.6474, "0579");
        AideHomeFragment aideHome = openErrandsTab(home.get());
        // The receiver line opens the address page in the home activity itself.
        tap(aideHome.getView().findViewById(R.id.aide_main_line_receiver));
        AddAddressFragmentNew page = waitForFragment(home.get(), AddAddressFragmentNew.class);

        TextView address = page.getView().findViewById(R.id.aide_addaddress_new_tv_address);
        tap(address);
        // Searches for the first text and picks the result row showing the second.
        searchAndPick(home.get(), "金华站", "金华站");
        assertTrue("the pick is not the address", waitUntil(() -> "金华站".contentEquals(address.getText())));
    }
}
