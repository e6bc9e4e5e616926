/*
 * Shows a ring that fills clockwise with a colored stroke while an animation runs. onMeasure fits
 * a circular arc to the smaller side and stores its length; a linear animator moves progress from
 * 0 to 1, and each update redraws the frame ring plus the part of the arc matching progress.
 * setDuration, start and cancel control that animator.
 */
package com.lorritor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorritor.R;
import com.lorritor.util.LogUtil;

public class CircleAnimationView extends View {

    private static final String TAG = CircleAnimationView.class.getSimpleName();

    private int numberColor;

    private int frameColor;

    private int strokeWidth;

    private int size;

    private Path path;

    private PathMeasure pathMeasure;

    private RectF arcRect;

    private Paint paint;

    private float pathLength;

    private float progress;

    private ValueAnimator animator;

    public CircleAnimationView(Context context) {
        this(context, null);
    }

    public CircleAnimationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // In the layout editor the resource colors are not loaded, so both stay 0, which is
        // transparent.
        if (!isInEditMode()) {
            numberColor = ActivityCompat.getColor(context, R.color.live_lipNumberColor);
            frameColor = ActivityCompat.getColor(context, R.color.live_lipCircleFrameColor);
        }
        // Raw pixels, used both as stroke width and as the arc's inset from each edge so the
        // stroke stays inside the view.
        strokeWidth = 12;
        path = new Path();
        pathMeasure = new PathMeasure();
        arcRect = new RectF();

        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the smaller side, so in a non-square view the ring sits against the top-left
        // corner.
        size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        LogUtil.debug(TAG, "onMeasure: mWidth " + size);

        arcRect.top = strokeWidth;
        arcRect.left = strokeWidth;
        arcRect.right = size - strokeWidth;
        arcRect.bottom = size - strokeWidth;

        path.reset();
        // A full circle starting at 0 degrees, the 3 o'clock point, going clockwise; size 200
        // gives radius 88 and a length of about 553.
        path.addArc(arcRect, 0, 360);
        pathMeasure.setPath(path, false);
        pathLength = pathMeasure.getLength();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0x00000000);

        paint.setColor(frameColor);
        // Its radius size/2 - strokeWidth equals the arc's (size - 2*strokeWidth)/2, so the
        // progress stroke is drawn over this frame ring.
        canvas.drawCircle(size / 2, size / 2, size / 2 - strokeWidth, paint);

        path.reset();
        paint.setColor(numberColor);
        // Copies the arc from its start up to progress*pathLength into path; at progress 0.5 half
        // the ring is drawn. pathLength still comes from onMeasure.
        pathMeasure.getSegment(0, progress * pathLength, path, true);
        canvas.drawPath(path, paint);
    }

    /**
     * Without this call the animator uses ValueAnimator's default of 300 ms.
     */
    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void start() {
        if (null != animator) {
            animator.start();
        }
    }

    /**
     * progress keeps its last value, so the partly drawn arc stays visible.
     */
    public void cancel() {
        if (null != animator) {
            animator.cancel();
        }
    }

}
