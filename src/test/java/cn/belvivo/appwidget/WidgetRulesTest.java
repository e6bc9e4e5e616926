/*
 * Drives the widget rules in Robolectric against a local backend that is started once per class
 * and named by the belvivo.env.host property. The first test brings the app to its home, turns
 * pinning off on the shadowed AppWidgetManager and requests the set-widget dialog through the
 * router. It then asks a bridge page about widget status before and after a market widget is
 * created. The two-line tests write the login flag and addresses to the UserConfig002 preferences
 * first, then create a widget, so its view is drawn from what was saved. The helpers read back the
 * bridge reply and a TextView's text.
 */
package cn.belvivo.appwidget;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import cn.belvivo.appwidget.widget.MarketAppWidget;
import cn.belvivo.appwidget.widget.dialog.GuideWidgetDialog;
import cn.belvivo.vip.appwidget.VipTwoLineAppWidgetProvider;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;
import shadows.ShadowLauncherWidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.openPage;

/**
 * The rules the widgets rest on: where the launcher can't pin, the widget entry shows the guide;
 * a page learns through the bridge (nativeGetWidgetStatus) whether a market widget is placed; the
 * two-line widget's buttons follow the saved home and company addresses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifInfoHandle.class, ShadowLauncherWidgets.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class WidgetRulesTest {

    // Runs once before every test in the class, so the host property already names the local
    // backend when a test first opens a page.
    @BeforeClass
    public static void startBackend() throws Exception {
        // The value BackendStandIn.start() returns is put in as the port of the host URL.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // One backend serves the whole class, so anything a test leaves in its state is still
        // there for the next test.
        BackendStandIn.stop();
    }

    @Test
    public void withoutPinningTheGuideShowsAndPagesLearnWhetherAWidgetIsPlaced() {
        // The app is first taken through its own startup steps to the home, in this order, before
        // the widget entry is requested.
        closeCapSecret();
        agreeAndPassSplash();
        openHome();
        // @Config registers ShadowLauncherWidgets, so shadowOf returns that shadow for the manager
        // and the cast holds.
        ShadowLauncherWidgets launcher = (ShadowLauncherWidgets) shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // With pinning reported as unsupported, the widget entry must take the guide path, which
        // the next assertion checks.
        launcher.setRequestPinAppWidgetSupported(false);

        ((UXService) Router.navigate("/appwidget/setdialog")).request(null);
        // The dialog that request showed is the latest one ShadowDialog recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GuideWidgetDialog);

        // The page's query names the bridge method, and every later ask goes through this same
        // page.
        BridgeWebView web = openPage("h5/bridge.html?ask=nativeGetWidgetStatus");
        assertTrue(ask(web, "{\"type\":\"money_save\"}").contains("未安装"));
        // Placing a MarketAppWidget on the shadowed launcher flips the answer for the money_save
        // type, which is asked about again on the same page.
        launcher.createWidget(MarketAppWidget.class, R.layout.aw_view_small_default);
        assertTrue(ask(web, "{\"type\":\"money_save\"}").contains("已安装"));
        // Only the money-saving widget is asked about; another type is "not installed".
        assertTrue(ask(web, "{\"type\":\"weather\"}").contains("未安装"));
    }

    @Test
    public void twoLineWidgetFollowsTheSavedAddresses() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowLauncherWidgets launcher = (ShadowLauncherWidgets) shadowOf(AppWidgetManager.getInstance(app));
        // commit() writes synchronously, so the values are in place before the widget is created
        // on the next line.
        app.getSharedPreferences("UserConfig002", Context.MODE_PRIVATE).edit()
                .putBoolean("widget_login_state", true).putString("widget_home", "西溪花园").commit();
        int id = launcher.createWidget(VipTwoLineAppWidgetProvider.class, cn.belvivo.vip.R.layout.vip_app_widget_two_line);
        View shown = launcher.getViewFor(id);
        // Logged in, with only a home address saved, the home button offers the trip and the
        // company button asks for an address.
        assertEquals("回家", text(shown, cn.belvivo.vip.R.id.twoHomeTv));
        assertEquals("设置公司地址", text(shown, cn.belvivo.vip.R.id.twoCompanyTv));

        // With the home address removed and a company address saved, the two labels swap.
        app.getSharedPreferences("UserConfig002", Context.MODE_PRIVATE).edit()
                .remove("widget_home").putString("widget_company", "创新大厦").commit();
        // A new widget is created rather than the old one refreshed, so this view is drawn from
        // the changed preferences.
        id = launcher.createWidget(VipTwoLineAppWidgetProvider.class, cn.belvivo.vip.R.layout.vip_app_widget_two_line);
        shown = launcher.getViewFor(id);
        assertEquals("设置家的地址", text(shown, cn.belvivo.vip.R.id.twoHomeTv));
        assertEquals("去公司", text(shown, cn.belvivo.vip.R.id.twoCompanyTv));
    }

    @Test
    public void loggedOutTheCompanyButtonSetsTheCompanyAddress() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowLauncherWidgets launcher = (ShadowLauncherWidgets) shadowOf(AppWidgetManager.getInstance(app));
        // Here only the login flag is written, set to false, and no address is saved.
        app.getSharedPreferences("UserConfig002", Context.MODE_PRIVATE).edit().putBoolean("widget_login_state", false).commit();
        View shown = launcher.getViewFor(launcher.createWidget(VipTwoLineAppWidgetProvider.class, cn.belvivo.vip.R.layout.vip_app_widget_two_line));
        assertEquals("去公司", text(shown, cn.belvivo.vip.R.id.twoCompanyTv));

        // The click goes to the container view twoCompanyVr, not to its text.
        shown.findViewById(cn.belvivo.vip.R.id.twoCompanyVr).performClick();
        // The application's shadow records started activities, so the next one is the intent the
        // click sent, and its data string is the link it opened.
        String opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
        // The link is passed as the message, so a failure shows what was opened.
        assertTrue(opened, opened.endsWith("&falg=company"));
    }

    private static String ask(BridgeWebView web, String params) {
        // The reply is read from the JavaScript the app evaluates back into the page, so after 100
        // ms of idling the last evaluated script is taken as the answer to this call.
        callApp(web, "nativeGetWidgetStatus", params);
        idle(100);
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private static String text(View root, int id) {
        // The view under the id is cast to TextView, so an id naming another kind of view throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
