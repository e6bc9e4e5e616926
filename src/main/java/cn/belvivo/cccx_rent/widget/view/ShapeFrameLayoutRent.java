/*
 * A FrameLayout with a background set from attributes and optional rounded clipping. The
 * constructor reads the colors, stroke, radius and clip flag, uses a StateDrawableHelper state
 * list when one is returned and otherwise builds a GradientDrawable, then fills cornerRadii when
 * clipping applies. draw is the only place the clip is used, and it covers the background, the
 * content and the children.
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
import android.widget.FrameLayout;

import cn.belvivo.cccx_go.util.StateDrawableHelper;
import cn.belvivo.cccx_rent.R;

public class ShapeFrameLayoutRent extends FrameLayout {

    private Paint paint = new Paint();
    private float cornerRadii[] = new float[8];

    private boolean useRadiusClip;
    private int solidColor;
    private int strokeColor;
    private int strokeWidth;
    private int cornersRadius;

    public ShapeFrameLayoutRent(Context context) {
        this(context, null);
    }

    public ShapeFrameLayoutRent(Context context, AttributeSet attrs) {
        // defStyle 0 applies no default style attribute beyond the XML attributes themselves.
        this(context, attrs,0);
    }

    public ShapeFrameLayoutRent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeFrameLayoutRent);
        solidColor = typedArray.getColor(R.styleable.ShapeFrameLayoutRent_solidColorRent, Color.TRANSPARENT);
        strokeColor = typedArray.getColor(R.styleable.ShapeFrameLayoutRent_strokeColorRent, Color.TRANSPARENT);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.ShapeFrameLayoutRent_strokeWidthRent, 0);
        cornersRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeFrameLayoutRent_cornersRadiusRent, 0);
        useRadiusClip = typedArray.getBoolean(R.styleable.ShapeFrameLayoutRent_useRadiusClipRent, false);

        StateListDrawable background = StateDrawableHelper.createStateDrawable(context, attrs);

        if (background != null) {
            setBackground(background);
            // With the state-list background, a positive radius turns clipping on even if
            // useRadiusClipRent is false.
            if(cornersRadius > 0){
                useRadiusClip = true;
            }
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(solidColor);
            gradientDrawable.setCornerRadius(cornersRadius);
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            // On API 16 and above setBackground is used, and older versions take
            // setBackgroundDrawable with the same drawable.
            if (Build.VERSION.SDK_INT >= 16) {
                setBackground(gradientDrawable);
            } else {
                setBackgroundDrawable(gradientDrawable);
            }
        }
        // Example: a 10 px radius with clipping on puts 10 into all eight slots; clipping on with
        // radius 0 leaves them 0, giving a rectangular clip.
        if(useRadiusClip && cornersRadius > 0){
            setRadius(cornersRadius,cornersRadius,cornersRadius,cornersRadius);
        }
        typedArray.recycle();
    }

    /**
     * The radii are stored as x,y pairs clockwise from top-left; they take effect at the next draw
     * only while useRadiusClip is true.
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
     * With clipping off this is plain FrameLayout drawing; otherwise the rounded path spans the
     * current size, and save and restore undo the clip afterwards.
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
