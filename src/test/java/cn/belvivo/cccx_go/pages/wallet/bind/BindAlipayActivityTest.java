package cn.belvivo.cccx_go.pages.wallet.bind;

import android.app.Activity;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.cccx_go.R;
import server.BackendStandIn;
import server.GoMoreHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Binding Alipay to the Go wallet (/go/wallet/bindAlipay): a link opens the page; an account without
 * its owner's name is refused by the backend and the page stays; a full one is bound and closes the
 * page with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class BindAlipayActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anIncompleteAccountIsRefusedAndAFullOneIsBound() {
        BindAlipayActivity page = openLink("13800000066", "token-66", "/go/wallet/bindAlipay", BindAlipayActivity.class).get();
        // The record is the backend's own object, so its fields can be read after each submit.
        GoMoreHandlers.GoUser user = GoMoreHandlers.user(BackendStandIn.state(), "13800000066");
        ((EditText) page.findViewById(R.id.bind_alipay_account)).setText("pay66@example.com");
        // Only the account is filled at this point, so the backend refuses the submit.
        tap(page.findViewById(R.id.bind_alipay_submit));
        assertTrue(waitUntil(() -> toastShown("请填写支付宝账号和真实姓名")));
        // The button comes back enabled after the refusal; the second submit below depends on it.
        assertTrue(waitUntil(() -> page.findViewById(R.id.bind_alipay_submit).isEnabled()));
        assertFalse(page.isFinishing());
        // A null account shows that the refused request stored nothing.
        assertNull(user.accountNo);

        ((EditText) page.findViewById(R.id.bind_alipay_name)).setText("王小明");
        tap(page.findViewById(R.id.bind_alipay_submit));
        assertTrue(waitUntil(page::isFinishing));
        // RESULT_OK is the code the withdraw page's test hands back to its caller to have the
        // account reloaded.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("pay66@example.com", user.accountNo);
        assertEquals("王小明", user.accountName);
    }
}
