package cn.belvivo.rideshare.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * From the rideshare home: a driver the audit passed, in 杭州 (open), opens the home on the passenger side
 * (userType "1") and taps the 车主 tab; the driver's route home shows the route box (the create-travel form), whose
 * start is where the driver stands; the end picked in the address search (opened over the home) opens the driver's
 * publish page with the route's start and end; the route published there is drawn among the driver's unfinished
 * routes, on the page laid out as the screen shows it, with no load failure shown.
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
    public void theApprovedDriverSwitchedToTheDriverSidePublishesARouteAndSeesItPending() {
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
        intent.putExtra("userType", "1");
        ActivityController<RSHomeActivity> homePage = Robolectric.buildActivity(RSHomeActivity.class, intent).setup();
        RSHomeActivity home = homePage.get();
        View page = home.getWindow().getDecorView();

        // the 车主 tab switches the home from the passenger side to the driver's
        AppSteps.waitForFragment(home, PassengerHomeFragment.class);
        tap(AppSteps.findText(page, home.getString(R.string.rs_main_tab_driver)));
        DriverSelectAddressFragment box = AppSteps.waitForFragment(home, DriverSelectAddressFragment.class);
        TextView start = box.getView().findViewById(R.id.start_address);
        String locating = home.getString(R.string.rs_get_start_address_ing);
        assertTrue(waitUntil(() -> start.getText().length() > 0 && !locating.contentEquals(start.getText())));

        // the end picked in the address search opens the driver's publish page with the route
        tap(box.getView().findViewById(R.id.end_address));
        AppSteps.searchAndPick(home, "杭州东站", "杭州东站");
        Intent publishing = AppSteps.started(DriverPublishRouteActivity.class);
        RouteData route = (RouteData) publishing.getSerializableExtra("routeData");
        assertEquals(start.getText().toString(), route.getStartAddress().getTitle());
        assertEquals("杭州东站", route.getEndAddress().getTitle());

        // the route published there is drawn among the unfinished routes on the page laid out as the screen shows
        // it, its row as wide as the list's page and its end address given room, and no load failure is shown
        DriverPublishRouteActivity publish = Robolectric.buildActivity(DriverPublishRouteActivity.class, publishing).setup().get();
        tap(AppSteps.findText(publish.getWindow().getDecorView(), publish.getString(R.string.rs_publish_route)));
        assertTrue(waitUntil(publish::isFinishing));
        homePage.pause().resume();
        View pending = AppSteps.waitForFragment(home, DriverRoutePendTravelFragment.class).getView();
        RecyclerView routes = pending.findViewById(R.id.pend_travel_info_list);
        assertTrue(waitUntil(() -> {
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            View end = AppSteps.findText(routes, "杭州东站");
            View row = end;
            while (row != null && row.getParent() != routes) {
                row = (View) row.getParent();
            }
            return row != null && row.isShown() && row.getHeight() > 0 && row.getWidth() == pending.getWidth()
                    && end.getWidth() > 0;
        }));
        assertNull(shownText(page, "加载失败"));
    }

    /** A TextView shown on the page (it and its parents visible) whose text holds the words, or null. */
    private static View shownText(View view, String words) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(words)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
