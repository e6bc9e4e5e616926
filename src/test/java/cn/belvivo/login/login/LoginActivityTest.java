package cn.belvivo.login.login;

import android.app.Activity;
import android.content.Intent;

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
import static testsupport.AppSteps.logInBySms;
import static testsupport.AppSteps.waitUntil;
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
        if (intent == null && waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null)) {
            intent = shadowOf(host).getNextStartedActivity();
        }
        assertNotNull(intent);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ViewPager pager = login.findViewById(R.id.login_view_pager);
        assertEquals(1, pager.getCurrentItem());

        logInBySms(login, PHONE);

        assertEquals("8" + PHONE, UserPrefs.getUser().getId());
        String token = UserPrefs.getUser().getToken();
        assertEquals(PHONE, BackendStandIn.state().tokens.get(token));
        assertEquals(token, RetrofitClient.getInstance().getConfig().getSignConfig().token);
        assertTrue(continued.get());
    }
}
