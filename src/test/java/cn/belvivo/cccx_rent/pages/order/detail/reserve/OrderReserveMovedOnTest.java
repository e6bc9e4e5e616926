/*
 * Opens a reserved order's page from the rental home, shows its reserve task, then changes the
 * order's status in the backend's shared state while the page still shows it as reserved. Tapping
 * cancel must then bring the refusal toast, finish the current page and start a fresh order page
 * for the same order code.
 */
package cn.belvivo.cccx_rent.pages.order.detail.reserve;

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
 * The reserve task's cancel on an order the backend moved on (the car handed over meanwhile): the
 * backend refuses it (4812) and the order page opens again for the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class OrderReserveMovedOnTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before the class's test: starts the local backend and sets the host property
        // to its loopback URL on the port that start returns.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // Runs once after the class, stopping the backend started above.
        BackendStandIn.stop();
    }

    @Test
    public void aStepOnAnOrderTheBackendMovedOnLoadsTheOrderAgain() {
        JSONObject order = OrderReserveFragmentTest.reservedOrder("13800000654", "7100000654");
        OrderDetailActivity page = OrderReturnFragmentTest.openOrderPage("13800000654", "T-RENT-RESERVE-MOVED", order);
        View task = OrderReserveFragmentTest.showReserveTask(page, order);
        // Waiting for the task's text means the status change below happens only after the task
        // has shown the reserved order.
        waitForText(task, "导航去取车门店");
        // This order object is the one held in the backend's state, so it is written only while
        // holding the state's lock.
        synchronized (BackendStandIn.state()) {
            // The store hands the car over meanwhile: the order is no longer reserved.
            order.put("orderStatus", 2);
        }

        tap(task.findViewById(R.id.btn_cancel_order));
        assertTrue(waitUntil(() -> toastShown("订单状态已变更，不可取消")));
        assertTrue(waitUntil(page::isFinishing));
        // The new order page is found through the last started intent and must carry the same
        // order code.
        assertEquals("7100000654", started(OrderDetailActivity.class).getStringExtra("order_code"));
    }

}
