/*
 * Feeds a PathTipOverlay two routes, then one, on the confirm page's real map and counts the
 * time-saving tags among the map's screen markers. The test opens the confirm page and waits for
 * its button text. It builds the overlay on that page's map and expects one tag for a recommended
 * route plus a faster one. After updating to a single route it expects none. A small builder makes
 * each PathResult, and a counter picks out tag markers by their attached object.
 */
package cn.belvivo.customer.product.confirm.estimate;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.strategy.model.PathResult;
import cn.belvivo.R;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openConfirmPage;
import static testsupport.AppSteps.openHomeController;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitUntil;

/**
 * The confirm page's map tags a faster route with the minutes it saves; when the routes are planned
 * again and only one is left, the tag goes with the route it pointed to.
 */
@RunWith(RobolectricTestRunner.class)
public class PathTipOverlayTest {

    /**
     * Login pair for the backend's token map and the stored login.
     */
    private static final String PHONE = "13800000112";
    private static final String TOKEN = "T-ROUTE-TIP";

    @BeforeClass
    public static void startBackend() throws Exception {
        // Starts the backend once and points the app at its port.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // Stops the backend after the class.
        BackendStandIn.stop();
    }

    @Test
    public void aSingleRouteLeavesNoTimeSavingTag() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        MapOrderRootActivity root = openConfirmPage(openHomeController(), place("西湖文化广场", 30.2741, 120.1551, "330100"),
                place("杭州东站", 30.2906, 120.2127, "330100")).get();
        View button = root.findViewById(R.id.confirm_button_view);
        // The button text shows the page has finished estimating before the overlay is made.
        waitUntil(() -> findText(button, "呼叫 1 种车型") != null);
        CaocaoMap map = root.getMapFragment().getMap();
        // The overlay draws on the same map the page uses, so its markers show among that map's
        // screen markers.
        PathTipOverlay overlay = new PathTipOverlay(map, root);

        // Points are longitude,latitude pairs split by semicolons, from the origin
        // (120.1551,30.2741) to the destination (120.2127,30.2906).
        PathResult recommended = route("R1", true, 25, "120.1551,30.2741;120.18,30.28;120.2127,30.2906");
        PathResult faster = route("R2", false, 18, "120.1551,30.2741;120.17,30.29;120.2127,30.2906");
        // With a saving of 25 − 18 = 7 minutes against the threshold of 5 on each route, one tag
        // is expected.
        overlay.updatePaths(Arrays.asList(recommended, faster));
        assertEquals(1, timeSavingTags(map));

        // The single new route replaces both earlier ones, so no faster alternative is left to
        // tag.
        overlay.updatePaths(Collections.singletonList(route("R3", true, 20, "120.1551,30.2741;120.19,30.27;120.2127,30.2906")));
        assertEquals("the tag of a route no longer planned stays on the map", 0, timeSavingTags(map));
    }

    /**
     * Every built route gets the same threshold of 5, so only estimate times and selection differ
     * between routes.
     */
    private static PathResult route(String id, boolean selected, long minutes, String points) {
        PathResult path = new PathResult();
        path.setRouteID(id);
        path.setSelected(selected);
        path.setEstimateTime(minutes);
        path.setPath(points);
        path.setSaveTimeThreshold(5);
        return path;
    }

    /**
     * Counts only markers whose object is a Map holding a PathResult under PATH_TIPS, so other
     * markers on the map are not counted.
     */
    private static int timeSavingTags(CaocaoMap map) {
        int tags = 0;
        // getReal is cast to AMap to list the markers currently on screen.
        for (Marker marker : ((AMap) map.getReal()).getMapScreenMarkers()) {
            if (marker.getObject() instanceof Map && ((Map<?, ?>) marker.getObject()).get("PATH_TIPS") instanceof PathResult) {
                tags++;
            }
        }
        return tags;
    }
}
