package cn.belvivo.customer.product.service;

import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.R;
import cn.belvivo.common.address.AddressFragment;
import cn.belvivo.common.address.fragment.order.UpdateAddressFragment;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.Received;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.pickSearched;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Changing the destination from the in-trip page: the driver card's 修改目的地 opens the address
 * page, the user picks a new destination, the change page plans the route and prices it at the
 * backend, and confirming sends the change, which the backend keeps for the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ChangeDestinationTest {

    private static final String PHONE = "13812340113";
    private static final String ORDER = "81430113";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void newDestinationIsPricedAndSentFromTheDriverCard() {
        HomeActivity home = openHomeWithTrip(PHONE, "token-dest", trip(ORDER, 9));
        tap(pickNewDestination(home).getView().findViewById(R.id.ux_confirm_btn));

        UpdateAddressFragment update = waitForFragment(home, UpdateAddressFragment.class);
        // The change page plans the route to the new end and prices it at the backend.
        assertTrue("the new destination was not priced", waitUntil(() -> !BackendStandIn.received("bps/priceEstimate/2.0").isEmpty()));
        Received estimate = BackendStandIn.received("bps/priceEstimate/2.0").get(0);
        assertEquals(ORDER, estimate.form.get("orderNo"));
        assertEquals("119.9923", estimate.form.get("endLg"));
        // 舒适型: 10 yuan, 2.5 a km, 0.5 a minute over the planned route
        double km = Double.parseDouble(estimate.form.get("estimateKm"));
        int minutes = Integer.parseInt(estimate.form.get("estimateTime"));
        String price = MoneyFormatUtils.formatYuanOneDecimalRounded((int) Math.round(1000 + 250 * km + 50 * minutes));
        TextView money = update.getView().findViewById(R.id.tv_update_money);
        View confirm = update.getView().findViewById(R.id.customer_load_btn);
        assertTrue(waitUntil(() -> price.contentEquals(money.getText()) && confirm.isEnabled()));
        assertTrue(findText(confirm, "确认修改") != null);
        tap(confirm);

        // The change is sent with the price given, the backend's trip goes on to the new end, and
        // the page tells the user to let the driver know.
        assertTrue(waitUntil(() -> changesOf(ORDER).size() == 2));
        assertEquals("杭州西站", changesOf(ORDER).get(0).form.get("orderEndLoc"));
        Received change = changesOf(ORDER).get(1);
        assertEquals("杭州西站", change.form.get("endLoc"));
        assertEquals(estimate.form.get("estimateKm"), change.form.get("estimateKm"));
        assertTrue(waitUntil(() -> "杭州西站".equals(BackendStandIn.state().trips.get(PHONE).get(0).endPoint)));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已成功修改目的地，请及时告知司机师傅您的新目的地，以免影响您的行程。") != null));
    }

    /** From the trip's page the driver card's 修改目的地 opens the address page, where the user picks 杭州西站 as the new end. */
    static AddressFragment pickNewDestination(HomeActivity home) {
        CustomerServiceFragment page = waitForFragment(home, CustomerServiceFragment.class);
        View menu = page.getView().findViewById(R.id.driverMenuView);
        tap(((View) waitForText(menu, "修改目的地").getParent()));
        AddressFragment address = waitForFragment(home, AddressFragment.class);
        pickSearched(home, address.getView().findViewById(R.id.tv_end_address), AddressConfig.Type.END,
                place("杭州西站", 30.3975, 119.9923, "330100"));
        return address;
    }

    static List<Received> changesOf(String orderNo) {
        List<Received> changes = new ArrayList<>();
        for (Received received : BackendStandIn.received("bps/modifyDestination/1.0")) {
            if (orderNo.equals(received.form.get("orderNo"))) {
                changes.add(received);
            }
        }
        return changes;
    }
}
