/*
 * A Button whose background comes from XML attributes: the state list that StateDrawableHelper
 * builds, or, when that is null, a GradientDrawable with the solid color, the stroke and the
 * corner radius. The constructor decides clipping once. When clipping is on, draw confines
 * everything, background and text alike, to a rounded rectangle taken from cornerRadii, and
 * setRadius can change those radii later.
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
import android.widget.Button;

import cn.belvivo.cccx_go.util.StateDrawableHelper;
import cn.belvivo.cccx_rent.R;

public class ShapeButtonViewRent extends Button {

    private Paint paint = new Paint();
    private float cornerRadii[] = new float[8];

    private boolean useRadiusClip;
    private int solidColor;
    private int strokeColor;
    private int strokeWidth;
    private int cornersRadius;

    public ShapeButtonViewRent(Context context) {
        this(context, null);
    }

    public ShapeButtonViewRent(Context context, AttributeSet attrs) {
        // Passing the platform button style keeps the usual Button defaults for whatever the XML
        // leaves unset.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ShapeButtonViewRent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeButtonViewRent);
        solidColor = typedArray.getColor(R.styleable.ShapeButtonViewRent_solidColorRent, Color.TRANSPARENT);
        strokeColor = typedArray.getColor(R.styleable.ShapeButtonViewRent_strokeColorRent, Color.TRANSPARENT);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.ShapeButtonViewRent_strokeWidthRent, 0);
        cornersRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeButtonViewRent_cornersRadiusRent, 0);
        useRadiusClip = typedArray.getBoolean(R.styleable.ShapeButtonViewRent_useRadiusClipRent, false);

        StateListDrawable background = StateDrawableHelper.createStateDrawable(context, attrs);
        if (background != null) {
            setBackground(background);
            // With a state-list background, a positive radius turns clipping on whatever
            // useRadiusClipRent says.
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
        // Example: useRadiusClipRent set with no radius leaves cornerRadii all 0, so draw clips to
        // the plain bounds; a 12 px radius puts 12 into all eight slots.
        if(useRadiusClip && cornersRadius > 0){
            setRadius(cornersRadius,cornersRadius,cornersRadius,cornersRadius);
        }

        typedArray.recycle();
    }

    /**
     * cornerRadii holds an x and a y radius for each corner, clockwise from top-left, as
     * Path.addRoundRect expects. The values are only stored and show at the next draw that has
     * clipping on.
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

    @Override
    public void draw(Canvas canvas) {
        if (!useRadiusClip) {
            super.draw(canvas);
            return;
        }
        // save and restore bracket the clip so it does not stay on the canvas for whatever is
        // drawn after this view.
        canvas.save();
        Path clippingPath = new Path();
        clippingPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadii, Path.Direction.CW);
        canvas.clipPath(clippingPath);
        super.draw(canvas);
        canvas.restore();
    }
}
