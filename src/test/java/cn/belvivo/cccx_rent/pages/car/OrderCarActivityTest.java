package cn.belvivo.cccx_rent.pages.car;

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
import java.util.Map;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.home.RentHomeFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openRentHome;
import static testsupport.AppSteps.pickCity;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;

/**
 * The rental's car list (/rent/select_car), opened by the short-term rent's 去选车: it asks for the
 * city's cars for the time picked on the home and lists each model with its daily price; a model's
 * row opens its stores, nearest first, with the price of the whole rental.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class OrderCarActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theCarListShowsTheCityCarsAndTheirStoresNearestFirst() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
            state.rentCities.put("0571", Arrays.asList(new ServerState.RentBiz(1, "自助租车", "/rent/shortrent")));
            state.rentCars.put("0571", Arrays.asList(new ServerState.RentCar("M01", "大众朗逸", 5, 12800),
                    new ServerState.RentCar("M02", "丰田凯美瑞", 5, 19850)));
            state.rentStores.put("0571", Arrays.asList(
                    new ServerState.RentStore("S2", "萧山机场店", "萧山国际机场", 30.2295, 120.4344),
                    new ServerState.RentStore("S1", "西湖店", "西湖区文三路", 30.2800, 120.1500)));
        }
        HomeActivity home = homeLocatedAt("13800000265", "T-RENT-CAR", 30.2741, 120.1551, "0571").get();
        pickCity(home, "杭州市");
        RentHomeFragment rent = openRentHome(home);
        assertTrue(waitUntil(() -> rent.getView().findViewById(R.id.btn_select_circle) != null));
        idle(500);

        rent.getView().findViewById(R.id.btn_select_circle).performClick();
        OrderCarActivity page = Robolectric.buildActivity(OrderCarActivity.class, started(OrderCarActivity.class)).setup().get();
        assertTrue(waitUntil(() -> !BackendStandIn.received("rent/queryOrderCarList/1.0").isEmpty()));
        idle(500);

        Map<String, String> asked = BackendStandIn.received("rent/queryOrderCarList/1.0").get(0).form;
        assertEquals("0571", asked.get("cityCode"));
        assertEquals(2 * 24 * 3600 * 1000L, Long.parseLong(asked.get("rentEndTime")) - Long.parseLong(asked.get("rentStartTime")));
        RecyclerView cars = layout(page.findViewById(R.id.rent_base_list_view));
        assertEquals(Arrays.asList("大众朗逸", "丰田凯美瑞"), texts(cars, R.id.tv_circle_name));
        assertEquals(Arrays.asList("128", "198.5"), texts(cars, R.id.tv_price_value));
        assertEquals("2家门店", ((TextView) cars.getChildAt(0).findViewById(R.id.btn_car_more)).getText().toString());

        // The first model's stores, opened from its row: the nearer first, priced for the two days.
        cars.getChildAt(0).performClick();
        idle(500);
        RecyclerView stores = layout(cars.getChildAt(0).findViewById(R.id.recycler_view));
        assertEquals(Arrays.asList("西湖店", "萧山机场店"), texts(stores, R.id.tv_store_name));
        assertEquals(Arrays.asList("总价¥256", "总价¥256"), texts(stores, R.id.tv_store_price));
    }
}
