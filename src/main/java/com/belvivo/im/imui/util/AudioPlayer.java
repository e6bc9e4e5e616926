/*
 * Plays one audio clip at a time through a single shared MediaPlayer owned by a lazily created
 * singleton. play stops or toggles the current clip before startPlayback loads the new one,
 * routing remote paths through MediaCacheUtil's caching proxy and preparing asynchronously.
 * currentId, currentIndex and callback describe the clip that last reached the prepared state, and
 * that clip is the one that stop and release report onStop to.
 */
package com.belvivo.im.imui.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import belvivo.sdk.log.Logger2;

public final class AudioPlayer {

    private static volatile AudioPlayer instance;

    private MediaPlayer mediaPlayer;
    /**
     * Set only in onPrepared and cleared by stop, so onStop reaches only a clip that actually
     * started.
     */
    private PlaybackCallback callback;
    private String currentId = "";
    private int currentIndex = 0;

    private AudioPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    private void startPlayback(final String id, final String path, final PlaybackCallback cb, final int index) {
        try {
            mediaPlayer.reset();
			// Remote http or https paths become caching proxy URLs, and local paths pass through
			// unchanged.
			String realPath = MediaCacheUtil.getProxyUrl(path);
            mediaPlayer.setDataSource(realPath);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Recorded only after preparation succeeds, so a clip that fails to prepare
                    // never becomes the one that play toggles.
                    currentId = id;
                    currentIndex = index;
                    if (cb != null) {
                        cb.onStart(id, path, index);
                    }
                    callback = cb;
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    if (cb != null) {
                        cb.onComplete(id, path, index);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (cb != null) {
                cb.onError2(id, path, MediaPlayer.MEDIA_ERROR_UNKNOWN, index);
            }
        }
    }

    public void play(final String id, final String path, final int index, final PlaybackCallback callback) {
        Logger2.log("AudioPlayer", "");
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // The constructor always creates a player, so this branch runs only if the field was
        // cleared; the error listener is installed on every call.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        // Rebound on every call so that errors report the latest request's id, path and index,
        // together with the player's extra code.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (callback != null) {
                    callback.onError2(id, path, extra, index);
                }
                mediaPlayer.reset();
                return false;
            }
        });
        // Example: clip A is playing and play is called for A again. A's listener gets onStop,
        // playback stops and currentId clears, so a second tap toggles A off. For clip B the
        // method goes on to start B.
        if (mediaPlayer.isPlaying()) {
            if (this.callback != null) {
                this.callback.onStop(currentId, currentIndex);
            }
            stop();
            if (currentId.equals(id)) {
                currentId = "";
                return;
            }
        }
        startPlayback(id, path, callback, index);
    }

    public void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.reset();
        }
        if (callback != null) {
            callback = null;
        }
    }

    public void release() {
        // Any index from zero upward counts as a clip to report.
        if (callback != null && currentIndex > -1) {
            callback.onStop(currentId, currentIndex);
        }
        stop();
    }

    public interface PlaybackCallback {
        void onError2(String id, String path, int extra, int index);

        void onStart(String id, String path, int index);

        void onComplete(String id, String path, int index);

        void onStop(String id, int index);
    }

}
