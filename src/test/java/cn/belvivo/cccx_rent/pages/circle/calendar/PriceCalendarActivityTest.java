package cn.belvivo.cccx_rent.pages.circle.calendar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.car.OrderCarActivity;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openRentCarList;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The store's price calendar (/rent/price_calendar), opened by a store's calendar button on the car
 * list: it asks for the model's daily prices at that store for the rental's time and shows each day
 * from pick-up (取车) to return (还车) with its price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PriceCalendarActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aStoreCalendarShowsTheModelsPriceOfEachRentalDay() {
        OrderCarActivity page = openRentCarList("13800000266", "T-RENT-CALENDAR");
        RecyclerView cars = layout(page.findViewById(R.id.rent_base_list_view));
        tap(cars.getChildAt(0));
        assertTrue(waitUntil(() -> layout(cars.getChildAt(0).findViewById(R.id.recycler_view)).getChildCount() > 0));
        // the store list opens over its animation: its stores' calendar button shows once it has
        assertTrue(waitUntil(() -> findText(cars, "价格日历") != null));
        RecyclerView stores = layout(cars.getChildAt(0).findViewById(R.id.recycler_view));
        tap(stores.getChildAt(0).findViewById(R.id.btn_store_calendar));

        PriceCalendarActivity calendar = Robolectric.buildActivity(PriceCalendarActivity.class,
                started(PriceCalendarActivity.class)).setup().get();
        RecyclerView days = calendar.findViewById(R.id.recycler_view);
        assertTrue(waitUntil(() -> layout(days).getChildCount() > 0));

        Map<String, String> asked = BackendStandIn.received("rent/listDailyfees/1.0").get(0).form;
        assertEquals("M01", asked.get("carModelCode"));
        assertEquals("S1", asked.get("estimatePickStoreCode"));
        assertEquals(2 * 24 * 3600 * 1000L,
                Long.parseLong(asked.get("estimateReturnTime")) - Long.parseLong(asked.get("estimatePickTime")));
        // The two days' rental: the pick-up day, the day between and the return day, each at 128 a day.
        assertEquals(Arrays.asList("取车", "还车"), shown(texts(layout(days), R.id.item_top_name)));
        assertEquals(Arrays.asList("128", "128", "128"), shown(texts(days, R.id.item_bottom_name)));
    }

    private static List<String> shown(List<String> texts) {
        List<String> shown = new ArrayList<>();
        for (String text : texts) {
            if (!text.isEmpty()) {
                shown.add(text);
            }
        }
        return shown;
    }
}
