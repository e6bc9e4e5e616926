/*
 * Adapts a SimpleExoPlayer to the AbstractMediaPlayer interface, turning ExoPlayer callbacks into
 * listener calls with numeric info codes. The expected order is construct, initPlayer, set a
 * source, prepare, attach a surface, and finally release. Most methods silently do nothing while
 * player is null. The awaitingFirstFrame flag, set in prepare, holds back state-change reports
 * until the first frame renders. Until then, prepared is reported when the source starts reading.
 */
package belvivo.sdk.video.exo;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;

import belvivo.sdk.video.player.AbstractMediaPlayer;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.DefaultMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;

import common.sdk.video.data.source.DataSourceFactory;

import java.util.Map;

public class ExoMediaPlayer extends AbstractMediaPlayer implements VideoListener, Player.EventListener {
    protected SimpleExoPlayer player;
    protected MediaSource mediaSource;
    protected Context appContext;
    protected ExoSourceFactory sourceFactory;

    /**
     * True from prepare until the first rendered frame. While it is true, state changes are not
     * forwarded.
     */
    private boolean awaitingFirstFrame;
    private boolean buffering;
    private PlaybackParameters playbackParameters;

    private DataSourceFactory dataSourceFactory;

    /**
     * Last state and play flag that were forwarded, used to skip repeated identical reports. Both
     * are reset by release.
     */
    private int playbackState = Player.STATE_IDLE;
    private boolean playWhenReady = false;

    public ExoMediaPlayer(Context context) {
        this.appContext = context.getApplicationContext();
        sourceFactory = ExoSourceFactory.getInstance(context);
    }

    @Override
    public int getBufferedPercent() {
        return player == null ? 0 : player.getBufferedPercentage();
    }

    @Override
    public long getBufferedPosition() {
        // Always reports zero regardless of what has been buffered.
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public float getSpeed() {
        // Returns the last requested speed, even one set before the player existed, and 1 when
        // none is set.
        if (playbackParameters != null) {
            return playbackParameters.speed;
        }
        return 1f;
    }

    @Override
    public void initPlayer() {
        player = ExoPlayerFactory.newSimpleInstance(
                appContext, new DefaultTrackSelector());

        // Playback starts automatically as soon as the prepared source is ready, with no separate
        // start call needed.
        enablePlayWhenReady();

        player.addListener(this);
        player.addVideoListener(this);
    }

    @Override
    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        // Counts buffering or ready only while playWhenReady is set. For example, a paused player
        // in READY reports false.
        int playbackState = player.getPlaybackState();
        return (playbackState == Player.STATE_BUFFERING
                || playbackState == Player.STATE_READY)
                && player.getPlayWhenReady();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void prepare() {
        if (player == null) {
            return;
        }

        // A source must be set first. Without one, prepare returns without any callback.
        if (mediaSource == null) {
            return;
        }
        // Applies a speed that was requested before the player was created.
        if (playbackParameters != null) {
            player.setPlaybackParameters(playbackParameters);
        }

        awaitingFirstFrame = true;
        // new Handler() binds to the calling thread's Looper, so prepare must run on a thread that
        // has one, or the Handler constructor throws.
        mediaSource.addEventListener(new Handler(), mediaSourceListener);
        player.prepare(mediaSource);
    }

    @Override
    public void release() {
        if (player != null) {
            player.removeListener(this);
            player.removeVideoListener(this);

            // The field is cleared before the actual release, and the listeners are removed first.
            // Other methods therefore see null, and no callbacks arrive during teardown. Any
            // exception from release is only printed.
            final SimpleExoPlayer temp = player;
            player = null;

            try {
                temp.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        awaitingFirstFrame = false;
        buffering = false;
        playbackState = Player.STATE_IDLE;
        playWhenReady = false;
        // Clearing the speed means a later session plays at 1x unless setSpeed is called again.
        playbackParameters = null;
    }

    @Override
    public void setDataSourceFactory(DataSourceFactory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public void setRawResource(int res) {

        String uriString = "rawresource:///" + res;
        mediaSource = sourceFactory.createSource(uriString);
    }

    @Override
    public void setAssetPath(String path) {
        String uriString = "asset:///" + path;
        mediaSource = sourceFactory.createSource(uriString);
    }

    @Override
    public void setDataSource(String url, Map<String, String> extraHeaders) {
        // Uses whatever factory setDataSourceFactory stored before this call; setting the factory
        // afterwards has no effect on this source.
        mediaSource = sourceFactory.createSourceWithHeaders(url, extraHeaders, dataSourceFactory);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        // A null holder detaches the video surface.
        if (holder == null) {
            setSurface(null);
        } else {
            setSurface(holder.getSurface());
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (player != null) {
            // Not remembered: calling this before initPlayer has no effect on the player created
            // later.
            player.setRepeatMode(looping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Without a listener, the state is not recorded either.
        if (listener == null) {
            return;
        }
        // Returns before the stored state is updated, so the first change after the first frame is
        // compared against idle and false.
        if (awaitingFirstFrame) {
            return;
        }

        // Forwards only when the state or the play flag changed. For example, pausing in READY
        // passes this check but emits nothing, because buffering is false.
        if (this.playWhenReady != playWhenReady || this.playbackState != playbackState) {
            switch (playbackState) {
                case Player.STATE_READY:
                    // Buffering end (702) is sent only after a matching buffering start (701) was
                    // reported.
                    if (buffering) {
                        // buffering end
                        listener.onInfo(702, getBufferedPercent());
                        buffering = false;
                    }
                    break;
                case Player.STATE_BUFFERING:
                    // buffering start
                    listener.onInfo(701, getBufferedPercent());
                    buffering = true;
                    break;
                case Player.STATE_ENDED:
                    // Completion is reported once for each transition into ENDED.
                    listener.onCompletion();
                    break;
            }
            this.playbackState = playbackState;
            this.playWhenReady = playWhenReady;
        }
    }

    private MediaSourceEventListener mediaSourceListener = new DefaultMediaSourceEventListener() {
        @Override
        public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            // Reports prepared when reading begins, before any frame is drawn, and only while the
            // first frame is still awaited.
            if (listener != null && awaitingFirstFrame) {
                listener.onPrepared();
            }
        }
    };

    @Override
    public void onRenderedFirstFrame() {
        if (listener != null && awaitingFirstFrame) {
            // video rendering start
            listener.onInfo(3, 0);
            // Clearing the flag here turns on forwarding of later state changes.
            awaitingFirstFrame = false;
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if (listener != null) {
            listener.onVideoSizeChanged(width, height);
            // A rotation of zero is not reported; only a positive unapplied rotation sends info
            // 10001.
            if (unappliedRotationDegrees > 0) {
                // video rotation changed
                listener.onInfo(10001, unappliedRotationDegrees);
            }
        }
    }

    @Override
    public void setSpeed(float speed) {
        // Stored even when there is no player, so prepare can apply it later.
        playbackParameters = new PlaybackParameters(speed);
        if (player != null) {
            player.setPlaybackParameters(playbackParameters);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null) {
            player.setVideoSurface(surface);
        }
    }

    @Override
    public void setVolume(float v1, float v2) {
        if (player != null) {
            // Averages the two channel volumes into the single value ExoPlayer accepts. For
            // example, 0.2 and 0.6 give 0.4.
            player.setVolume((v1 + v2) / 2f);
        }
    }


    @Override
    public void start() {
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(true);
    }

    public void enablePlayWhenReady() {
        // Has no null check, so it may only be called after the player has been created, as
        // initPlayer does.
        player.setPlayWhenReady(true);
    }
}
