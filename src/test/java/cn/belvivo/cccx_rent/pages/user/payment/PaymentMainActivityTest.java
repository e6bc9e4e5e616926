package cn.belvivo.cccx_rent.pages.user.payment;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import belvivo.sdk.payui.PayCallbackHolder;
import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.UXPayUIParam;
import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.user.payment.history.PaymentHistoryActivity;
import cn.belvivo.cccx_rent.pages.user.payment.main.PaymentMainActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openRentUserCenter;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The user's rental bills (/rent/payment/list), opened from the rental home's 我的 (the user center)
 * by its bills entry: the bills to pay; a bill picked is paid through the app's cashier, and once
 * the cashier reports it paid the list leaves it out and the payment history lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PaymentMainActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aBillPickedIsPaidThroughTheCashier() {
        ServerState state = BackendStandIn.state();
        JSONObject damage = bill(1, "B2", "7002", 1, 5, 35050, "别克GL8");
        synchronized (state) {
            state.rentBills.put("13800000367", new ArrayList<>(Arrays.asList(
                    bill(1, "B1", "7001", 3, 6, 20000, "大众朗逸"), damage, bill(2, "B0", "7000", 3, 6, 15000, "丰田卡罗拉"))));
        }
        PaymentMainActivity page = openBills("13800000367", "T-RENT-PAY");
        RecyclerView list = page.findViewById(R.id.payment_list_view);
        assertTrue(waitUntil(() -> texts(layout(list), R.id.payment_item_car).size() == 2));

        // The bills still to pay, with their amounts; the pay bar shows.
        assertEquals("1", BackendStandIn.received("rent/getPaymentList/1.0").get(0).form.get("payStatus"));
        assertEquals(Arrays.asList("大众朗逸", "别克GL8"), texts(list, R.id.payment_item_car));
        assertEquals(Arrays.asList("¥200", "¥350.5"), texts(list, R.id.payment_item_amount));
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.payment_main_rl_bottom).getVisibility());

        // Paying with no bill picked only asks for one.
        tap(page.findViewById(R.id.payment_main_btn_pay));
        assertTrue(waitUntil(() -> toastShown("请选择要支付的账单")));
        assertTrue(BackendStandIn.received("rent/payBill/1.0").isEmpty());

        // The second bill picked: its amount is the one to pay, and paying hands its bill to the cashier.
        tap(list.getChildAt(1));
        assertEquals("350.5", ((TextView) page.findViewById(R.id.payment_main_tv_cost)).getText().toString());
        tap(page.findViewById(R.id.payment_main_btn_pay));
        assertTrue(waitUntil(() -> !BackendStandIn.received("rent/payBill/1.0").isEmpty()));
        UXPayUIParam param = started(UXPayUIActivity.class).getParcelableExtra(UXPayUIConstant.KEY_BUNDLE_FOR_START_ACTIVITY);
        assertEquals("RBB2", param.getBillNo());
        assertEquals("RTB2-35050", param.getPayToken());
        assertEquals("5", BackendStandIn.received("rent/payBill/1.0").get(0).form.get("billType"));
        assertEquals("7002", BackendStandIn.received("rent/payBill/1.0").get(0).form.get("orderCode"));
        synchronized (state) {
            assertEquals(1, damage.getIntValue("payStatus"));
        }

        // The cashier takes the payment (the test's own call) and reports it paid: the list asks again and leaves it out.
        synchronized (state) {
            damage.put("payStatus", 2);
        }
        PayCallbackHolder.getCallback().onPaySuccess(new HashMap<>());
        assertTrue(waitUntil(() -> BackendStandIn.received("rent/getPaymentList/1.0").size() == 2
                && texts(layout(list), R.id.payment_item_car).size() == 1));
        assertEquals(Arrays.asList("大众朗逸"), texts(list, R.id.payment_item_car));
        assertEquals("0", ((TextView) page.findViewById(R.id.payment_main_tv_cost)).getText().toString());

        // The title's history link lists the bills paid, the one just paid among them.
        tap(page.findViewById(R.id.rent_title_right));
        PaymentHistoryActivity history = Robolectric.buildActivity(PaymentHistoryActivity.class,
                started(PaymentHistoryActivity.class)).setup().get();
        RecyclerView paid = history.findViewById(R.id.rent_common_list_view);
        assertTrue(waitUntil(() -> texts(layout(paid), R.id.payment_item_car).size() == 2));
        assertEquals("2", BackendStandIn.received("rent/getPaymentList/1.0").get(2).form.get("payStatus"));
        assertEquals(Arrays.asList("别克GL8", "丰田卡罗拉"), texts(paid, R.id.payment_item_car));
    }

    /** From the start: the rental home's 我的 (the user center), its bills entry. */
    static PaymentMainActivity openBills(String phone, String token) {
        tap(openRentUserCenter(phone, token).findViewById(R.id.item_user_payment));
        return Robolectric.buildActivity(PaymentMainActivity.class, started(PaymentMainActivity.class)).setup().get();
    }

    static JSONObject bill(int payStatus, String billCode, String orderCode, int feeType, int payType, long amount,
                                   String carModelName) {
        JSONObject info = new JSONObject(true);
        info.put("orderCode", orderCode);
        info.put("billCode", billCode);
        info.put("feeType", feeType);
        info.put("payType", payType);
        info.put("amount", amount);
        info.put("carModelName", carModelName);
        info.put("plateNo", "浙A12345");
        JSONObject bill = new JSONObject(true);
        bill.put("payStatus", payStatus);
        bill.put("orderInfo", info);
        return bill;
    }
}
