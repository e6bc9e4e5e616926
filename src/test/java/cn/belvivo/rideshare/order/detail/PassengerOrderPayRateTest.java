package cn.belvivo.rideshare.order.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.payui.PayPresenter;
import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.UXPayUIParam;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.passenger.PassengerPayAndWaitTravelStartFragment;
import server.BackendStandIn;
import server.RideshareHandlers;
import server.RideshareOrderHandlers;
import server.ServerState;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * A passenger's order past the match (job 55), opened as the order list opens it: the order to pay goes to the
 * cashier with the bill hotwheel-route/checkRechargeStatus opened, and counts as paid only once the backend confirms
 * the cashier's payment (getOrderRechargeResult); the arrived order is rated and then shows its rating.
 */
@RunWith(RobolectricTestRunner.class)
public class PassengerOrderPayRateTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** What the app's start sets up for the pages: the toast and the image library. */
    @Before
    public void startLibraries() {
        AppSteps.closeCapSecret();
        ToastUtil.init(RuntimeEnvironment.getApplication(), cn.belvivo.R.drawable.common_animaiton_success,
                cn.belvivo.R.drawable.common_animaiton_fail, cn.belvivo.R.drawable.common_animaiton_busy);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
    }

    private static OrderDetailActivity openOrder(String passengerRouteId, String driverRouteId, int status) {
        RideshareHandlers.PASSENGER_ROUTES.put(passengerRouteId, new RideshareHandlers.PassengerRoute(passengerRouteId,
                driverRouteId, "武林广场", "萧山机场", System.currentTimeMillis(), "大众朗逸", "白色", "浙A12345", 4500, status));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailActivity.startDetail(host, driverRouteId, passengerRouteId, 1);
        Intent opened = shadowOf(host).getNextStartedActivity();
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, opened).setup().get();
        waitForText(page.getWindow().getDecorView(), "武林广场");
        return page;
    }

    /**
     * The order to pay (11): paying opens the cashier with the route's bill; a payment the backend doesn't hold paid
     * leaves the order to pay, the one it holds paid turns the card to waiting for the driver.
     */
    @Test
    public void anOrderToPayIsPaidOnlyWhenTheBackendConfirmsTheCashiersPayment() {
        OrderDetailActivity page = openOrder("8111", "7111", 11);
        assertTrue(waitUntil(() -> AppSteps.find(page.getSupportFragmentManager(), PassengerPayAndWaitTravelStartFragment.class) != null));
        waitForText(page.getWindow().getDecorView(), page.getString(R.string.rs_order_confirm_peers_pay));
        View payButton = page.findViewById(R.id.invite_peers_btn);
        payButton.performClick();

        UXPayUIParam param = started(UXPayUIActivity.class).getParcelableExtra(UXPayUIConstant.KEY_BUNDLE_FOR_START_ACTIVITY);
        String bill = RideshareOrderHandlers.billOf("8111");
        assertEquals(bill, param.getBillNo());
        assertEquals("8111", BackendStandIn.received("hotwheel-route/checkRechargeStatus/2.0").get(0).form.get("routeId"));
        ServerState state = BackendStandIn.state();
        assertEquals(Integer.valueOf(4500), state.cashierBills.get(bill));

        // the cashier reports a payment the backend never settled: still to pay
        cashierReportsPaid("CP-UNSETTLED");
        assertTrue(waitUntil(() -> toastShown("支付未完成，请稍后再试")));
        assertTrue(payButton.isEnabled());
        assertEquals(11, RideshareHandlers.PASSENGER_ROUTES.get("8111").routeStatus);

        // the channel pays the bill, and the cashier reports that payment
        synchronized (state) {
            state.cashierPays.put("CP-8111", bill);
            state.paidBills.put(bill, "CP-8111");
        }
        cashierReportsPaid("CP-8111");
        waitForText(page.getWindow().getDecorView(), page.getString(R.string.rs_order_wait_driver_start_travel));
        assertFalse(payButton.isEnabled());
        assertEquals(21, RideshareHandlers.PASSENGER_ROUTES.get("8111").routeStatus);
        assertEquals("CP-8111", BackendStandIn.received("hotwheel-route/getOrderRechargeResult/2.0").get(1).form.get("cashierPayNo"));
    }

    private static void cashierReportsPaid(String tradeNo) {
        Map<Object, Object> result = new HashMap<>();
        result.put(UXPayUIConstant.ResultValueEnum.tradeNo.value(), tradeNo);
        PayPresenter.getPayResultCallback().onPaySuccess(result);
    }
}
