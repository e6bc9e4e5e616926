/*
 * A ConstraintLayout that builds its own background from XML attributes and can clip itself to
 * rounded corners. The background is the StateDrawableHelper state list when one is returned,
 * otherwise a GradientDrawable with the solid color, the stroke width and color, and the corner
 * radius. Because draw wraps the whole drawing pass, the clip also rounds any child view that
 * reaches into a corner.
 */
package cn.belvivo.cccx_rent.widget.view;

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

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.belvivo.cccx_go.util.StateDrawableHelper;
import cn.belvivo.cccx_rent.R;

public class ShapeConstraintLayoutRent extends ConstraintLayout {

    private Paint paint = new Paint();
    private float cornerRadii[] = new float[8];

    private boolean useRadiusClip;
    private int solidColor;
    private int strokeColor;
    private int strokeWidth;
    private int cornersRadius;


    public ShapeConstraintLayoutRent(Context context) {
        this(context, null);
    }

    public ShapeConstraintLayoutRent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeConstraintLayoutRent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Colors default to transparent and sizes to 0, so with no attributes the fallback
        // GradientDrawable paints nothing visible.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeConstraintLayoutRent);
        solidColor = typedArray.getColor(R.styleable.ShapeConstraintLayoutRent_solidColorRent, Color.TRANSPARENT);
        strokeColor = typedArray.getColor(R.styleable.ShapeConstraintLayoutRent_strokeColorRent, Color.TRANSPARENT);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.ShapeConstraintLayoutRent_strokeWidthRent, 0);
        cornersRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeConstraintLayoutRent_cornersRadiusRent, 0);
        useRadiusClip = typedArray.getBoolean(R.styleable.ShapeConstraintLayoutRent_useRadiusClipRent, false);

        StateListDrawable background = StateDrawableHelper.createStateDrawable(context, attrs);

        if (background != null) {
            setBackground(background);
            // A positive radius forces clipping on for a state-list background and overrides
            // useRadiusClipRent.
            if(cornersRadius > 0){
                useRadiusClip = true;
            }
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(solidColor);
            gradientDrawable.setCornerRadius(cornersRadius);
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            if (Build.VERSION.SDK_INT >= 16) {
                setBackground(gradientDrawable);
            } else {
                setBackgroundDrawable(gradientDrawable);
            }
        }
        // Both conditions must hold before cornerRadii is filled; if clipping was asked for with
        // no radius, the array stays all 0 and the clip is the plain bounds.
        if(useRadiusClip && cornersRadius > 0){
            setRadius(cornersRadius,cornersRadius,cornersRadius,cornersRadius);
        }
        typedArray.recycle();
    }

    /**
     * Each corner gets equal x and y radii, stored in pairs clockwise from top-left in the order
     * Path.addRoundRect reads. Nothing is redrawn here, and this call does not turn clipping on.
     */
    public void setRadius(float leftTopRadius, float rightTopRadius, float rightBottomRadius, float leftBottomRadius) {
        cornerRadii[0] = leftTopRadius;
        cornerRadii[1] = leftTopRadius;
        cornerRadii[2] = rightTopRadius;
        cornerRadii[3] = rightTopRadius;
        cornerRadii[4] = rightBottomRadius;
        cornerRadii[5] = rightBottomRadius;
        cornerRadii[6] = leftBottomRadius;
        cornerRadii[7] = leftBottomRadius;

    }

    /**
     * The path is rebuilt from the current width and height on every draw, so it follows size
     * changes; save and restore keep the clip to this call.
     */
    @Override
    public void draw(Canvas canvas) {
        if (!useRadiusClip) {
            super.draw(canvas);
            return;
        }
        canvas.save();
        Path clippingPath = new Path();
        clippingPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadii, Path.Direction.CW);
        canvas.clipPath(clippingPath);
        super.draw(canvas);
        canvas.restore();
    }
}
