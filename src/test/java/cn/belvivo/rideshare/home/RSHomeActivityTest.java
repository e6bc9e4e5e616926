package cn.belvivo.rideshare.home;

import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.belvivo.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.cityselect.CityModel;
import server.BackendStandIn;
import server.RideshareHandlers;
import server.ServerState;
import testsupport.AppSteps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in user located in 杭州 (0571, where the ride-share runs, the home's picked city) opens the
 * rideshare home as the passenger (userType "1", as /frbusiness/home is opened): the city is checked open and the
 * passenger home shows the user's pending trips from the stand-in; the one on the way (41) binds the position upload.
 */
@RunWith(RobolectricTestRunner.class)
public class RSHomeActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("robolectric.bindRealServices");
        BackendStandIn.stop();
    }

    @Test
    public void passengerHomeShowsThePendingTripInAnOpenCity() {
        RideshareHandlers.OPEN_CITIES.add("0571");
        RideshareHandlers.PENDING_TRIPS.put("813800138000", Arrays.asList(new RideshareHandlers.PendingTrip(
                "R1", 1, 1, "待匹配", "武林广场", "杭州东站", System.currentTimeMillis() + 3600_000L),
                new RideshareHandlers.PendingTrip("R2", 1, 41, "行程中", "黄龙体育中心", "杭州南站", System.currentTimeMillis())));
        // a trip on the way binds the service that uploads the passenger's position: bound as Android binds it, only
        // when the manifest declares it
        System.setProperty("robolectric.bindRealServices", "true");
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
        }
        shadows.ShadowGeocodeSearch.PLACES.add(new shadows.ShadowGeocodeSearch.Place("B001", "西湖文化广场", 30.2741, 120.1551, "杭州市", "0571", "下城区", "330103"));
        AppSteps.homeLocatedAt("13800138000", "t-rs", 30.2741, 120.1551, "0571").get();
        // The city the home's city list leaves picked.
        CityModel city = new CityModel();
        city.setCityCode("0571");
        city.setCityName("杭州市");
        AppSettings.setSelectedCity(city);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSHomeActivity.class);
        intent.putExtra("userType", "1");
        RSHomeActivity home = Robolectric.buildActivity(RSHomeActivity.class, intent).setup().get();

        View root = home.getWindow().getDecorView();
        AppSteps.waitForText(root, "武林广场");
        AppSteps.waitForText(root, "黄龙体育中心");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size() > 0);
        View content = home.findViewById(R.id.rs_passenger_home_content);
        assertTrue(AppSteps.waitUntil(() -> content.getVisibility() == View.VISIBLE
                && ((View) home.findViewById(R.id.rs_img_city_not_open).getParent()).getVisibility() != View.VISIBLE));
    }
}
