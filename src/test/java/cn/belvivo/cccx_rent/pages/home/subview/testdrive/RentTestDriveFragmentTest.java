/*
 * Drives the rental home for a city whose only business is the test drive, against BackendStandIn
 * listening on a local port. The class setup starts that backend and points the app's host
 * property at it, and the class teardown stops it. The test seeds the city, its one business and
 * two car models. It then opens the home located in that city and checks the test-drive tab's list
 * against the seeded models. Last, it follows the tab's 全部 button to the all-models page and
 * checks the request that page sends.
 */
package cn.belvivo.cccx_rent.pages.home.subview.testdrive;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.home.RentHomeFragment;
import cn.belvivo.cccx_rent.pages.testdrive.TestDriveAllCarActivity;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openRentHome;
import static testsupport.AppSteps.pickCity;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A city whose rental names the test drive (/rent/testdrive) as its tab: the rental home shows the
 * tab, which lists the city's car models (rent/queryCarModelList) with their seats and lowest price;
 * its 全部 opens the page of all the models (/rent/testdrive/allcar).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RentTestDriveFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // BackendStandIn.start() returns the port it listens on, which becomes the host the app
        // sends every request to.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theTestDriveTabListsTheCitysCarModelsAndAllOpensThemAll() {
        ServerState state = BackendStandIn.state();
        // The shared state is filled under its own lock, the same lock these tests take wherever
        // they change or read it.
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
            // A single business, code 2 routed to /rent/testdrive, so the rental home's only tab
            // is the test drive.
            state.rentCities.put("0571", Arrays.asList(new ServerState.RentBiz(2, "试驾", "/rent/testdrive")));
            // The third argument is the seat count and the fourth the daily price in fen: 5 shows
            // as 5座 and 19850 as ¥198.5 below.
            state.rentCars.put("0571", Arrays.asList(new ServerState.RentCar("M01", "大众朗逸", 5, 12800),
                    new ServerState.RentCar("M02", "丰田凯美瑞", 5, 19850)));
        }
        HomeActivity home = homeLocatedAt("13800000264", "T-RENT-DRIVE", 30.2741, 120.1551, "0571").get();
        pickCity(home, "杭州市");
        RentHomeFragment rent = openRentHome(home);
        waitForText(rent.getView(), "试驾");
        // The recycler view exists only once the tab's page is in the view tree, so it is awaited
        // before it is looked up.
        assertTrue(waitUntil(() -> rent.getView().findViewById(R.id.test_drive_recycler_view) != null));
        RecyclerView cars = rent.getView().findViewById(R.id.test_drive_recycler_view);

        // layout() lays the list out so its rows exist, and findContainingItemView climbs from the
        // matched text to its whole row so the row's seat and price views can be read.
        View row = waitForText(layout(cars), "丰田凯美瑞");
        View item = cars.findContainingItemView(row);
        assertEquals("5座", ((TextView) item.findViewById(R.id.hot_car_seats)).getText().toString());
        assertEquals("¥198.5", ((TextView) item.findViewById(R.id.hot_car_price)).getText().toString());
        waitForText(cars, "大众朗逸");
        // The first recorded model-list request is the tab's own, made for the picked city.
        assertEquals("0571", BackendStandIn.received("rent/queryCarModelList/1.0").get(0).form.get("cityCode"));

        tap(rent.getView().findViewById(R.id.btn_all_car));
        TestDriveAllCarActivity all = Robolectric.buildActivity(TestDriveAllCarActivity.class,
                started(TestDriveAllCarActivity.class)).setup().get();
        RecyclerView allCars = all.findViewById(R.id.rent_common_list_view);
        waitForText(layout(allCars), "大众朗逸");
        waitForText(allCars, "丰田凯美瑞");
        // Index 1 is the second model-list request, the one the all-models page made, and it
        // carries queryType 2.
        assertEquals("2", BackendStandIn.received("rent/queryCarModelList/1.0").get(1).form.get("queryType"));
    }
}
