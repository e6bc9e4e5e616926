/*
 * Opens the cashier directly through PayUiLauncher.startPayUi with a hand-built UXPayUIParam, with
 * no H5 page involved. It then checks that closing the cashier reaches the caller's
 * PayResultCallback as a single cancel. BackendStandIn serves the bill and its single channel from
 * seeded ServerState, and the test logs in and opens the home page first. The callback records
 * each call into a list, and that list is compared once the cancel tap has finished the cashier.
 */
package belvivo.sdk.payui;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tap;

/**
 * A page of the app hands a bill to the cashier with its result callback; what the user does in
 * the cashier comes back to that callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PayUiLauncherTest {

    /**
     * PHONE and TOKEN form the stored login, and BILL is the bill whose amount the backend
     * reports.
     */
    private static final String PHONE = "13800008686";
    private static final String TOKEN = "token-launcher";
    private static final String BILL = "BILL-86";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void closingTheCashierReportsACancelToTheCaller() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        // Seeds the backend under its lock: the token maps to PHONE, BILL costs 1200 and channel 2
        // is the only channel offered.
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.cashierBills.put(BILL, 1200);
            state.payChannels.put(2, "微信支付");
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        HomeActivity home = openHome();

        // Builds by hand the parameters the cashier needs: pay token, bill number, the
        // environment's base URL and the trade, terminal and user types.
        UXPayUIParam param = new UXPayUIParam();
        param.setPayToken("pt-86");
        param.setBillNo(BILL);
        param.setBaseUrl(EnvHelper.getBaseCap());
        param.setTradeType(1);
        param.setTerminalType(1);
        param.setUserType("1");
        // heard keeps the callback calls in the order they arrive, so the final equality also
        // proves how many there were.
        List<String> heard = new ArrayList<>();
        // home is the launching activity; the third argument is passed as null, and only the
        // callback is meant to hear the result.
        PayUiLauncher.startPayUi(home, param, null, new PayResultCallback() {
            @Override
            public void onPaySuccess(Map<Object, Object> map) {
                heard.add("success");
            }

            @Override
            public void onPayCancle(Map<Object, Object> map) {
                heard.add("cancel");
            }

            @Override
            public void onPayFail(Map<Object, Object> map) {
                heard.add("fail");
            }
        });
        UXPayUIActivity cashier = Robolectric.buildActivity(UXPayUIActivity.class, started(UXPayUIActivity.class)).setup().get();

        // The assertion on tap's result requires the cancel view to take the click before the
        // cashier is checked as finishing.
        assertTrue(tap(cashier.findViewById(R.id.sdk_pay_ui_cancel_tv)));
        assertTrue(cashier.isFinishing());
        // Comparing with a one-item list proves the callback reported cancel exactly once and
        // never success or fail.
        assertEquals(Collections.singletonList("cancel"), heard);
    }
}
