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

import cn.belvivo.R;
import cn.belvivo.common.address.fragment.order.UpdateAddressFragment;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.Received;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitUntil;

/**
 * Changing the destination once the passenger is aboard (status 3): the change page asks the backend what the trip
 * has driven, plans the rest of the way from where the car is, prices the whole trip and sends the change, which
 * the backend keeps for the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ChangeDestinationAboardTest {

    private static final String PHONE = "13812340313";
    private static final String ORDER = "81430313";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void newDestinationIsPricedFromWhereTheCarIsAndSent() {
        // The car has driven from 西湖文化广场 to 30.28, 120.17.
        BackendStandIn.state().driverPositions.put(ORDER, new double[]{30.28, 120.17});
        HomeActivity home = openHomeWithTrip(PHONE, "token-dest-aboard", trip(ORDER, 3));
        tap(ChangeDestinationTest.pickNewDestination(home).getView().findViewById(R.id.ux_confirm_btn));

        UpdateAddressFragment update = waitForFragment(home, UpdateAddressFragment.class);
        // The rest of the way is planned from where the car is, and the whole trip priced.
        assertTrue("the new destination was not priced", waitUntil(() -> !BackendStandIn.received("bps/priceEstimate/2.0").isEmpty()));
        assertEquals(ORDER, BackendStandIn.received("bps/queryMidPoints/1.0").get(0).form.get("orderNo"));
        assertTrue(BackendStandIn.received("genius/priceDirection/1.0").stream().anyMatch(route -> "120.17,30.28".equals(route.form.get("start"))));
        Received estimate = BackendStandIn.received("bps/priceEstimate/2.0").get(0);
        assertEquals("119.9923", estimate.form.get("endLg"));
        double km = Double.parseDouble(estimate.form.get("estimateKm"));
        int minutes = Integer.parseInt(estimate.form.get("estimateTime"));
        // 舒适型: 10 yuan, 2.5 a km, 0.5 a minute
        String price = MoneyFormatUtils.formatYuanOneDecimalRounded((int) Math.round(1000 + 250 * km + 50 * minutes));
        TextView money = update.getView().findViewById(R.id.tv_update_money);
        View confirm = update.getView().findViewById(R.id.customer_load_btn);
        assertTrue(waitUntil(() -> price.contentEquals(money.getText()) && confirm.isEnabled()));
        tap(confirm);

        // The change is sent with the price given, and the backend's trip goes on to the new end.
        assertTrue(waitUntil(() -> ChangeDestinationTest.changesOf(ORDER).size() == 2));
        assertEquals("杭州西站", ChangeDestinationTest.changesOf(ORDER).get(1).form.get("endLoc"));
        assertTrue(waitUntil(() -> "杭州西站".equals(BackendStandIn.state().trips.get(PHONE).get(0).endPoint)));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已成功修改目的地，请及时告知司机师傅您的新目的地，以免影响您的行程。") != null));
    }
}
