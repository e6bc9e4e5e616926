package cn.belvivo.common.module.search;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.belvivo.R;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.openAddressSearch;
import static testsupport.AppSteps.searchAndPick;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitUntil;

/**
 * The address search of the 专车 home's destination: a place picked from the found ones is the user's search
 * history (bps/saveSearchPois), listed the next time the search opens with no words typed.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** The search page's list, once the page is shown. */
    private static RecyclerView listOf(FragmentActivity search) {
        return waitForFragment(search, AddressSearchFragment.class).getView().findViewById(R.id.common_search_rv_content);
    }

    @Test
    public void aPickedPlaceIsListedInTheHistoryOfTheNextSearch() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.places.add(new ServerState.Spot("B0LZ01", "良渚古城遗址公园", "0571", 30.3964, 119.9962));
            state.places.add(new ServerState.Spot("B0LZ02", "良渚博物院", "0571", 30.3822, 120.0268));
        }
        ActivityController<HomeActivity> home = homeLocatedAt("13800004431", "T-HISTORY", 30.2717, 120.1633, "0571");

        // the first search (no history yet): the place typed for and picked
        FragmentActivity first = openAddressSearch(home.get());
        searchAndPick(first, "良渚", "良渚博物院");
        assertTrue(waitUntil(() -> !BackendStandIn.received("bps/saveSearchPois/1.0").isEmpty()));

        // the next search, with no words typed: the place picked is in its history
        FragmentActivity next = openAddressSearch(home.get());
        RecyclerView nextList = listOf(next);
        assertTrue(waitUntil(() -> findText(nextList, "历史记录") != null && findText(nextList, "良渚博物院") != null));
    }
}
