/*
 * Opens each cancel page directly with an Intent holding the extras its opener would pass, after a
 * one-time consent and splash tracked by a static flag. Backend effects are checked through the
 * route and match handlers' static maps and through the last form received on a path. Page results
 * are checked through the shadow's result code and result intent. The passenger case chains two
 * pages: the order page starts the reason page, and the reason page's result is fed back with
 * receiveResult.
 */
package cn.belvivo.rideshare.cancel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.belvivo.rideshare.R;
import server.BackendStandIn;
import server.RideshareHandlers;
import server.RideshareMatchHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The rideshare cancel pages, opened with the extras CancelNavigator gives them: a driver cancels a published
 * route (hotwheel-route/cancelDriverRoute), a passenger cancels an order with a reason of their own words
 * (/frbusiness/order_cancel_reason: getCancelOrderReason, cancelOrder/2.0).
 */
@RunWith(RobolectricTestRunner.class)
public class CancelPagesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** Whether the program has started in this test run (the consent, once given, is not asked again). */
    private static boolean started;

    /** The program's start (consent, splash), which sets up the router the pages take their extras through. */
    private static void start() {
        // closeCapSecret runs on every call. The consent and splash run only the first time.
        AppSteps.closeCapSecret();
        if (!started) {
            AppSteps.agreeAndPassSplash();
            // The flag is static, so it outlives a single test method. Every test opens through
            // start(), so the order in which JUnit runs them does not matter.
            started = true;
        }
    }

    /** CancelNavigator.openTripCancel(activity, routeId, role, requestCode)'s extras. */
    private static CancelDriverTripActivity openDriverTripCancel(String routeId) {
        start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelDriverTripActivity.class)
                .putExtra("role", 2).putExtra("routeId", routeId);
        return Robolectric.buildActivity(CancelDriverTripActivity.class, intent).setup().get();
    }

    /**
     * Reads the last form received on the path, so earlier requests to the same path do not
     * interfere. List.get throws if nothing has arrived.
     */
    private static Map<String, String> lastForm(String path) {
        java.util.List<server.Received> received = BackendStandIn.received(path);
        return received.get(received.size() - 1).form;
    }

    @Test
    public void aDriverCancelsThePublishedRoute() {
        // Seeds route DR1 in the handler's static map, so the cancel request finds it.
        RideshareHandlers.DRIVER_ROUTES.put("DR1", new RideshareHandlers.DriverRoute("DR1", "西溪湿地", "杭州东站", 0L, 3, 0));
        CancelDriverTripActivity page = openDriverTripCancel("DR1");
        assertTrue(findText(page.getWindow().getDecorView(), "确定取消行程吗？") != null);

        tap(page.findViewById(R.id.rs_cancel_btn_sure));
        // The page finishes only after the backend answers, so this is polled rather than checked
        // at once.
        assertTrue(waitUntil(page::isFinishing));
        // After the cancel, the handler holds 91 in the route's groupOrderStatus.
        assertEquals(91, RideshareHandlers.DRIVER_ROUTES.get("DR1").groupOrderStatus);
        assertEquals("DR1", lastForm("hotwheel-route/cancelDriverRoute/1.0").get("routeId"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("isCancel", false));
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("shouldRefresh", false));
    }

    @Test
    public void aRefusedCancelKeepsThePageOpen() {
        // DR-unknown is never seeded in the handler's map, so this request gets the refusal.
        CancelDriverTripActivity page = openDriverTripCancel("DR-unknown");
        tap(page.findViewById(R.id.rs_cancel_btn_sure));
        // the refusal is answered: the page's loading dialog goes, and the page stays
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("DR-unknown", lastForm("hotwheel-route/cancelDriverRoute/1.0").get("routeId"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void aPassengerCancelsTheOrderWithTheirOwnReason() {
        start();
        // CancelNavigator.openOrderCancel(fragment, orderCode, routeId, 1, 2, 99, sourceType)'s extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelPassengerOrderActivity.class)
                .putExtra("role", 1).putExtra("sourceType", 3).putExtra("routeId", "PR7")
                .putExtra("orderId", "O77").putExtra("cancelType", 2);
        CancelPassengerOrderActivity orderPage = Robolectric.buildActivity(CancelPassengerOrderActivity.class, intent).setup().get();
        tap(orderPage.findViewById(R.id.rs_cancel_btn_sure));
        Intent reasonIntent = shadowOf(orderPage).getNextStartedActivity();
        assertEquals(CancelReasonActivity.class.getName(), reasonIntent.getComponent().getClassName());
        assertEquals("O77", reasonIntent.getStringExtra("orderId"));

        CancelReasonActivity reasonPage = Robolectric.buildActivity(CancelReasonActivity.class, reasonIntent).setup().get();
        RecyclerView list = reasonPage.findViewById(R.id.rs_cancel_reason_recycler_view);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 4));
        // The reasons are requested with userType 1, matching the role extra the passenger page
        // was opened with.
        assertEquals("1", BackendStandIn.received("hotwheel-route/getCancelOrderReason/1.0").get(0).form.get("userType"));
        View submit = reasonPage.findViewById(R.id.rs_cancel_btn_reason);
        // Submit stays disabled until a reason is chosen.
        assertFalse(submit.isEnabled());

        // the reason asking for the user's words opens the input row; submitting waits for the words
        tap(((View) findText(layout(list), "其他原因").getParent()));
        // Choosing that reason adds the input row: the four reasons plus one.
        assertEquals(5, list.getAdapter().getItemCount());
        assertFalse(submit.isEnabled());
        // The input row can be found only once layout(list) has bound it.
        EditText input = layout(list).findViewById(R.id.rs_item_text_input);
        input.setText("临时有事");
        // Typing text into the input enables submit, with no further tap needed.
        assertTrue(submit.isEnabled());
        tap(submit);

        assertTrue(waitUntil(reasonPage::isFinishing));
        // The match handler keys each cancelled order's form by its orderId.
        Map<String, String> form = RideshareMatchHandlers.CANCELLED_ORDERS.get("O77");
        // The form sends the reason's code, its text and the typed words in separate fields.
        assertEquals("199", form.get("reasonCode"));
        assertEquals("其他原因", form.get("reason"));
        assertEquals("临时有事", form.get("otherRemarks"));
        assertEquals("2", form.get("cancelType"));
        assertEquals("1", form.get("userType"));
        // The reason page's result carries cancelType 2, as given in the extras, and cancelRoute
        // 1.
        Intent result = shadowOf(reasonPage).getResultIntent();
        assertTrue(result.getBooleanExtra("isCancelSuccess", false));
        assertEquals(2, result.getIntExtra("cancelType", 0));
        assertEquals(1, result.getIntExtra("cancelRoute", 0));

        // the order page hands the answer on to the order detail that opened it
        shadowOf(orderPage).receiveResult(reasonIntent, Activity.RESULT_OK, result);
        // Receiving the reason page's OK result makes the order page finish and pass
        // isCancelSuccess on in its own result.
        assertTrue(orderPage.isFinishing());
        assertTrue(shadowOf(orderPage).getResultIntent().getBooleanExtra("isCancelSuccess", false));
    }
}
