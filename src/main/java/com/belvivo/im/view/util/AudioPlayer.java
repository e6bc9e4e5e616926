/*
 * Plays one voice message at a time through a single shared MediaPlayer and reports start,
 * completion, error and abort to a listener given with each call. play drops empty paths, stops
 * anything that is playing and tells that item's listener it was aborted. Asking again for the id
 * that was playing just stops it; otherwise realPlay resets the player, sets the proxied data
 * source and prepares asynchronously. The onPrepared callback records nowPlayingId, nowPosition
 * and nowListener, which the stop methods later read to report aborts.
 */
package com.belvivo.im.view.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import belvivo.sdk.log.Logger2;

public final class AudioPlayer {

    private static final String TAG = "AudioPlayer";

    private static final String EMPTY_SOURCE = "";
    /** 播放句柄 */
    private MediaPlayer mediaPlayer;
    /** 当前播放的音频id */
    private String nowPlayingId;
    /** 当前播放的音频条目位置 */
    private int nowPosition;
    /** 当前播放监听 */
    private OnCompletionListener nowListener;

    /**
     * Created lazily inside the synchronized getInstance, so all callers share one player and one
     * set of now-playing fields.
     */
    private static volatile AudioPlayer player;

    public static synchronized AudioPlayer getInstance() {
        if (player == null) {
            player = new AudioPlayer();
        }
        return player;
    }

    /**
     * nowPlayingId starts empty, so the same-id check in play cannot match a non-empty id before
     * anything has been prepared.
     */
    private AudioPlayer() {
        mediaPlayer = new MediaPlayer();
        nowPlayingId = EMPTY_SOURCE;
        nowPosition = 0;
    }

    /**
     * 播放指定目录文件，可播放音乐或录制的语音
     *
     * @param msgId 消息id
     * @param path 音频地址
     * @param position 指定的音频项
     * @param listener 监听回调
     */
    public void play(
            final String msgId,
            final String path,
            final int position,
            final OnCompletionListener listener) {
        Logger2.debug(TAG, "");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The constructor always sets mediaPlayer, so this path only builds the stream type when
        // the field is null; the error listener is set on every call.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        // Replaced on every call, so errors are reported to the latest caller's listener with that
        // call's id and position. Returning false lets MediaPlayer go on to call its completion
        // listener.
        mediaPlayer.setOnErrorListener(
                new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (listener != null) listener.onError(msgId, path, extra, position);
                        mediaPlayer.reset();
                        return false;
                    }
                });
        // 此处不是第一次播放接口调用
        if (mediaPlayer.isPlaying()) {
            // onAbort goes to the listener of the item being stopped, with its id and position.
            if (nowListener != null) {
                nowListener.onAbort(nowPlayingId, nowPosition);
            }
            stop();
            // Toggle: if "m1" is playing and play("m1") comes in, m1 gets onAbort, playback stops,
            // the id is cleared and nothing restarts. For play("m2"), m1 is aborted and m2 starts.
            // This branch runs only while audio is actually playing; a player that is still
            // preparing is simply reset by realPlay.
            if (nowPlayingId.equals(msgId)) {
                nowPlayingId = EMPTY_SOURCE;
                return;
            }
        }
        // Reached when nothing was playing (idle, preparing or finished) or a different item was
        // stopped.
        realPlay(msgId, path, listener, position);
    }

    /**
     * The now-playing fields change only in onPrepared, so while a new item prepares they still
     * describe the previous one. Any exception from setting the source or preparing is reported as
     * MEDIA_ERROR_UNKNOWN.
     */
    private void realPlay(
            final String msgId,
            final String path,
            final OnCompletionListener listener,
            final int position) {
        try {
            // setDataSource needs the idle state, which reset restores from whatever state the
            // last item left.
            mediaPlayer.reset();
            String proxyUrl = AudioCacheUtil.getProxyUrl(path);
            mediaPlayer.setDataSource(proxyUrl);
            mediaPlayer.setOnPreparedListener(
                    new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            nowPlayingId = msgId;
                            nowPosition = position;
                            if (listener != null) {
                                listener.onStart(msgId, path, position);
                            }
                            nowListener = listener;
                            mp.start();
                        }
                    });
            // prepareAsync returns at once, so the completion listener set just below is in place
            // long before playback can end.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(
                    new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // stop and reset return the player to idle. nowListener and
                            // nowPlayingId keep their values, but isPlaying is now false, so the
                            // next play will not abort this finished item.
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                            if (listener != null) {
                                listener.onCompletion(msgId, path, position);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(msgId, path, MediaPlayer.MEDIA_ERROR_UNKNOWN, position);
            }
        }
    }

    /**
     * Sends onAbort whenever a listener is stored and the position is not negative, even if
     * playback has already ended; stop then clears the listener.
     */
    public void stopPlayWhileRecording() {
        if (nowListener != null && nowPosition > -1) {
            nowListener.onAbort(nowPlayingId, nowPosition);
        }
        stop();
    }

    /**
     * The player is reset even while still preparing; the listener is dropped without an onAbort
     * call.
     */
    public void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.reset();
        }
        if (nowListener != null) {
            nowListener = null;
        }
    }

    /**
     * Acts only while audio is playing. When idle or still preparing it does nothing and keeps the
     * stored listener.
     */
    public void stopWithoutReasonAndCallBackAbort() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.reset();
            if (nowListener != null) {
                nowListener.onAbort(nowPlayingId, nowPosition);
                nowListener = null;
            }
        }
    }

    /** 释放 */
    public void release() {
        // Only stops playback and keeps the MediaPlayer object; the next play resets it in
        // realPlay, so the singleton stays usable.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * onStart fires after preparation, onCompletion at the natural end, onError with the platform
     * extra code or MEDIA_ERROR_UNKNOWN, and onAbort when play or a stop method cuts an item
     * short.
     */
    public interface OnCompletionListener {
        void onStart(String msgId, String path, int position);

        void onCompletion(String msgId, String path, int position);

        void onError(String msgId, String path, int extra, int position);

        void onAbort(String msgId, int position);
    }
}
