package cn.belvivo.zytaxi.product.pay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import belvivo.sdk.payui.PayCallbackHolder;
import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.UXPayUIParam;
import cn.belvivo.zytaxi.product.over.TaxiOverActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Paying a zy taxi trip: the home opens the pay page of a trip to pay, which shows the
 * bill the backend computed; paying hands the payment to the cashier, the order staying unpaid
 * until the cashier reports it paid, and then the finished page shows the fare paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class TaxiPayTest {

    private static final String PHONE = "13812340033";
    private static final String ORDER = "89430033";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void payPageShowsTheBillAndThePaidOrderEndsOnTheFinishedPage() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.fares.put(ORDER, 3260);
        }
        ServerState.Trip trip = new ServerState.Trip(ORDER, 89, "出租车", "西湖文化广场", "杭州东站", state.now());
        trip.bizStatus = 5;
        openHomeWithTrip(PHONE, "token-zytaxi-33", trip);
        TaxiPayActivity pay = Robolectric.buildActivity(TaxiPayActivity.class, started(TaxiPayActivity.class)).setup().get();

        // the page binds the bill's realPayAmount into its PayFeeView (pay_fee_view → tv_real_money)
        TextView fee = pay.findViewById(cn.belvivo.R.id.tv_real_money);
        assertTrue(waitUntil(() -> fee != null && fee.getText().length() > 0));
        assertEquals("32.6", fee.getText().toString());

        tap(pay.findViewById(cn.belvivo.zytaxi.R.id.loading_button));
        Intent cashier = started(UXPayUIActivity.class);
        UXPayUIParam param = cashier.getParcelableExtra(UXPayUIConstant.KEY_BUNDLE_FOR_START_ACTIVITY);
        assertEquals("PT" + ORDER + "-89", param.getPayToken());
        assertEquals(5, trip.bizStatus);

        // The cashier takes the payment and reports it paid: the finished page shows the fare paid and asks for a rating.
        synchronized (state) {
            trip.bizStatus = 6;
        }
        PayCallbackHolder.getCallback().onPaySuccess(new HashMap<>());
        TaxiOverActivity over = Robolectric.buildActivity(TaxiOverActivity.class, started(TaxiOverActivity.class)).setup().get();
        TextView paid = over.findViewById(cn.belvivo.R.id.tv_real_pay_money);
        assertTrue(waitUntil(() -> paid.getText().length() > 0));
        assertEquals("32.6", paid.getText().toString());
        assertEquals(View.VISIBLE, over.findViewById(cn.belvivo.R.id.card_rate_container).getVisibility());
    }
}
