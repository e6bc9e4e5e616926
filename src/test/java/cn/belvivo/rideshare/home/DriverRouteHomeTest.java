package cn.belvivo.rideshare.home;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import cn.belvivo.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.rideshare.home.pendtravel.DriverRoutePendTravelFragment;
import cn.belvivo.rideshare.home.selectaddress.DriverSelectAddressFragment;
import cn.belvivo.rideshare.trip.DriverPublishRouteActivity;
import cn.belvivo.rideshare.trip.entity.RouteData;
import server.BackendStandIn;
import server.RideshareHandlers;
import server.RideshareVerifyHandlers;
import server.ServerState;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.waitUntil;

/**
 * From the rideshare home: a driver the audit passed, in 杭州 (open), opens the home as the driver (userType
 * "2"); the driver's route home shows the route box (the create-travel form), whose start is where the driver stands;
 * the end picked in the address search opens the driver's publish page with the route's start and end; the route
 * published there is listed among the driver's unfinished routes when the home is back.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverRouteHomeTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theApprovedDriverInAnOpenCityGetsTheRouteBoxWithTheStartLocated() {
        String uid = "813800138052";
        RideshareHandlers.OPEN_CITIES.add("0571");
        RideshareVerifyHandlers.APPROVED.add(uid);
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
            state.places.add(new ServerState.Spot("B0FFG1", "杭州东站", "0571", 30.2906, 120.2127));
        }
        shadows.ShadowGeocodeSearch.PLACES.add(new shadows.ShadowGeocodeSearch.Place("B001", "西湖文化广场", 30.2741, 120.1551, "杭州市", "0571", "下城区", "330103"));
        AppSteps.homeLocatedAt("13800138052", "t-rs-52", 30.2741, 120.1551, "0571").get();
        CityModel city = new CityModel();
        city.setCityCode("0571");
        city.setCityName("杭州市");
        AppSettings.setSelectedCity(city);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSHomeActivity.class);
        intent.putExtra("userType", "2");
        ActivityController<RSHomeActivity> homePage = Robolectric.buildActivity(RSHomeActivity.class, intent).setup();
        RSHomeActivity home = homePage.get();

        DriverSelectAddressFragment box = AppSteps.waitForFragment(home, DriverSelectAddressFragment.class);
        TextView start = box.getView().findViewById(R.id.start_address);
        String locating = home.getString(R.string.rs_get_start_address_ing);
        assertTrue(waitUntil(() -> start.getText().length() > 0 && !locating.contentEquals(start.getText())));

        // the end picked in the address search opens the driver's publish page with the route
        box.getView().findViewById(R.id.end_address).performClick();
        AppSteps.searchAndPick(home, "杭州东站", "杭州东站");
        Intent publishing = AppSteps.started(DriverPublishRouteActivity.class);
        RouteData route = (RouteData) publishing.getSerializableExtra("routeData");
        assertEquals(start.getText().toString(), route.getStartAddress().getTitle());
        assertEquals("杭州东站", route.getEndAddress().getTitle());

        // the route published there is listed among the driver's unfinished routes when the home is back
        DriverPublishRouteActivity publish = Robolectric.buildActivity(DriverPublishRouteActivity.class, publishing).setup().get();
        AppSteps.findText(publish.getWindow().getDecorView(), publish.getString(R.string.rs_publish_route)).performClick();
        assertTrue(waitUntil(publish::isFinishing));
        homePage.pause().resume();
        RecyclerView routes = AppSteps.waitForFragment(home, DriverRoutePendTravelFragment.class).getView().findViewById(R.id.pend_travel_info_list);
        assertTrue(waitUntil(() -> AppSteps.findText(AppSteps.layout(routes), "杭州东站") != null));
    }
}
