/*
 * Draws three grey dots and animates them by moving one dark dot from left to right in a loop.
 * onMeasure caches the dot centres from the measured size, and onDraw paints them according to
 * frameIndex. animationTask advances frameIndex and posts itself again every 200 ms.
 * startAnimation restarts that chain, and stopAnimation removes it, leaving the last frame on
 * screen.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.belvivo.common.utils.DensityUtil;

/**
 * 灰色加载动画View
 */
public class PointsGrayLoadingView extends View {
    /**
     * 加载动点1X坐标
     */
    private float p1X;
    /**
     * 加载动点2X坐标
     */
    private float p2X;
    /**
     * 加载动点3X坐标
     */
    private float p3X;
    /**
     *  加载动点Y轴坐标
     */
    private float centerY;

    /**
     * 加载动点的半径
     */
    private static int dotRadius;

    /**
     * 动点间距
     */
    private static int dotSpacing;
    /**
     * 深色画笔
     */
    private Paint darkPaint;

    /**
     * 浅色画笔
     */
    private Paint lightPaint;

    /**
     * 当前动点画帧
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

        // These fields are static, so each new instance rewrites values that all instances share,
        // from the same dp constants each time.
        dotRadius = DensityUtil.dp2px(4);
        dotSpacing = DensityUtil.dp2px(6);

        //深色的画笔
        darkPaint = new Paint();
        darkPaint.setStrokeWidth(1);
        darkPaint.setColor(Color.parseColor("#AAAAB3"));
        darkPaint.setAntiAlias(true);

        //浅色的画笔
        lightPaint = new Paint();
        lightPaint.setStrokeWidth(1);
        // The same colour as the dark paint with a partial alpha byte in front, which gives the
        // faded dots.
        lightPaint.setColor(Color.parseColor("#59AAAAB3"));
        lightPaint.setAntiAlias(true);
    }

    /**
     * 根据frameIndex画动点
     */
    private void drawDots(final Canvas canvas) {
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
        }
    }

    /**
     * 切换动点画帧
     */
    private void scheduleFrame(int delay) {
        this.postDelayed(animationTask, delay);
    }

    /**
     * 加载动点1x轴坐标
     */
    private float getP1X() {
        // Centres sit one diameter plus dotSpacing apart, so the gap between dot edges equals
        // dotSpacing. With width 200, radius 8 and spacing 12: 100 - 12 - 16 = 72, then 100 and
        // 128. The width is halved as an int before it becomes a float.
        return getMeasuredWidth() / 2 - dotSpacing - (dotRadius << 1);
    }

    /**
     * 加载动点2x轴坐标
     */
    private float getP2X() {
        return getMeasuredWidth() / 2;
    }

    /**
     * 加载动点3x轴坐标
     */
    private float getP3X() {
        return getMeasuredWidth() / 2 + dotSpacing + (dotRadius << 1);
    }

    /**
     * 加载动点y轴坐标
     */
    private float getPY() {
        return getMeasuredHeight() / 2;
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // Removing first stops a second start from running two chains at double speed. The
        // zero-delay post runs the task on the next loop pass, which increments frameIndex before
        // the first redraw. requestLayout measures again so the positions are current.
        this.removeCallbacks(animationTask);
        scheduleFrame(0);
        this.requestLayout();
    }

    /**
     * 结束动画
     */
    public void stopAnimation() {
        this.removeCallbacks(animationTask);
    }

    /**
     * 动点画帧更换任务
     */
    Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            // Cycles 0, 1, 2, 0, so drawDots always finds a matching case.
            frameIndex++;
            if (frameIndex > 2) {
                frameIndex = 0;
            }
            invalidate();
            scheduleFrame(200);
        }
    };

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        drawDots(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Positions are cached here, so onDraw depends on a measure pass having run first.
        centerY = getPY();
        p1X = getP1X();
        p2X = getP2X();
        p3X = getP3X();
    }
}
