/*
 * Follows a video from the publish link to its preview. Opening /go/record starts the media picker
 * for a result, and the test answers it with a video item that points at a small file. The router
 * then opens the publish page, and tapping its video opens the preview. The preview's VideoView is
 * read through its Robolectric shadow: the video must be set but not started until onPrepared
 * fires.
 */
package cn.belvivo.cccx_go.pages.mutimedia.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.location.CacheDirUtil;
import cn.belvivo.cccx_go.pages.mutimedia.entry.VideoItem;
import cn.belvivo.cccx_go.pages.publish.PublishActivity;
import cn.belvivo.cccx_go.pages.record.PublishRouterActivity;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.tap;

/**
 * The Go publish (/go/record) of a video: the video picked opens the publish page, whose video
 * opens the preview page, which plays it once the player is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {

    /**
     * The host property must be set before any page is built, so that requests go to the local
     * backend.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // Stops the backend after every test in the class has run.
        BackendStandIn.stop();
    }

    @Test
    public void theVideoOfAPublishIsPlayedInThePreview() throws Exception {
        // The router starts the media picker for a result as soon as it opens, so the next started
        // activity is the picker.
        PublishRouterActivity router = openLink("13800000062", "token-62", "/go/record", PublishRouterActivity.class).get();
        ShadowActivity.IntentForResult picker = shadowOf(router).getNextStartedActivityForResult();
        assertNotNull("the media picker was not opened", picker);
        // Writes a few bytes into the compress directory so the video path names a real file.
        File file = new File(CacheDirUtil.getCompressDir(RuntimeEnvironment.getApplication()), "river.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        VideoItem video = new VideoItem();
        video.setPath(file.getPath());
        video.setWidth(720);
        video.setHeight(1280);
        // The result mimics the picker's reply: data type 2 with the VideoItem under
        // key_result_data_video.
        shadowOf(router).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_result_data_type", 2).putExtra("key_result_data_video", video));
        // Lets posted work run before checking whether the router has started the publish page.
        idle(100);
        Intent publishIntent = shadowOf(router).getNextStartedActivity();
        assertNotNull("the publish page was not opened", publishIntent);
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, publishIntent).setup().get();

        tap(publish.findViewById(R.id.rl_video));
        idle(100);
        Intent previewIntent = shadowOf(publish).getNextStartedActivity();
        assertNotNull("the preview was not opened", previewIntent);
        assertEquals(VideoPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());

        ActivityController<VideoPreviewActivity> preview = Robolectric.buildActivity(VideoPreviewActivity.class, previewIntent).setup();
        VideoView player = preview.get().findViewById(R.id.video_view);
        ShadowVideoView shadow = shadowOf(player);
        // The preview plays the file by its path, as handed through the publish page.
        assertEquals(file.getPath(), shadow.getVideoURIString());
        assertTrue("it plays before the player is ready", shadow.getCurrentVideoState() != ShadowVideoView.START);
        // Calling onPrepared(null) stands for the player becoming ready. Only after that does the
        // state become START.
        shadow.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        tap(preview.get().findViewById(R.id.video_back));
        assertTrue(preview.get().isFinishing());
    }
}
