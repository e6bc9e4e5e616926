/*
 * Clips an image view to rounded corners or a circle, using the same rules as UXImageViewWrapper
 * but in its own onDraw. Circle takes precedence over roundCorner, which takes precedence over the
 * per-corner radii. When clipping is enabled it also clears the image hierarchy's rounding on each
 * draw, so only the clip shapes the image.
 */
package belvivo.sdk.uximage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

public class UXRoundImageView extends UXImageView {

    protected int topLeftRadius = 0;
    protected int topRightRadius = 0;
    protected int bottomLeftRadius = 0;
    protected int bottomRightRadius = 0;
    protected int roundCorner;
    protected boolean circle = false;

    public UXRoundImageView(Context context) {
        this(context, null);
    }

    public UXRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the superclass constructor has already handled UXImageView's own attributes.
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.UXRoundImageView);
            try {
                topLeftRadius = array.getDimensionPixelSize(R.styleable.UXRoundImageView_uxTopLeftRadius, 0);
                topRightRadius = array.getDimensionPixelSize(R.styleable.UXRoundImageView_uxTopRightRadius, 0);
                bottomLeftRadius = array.getDimensionPixelSize(R.styleable.UXRoundImageView_uxBottomLeftRadius, 0);
                bottomRightRadius = array.getDimensionPixelSize(R.styleable.UXRoundImageView_uxBottomRightRadius, 0);
                roundCorner = array.getDimensionPixelSize(R.styleable.UXRoundImageView_uxCorner, 0);
                circle = array.getBoolean(R.styleable.UXRoundImageView_uxIsCircle, false);
            } finally {
                array.recycle();
            }
        }
    }

    protected int clampRadius(int radius) {
        if (radius < 0) {
            return 0;
        }
        return radius;
    }

    /**
     * Works on local copies, so the stored radii and getRoundCorner stay as set. A circle uses
     * half the smaller measured side, and negative values are clamped to 0 before the path is
     * built.
     */
    protected void clipCanvas(Canvas canvas) {
        if (needsClip()) {
            int topLeft = topLeftRadius;
            int topRight = topRightRadius;
            int bottomLeft = bottomLeftRadius;
            int bottomRight = bottomRightRadius;
            if (circle) {
                // With a 60x60 view every radius becomes 30.
                topLeft = topRight = bottomRight = bottomLeft = Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2;
            } else if (roundCorner > 0) {
                topLeft = topRight = bottomRight = bottomLeft = roundCorner;
            }

            topLeft = clampRadius(topLeft);
            topRight = clampRadius(topRight);
            bottomLeft = clampRadius(bottomLeft);
            bottomRight = clampRadius(bottomRight);

            final Path path = new Path();

            // Radius pairs run clockwise from top-left, the order Lollipop's per-corner
            // addRoundRect expects.
            float[] r = {topLeft, topLeft, topRight, topRight,
                    bottomRight, bottomRight, bottomLeft, bottomLeft};
            final RectF rect = new RectF(0, 0, getWidth(), getHeight());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                path.addRoundRect(0, 0, getWidth(), getHeight(), r, Path.Direction.CW);
            } else {
                // Float average of the four radii, so radii 3, 0, 0 and 0 give 0.75.
                float averageRadius = (topLeft + topRight + bottomLeft + bottomRight) / 4f;
                path.addRoundRect(rect, averageRadius, averageRadius, Path.Direction.CW);
            }
            canvas.clipPath(path);
        }
    }

    /**
     * True for a circle, a positive roundCorner, or radii whose bitwise OR is positive, meaning at
     * least one is above 0 and none is negative; radii 0, 5, 0, 0 give 5.
     */
    protected boolean needsClip() {
        return circle || (topLeftRadius | topRightRadius | bottomLeftRadius | bottomRightRadius) > 0 || roundCorner > 0;
    }

    /**
     * The order is top-left, top-right, bottom-left, bottom-right, which differs from the path's
     * clockwise order.
     */
    public int[] getRoundCorner() {
        return new int[]{topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping before super.onDraw cuts the image drawn after it to the shape, and nulling the
        // rounding params stops the hierarchy from rounding it as well.
        if (isClipEnabled()) {
            clipCanvas(canvas);
            getHierarchy().setRoundingParams(null);
        }
        super.onDraw(canvas);
    }

    /**
     * Subclasses can override it to return false, which skips both the clip and the rounding
     * reset.
     */
    public boolean isClipEnabled() {
        return true;
    }

    /**
     * The setters only store values; a later draw applies them.
     */
    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public void setRoundCorner(int corner) {
        this.roundCorner = corner;
    }

    public void setRoundCorner(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        this.topLeftRadius = topLeft;
        this.topRightRadius = topRight;
        this.bottomLeftRadius = bottomLeft;
        this.bottomRightRadius = bottomRight;
    }
}
