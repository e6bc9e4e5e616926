/*
 * Drives the update check from the settings page against an in-process backend. The test first
 * sets the installed package's build and version in Robolectric's package manager and passes the
 * splash. It then adds a backend release three builds newer, opens settings, and taps the check.
 * Finally it asserts the single version request the backend received and the text of the dialog
 * that appears. The backend starts once for the class, and its port reaches the app through a
 * system property.
 */
package cn.belvivo.update.core;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.basis.tool.utils.VersionUtils;
import cn.belvivo.compat.load.LoadActivity;
import cn.belvivo.menu.module.setting.SettingActivity;
import server.BackendStandIn;
import server.Received;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.waitUntil;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.tap;

/**
 * App update from the settings page: "检查更新" asks the backend for the newest release of the
 * passenger app with the installed build; a newer build there is offered in the update dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class UXAppUpdateNewTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The port start() returns follows the loopback host, so update requests reach this
        // backend.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // Runs once, after every test of the class.
        BackendStandIn.stop();
    }

    @Test
    public void checkFromSettingsOffersTheNewerRelease() throws Exception {
        closeCapSecret();
        // The installed app: build 520, version 5.2.0.
        PackageInfo installedInfo = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // These fields are changed before the splash runs, so the app reads build 520 from the
        // start.
        installedInfo.versionName = "5.2.0";
        installedInfo.setLongVersionCode(520);
        // The returned splash activity serves only as the Context for reading the version back.
        LoadActivity load = agreeAndPassSplash();

        // Reading the build back confirms that the package manager edit took effect.
        int installed = VersionUtils.getVersionCode(load);
        assertEquals(520, installed);
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // The build is installed + 3, which is 523, so it is newer than the 520 installed.
            ServerState.Release release = new ServerState.Release("C", "9.9.0", installed + 3);
            // The download URL points at the same backend base.
            release.url = BackendStandIn.baseUrl() + "app-9.9.0.apk";
            state.releases.add(release);
        }

        // The drawer's settings entry opens the settings page (/menu/setting).
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Drains the main looper so the page's start-up work finishes before the tap.
        shadowOf(Looper.getMainLooper()).idle();

        tap(settings.findViewById(cn.belvivo.R.id.menu_setting_check_update));
        // Waits for any dialog, then takes the latest one as the offer.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();

        // Exactly one version request must reach the backend for one tap.
        List<Received> asked = BackendStandIn.received("op-config/appVersion/1.0");
        assertEquals(1, asked.size());
        assertEquals("C", asked.get(0).form.get("appType"));
        // buildVersion is sent as the decimal string "520".
        assertEquals(String.valueOf(installed), asked.get(0).form.get("buildVersion"));
        assertNotNull(offer);
        assertTrue(offer.isShowing());
        // Uses the local texts helper below, not the one in AppSteps.
        assertTrue(texts(offer.getWindow().getDecorView()).contains("立即更新"));
    }

    /**
     * Walks the tree depth first and lists a view's text before its children's, returning an empty
     * list when no TextView is found.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
