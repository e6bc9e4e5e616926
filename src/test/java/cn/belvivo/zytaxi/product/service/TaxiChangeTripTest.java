package cn.belvivo.zytaxi.product.service;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.R;
import cn.belvivo.common.address.AddressFragment;
import cn.belvivo.common.address.fragment.order.UpdateAddressFragment;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.selectroute.SelectRouteFragment;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openZytaxiTrip;
import static testsupport.AppSteps.pickSearched;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * Changing the zy taxi trip (business 89) from its in-trip page: the driver card's 修改目的地 opens the address
 * page, whose new end the backend checks, the change page prices the new end at the backend and 确认修改 sends the
 * change, which the backend keeps for the order; 选择路线 is checked at the backend, the route page shows the
 * routes with the backend's prices, and the route the user picks is sent with its price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TaxiChangeTripTest {

    private static final String PHONE = "13812340089";
    private static final String ORDER = "89430089";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void newDestinationAndRouteAreSentFromTheTaxiTripPage() {
        ServerState.Trip trip = new ServerState.Trip(ORDER, 89, "出租车", "西湖文化广场", "杭州东站",
                BackendStandIn.state().now());
        trip.statusName = "司机已到达";
        TaxiServiceFragment page = openZytaxiTrip(PHONE, "token-zytaxi-89", trip, 12);
        FragmentActivity root = page.requireActivity();
        tap((View) waitForText(page.getView(), "修改目的地").getParent());
        AddressFragment address = waitForFragment(root, AddressFragment.class);
        pickSearched(root, address.getView().findViewById(R.id.tv_end_address), AddressConfig.Type.END, airport());
        tap(address.getView().findViewById(R.id.ux_confirm_btn));

        // The backend takes the new end, and the change page prices it over the planned route.
        UpdateAddressFragment update = waitForFragment(root, UpdateAddressFragment.class);
        assertEquals("萧山国际机场", BackendStandIn.received("taxi-order/modifyDestination/1.0").get(0).form.get("orderEndLoc"));
        assertTrue("the new destination was not priced",
                waitUntil(() -> !BackendStandIn.received("taxi-order/priceEstimate/1.0").isEmpty()));
        Received estimate = BackendStandIn.received("taxi-order/priceEstimate/1.0").get(0);
        assertEquals(ORDER, estimate.form.get("orderNo"));
        double km = Double.parseDouble(estimate.form.get("estimateKm"));
        int minutes = Integer.parseInt(estimate.form.get("estimateTime"));
        // 舒适型: 10 yuan, 2.5 a km, 0.5 a minute
        String price = MoneyFormatUtils.formatYuanOneDecimalRounded((int) Math.round(1000 + 250 * km + 50 * minutes));
        TextView money = update.getView().findViewById(R.id.tv_update_money);
        View confirm = update.getView().findViewById(R.id.customer_load_btn);
        assertTrue(waitUntil(() -> price.contentEquals(money.getText()) && confirm.isEnabled()));
        tap(confirm);

        // The change is sent with the price given, and the order goes on to the new end.
        assertTrue(waitUntil(() -> BackendStandIn.received("taxi-order/modifyDestination/1.0").size() == 2));
        Received change = BackendStandIn.received("taxi-order/modifyDestination/1.0").get(1);
        assertEquals(estimate.form.get("estimateKm"), change.form.get("estimateKm"));
        assertTrue(waitUntil(() -> "萧山国际机场".equals(BackendStandIn.state().trips.get(PHONE).get(0).endPoint)));
        tapInDialog("我知道了");

        // 选择路线: the route page shows the planned routes with the backend's prices; the picked one is sent.
        tap((View) waitForText(page.getView(), "选择路线").getParent());
        SelectRouteFragment choice = waitForFragment(root, SelectRouteFragment.class);
        assertEquals(ORDER, BackendStandIn.received("taxi-order/selectPathCheck/1.0").get(0).form.get("orderNo"));
        RecyclerView list = choice.getView().findViewById(R.id.rv_route_list);
        assertTrue("the routes were not shown", waitUntil(() -> layout(list).getChildCount() == 3));
        assertEquals(1, BackendStandIn.received("taxi-order/selectPathEstimate/1.0").size());
        tap(list.getChildAt(2));
        tap(choice.getView().findViewById(R.id.btn_confirm));
        assertTrue(waitUntil(() -> !BackendStandIn.received("taxi-order/selectPath/1.0").isEmpty()));
        Received chosen = BackendStandIn.received("taxi-order/selectPath/1.0").get(0);
        assertEquals(ORDER, chosen.form.get("orderNo"));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** 萧山国际机场 as the address search gives it, with its district. */
    private static AddressInfo airport() {
        AddressInfo airport = place("萧山国际机场", 30.2295, 120.4344, "330100");
        airport.setAdCode("330109");
        airport.setAdName("萧山区");
        return airport;
    }
}
