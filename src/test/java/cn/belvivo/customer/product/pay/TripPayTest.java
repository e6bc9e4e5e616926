package cn.belvivo.customer.product.pay;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.UXPayUIParam;
import cn.belvivo.R;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.assertNoneSwollen;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Paying for a trip: a user whose trip ended unpaid starts the app, the home opens the trip's pay
 * page, which shows within the screen the bill the backend computed, the coupon line and the driver card with the car;
 * paying hands the payment to the cashier, and the order stays unpaid until the cashier's result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TripPayTest {

    private static final String PHONE = "13812340015";
    private static final String ORDER = "81430015";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void payPageShowsTheBillAndHandsThePaymentToTheCashier() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.fares.put(ORDER, 5850);
        }
        openHomeWithTrip(PHONE, "token-pay", trip(ORDER, 5));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, started(PayActivity.class)).setup().get();

        TextView fee = pay.findViewById(R.id.tv_real_fee);
        waitUntil(() -> fee.getText().length() != 0);
        // The bill the backend computed: 5850 fen to pay.
        assertEquals("58.5", fee.getText().toString());
        assertEquals(ORDER, BackendStandIn.received("bps/pullBill/1.0").get(0).form.get("orderNo"));
        // Under the bill, the driver card offers what a trip waiting for payment allows.
        RecyclerView menu = (RecyclerView) ((ViewGroup) pay.findViewById(R.id.driver_menu_view)).getChildAt(0);
        assertTrue(waitUntil(() -> findText(layout(menu), "费用疑问") != null));
        // The driver, the car, the fee and the coupon line are where a user reads them.
        View page = pay.getWindow().getDecorView();
        for (String words : new String[]{"王师傅 浙A12345白色•大众帕萨特", "大众帕萨特", "58.5", "优惠券抵扣", "无可用优惠券"}) {
            assertNotNull(words + " is not shown", findText(page, words));
        }
        assertNoneSwollen(page);

        // The pay button shows once the bill has been drawn.
        assertTrue(waitUntil(() -> pay.findViewById(R.id.loading_button).isShown()));
        assertEquals("确认支付", ((TextView) pay.findViewById(R.id.loading_button).findViewById(R.id.tv_button)).getText().toString());
        tap(pay.findViewById(R.id.loading_button));
        Intent cashier = started(UXPayUIActivity.class);
        UXPayUIParam param = cashier.getParcelableExtra(UXPayUIConstant.KEY_BUNDLE_FOR_START_ACTIVITY);
        assertEquals("PT" + ORDER + "-1", param.getPayToken());
        assertEquals(ORDER, param.getOrderNo());
        assertEquals(5, state.trips.get(PHONE).get(0).bizStatus);
    }

}
