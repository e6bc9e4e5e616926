package belvivo.sdk.webview.handler.picker;

import android.os.Environment;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.openPage;

/**
 * A page loads a picture of the album or the camera through the local image URL the picker hands it, and the web page
 * container answers with the picture as base64; a file of the app's own storage is not handed out.
 */
@RunWith(RobolectricTestRunner.class)
public class H5LocalImageTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Set in @BeforeClass so the host is in place before any app code in the test reads it.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void pageLoadsOnlyPicturesOfTheSharedStorage() throws Exception {
        closeCapSecret();
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // The result of mkdirs is ignored; the directory may already exist.
        album.mkdirs();
        File picture = new File(album, "trip.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        File photo = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "camera.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        File notes = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("notes".getBytes(StandardCharsets.UTF_8));
        }
        agreeAndPassSplash();
        BridgeWebView web = openPage("h5/bridge.html");
        WebViewClient client = shadowOf(web).getWebViewClient();

        // The request URL is the local-image prefix followed by the absolute path, passed to the
        // client as if the page had loaded it.
        WebResourceResponse shown = client.shouldInterceptRequest(web, H5LocalUtil.getUrl() + picture.getAbsolutePath());
        assertNotNull(shown);
        // The body is UTF-8 JSON holding a code and a data field.
        JSONObject answer = JSON.parseObject(new String(shown.getData().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(200, answer.getIntValue("code"));
        // The data field carries the file's bytes as base64 and is compared with fixed expected
        // text.
        assertEquals("/9j/2Q==", answer.getString("data"));
        // the camera's photo, in the app's external cache
        assertNotNull(client.shouldInterceptRequest(web, H5LocalUtil.getUrl() + photo.getAbsolutePath()));
        // A null response means the request is not intercepted, so a file in the app's own files
        // dir is not handed to the page.
        assertNull(client.shouldInterceptRequest(web, H5LocalUtil.getUrl() + notes.getAbsolutePath()));
    }
}
