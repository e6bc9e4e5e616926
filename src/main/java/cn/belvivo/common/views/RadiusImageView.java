/*
 * An ImageView that clips its drawing to a rectangle whose four corner radii are set separately
 * from attributes, each 0 by default. onLayout stores the view size. Each onDraw rebuilds a clip
 * path from that size before letting the superclass paint the image, so nothing outside the path
 * is drawn.
 */
package cn.belvivo.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.belvivo.common.R;

public class RadiusImageView extends AppCompatImageView {

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;
    private float viewWidth;
    private float viewHeight;
    private Path clipPath;

    public RadiusImageView(Context context) {
        this(context, null);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clipPath = new Path();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadiusImageView);
        topLeftRadius = a.getDimensionPixelSize(R.styleable.RadiusImageView_leftTopRadius, 0);
        topRightRadius = a.getDimensionPixelSize(R.styleable.RadiusImageView_rightTopRadius, 0);
        bottomRightRadius = a.getDimensionPixelSize(R.styleable.RadiusImageView_rightBottomRadius, 0);
        bottomLeftRadius = a.getDimensionPixelSize(R.styleable.RadiusImageView_leftBottomRadius, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // The path runs clockwise from the end of the top-left curve. Each corner with a radius
        // above 0 is a quadratic curve whose control point is the corner itself, so corners are
        // approximated rather than true circular arcs. A radius of 0 leaves a sharp corner because
        // the straight lines meet there.
        clipPath.moveTo(topLeftRadius, 0);
        clipPath.lineTo(viewWidth - topRightRadius, 0);
        if (topRightRadius > 0) {
            clipPath.quadTo(viewWidth, 0, viewWidth, topRightRadius);
        }
        clipPath.lineTo(viewWidth, viewHeight - bottomRightRadius);
        if (bottomRightRadius > 0) {
            clipPath.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);
        }
        clipPath.lineTo(bottomLeftRadius, viewHeight);
        if (bottomLeftRadius > 0) {
            clipPath.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);
        }
        clipPath.lineTo(0, topLeftRadius);
        if (topLeftRadius > 0) {
            clipPath.quadTo(0, 0, topLeftRadius, 0);
        }

        // Clipping before super.onDraw makes the image keep to the rounded shape.
        canvas.clipPath(clipPath);

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
