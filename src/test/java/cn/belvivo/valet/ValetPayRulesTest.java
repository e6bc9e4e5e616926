package cn.belvivo.valet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.belvivo.valet.home.ValetHomeActivity;
import cn.belvivo.valet.pages.order.over.base.base.VDOrderOverActivity;
import cn.belvivo.valet.pages.order.pay.OrderPayActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitUntil;

/**
 * The pay page's rule for a bill that is already settled: when the order is paid (elsewhere) before
 * its pay page asks for the bill, the backend refuses the bill with 200016 and the page ends the
 * flow as paid, opening the finished page instead of showing a bill.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ValetPayRulesTest {

    private static final String PHONE = "13812340145";
    private static final String ORDER = "2100000145";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aBillAlreadyPaidEndsAsPaid() {
        ServerState state = BackendStandIn.state();
        Map<String, String> form = new LinkedHashMap<>();
        form.put("cityCode", "330100");
        form.put("startPoiName", "杭州东站");
        form.put("startLatitude", "30.2906");
        form.put("startLongitude", "120.2125");
        form.put("endPoiName", "武林广场");
        form.put("endLatitude", "30.2717");
        form.put("endLongitude", "120.1633");
        form.put("vendorEstimatePrice", "{\"1\":6617}");
        ServerState.ValetOrder order = new ServerState.ValetOrder(ORDER, PHONE, form, System.currentTimeMillis());
        order.driver = new ServerState.ValetDriver("D4402", "李师傅", "13900004402", 8, 4.9f, 1024, 30.2950, 120.2100);
        order.status = 60;
        synchronized (state) {
            state.valetOrders.put(ORDER, order);
        }

        openLink(PHONE, "token-valet-145", "/valet_driver/main", ValetHomeActivity.class);
        tapInDialog("进入订单");
        android.content.Intent pay = started(OrderPayActivity.class);
        // Paid from another device between the home's check and the pay page's bill query.
        synchronized (state) {
            order.status = 90;
        }
        Robolectric.buildActivity(OrderPayActivity.class, pay).setup();

        assertTrue(waitUntil(() -> !BackendStandIn.received("driving-order/queryCalculateBill/1.0").isEmpty()));
        android.content.Intent over = started(VDOrderOverActivity.class);
        assertEquals(Long.parseLong(ORDER), over.getLongExtra(
                cn.belvivo.valet.pages.order.over.base.base.VDOrderOverFragment.PARAMS_ORDER_NO, 0));
        // No bill was settled: nothing went to the cashier.
        assertTrue(BackendStandIn.received("driving-order/settleOrderBill/1.0").isEmpty());
    }
}
