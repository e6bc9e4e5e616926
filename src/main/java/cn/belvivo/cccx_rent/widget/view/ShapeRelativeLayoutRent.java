/*
 * A RelativeLayout that builds a rounded, stroked background from XML attributes and can clip its
 * whole drawing, children included, to a rounded rectangle. The constructor reads fill, stroke,
 * radius and clip attributes. It then uses a state-list background from StateDrawableHelper when
 * one is returned, or else a GradientDrawable made from those values. The clip flag is fixed at
 * construction, while setRadius fills the per-corner radii that draw uses for its clip path.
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
import android.widget.RelativeLayout;

import cn.belvivo.cccx_go.util.StateDrawableHelper;
import cn.belvivo.cccx_rent.R;

/**
 * Shape RelativeLayoutRent：代码中控制圆角，对外view无需关心内部细节，直接使用即可
 */
public class ShapeRelativeLayoutRent extends RelativeLayout {
    private Paint paint=new Paint();
    private int solidColor;// 填充色
    private int strokeColor;// 描边色
    private int strokeWidth;// 描边宽度
    private int cornersRadius;// 外框圆角
    private boolean useRadiusClip;// 是否按圆角裁剪绘制
    /**
     * Corner radii as x/y pairs in top-left, top-right, bottom-right, bottom-left order, the
     * layout Path.addRoundRect expects; zero until setRadius is called.
     */
    private float[] radii=new float[8];

    public ShapeRelativeLayoutRent(Context context) {
        this(context, null);
    }

    public ShapeRelativeLayoutRent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeRelativeLayoutRent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each attribute left out of the XML reads as 0, which means a transparent colour or a
        // zero-pixel dimension.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeRelativeLayoutRent);
        solidColor = typedArray.getColor(R.styleable.ShapeRelativeLayoutRent_solidColorRent, 0);
        strokeColor = typedArray.getColor(R.styleable.ShapeRelativeLayoutRent_strokeColorRent, 0);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.ShapeRelativeLayoutRent_strokeWidthRent, 0);
        cornersRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeRelativeLayoutRent_cornersRadiusRent, 0);
        useRadiusClip = typedArray.getBoolean(R.styleable.ShapeRelativeLayoutRent_useRadiusClipRent, false);

        StateListDrawable drawable= StateDrawableHelper.createStateDrawable(context,attrs);
        if (drawable!=null){
            setBackground(drawable);
            // A positive radius forces clipping whenever the state-list background is used, so
            // rounded corners come from the clip path instead of the drawable.
            if (cornersRadius>0){
                useRadiusClip=true;
            }
        }else{
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(solidColor);
            gradientDrawable.setCornerRadius(cornersRadius);
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            // API 16 and above use setBackground, and earlier versions fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(gradientDrawable);
            } else {
                setBackgroundDrawable(gradientDrawable);
            }
        }

        // Radii are filled only when clipping is on and the radius is positive; a zero radius with
        // clipping on leaves a rectangular clip.
        if (useRadiusClip&&cornersRadius>0){
            setRadius(cornersRadius,cornersRadius,cornersRadius,cornersRadius);
        }
        // Released once all attributes are read; no reads may follow.
        typedArray.recycle();
    }

    /**
     * Writes each corner's value to its x and y entry, so corners are circular; setRadius(0, 0, 8,
     * 8) rounds only the bottom corners. It does not redraw by itself.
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
