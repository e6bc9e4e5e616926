/*
 * Shows a player's video in a TextureView that fills this FrameLayout, scaled to cover the view
 * without distortion. setmPlayer moves the texture view and one shared listener from the old
 * player's video component to the new one. When the player reports a video size, the listener
 * calls applyTextureView, which scales one axis so the video keeps its aspect ratio and the
 * overflow is cropped.
 */
package cn.belvivo.autodrive.module.verify.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import belvivo.sdk.log.Logger3;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoListener;

public class ExoPlayerView extends FrameLayout {

    private final TextureView mTextureView;
    private Player mPlayer;
    /**
     * One instance for the view's whole life, so the listener removed from an old player is the
     * same object that was added to it.
     */
    private final ComponentListener mComponentListener = new ComponentListener();

    public ExoPlayerView(Context context) {
        this(context, null);
    }

    public ExoPlayerView(Context context, AttributeSet attrs) {
        this( context, attrs, 0 );
    }

    public ExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        //构建TextureView
        ViewGroup.LayoutParams textureViewParams = new ViewGroup.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
        mTextureView = new TextureView(context);
        mTextureView.setLayoutParams(textureViewParams);
        // Index 0 puts the texture first in drawing order, so any other child draws above the
        // video.
        addView(mTextureView, 0);
    }

    /**
     * 设置播放器
     */
    public void setmPlayer(Player player) {
        // Returning early for the same player keeps the listener from being added twice.
        if ( mPlayer == player ) {
            return;
        }

        if ( mPlayer != null ) {

            @Nullable Player.VideoComponent oldVideoComponent = mPlayer.getVideoComponent();
            if (oldVideoComponent != null) {
                oldVideoComponent.removeVideoListener(mComponentListener);
                oldVideoComponent.clearVideoTextureView( mTextureView );
            }
        }

        mPlayer = player;
        if ( player != null ) {

            @Nullable Player.VideoComponent newVideoComponent = player.getVideoComponent();
            // A player without a video component is still stored, but nothing is bound to it.
            if (newVideoComponent != null) {
                newVideoComponent.setVideoTextureView(mTextureView);
                newVideoComponent.addVideoListener(mComponentListener);
            }
        }

    }

    private final class ComponentListener implements VideoListener {

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            // So we can apply the correct texture transforms
            applyTextureView(mTextureView, width, height);
        }

        @Override
        public void onRenderedFirstFrame() {

        }
    }


    /**
     * TextureView stretches each frame to the view's size by default, so the matrix scales one
     * axis up around the view centre to restore the video's ratio.
     */
    private final void applyTextureView(TextureView textureView, int videoWidth, int videoHeight) {
        float viewWidth = textureView.getWidth();
        float viewHeight = textureView.getHeight();
        // Before layout the size is 0, so the transform is reset to identity and no scaling is
        // done.
        if ( viewWidth == 0 || viewHeight == 0 ) {
            textureView.setTransform(null);
            return;
        }
        Matrix matrix = new Matrix();
        float scaleX = 1F;
        float scaleY = 1F;
        float px = viewWidth / 2F;
        float py = viewHeight / 2F;

        // Wider video: X is scaled so the heights match. With view 500x1000 and video 1000x1000,
        // scaleX = (1000/1000)*1000/500 = 2, cropping the left and right.
        if ( videoWidth * 1F / videoHeight > viewWidth/viewHeight ) { //视频比控件宽
            scaleX = (viewHeight / videoHeight) * videoWidth / viewWidth;
            matrix.postScale(scaleX, scaleY, px, py);
        } else {
            scaleY = (viewWidth / videoWidth) * videoHeight / viewHeight;
            matrix.postScale(scaleX, scaleY, px, py);
            // Taller video: after scaling Y, the frame is moved down by a tenth of the extra
            // height, truncated to an int. With view 1000x500 and video 1000x1000, scaleY is 2 and
            // translateY = (2-1)*500/10 = 50.
            int translateY = (int) ( (scaleY - 1) * viewHeight * 1F / 10);
            Logger3.i("ad", "video translate "+translateY);
            matrix.postTranslate(0, translateY);
        }
        textureView.setTransform(matrix);
    }

}
