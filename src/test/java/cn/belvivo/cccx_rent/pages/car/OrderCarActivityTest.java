package cn.belvivo.cccx_rent.pages.car;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

import cn.belvivo.cccx_rent.R;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openRentCarList;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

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
        OrderCarActivity page = openRentCarList("13800000265", "T-RENT-CAR");

        Map<String, String> asked = BackendStandIn.received("rent/queryOrderCarList/1.0").get(0).form;
        assertEquals("0571", asked.get("cityCode"));
        assertEquals(2 * 24 * 3600 * 1000L, Long.parseLong(asked.get("rentEndTime")) - Long.parseLong(asked.get("rentStartTime")));
        RecyclerView cars = layout(page.findViewById(R.id.rent_base_list_view));
        assertEquals(Arrays.asList("大众朗逸", "丰田凯美瑞"), texts(cars, R.id.tv_circle_name));
        assertEquals(Arrays.asList("128", "198.5"), texts(cars, R.id.tv_price_value));
        assertEquals("2家门店", ((TextView) cars.getChildAt(0).findViewById(R.id.btn_car_more)).getText().toString());

        // The first model's stores, opened from its row: the nearer first, priced for the two days.
        tap(cars.getChildAt(0));
        assertTrue(waitUntil(() -> layout(cars.getChildAt(0).findViewById(R.id.recycler_view)).getChildCount() > 0));
        RecyclerView stores = layout(cars.getChildAt(0).findViewById(R.id.recycler_view));
        assertEquals(Arrays.asList("西湖店", "萧山机场店"), texts(stores, R.id.tv_store_name));
        assertEquals(Arrays.asList("总价¥256", "总价¥256"), texts(stores, R.id.tv_store_price));
    }
}
