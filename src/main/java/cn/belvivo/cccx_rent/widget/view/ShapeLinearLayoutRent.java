/*
 * A LinearLayout that paints its own rounded, stroked background from XML attributes and can clip
 * everything it draws to a rounded rectangle. The three-argument constructor reads the attributes.
 * It then either installs a state-list background from StateDrawableHelper or builds a
 * GradientDrawable from the fill, stroke and radius values. Whether clipping is on is decided only
 * in the constructor and kept in useRadiusClip. setRadius fills the radii array that draw turns
 * into the clip path, so radii set later apply from the next draw onward.
 */
package cn.belvivo.cccx_rent.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.belvivo.cccx_go.util.StateDrawableHelper;
import cn.belvivo.cccx_rent.R;

/**
 * Shape LinearLayout：代码中控制圆角，对外view无需关心内部细节，直接使用即可
 */
public class ShapeLinearLayoutRent extends LinearLayout {
    private Paint paint=new Paint();
    private int solidColor;// 填充色
    private int strokeColor;// 描边色
    private int strokeWidth;// 描边宽度
    private int cornersRadius;// 外框圆角
    private boolean useRadiusClip;// 是否按圆角裁剪绘制
    /**
     * Eight values, an x and a y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left, as Path.addRoundRect reads them; all zero until setRadius runs.
     */
    private float[] radii=new float[8];

    public ShapeLinearLayoutRent(Context context) {
        this(context, null);
    }

    public ShapeLinearLayoutRent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeLinearLayoutRent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Missing attributes fall back to 0: colours become fully transparent, and the stroke
        // width and radius become zero pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeLinearLayoutRent);
        solidColor = typedArray.getColor(R.styleable.ShapeLinearLayoutRent_solidColorRent, 0);
        strokeColor = typedArray.getColor(R.styleable.ShapeLinearLayoutRent_strokeColorRent, 0);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.ShapeLinearLayoutRent_strokeWidthRent, 0);
        cornersRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeLinearLayoutRent_cornersRadiusRent, 0);
        useRadiusClip = typedArray.getBoolean(R.styleable.ShapeLinearLayoutRent_useRadiusClipRent, false);

        StateListDrawable drawable= StateDrawableHelper.createStateDrawable(context,attrs);
        if (drawable!=null){
            setBackground(drawable);
            // With a state-list background, a positive radius turns clipping on even if
            // useRadiusClip was false, so the rounded outline comes from the clip path rather than
            // from the drawable.
            if (cornersRadius>0){
                useRadiusClip=true;
            }
        }else{
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(solidColor);
            gradientDrawable.setCornerRadius(cornersRadius);
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            // setBackground exists only from API 16; older versions take the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(gradientDrawable);
            } else {
                setBackgroundDrawable(gradientDrawable);
            }
        }

        // Both the flag and a positive radius are required; with the flag on and radius 0, radii
        // stays all zero and draw clips to a plain rectangle.
        if (useRadiusClip&&cornersRadius>0){
            setRadius(cornersRadius,cornersRadius,cornersRadius,cornersRadius);
        }
        // Recycled after the last attribute read, so typedArray must not be touched past this
        // point.
        typedArray.recycle();
    }
    /**
     * Each corner's radius goes into both its x and y slot, giving circular corners; for example
     * setRadius(12, 12, 0, 0) rounds only the top edge. Nothing is invalidated here, so the new
     * shape shows on the next draw.
     */
    public void setRadius(float leftTopRadius, float rightTopRadius, float rightBottomRadius, float leftBottomRadius) {
        radii[0] = leftTopRadius;
        radii[1] = leftTopRadius;
        radii[2] = rightTopRadius;
        radii[3] = rightTopRadius;
        radii[4] = rightBottomRadius;
        radii[5] = rightBottomRadius;
        radii[6] = leftBottomRadius;
        radii[7] = leftBottomRadius;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!useRadiusClip) {
            super.draw(canvas);
        } else {
            canvas.save();
            Path path = new Path();

            int w = getWidth()+0;
            int h = getHeight()+0;
            path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
            canvas.clipPath(path);
            super.draw(canvas);
            canvas.restore();
        }
    }
}
