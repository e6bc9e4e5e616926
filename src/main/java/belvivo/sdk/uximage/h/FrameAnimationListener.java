/*
 * Limits how many times an animated image plays, on behalf of BindingListener. Each time the last
 * frame is drawn the counter goes up. When it reaches the count in options.placeholderResId, the
 * drawable stops, either at once or, with tapToRetry, on the next frame through outer.pendingStop.
 * Unless localThumbnail is set, it also marks outer.loopDone, after which a restart is sent back
 * to the last frame or stopped.
 */
package belvivo.sdk.uximage.h;

import belvivo.sdk.uximage.ImageOptions;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;

class FrameAnimationListener implements AnimationListener {
    int loopCounter;
    final int lastFrame;
    final ImageOptions options;
    final BindingListener outer;

    FrameAnimationListener(BindingListener outer, final ImageOptions imageOptions, final int lastFrame) {
        this.outer = outer;
        this.options = imageOptions;
        this.lastFrame = lastFrame;
        loopCounter = 0;
    }

    public void onAnimationRepeat(final AnimatedDrawable2 drawable) {
    }

    public void onAnimationReset(final AnimatedDrawable2 drawable) {
    }

    public void onAnimationFrame(final AnimatedDrawable2 drawable, final int number) {
        if (outer.loopDone && !options.tapToRetry) {
            // Once done, any other frame jumps straight to the last one, and reaching the last
            // frame stops the drawable, so the image rests on its end.
            if (number != lastFrame) {
                drawable.jumpToFrame(lastFrame);
            } else {
                drawable.stop();
            }
        }

        // A stop requested on the previous last frame takes effect on this frame, and the request
        // is cleared.
        if (outer.pendingStop) {
            drawable.stop();
            outer.pendingStop = false;
        } else if (number == lastFrame) {
            ++loopCounter;
            // With a count of 2 and lastFrame 9, the stop comes the second time frame 9 is drawn.
            if (loopCounter >= options.placeholderResId) {
                if (options.tapToRetry) {
                    outer.pendingStop = true;
                } else {
                    drawable.stop();
                }

                if (!options.localThumbnail) {
                    outer.loopDone = true;
                }
            }
        }
    }

    public void onAnimationStart(final AnimatedDrawable2 drawable) {
        // A restart after the count was reached shows the final frame again instead of playing
        // from the start.
        if (outer.loopDone) {
            if (!options.tapToRetry) {
                drawable.jumpToFrame(lastFrame);
            } else {
                drawable.stop();
            }
        }
    }

    public void onAnimationStop(final AnimatedDrawable2 drawable) {
    }
}
