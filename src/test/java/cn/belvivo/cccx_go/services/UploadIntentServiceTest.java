/*
 * Checks that publishing a picture from the Go publish page hands its upload to a background
 * service that broadcasts progress. The test submits the page and destroys it. It then looks
 * through the services the application recorded as started until it finds the upload service, and
 * runs that service itself. Once the service's static uploading flag clears, at least one sent
 * broadcast must carry a progress between 1 and 100.
 */
package cn.belvivo.cccx_go.services;

import android.content.Intent;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.publish.PublishActivity;
import server.BackendStandIn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.openGoPublishWithPicture;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.waitUntil;

/**
 * The background upload of a published picture reports how far the picture's upload went.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadIntentServiceTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aPictureUploadReportsItsProgress() throws Exception {
        ActivityController<PublishActivity> page = openGoPublishWithPicture("13800000063", "token-63", "tree.jpg");
        ((EditText) page.get().findViewById(R.id.edit_think)).setText("树下的午后");
        // Publishes the text and picture, which starts the upload in the background.
        tap(page.get().findViewById(R.id.btn_right));
        // The page is torn down before the service runs, so the upload must not depend on it.
        page.pause().stop().destroy();
        Intent upload;
        // Other services may have been started first; the loop pops recorded starts until the
        // upload service's intent appears, and fails if none is left.
        do {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("the upload was not started", upload);
        } while (!UploadIntentService.class.getName().equals(upload.getComponent().getClassName()));
        // Robolectric does not run started services itself, so the service is built from the
        // recorded intent and sent a start command with flags 0 and start id 1.
        Robolectric.buildService(UploadIntentService.class, upload).create().startCommand(0, 1);

        // isUploading is a static flag on the service, which this test polls until it clears.
        assertTrue(waitUntil(() -> !UploadIntentService.isUploading));
        // Broadcasts without a progress extra read as 0 and so do not count; only a value in
        // 1..100 passes.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .mapToInt(sent -> sent.getIntExtra("progress", 0)).anyMatch(progress -> progress > 0 && progress <= 100));
    }
}
