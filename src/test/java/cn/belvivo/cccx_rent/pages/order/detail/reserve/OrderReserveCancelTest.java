/*
 * Walks the reason page for cancelling a reserved order. Submitting with nothing chosen, or
 * choosing the last reason without a remark, each shows a toast and sends nothing. Choosing
 * another reason sends the cancel and finishes with RESULT_OK. openCancelReasons reaches the page
 * from the order page's reserve task; it is static and package-visible, so
 * OrderReserveCancelMovedOnTest calls it too. It builds on reservedOrder and showReserveTask from
 * OrderReserveFragmentTest and on openOrderPage from OrderReturnFragmentTest.
 */
package cn.belvivo.cccx_rent.pages.order.detail.reserve;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.order.cancel.CancelDialog;
import cn.belvivo.cccx_rent.pages.order.cancel_reason.CancleReasonActivity;
import cn.belvivo.cccx_rent.pages.order.detail.order.OrderDetailActivity;
import cn.belvivo.cccx_rent.pages.order.detail.returned.OrderReturnFragmentTest;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapInDialog;

/**
 * The reserve task's 取消订单: the cancel dialog's 撤销订单 opens the cancel-reason page
 * (/rent/order/cancelReason) for the order, and the chosen reason cancels it at the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class OrderReserveCancelTest {
    private static final String PHONE = "13800000654";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aReasonMustBeChosenAndTheChosenOneCancelsTheOrder() {
        JSONObject order = OrderReserveFragmentTest.reservedOrder(PHONE, "7100000654");
        CancleReasonActivity reasons = openCancelReasons(PHONE, order);
        RecyclerView list = layout(reasons.findViewById(R.id.rv_cancel_reason));

        // With no reason chosen yet, submitting only shows the toast.
        tap(reasons.findViewById(R.id.cancel_btn_submit));
        assertTrue(waitUntil(() -> toastShown("请选择取消原因")));
        // the last reason (其他原因) needs the user's words
        list.scrollToPosition(list.getAdapter().getItemCount() - 2);
        tap(((View) findText(list, "其他原因").getParent()));
        tap(reasons.findViewById(R.id.cancel_btn_submit));
        assertTrue(waitUntil(() -> toastShown("请填写取消原因")));
        // Neither refused submit reached the backend.
        assertTrue(BackendStandIn.received("rent/cancelOrder/1.0").isEmpty());

        // picking it scrolled the list to the remark box: back to the top
        list.scrollToPosition(0);
        tap(((View) findText(list, "取车时间或地点选错了").getParent()));
        tap(reasons.findViewById(R.id.cancel_btn_submit));
        assertTrue(waitUntil(reasons::isFinishing));
        // Code 22 is how 取车时间或地点选错了 is sent.
        assertEquals("22", BackendStandIn.received("rent/cancelOrder/1.0").get(0).form.get("cancelReason"));
        // With no words typed, the remark goes as an empty string rather than being left out.
        assertEquals("", BackendStandIn.received("rent/cancelOrder/1.0").get(0).form.get("remark"));
        assertEquals(Activity.RESULT_OK, shadowOf(reasons).getResultCode());
        synchronized (BackendStandIn.state()) {
            // The backend's cancel set this same order object to status 4, read here under the
            // state's lock.
            assertEquals(4, order.getIntValue("orderStatus"));
        }
    }

    /** The order's page with its reserve task; 取消订单, then the dialog's 确认取消: the reason page it starts. */
    static CancleReasonActivity openCancelReasons(String phone, JSONObject order) {
        // The second argument is built from the order code, so each caller passes a different one.
        OrderDetailActivity page = OrderReturnFragmentTest.openOrderPage(phone, "T-RENT-CANCEL" + order.getString("orderCode"), order);
        View task = OrderReserveFragmentTest.showReserveTask(page, order);
        tap(task.findViewById(R.id.btn_cancel_order));
        // The cancel dialog shows after the tap has been handled, so it is awaited before tapping
        // its button.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CancelDialog));
        tapInDialog("确认取消");
        Intent intent = started(CancleReasonActivity.class);
        // The reason page gets the order under the orderNo extra, which must be the code of the
        // order passed in.
        assertEquals(order.getString("orderCode"), intent.getStringExtra("orderNo"));
        // Robolectric only records the started intent, so the page is built and set up from that
        // intent here.
        return Robolectric.buildActivity(CancleReasonActivity.class, intent).setup().get();
    }
}
