package belvivo.sdk.webview.ui;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.utils.WebViewFinder;
import cn.belvivo.R;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.compat.load.LoadActivity;
import cn.belvivo.login.login.LoginActivity;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.logInBySms;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The common JS bridge handlers (commonJsBridge, loaded by name like every module's list) answering
 * a page of the stand-in's H5 host: the user's info and the page's request to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class H5UserBridgeTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /**
     * A page of the H5 host asks the app for its user (common bridge handlers): before login the
     * app answers that no one is logged in; the page asks the app to log in, the user logs in by
     * SMS, and the page then gets the user the backend logged in.
     */
    @Test
    public void h5PageAsksTheAppToLogInAndThenGetsTheUser() {
        RuntimeEnvironment.getApplication().getSharedPreferences("APPCONFIG_SP_v3", 0).edit()
                .putBoolean("sp_close_cap_secret", true).commit();
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        tap(load.findViewById(R.id.compat_privacy_agree));
        shadowOf(Looper.getMainLooper()).idle();

        String url = H5UrlBuilder.buildUrlWithHost("h5/bridge.html?ask=nativeGetUserInfo");
        Router.openUrl(url);
        Intent open = nextStarted(UXWebviewActivity.class.getName());
        assertNotNull(open);
        UXWebviewActivity page = Robolectric.buildActivity(UXWebviewActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BridgeWebView web = WebViewFinder.find(page);

        String answer = ask(web, "nativeGetUserInfo");
        assertTrue(answer, answer.contains("\\\"code\\\":500") && answer.contains("用户未登录"));

        // the page asks the app to log in: the app sends its home the login request, the home opens login
        ask(web, "nativeLogin");
        Intent toHome = nextStarted("cn.belvivo.user.main");
        assertNotNull(toHome);
        assertEquals(0, toHome.getIntExtra("INTENT_NEEDSHOW_LOGIN_FLAG", -1));
        // what the home does with it (HomeActivity.handleLogoutIntent; the home itself needs libpag's
        // native part, which Robolectric lacks)
        HashMap<String, Object> openLogin = new HashMap<>();
        openLogin.put("trigger", 6);
        openLogin.put("bizId", 0);
        ((UXService) Router.navigate("/login/service/openLogin")).request(openLogin);
        Intent loginIntent = nextStarted(LoginActivity.class.getName());
        assertNotNull(loginIntent);
        logInBySms(Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get(), PHONE);

        // back on the page: the app answers with the user the backend logged in
        answer = ask(web, "nativeGetUserInfo");
        assertTrue(answer, answer.contains("\\\"code\\\":200"));
        assertTrue(answer, answer.contains("\\\"uid\\\":\\\"8" + PHONE + "\\\""));
        String token = null;
        for (Map.Entry<String, String> e : BackendStandIn.state().tokens.entrySet()) {
            if (PHONE.equals(e.getValue())) {
                token = e.getKey();
            }
        }
        assertNotNull(token);
        assertTrue(answer, answer.contains("\\\"token\\\":\\\"" + token + "\\\""));
        assertFalse(answer, answer.contains("用户未登录"));
    }

    private static final String PHONE = "13912345678";

    /** What the page's script does: load js://<method><time>(({"p":{},"id":"<method><time>"})); returns the app's answer. */
    private static String ask(BridgeWebView web, String method) {
        String id = method + System.nanoTime();
        assertTrue(shadowOf(web).getWebViewClient()
                .shouldOverrideUrlLoading((WebView) web, "js://" + id + "(({\"p\":{},\"id\":\"" + id + "\"}))"));
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertNotNull(answer);
        assertTrue(answer, answer.contains("window['" + id + "']"));
        return answer;
    }

    /** The next activity the app starts, of the given class (or by the given action), within a few seconds. */
    private static Intent nextStarted(String className) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            if (found[0] != null) {
                return true;
            }
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null ? className.equals(next.getComponent().getClassName())
                        : className.equals(next.getAction())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
