// Stand-in for Fresco's animated-drawable module (com.facebook.fresco:animated-drawable), which is
// not served at 2.6.0. A drawable that plays the frames of its backend: each draw shows the current
// frame and schedules the next one after the frame's duration; after getLoopCount() loops (0 =
// for ever) it stops on the last frame. The listener hears start, stop, reset, repeat and frames.
package com.facebook.fresco.animation.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.facebook.fresco.animation.backend.AnimationBackend;

/**
 * getIntrinsicWidth and getIntrinsicHeight are not overridden, so this stub reports -1 from
 * Drawable, unlike Fresco, which takes both sizes from the backend.
 */
public class AnimatedDrawable2 extends Drawable implements Animatable {
    private static final int DEFAULT_FRAME_DURATION_MS = 100;

    private AnimationBackend mAnimationBackend;
    private AnimationListener mAnimationListener;
    private volatile boolean mIsRunning;
    private int mFrame;
    private int mLoop;
    private int mAlpha = 255;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            advance();
            invalidateSelf();
        }
    };

    public AnimatedDrawable2() {
        this(null);
    }

    public AnimatedDrawable2(AnimationBackend animationBackend) {
        mAnimationBackend = animationBackend;
    }

    public AnimationBackend getAnimationBackend() {
        return mAnimationBackend;
    }

    public void setAnimationBackend(AnimationBackend animationBackend) {
        mAnimationBackend = animationBackend;
        jumpToFrame(0);
    }

    public void setAnimationListener(AnimationListener animationListener) {
        mAnimationListener = animationListener;
    }

    public int getFrameCount() {
        return mAnimationBackend == null ? 0 : mAnimationBackend.getFrameCount();
    }

    public int getLoopCount() {
        return mAnimationBackend == null ? 0 : mAnimationBackend.getLoopCount();
    }

    @Override
    public void start() {
        if (mIsRunning || getFrameCount() <= 1) {
            return;
        }
        mIsRunning = true;
        if (mAnimationListener != null) {
            mAnimationListener.onAnimationStart(this);
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!mIsRunning) {
            return;
        }
        mIsRunning = false;
        unscheduleSelf(mNextFrame);
        if (mAnimationListener != null) {
            mAnimationListener.onAnimationStop(this);
        }
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Shows the given frame; a running animation goes on from there.
     */
    public void jumpToFrame(int targetFrameNumber) {
        int count = getFrameCount();
        mFrame = count == 0 ? 0 : Math.max(0, Math.min(targetFrameNumber, count - 1));
        if (targetFrameNumber == 0) {
            mLoop = 0;
            if (mAnimationListener != null) {
                mAnimationListener.onAnimationReset(this);
            }
        }
        invalidateSelf();
    }

    private void advance() {
        int count = getFrameCount();
        if (!mIsRunning || count == 0) {
            return;
        }
        if (mFrame + 1 < count) {
            mFrame++;
            return;
        }
        int loops = getLoopCount();
        if (loops != AnimationBackend.LOOP_COUNT_INFINITE && mLoop + 1 >= loops) {
            stop();
            return;
        }
        mLoop++;
        mFrame = 0;
        if (mAnimationListener != null) {
            mAnimationListener.onAnimationRepeat(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mAnimationBackend == null) {
            return;
        }
        int frame = mFrame;
        mAnimationBackend.drawFrame(this, canvas, frame);
        if (mAnimationListener != null) {
            mAnimationListener.onAnimationFrame(this, frame);
        }
        if (mIsRunning) {
            int duration = mAnimationBackend.getFrameDurationMs(frame);
            scheduleSelf(mNextFrame, SystemClock.uptimeMillis() + (duration > 0 ? duration : DEFAULT_FRAME_DURATION_MS));
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // The alpha is only stored and never reaches the backend or the canvas in this stub,
        // unlike Fresco, which passes it on to the backend.
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    /**
     * An empty body: the filter is dropped in this stub, unlike Fresco, which passes it on to the
     * backend.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
