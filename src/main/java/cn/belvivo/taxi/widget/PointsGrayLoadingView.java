/*
 * Three-dot loading indicator: one dot at a time is drawn with grayPaint and the other two with
 * lightPaint, and the gray dot steps left to right every 200 ms. startAnimation cancels any
 * pending frame and posts frameRunnable, which advances frame through 0, 1, 2, invalidates and
 * reposts itself until stopAnimation removes it. onMeasure caches the dot centres from the
 * measured size, and onDraw reads them.
 */
package cn.belvivo.taxi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.belvivo.common.utils.ViewUtils;

public class PointsGrayLoadingView extends View {
    private Paint grayPaint;
    private Paint lightPaint;
    private int frame = 0;
    /**
     * Static, so every instance shares these; each constructor writes them again.
     */
    private static int dotRadius;
    private static int dotSpacing;
    private float leftDotX;
    private float centerDotX;
    private float rightDotX;
    private float dotY;

    public PointsGrayLoadingView(Context context) {
        this(context, null);
    }

    public PointsGrayLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public PointsGrayLoadingView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        dotRadius = ViewUtils.dpToPx(4.0F);
        dotSpacing = ViewUtils.dpToPx(6.0F);

        grayPaint = new Paint();
        grayPaint.setStrokeWidth(1);
        grayPaint.setColor(Color.parseColor("#AAAAB3"));
        grayPaint.setAntiAlias(true);

        lightPaint = new Paint();
        lightPaint.setStrokeWidth(1);
        lightPaint.setColor(Color.parseColor("#59AAAAB3"));
        lightPaint.setAntiAlias(true);
    }

    private void drawDots(Canvas canvas) {
        // frame selects the dot drawn with grayPaint: 0 left, 1 centre, 2 right. Any other value
        // draws nothing.
        switch (frame) {
            case 1:

                canvas.drawCircle(leftDotX, dotY, dotRadius, lightPaint);
                canvas.drawCircle(centerDotX, dotY, dotRadius, grayPaint);
                canvas.drawCircle(rightDotX, dotY, dotRadius, lightPaint);

                break;

            case 2:

                canvas.drawCircle(leftDotX, dotY, dotRadius, lightPaint);
                canvas.drawCircle(centerDotX, dotY, dotRadius, lightPaint);
                canvas.drawCircle(rightDotX, dotY, dotRadius, grayPaint);

                break;

            case 0:

                canvas.drawCircle(leftDotX, dotY, dotRadius, grayPaint);
                canvas.drawCircle(centerDotX, dotY, dotRadius, lightPaint);
                canvas.drawCircle(rightDotX, dotY, dotRadius, lightPaint);

                break;
        }
    }

    //动画帧切换任务
    Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {

            // Wraps to 0 after 2, so the highlight cycles through the three dots.
            frame++;

            if (frame > 2) {
                frame = 0;
            }

            invalidate();
            // Reposting itself keeps the cycle running until removeCallbacks cancels it.
            postFrame(200);
        }
    };

    private void postFrame(int duration) {
        postDelayed(frameRunnable, duration);
    }

    private float getP1X() {
        // Centre minus the spacing and one diameter. Example: width 200, radius 12, spacing 18
        // gives 100 - 18 - 24 = 58, and getP3X mirrors it at 142. The halving is integer division,
        // so width 201 also centres at 100.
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

    public void startAnimation() {
        // Removing the pending frame first means repeated starts never run two chains at once,
        // which would double the speed.
        removeCallbacks(frameRunnable);
        // The first run happens right away and advances from the current frame value.
        postFrame(0);
        // Forces a measure pass so the dot positions are computed.
        requestLayout();
    }

    public void stopAnimation() {
        removeCallbacks(frameRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDots(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Positions are recomputed on every measure, so they follow size changes.
        dotY = getPY();
        leftDotX = getP1X();
        centerDotX = getP2X();
        rightDotX = getP3X();
    }
}
