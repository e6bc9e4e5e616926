/*
 * Draws three dots in a row across the middle of the view and highlights one at a time, moving the
 * highlight left to right every 200 ms. Dot positions come from the measured size in onMeasure,
 * while a runnable that reposts itself advances frameIndex and invalidates, so onDraw paints the
 * highlighted dot. startAnimation begins the cycle and stopAnimation removes the pending runnable;
 * until it is stopped, the runnable keeps posting itself.
 */
package cn.belvivo.cccx_rent.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.belvivo.common.utils.DensityUtil;

/**
 * 三个点loading动画
 */
public class PointsGrayLoadingView extends View {

    public static final int DELAY_MS = 200;
    public static final int DOT_RADIUS_DP = 4;
    public static final int DOT_SPACING_DP = 6;

    /**
     * Static, so every instance shares these two fields; each constructor writes them again from
     * the dp constants.
     */
    private static int dotRadius;
    private static int dotSpacing;

    private float point1X, point2X, point3X;
    private float centerY;

    private Paint activePaint;
    private Paint inactivePaint;
    private int frameIndex = 0;


    public PointsGrayLoadingView(Context context) {
        this(context, null);
    }

    public PointsGrayLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointsGrayLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        dotRadius = DensityUtil.dip2px(DOT_RADIUS_DP);
        dotSpacing = DensityUtil.dip2px(DOT_SPACING_DP);

        activePaint = new Paint();
        activePaint.setStrokeWidth(1);
        activePaint.setColor(Color.parseColor("#E1E1E6"));
        activePaint.setAntiAlias(true);


        inactivePaint = new Paint();
        inactivePaint.setStrokeWidth(1);
        inactivePaint.setColor(Color.parseColor("#59E1E1E6"));
        inactivePaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Positions depend on the measured size, so each measure pass refreshes them; before the
        // first pass all of them are 0.
        centerY = getPY();
        point1X = getP1X();
        point2X = getP2X();
        point3X = getP3X();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDots(canvas);
    }

    /**
     * frameIndex only ever holds 0, 1 or 2 because the runnable wraps it, so each frame paints
     * exactly one dot with activePaint.
     */
    private void drawDots(Canvas canvas) {
        switch (frameIndex) {
            case 0:
                canvas.drawCircle(point1X, centerY, dotRadius, activePaint);
                canvas.drawCircle(point2X, centerY, dotRadius, inactivePaint);
                canvas.drawCircle(point3X, centerY, dotRadius, inactivePaint);

                break;
            case 1:
                canvas.drawCircle(point1X, centerY, dotRadius, inactivePaint);
                canvas.drawCircle(point2X, centerY, dotRadius, activePaint);
                canvas.drawCircle(point3X, centerY, dotRadius, inactivePaint);
                break;
            case 2:
                canvas.drawCircle(point1X, centerY, dotRadius, inactivePaint);
                canvas.drawCircle(point2X, centerY, dotRadius, inactivePaint);
                canvas.drawCircle(point3X, centerY, dotRadius, activePaint);
                break;
        }
    }

    /**
     * Example: with width 100 px, dotRadius 8 and dotSpacing 12 this gives 50 - 12 - 16 = 22,
     * getP2X gives 50 and getP3X gives 78, so neighbouring edges sit dotSpacing apart. The width
     * is halved with integer division, so an odd width of 101 also gives 50.
     */
    private float getP1X() {
        return getMeasuredWidth() / 2 - dotSpacing - (dotRadius << 1);
    }

    private float getP2X() {
        return getMeasuredWidth() >> 1;
    }

    private float getP3X() {
        return getMeasuredWidth() / 2 + dotSpacing + (dotRadius << 1);
    }

    private float getPY() {
        return (getMeasuredHeight() >> 1);
    }

    /**
     * Steps frameIndex through 0, 1, 2 and back to 0, redraws, then posts itself again after
     * DELAY_MS.
     */
    Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {

            frameIndex++;

            if (frameIndex > 2) {
                frameIndex = 0;
            }
            invalidate();
            scheduleFrame(DELAY_MS);
        }
    };

    public void startAnimation(){
        // Removing any pending run first keeps only one copy queued, so calling start twice does
        // not advance the dots twice per period. The first run is immediate and increments before
        // drawing, so starting from frameIndex 0 the middle dot lights first.
        removeCallbacks(animationRunnable);
        scheduleFrame(0);
        // Forces a new measure so the dot positions are current when the animation begins.
        requestLayout();

    }

    public void stopAnimation(){
        removeCallbacks(animationRunnable);
    }

    private void scheduleFrame(final int delay) {
        postDelayed(animationRunnable, delay);
    }

}
