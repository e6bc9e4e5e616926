/*
 * Drives a zero-amount rent bill through the bills page against the local BackendStandIn. The bill
 * is seeded into ServerState and the page is opened with PaymentMainActivityTest's helpers. The
 * test picks the bill and taps pay, then waits for a second bill-list request and a hidden pay
 * bar. It finishes by checking the seeded bill's status, the empty list and the success toast.
 */
package cn.belvivo.cccx_rent.pages.user.payment;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.user.payment.main.PaymentMainActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A bill of nothing to pay picked on the bills page (/rent/payment/list) is settled by the backend
 * alone: the cashier doesn't open and the list, asked again, has no bill left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PaymentZeroBillTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // start() returns the port the backend listens on; the app reads its host from this
        // property, so it must be set before any page is built.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aBillOfNothingToPayIsSettledWithoutTheCashier() {
        ServerState state = BackendStandIn.state();
        JSONObject free = PaymentMainActivityTest.bill(1, "B5", "7005", 3, 6, 0, "大众朗逸");
        synchronized (state) {
            // Wrapped in ArrayList because Arrays.asList alone gives a fixed-size list; the same
            // phone number is passed to openBills, so this is that user's only bill.
            state.rentBills.put("13800000368", new ArrayList<>(Arrays.asList(free)));
        }
        PaymentMainActivity page = PaymentMainActivityTest.openBills("13800000368", "T-RENT-PAY0");
        RecyclerView list = page.findViewById(R.id.payment_list_view);
        // layout(list) lays the rows out before their car text is read; one row means the single
        // seeded bill has arrived.
        assertTrue(waitUntil(() -> texts(layout(list), R.id.payment_item_car).size() == 1));

        tap(list.getChildAt(0));
        tap(page.findViewById(R.id.payment_main_btn_pay));

        // The backend settles it at once; the list asks again, has no bill left and hides the pay bar.
        assertTrue(waitUntil(() -> BackendStandIn.received("rent/getPaymentList/1.0").size() == 2
                && page.findViewById(R.id.payment_main_rl_bottom).getVisibility() == android.view.View.GONE));
        // free is the very object stored in state, so the backend's change to it shows here; 2 is
        // the status the test expects once the bill is settled.
        synchronized (state) {
            assertEquals(2, free.getIntValue("payStatus"));
        }
        assertTrue(texts(layout(list), R.id.payment_item_car).isEmpty());
        assertTrue(waitUntil(() -> toastShown("支付成功")));
    }
}
