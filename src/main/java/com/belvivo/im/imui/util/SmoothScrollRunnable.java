/*
 * Drives a float value from a start to an end value over a fixed duration, shaped by an
 * Interpolator. Each pass reposts itself on the view's animation frames. The listener receives
 * every new value and then a final onfinish, each tagged with the caller's count. stop and start
 * pause and resume the run. They shift the start time by the paused interval so the curve carries
 * on where it stopped.
 */
package com.belvivo.im.imui.util;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

public class SmoothScrollRunnable implements Runnable {

    private Listener onFinishListener;

    public interface Listener {
        void onDataChange(int count, float mCurrent);

        void onfinish(int count);

    }

    private boolean mContinueRunning = true;
    private View mView;
    /**
     * 停止时间
     */
    public long mStopTime = -1;
    /**
     * 开始时间
     */
    public long mStartTime = -1;
    /**
     * 当前值
     */
    public float mCurrent = -1;
    /**
     * 动画持续的时间（毫秒）
     */
    private long mDuration = -1;
    /**
     * Not used in any calculation. It is passed back to the listener so callers can tell several
     * runnables apart.
     */
    private int mcount;
    private boolean mStart = true;

    /**
     * 记录移动轨迹
     */
    public float mScrollFrom;
    public float mScrollTo;

    public Interpolator mInterpolator;

    /**
     * duration must be non-zero, because the elapsed-time fraction is computed with long division
     * by it.
     */
    public SmoothScrollRunnable(int count, float fromY, float toY, Interpolator interpolator, long duration, View view) {
        mScrollFrom = fromY;
        mScrollTo = toY;
        mInterpolator = interpolator;
        mDuration = duration;
        mcount = count;
        mView = view;
    }

    public void setOnListener(Listener onListener) {
        this.onFinishListener = onListener;
    }

    /**
     * The first pass only records the start time and produces no value. Because mCurrent starts at
     * -1, a target of exactly -1 ends on that first pass.
     */
    @Override
    public void run() {
        /**
         * Only set mStartTime if this is the first time we're starting,
         * else actually calculate the Y delta
         */
        if (mStartTime == -1) {
            mStartTime = System.currentTimeMillis();
        } else {
            /**
             * We do do all calculations in long to reduce software float
             * calculations. We use 1000 as it gives us good accuracy and
             * small rounding errors
             */
            long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
            // Elapsed time is scaled to 0..1000. Duration 400 with 100 ms elapsed gives 250, which
            // is a fraction of 0.25. Clamping at 1000 stops the value from overshooting late
            // frames.
            normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

            final float deltaY = (mScrollFrom - mScrollTo)
                    * mInterpolator.getInterpolation(normalizedTime / 1000f);

            // The last frame snaps to mScrollTo exactly, so the inequality check below can stop
            // the loop despite float rounding.
            mCurrent = normalizedTime == 1000 ? mScrollTo : mScrollFrom - deltaY;
            if (onFinishListener != null) {
                onFinishListener.onDataChange(mcount, mCurrent);
            }
        }

        // If we're not at the target Y, keep going...
        if (mContinueRunning && mScrollTo != mCurrent) {
            // 通过postOnAnimation随动画帧继续执行
            if (mStart) {
                // While paused (mStart false), an already posted frame still runs once but does
                // not repost, which ends the chain until start.
                ViewCompat.postOnAnimation(mView, this);
            }

        } else {
            /**
             * 数据结束
             */
            if (onFinishListener != null) {
                onFinishListener.onfinish(mcount);
            }
        }
    }

    /**
     * Changes only the flag, without recording the time. Pausing this way does not shift the start
     * time when run resumes.
     */
    public void setStart(boolean start) {
        this.mStart = start;
    }

    /**
     * 恢复
     */
    public void start() {
        if (!mStart) {
            mStart = true;
            long startTimeTemp = System.currentTimeMillis();
            // Moves the start time forward by the pause length. Started at 1000, stopped at 1300
            // and resumed at 2000, the start becomes 1700, so the elapsed time is still 300.
            mStartTime += startTimeTemp - mStopTime;
            mStopTime = -1;
            run();
        }

    }

    /**
     * 暂停
     */
    public void stop() {
        if (mStart) {
            mStopTime = System.currentTimeMillis();
            mStart = false;
        }

    }


}
