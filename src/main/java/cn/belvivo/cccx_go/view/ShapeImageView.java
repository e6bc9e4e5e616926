/*
 * An ImageView that clips itself to a rounded rectangle when a corner radius is given. Only the
 * corner radius and the state-list background are taken from the attributes; no fill or stroke
 * background is built. A positive radius both fills radii and turns clipping on, and draw applies
 * that clip to the whole view, image and background together.
 */
package cn.belvivo.cccx_go.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.util.StateDrawableHelper;

public class ShapeImageView extends ImageView {

    /**
     * x/y radius pairs for top-left, top-right, bottom-right, bottom-left, in the order
     * Path.addRoundRect reads them.
     */
    private float[] radii = new float[8];

    private boolean useRadiusClip;

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        // With the default of -1, a missing attribute, or any radius not above 0, leaves radii at
        // zero and clipping off.
        float cornerRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeView_shapeCornersRadius, -1);
        if (cornerRadius > 0) {
            setRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        }

        // When no state-list drawable is returned, the background from the layout is left as it
        // is.
        StateListDrawable stateDrawable = StateDrawableHelper.createStateDrawable(context, attrs);
        if (stateDrawable != null) {
            setBackground(stateDrawable);
        }

        if (cornerRadius > 0) {
            useRadiusClip = true;
        }

        typedArray.recycle();
    }

    /**
     * @param r0 左上
     * @param r1 右上
     * @param r2 右下
     * @param r3 左下
     */
    public void setRadius(float r0, float r1, float r2, float r3) {
        radii[0] = r0;
        radii[1] = r0;
        radii[2] = r1;
        radii[3] = r1;
        radii[4] = r2;
        radii[5] = r2;
        radii[6] = r3;
        radii[7] = r3;
    }

    /**
     * draw reads this flag on each pass. Turning it on without an earlier setRadius clips to a
     * plain rectangle, because radii are all zero.
     */
    public void setUseRadiusClip(boolean useRadiusClip) {
        this.useRadiusClip = useRadiusClip;
    }

    @Override
    public void draw(Canvas canvas) {
        // save/restore keeps the rounded clip from reaching anything drawn on the canvas after
        // this view.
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
