/*
 * Checks that closing the coupon pay sheet queries the order's status and does not cancel it. A
 * signed-in home hosts a SaleCouponPayDialog built from a coupon model and an order number. The
 * test waits for the close button to show, taps it, and waits for bps/queryOrderStatus/2.0. It
 * then asserts that this request names the order and that cmall-core/cancelOrder/1.0 has not been
 * received.
 */
package cn.belvivo.common.sale.coupon;

import com.alibaba.fastjson.JSON;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.SaleCouponModel;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.startSignedIn;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.waitUntil;

/**
 * The coupon order's calls: closing the coupon pay sheet asks the backend for the order's status and
 * leaves the order as it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SaleCouponRepositoryTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Must run before any test, so every request the app makes reaches the local backend's
        // port.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void closingThePaySheetQueriesTheOrderWithoutCancellingIt() {
        startSignedIn("13800000932", "T-SALE-COUPON");
        HomeActivity home = openHome();
        // fastjson accepts the single quotes and unquoted keys here; coupons holds one empty
        // object, so the model has exactly one coupon entry.
        SaleCouponModel coupon = JSON.parseObject("{skuNo: 'SKU-1', spuNo: 'SPU-1', saleMoney: 990, cityCode: '0571',"
                + " coupons: [{}]}", SaleCouponModel.class);
        SaleCouponPayDialog sheet = new SaleCouponPayDialog(home, coupon, "CM7100000932");
        sheet.show();
        // Tapping before the close button is shown could miss it, so the test waits until isShown
        // is true.
        assertTrue(waitUntil(() -> sheet.findViewById(R.id.iv_close).isShown()));

        tap(sheet.findViewById(R.id.iv_close));
        assertTrue(waitUntil(() -> !BackendStandIn.received("bps/queryOrderStatus/2.0").isEmpty()));
        // The status query must carry the order number the sheet was built with.
        assertEquals("CM7100000932", BackendStandIn.received("bps/queryOrderStatus/2.0").get(0).form.get("orderNo"));
        // Checked right after the status query arrives: at that point no cancel request has been
        // recorded.
        assertTrue(BackendStandIn.received("cmall-core/cancelOrder/1.0").isEmpty());
    }
}
