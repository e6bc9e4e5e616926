/*
 * Draws three dots in a row whose radii pulse between a start size and an end size, offset in time
 * to form a loading wave. Each dot owns a SmoothScrollRunnable built in the constructor. The
 * runnable reports interpolated radii through onDataChange into mRadius, and onDraw paints from
 * that array. Nothing animates until start() posts the runnables; stop() removes pending posts and
 * stops each runnable. Sizes are styleable attributes in dp, converted with dpToPx.
 */
package com.belvivo.im.imui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.belvivo.im.R;

import java.util.ArrayList;

public class ImLoadingView extends View {
    /**
     * Current radius of each dot in pixels, written by the runnables and read by onDraw.
     */
    float[] mRadius;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private int mColor;
    private int mAinimaTime;
    private float startRadiu, endRadiu, spac;

    private DecelerateInterpolator mInterpolator;
    private int spacTime;
    private boolean start;
    private ArrayList<SmoothScrollRunnable> mSmoothScrollRunnables = new ArrayList<>();
    /**
     * Per-dot timestamp of the last start or finish, used to keep the dots staggered.
     */
    private long[] times = new long[3];
    private AccelerateInterpolator mInterpolator1;

    public ImLoadingView(Context context) {
        this(context, null);
    }

    public ImLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults for when the attributes are absent; the attribute reads below repeat the same
        // fallback values.
        mColor = Color.parseColor("#DFE3E6");
        mAinimaTime = 150;
        startRadiu = 3;
        endRadiu = 5;
        spac = 16;
        spacTime = 400;
        start = false;


        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImLoadingView);
        String color = ta.getString(R.styleable.ImLoadingView_mColor);
        // A color attribute string must be in a format that Color.parseColor accepts.
        if (!TextUtils.isEmpty(color)) {
            mColor = Color.parseColor(color);
        }
        mAinimaTime = ta.getInt(R.styleable.ImLoadingView_mAinimaTime, 150);
        startRadiu = ta.getFloat(R.styleable.ImLoadingView_startRadiu, 3);
        endRadiu = ta.getFloat(R.styleable.ImLoadingView_endRadiu, 5);
        spac = ta.getFloat(R.styleable.ImLoadingView_spac, 16);
        spacTime = ta.getInt(R.styleable.ImLoadingView_spacTime, 400);
        ta.recycle();


        mInterpolator = new DecelerateInterpolator();
        mInterpolator1 = new AccelerateInterpolator();
        //默认3个点
        mRadius = new float[3];
        for (int i = 0; i < 3; i++) {
            mRadius[i] = dpToPx(startRadiu);
        }
        mPaint = new Paint();
        mPaint.setColor(mColor);

        // Builds and registers one runnable per dot but posts none, so the view stays still until
        // start() is called.
        for (int i = 0; i < 3; i++) {
            start(i);
        }


    }

    private void start(final int i) {

        final SmoothScrollRunnable runnable = new SmoothScrollRunnable(i, dpToPx(startRadiu), dpToPx(endRadiu), mInterpolator, mAinimaTime, this);
        runnable.setOnListener(new SmoothScrollRunnable.Listener() {
            @Override
            public void onfinish(int count) {
                // A finish at the start radius means a full grow-and-shrink cycle has ended, so
                // the dot rearms to grow and waits. Otherwise the dot has just grown and shrinks
                // back at once with the accelerate interpolator.
                if (runnable.mCurrent == dpToPx(startRadiu)) {
                    runnable.mStartTime = -1;
                    runnable.mCurrent = -1;
                    runnable.mScrollFrom = dpToPx(startRadiu);
                    runnable.mScrollTo = dpToPx(endRadiu);
                    runnable.mInterpolator = mInterpolator;
                    times[count] = System.currentTimeMillis();
                    if (count == 0) {
                        // With the defaults, the first dot waits 150*2+400 = 700 ms.
                        postDelayed(runnable, mAinimaTime * 2 + spacTime);
                    } else {
                        // Later dots correct drift against the previous dot. If dot 1 finishes 160
                        // ms after dot 0, l = 150-160 = -10 and the wait is 690 ms, pulling the
                        // gap back toward one animation time.
                        long l = mAinimaTime - (times[count] - times[count - 1]);
                        postDelayed(runnable, l + mAinimaTime * 2 + spacTime);
                    }
                } else {
                    runnable.mStartTime = -1;
                    runnable.mCurrent = -1;
                    runnable.mScrollFrom = dpToPx(endRadiu);
                    runnable.mScrollTo = dpToPx(startRadiu);
                    runnable.mInterpolator = mInterpolator1;
                    runnable.run();
                }
            }

            @Override
            public void onDataChange(int count, float scrollTo) {
                mRadius[count] = scrollTo;
                // Only dots 0 and 2 trigger a redraw; dot 1's new radius is painted by the next
                // redraw that either of them requests.
                if (count == 0 || count == 2)
                    invalidate();
            }
        });
        mSmoothScrollRunnables.add(runnable);
        times[i] = System.currentTimeMillis();


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            mWidth = size;
        } else {
            // Wrap content asks for five spacings wide and two high; under UNSPECIFIED, that size
            // is used as is.
            int d = getPaddingLeft() + getPaddingRight() + (dpToPx(spac * 5));
            if (mode == MeasureSpec.AT_MOST) {
                mWidth = Math.min(d, size);
            } else {
                mWidth = d;
            }
        }


        mode = MeasureSpec.getMode(heightMeasureSpec);
        size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            mHeight = size;
        } else {
            int d = getPaddingTop() + getPaddingBottom() + (dpToPx(spac * 2));
            if (mode == MeasureSpec.AT_MOST) {
                mHeight = Math.min(d, size);
            } else {
                mHeight = d;
            }
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mRadius.length; i++) {
            // Dot i is centered at half the width offset by (i-1) spacings, so dots 0, 1 and 2 sit
            // one spacing left of center, at center, and one spacing right.
            canvas.drawCircle(mWidth / 2 - dpToPx(spac) * (1 - i), mHeight / 2, mRadius[i], mPaint);
        }
    }


    public int dpToPx(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example, 3 dp at density 2.0 is 6 px, and 5 dp at
        // density 1.5 is 7.5+0.5 = 8 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public void start() {
        // The flag makes repeated calls do nothing, so the runnables are not posted twice while
        // running.
        if (!start) {
            for (int i = 0; i < mRadius.length; i++) {
                mRadius[i] = dpToPx(startRadiu);
                times[i] = System.currentTimeMillis();
            }
            start = true;
            for (int i = 0; i < mSmoothScrollRunnables.size(); i++) {
                SmoothScrollRunnable runnable = mSmoothScrollRunnables.get(i);
                runnable.mStartTime = -1;
                runnable.mCurrent = -1;
                runnable.mScrollFrom = dpToPx(startRadiu);
                runnable.mScrollTo = dpToPx(endRadiu);
                runnable.mInterpolator = mInterpolator;
                runnable.setStart(true);
                runnable.mStopTime = -1;
                // Posting at i*mAinimaTime+20 staggers the dots; with the defaults that is 20, 170
                // and 320 ms.
                postDelayed(runnable, i * mAinimaTime + 20);
            }

        }
    }

    public void stop() {
        if (start) {
            start = false;
            for (SmoothScrollRunnable runnable : mSmoothScrollRunnables) {
                // Drops any queued post before stopping each runnable; start() rearms them later.
                removeCallbacks(runnable);
                runnable.stop();
            }
        }
    }
}
