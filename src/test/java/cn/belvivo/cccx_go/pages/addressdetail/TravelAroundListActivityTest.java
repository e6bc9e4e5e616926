package cn.belvivo.cccx_go.pages.addressdetail;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import cn.belvivo.cccx_go.R;
import server.BackendStandIn;
import server.GoMoreHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;

/**
 * The travel-around list (/go/travel_around_list): a link opens it and it lists the travel products the
 * backend sends, with their prices. Opened by its route it sends no point of its own (its start intent is
 * not read), so the products come nearest to (0, 0) first.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelAroundListActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theTravelProductsShowWithTheirPrices() {
        List<GoMoreHandlers.TravelProduct> products = GoMoreHandlers.travelProducts(BackendStandIn.state());
        products.add(new GoMoreHandlers.TravelProduct("西湖游船", 55, null, "https://h5.example/travel/1", 30.2500, 120.1500));
        products.add(new GoMoreHandlers.TravelProduct("灵隐寺门票", 45, 75L, "https://h5.example/travel/2", 30.2400, 120.1000));

        TravelAroundListActivity page = openLink("13800000062", "token-62", "/go/travel_around_list",
                TravelAroundListActivity.class).get();
        RecyclerView list = page.findViewById(R.id.go_common_list_recyclerview);
        assertTrue(waitUntil(() -> texts(layout(list), R.id.merchant_meal_desc).size() == 2));
        assertEquals(Arrays.asList("灵隐寺门票", "西湖游船"), texts(list, R.id.merchant_meal_desc));
        assertEquals(Arrays.asList("¥45", "¥55"), texts(list, R.id.merchant_meal_coupon_price));
        assertEquals("周边游", ((android.widget.TextView) page.findViewById(R.id.go_common_list_tv_title)).getText().toString());
    }
}
