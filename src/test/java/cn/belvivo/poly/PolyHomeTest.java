/*
 * Seeds one geocoded place and two cars, opens the home located at that place, and switches to
 * business 18's tab. It then taps the locate button and waits for a new bps/nearDriver/3.0
 * request. The 3分钟 bubble and the start text come from that round. The request's biz field shows
 * that only business 18 was asked for.
 */
package cn.belvivo.poly;

import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.belvivo.platform.module.home.HomeActivity;
import cn.belvivo.poly.product.home.PolyHomeFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGeocodeSearch;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.openBusinessTab;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The home's 聚合叫车 tab: the aggregated-call home under /poly/main takes the located start and
 * asks for the cars of business 18 near it; its bubble tells how long the nearest of them needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PolyHomeTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void polyTabShowsTheStartAndTheWaitOfItsNearestCar() {
        // Registers a place at the same coordinates as the home's location below, so the located
        // start is named 万达广场.
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("P0JH00", "万达广场", 29.0790, 119.6474, "金华市", "0579", "婺城区", "330702"));
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // 1.1 km north: 3 minutes at the stand-in's 500 m a minute; the nearer car is of another business.
            state.cars.add(new ServerState.Car(31, 18, 29.0890, 119.6474, 0));
            // Car 32 sits 0.0005 degrees (about 55 m) north but belongs to business 1. A 3分钟
            // bubble therefore shows that car 31, the business 18 one, was used.
            state.cars.add(new ServerState.Car(32, 1, 29.0795, 119.6474, 0));
        }
        ActivityController<HomeActivity> home = homeLocatedAt("13800003601", "T-POLY-1", 29.0790, 119.6474, "0579");
        PolyHomeFragment poly = openBusinessTab(home.get(), 18, "聚合叫车", PolyHomeFragment.class);

        // Requests made while the tab opened are counted first, so get(asked) below is the request
        // the tap caused.
        int asked = BackendStandIn.received("bps/nearDriver/3.0").size();
        tap(poly.getView().findViewById(R.id.iv_home_location));
        assertTrue(waitUntil(() -> BackendStandIn.received("bps/nearDriver/3.0").size() > asked));
        // 0.01 degrees of latitude is about 1.1 km. At 500 m a minute that is 2.2 minutes, which
        // appears as 3分钟.
        waitForText(poly.getView(), "3分钟");
        TextView start = poly.getView().findViewById(R.id.tv_strart_info);
        assertEquals("万达广场", start.getText().toString());
        assertEquals("18", BackendStandIn.received("bps/nearDriver/3.0").get(asked).form.get("biz"));
    }
}
