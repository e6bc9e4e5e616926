package cn.belvivo.zy.product.pay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.zyTrip;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The zy pay page: a user whose zy (business 13) trip waits for payment starts the app; the home's
 * unfinished-order check hands the order to the zy order jump, which opens /zy/pay with the bill the backend
 * computed, the coupon line and the driver with the car within the screen, and paying hands the payment to the cashier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ZyPayTest {

    private static final String PHONE = "13812340030";
    private static final String ORDER = "13290030";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anUnpaidZyTripOpensItsPayPageAndPaysAtTheCashier() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.fares.put(ORDER, 6320);
        }
        ServerState.Trip trip = zyTrip(ORDER, 5);
        trip.carColor = "黑色";
        trip.carBrand = "丰田";
        trip.carType = "凯美瑞";
        openHomeWithTrip(PHONE, "token-zy-30", trip);
        ZyPayActivity pay = Robolectric.buildActivity(ZyPayActivity.class, started(ZyPayActivity.class)).setup().get();

        TextView fee = pay.findViewById(R.id.tv_button_money);
        waitUntil(() -> fee.getText().length() != 0);
        // The bill the backend computed: 6320 fen to pay.
        assertEquals("63.2", fee.getText().toString());
        assertEquals(ORDER, BackendStandIn.received("cp-order/pullBill/2.0").get(0).form.get("orderNo"));
        // The driver, the car, the fee and the coupon line are where a user reads them.
        View page = pay.getWindow().getDecorView();
        for (String words : new String[]{"赵师傅 浙A9Z029黑色•丰田凯美瑞", "丰田凯美瑞", "63.2", "优惠券抵扣"}) {
            assertNotNull(words + " is not shown", findText(page, words));
        }
        assertNoneSwollen(page);

        // The pay button shows once the bill has been drawn.
        assertTrue(waitUntil(() -> pay.findViewById(R.id.loading_button).isShown()));
        tap(pay.findViewById(R.id.loading_button));
        Intent cashier = started(UXPayUIActivity.class);
        UXPayUIParam param = cashier.getParcelableExtra(UXPayUIConstant.KEY_BUNDLE_FOR_START_ACTIVITY);
        assertEquals("PT" + ORDER + "-1", param.getPayToken());
        assertEquals(ORDER, param.getOrderNo());
    }

}
