package cn.belvivo.common.travel.module.music;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belvivo.sdk.webview.utils.WebViewFinder;
import cn.belvivo.R;
import cn.belvivo.common.travel.model.MusicInfo;
import cn.belvivo.common.webview.H5UrlBuilder;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.started;

/**
 * The in-car music notification (MusicService, started by MusicManager when a trip's music plays),
 * built with the song's title and artist; a tap on its content sends MusicBroadcastReceiver the "content" broadcast, which opens the music's
 * H5 page (/commonTravel/webView, MusicH5Activity) at the music's jump link.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicH5ActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void musicNotificationShowsTheSongAndItsTapOpensTheMusicPage() throws Exception {
        closeCapSecret();
        agreeAndPassSplash();

        // the trip's music plays: the manager starts the notification service with it
        String jumpUrl = H5UrlBuilder.buildUrlWithHost("h5/bridge.html");
        MusicInfo info = new MusicInfo();
        info.setMusicId(7);
        info.setMusicName("晴天");
        info.setArtist("歌手");
        info.setStatus(1);
        info.setOrderNo("O" + System.nanoTime());
        info.setDriverNo("D1");
        info.setPic(H5UrlBuilder.buildUrlWithHost("h5/photo/cover.png"));
        info.setJumpUrl(jumpUrl);
        MusicManager.getInstance().startPlayback(info);
        Intent serviceIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(serviceIntent);
        MusicService service = Robolectric.buildService(MusicService.class, serviceIntent).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        // its remote views inflate as the system would show them, with the playing song
        View big = notification.bigContentView.apply(service, new FrameLayout(service));
        assertEquals("晴天", ((TextView) big.findViewById(R.id.tv_music_name)).getText().toString());
        assertEquals("歌手", ((TextView) big.findViewById(R.id.tv_author)).getText().toString());
        View small = notification.contentView.apply(service, new FrameLayout(service));
        assertEquals("正在播放「晴天」", ((TextView) small.findViewById(R.id.tv_content)).getText().toString());

        // the user taps the notification: its content intent is the receiver's "content" broadcast
        notification.contentIntent.send();
        MusicH5Activity page = Robolectric.buildActivity(MusicH5Activity.class, started(MusicH5Activity.class)).setup().get();
        idle(0);
        assertEquals(jumpUrl, page.url);
        assertEquals(jumpUrl, shadowOf(WebViewFinder.find(page)).getLastLoadedUrl());
    }
}
