package cn.belvivo.cccx_go.pages.record;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.location.AdPreferences;
import cn.belvivo.cccx_go.location.CacheDirUtil;
import cn.belvivo.cccx_go.pages.mutimedia.activity.ImagePickerActivity;
import cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyItem;
import cn.belvivo.cccx_go.pages.publish.PublishActivity;
import cn.belvivo.cccx_go.services.UploadIntentService;
import server.BackendStandIn;
import server.GoPublishHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitUntil;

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

    /** A picture of the user's, where the upload finds it already compressed. */
    private static GalleyItem picture(String name) throws IOException {
        File file = new File(CacheDirUtil.getCompressDir(RuntimeEnvironment.getApplication()), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("picture " + name).getBytes("UTF-8"));
        }
        return new GalleyItem(file.getPath(), file.lastModified(), name, "image/jpeg", 400, 300);
    }

    /** /go/record opened by a link, the picture picked: the publish page that opens. */
    private static ActivityController<PublishActivity> pickPicture(String phone, String token, String name) throws IOException {
        PublishRouterActivity router = openLink(phone, token, "/go/record", PublishRouterActivity.class).get();
        ShadowActivity.IntentForResult picker = shadowOf(router).getNextStartedActivityForResult();
        assertNotNull("the media picker was not opened", picker);
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<GalleyItem> picked = new ArrayList<>();
        picked.add(picture(name));
        shadowOf(router).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_result_data_type", 0).putParcelableArrayListExtra("key_result_data_galley", picked));
        idle(100);
        assertTrue(router.isFinishing());
        Intent publish = shadowOf(router).getNextStartedActivity();
        assertNotNull("the publish page was not opened", publish);
        return Robolectric.buildActivity(PublishActivity.class, publish).setup();
    }

    @Test
    public void aPicturePublishedIsUploadedAndHeldForTheAudit() throws Exception {
        ActivityController<PublishActivity> page = pickPicture("13800000061", "token-61", "lake.jpg");
        ((EditText) page.get().findViewById(R.id.edit_think)).setText("湖边的早晨");
        page.get().findViewById(R.id.btn_right).performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();

        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the upload was not started", upload);
        assertEquals(UploadIntentService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UploadIntentService.class, upload).create().startCommand(0, 1);

        GoPublishHandlers.PublishState held = GoPublishHandlers.of(BackendStandIn.state());
        assertTrue(waitUntil(() -> held.contents.size() == 1));
        GoPublishHandlers.Published content = held.contents.get(0);
        assertEquals("13800000061", content.publisher);
        assertEquals("湖边的早晨", content.title);
        assertEquals(3, content.contentType);
        assertEquals(1, content.fileIds.size());
        assertTrue(held.files.get(content.fileIds.get(0)).uploaded);
        // published: the draft is no longer kept
        assertTrue(waitUntil(() -> !UploadIntentService.isUploading));
        assertNull(AdPreferences.getDraft());
    }

    @Test
    public void aContentWithoutWordsIsNotPublished() throws Exception {
        ActivityController<PublishActivity> page = pickPicture("13800000062", "token-62", "hill.jpg");
        page.get().findViewById(R.id.btn_right).performClick();
        assertTrue(toastShown("说点什么吧"));
        assertTrue(!page.get().isFinishing());
        assertNull(AdPreferences.getDraft());
    }
}
