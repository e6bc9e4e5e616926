/*
 * Draws a one-shot burst of ten white rays from the view's centre. start makes the view visible
 * and resets progress. Each onDraw then draws the rays and posts another frame until progress
 * reaches 100, when the view hides itself.
 */
package cn.belvivo.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class FireworksView extends View {
    private Paint paint;
    private boolean animating;
    /**
     * Distance in pixels from the centre to the inner end of each ray; it grows by 6 per frame.
     */
    private float progress;

    public FireworksView(Context context) {
        super(context);
        initPaint(context);
    }

    public FireworksView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating) {
            drawFireworks(canvas);
        }
    }

    /**
     * 初始化画笔
     */
    void initPaint(Context context) {
        paint = new Paint();
        paint.setColor(Color.WHITE);//路径颜色
        paint.setStrokeJoin(Paint.Join.ROUND);//设置路径拐弯时的效果
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3);//路径宽度
        paint.setAntiAlias(true);//设置抗锯齿
        paint.setStyle(Paint.Style.STROKE);//路径样式（空心）
    }

    /**
     * 绘制烟花
     */
    void drawFireworks(Canvas canvas) {
        // Moves the origin to the centre and turns to the first ray's angle. Each ray is drawn
        // along the rotated y axis, then the canvas turns 36 degrees for the next.
        canvas.translate(canvas.getWidth() / 2, canvas.getHeight() / 2);
        canvas.rotate(210, 0, 0);//旋转

        //长度为18的线10条，角度为36度，[0,+100)
        for (int i = 0; i < 10; i++) {
            canvas.drawLine(0, progress, 0, progress + 18, paint);
            canvas.rotate(36, 0, 0);
        }

        progress += 6;//长度增加
        // Frames are drawn for progress 0, 6, ..., 96, seventeen in all. After the 96 frame,
        // progress becomes 102 and the animation ends.
        if (progress < 100) {
            postInvalidate();
        } else {
            setVisibility(INVISIBLE);
            animating = false;
        }
    }

    /**
     * 开始动画
     */
    public void start() {
        // A start call while already animating is ignored, so the current burst is not restarted.
        if (!animating) {
            setVisibility(VISIBLE);
            progress = 0;
            animating = true;
            postInvalidate();
        }
    }

}
