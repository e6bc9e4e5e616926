// Stand-in for the closed Aliyun VOD player SDK's player. It has no decoder: it keeps the player's states (idle,
// prepared, started, paused, stopped, released), its clock (the position moves while started; with circle play it
// starts over at the end, else it stops there) and calls the listeners as the SDK does. A source's length is read
// from a local file's metadata when it can be; a stream's length is not known (0) and then playback never ends.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;

public class AliyunVodPlayer implements IAliyunVodPlayer {

    /** The error a source with no URL gives (the stand-in's own code). */
    public static final int ERROR_NO_SOURCE = 4001;

    private static final int IDLE = 0, PREPARED = 2, STARTED = 3, PAUSED = 4, STOPPED = 5, RELEASED = 6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private int state = IDLE;
    private AliyunMediaInfo mediaInfo;
    private long duration;
    private long position;
    private long startedAt;
    private boolean firstFrameShown;
    private boolean circlePlay;
    private boolean cacheEnabled;
    private String cacheDir;
    private VideoScalingMode scalingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private SurfaceHolder display;
    private Surface surface;

    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnTimeExpiredErrorListener onTimeExpiredErrorListener;
    private OnLoadingListener onLoadingListener;
    private OnRePlayListener onRePlayListener;
    private OnAutoPlayListener onAutoPlayListener;
    private OnFirstFrameStartListener onFirstFrameStartListener;
    private OnUrlTimeExpiredListener onUrlTimeExpiredListener;
    private OnStoppedListener onStoppedListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    /**
     * Stored but never called here; the SDK reports the video's width and height through it once
     * they are known.
     */
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnCircleStartListener onCircleStartListener;
    private OnInfoListener onInfoListener;
    private OnPcmDataListener onPcmDataListener;
    /**
     * Stored but never called, since this stub has no seek method; the SDK calls it when a seek
     * has finished.
     */
    private OnSeekCompleteListener onSeekCompleteListener;

    private final Runnable reachEnd = new Runnable() {
        @Override
        public void run() {
            if (state != STARTED) {
                return;
            }
            if (circlePlay) {
                position = 0;
                startedAt = SystemClock.uptimeMillis();
                scheduleEnd();
                if (onCircleStartListener != null) {
                    onCircleStartListener.onCircleStart();
                }
            } else {
                // Without circle play, the clock stops at the end in the paused state and nothing
                // is reported; the SDK reports the end of playback to an OnCompletionListener, and
                // this stub has no setter for one.
                position = duration;
                state = PAUSED;
            }
        }
    };

    public AliyunVodPlayer(Context context) {
        this.context = context;
    }

    /**
     * The two limits are ignored and nothing is ever written to the directory; the SDK keeps
     * played media in that directory within the given duration and size limits.
     */
    public void setPlayingCache(boolean enable, String dir, int maxDurationSeconds, long maxSizeMb) {
        cacheEnabled = enable && !TextUtils.isEmpty(dir) && new File(dir).isDirectory();
        cacheDir = cacheEnabled ? dir : null;
    }

    /** The SDK's native log; the stand-in has no native part, so there is nothing to turn on. */
    public void enableNativeLog() {
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    /**
     * The mode is stored but changes nothing, since no frame is drawn; the SDK uses it to fit the
     * picture into the view or to crop it to fill the view.
     */
    public void setVideoScalingMode(VideoScalingMode mode) {
        this.scalingMode = mode;
    }

    public void setDisplay(SurfaceHolder holder) {
        this.display = holder;
        this.surface = holder == null ? null : holder.getSurface();
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void surfaceChanged() {
        if (display != null) {
            surface = display.getSurface();
        }
    }

    public void prepareAsync(AliyunLocalSource source) {
        if (state == RELEASED) {
            return;
        }
        handler.removeCallbacks(reachEnd);
        state = IDLE;
        position = 0;
        firstFrameShown = false;
        final String url = source == null ? null : source.getSource();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == RELEASED) {
                    return;
                }
                if (onLoadingListener != null) {
                    onLoadingListener.onLoadStart();
                }
                if (TextUtils.isEmpty(url)) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(ERROR_NO_SOURCE, 0, "no play source");
                    }
                    return;
                }
                mediaInfo = new AliyunMediaInfo();
                mediaInfo.setVideoId(url);
                duration = readDuration(url);
                mediaInfo.setDuration((int) duration);
                state = PREPARED;
                if (onLoadingListener != null) {
                    onLoadingListener.onLoadProgress(100);
                    onLoadingListener.onLoadEnd();
                }
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(100);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
    }

    private long readDuration(String url) {
        File file = new File(url.startsWith("file://") ? url.substring("file://".length()) : url);
        if (!file.isFile()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void start() {
        if (state != PREPARED && state != PAUSED) {
            return;
        }
        state = STARTED;
        startedAt = SystemClock.uptimeMillis();
        scheduleEnd();
        if (!firstFrameShown) {
            firstFrameShown = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == STARTED && onFirstFrameStartListener != null) {
                        onFirstFrameStartListener.onFirstFrameStart();
                    }
                }
            });
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(reachEnd);
        if (duration > 0) {
            handler.postDelayed(reachEnd, Math.max(0, duration - position));
        }
    }

    public void pause() {
        if (state != STARTED) {
            return;
        }
        position = getCurrentPosition();
        state = PAUSED;
        handler.removeCallbacks(reachEnd);
    }

    public void stop() {
        if (state == RELEASED || state == IDLE) {
            return;
        }
        handler.removeCallbacks(reachEnd);
        state = STOPPED;
        position = 0;
        if (onStoppedListener != null) {
            onStoppedListener.onStopped();
        }
    }

    public void reset() {
        if (state == RELEASED) {
            return;
        }
        handler.removeCallbacks(reachEnd);
        state = IDLE;
        position = 0;
        duration = 0;
        mediaInfo = null;
        firstFrameShown = false;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = RELEASED;
        mediaInfo = null;
        display = null;
        surface = null;
    }

    public AliyunMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        long now = position;
        if (state == STARTED) {
            now += SystemClock.uptimeMillis() - startedAt;
        }
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
        onTimeExpiredErrorListener = listener;
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        onLoadingListener = listener;
    }

    public void setOnRePlayListener(OnRePlayListener listener) {
        onRePlayListener = listener;
    }

    public void setOnAutoPlayListener(OnAutoPlayListener listener) {
        onAutoPlayListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    public void setOnUrlTimeExpiredListener(OnUrlTimeExpiredListener listener) {
        onUrlTimeExpiredListener = listener;
    }

    /** The SDK's own spelling. */
    public void setOnStoppedListner(OnStoppedListener listener) {
        onStoppedListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnCircleStartListener(OnCircleStartListener listener) {
        onCircleStartListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPcmDataListener(OnPcmDataListener listener) {
        onPcmDataListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }
}
