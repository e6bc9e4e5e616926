/*
 * Draws three dots in a row, centered in the view, and highlights one at a time, moving the
 * highlight every 200 ms to give a loading pulse. Positions are computed from the measured size in
 * onMeasure, onDraw picks each dot's paint from the current frame, and a self-reposting runnable
 * advances the frame and invalidates. startAnimation and stopAnimation manage that runnable's
 * queue.
 */
package cn.belvivo.customer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import belvivo.sdk.ui.common.util.DensityUtils;

public class PointsGrayLoadingView extends View {
    //动画帧间隔
    public static final int FRAME_DELAY_MS = 200;
    //点半径
    public static final int DOT_RADIUS_DP = 4;
    //点之间的间距
    public static final int DOT_SPACING_DP = 6;

    private float centerY;

    /**
     * darkPaint marks the active dot; lightPaint draws the other two.
     */
    private Paint darkPaint, lightPaint;

    private float dot1X, dot2X, dot3X;

    /**
     * Static, so every instance shares them, and each constructor rewrites them with the same dp
     * conversion.
     */
    private static int dotSpacing, dotRadius;

    public PointsGrayLoadingView(Context context) {
        this(context, null);
    }

    public PointsGrayLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointsGrayLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotRadius = DensityUtils.dpToPx(DOT_RADIUS_DP);
        dotSpacing = DensityUtils.dpToPx(DOT_SPACING_DP);
        darkPaint = new Paint();
        darkPaint.setStrokeWidth(1);
        darkPaint.setColor(Color.parseColor("#AAAAB3"));
        darkPaint.setAntiAlias(true);

        lightPaint = new Paint();
        lightPaint.setStrokeWidth(1);
        lightPaint.setColor(Color.parseColor("#59AAAAB3"));
        lightPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Positions follow the newest measured size, so a remeasure re-centers the dots.
        centerY = getPY();
        dot1X = getP1X();
        dot2X = getP2X();
        dot3X = getP3X();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDots(canvas);
    }

    private void drawDots(Canvas canvas) {
        switch (frame) {
            case 0:
                canvas.drawCircle(dot1X, centerY, dotRadius, darkPaint);
                canvas.drawCircle(dot2X, centerY, dotRadius, lightPaint);
                canvas.drawCircle(dot3X, centerY, dotRadius, lightPaint);
                break;
            case 1:
                canvas.drawCircle(dot1X, centerY, dotRadius, lightPaint);
                canvas.drawCircle(dot2X, centerY, dotRadius, darkPaint);
                canvas.drawCircle(dot3X, centerY, dotRadius, lightPaint);
                break;
            case 2:
                canvas.drawCircle(dot1X, centerY, dotRadius, lightPaint);
                canvas.drawCircle(dot2X, centerY, dotRadius, lightPaint);
                canvas.drawCircle(dot3X, centerY, dotRadius, darkPaint);
                break;
        }
    }

    private float getP1X() {
        // The center-to-center distance is the spacing plus one diameter, leaving the spacing as
        // the gap between dot edges: width 200, radius 8 and spacing 12 give 72, 100 and 128.
        // Integer halving drops the half pixel of an odd width.
        return (getMeasuredWidth() / 2) - dotSpacing - (dotRadius << 1);
    }

    private float getP2X() {
        return (getMeasuredWidth() / 2);
    }

    private float getP3X() {
        return (getMeasuredWidth() / 2) + dotSpacing + (dotRadius << 1);
    }

    private float getPY() {
        return (getMeasuredHeight() / 2);
    }

    private int frame = 0;

    Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            // Cycles 0, 1, 2 and back to 0, moving the dark dot from left to right.
            frame++;
            if (frame > 2) {
                frame = 0;
            }
            invalidate();
            // Reposts itself, so the loop runs until its callbacks are removed.
            scheduleFrame(FRAME_DELAY_MS);
        }
    };

    private void scheduleFrame(int delay) {
        postDelayed(frameRunnable, delay);
    }

    public void startAnimation() {
        // Removing first keeps a repeated start from running two loops at once.
        removeCallbacks(frameRunnable);
        // The first step runs as soon as the queue allows, so the highlight moves on one dot right
        // away.
        scheduleFrame(0);
        requestLayout();
    }

    public void stopAnimation() {
        // The frame is left as it is, so the dots stay on their last pattern.
        removeCallbacks(frameRunnable);
    }
}
