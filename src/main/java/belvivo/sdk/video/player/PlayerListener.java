package belvivo.sdk.video.player;

/**
 * 播放器内核事件
 */
public interface PlayerListener {

    void onPrepared();

    /**
     * @param what  信息类型，同 MediaPlayer 的 MEDIA_INFO_* 值
     * @param extra 附加值
     */
    void onInfo(int what, int extra);

    void onVideoSizeChanged(int width, int height);

    void onCompletion();

    void onError();
}
