package belvivo.sdk.webview.handler.picker;

import android.Manifest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import belvivo.sdk.ui.photopicker.activity.AlbumMediaActivity;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.openPage;
import static testsupport.AppSteps.started;

/**
 * A page asks for a picture while reading the storage is not granted: the album asks for it, and when the
 * user dismisses the prompt (answered with no results) the album says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumStoragePromptTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void albumClosesWhenTheStoragePromptIsDismissed() {
        closeCapSecret();
        // the page's ask checks only writing and the camera, which the user granted before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        agreeAndPassSplash();
        BridgeWebView web = openPage("h5/bridge.html?ask=nativePickImage");
        callApp(web, "nativePickImage", "{\"limitCount\":1,\"type\":2}");
        AlbumMediaActivity album = Robolectric.buildActivity(AlbumMediaActivity.class, started(AlbumMediaActivity.class))
                .setup().get();
        // reading is not granted, so the album asks for storage; the user dismisses the prompt (no results)
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(album).getLastRequestedPermission().requestedPermissions[0]);
        album.onRequestPermissionsResult(1000, new String[0], new int[0]);

        assertEquals("请打开存储权限", ShadowToast.getTextOfLatestToast());
        assertTrue(album.isFinishing());
    }
}
