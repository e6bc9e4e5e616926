/*
 * Seeds an approved driver with one pending trip starting an hour ahead, marks 杭州 open and
 * selected, and opens the home with userType "2". It then waits for the pending-travel fragment to
 * show the trip's start place and its start time. The expected time is built with
 * FormatUtils.formatTimeInMillis from the same milliseconds the backend returns. The page must
 * therefore format that value with this helper, not merely show some time.
 */
package cn.belvivo.rideshare.home.pendtravel;

import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.rideshare.home.RSHomeActivity;
import cn.belvivo.rideshare.utils.FormatUtils;
import server.BackendStandIn;
import server.RideshareHandlers;
import server.RideshareVerifyHandlers;
import server.ServerState;
import testsupport.AppSteps;

/**
 * A driver the audit passed, in 杭州 (open), opens the rideshare home on the driver side (userType "2"): the
 * driver's pending route is listed with the time it starts at.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverRoutePendTravelTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theDriversPendingRouteShowsItsStartTime() {
        // This uid keys both the approval set and the pending trips, so both apply to the same
        // user.
        String uid = "813800138077";
        long startTime = System.currentTimeMillis() + 3600_000L;
        RideshareHandlers.OPEN_CITIES.add("0571");
        RideshareVerifyHandlers.APPROVED.add(uid);
        // The trip's start place 武林广场 is the first text waited for below.
        RideshareHandlers.PENDING_TRIPS.put(uid, Collections.singletonList(new RideshareHandlers.PendingTrip(
                "D77", 2, 1, "待邀请", "武林广场", "杭州东站", startTime)));
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
        }
        shadows.ShadowGeocodeSearch.PLACES.add(new shadows.ShadowGeocodeSearch.Place("B001", "西湖文化广场", 30.2741, 120.1551, "杭州市", "0571", "下城区", "330103"));
        AppSteps.homeLocatedAt("13800138077", "t-rs-pend", 30.2741, 120.1551, "0571").get();
        CityModel city = new CityModel();
        city.setCityCode("0571");
        city.setCityName("杭州市");
        AppSettings.setSelectedCity(city);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSHomeActivity.class);
        // userType "2" opens the home directly on the driver side, so no tab tap comes before the
        // pending fragment.
        intent.putExtra("userType", "2");
        RSHomeActivity home = Robolectric.buildActivity(RSHomeActivity.class, intent).setup().get();
        View pending = AppSteps.waitForFragment(home, DriverRoutePendTravelFragment.class).getView();
        AppSteps.waitForText(pending, "武林广场");
        // The expected text comes from the same startTime the trip was seeded with. A page showing
        // a shifted or differently formatted time fails here.
        AppSteps.waitForText(pending, FormatUtils.formatTimeInMillis(home, startTime));
    }
}
