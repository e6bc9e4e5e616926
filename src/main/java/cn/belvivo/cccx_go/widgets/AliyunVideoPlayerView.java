/*
 * Wraps an AliyunVodPlayer in a RelativeLayout that holds a full-size SurfaceView for the video
 * and a centered pause icon drawn above it. The one- and two-argument constructors build the
 * surface, the player and the icon in that order, and the player is bound to the surface holder at
 * the end of initPlayer. An integer status tracks the lifecycle: prepare, start, pause and stop
 * move it, as do the player's prepared and error callbacks, and a tap on the view toggles between
 * playing and paused. Listener setters either store the listener for an internal player callback
 * to forward to, or hand it straight to the player, or both; the straight-to-player ones do
 * nothing once the player is released.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.location.CacheDirUtil;
import cn.belvivo.common.utils.ViewUtil;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.belvivo.rxretrofit.util.AppLog;

import java.io.File;

public class AliyunVideoPlayerView extends RelativeLayout {
    private static final String TAG = AliyunVideoPlayerView.class.getSimpleName();
    private SurfaceView surfaceView;
    /**
     * Created in initPlayer and set to null by release; the public control and listener methods
     * check for null, so they do nothing after release.
     */
    private AliyunVodPlayer vodPlayer;

    /**
     * Gets onPause whenever pause actually pauses and onResume from the tap toggle; onComplete and
     * onRestart fire only when the host calls notifyComplete or notifyRestart.
     */
    private VideoStateListener stateListener;

    /**
     * Filled in the internal prepared callback, with its duration overwritten by the player's
     * getDuration value, and cleared by release.
     */
    private AliyunMediaInfo aliyunMediaInfo;
    /**
     * Host's prepared listener; the internal prepared callback forwards to it, and
     * setOnPreparedListener calls it at once if preparation has already finished.
     */
    private IAliyunVodPlayer.OnPreparedListener mOnPreparedListener;
    private IAliyunVodPlayer.OnInfoListener mOnInfoListener;
    private IAliyunVodPlayer.OnRePlayListener mOnRePlayListener;
    private IAliyunVodPlayer.OnAutoPlayListener mOnAutoPlayListener;
    private IAliyunVodPlayer.OnPcmDataListener mOnPcmDataListener;
    /**
     * Last mode passed to setScalingMode, kept whether or not a player exists, and returned by
     * getScalingMode.
     */
    private IAliyunVodPlayer.VideoScalingMode scaling;
    /**
     * Receives the player's error code, extra and message, plus the playback position read at the
     * moment of the error.
     */
    private VideoErrorListener mOnVideoErrorListener;
    private IAliyunVodPlayer.OnTimeExpiredErrorListener mOnTimeExpiredErrorListener;
    private IAliyunVodPlayer.OnUrlTimeExpiredListener mOnUrlTimeExpiredListener;
    private IAliyunVodPlayer.OnFirstFrameStartListener mOnFirstFrameStartListener;
    private IAliyunVodPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IAliyunVodPlayer.OnCompletionListener mOnCompletionListener;

    /**
     * Shown by pause and hidden by start, so it is visible only while paused through this class.
     */
    private ImageView ivPause;
    // 0 idle, 10 preparing, 20 prepared, 30 playing, 40 paused
    private int status = 0;

    public AliyunVideoPlayerView(Context context) {
        super(context);
        initView();
    }

    public AliyunVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AliyunVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AliyunVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ImageView getIvPause() {
        return ivPause;
    }

    public SurfaceView getPlayerView() {
        return surfaceView;
    }

    /**
     * Returns null after release.
     */
    public AliyunVodPlayer getAliyunVodPlayer() {
        return vodPlayer;
    }

    /**
     * Acts only when status is 30, so calls made before start, after stop or while already paused
     * do nothing; the state listener hears onPause before the player itself pauses.
     */
    public void pause() {
        if (vodPlayer != null && status == 30) {
            if(stateListener != null){
                stateListener.onPause();
            }
            status = 40;
            ViewUtil.show(ivPause);
            vodPlayer.pause();
        }
    }

    public void setOnErrorListener(VideoErrorListener listener) {
        mOnVideoErrorListener = listener;
    }

    /**
     * Attached straight to the player as well as stored, since initPlayer registers no info
     * callback that would forward the stored copy.
     */
    public void setOnInfoListener(IAliyunVodPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
        if (vodPlayer != null) {
            vodPlayer.setOnInfoListener(listener);
        }
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnRePlayListener(IAliyunVodPlayer.OnRePlayListener listener) {
        mOnRePlayListener = listener;
    }

    public void setOnAutoPlayListener(IAliyunVodPlayer.OnAutoPlayListener listener) {
        mOnAutoPlayListener = listener;
    }

    public void setOnPcmDataListener(IAliyunVodPlayer.OnPcmDataListener listener) {
        mOnPcmDataListener = listener;
        if (vodPlayer != null) {
            vodPlayer.setOnPcmDataListener(listener);
        }
    }

    public void setOnTimeExpiredErrorListener(IAliyunVodPlayer.OnTimeExpiredErrorListener listener) {
        mOnTimeExpiredErrorListener = listener;
    }

    public void setOnUrlTimeExpiredListener(IAliyunVodPlayer.OnUrlTimeExpiredListener listener) {
        mOnUrlTimeExpiredListener = listener;
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener listener) {
        mOnFirstFrameStartListener = listener;
    }

    /**
     * Same store-and-attach pattern as setOnInfoListener.
     */
    public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
        if (vodPlayer != null) {
            vodPlayer.setOnSeekCompleteListener(listener);
        }
    }

    /**
     * This and the following setters only pass the listener to the player and keep no copy, so a
     * listener set after release is dropped.
     */
    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener listener) {
        if (vodPlayer != null) {
            vodPlayer.setOnStoppedListner(listener);
        }
    }

    public void setOnLoadingListener(IAliyunVodPlayer.OnLoadingListener listener) {
        if (vodPlayer != null) {
            vodPlayer.setOnLoadingListener(listener);
        }
    }

    public void setOnBufferingUpdateListener(
            IAliyunVodPlayer.OnBufferingUpdateListener listener) {
        if (vodPlayer != null) {
            vodPlayer.setOnBufferingUpdateListener(listener);
        }
    }

    public void setOnVideoSizeChangedListener(IAliyunVodPlayer.OnVideoSizeChangedListener listener) {
        if (vodPlayer != null) {
            vodPlayer.setOnVideoSizeChangedListener(listener);
        }
    }

    public void setOnCircleStartListener(IAliyunVodPlayer.OnCircleStartListener listener) {
        if (vodPlayer != null) {
            vodPlayer.setOnCircleStartListener(listener);
        }
    }

    /**
     * Stops first so status returns to 0, then resets the player; release goes through this before
     * releasing the player.
     */
    public void reset() {
        stop();
        AppLog.d(TAG, "reset:" + this);
        if (vodPlayer != null) {
            vodPlayer.reset();
        }
    }

    /**
     * Status drops to 0 even without a player, so a later tap calls pause, which does nothing
     * until start runs again.
     */
    public void stop() {
        status = 0;
        if (vodPlayer != null) {
            AppLog.d(TAG, "stop begin:" + this);
            vodPlayer.stop();
        }
    }

    /**
     * Marks status 30 and hides the pause icon before starting the player; that status is what
     * lets a later pause or tap take effect.
     */
    public void start() {
        status = 30;
        ViewUtil.hide(ivPause);
        if (vodPlayer != null) {
            AppLog.d(TAG, "start begin:" + this);
            vodPlayer.start();
        }
    }


    /**
     * initPlayer ends by binding the player to surfaceView's holder, so the surface must exist
     * first; the icon is added last so it is drawn above the surface.
     */
    private void initView() {
        AppLog.d(TAG, "initVideoView:" + this);
        initSurfaceView();
        initPlayer();
        initPlayIcon();
    }

    private void initPlayIcon() {
        ivPause = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(
                ViewUtil.dpToPx(60), ViewUtil.dpToPx(60));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivPause.setImageResource(R.drawable.go_118_icon_video);
        ViewUtil.hide(ivPause);
        addView(ivPause, layoutParams);
        // Taps anywhere on the view are debounced: a first tap posts a toggle for 350 ms later.
        // Example: taps at 0 and 200 ms; the first posts the toggle, the second sees 200 ≤ 300 and
        // clears it, so playback is unchanged; a third tap at 400 ms is again within 300 ms of the
        // previous one, so it also only clears.
        setOnClickListener(new OnClickListener() {
            // Starts at 0, so the very first tap always passes the 300 ms test.
            long clickTime = 0;
            Handler handler = new Handler();

            @Override
            public void onClick(View v) {
                long newClickTime = System.currentTimeMillis();
                // a second click within 300ms cancels the pending toggle
                if (newClickTime - clickTime > 300) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            togglePlayback();
                        }
                    }, 350);

                } else {
                    // Clears every pending callback on this handler, which only ever holds the
                    // toggle runnable.
                    handler.removeCallbacksAndMessages(null);
                }
                clickTime = newClickTime;
            }
        });
    }

    /**
     * Resumes only from status 40; any other status, including 0, 10 or 20, goes to pause, which
     * acts only when status is 30.
     */
    private void togglePlayback() {
        if (getStatus() == 40) {
            if(stateListener != null){
                stateListener.onResume();
            }
            start();
        } else {
            pause();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        AppLog.d(TAG, "onAttachedToWindow:" + this);
        super.onAttachedToWindow();

    }


    @Override
    protected void onDetachedFromWindow() {
        AppLog.d(TAG, "onDetachedFromWindow:" + this);
        super.onDetachedFromWindow();
    }

    /**
     * The player is stopped and reset before it is released; the fields are cleared only if a
     * player existed, and the child views are removed either way. No method creates a new player
     * afterwards.
     */
    public void release() {
        AppLog.d(TAG, "release:" + this);
        reset();
        if (vodPlayer != null) {
            vodPlayer.release();
            vodPlayer = null;
            aliyunMediaInfo = null;
            mOnPreparedListener = null;
            status = 0;
            surfaceView = null;
        }
        removeAllViews();
    }

    private void addFullScreenView(View child) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(child, layoutParams);
    }

    private void initSurfaceView() {
        // Built on the application context and sized to fill this layout through
        // addFullScreenView.
        surfaceView = new SurfaceView(getContext().getApplicationContext());
        AppLog.d(TAG, "initSurfaceView:surfaceview=" + surfaceView);
        addFullScreenView(surfaceView);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // Keeps the player's display in step with the surface: bound when the surface is created,
        // told when its size or format changes, and detached when it is destroyed.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {

                AppLog.d(TAG, "surfaceCreated: surface:" + surfaceView + ",surfaceholder:" + surfaceHolder);
                if (vodPlayer != null) {
                    vodPlayer.setDisplay(surfaceHolder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                AppLog.d(TAG, "surfaceChanged: surface:" + surfaceView + ",surfaceholder:" + surfaceHolder);
                if (vodPlayer != null) {
                    vodPlayer.surfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                AppLog.d(TAG, "surfaceDestroyed: surface:" + surfaceView + ",surfaceholder:" + surfaceHolder);
                if (vodPlayer != null) {
                    vodPlayer.setSurface(null);
                }

            }
        });
    }

    public int getStatus() {
        return status;
    }

    /**
     * Calls the listener at once when status is already 20, so a listener set after preparation
     * still hears about it; once status has moved to 30 or 40 it is not called.
     */
    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener onPreparedListener) {
        AppLog.d(TAG, "setOnPreparedListener:" + this);
        this.mOnPreparedListener = onPreparedListener;
        if (status == 20 && mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared();
        }
    }

    /**
     * Applied to the player immediately when one exists; the mode is kept in either case.
     */
    public void setScalingMode(IAliyunVodPlayer.VideoScalingMode mode) {
        AppLog.log("TTTSCALE", "setScalingMode: " + mode + "----" + vodPlayer);
        if (vodPlayer != null) {
            vodPlayer.setVideoScalingMode(mode);
            this.scaling = mode;
        } else {
            this.scaling = mode;
        }
    }

    public IAliyunVodPlayer.VideoScalingMode getScalingMode() {
        return scaling;
    }

    /**
     * Sets up caching when a cache directory is available, looping playback, and the internal
     * callbacks that update status and forward events to the host's stored listeners; the last
     * step binds the display to the surface created before this method runs.
     */
    private void initPlayer() {
        AppLog.d(TAG, "initAliVcPlayer:" + this);
        vodPlayer = new AliyunVodPlayer(getContext());
        File file = CacheDirUtil.getVideoCacheDir(getContext());
        if (file != null) {
            vodPlayer.setPlayingCache(true, file.getAbsolutePath(), 3600, 300);
        }
        vodPlayer.setCirclePlay(true);
        if (scaling != null) {
            Log.d("TTTT", "initAliVcPlayer: " + scaling);
            vodPlayer.setVideoScalingMode(this.scaling);
        }
        // Status becomes 20 and the host is told only when getMediaInfo returns a value; if it
        // returns null, status stays at 10 and no listener fires.
        vodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {//视频加载完成准备完毕监听
            @Override
            public void onPrepared() {
                AppLog.d(TAG, "onPrepared:" + this);
                if (vodPlayer != null) {
                    aliyunMediaInfo = vodPlayer.getMediaInfo();
                    if (aliyunMediaInfo != null) {
                        // getDuration returns a long, which is cast to int for the media info.
                        aliyunMediaInfo.setDuration((int) vodPlayer.getDuration());
                        status = 20;
                        if (mOnPreparedListener != null) {
                            mOnPreparedListener.onPrepared();
                        }
                    }
                }
            }
        });

        // The position is read before reset so the host learns where playback failed. Status falls
        // to 0 only from 30 or 40, so an error while preparing leaves it at 10; the player is
        // reset in every case.
        vodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {//视频播放错误监听
            @Override
            public void onError(int code, int extra, String msg) {
                AppLog.d(TAG, this + ": onError :" + code + ",errorMsg:" + msg);
                long position = vodPlayer.getCurrentPosition();
                if (mOnVideoErrorListener != null) {
                    mOnVideoErrorListener.onError2(code, extra,msg, position);
                }
                if (status == 30 || status == 40) {
                    status = 0;
                }
                vodPlayer.reset();
            }
        });

        // Like the replay, auto-play, first-frame and URL-expiry callbacks below, this forwards to
        // the stored host listener, which is looked up when the event fires, so a listener set
        // after construction still receives it.
        vodPlayer.setOnTimeExpiredErrorListener(new IAliyunVodPlayer.OnTimeExpiredErrorListener() {
            @Override
            public void onTimeExpiredError() {
                AppLog.d(TAG, "onTimeExpiredError:" + this);
                if (mOnTimeExpiredErrorListener != null) {
                    mOnTimeExpiredErrorListener.onTimeExpiredError();
                }
            }
        });

        // Loading events are only logged; a host listener set through setOnLoadingListener
        // replaces this one.
        vodPlayer.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {//视频加载监听
            @Override
            public void onLoadStart() {

                AppLog.d(TAG, "onLoadStart");
            }

            @Override
            public void onLoadEnd() {
                AppLog.d(TAG, "onLoadEnd");
            }

            @Override
            public void onLoadProgress(int i) {

            }
        });

        vodPlayer.setOnRePlayListener(new IAliyunVodPlayer.OnRePlayListener() { //重播监听
            @Override
            public void onReplaySuccess() {
                AppLog.d(TAG, "onReplaySuccess:" + this);
                if (mOnRePlayListener != null) {
                    mOnRePlayListener.onReplaySuccess();
                }
            }
        });

        vodPlayer.setOnAutoPlayListener(new IAliyunVodPlayer.OnAutoPlayListener() {//自动播放监听
            @Override
            public void onAutoPlayStarted() {
                AppLog.d(TAG, "onAutoPlayStarted:" + this);
                if (mOnAutoPlayListener != null) {
                    mOnAutoPlayListener.onAutoPlayStarted();
                }
            }
        });

        vodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                AppLog.d(TAG, "onFirstFrameStart:" + this);
                if (mOnFirstFrameStartListener != null) {
                    mOnFirstFrameStartListener.onFirstFrameStart();
                }
            }
        });

        vodPlayer.setOnUrlTimeExpiredListener(new IAliyunVodPlayer.OnUrlTimeExpiredListener() {
            @Override
            public void onUrlTimeExpired(String s, String s1) {
                AppLog.d(TAG, "onUrlTimeExpired:" + this);

                if (mOnUrlTimeExpiredListener != null) {
                    mOnUrlTimeExpiredListener.onUrlTimeExpired(s, s1);
                }
            }
        });
        // Binds the display right away; surfaceCreated binds it again once the surface is ready.
        vodPlayer.setDisplay(surfaceView.getHolder());
    }


    /**
     * Does nothing after release; otherwise marks status 10 and starts asynchronous preparation,
     * which completes in the internal prepared callback.
     */
    public void prepare(AliyunLocalSource aliyunLocalSource) {
        AppLog.d(TAG, "prepareUrl");
        if (vodPlayer == null) {
            AppLog.d(TAG, "prepareUrl mAliyunVodPlayer == null");
            return;
        }
        status = 10;
        vodPlayer.prepareAsync(aliyunLocalSource);
    }

    /**
     * Error callback that adds the playback position at the time of failure to the player's code,
     * extra and message.
     */
    public interface VideoErrorListener {
        void onError2(int code, int extra, String msg, long position);
    }

    public void setOnVideoStateChangeListener(VideoStateListener listener){
        this.stateListener = listener;
    }

    /**
     * These two only relay to the state listener and leave status and the player untouched; the
     * host decides when to call them.
     */
    public void notifyComplete(){
        if(stateListener != null){
            stateListener.onComplete();
        }
    }

    public void notifyRestart(){
        if(stateListener != null){
            stateListener.onRestart();
        }
    }

    public interface VideoStateListener {
        void onComplete();
        void onRestart();
        void onPause();
        void onResume();
    }
}
