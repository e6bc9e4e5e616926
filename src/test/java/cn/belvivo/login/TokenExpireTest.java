package cn.belvivo.login;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.track.TrackActivity;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.util.LoginHelper;
import cn.belvivo.login.login.LoginActivity;
import com.belvivo.rxretrofit.RetrofitClient;
import server.BackendStandIn;
import server.Received;
import server.ServerState;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.waitUntil;

/**
 * The user logs in by SMS, then logs in on another device: the backend drops the token, the next
 * call carrying it is answered 413, and the app's UnitedCodeInterceptor logs the user out through
 * /login/service/tokenExpire.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenExpireTest {

    private static final String PHONE = "13912345678";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void revokedTokenLogsTheUserOut() {
        closeCapSecret();
        agreeAndPassSplash();

        String token = logInBySms();
        assertTrue(UserPrefs.isLogin());
        assertNotNull(userInfoService().request(new java.util.HashMap<>()).getData());

        // The user logs in on another device: the backend forgets this device's token.
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.remove(token);
        }
        // The app's own refresh of the user's info carries the old token.
        int before = BackendStandIn.received("bps/getCustomerPersonalInfo/1.0").size();
        LoginManager.refreshUserInfo();
        waitUntil(() -> !UserPrefs.isLogin());

        List<Received> asked = BackendStandIn.received("bps/getCustomerPersonalInfo/1.0");
        assertTrue(asked.size() > before);
        assertEquals(token, asked.get(asked.size() - 1).form.get("token"));
        assertEquals(413, asked.get(asked.size() - 1).code);
        assertFalse(UserPrefs.isLogin());
        assertNull(UserPrefs.getUser());
        assertNull(userInfoService().request(new java.util.HashMap<>()).getData());
        assertNull(RetrofitClient.getInstance().getConfig().getSignConfig().token);
    }

    private static UXService userInfoService() {
        return (UXService) Router.navigate("/login/service/getUserInfo");
    }

    /** The SMS login (the shared step), opened as a screen needing a user opens it; answers the token the backend handed out. */
    private static String logInBySms() {
        Activity host = Robolectric.buildActivity(TrackActivity.class).setup().get();
        LoginHelper.openLogin(() -> { }, null, 1);
        Intent intent = null;
        for (int i = 0; i < 150 && intent == null; i++) {
            idle(100);
            intent = shadowOf(host).getNextStartedActivity();
        }
        if (intent == null && waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null)) {
            intent = shadowOf(host).getNextStartedActivity();
        }
        assertNotNull(intent);
        AppSteps.logInBySms(Robolectric.buildActivity(LoginActivity.class, intent).setup().get(), PHONE);
        String token = UserPrefs.getUser().getToken();
        assertEquals(PHONE, BackendStandIn.state().tokens.get(token));
        return token;
    }
}
