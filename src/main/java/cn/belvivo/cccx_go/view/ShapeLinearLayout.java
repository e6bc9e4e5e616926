/*
 * A LinearLayout whose background and rounded clipping come from the ShapeView attributes. The
 * constructor reads the fill color, stroke, corner radius and clip flag. It uses the state-list
 * background from StateDrawableHelper when one is returned, and otherwise builds a
 * GradientDrawable from those values. When clipping is on and the radius is positive, radii is
 * filled, and draw cuts the background and all children to the rounded outline.
 */
package cn.belvivo.cccx_go.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.util.StateDrawableHelper;

public class ShapeLinearLayout extends LinearLayout {
    private int   cornersRadius;//圆角半径
    private int   strokeWidth;//边框宽度
    private int   strokeColor;//边框颜色
    private int   solidColor;//填充色
    /**
     * Four corner radii as x/y pairs, ordered top-left, top-right, bottom-right, bottom-left as
     * Path.addRoundRect expects. All are zero until setRadius runs.
     */
    private float radii[] = new float[8];//4个角的弧度
    private Paint paint   = new Paint();
    private boolean useRadiusClip;

    public ShapeLinearLayout(Context context) {
        this(context, null);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        // Passing 0 as the default style attribute means no theme style adds defaults.
        this(context, attrs, 0);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        solidColor = typedArray.getColor(R.styleable.ShapeView_shapeSolidColor, Color.TRANSPARENT);
        strokeColor = typedArray.getColor(R.styleable.ShapeView_shapeStrokeColor, Color.TRANSPARENT);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.ShapeView_shapeStrokeWidth, 0);
        cornersRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeView_shapeCornersRadius, 0);
        useRadiusClip = typedArray.getBoolean(R.styleable.ShapeView_useRadiusClip, false);
        // The attribute values are all in fields before recycling, since the TypedArray must not
        // be read afterwards.
        typedArray.recycle();

        StateListDrawable stateDrawable = StateDrawableHelper.createStateDrawable(context, attrs);
        if (stateDrawable != null) {
            setBackground(stateDrawable);
            // The state-list drawable is set unchanged, so a positive radius turns clipping on to
            // round its corners.
            if (cornersRadius > 0) {
                useRadiusClip = true;
            }
        } else {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(solidColor);
            bg.setCornerRadius(cornersRadius);
            bg.setStroke(strokeWidth, strokeColor);
            // setBackground needs API 16; earlier versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(bg);
            } else {
                setBackgroundDrawable(bg);
            }
        }
        // If clipping is on but the radius is 0, radii stays zero and draw clips to the plain
        // bounds.
        if (useRadiusClip && cornersRadius > 0) {
            setRadius(cornersRadius, cornersRadius, cornersRadius, cornersRadius);
        }
    }

    /**
     * @param r0 左上
     * @param r1 右上
     * @param r2 右下
     * @param r3 左下
     */
    public void setRadius(float r0, float r1, float r2, float r3) {
        // Both halves of each pair get the same value, so every corner is a circular arc.
        radii[0] = r0;
        radii[1] = r0;
        radii[2] = r1;
        radii[3] = r1;
        radii[4] = r2;
        radii[5] = r2;
        radii[6] = r3;
        radii[7] = r3;
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip covers the background and every child drawn by super.draw. save/restore lifts
        // it again before the canvas is used for anything else.
        if (useRadiusClip) {
            canvas.save();
            Path path = new Path();
            RectF rectF = new RectF(0, 0, 0 + getWidth(), 0 + getHeight());
            path.addRoundRect(rectF, radii, Path.Direction.CW);
            canvas.clipPath(path);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }
}
