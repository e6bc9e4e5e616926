/*
 * Steps one value from fromValue to toValue once per animation frame, posting itself on the given
 * view until the time has run out. The caller must call setRunning(true) and then start it (run or
 * post); cancel() stops it and drops the pending frame. On each frame it reports the new value,
 * and reports the end once on the last frame.
 */
package com.belvivo.im.imui.view;

import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Animates one dot of ImLoadingView from fromValue to toValue over the animation time, frame by
 * frame on the view, telling the listener each new radius and the end.
 */
public class DotAnimator implements Runnable {

    public interface DotAnimatorListener {
        void onAnimationEnd(int index);

        void onValueUpdate(int index, float radius);
    }

    private final int index;
    private final long duration;
    private final View view;
    private DotAnimatorListener listener;
    private boolean running;

    /**
     * -1 means not started; the first frame stores its time here. Since the value is not reset at
     * the end, running the same animator again ends on its first frame unless startTime is set
     * back to -1.
     */
    public long startTime = -1L;
    public long lastFrameTime = -1L;
    public float currentValue = -1;
    public float fromValue;
    public float toValue;
    public TimeInterpolator interpolator;

    public DotAnimator(int index, float fromValue, float toValue, TimeInterpolator interpolator, long duration, View view) {
        this.index = index;
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.interpolator = interpolator;
        this.duration = duration;
        this.view = view;
    }

    public void setListener(DotAnimatorListener listener) {
        this.listener = listener;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void cancel() {
        running = false;
        view.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        long now = System.currentTimeMillis();
        if (startTime < 0) {
            startTime = now;
        }
        lastFrameTime = now;
        // Progress from 0 to 1; for example, duration 300 with 150 ms elapsed gives 0.5. A
        // duration of 0 or less jumps straight to the end.
        float fraction = duration <= 0 ? 1f : Math.min(1f, (now - startTime) / (float) duration);
        float eased = interpolator == null ? fraction : interpolator.getInterpolation(fraction);
        // The final frame uses toValue exactly, so interpolation rounding cannot leave the dot
        // slightly off its target.
        currentValue = fraction >= 1f ? toValue : fromValue + (toValue - fromValue) * eased;
        if (listener != null) {
            listener.onValueUpdate(index, currentValue);
        }
        // No further frame is posted after the end, so the loop stops by itself.
        if (fraction >= 1f) {
            if (listener != null) {
                listener.onAnimationEnd(index);
            }
        } else {
            view.postOnAnimation(this);
        }
    }
}
