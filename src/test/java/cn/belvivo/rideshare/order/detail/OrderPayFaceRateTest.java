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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.payui.PayPresenter;
import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.UXPayUIParam;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.driver.DriverInvitePassengerFragment;
import cn.belvivo.rideshare.order.detail.evaluate.EvaluateDialog;
import cn.belvivo.rideshare.order.detail.passenger.PassengerPayAndWaitTravelStartFragment;
import cn.belvivo.rideshare.order.detail.passenger.PassengerTravelOrderCompleteFragment;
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
import static testsupport.AppSteps.tap;

/**
 * A passenger's order past the match, opened as the order list opens it: the order to pay goes to the
 * cashier with the bill hotwheel-route/checkRechargeStatus opened, and counts as paid only once the backend confirms
 * the cashier's payment (getOrderRechargeResult); a driver takes a passenger's trip only past the face check; the
 * arrived order is rated, then its card (the rated one, 81)
 * shows the rating given; the card shows one rating button at a time (去评价, then 查看评价, or 评价已过期).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayFaceRateTest {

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
        tap(payButton);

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

    /**
     * The arrived order (71): the passenger rates the driver good with a tag; the card turns to the rated one (81),
     * whose rating shows the tag given.
     */
    @Test
    public void anArrivedOrderIsRatedAndThenShowsItsRating() {
        OrderDetailActivity page = openOrder("8171", "7171", 71);
        assertTrue(waitUntil(() -> AppSteps.find(page.getSupportFragmentManager(), PassengerTravelOrderCompleteFragment.class) != null));
        assertTrue(waitUntil(() -> tagsAsked("8171")));
        View panel = page.findViewById(R.id.rs_include_evaluate_view);
        assertEquals("去评价", ratingButtons(page));
        tap(page.findViewById(R.id.rs_tv_wait_evaluate));
        assertTrue(waitUntil(() -> panel.getVisibility() == View.VISIBLE));

        tap(panel.findViewById(R.id.ll_good_container));
        tap(waitForText(panel, "准时到达"));
        tap(panel.findViewById(R.id.rs_submit_rate));
        assertTrue(waitUntil(() -> page.findViewById(R.id.rs_layout_already_evaluate).getVisibility() == View.VISIBLE));
        Map<String, String> form = BackendStandIn.received("hotwheel-route/evaluate/2.0").get(0).form;
        assertEquals("8171", form.get("orderId"));
        assertEquals("1", form.get("evaluate"));
        assertEquals("101", form.get("evaluateCode"));
        assertEquals(81, RideshareHandlers.PASSENGER_ROUTES.get("8171").routeStatus);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("查看评价", ratingButtons(page));

        tap(page.findViewById(R.id.rs_tv_already_evaluate));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof EvaluateDialog));
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitForText(shown, "准时到达");
    }

    /** A rating the backend refuses as closed (rated meanwhile) ends the rating: the card shows it over. */
    @Test
    public void aRatingClosedMeanwhileShowsTheRatingOver() {
        OrderDetailActivity page = openOrder("8172", "7172", 71);
        assertTrue(waitUntil(() -> AppSteps.find(page.getSupportFragmentManager(), PassengerTravelOrderCompleteFragment.class) != null));
        assertTrue(waitUntil(() -> tagsAsked("8172")));
        View panel = page.findViewById(R.id.rs_include_evaluate_view);
        tap(page.findViewById(R.id.rs_tv_wait_evaluate));
        assertTrue(waitUntil(() -> panel.getVisibility() == View.VISIBLE));
        RideshareHandlers.PASSENGER_ROUTES.get("8172").routeStatus = 81;

        tap(panel.findViewById(R.id.ll_good_container));
        tap(panel.findViewById(R.id.rs_submit_rate));
        assertTrue(waitUntil(() -> page.findViewById(R.id.rs_tv_over_evaluate).getVisibility() == View.VISIBLE));
        assertEquals("评价已过期", ratingButtons(page));
        assertFalse(RideshareOrderHandlers.RATINGS.containsKey("8172"));
    }

    /**
     * A driver takes a passenger's published trip: the pre-check asks a face check; the face SDK (no camera
     * here) fails it and the failure is reported, nothing is taken; once the face passes, the trip is taken.
     */
    @Test
    public void aDriverTakesAPassengersTripOnlyAfterTheFaceCheck() {
        RideshareHandlers.PassengerRoute trip = new RideshareHandlers.PassengerRoute("8201", "7201", "黄龙体育中心", "杭州南站",
                System.currentTimeMillis() + 3600_000L, "", "", "", 3800, 1);
        RideshareHandlers.PASSENGER_ROUTES.put("8201", trip);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailActivity.startDetail(host, "7201", "8201", 2);
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitForText(page.getWindow().getDecorView(), "黄龙体育中心");
        assertTrue(waitUntil(() -> AppSteps.find(page.getSupportFragmentManager(), DriverInvitePassengerFragment.class) != null));

        View take = page.findViewById(R.id.invite_peers_btn);
        tap(take);
        assertTrue(waitUntil(() -> !BackendStandIn.received("hotwheel-route/faceCheckFail/2.0").isEmpty()));
        Map<String, String> failed = BackendStandIn.received("hotwheel-route/faceCheckFail/2.0").get(0).form;
        assertEquals("7201", failed.get("driverRouteId"));
        assertEquals("41002", failed.get("resultCode"));
        assertTrue(AppSteps.toastShown("no camera on this host"));
        assertTrue(BackendStandIn.received("hotwheel-route/ackSameRoute/3.0").isEmpty());
        assertEquals(1, trip.routeStatus);

        WbFaceVerifyResult pass = new WbFaceVerifyResult();
        pass.setIsSuccess(true);
        // as the SDK's result, it carries its signature and the photo taken (the stand-in has no setters for them)
        setField(pass, "sign", "SIGN-8201");
        setField(pass, "userImageString", "PHOTO-8201");
        WbCloudFaceVerifySdk.standInSetResult(pass);
        try {
            Thread.sleep(900); // the take button's click throttle counts 800 ms of wall time
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        AppSteps.idle(100);
        tap(take);
        assertTrue(waitUntil(() -> !BackendStandIn.received("hotwheel-route/ackSameRoute/3.0").isEmpty()));
        Map<String, String> taken = BackendStandIn.received("hotwheel-route/ackSameRoute/3.0").get(0).form;
        assertEquals("8201", taken.get("passengerRouteId"));
        assertEquals("1", taken.get("creditType"));
        assertEquals(11, trip.routeStatus);
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("SIGN-8201") || log.msg.contains("PHOTO-8201")));
    }

    private static void setField(Object target, String name, Object value) {
        try {
            java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean tagsAsked(String passengerRouteId) {
        return BackendStandIn.received("hotwheel-route/getEvaluateTags/2.0").stream()
                .anyMatch(r -> passengerRouteId.equals(r.form.get("orderId")));
    }

    /** The card's rating buttons shown (查看评价, 评价已过期, 去评价), by their texts. */
    private static String ratingButtons(Activity page) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.rs_tv_already_evaluate, R.id.rs_tv_over_evaluate, R.id.rs_tv_wait_evaluate}) {
            TextView button = page.findViewById(id);
            shown.append(button.isShown() ? button.getText() : "");
        }
        return shown.toString();
    }

    private static void cashierReportsPaid(String tradeNo) {
        Map<Object, Object> result = new HashMap<>();
        result.put(UXPayUIConstant.ResultValueEnum.tradeNo.value(), tradeNo);
        PayPresenter.getPayResultCallback().onPaySuccess(result);
    }
}
