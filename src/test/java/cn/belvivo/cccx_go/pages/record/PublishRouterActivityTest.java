/*
 * Publishes a picture with words for a signed-in user and follows the upload to the local backend.
 * After the publish page closes, the Go home is opened at a located place, the upload service's
 * intent is found among the started services and run by hand, and the backend must then hold one
 * content of type 3 from this user with its one file uploaded. Once uploading ends, the draft must
 * be gone and the home's upload bar visible.
 */
package cn.belvivo.cccx_go.pages.record;

import android.content.Intent;
import android.view.View;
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
import cn.belvivo.cccx_go.location.AdPreferences;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.pages.main.GoHomeFragment;
import cn.belvivo.cccx_go.pages.publish.PublishActivity;
import cn.belvivo.cccx_go.services.UploadIntentService;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.GoPublishHandlers;
import shadows.ShadowGeocodeSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.locateDevice;
import static testsupport.AppSteps.openBusinessTab;
import static testsupport.AppSteps.openGoPublishWithPicture;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The Go publish (/go/record): the page opens the media picker; a picture picked opens the publish
 * page, whose content, once published, is uploaded in the background and held by the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishRouterActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aPicturePublishedIsUploadedAndHeldForTheAudit() throws Exception {
        ActivityController<PublishActivity> page = openGoPublishWithPicture("13800000061", "token-61", "lake.jpg");
        ((EditText) page.get().findViewById(R.id.edit_think)).setText("湖边的早晨");
        // Publishing with words finishes the page right away; the upload itself is left to the
        // service run below.
        tap(page.get().findViewById(R.id.btn_right));
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        // back on the Go home where the user stands, whose upload bar follows the upload with the content's cover
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("P0JH00", "万达广场", 29.0790, 119.6474, "金华市", "0579", "婺城区", "330702"));
        locateDevice(29.0790, 119.6474);
        HomeActivity home = openHome();
        // Waits for the city code, so the Go home opens with a location.
        assertTrue(waitUntil(() -> UserSession.getCityCode() != null));
        // The Go home is taken from business tab 10, titled 走呗, and its upload bar is kept to
        // check after the upload.
        View uploadBar = openBusinessTab(home, 10, "走呗", GoHomeFragment.class).getView().findViewById(R.id.go_home_VUP);

        Intent upload;
        // Started services are taken in order until the upload service's intent comes up; running
        // out before that fails with the message.
        do {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("the upload was not started", upload);
        } while (!UploadIntentService.class.getName().equals(upload.getComponent().getClassName()));
        // Robolectric records started services without running them, so the upload service is
        // created and given the intent by hand, with start id 1.
        Robolectric.buildService(UploadIntentService.class, upload).create().startCommand(0, 1);

        GoPublishHandlers.PublishState held = GoPublishHandlers.of(BackendStandIn.state());
        // The upload reaches the backend in the background, so the check waits for exactly one
        // held content.
        assertTrue(waitUntil(() -> held.contents.size() == 1));
        GoPublishHandlers.Published content = held.contents.get(0);
        assertEquals("13800000061", content.publisher);
        assertEquals("湖边的早晨", content.title);
        // A picture content is held with content type 3.
        assertEquals(3, content.contentType);
        assertEquals(1, content.fileIds.size());
        assertTrue(held.files.get(content.fileIds.get(0)).uploaded);
        // published: the draft is no longer kept
        assertTrue(waitUntil(() -> !UploadIntentService.isUploading));
        assertNull(AdPreferences.getDraft());
        assertEquals(View.VISIBLE, uploadBar.getVisibility());
    }
}
