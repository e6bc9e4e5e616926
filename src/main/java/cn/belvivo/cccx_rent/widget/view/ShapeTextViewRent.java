/*
 * A TextView with a background built from XML attributes: either a state-list drawable from
 * StateDrawableHelper or a GradientDrawable with fill, stroke and corner radius. Drawing can be
 * clipped to a rounded rectangle whose per-corner radii come from setRadius. The constructor
 * decides whether clipping is on and seeds the radii from the single radius attribute.
 * setStrokeColor later swaps in a fresh GradientDrawable built from the stored fill, width and
 * radius with the new stroke colour.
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
import android.widget.TextView;

import cn.belvivo.cccx_go.util.StateDrawableHelper;
import cn.belvivo.cccx_rent.R;

/**
 * Shape TextViewRent：代码中控制圆角，对外view无需关心内部细节，直接使用即可
 */
public class ShapeTextViewRent extends TextView {
    private Paint paint=new Paint();
    private int solidColor;// 填充色
    private int strokeColor;// 描边色
    private int strokeWidth;// 描边宽度
    private int cornersRadius;// 外框圆角
    private boolean useRadiusClip;// 是否按圆角裁剪绘制
    /**
     * Eight radius values, x then y for top-left, top-right, bottom-right and bottom-left, in the
     * form Path.addRoundRect takes; all zero until setRadius.
     */
    private float[] radii=new float[8];

    public ShapeTextViewRent(Context context) {
        this(context, null);
    }

    public ShapeTextViewRent(Context context, AttributeSet attrs) {
        // Passing textViewStyle as the default style keeps the theme's normal TextView look for
        // views inflated from XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ShapeTextViewRent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes that are not set read as 0, so colours are transparent and the width and
        // radius are zero pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextViewRent);
        solidColor = typedArray.getColor(R.styleable.ShapeTextViewRent_solidColorRent, 0);
        strokeColor = typedArray.getColor(R.styleable.ShapeTextViewRent_strokeColorRent, 0);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.ShapeTextViewRent_strokeWidthRent, 0);
        cornersRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeTextViewRent_cornersRadiusRent, 0);
        useRadiusClip = typedArray.getBoolean(R.styleable.ShapeTextViewRent_useRadiusClipRent, false);

        StateListDrawable drawable= StateDrawableHelper.createStateDrawable(context,attrs);
        if (drawable!=null){
            setBackground(drawable);
            // When the state-list background is in use, a positive radius switches clipping on
            // regardless of the clip attribute.
            if (cornersRadius>0){
                useRadiusClip=true;
            }
        }else{
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(solidColor);
            gradientDrawable.setCornerRadius(cornersRadius);
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            // setBackground is only available from API 16; below that the deprecated
            // setBackgroundDrawable is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(gradientDrawable);
            } else {
                setBackgroundDrawable(gradientDrawable);
            }
        }

        // The radii are filled only with clipping on and a positive radius; otherwise they stay
        // zero and any clip is rectangular.
        if (useRadiusClip&&cornersRadius>0){
            setRadius(cornersRadius,cornersRadius,cornersRadius,cornersRadius);
        }
        typedArray.recycle();
    }
    /**
     * Each corner's radius fills both its x and y entries, so setRadius(6, 0, 0, 6) rounds only
     * the left side. No redraw is requested.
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


    /**
     * 修改描边颜色，并重建背景
     * @param strokeColor 描边颜色
     */
    public void setStrokeColor(int strokeColor) {
        // The stored field is updated so later rebuilds keep this colour.
        this.strokeColor = strokeColor;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(solidColor);
        gradientDrawable.setCornerRadius(cornersRadius);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        // This replaces whatever background is present, including a state-list drawable installed
        // by the constructor, with a plain GradientDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(gradientDrawable);
        } else {
            setBackgroundDrawable(gradientDrawable);
        }
    }

}
