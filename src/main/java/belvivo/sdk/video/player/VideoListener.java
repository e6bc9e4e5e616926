/*
 * Callbacks from UXVideoView; onError also reports a start without a url.
 */
package belvivo.sdk.video.player;

/**
 * 视频播放状态回调
 */
public interface VideoListener {

    /**
     * 第一帧画面已显示
     */
    void onStart();

    /**
     * 播放完毕（循环播放时不回调）
     */
    void onEnd();

    void onError(Exception e);
}
