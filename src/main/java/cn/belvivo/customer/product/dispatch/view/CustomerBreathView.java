/*
 * Draws a circle whose radius and opacity follow one progress value from 0 to 1. A ValueAnimator
 * started by startBreathing writes progress and invalidates, and onDraw turns progress into a
 * radius and an alpha. The animator is cancelled and dropped on stop, on restart and on detach, so
 * at most one loop drives the view.
 */
package cn.belvivo.customer.product.dispatch.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The breathing ring drawn over the start point while the car is being called: a filled circle
 * with a stroke that grows and fades in a loop once {@link #startBreathing()} runs.
 */
public class CustomerBreathView extends View {

    /**
     * One breath lasts 2000 ms. With infinite repeats and the default restart mode, the ring jumps
     * back to half size at the start of each loop.
     */
    private static final long BREATH_DURATION = 2000;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int colorFill = Color.parseColor("#3300B86D");
    private int colorStroke = Color.parseColor("#00B86D");
    /**
     * Stays 0 until the first animator update, so the ring first draws at half size and full
     * alpha.
     */
    private float progress;
    private ValueAnimator animator;

    public CustomerBreathView(Context context) {
        this(context, null);
    }

    public CustomerBreathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerBreathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // 2 dp in pixels. onDraw subtracts this width from the radius so the stroke stays inside
        // the view bounds.
        strokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setColorFill(int color) {
        this.colorFill = color;
        invalidate();
    }

    public void setColorStroke(int color) {
        this.colorStroke = color;
        invalidate();
    }

    /** Starts (or restarts) the endless breathing loop. */
    public void startBreathing() {
        // Cancelling first keeps a second call from leaving the old animator and its listener
        // running.
        stopBreathing();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(BREATH_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopBreathing() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it no longer invalidates a view that is off the window.
        stopBreathing();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a 100 px square view with a 2 px stroke (density 1) gives 48. A view too
        // small for the stroke draws nothing.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f - strokePaint.getStrokeWidth();
        if (maxRadius <= 0) {
            return;
        }
        // The ring grows from half to full size and fades out as it grows.
        float radius = maxRadius * (0.5f + 0.5f * progress);
        // At progress 0 the alpha is 255, and at progress 1 it is 102 (255 * 0.4), so the ring
        // never fades out fully.
        int alpha = (int) (255 * (1f - 0.6f * progress));
        fillPaint.setColor(colorFill);
        // Scales each color's own alpha instead of replacing it. A fill alpha of 51 at progress
        // 0.5 gives 51 * 178 / 255 = 35.
        fillPaint.setAlpha(Color.alpha(colorFill) * alpha / 255);
        strokePaint.setColor(colorStroke);
        strokePaint.setAlpha(Color.alpha(colorStroke) * alpha / 255);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, fillPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, strokePaint);
    }
}
