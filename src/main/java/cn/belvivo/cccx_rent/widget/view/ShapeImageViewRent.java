/*
 * An ImageView that can clip its image and background together to a rounded rectangle, with its
 * background taken from StateDrawableHelper when that returns one. Unlike the other Shape views it
 * builds no fallback drawable and reads only the corner radius from its own attributes. Clipping
 * can be switched later with setUseRadiusClip.
 */
package cn.belvivo.cccx_rent.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.belvivo.cccx_go.util.StateDrawableHelper;
import cn.belvivo.cccx_rent.R;

public class ShapeImageViewRent extends ImageView {

    private float cornerRadii[] = new float[8];
    private boolean useRadiusClip;

    public ShapeImageViewRent(Context context) {
        this(context, null);
    }

    public ShapeImageViewRent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeImageViewRent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageViewRent);
        // The -1 default marks a missing attribute; only a positive pixel size fills cornerRadii
        // and turns clipping on, so both 0 and an absent attribute leave the view unclipped.
        float cornersRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeImageViewRent_cornersRadiusRent, -1);
        if (cornersRadius > 0) {
            setRadius(cornersRadius, cornersRadius, cornersRadius, cornersRadius);
        }
        StateListDrawable background = StateDrawableHelper.createStateDrawable(context, attrs);
        if (background != null) {
            setBackground(background);
        }
        if(cornersRadius > 0){
            this.useRadiusClip = true;
        }
        typedArray.recycle();
    }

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
     * Turning clipping on with no radius set clips to the plain bounds, since cornerRadii then
     * stays all 0; the flag is read at the next draw, and nothing is redrawn here.
     */
    public void setUseRadiusClip(boolean useRadiusClip) {
        this.useRadiusClip = useRadiusClip;
    }

    /**
     * The rounded path follows the current width and height, and save and restore keep the clip to
     * this view's drawing.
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
