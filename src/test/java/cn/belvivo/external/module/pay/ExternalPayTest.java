package cn.belvivo.external.module.pay;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import belvivo.sdk.payui.PayCallbackHolder;
import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.UXPayUIParam;
import cn.belvivo.common.event2.BindSuccessEvent;
import cn.belvivo.external.module.over.newover.ExternalOverActivity;
import cn.belvivo.external.module.pay.newpay.ExternalPayActivity;
import cn.belvivo.external.module.service.ExternalServiceFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.assertNoneSwollen;
import static testsupport.AppSteps.openExternalTrip;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The partner order's pay, finish and rate: the trip ends while its in-trip page shows; when the page
 * next asks for the order's state (here on the long connection binding again) it moves to the pay page, which
 * shows the bill (aggrcall-order/pullBill); paying opens the cashier (confirmPay) and the order stays unpaid
 * until the cashier reports it paid; then the finished page asks for a rating, which is sent (evaluate).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ExternalPayTest {

    private static final String PHONE = "13812340036";
    private static final String ORDER = "80350002";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anEndedPartnerTripIsPaidAndRated() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.fares.put(ORDER, 4280);
            state.goodLabels.put("31", "车内整洁");
        }
        ExternalServiceFragment page = openExternalTrip(PHONE, "token-external-36", ORDER, 3);
        waitForText(page.getView(), "钱师傅");
        // the driver has arrived: the safety entry's line names the driver and plate; the page's bars keep to
        // what they show
        View window = page.requireActivity().getWindow().getDecorView();
        assertNotNull(findText(window, "钱师傅 浙A8E034"));
        assertNoneSwollen(window);
        ServerState.Trip trip;
        synchronized (state) {
            trip = state.trips.get(PHONE).get(0);
            trip.bizStatus = 5;
        }
        EventBus.getDefault().post(new BindSuccessEvent());
        ExternalPayActivity pay = Robolectric.buildActivity(ExternalPayActivity.class,
                started(ExternalPayActivity.class)).setup().get();
        TextView fee = pay.findViewById(cn.belvivo.R.id.tv_real_money);
        assertTrue(waitUntil(() -> fee.getText().length() > 0));
        assertEquals("42.8", fee.getText().toString());

        tap(pay.findViewById(cn.belvivo.R.id.loading_button));
        Intent cashier = started(UXPayUIActivity.class);
        UXPayUIParam param = cashier.getParcelableExtra(UXPayUIConstant.KEY_BUNDLE_FOR_START_ACTIVITY);
        assertEquals("PT" + ORDER + "-1", param.getPayToken());
        assertEquals(5, trip.bizStatus);

        // the cashier takes the payment and reports it paid: the finished page asks for a rating
        synchronized (state) {
            trip.bizStatus = 7;
        }
        PayCallbackHolder.getCallback().onPaySuccess(new HashMap<>());
        ExternalOverActivity over = Robolectric.buildActivity(ExternalOverActivity.class,
                started(ExternalOverActivity.class)).setup().get();
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog rate = ShadowDialog.getLatestDialog();
        tap(rate.findViewById(cn.belvivo.R.id.rate_good));
        tap(((View) waitForText(rate.findViewById(cn.belvivo.R.id.recycle_view), "车内整洁").getParent()));
        tap(rate.findViewById(cn.belvivo.R.id.load_rate));
        assertTrue(waitUntil(() -> !BackendStandIn.received("aggrcall-order/evaluate/1.0").isEmpty()));
        assertEquals("31", BackendStandIn.received("aggrcall-order/evaluate/1.0").get(0).form.get("gradeIds"));
        assertEquals("车内整洁", BackendStandIn.received("aggrcall-order/evaluate/1.0").get(0).form.get("gradeContent"));
        synchronized (state) {
            assertEquals(6, trip.bizStatus);
            assertEquals(Integer.valueOf(1), state.ratings.get(ORDER));
        }
    }

}
