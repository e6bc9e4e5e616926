package cn.belvivo.external.module.pay;

import android.content.Intent;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.external.module.over.newover.ExternalOverActivity;
import cn.belvivo.external.module.pay.newpay.ExternalPayActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The pay rule: a partner order to pay opens its pay page from the home's unfinished-order check; if the order
 * was paid meanwhile, paying (aggrcall-order/confirmPay) opens no cashier and the finished page shows instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ExternalPaidMeanwhileTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anOrderPaidMeanwhileGoesToTheFinishedPageWithoutTheCashier() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // The fare is held in hundredths, so 1990 shows on the page as 19.9.
            state.fares.put("80350003", 1990);
        }
        ServerState.Trip trip = new ServerState.Trip("80350003", 80, "合作车", "西湖文化广场", "杭州东站", state.now());
        trip.bizStatus = 5;
        // The home's unfinished-order check starts the pay activity, which is then built from that
        // captured intent.
        openHomeWithTrip("13812340037", "token-external-37", trip);
        ExternalPayActivity pay = Robolectric.buildActivity(ExternalPayActivity.class,
                started(ExternalPayActivity.class)).setup().get();
        TextView fee = pay.findViewById(cn.belvivo.R.id.tv_real_money);
        // The bill arrives asynchronously, so waiting for non-empty text avoids reading the field
        // before it loads.
        assertTrue(waitUntil(() -> fee.getText().length() > 0));
        assertEquals("19.9", fee.getText().toString());

        synchronized (state) {
            // Setting status 7 while the page is open models the order being paid meanwhile.
            trip.bizStatus = 7;
        }
        assertTrue(waitUntil(() -> pay.findViewById(cn.belvivo.R.id.loading_button).isShown()));
        tap(pay.findViewById(cn.belvivo.R.id.loading_button));
        Intent next = started(ExternalOverActivity.class);
        // The finished page receives the order number as a long extra.
        assertEquals(80350003L, next.getLongExtra("PARAMS_ORDER_NO", 0));
        assertTrue(waitUntil(pay::isFinishing));
        synchronized (state) {
            // No payment value names this order, so no cashier payment was made.
            assertFalse(state.payments.containsValue("80350003"));
        }
    }
}
