/*
 * Draws three dots in a row, centred in the view, with one bright white and the other two
 * translucent, and moves the bright dot from left to right in a loop. onMeasure caches the dot
 * centres from the measured size, onDraw picks the bright dot from frameIndex, and frameTicker
 * advances frameIndex every 200 ms and redraws. start() must be called to begin the cycle, and
 * stop() ends it. The dot radius and gap are static fields, so every instance shares them.
 */
package belvivo.sdk.ui.common.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.belvivo.common.utils.DensityUtil;

/**
 * 三个圆点依次高亮的加载动画
 */
public class PointsLoadingView extends View {

    public static final int DOT_RADIUS_DP = 4;
    public static final int DOT_SPACING_DP = 6;
    public static final int FRAME_DELAY_MILLIS = 200;
    private int frameIndex = 0;
    /**
     * Static, so every instance's init() writes it and all instances read the shared value.
     */
    private static int dotRadius;
    private static int dotSpacing;
    private Paint activePaint;
    private Paint inactivePaint;
    private float p1X, p2X, p3X, centerY;

    public PointsLoadingView(Context context) {
        this(context, null);
    }

    public PointsLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointsLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        dotRadius = DensityUtil.dp2px(DOT_RADIUS_DP);
        dotSpacing = DensityUtil.dp2px(DOT_SPACING_DP);
        activePaint = new Paint();
        activePaint.setStrokeWidth(1F);
        activePaint.setColor(Color.parseColor("#FFFFFF"));
        activePaint.setAntiAlias(true);
        inactivePaint = new Paint();
        inactivePaint.setStrokeWidth(1F);
        inactivePaint.setColor(Color.parseColor("#5AFFFFFF"));
        inactivePaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerY = getPY();
        p1X = getP1X();
        p2X = getP2X();
        p3X = getP3X();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDots(canvas);
    }

    private void drawDots(Canvas canvas) {
        // frameIndex 0, 1 and 2 light the left, middle and right dot; any other value draws
        // nothing.
        switch (frameIndex) {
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

            default:
                break;
        }
    }

    private float getP1X() {
        // The left centre sits one gap plus one diameter left of the middle. With width 101 px,
        // radius 8 and gap 12, 101 / 2 is 50 by integer division, so the result is 50 - 12 - 16 =
        // 22.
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

    /**
     * Steps frameIndex through 0, 1, 2 and back to 0, redraws, then posts itself again, so it
     * keeps running every FRAME_DELAY_MILLIS until stop() removes it.
     */
    Runnable frameTicker = new Runnable() {
        @Override
        public void run() {
            frameIndex++;
            if (frameIndex > 2) {
                frameIndex = 0;
            }
            invalidate();
            scheduleFrame(FRAME_DELAY_MILLIS);
        }
    };

    public void start() {
        // Removing the ticker first keeps repeated start() calls from queuing a second chain of
        // ticks that would run alongside the first.
        removeCallbacks(frameTicker);
        // frameIndex is not reset, so the cycle resumes where stop() left it, and the first tick
        // advances it before the first redraw.
        scheduleFrame(0);
        requestLayout();
    }

    public void stop() {
        removeCallbacks(frameTicker);
    }

    private void scheduleFrame(int delayMillis) {
        postDelayed(frameTicker, delayMillis);
    }

}
