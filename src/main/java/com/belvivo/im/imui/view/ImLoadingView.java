/*
 * Draws three horizontally spaced dots whose radii pulse in a staggered loop while the animation
 * runs. Each dot has a DotAnimator, posted as a Runnable on this view, that reports radius updates
 * into the shared radii array, and onDraw reads that array. When an animator ends, its listener
 * either reverses it from grow to shrink at once, or re-arms the grow and posts it after a pause.
 * startAnimation and stopAnimation bracket the loop and check the running flag, so a start while
 * running or a stop while stopped is ignored.
 */
package com.belvivo.im.imui.view;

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
    private ArrayList<DotAnimator> dots = new ArrayList<>();
    private float startRadius = 3;// 圆点半径
    private float endRadius = 5;// 圆点半径
    // Paint
    private Paint paint;
    private float spacing = 16;// 圆点间距
    private int width, height;

    private int color = Color.parseColor("#DFE3E6");// 圆点颜色
    private int animaTime = 150;// 动画时长
    private int spacTime = 400;// 间隔时长

    private DecelerateInterpolator decelerateInterpolator;
    private AccelerateInterpolator accelerateInterpolator;
    private boolean running = false;
    /**
     * Current radius in pixels of each dot, written by the animators' update callback and read by
     * onDraw.
     */
    float[] radii;
    /**
     * Per dot, the wall-clock time its last shrink ended or its animator was set up or restarted;
     * the next start is staggered from the previous dot's entry.
     */
    private long[] pressTimes = new long[3];

    public ImLoadingView(Context context) {
        this(context, null);
    }

    public ImLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute falls back to the same default as its field; mColor is read as a string
        // and parsed with Color.parseColor, so it must be a color string such as "#RRGGBB".
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImLoadingView);
        String color = a.getString(R.styleable.ImLoadingView_mColor);
        if (!TextUtils.isEmpty(color)) {
            this.color = Color.parseColor(color);
        }
        animaTime = a.getInt(R.styleable.ImLoadingView_mAinimaTime, 150);
        startRadius = a.getFloat(R.styleable.ImLoadingView_startRadiu, 3);
        endRadius = a.getFloat(R.styleable.ImLoadingView_endRadiu, 5);
        spacing = a.getFloat(R.styleable.ImLoadingView_spac, 16);
        spacTime = a.getInt(R.styleable.ImLoadingView_spacTime, 400);
        a.recycle();
        decelerateInterpolator = new DecelerateInterpolator();
        accelerateInterpolator = new AccelerateInterpolator();
        radii = new float[3];
        for (int i = 0; i < radii.length; i++) {
            radii[i] = dpToPx(startRadius);
        }
        paint = new Paint();
        paint.setColor(this.color);
        for (int i = 0; i < 3; i++) {
            addDot(i);
        }
    }

    private void addDot(final int index) {
        final DotAnimator dot = new DotAnimator(index, dpToPx(startRadius), dpToPx(endRadius), decelerateInterpolator, animaTime, this);
        dot.setListener(new DotAnimator.DotAnimatorListener() {
            @Override
            public void onAnimationEnd(int index) {
                // Landing on the start radius means a shrink just finished, so the dot is re-armed
                // to grow; otherwise a grow finished and the dot shrinks back at once with the
                // accelerating curve.
                if (dot.currentValue == dpToPx(startRadius)) {
                    dot.startTime = -1L;
                    dot.currentValue = -1;
                    dot.fromValue = dpToPx(startRadius);
                    dot.toValue = dpToPx(endRadius);
                    dot.interpolator = decelerateInterpolator;
                    pressTimes[index] = System.currentTimeMillis();
                    if (index == 0) {
                        // With the defaults, 2 × 150 + 400 = 700 ms pass before dot 0 grows again.
                        postDelayed(dot, animaTime * 2 + spacTime);
                    } else {
                        // Dot i's next start lands at pressTimes[i - 1] + 3 × animaTime +
                        // spacTime, tied to when the previous dot finished shrinking; e.g. if dot
                        // 0 ended 160 ms earlier, the delay is 150 − 160 + 700 = 690 ms.
                        long timePass = pressTimes[index] - pressTimes[index - 1];
                        postDelayed(dot, animaTime - timePass + animaTime * 2 + spacTime);
                    }
                } else {
                    dot.startTime = -1L;
                    dot.currentValue = -1;
                    dot.fromValue = dpToPx(endRadius);
                    dot.toValue = dpToPx(startRadius);
                    dot.interpolator = accelerateInterpolator;
                    dot.run();

                }
            }

            @Override
            public void onValueUpdate(int index, float radius) {
                radii[index] = radius;
                // Only the outer dots trigger a redraw; each redraw paints all three radii, so the
                // middle dot's latest value appears on the next one.
                if (index == 0 || index == 2) {
                    invalidate();
                }
            }

        });
        dots.add(dot);
        pressTimes[index] = System.currentTimeMillis();
    }

    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel; e.g. 3 dp at density 2.625
        // gives 7.875 + 0.5, truncated to 8.
        return (int) (dp * density + 0.5f);
    }

    public void startAnimation() {
        if (running) {
            return;
        }
        // Restarting resets every radius and timestamp, so a stop in mid-pulse does not carry
        // over.
        for (int i = 0; i < radii.length; i++) {
            radii[i] = dpToPx(startRadius);
            pressTimes[i] = System.currentTimeMillis();
        }
        running = true;
        for (int i = 0; i < dots.size(); i++) {
            final DotAnimator dot = dots.get(i);
            dot.startTime = -1L;
            dot.currentValue = -1;
            dot.fromValue = dpToPx(startRadius);
            dot.toValue = dpToPx(endRadius);
            dot.interpolator = decelerateInterpolator;
            dot.setRunning(true);
            dot.lastFrameTime = -1;
            // Staggers the first grow by animaTime per dot: 20, 170 and 320 ms with the defaults.
            postDelayed(dot, animaTime * i + 20);
        }
    }

    public void stopAnimation() {
        if (!running) {
            return;
        }
        running = false;
        for (DotAnimator dot : dots) {
            // Removing the queued Runnable first keeps a pending delayed start from firing after
            // the stop.
            removeCallbacks(dot);
            dot.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < radii.length; i++) {
            // The x offset is (i − 1) × spacing in pixels, placing the dots left of, on and right
            // of the center; e.g. width 160 and 32 px spacing give 48, 80 and 112.
            canvas.drawCircle(width / 2 + dpToPx(spacing) * (0 - (1 - i)), height / 2, radii[i], paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        if (widthSpecMode == MeasureSpec.EXACTLY) {
            // width and height are kept in fields because onDraw centers the dots on them.
            width = widthSpecSize;
        } else {
            // The wanted size is 5×spacing wide and 2×spacing tall. In UNSPECIFIED mode
            // the wanted size is used as is.
            int desired = getPaddingLeft() + getPaddingRight() + dpToPx(spacing * 5);
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                width = Math.min(desired, widthSpecSize);
            } else {
                width = desired;
            }
        }

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            int desired = getPaddingTop() + getPaddingBottom() + dpToPx(spacing * 2);
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                height = Math.min(desired, heightSpecSize);
            } else {
                height = desired;
            }
        }
        setMeasuredDimension(width, height);
    }
}
