/*
 * Follows a damage bill from the rental home's order cards through its payment detail and payment.
 * Under the state's lock the test seeds one order whose extraInfo names bill B2, plus the damage
 * bill itself with fee items and accident details. It taps the card, builds the detail page, and
 * checks the amounts the page shows. Paying sends payBill and starts the cashier with the expected
 * bill number. The test then marks the bill paid in state and fires the cashier's success
 * callback, so the page's repeated query shows it paid.
 */
package cn.belvivo.cccx_rent.pages.user.payment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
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
import cn.belvivo.cccx_rent.pages.home.subview.shortrent.RentShortRentFragment;
import cn.belvivo.cccx_rent.pages.user.payment.detail.PaymentDetailActivity;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openRentHome;
import static testsupport.AppSteps.pickCity;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A damage bill the rental home shows among the user's orders opens its payment detail
 * (/rent/payment/detail): the bill to pay, its accident and fee items; paying hands it to the app's
 * cashier, and once the cashier reports it paid the detail, asked again, shows it paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PaymentDetailActivityTest {
    /**
     * One phone keys both the seeded orders and the bills, so the home and the detail see the same
     * user.
     */
    private static final String PHONE = "13800000369";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theHomesBillOpensItsDetailAndIsPaidThroughTheCashier() {
        // Arguments are payStatus 1 (to pay), bill code B2, sub-order 7002, fee type 1, pay type 5
        // and amount 35050.
        JSONObject damage = PaymentMainActivityTest.bill(1, "B2", "7002", 1, 5, 35050, "别克GL8");
        damage.getJSONObject("orderInfo").put("rentOrderCode", "7100000010");
        // The two fee items add up to the bill's amount: 30000 + 5050 = 35050.
        damage.getJSONObject("orderInfo").put("feeItems", new JSONArray(Arrays.asList(
                JSONObject.parseObject("{\"itemName\":\"维修费\",\"itemAmount\":30000,\"productType\":1}"),
                JSONObject.parseObject("{\"itemName\":\"停运损失\",\"itemAmount\":5050,\"productType\":2}"))));
        damage.put("damageInfo", JSONObject.parseObject("{\"accidentDesc\":\"左前门刮擦\",\"accidentAddress\":\"文三路\"}"));
        // The home card is built from this order. Its extraInfo names bill B2 and sub-order 7002,
        // which is what the detail page asks the backend for. Pick-up was one day ago (24 * 3600 *
        // 1000 ms).
        JSONObject order = new JSONObject(true);
        order.put("orderCode", "7100000010");
        order.put("orderStatus", 1);
        order.put("pickCarTime", System.currentTimeMillis() - 24 * 3600 * 1000L);
        order.put("pickCarAddress", "西湖区文三路");
        order.put("car", JSONObject.parseObject("{\"carModelName\":\"别克GL8\"}"));
        order.put("extraInfo", JSONObject.parseObject("{\"feeType\":1,\"amount\":35050,\"billCode\":\"B2\",\"subOrderCode\":\"7002\"}"));
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
            state.rentCities.put("0571", Arrays.asList(new ServerState.RentBiz(1, "自助租车", "/rent/shortrent")));
            // Mutable lists are used because the backend may change their contents while serving.
            state.rentOrders.put(PHONE, new ArrayList<>(Arrays.asList(order)));
            state.rentBills.put(PHONE, new ArrayList<>(Arrays.asList(damage)));
        }
        HomeActivity home = homeLocatedAt(PHONE, "T-RENT-PAYD", 30.2741, 120.1551, "0571").get();
        pickCity(home, "杭州市");
        openRentHome(home);
        RentShortRentFragment shortRent = waitForFragment(home, RentShortRentFragment.class);
        RecyclerView cards = shortRent.getView().findViewById(R.id.home_order_recycler_view);
        assertTrue(waitUntil(() -> layout(cards).getChildCount() > 0));
        tap(cards.getChildAt(0));
        PaymentDetailActivity page = Robolectric.buildActivity(PaymentDetailActivity.class,
                started(PaymentDetailActivity.class)).setup().get();

        // The bill to pay, its accident and fee items, as the backend keeps them.
        assertTrue(waitUntil(() -> text(page, R.id.payment_detail_tv_status).length() > 0));
        assertEquals("B2", BackendStandIn.received("rent/getDamageOrder/1.0").get(0).form.get("billCode"));
        assertEquals("待支付", text(page, R.id.payment_detail_tv_status));
        assertEquals("车辆损坏费用待支付，请尽快支付", text(page, R.id.payment_detail_tv_status_desc));
        // Amounts are in hundredths: 35050 shows as ¥350.5, and the fee item 30000 shows as 300元.
        assertEquals("¥350.5", text(page, R.id.payment_detail_tv_cost));
        assertEquals(View.VISIBLE, page.findViewById(R.id.payment_detail_rl_bottom).getVisibility());
        assertEquals("左前门刮擦", text(page, R.id.payment_detail_info_desc));
        LinearLayout fees = page.findViewById(R.id.payment_detail_ll_fee);
        assertEquals(2, fees.getChildCount());
        assertEquals("维修费", ((TextView) fees.getChildAt(0).findViewById(R.id.payment_cost_tv_name)).getText().toString());
        assertEquals("300元", ((TextView) fees.getChildAt(0).findViewById(R.id.payment_cost_tv_fee)).getText().toString());

        // Paying hands the damage bill (bill type 5) to the cashier; it stays to pay meanwhile.
        tap(page.findViewById(R.id.payment_detail_btn_pay));
        assertTrue(waitUntil(() -> !BackendStandIn.received("rent/payBill/1.0").isEmpty()));
        // The billType sent is the bill's pay type, 5.
        assertEquals("5", BackendStandIn.received("rent/payBill/1.0").get(0).form.get("billType"));
        UXPayUIParam param = started(UXPayUIActivity.class).getParcelableExtra(UXPayUIConstant.KEY_BUNDLE_FOR_START_ACTIVITY);
        // The cashier's bill number carries the bill code B2.
        assertEquals("RBB2", param.getBillNo());
        synchronized (state) {
            // Starting the cashier leaves the bill unpaid; only the edit below changes its state.
            assertEquals(1, damage.getIntValue("payStatus"));
        }

        // The cashier takes the payment (the test's own call): the detail, asked again, shows the bill paid.
        synchronized (state) {
            // The bill is marked paid in state before the callback, so the page's next query finds
            // it paid.
            damage.put("payStatus", 2);
            damage.put("payedTime", 1765000000000L);
        }
        // The success callback is what makes the page query the detail again.
        PayCallbackHolder.getCallback().onPaySuccess(new HashMap<>());
        assertTrue(waitUntil(() -> "已支付".equals(text(page, R.id.payment_detail_tv_status))));
        // Once paid, the pay bar hides and the paid amount shows as 350.5元.
        assertEquals(View.GONE, page.findViewById(R.id.payment_detail_rl_bottom).getVisibility());
        assertEquals("350.5元", text(page, R.id.payment_detail_tv_payed_cost));
    }

    /**
     * Reads a text view's current text by id; the view must be a TextView.
     */
    private static String text(PaymentDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
