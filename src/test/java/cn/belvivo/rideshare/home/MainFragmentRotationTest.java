/*
 * Seeds the local backend with 杭州 as an open city, locates a user there and starts the home as the
 * passenger. It then saves the home's state into a Bundle, destroys it, rebuilds it from that
 * Bundle and taps the driver tab. The check covers both fragments' views, so a restored passenger
 * view that stays shown beside the driver's fails it. The backend address is read from a system
 * property that is set before any activity is built.
 */
package cn.belvivo.rideshare.home;

import android.content.Intent;
import android.os.Bundle;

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
import server.BackendStandIn;
import server.RideshareHandlers;
import server.ServerState;
import testsupport.AppSteps;

import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.tap;

/**
 * The rideshare home opened on the passenger side in 杭州 (open) and built again after the screen turns: the tap on
 * the 车主 tab then takes the passenger home off the screen and shows the driver's.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentRotationTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // BackendStandIn.start returns the port. The property is set once per class so the whole
        // test sees the same host.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theHomeBuiltAgainHidesThePassengerSideWhenTheDriverTabIsTapped() {
        RideshareHandlers.OPEN_CITIES.add("0571");
        ServerState state = BackendStandIn.state();
        // The shared server state is changed only while holding its own lock, as every test here
        // does.
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
        }
        shadows.ShadowGeocodeSearch.PLACES.add(new shadows.ShadowGeocodeSearch.Place("B001", "西湖文化广场", 30.2741, 120.1551, "杭州市", "0571", "下城区", "330103"));
        AppSteps.homeLocatedAt("13800138076", "t-rs-turn", 30.2741, 120.1551, "0571").get();
        CityModel city = new CityModel();
        city.setCityCode("0571");
        city.setCityName("杭州市");
        AppSettings.setSelectedCity(city);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSHomeActivity.class);
        intent.putExtra("userType", "1");
        ActivityController<RSHomeActivity> first = Robolectric.buildActivity(RSHomeActivity.class, intent).setup();
        AppSteps.waitForFragment(first.get(), PassengerHomeFragment.class);

        // the screen turns: the home is torn down with its state saved and built again from it
        Bundle saved = new Bundle();
        // The state must be saved before destroy so that the Bundle holds what setup(saved)
        // restores. The same intent is reused so userType stays "1".
        first.saveInstanceState(saved).pause().stop().destroy();
        RSHomeActivity home = Robolectric.buildActivity(RSHomeActivity.class, intent).setup(saved).get();
        // This is the passenger fragment restored from the Bundle. It is kept so its view can be
        // checked after the switch.
        PassengerHomeFragment passenger = AppSteps.waitForFragment(home, PassengerHomeFragment.class);

        tap(AppSteps.findText(home.getWindow().getDecorView(), home.getString(R.string.rs_main_tab_driver)));
        DriverHomeFragment driver = AppSteps.waitForFragment(home, DriverHomeFragment.class);
        // The driver's view is null-checked because it may not exist yet on early polls. isShown
        // requires the view and every ancestor to be visible.
        assertTrue(AppSteps.waitUntil(() -> driver.getView() != null && driver.getView().isShown()
                && !passenger.getView().isShown()));
    }
}
