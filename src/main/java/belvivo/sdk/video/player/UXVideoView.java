/*
 * Plays one url through a kernel from a PlayerFactory and draws it on a child TextureView.
 * Configuration calls only store values, except mute and loop, which also reach a running kernel,
 * and scaleType, which reapplies the transform. start releases any old kernel, creates a new one
 * and hands it the surface, which may arrive before or after the kernel; whichever comes second
 * attaches it. The video size, the view size and the scale type feed applyScale, which runs each
 * time one of them changes. pause, release and detaching from the window all drop the kernel;
 * resume and start build a fresh one.
 */
package belvivo.sdk.video.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import media.player.engine.factory.PlayerFactory;
import media.player.engine.factory.PlayerFactories;

/**
 * 视频播放控件。Configured with chained calls and started with start():
 * <pre>
 * videoView.url(url).playerFactory(factory).listener(listener).scaleType(3).mute(true).loop(true).start();
 * </pre>
 * The picture is drawn on a TextureView; the player kernel comes from the factory (the system
 * MediaPlayer when none is given).
 */
public class UXVideoView extends FrameLayout {

    /**
     * 缩放方式：居中完整显示（留边）
     */
    public static final int SCALE_FIT_CENTER = 0;
    /**
     * 缩放方式：拉伸铺满
     */
    public static final int SCALE_FIT_XY = 1;
    /**
     * 缩放方式：原始大小居中
     */
    public static final int SCALE_ORIGINAL = 2;
    /**
     * 缩放方式：等比铺满并居中裁剪
     */
    public static final int SCALE_CENTER_CROP = 3;

    private final TextureView textureView;
    /**
     * Wraps the TextureView's SurfaceTexture; null until the texture is available and again after
     * it is destroyed.
     */
    private Surface surface;
    private BasePlayer player;

    private String url;
    private PlayerFactory playerFactory;
    private VideoListener videoListener;
    private int scaleType = SCALE_FIT_CENTER;
    private boolean mute;
    private boolean loop;
    /**
     * Size reported by the kernel; 0 until reported and reset to 0 on release, which keeps
     * applyScale idle.
     */
    private int videoWidth;
    private int videoHeight;

    public UXVideoView(Context context) {
        this(context, null);
    }

    public UXVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                surface = new Surface(surfaceTexture);
                // A kernel started before the texture existed gets its surface here.
                if (player != null) {
                    player.setSurface(surface);
                }
                applyScale();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                applyScale();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }

    public UXVideoView url(String url) {
        this.url = url;
        return this;
    }

    public UXVideoView playerFactory(PlayerFactory playerFactory) {
        this.playerFactory = playerFactory;
        return this;
    }

    public UXVideoView listener(VideoListener listener) {
        this.videoListener = listener;
        return this;
    }

    /**
     * @param scaleType SCALE_FIT_CENTER, SCALE_FIT_XY, SCALE_ORIGINAL or SCALE_CENTER_CROP
     */
    public UXVideoView scaleType(int scaleType) {
        this.scaleType = scaleType;
        applyScale();
        return this;
    }

    public UXVideoView mute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            // Full volume or silent on both channels; without a kernel the value is applied at the
            // next start.
            player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
        return this;
    }

    public UXVideoView loop(boolean loop) {
        this.loop = loop;
        if (player != null) {
            player.setLooping(loop);
        }
        return this;
    }

    /**
     * 开始播放 url。A player already running is released first. Playback starts by itself once
     * the kernel is prepared; onStart is called when the first frame shows.
     */
    public void start() {
        // Releasing first also zeroes the stored video size, so the new video is not scaled with
        // the old one's ratio.
        release();
        if (url == null || url.length() == 0) {
            notifyError(new IllegalStateException("no video url"));
            return;
        }
        PlayerFactory factory = playerFactory != null ? playerFactory : PlayerFactories.create();
        player = factory.createPlayer(getContext());
        player.setListener(new PlayerListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onInfo(int what, int extra) {
                // onStart fires on the kernel's rendering-start info rather than on prepare, so it
                // marks the first frame on screen.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && videoListener != null) {
                    videoListener.onStart();
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                videoWidth = width;
                videoHeight = height;
                applyScale();
            }

            @Override
            public void onCompletion() {
                if (videoListener != null) {
                    videoListener.onEnd();
                }
            }

            @Override
            public void onError() {
                // The kernel is not released on error; the next start or release does that.
                notifyError(new Exception("video playback failed: " + url));
            }
        });
        player.createPlayer();
        player.setDataSource(url, null);
        player.setLooping(loop);
        player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        // Without a surface yet, the texture listener attaches it once the texture is available.
        if (surface != null) {
            player.setSurface(surface);
        }
        player.prepare();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * 释放播放器内核；the view can be started again afterwards.
     */
    public void release() {
        if (player != null) {
            BasePlayer old = player;
            // The field is cleared before the old kernel is released, so isPlaying returns false
            // at once and resume sees no kernel.
            player = null;
            old.setListener(null);
            old.release();
        }
        videoWidth = 0;
        videoHeight = 0;
    }

    private void notifyError(Exception e) {
        if (videoListener != null) {
            videoListener.onError(e);
        }
    }

    /**
     * Scales the texture to the video's aspect ratio inside this view, as the scale type says.
     */
    private void applyScale() {
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        // Any zero size leaves the current transform alone; the call repeats once the texture or
        // video size arrives.
        if (viewWidth == 0 || viewHeight == 0 || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        float scaleX;
        float scaleY;
        // The texture starts stretched over the whole view; these factors undo the stretch and then
        // apply the wanted scaling.
        float widthRatio = (float) videoWidth / viewWidth;
        float heightRatio = (float) videoHeight / viewHeight;
        switch (scaleType) {
            case SCALE_FIT_XY:
                scaleX = 1f;
                scaleY = 1f;
                break;
            case SCALE_ORIGINAL:
                // The factors equal the ratios, so the texture ends up at the video's own pixel
                // size, for example 1920 px wide inside a 1080 px wide view.
                scaleX = widthRatio;
                scaleY = heightRatio;
                break;
            case SCALE_CENTER_CROP: {
                // Example: view 1080x1920 and video 1920x1080 give ratios 1.778 and 0.5625, scale
                // 1.778 and factors 3.16 by 1.0, so the picture fills the height and its sides are
                // cut off.
                float scale = Math.max(1f / widthRatio, 1f / heightRatio);
                scaleX = widthRatio * scale;
                scaleY = heightRatio * scale;
                break;
            }
            case SCALE_FIT_CENTER:
            default: {
                // Example: with the same sizes, scale 0.5625 gives factors 1.0 by 0.316, so the
                // picture fills the width and is about 607 px tall, centered with bands above and
                // below.
                float scale = Math.min(1f / widthRatio, 1f / heightRatio);
                scaleX = widthRatio * scale;
                scaleY = heightRatio * scale;
                break;
            }
        }
        Matrix matrix = new Matrix();
        // Scaling around the view's center keeps the picture centered in every mode.
        matrix.setScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f);
        textureView.setTransform(matrix);
    }

    // The luxury recommend page stops its video while hidden and plays it again
    /** Stops playing; the player kernels cannot hold a position, so resume plays from the start. */
    public void pause() {
        // Dropping the kernel leaves player null, which is what resume checks.
        release();
    }

    /** Plays the video again after pause, when one was set. */
    public void resume() {
        // While a kernel is present nothing happens, so calling resume without pause never
        // restarts the video.
        if (player == null && url != null && url.length() > 0) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
