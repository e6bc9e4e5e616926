/*
 * Drives the video view through a full play cycle and through its failure paths. After each step
 * it reads getStatus and collects the listener callbacks as strings or codes. Preparing finishes
 * asynchronously, so any state after prepare is awaited with AppSteps.waitUntil instead of being
 * asserted at once. The view tells a single tap from a double tap by wall-clock time, which is why
 * tapLater sleeps before it taps.
 */
package cn.belvivo.cccx_go.widgets;

import android.app.Activity;
import android.view.View;

import com.aliyun.vodplayer.media.AliyunLocalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.tap;

/**
 * The Go detail's video view: its states over the player (idle 0, preparing 10,
 * prepared 20, playing 30, paused 40), the pause icon, taps, and a failed or released player.
 */
@RunWith(RobolectricTestRunner.class)
public class AliyunVideoPlayerViewTest {

    private static AliyunLocalSource source(String url) {
        AliyunLocalSource.AliyunLocalSourceBuilder builder = new AliyunLocalSource.AliyunLocalSourceBuilder();
        builder.setSource(url);
        return builder.build();
    }

    /** Taps once the last tap is more than the view's 300 ms (of the wall clock it reads) behind. */
    private static void tapLater(View view) {
        try {
            // 320 ms clears the 300 ms window with 20 ms to spare, so this tap is not paired with
            // the one before it.
            Thread.sleep(320);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
        tap(view);
    }

    @Test
    public void aPreparedVideoPlaysPausesOnATapAndADoubleTapLeavesItPlaying() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AliyunVideoPlayerView view = new AliyunVideoPlayerView(activity);
        activity.setContentView(view);
        final List<String> events = new ArrayList<>();
        view.setOnVideoStateChangeListener(new AliyunVideoPlayerView.VideoStateListener() {
            public void onComplete() { events.add("complete"); }
            public void onRestart() { events.add("restart"); }
            public void onPause() { events.add("pause"); }
            public void onResume() { events.add("resume"); }
        });
        // Pausing before anything is prepared leaves the view idle.
        view.pause();
        assertEquals(0, view.getStatus());

        view.prepare(source("https://video.example/1.mp4"));
        assertEquals(10, view.getStatus());
        assertTrue(AppSteps.waitUntil(() -> view.getStatus() == 20));
        // a listener set after preparing hears of it at once
        view.setOnPreparedListener(() -> events.add("prepared"));
        assertEquals("[prepared]", events.toString());

        view.start();
        assertEquals(30, view.getStatus());
        assertEquals(View.GONE, view.getIvPause().getVisibility());

        tap(view);
        assertTrue(AppSteps.waitUntil(() -> view.getStatus() == 40));
        assertEquals(View.VISIBLE, view.getIvPause().getVisibility());
        tapLater(view);
        assertTrue(AppSteps.waitUntil(() -> view.getStatus() == 30));

        tapLater(view);
        // This tap follows tapLater at once, so the two form a double tap. Idling 400 ms lets any
        // single-tap handling run out before the status is checked, and the event list shows that
        // neither tap produced a pause or a resume.
        tap(view);
        AppSteps.idle(400);
        assertEquals(30, view.getStatus());
        assertEquals("[prepared, pause, resume]", events.toString());
    }

    @Test
    public void aSourceWithoutAUrlReportsAnErrorAndAReleasedViewPreparesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AliyunVideoPlayerView view = new AliyunVideoPlayerView(activity);
        final List<Integer> codes = new ArrayList<>();
        view.setOnErrorListener((code, extra, msg, position) -> codes.add(code));
        view.prepare(source(""));
        // With an empty URL the failure arrives through the error listener, while the status stays
        // at preparing, 10.
        assertTrue(AppSteps.waitUntil(() -> !codes.isEmpty()));
        assertEquals(10, view.getStatus());

        view.release();
        // Release drops the player, so a later prepare neither moves the status off idle nor adds
        // any child view.
        assertEquals(null, view.getAliyunVodPlayer());
        view.prepare(source("https://video.example/2.mp4"));
        assertEquals(0, view.getStatus());
        assertEquals(0, view.getChildCount());
    }
}
