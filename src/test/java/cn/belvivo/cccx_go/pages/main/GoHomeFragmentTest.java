/*
 * Adds a geocode place to ShadowGeocodeSearch, starts HomeActivity signed in and located at that
 * point, and waits until UserSession has a city code. Only then does it switch to business tab 10.
 * The Go home fragment must sit inside GoMainFragment, and its view and recycler are awaited as
 * separate stages after the tab switch. The feed is then checked for four bound user names in
 * order, with the bottom tab bar visible.
 */
package cn.belvivo.cccx_go.pages.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import shadows.ShadowGeocodeSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openBusinessTab;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;

/**
 * The Go line (走呗, business 10) among the home's business lines. Its module's page
 * /go/main holds the Go home, whose first tab shows the feed from GoHandlers (its contents, newest first).
 */
@RunWith(RobolectricTestRunner.class)
public class GoHomeFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theGoLineShowsTheGoHomeWithTheFeed() {
        // Same coordinates and area code as those passed to homeLocatedAt below, so the shadowed
        // place and the user's location describe one point.
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("P0JH00", "万达广场", 29.0790, 119.6474, "金华市", "0579", "婺城区", "330702"));
        ActivityController<HomeActivity> home = homeLocatedAt("13800000592", "T-GO-HOME", 29.0790, 119.6474, "0579");
        // the Go pages read the city of the user's location
        assertTrue(waitUntil(() -> UserSession.getCityCode() != null));
        GoHomeFragment goHome = openBusinessTab(home.get(), 10, "走呗", GoHomeFragment.class);
        assertTrue(goHome.getParentFragment() instanceof GoMainFragment);
        // Polled because the fragment's view and its recycler may not exist yet when
        // openBusinessTab returns.
        assertTrue(waitUntil(() -> goHome.getView() != null && goHome.getView().findViewById(R.id.go_recommendation_recyclerview) != null));
        RecyclerView feed = goHome.getView().findViewById(R.id.go_recommendation_recyclerview);
        // Four names must be bound in laid-out rows, not just held by the adapter, before their
        // order is compared.
        assertTrue(waitUntil(() -> texts(layout(feed), R.id.item_recommendation_image_tv_username).size() == 4));
        assertEquals("[小林, 阿远, 小林, 苏苏]", texts(feed, R.id.item_recommendation_image_tv_username).toString());
        assertEquals(View.VISIBLE, goHome.getView().findViewById(R.id.home_tab).getVisibility());
    }
}
