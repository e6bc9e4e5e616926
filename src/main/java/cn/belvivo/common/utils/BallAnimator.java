package cn.belvivo.common.utils;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * One value animation of LoadingView (a ball's radius, a margin): posted on its host view as a
 * Runnable, it moves currentValue from startValue to endValue over the duration through the
 * interpolator, one frame a run, reports each value and, on reaching endValue exactly, the end.
 * The host resets startTime and currentValue to -1 before posting it again.
 */
public class BallAnimator implements Runnable {

    public interface BallAnimatorListener {
        void onAnimationUpdate(int index, float value);

        void onAnimationEnd(BallAnimator animator, int index);
    }

    private static final long FRAME_MS = 16;

    private final int index;
    private final long duration;
    private final View host;
    private BallAnimatorListener listener;
    private boolean active = true;

    public float startValue;
    public float endValue;
    public float currentValue = -1;
    public long startTime = -1;
    public long lastFrameTime = -1;
    public Interpolator interpolator;

    public BallAnimator(int index, float startValue, float endValue, Interpolator interpolator, long duration, View host) {
        this.index = index;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.duration = duration;
        this.host = host;
    }

    public void setListener(BallAnimatorListener listener) {
        this.listener = listener;
    }

    /** An inactive animator does nothing when it runs, so a posted frame of a stopped view is dropped. */
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void run() {
        if (!active) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == -1) {
            startTime = now;
        }
        lastFrameTime = now;
        float fraction = duration <= 0 ? 1f : Math.min(1f, (now - startTime) / (float) duration);
        if (fraction >= 1f) {
            currentValue = endValue;
            if (listener != null) {
                listener.onAnimationUpdate(index, currentValue);
                listener.onAnimationEnd(this, index);
            }
            return;
        }
        float progress = interpolator == null ? fraction : interpolator.getInterpolation(fraction);
        currentValue = startValue + (endValue - startValue) * progress;
        if (listener != null) {
            listener.onAnimationUpdate(index, currentValue);
        }
        host.postDelayed(this, FRAME_MS);
    }
}
