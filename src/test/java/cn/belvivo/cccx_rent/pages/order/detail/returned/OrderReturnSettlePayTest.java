/*
 * Seeds a returned order whose settlement asks the user to pay 12000 fen, opens its return task
 * and taps the settle button twice. The first tap must reach the backend, start the cashier with
 * the backend's bill and leave the order in state 2. Before the second tap the settle amount is
 * changed in the shared state, so that tap must be refused and the order page opened again. The
 * order object is shared with the backend, so it is read and changed only under the state's lock.
 */
package cn.belvivo.cccx_rent.pages.order.detail.returned;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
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

import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.router.Router;
import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.pages.home.subview.shortrent.RentShortRentFragment;
import cn.belvivo.cccx_rent.pages.order.detail.order.OrderDetailActivity;
import cn.belvivo.cccx_rent.pages.order.detail.order.OrderDetailFragment;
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
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The order's return task's settlement with an amount to pay: the cashier opens with the
 * backend's bill and the order waits for it; a settlement the store changed meanwhile is refused and
 * the order page opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class OrderReturnSettlePayTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anAmountToPayOpensTheCashierAndAChangedSettlementIsLoadedAgain() {
        // Settle type 1 with 12000 fen is expected to read as an extra payment of ¥120.
        JSONObject order = OrderReturnFragmentTest.returnedOrder("13800000652", "7100000652", 1, 12000);
        OrderDetailActivity page = OrderReturnFragmentTest.openOrderPage("13800000652", "T-RENT-RETURN-PAY", order);
        View task = OrderReturnFragmentTest.showReturnTask(page, order, 0);

        waitForText(task, "租金结算：需补缴¥120");
        tap(task.findViewById(R.id.btn_pay_zujin));
        // The cashier is checked only once the settle request has reached the backend.
        assertTrue(waitUntil(() -> !BackendStandIn.received("rent/settle/1.0").isEmpty()));
        UXPayUIParam param = started(UXPayUIActivity.class).getParcelableExtra(UXPayUIConstant.KEY_BUNDLE_FOR_START_ACTIVITY);
        // The bill number and pay token are expected to carry the order code, and the token also
        // carries the amount 12000.
        assertEquals("RS7100000652", param.getBillNo());
        assertEquals("RT7100000652-12000", param.getPayToken());
        synchronized (BackendStandIn.state()) {
            // Payment is still pending, so the order must not have left state 2.
            assertEquals(2, order.getIntValue("orderStatus"));
            // The store changes the amount meanwhile: the page's one is refused and the order loaded again.
            order.getJSONObject("settle").put("amount", 15000);
        }
        // The task view still holds the 12000 it was built with, which no longer matches the 15000
        // now in the state.
        tap(task.findViewById(R.id.btn_pay_zujin));
        assertTrue(waitUntil(() -> toastShown("结算信息已变化，请刷新")));
        assertEquals("7100000652", started(OrderDetailActivity.class).getStringExtra("order_code"));
    }
}
