/*
 * Three-dot loading indicator: one dot uses the active paint and the other two the inactive paint,
 * and the highlight moves left to right every 200 ms. onMeasure derives the dot centres from the
 * measured size and onDraw paints the current frame. frameRunnable advances the frame, invalidates
 * and reposts itself, so the loop starts on attach and is stopped on detach.
 */
package belvivo.sdk.ui.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import belvivo.sdk.ui.common.util.DimenUtils;

/**
 * 点点loading view
 */
public class PointsLoadingView extends View {

    /**
     * Static, so each new instance rewrites values shared by all instances; both are pixel sizes
     * from DimenUtils.dpToPx.
     */
    private static int dotRadius;
    private static int dotSpacing;
    private int currentFrame = 0;
    private float centerY;
    private float p1X;
    private float p2X;
    private float p3X;

    private Paint activePaint;
    private Paint inactivePaint;

    public PointsLoadingView(Context context) {
        this(context, null);
    }

    public PointsLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointsLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        dotRadius = DimenUtils.dpToPx(4);
        dotSpacing = DimenUtils.dpToPx(6);

        activePaint = new Paint();
        activePaint.setStrokeWidth(1);
        activePaint.setColor(Color.parseColor("#FFFFFF"));
        activePaint.setAntiAlias(true);

        inactivePaint = new Paint();
        inactivePaint.setStrokeWidth(1);
        inactivePaint.setColor(Color.parseColor("#5AFFFFFF"));
        inactivePaint.setAntiAlias(true);
    }

    private void drawDots(Canvas canvas) {
        // A frame outside 0 to 2 would draw nothing, but frameRunnable wraps the value back to 0
        // first.
        switch (currentFrame) {
            case 0:
                canvas.drawCircle(p1X, centerY, dotRadius, activePaint);
                canvas.drawCircle(p2X, centerY, dotRadius, inactivePaint);
                canvas.drawCircle(p3X, centerY, dotRadius, inactivePaint);
                break;

            case 1:
                canvas.drawCircle(p1X, centerY, dotRadius, inactivePaint);
                canvas.drawCircle(p2X, centerY, dotRadius, activePaint);
                canvas.drawCircle(p3X, centerY, dotRadius, inactivePaint);
                break;

            case 2:
                canvas.drawCircle(p1X, centerY, dotRadius, inactivePaint);
                canvas.drawCircle(p2X, centerY, dotRadius, inactivePaint);
                canvas.drawCircle(p3X, centerY, dotRadius, activePaint);
                break;
        }
    }

    /**
     * Each run schedules the next one, so the cycle goes on until removeCallbacks in
     * onDetachedFromWindow.
     */
    Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            currentFrame++;
            if (currentFrame > 2) {
                currentFrame = 0;
            }

            invalidate();
            postFrame(200);
        }
    };

    private void postFrame(int delay) {
        postDelayed(frameRunnable, delay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The dots cycle while the view is in a window.
        postFrame(200);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the pending frame stops the self-reposting runnable once the view leaves the
        // window.
        removeCallbacks(frameRunnable);
        super.onDetachedFromWindow();
    }

    private float getP1X() {
        // Centres sit one diameter plus dotSpacing apart: with width 100, dotRadius 8 and
        // dotSpacing 12, p1X is 50 - 12 - 16 = 22 and p3X is 78. The halving is integer division,
        // so a width of 101 also gives 50.
        return getMeasuredWidth() / 2 - dotSpacing - (dotRadius << 1);
    }

    private float getP2X() {
        return getMeasuredWidth() / 2;
    }

    private float getP3X() {
        return getMeasuredWidth() / 2 + dotSpacing + (dotRadius << 1);
    }

    private float getPY() {
        return getMeasuredHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDots(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Positions are cached here rather than in onDraw, so they follow the latest measured
        // size.
        centerY = getPY();
        p1X = getP1X();
        p2X = getP2X();
        p3X = getP3X();
    }
}
