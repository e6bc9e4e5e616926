/*
 * Seeds a logged-in phone and one home advert whose last argument is an H5 page URL, marks the
 * location explanation as already shown, and passes the splash to the home. After the two start
 * dialogs are answered, it checks that TranslateWebViewActivity was started with that page as
 * popUrl and that no NewPersonDialog is showing. It builds the layer activity and checks that its
 * web view loaded the page. It then calls closeTranslateWebView through the bridge and expects the
 * activity to finish.
 */
package cn.belvivo.platform.module.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import belvivo.sdk.permission.explain.PermissionSpHelper;
import belvivo.sdk.popplayer.internal.TranslateWebViewActivity;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import cn.belvivo.platform.dialog.NewPersonDialog;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tap;

/**
 * A new-user gift that carries an H5 page opens in the pop layer instead of the native dialog
 * (the other branch of HomePopupsTest; a start of its own, as every start runs in a fresh process);
 * the page closes the layer through the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePopLayerTest {

    private static final String PHONE = "13800000013";
    private static final String TOKEN = "T-POPLAYER";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void h5GiftOpensInThePopLayerUntilThePageClosesIt() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        String page = BackendStandIn.baseUrl() + "h5/gift.html";
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            // The advert carries the page URL as its last argument; the same URL is expected later
            // as popUrl and as the loaded page.
            state.homeAdverts.add(new ServerState.HomeAdvert("101", "", 502, 0, 18,
                    BackendStandIn.baseUrl() + "img/gift.png", "", page));
        }
        storeLogin(PHONE, TOKEN);
        // With the location explanation recorded as shown, the home skips it, so only the two
        // dialogs answered below come before the gift.
        PermissionSpHelper.recordExplainShown(RuntimeEnvironment.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION);
        agreeAndPassSplash();
        openHome();
        // Six seconds of looper time let the home's start requests and dialogs arrive.
        settle(60);
        // The first showing dialog is answered with 不允许, and after one more second the next with
        // 暂不开启; the gift is checked only after both.
        tap(findText(shownDialog().getWindow().getDecorView(), "不允许"));
        settle(10);
        tap(findText(shownDialog().getWindow().getDecorView(), "暂不开启"));

        Intent open = started(TranslateWebViewActivity.class);
        assertEquals(page, open.getStringExtra("popUrl"));
        // Every dialog shown so far is checked, and none may be a NewPersonDialog still showing,
        // because this gift must not use the native dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && d instanceof NewPersonDialog);
        }
        // The layer is built from the started intent, since Robolectric does not launch it on its
        // own.
        TranslateWebViewActivity layer = Robolectric.buildActivity(TranslateWebViewActivity.class, open).setup().get();
        BridgeWebView web = layer.findViewById(belvivo.sdk.popplayer.R.id.translateBridgeWebView);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        callApp(web, "closeTranslateWebView", "{}");
        settle(5);
        // Only finishing is checked: the close call must reach finish within 500 ms of looper
        // time.
        assertTrue(layer.isFinishing());
    }

    /**
     * Runs idle(100) once per step; steps 60 gives 6000 ms of looper time for backend answers and
     * delayed dialogs.
     */
    private static void settle(int steps) {
        for (int i = 0; i < steps; i++) {
            idle(100);
        }
    }

    /**
     * Returns the first dialog in Robolectric's shown list that is still showing, and throws an
     * AssertionError naming the lack when none is up.
     */
    private static Dialog shownDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                return d;
            }
        }
        throw new AssertionError("no dialog showing");
    }
}
