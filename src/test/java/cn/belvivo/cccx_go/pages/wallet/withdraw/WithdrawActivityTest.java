package cn.belvivo.cccx_go.pages.wallet.withdraw;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.wallet.bind.BindAlipayActivity;
import cn.belvivo.cccx_go.pages.wallet.result.ChargeOrWithdrawResultActivity;
import server.BackendStandIn;
import server.GoMoreHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Withdrawing from the Go wallet (/go/wallet/withdrawCash): with no account bound the backend refuses;
 * the account is bound from the page (the Alipay binding page, whose result reloads it); an amount over
 * the balance is refused by the backend; one within it lowers the balance and its result page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aWithdrawalNeedsABoundAccountAndTheBalance() {
        GoMoreHandlers.Wallet wallet = GoMoreHandlers.wallet(BackendStandIn.state(), "13800000072");
        // 2000 hundredths is shown as ¥20.00 below.
        wallet.balance = 2000;
        WithdrawActivity page = openLink("13800000072", "token-72", "/go/wallet/withdrawCash", WithdrawActivity.class).get();
        TextView account = page.findViewById(R.id.withdraw_account);
        EditText amount = page.findViewById(R.id.operate_amount);
        assertTrue(waitUntil(() -> "余额 ¥20.00".equals(((TextView) page.findViewById(R.id.operate_balance)).getText().toString())));

        amount.setText("10");
        tap(page.findViewById(R.id.operate_submit));
        // The refusal for a missing account comes from the backend, hence the wait for the toast.
        assertTrue(waitUntil(() -> toastShown("请先绑定提现账户")));
        // The button comes back enabled after each refusal, so later submits can go out.
        assertTrue(waitUntil(() -> page.findViewById(R.id.operate_submit).isEnabled()));

        tap(account);
        // The binding page is started for a result, so the result can be delivered back to this
        // page.
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(BindAlipayActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Robolectric only records the start, so the binding page is built from the recorded
        // intent.
        BindAlipayActivity bind = Robolectric.buildActivity(BindAlipayActivity.class, asked.intent).setup().get();
        ((EditText) bind.findViewById(R.id.bind_alipay_account)).setText("pay72@example.com");
        ((EditText) bind.findViewById(R.id.bind_alipay_name)).setText("王小明");
        tap(bind.findViewById(R.id.bind_alipay_submit));
        assertTrue(waitUntil(bind::isFinishing));
        // Robolectric does not route results between activities, so the binding page's code is
        // handed back by hand; the withdraw page then reloads the account line.
        shadowOf(page).receiveResult(asked.intent, shadowOf(bind).getResultCode(), null);
        assertTrue(waitUntil(() -> "提现到支付宝 pay72@example.com（王小明）".equals(account.getText().toString())));

        amount.setText("30");
        tap(page.findViewById(R.id.operate_submit));
        // 30 yuan is 3000 hundredths, more than the 2000 held, so the backend refuses.
        assertTrue(waitUntil(() -> toastShown("可提现余额不足")));
        assertTrue(waitUntil(() -> page.findViewById(R.id.operate_submit).isEnabled()));
        // The refused withdrawal leaves the stored balance untouched.
        assertEquals(2000, wallet.balance);

        amount.setText("12.5");
        tap(page.findViewById(R.id.operate_submit));
        assertTrue(waitUntil(page::isFinishing));
        // 12.5 yuan is 1250 hundredths, and 2000 - 1250 = 750.
        assertEquals(750, wallet.balance);
        assertEquals(ChargeOrWithdrawResultActivity.class.getName(),
                shadowOf(page).peekNextStartedActivity().getComponent().getClassName());
    }
}
