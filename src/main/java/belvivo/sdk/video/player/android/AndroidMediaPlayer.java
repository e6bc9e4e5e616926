/*
 * Wraps android.media.MediaPlayer behind BasePlayer, turning framework callbacks and caught
 * exceptions into calls on the inherited listener. createPlayer must run first: it builds the
 * MediaPlayer, runs the initPlayer hook and registers the six callback objects, and every other
 * method uses that instance. A caller sets a data source and surface, then calls prepare;
 * prepareAsync returns at once, and the prepared callback reports onPrepared and starts playback
 * itself. pendingStart and bufferPercent are written by prepare and the callbacks and read back by
 * the info filter and getBufferPercent, while release unregisters the callbacks, frees the player
 * and closes any asset descriptor.
 */
package belvivo.sdk.video.player.android;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import belvivo.sdk.video.player.BasePlayer;

import lib.media.player.core.option.PlayerOption;

import java.io.IOException;
import java.util.Map;

public class AndroidMediaPlayer extends BasePlayer {
    /**
     * Application context taken in the constructor; it resolves URL data sources, raw resources
     * and assets.
     */
    private Context context;
    protected MediaPlayer mediaPlayer;
    /**
     * Descriptor opened by the raw and asset data-source methods; held so release can close it.
     */
    private AssetFileDescriptor assetFd;

    /**
     * Last percentage from the buffering callback; stays 0 until the first update arrives.
     */
    private int bufferPercent;
    /**
     * True from prepare() until the first video-rendering-start info is forwarded.
     */
    private boolean pendingStart;


    public AndroidMediaPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void setDataSource(String url, Map<String, String> headers) {
        try {
            // Any exception from setDataSource is reported through listener.onError and is not
            // rethrown.
            mediaPlayer.setDataSource(context, Uri.parse(url), headers);
        } catch (Exception e) {
            listener.onError();
        }
    }

    @Override
    public void setDataSourceRaw(int rawResource) {
        // openRawResourceFd runs outside the try, so a missing resource throws to the caller
        // instead of reaching onError.
        assetFd = context.getResources().openRawResourceFd(rawResource);
        try {
            // Offset and length limit playback to this resource's slice of the file the descriptor
            // points into.
            mediaPlayer.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(),
                    assetFd.getLength());
        } catch (IOException e) {
            listener.onError();
        }
    }

    @Override
    public void setDataSourceAsset(String path) {
        AssetManager am = context.getResources().getAssets();
        try {
            // Here the open is inside the try, so an asset that cannot be opened is reported
            // through onError.
            assetFd = am.openFd(path);
            mediaPlayer.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(),
                    assetFd.getLength());
        } catch (Exception e) {
            listener.onError();
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        try{
            mediaPlayer.setDisplay(surfaceHolder);
        } catch (Exception e){
            listener.onError();
        }

    }

    @Override
    public void setSurface(Surface surface) {
        try{
            mediaPlayer.setSurface(surface);
        } catch (Exception e){
            listener.onError();
        }

    }

    @Override
    public void setLooping(boolean loop) {
        mediaPlayer.setLooping(loop);
    }

    @Override
    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    @Override
    public void start() {
        try{
            // Calling start in a state that does not allow it throws IllegalStateException, which
            // is reported through onError.
            mediaPlayer.start();
        } catch (IllegalStateException e){
            listener.onError();
        }

    }

    @Override
    public void prepare() {
        try{
            // Set before the call, so the flag is already true when the rendering-start info
            // arrives, and stays true if prepareAsync throws.
            pendingStart = true;
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e){
            listener.onError();
        }

    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public long getDuration() {
        // MediaPlayer gives milliseconds as an int, widened to long here.
        return mediaPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getBufferedPosition() {
        // Always 0; buffering progress is exposed only through getBufferPercent.
        return 0;
    }

    @Override
    public int getBufferPercent() {
        return bufferPercent;
    }

    @Override
    public void setSpeed(float speed) {
        // PlaybackParams exists only from API 23; on older devices the requested speed is dropped
        // with no error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try{
                // Reads the current params and changes only the speed, keeping their other
                // settings.
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
            } catch (Exception e){
                listener.onError();
            }

        }
    }

    @Override
    public float getSpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return mediaPlayer.getPlaybackParams().getSpeed();
            } catch (Exception e) {
                listener.onError();
            }
        }
        // Reached on pre-API-23 devices or after an exception, so callers always get a number, 1.0
        // meaning normal speed.
        return 1.0f;
    }

    @Override
    public void release() {
        // Callbacks are detached first so nothing reaches the SDK listener while or after the
        // player is torn down.
        mediaPlayer.setOnErrorListener(null);
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnInfoListener(null);
        mediaPlayer.setOnBufferingUpdateListener(null);
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnVideoSizeChangedListener(null);
        try {
            mediaPlayer.release();
        } catch (Exception e) {
            // The exception is printed and swallowed so the asset descriptor below still gets
            // closed.
            e.printStackTrace();
        }
        if (assetFd != null) {
            try {
                assetFd.close();
                // Cleared only after a successful close; a failed close leaves the field set.
                assetFd = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            listener.onError();
            // Returning true marks the error as handled, so MediaPlayer does not also fire the
            // completion callback.
            return true;
        }
    };

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            listener.onCompletion();
        }
    };

    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            // rendering start is reported only once per prepare
            if (what==MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                if (pendingStart){
                    listener.onInfo(what, extra);
                    pendingStart = false;
                }
            } else {
                listener.onInfo(what, extra);
            }

            // Every info code is consumed here; rendering-start codes after the first are dropped.
            return true;
        }
    };

    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            // Percent from MediaPlayer, 0 to 100; read back by getBufferPercent.
            bufferPercent = percent;
        }
    };

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            listener.onPrepared();
            // Playback starts as soon as onPrepared has been reported, so callers do not call
            // start themselves.
            start();
        }
    };

    private MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
            int width = mediaPlayer.getVideoWidth();
            int height = mediaPlayer.getVideoHeight();
            // A zero width or height means the size is not known yet, so such updates are not
            // passed on.
            if (width != 0 && height != 0) {
                listener.onVideoSizeChanged(width, height);
            }
        }
    };

    @Override
    public void createPlayer() {
        // Must run before any other method; each of them uses this instance.
        mediaPlayer = new MediaPlayer();
        // Hook runs after construction but before stream type and callbacks are set.
        initPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
    }

    @Override
    public void setOptions(PlayerOption option) {

    }

    /**
     * Empty by default; subclasses can override it to configure the new MediaPlayer.
     */
    public void initPlayer(){};
}
