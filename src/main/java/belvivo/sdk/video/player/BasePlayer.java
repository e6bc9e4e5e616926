/*
 * Abstract playback kernel that UXVideoView drives; a subclass wraps one player and reports
 * through the protected listener. UXVideoView calls setListener, createPlayer, setDataSource,
 * setLooping, setVolume, setSurface when a surface exists, then prepare, and later setListener
 * with null followed by release.
 */
package belvivo.sdk.video.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import lib.media.player.core.option.PlayerOption;

import java.util.Map;

/**
 * 播放器内核：一个具体播放实现（系统 MediaPlayer 等）的统一接口。
 * createPlayer must run first; events go to the listener set with setListener.
 */
public abstract class BasePlayer {

    /**
     * 事件回调，调用 createPlayer 前设置
     */
    protected PlayerListener listener;

    /**
     * UXVideoView passes null here before release, so a subclass may find the listener null.
     */
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public abstract void createPlayer();

    public abstract void setOptions(PlayerOption option);

    /**
     * headers may be null; UXVideoView passes null.
     */
    public abstract void setDataSource(String url, Map<String, String> headers);

    public abstract void setDataSourceRaw(int rawResource);

    public abstract void setDataSourceAsset(String path);

    public abstract void setDisplay(SurfaceHolder surfaceHolder);

    public abstract void setSurface(Surface surface);

    public abstract void setLooping(boolean loop);

    public abstract void setVolume(float left, float right);

    /**
     * 异步准备，准备好后自动开始播放
     */
    public abstract void prepare();

    public abstract void start();

    public abstract boolean isPlaying();

    public abstract long getDuration();

    public abstract long getCurrentPosition();

    public abstract long getBufferedPosition();

    public abstract int getBufferPercent();

    public abstract void setSpeed(float speed);

    public abstract float getSpeed();

    public abstract void release();
}
