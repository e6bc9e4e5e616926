/*
 * Checks that the rental home's order card opens the order page, that the page shows its error
 * view when the backend has no such order, and that retry loads the order once it is back. The
 * test seeds one city, one business, one car and one order waiting for payment, then opens the
 * home in that city and waits for the card. Before tapping the card it empties the user's order
 * list, so the page's first load fails. It restores the same list object before tapping retry.
 */
package cn.belvivo.cccx_rent.pages.order.detail.order;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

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

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.home.RentHomeFragment;
import cn.belvivo.cccx_rent.pages.home.subview.shortrent.RentShortRentFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.find;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openRentHome;
import static testsupport.AppSteps.pickCity;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The rental's order page from the rental home's order card: a load the backend refuses
 * shows the page's error view, and tapping its retry asks again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RentOrderDetailTest {
    /**
     * The backend keys rentOrders by this phone, and the same phone signs the home in, so the
     * seeded order is found as this user's.
     */
    private static final String PHONE = "13800000267";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theHomesOrderCardOpensItsOrderAndAFailedLoadIsAskedAgain() {
        // An order the user placed earlier, kept by the stand-in as rent/submitOrder keeps it (waiting for pay).
        JSONObject car = new JSONObject();
        car.put("carModelName", "大众朗逸");
        JSONObject order = new JSONObject();
        order.put("orderCode", "7100000009");
        order.put("orderStatus", 1);
        // Pick-up is one day after now and the end three days after now, measured from the clock
        // at run time so the order always lies ahead.
        order.put("pickCarTime", System.currentTimeMillis() + 24 * 3600 * 1000L);
        order.put("pickCarAddress", "西湖区文三路");
        order.put("car", car);
        order.put("storeCode", "S1");
        order.put("storeName", "西湖店");
        order.put("rentEndTime", System.currentTimeMillis() + 3 * 24 * 3600 * 1000L);
        // Amounts are in fen: 29600 is 2 days at 12800 plus the basic safeguard at 2000 a day, the
        // same total the confirm page's order produces.
        order.put("amount", 29600L);
        order.put("carModelCode", "M01");
        order.put("dailyPrice", 12800L);
        order.put("days", 2L);
        order.put("createTime", System.currentTimeMillis());
        // Held in one variable so that this very list can be put back in rentOrders before the
        // retry.
        List<JSONObject> orders = new ArrayList<>(Arrays.asList(order));
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
            state.rentCities.put("0571", Arrays.asList(new ServerState.RentBiz(1, "自助租车", "/rent/shortrent")));
            state.rentCars.put("0571", Arrays.asList(new ServerState.RentCar("M01", "大众朗逸", 5, 12800)));
            state.rentOrders.put(PHONE, orders);
        }
        HomeActivity home = homeLocatedAt(PHONE, "T-RENT-DETAIL", 30.2741, 120.1551, "0571").get();
        pickCity(home, "杭州市");
        RentHomeFragment rent = openRentHome(home);
        RentShortRentFragment shortRent = waitForFragment(home, RentShortRentFragment.class);
        RecyclerView cards = shortRent.getView().findViewById(R.id.home_order_recycler_view);
        // A laid-out card shows that the home has already loaded the order before the backend's
        // copy is removed.
        assertTrue(waitUntil(() -> layout(cards).getChildCount() > 0));

        // The order is not the backend's when the page asks: the page shows its error view.
        synchronized (state) {
            // The card already shows the order, but any load the page makes from here on finds no
            // order for this user.
            state.rentOrders.put(PHONE, new ArrayList<>());
        }
        tap(cards.getChildAt(0));
        Intent opened = started(OrderDetailActivity.class);
        // The card hands the order code to the page as the order_code extra, and the page loads by
        // it.
        assertEquals("7100000009", opened.getStringExtra("order_code"));
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, opened).setup().get();
        assertTrue(waitUntil(() -> page.findViewById(R.id.common_error_container).getVisibility() == View.VISIBLE));

        // Once the backend has it, retry shows the order.
        synchronized (state) {
            // Restoring the original list lets the retry's load find order 7100000009 again.
            state.rentOrders.put(PHONE, orders);
        }
        tap(page.findViewById(R.id.common_error_retry));
        View shown = waitForFragment(page, OrderDetailFragment.class).getView();
        waitForText(shown, "订单号：7100000009");
        // The error view is hidden again once the order is shown.
        assertEquals(View.GONE, page.findViewById(R.id.view_common_error).getVisibility());
    }
}
