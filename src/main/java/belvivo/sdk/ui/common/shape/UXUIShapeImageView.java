/*
 * Image view that can clip everything it draws to a rounded rectangle. The constructor reads the
 * corner radius and clip flag, fills cornerRadii whenever the radius is positive and then forces
 * clipping on. If StateDrawableFactory returns a state list, it becomes the background. draw
 * applies the clip, while setUseRadiusClip and setRadius change the flag and the radii later.
 */
package belvivo.sdk.ui.common.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import belvivo.sdk.ui.common.R;
import belvivo.sdk.ui.common.util.StateDrawableFactory;

public class UXUIShapeImageView extends AppCompatImageView {
    /**
     * Eight radii as x,y pairs for top-left, top-right, bottom-right and bottom-left, passed
     * straight to Path.addRoundRect.
     */
    private float[] cornerRadii;
    private boolean useRadiusClip;

    public UXUIShapeImageView(Context context) {
        this(context,null);
    }

    public UXUIShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXUIShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadii = new float[8];
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UXUIShapeCorner);
        // getDimensionPixelSize yields whole pixels widened to float; for example 6dp at density 3
        // gives 18.0.
        float cornerRadius = typedArray.getDimensionPixelSize(R.styleable.UXUIShapeCorner_uxui_shape_corner_radius, 0);
        useRadiusClip = typedArray.getBoolean(R.styleable.UXUIShapeCorner_uxui_use_radius_clip, false);
        // Radii are filled regardless of the clip attribute; the lines below then turn clipping on
        // for any positive radius.
        if (cornerRadius > 0) {
            setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        }
        StateListDrawable drawable= StateDrawableFactory.createStateListDrawable(context,attrs);
        if(drawable!=null){
            setBackground(drawable);
        }
        // A positive radius always forces clipping, so the clip attribute only matters when the
        // radius is 0, and then it clips to the plain rectangle.
        if(cornerRadius>0){
            useRadiusClip=true;
        }
        // The attribute array is returned here and must not be read afterwards.
        typedArray.recycle();
    }

    private void setCornerRadii(float tl,float tr,float br,float bl){
        cornerRadii[0]=tl;
        cornerRadii[1]=tl;
        cornerRadii[2]=tr;
        cornerRadii[3]=tr;
        cornerRadii[4]=br;
        cornerRadii[5]=br;
        cornerRadii[6]=bl;
        cornerRadii[7]=bl;
    }

    @Override
    public void draw(Canvas canvas) {
        // With clipping off, the image and background draw unclipped.
        if (!useRadiusClip) {
            super.draw(canvas);
        } else {
            // save and restore confine the clip to this view's drawing pass.
            canvas.save();
            Path path = new Path();
            int padding = 0;
            path.addRoundRect(new RectF(padding, padding, getWidth() + padding, getHeight() + padding), cornerRadii, Path.Direction.CW);
            canvas.clipPath(path);
            super.draw(canvas);
            canvas.restore();
        }
    }
    /**
     * Toggles clipping after construction, effective at the next draw. Turning it on while the
     * radii are all 0 clips to the square bounds.
     */
    public void setUseRadiusClip(boolean useRadiusClip) {
        this.useRadiusClip = useRadiusClip;
    }

    /**
     * Overwrites all eight radii with one value. Rounding is visible only while clipping is on.
     */
    public void setRadius(float cornerRadius) {
        cornerRadii[0] = cornerRadius;
        cornerRadii[1] = cornerRadius;
        cornerRadii[2] = cornerRadius;
        cornerRadii[3] = cornerRadius;
        cornerRadii[4] = cornerRadius;
        cornerRadii[5] = cornerRadius;
        cornerRadii[6] = cornerRadius;
        cornerRadii[7] = cornerRadius;
    }
}
