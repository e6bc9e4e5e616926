/*
 * Draws three dots in a row, centred in the view, and animates them by highlighting one dot at a
 * time. A frame task posted on the view advances the highlighted index every 200 ms and
 * invalidates the view. onMeasure caches the dot positions that onDraw reads. The task reposts
 * itself until stopAnimation removes it, so every startAnimation needs a matching stop.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.belvivo.common.utils.DensityUtil;

public class PointsGrayLoadingView extends View {
    /**
     * Static, so all instances share these values; every constructor rewrites them with the same
     * dp sizes.
     */
    private static int dotSpacing;
    private static int dotRadius;
    /**
     * One paint draws the highlighted dot and the other draws the remaining two, as chosen in
     * drawDots.
     */
    private Paint darkPaint;
    private Paint lightPaint;
    private float p1x;
    private float p2x;
    private float p3x;
    private float centerY;
    /**
     * Index of the highlighted dot, cycling through 0, 1 and 2.
     */
    private int frameIndex = 0;

    public PointsGrayLoadingView(Context context) {
        this(context, null);
    }

    public PointsGrayLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointsGrayLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotRadius = DensityUtil.dp2px(4.0F);
        dotSpacing = DensityUtil.dp2px(6.0F);
        darkPaint = new Paint();
        darkPaint.setStrokeWidth(1);
        darkPaint.setColor(Color.parseColor("#AAAAB3"));
        darkPaint.setAntiAlias(true);
        lightPaint = new Paint();
        lightPaint.setStrokeWidth(1);
        lightPaint.setColor(Color.parseColor("#59AAAAB3"));
        lightPaint.setAntiAlias(true);
    }

    private void drawDots(Canvas canvas) {
        // Only indices 0 to 2 draw anything, and the frame task keeps the index in that range.
        switch (frameIndex) {
            case 0:
                canvas.drawCircle(p1x, centerY, dotRadius, darkPaint);
                canvas.drawCircle(p2x, centerY, dotRadius, lightPaint);
                canvas.drawCircle(p3x, centerY, dotRadius, lightPaint);
                break;
            case 1:
                canvas.drawCircle(p1x, centerY, dotRadius, lightPaint);
                canvas.drawCircle(p2x, centerY, dotRadius, darkPaint);
                canvas.drawCircle(p3x, centerY, dotRadius, lightPaint);
                break;
            case 2:
                canvas.drawCircle(p1x, centerY, dotRadius, lightPaint);
                canvas.drawCircle(p2x, centerY, dotRadius, lightPaint);
                canvas.drawCircle(p3x, centerY, dotRadius, darkPaint);
                break;
            default:
                break;
        }

    }

    /**
     * Increments the index, wraps it back to 0 after 2, redraws, and schedules itself again after
     * 200 ms.
     */
    Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            frameIndex++;
            if (frameIndex > 2) {
                frameIndex = 0;
            }
            invalidate();
            postFrame(200);
        }
    };

    private void postFrame(int delay) {
        postDelayed(frameTask, delay);
    }

    private float getP1X() {
        // Centre minus spacing minus a diameter: with width 100 px, radius 12 and spacing 18 this
        // gives 50 - 18 - 24 = 8; the halving is integer division, so an odd width such as 101
        // also yields 50.
        return getMeasuredWidth()/2 - dotSpacing - (dotRadius << 1);
    }

    private float getP2X() {
        return getMeasuredWidth()/2;
    }

    private float getP3X() {
        // Mirrors the first dot: with the same numbers, 50 + 18 + 24 = 92, so neighbouring centres
        // sit one diameter plus one spacing apart.
        return getMeasuredWidth()/2 + dotSpacing + (dotRadius << 1);
    }

    private float getPY() {
        return getMeasuredHeight()/2;
    }
    /**
     * Pending frames are removed first so repeated calls do not stack extra callbacks; the first
     * frame is posted with no delay and advances the index before the first redraw.
     */
    public void startAnimation(){
        removeCallbacks(frameTask);
        postFrame(0);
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
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Positions depend on the measured size, so they are refreshed on every measure pass and
        // stay 0 until the first one.
        centerY = getPY();
        p1x = getP1X();
        p2x = getP2X();
        p3x = getP3X();
    }
}
