package cn.belvivo.cccx_go.pages.wallet.charge;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.wallet.result.ChargeOrWithdrawResultActivity;
import server.BackendStandIn;
import server.GoMoreHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Recharging the Go wallet (/go/wallet/recharge): a link opens the page with the user's balance and the
 * limits of a recharge; an amount under the lowest is not sent; one within them raises the balance and
 * its result page opens in place of this one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeIntoWalletActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aRechargeWithinTheLimitsRaisesTheBalance() {
        // The record is the backend's live object: setting the balance before the page opens fixes
        // what it shows, and the balance is read back after the recharge.
        GoMoreHandlers.Wallet wallet = GoMoreHandlers.wallet(BackendStandIn.state(), "13800000071");
        wallet.balance = 1000;
        ChargeIntoWalletActivity page = openLink("13800000071", "token-71", "/go/wallet/recharge", ChargeIntoWalletActivity.class).get();
        TextView balance = page.findViewById(R.id.operate_balance);
        TextView limit = page.findViewById(R.id.operate_limit);
        // 1000 hundredths is displayed as ¥10.00.
        assertTrue(waitUntil(() -> "余额 ¥10.00".equals(balance.getText().toString())));
        assertTrue(waitUntil(() -> "单笔 ¥1.00 - ¥5000.00，每天限3次".equals(limit.getText().toString())));

        ((EditText) page.findViewById(R.id.operate_amount)).setText("0.5");
        tap(page.findViewById(R.id.operate_submit));
        // Checked without waiting, so the low amount is rejected on the tap itself, before any
        // network call.
        assertTrue(toastShown("单笔 ¥1.00 - ¥5000.00，每天限3次"));
        // An empty log of received operate-id requests proves that the rejected amount never
        // reached the backend.
        assertTrue(BackendStandIn.received("go/getOperateId/1.0").isEmpty());

        ((EditText) page.findViewById(R.id.operate_amount)).setText("25.5");
        tap(page.findViewById(R.id.operate_submit));
        // The button is already disabled right after the valid tap, before the request completes.
        assertFalse(page.findViewById(R.id.operate_submit).isEnabled());
        assertTrue(waitUntil(page::isFinishing));
        // 25.5 yuan is 2550 hundredths, and 1000 + 2550 = 3550.
        assertEquals(3550, wallet.balance);
        Intent result = shadowOf(page).peekNextStartedActivity();
        assertEquals(ChargeOrWithdrawResultActivity.class.getName(), result.getComponent().getClassName());
        // The result page's url names the first bill recorded on the wallet, with operateType=1
        // for this recharge.
        assertTrue(result.getStringExtra("url"), result.getStringExtra("url").contains("billingCode=" + wallet.bills.get(0) + "&operateType=1"));
    }
}
