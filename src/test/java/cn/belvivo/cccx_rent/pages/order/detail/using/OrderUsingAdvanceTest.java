/*
 * Opens an order in use from the rental home, picks the first time the earlier-return picker
 * offers, and checks that the change is made at the backend at once. The order is opened while
 * still in state 2 and only then handed over. The time sent in the advance-return form must equal
 * the rentEndTime the backend now holds, and the order page must be started again.
 */
package cn.belvivo.cccx_rent.pages.order.detail.using;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.order.detail.order.OrderDetailActivity;
import cn.belvivo.cccx_rent.pages.order.detail.returned.OrderReturnFragmentTest;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The using task's earlier return: the time picked changes the order's return time at the backend at
 * once and the order page opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class OrderUsingAdvanceTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Points the host property at the local backend on the port that start returns, once
        // before the class's test.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anEarlierReturnChangesTheOrderAtOnce() {
        JSONObject order = OrderUsingFragmentTest.orderInUse("13800000656", "7100000656");
        OrderDetailActivity page = OrderReturnFragmentTest.openOrderPage("13800000656", "T-RENT-USING-ADVANCE", order);
        // Handed over only after the page is open, so the home's card was listed while the order
        // was still in state 2.
        OrderUsingFragmentTest.handOver(order);
        View task = OrderUsingFragmentTest.showUsingTask(page, order);
        waitForText(task, "导航去还车门店");

        tap(task.findViewById(R.id.btn_using_advance));
        OrderUsingFragmentTest.pickFirstTime();
        assertTrue(waitUntil(() -> toastShown("还车时间已修改")));
        // The form value is a millisecond time in decimal. The end time stored for the order must
        // equal it.
        long asked = Long.parseLong(BackendStandIn.received("rent/advanceReturn/1.0").get(0).form.get("advanceReturnTime"));
        synchronized (BackendStandIn.state()) {
            assertEquals(asked, order.getLongValue("rentEndTime"));
        }
        // The order page is started again for the same order code.
        assertEquals("7100000656", started(OrderDetailActivity.class).getStringExtra("order_code"));
    }

}
