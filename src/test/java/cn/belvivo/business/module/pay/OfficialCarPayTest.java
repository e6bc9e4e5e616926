package cn.belvivo.business.module.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Map;

import cn.belvivo.business.R;
import cn.belvivo.business.module.evaluate.EvaluateFragment;
import cn.belvivo.business.module.home.BusinessHomeFragment;
import cn.belvivo.business.module.service.BusinessServiceFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.businessCompany;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openBusinessTab;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * An official-car trip under way: the home's banner of the unfinished order opens the service page; the trip
 * ended at the backend, the page moves on to the pay page when the user comes back to the app, which shows the
 * bill (the company's part and the user's); the balance payment the cashier takes stays unpaid until it is
 * confirmed, and once paid the user's "paid" opens the rating, where the user rates the trip and sends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class OfficialCarPayTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theEndedTripIsPaidAndRated() {
        ServerState state = BackendStandIn.state();
        businessCompany(state, "13800002102", "0579", "2");
        ServerState.BusinessOrder order = new ServerState.BusinessOrder("8800000101", "13800002102", 3);
        synchronized (state) {
            state.businessOrders.put(order.orderNo, order);
            state.businessEvaluateTags = JSON.parseObject("{oneStarTags:{B1:'车内有异味'},fiveStarTags:{G1:'准时到达'},"
                    + "oneStarText:'不满意',fiveStarText:'不错'}");
        }
        ActivityController<HomeActivity> home = homeLocatedAt("13800002102", "T-BUSINESS-2", 29.0790, 119.6474, "0579");

        BusinessHomeFragment business = openBusinessTab(home.get());
        TextView banner = business.getView().findViewById(R.id.tv_top_order);
        assertTrue(waitUntil(() -> banner.getText().length() > 0));
        tap(business.getView().findViewById(R.id.ll_top_order));
        waitForFragment(home.get(), BusinessServiceFragment.class);

        // The trip ends: 42.50 yuan, of which the company pays 30.
        synchronized (state) {
            state.businessBills.put(order.orderNo, new int[]{4250, 3000});
            order.status = 5;
        }
        home.pause().resume();
        PayFragement pay = waitForFragment(home.get(), PayFragement.class);
        TextView price = pay.getView().findViewById(R.id.pay_tv_price);
        assertTrue(waitUntil(() -> "42.5".contentEquals(price.getText())));
        assertEquals("公司支付30", ((TextView) pay.getView().findViewById(R.id.tv_pay_com)).getText().toString());

        // The bill's sheet grows in place of the loading dots before the pay button shows.
        ShadowChoreographer.setPaused(false);
        idle(1000);
        ShadowChoreographer.setPaused(true);
        // The user's part (12.50) by the balance, the channel chosen for it.
        tap(pay.getView().findViewById(R.id.tv_pay_btn_submit));
        assertTrue(waitUntil(() -> !BackendStandIn.received("os/pay/1.0").isEmpty()));
        Map<String, String> payment = BackendStandIn.received("os/pay/1.0").get(0).form;
        assertEquals("8", payment.get("payType"));
        assertEquals("1250", payment.get("personalFee"));
        // The cashier has not confirmed it: after its questions the page asks whether the user has paid.
        View enquiry = pay.getView().findViewById(R.id.ll_enquiry_container);
        assertTrue(waitUntil(enquiry::isShown));
        assertEquals(5, order.status);

        synchronized (state) {
            order.status = 7;
        }
        tap(pay.getView().findViewById(R.id.tv_is_payed));
        EvaluateFragment rate = waitForFragment(home.get(), EvaluateFragment.class);

        // The user picks 不满意, then rates the trip 不错 with a few words and sends it.
        TextView bad = rate.getView().findViewById(R.id.tv_bad);
        assertTrue(waitUntil(() -> "不满意".contentEquals(bad.getText())));
        tap(bad);
        tap(waitForText(rate.getView(), "不错"));
        ((EditText) rate.getView().findViewById(R.id.business_eva_bad_et)).setText("司机很准时");
        tap(rate.getView().findViewById(R.id.tv_to_evaluate));
        assertTrue(waitUntil(() -> {
            synchronized (state) {
                return order.status == 6;
            }
        }));
        assertEquals("2", state.businessRatings.get(order.orderNo).getString("score"));
        assertEquals("司机很准时", state.businessRatings.get(order.orderNo).getString("comment"));
    }
}
