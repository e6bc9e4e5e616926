/*
 * Opens the home at a located position, switches to the taxi tab and checks that the view over the
 * map centre is shown and exactly 55dp high once frames have run.
 */
package cn.belvivo.taxi.module.main;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import cn.belvivo.platform.module.home.HomeActivity;
import cn.belvivo.taxi.R;
import server.BackendStandIn;
import shadows.ShadowGeocodeSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openTaxiTab;

/**
 * The bubble over the taxi tab's map centre, where the start is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxiMapBubbleTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** The bubble stands in its box of 55dp, whatever it shows. */
    @Test
    public void mapBubbleStandsInItsFixedBox() {
        // The place is at the same coordinates as the home's location, so reverse geocoding there
        // finds a result.
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("B001", "武林广场", 30.2717, 120.1633, "杭州市", "0571", "下城区", "330103"));
        ActivityController<HomeActivity> home = homeLocatedAt("13800000333", "T-TAXI-BUBBLE", 30.2717, 120.1633, "0571");

        openTaxiTab(home.get());
        // Unpausing the choreographer for 500 ms lets layout frames run, since the view's height
        // stays 0 until a layout pass. Pausing it again keeps later animations still.
        ShadowChoreographer.setPaused(false);
        idle(500);
        ShadowChoreographer.setPaused(true);

        View bubble = home.get().findViewById(R.id.taxt_home_middle_view);
        assertTrue(bubble.isShown());
        // dpToPx converts with the activity's density; at a density of 2 the expected height would
        // be 110 px.
        assertEquals(SizeUtil.dpToPx(55, home.get()), bubble.getHeight());
    }
}
