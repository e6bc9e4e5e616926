/*
 * Draws three grey dots in a row and animates a loading pulse, where one dot at a time is opaque
 * and the others are translucent. frameTask advances frameIndex through 0, 1, 2 and back every 200
 * ms, then invalidates so onDraw paints the current frame. onMeasure caches the dot centres from
 * the measured size. startAnimation and stopAnimation add and remove the self-reposting frame
 * task. dotRadius and dotSpacing are static, so all instances share them.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.belvivo.common.util.DimenUtil;

public class AdPointsGrayLoadingView extends View {
    private int frameIndex = 0;
    /**
     * Static, so every instance reads the same value; each constructor rewrites it with the same
     * dp conversion.
     */
    private static int dotRadius;
    private static int dotSpacing;
    /**
     * Dot centre x positions, recomputed in onMeasure and read by drawDots on each frame.
     */
    private float p1X, p2X, p3X;

    private float centerY;


    private Paint darkPaint, lightPaint;

    public AdPointsGrayLoadingView(Context context) {
        this(context, null);
    }

    public AdPointsGrayLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdPointsGrayLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        dotRadius = DimenUtil.dpToPx(4.0F);
        dotSpacing = DimenUtil.dpToPx(6.0F);
        darkPaint = new Paint();
        darkPaint.setStrokeWidth(1);
        darkPaint.setColor(Color.parseColor("#AAAAB3"));
        darkPaint.setAntiAlias(true);

        lightPaint = new Paint();
        lightPaint.setStrokeWidth(1);
        lightPaint.setColor(Color.parseColor("#59AAAAB3"));
        lightPaint.setAntiAlias(true);
    }

    /**
     * Each run schedules the next one, so the loop continues until removeCallbacks takes the
     * pending task off the queue.
     */
    Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            frameIndex++;

            // Wraps to 0 after the third dot, keeping frameIndex in the range 0 to 2 that drawDots
            // handles.
            if (frameIndex > 2) {
                frameIndex = 0;
            }

            invalidate();
            postNextFrame(200);
        }
    };


    private void drawDots(Canvas canvas) {

        switch (frameIndex) {
            case 0:
                canvas.drawCircle(p1X, centerY, dotRadius, darkPaint);
                canvas.drawCircle(p2X, centerY, dotRadius, lightPaint);
                canvas.drawCircle(p3X, centerY, dotRadius, lightPaint);
                break;
            case 1:
                canvas.drawCircle(p1X, centerY, dotRadius, lightPaint);
                canvas.drawCircle(p2X, centerY, dotRadius, darkPaint);
                canvas.drawCircle(p3X, centerY, dotRadius, lightPaint);
                break;
            case 2:
                canvas.drawCircle(p1X, centerY, dotRadius, lightPaint);
                canvas.drawCircle(p2X, centerY, dotRadius, lightPaint);
                canvas.drawCircle(p3X, centerY, dotRadius, darkPaint);
                break;
            default:
                break;
        }
    }


    private void postNextFrame(int delayMillis) {
        postDelayed(frameTask, delayMillis);
    }

    private float getP1X() {
        // Example: width 200 px, radius 8 px and spacing 12 px put the left dot at 100 - 12 - 16 =
        // 72 and the right dot at 128. Centres sit 28 px apart, so dot edges are 12 px apart.
        // Integer division rounds half of an odd width down.
        return (getMeasuredWidth() / 2 - dotSpacing - (dotRadius << 1));
    }


    private float getP2X() {
        return (getMeasuredWidth() / 2);
    }


    private float getP3X() {
        return (getMeasuredWidth() / 2 + dotSpacing + (dotRadius << 1));
    }


    private float getPY() {
        return getMeasuredHeight() / 2;
    }


    /**
     * Removing first keeps a single frame loop running. Posting with zero delay advances
     * frameIndex before the first draw, so the animation resumes from the dot after the current
     * one. requestLayout triggers onMeasure so the dot positions are refreshed.
     */
    public void startAnimation() {
        removeCallbacks(frameTask);
        postNextFrame(0);
        requestLayout();
    }

    public void stopAnimation() {
        removeCallbacks(frameTask);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDots(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Positions are computed after super, because only then do getMeasuredWidth and
        // getMeasuredHeight hold this pass's size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerY = getPY();
        p1X = getP1X();
        p2X = getP2X();
        p3X = getP3X();
    }


}
