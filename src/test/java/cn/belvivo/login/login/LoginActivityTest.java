package cn.belvivo.login.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import belvivo.sdk.track.TrackActivity;
import cn.belvivo.R;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.util.LoginHelper;
import com.belvivo.rxretrofit.RetrofitClient;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static org.robolectric.Shadows.shadowOf;

/**
 * SMS login as a user meets it: a screen asks for login, one-click is unavailable, so the login
 * screen opens on phone login; the user agrees, enters the phone, gets the code and types it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13812345678";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void smsCodeFromBackendLogsUserIn() {
        closeCapSecret();
        // The start: consent, then the init graph runs and the splash moves on.
        agreeAndPassSplash();

        // A screen that needs a user asks for login.
        Activity host = Robolectric.buildActivity(TrackActivity.class).setup().get();
        AtomicBoolean continued = new AtomicBoolean();
        LoginHelper.openLogin(() -> continued.set(true), null, 1);
        Intent intent = null;
        for (int i = 0; i < 150 && intent == null; i++) {
            idle(100);
            intent = shadowOf(host).getNextStartedActivity();
        }
        assertNotNull(intent);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ViewPager pager = login.findViewById(R.id.login_view_pager);
        assertEquals(1, pager.getCurrentItem());

        View phonePage = page(pager, R.id.login_phone_checkbox_agreement, R.id.login_phone_et_number);
        phonePage.findViewById(R.id.login_phone_checkbox_agreement).performClick();
        ((EditText) phonePage.findViewById(R.id.login_phone_et_number)).setText(PHONE);
        phonePage.findViewById(R.id.login_phone_btn_send_code).performClick();
        for (int i = 0; i < 100 && pager.getCurrentItem() != 3; i++) {
            idle(100);
        }
        assertEquals(3, pager.getCurrentItem());

        // The user reads the code the backend sent and types it.
        String code = BackendStandIn.state().smsCodes.get(PHONE);
        assertNotNull(code);
        ViewGroup codeInput = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView number = pager.getChildAt(i).findViewById(R.id.tv_phone_number);
            if (number != null && number.getText().length() > 0) {
                codeInput = pager.getChildAt(i).findViewById(R.id.verificationCodeInput);
            }
        }
        assertNotNull(codeInput);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) codeInput.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            idle(100);
        }
        idle(500);

        assertTrue(login.isFinishing());
        assertEquals("8" + PHONE, UserPrefs.getUser().getId());
        String token = UserPrefs.getUser().getToken();
        assertEquals(PHONE, BackendStandIn.state().tokens.get(token));
        assertEquals(token, RetrofitClient.getInstance().getConfig().getSignConfig().token);
        assertTrue(continued.get());
    }

    /** The pager page holding both views (the steps share some ids). */
    private static View page(ViewPager pager, int id1, int id2) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.findViewById(id1) != null && child.findViewById(id2) != null) {
                return child;
            }
        }
        throw new AssertionError("no page with both views");
    }
}
