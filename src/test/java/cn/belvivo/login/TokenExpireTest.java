package cn.belvivo.login;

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

import java.util.List;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.track.TrackActivity;
import cn.belvivo.R;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.util.LoginHelper;
import cn.belvivo.login.login.LoginActivity;
import com.belvivo.rxretrofit.RetrofitClient;
import server.BackendStandIn;
import server.Received;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static org.robolectric.Shadows.shadowOf;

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
        for (int i = 0; i < 100 && UserPrefs.isLogin(); i++) {
            idle(100);
        }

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

    /** The SMS login of LoginActivityTest; answers the token the backend handed out. */
    private static String logInBySms() {
        Activity host = Robolectric.buildActivity(TrackActivity.class).setup().get();
        LoginHelper.openLogin(() -> { }, null, 1);
        Intent intent = null;
        for (int i = 0; i < 150 && intent == null; i++) {
            idle(100);
            intent = shadowOf(host).getNextStartedActivity();
        }
        assertNotNull(intent);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ViewPager pager = login.findViewById(R.id.login_view_pager);
        View phonePage = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.findViewById(R.id.login_phone_checkbox_agreement) != null
                    && child.findViewById(R.id.login_phone_et_number) != null) {
                phonePage = child;
            }
        }
        assertNotNull(phonePage);
        phonePage.findViewById(R.id.login_phone_checkbox_agreement).performClick();
        ((EditText) phonePage.findViewById(R.id.login_phone_et_number)).setText(PHONE);
        phonePage.findViewById(R.id.login_phone_btn_send_code).performClick();
        for (int i = 0; i < 100 && pager.getCurrentItem() != 3; i++) {
            idle(100);
        }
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
        idle(1000);
        String token = UserPrefs.getUser().getToken();
        assertEquals(PHONE, BackendStandIn.state().tokens.get(token));
        return token;
    }
}
