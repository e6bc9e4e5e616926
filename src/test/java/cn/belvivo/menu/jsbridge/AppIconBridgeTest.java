package cn.belvivo.menu.jsbridge;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import belvivo.sdk.router.Router;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.ui.UXWebviewActivity;
import belvivo.sdk.webview.utils.WebViewFinder;
import cn.belvivo.R;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.compat.load.LoadActivity;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tap;

/**
 * The launcher icon an H5 page of the app picks (nativeSetAppIcon): the app switches its launcher
 * entries when it goes to the background.
 */
@RunWith(RobolectricTestRunner.class)
public class AppIconBridgeTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /**
     * The page asks for the Super icon twice (the user taps it twice); when the user leaves the app,
     * the Super entry is the one enabled and the default one is off.
     */
    @Test
    public void iconPickedTwiceIsSwitchedWhenTheAppGoesToTheBackground() {
        closeCapSecret();
        ActivityController<LoadActivity> load = Robolectric.buildActivity(LoadActivity.class).setup();
        tap(load.get().findViewById(R.id.compat_privacy_agree));
        shadowOf(Looper.getMainLooper()).idle();
        Router.openUrl(H5UrlBuilder.buildUrlWithHost("h5/bridge.html"));
        ActivityController<UXWebviewActivity> page = Robolectric.buildActivity(UXWebviewActivity.class,
                started(UXWebviewActivity.class)).setup();
        load.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        BridgeWebView web = WebViewFinder.find(page.get());

        callApp(web, "nativeSetAppIcon", "{\"type\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        callApp(web, "nativeSetAppIcon", "{\"type\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        // the user leaves the app
        page.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();

        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, "cn.belvivo.compat.SuperInfoLauncher")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, "cn.belvivo.compat.load.LoadActivity")));
    }
}
