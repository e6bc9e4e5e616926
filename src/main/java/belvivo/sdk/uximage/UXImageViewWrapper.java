/*
 * Clips a frame layout's drawing to rounded corners or a circle. Radii come from XML or from the
 * setters. At each draw clipCanvas checks circle first, then a single corner radius, then the four
 * per-corner radii, and clips to a path built from the result. When the first child is a
 * UXImageView, its own rounding is switched off so that only this clip shapes it.
 */
package belvivo.sdk.uximage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UXImageViewWrapper extends FrameLayout {

    protected int topLeftRadius = 0;
    protected int topRightRadius = 0;
    protected int bottomLeftRadius = 0;
    protected int bottomRightRadius = 0;
    protected int roundCorner;
    protected boolean circle = false;

    public UXImageViewWrapper(Context context) {
        this(context, null);
    }

    public UXImageViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXImageViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout does not call onDraw unless this flag is cleared, and the clip is applied
        // from onDraw.
        setWillNotDraw(false);
        readAttributes(attrs);
        invalidate();
    }

    private void readAttributes(AttributeSet attrs) {
        // Without attributes, such as when the view is created in code, all radii stay 0 and
        // circle stays false.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.UXImageViewWrapper);
            try {
                topLeftRadius = array.getDimensionPixelSize(R.styleable.UXImageViewWrapper_uxTopLeftRadius, 0);
                topRightRadius = array.getDimensionPixelSize(R.styleable.UXImageViewWrapper_uxTopRightRadius, 0);
                bottomLeftRadius = array.getDimensionPixelSize(R.styleable.UXImageViewWrapper_uxBottomLeftRadius, 0);
                bottomRightRadius = array.getDimensionPixelSize(R.styleable.UXImageViewWrapper_uxBottomRightRadius, 0);
                roundCorner = array.getDimensionPixelSize(R.styleable.UXImageViewWrapper_uxCorner, 0);
                circle = array.getBoolean(R.styleable.UXImageViewWrapper_uxIsCircle, false);
            } finally {
                array.recycle();
            }
        }
    }

    /**
     * Negative radii become 0; all other values pass through unchanged.
     */
    protected int clampRadius(int radius) {
        if (radius < 0) {
            return 0;
        }
        return radius;
    }

    protected void clipCanvas(Canvas canvas) {
        if (needsClip()) {
            int topLeftRadius = this.topLeftRadius;
            int topRightRadius = this.topRightRadius;
            int bottomLeftRadius = this.bottomLeftRadius;
            int bottomRightRadius = this.bottomRightRadius;
            if (circle) {
                // These derived values are local, so getRoundCorner keeps returning the stored
                // per-corner radii. For a 100x80 view every radius becomes 40.
                topLeftRadius = topRightRadius = bottomRightRadius = bottomLeftRadius = Math.min(getMeasuredHeight(), getMeasuredWidth()) / 2;
            } else if (roundCorner > 0) {
                topLeftRadius = topRightRadius = bottomRightRadius = bottomLeftRadius = roundCorner;
            }

            topLeftRadius = clampRadius(topLeftRadius);
            topRightRadius = clampRadius(topRightRadius);
            bottomLeftRadius = clampRadius(bottomLeftRadius);
            bottomRightRadius = clampRadius(bottomRightRadius);

            final Path path = new Path();

            // Lollipop's per-corner addRoundRect takes x and y radius pairs clockwise from
            // top-left: top-left, top-right, bottom-right, bottom-left.
            float[] r = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            final RectF rect = new RectF(0, 0, getWidth(), getHeight());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                path.addRoundRect(0, 0, getWidth(), getHeight(), r, Path.Direction.CW);
            } else {
                // Before Lollipop only a single radius is used, the float average of the four,
                // so radii 10, 10, 0 and 0 average to 5, and 1, 0, 0 and 0 average to 0.25.
                float averageRadius = (topLeftRadius + topRightRadius + bottomLeftRadius + bottomRightRadius) / 4f;
                path.addRoundRect(rect, averageRadius, averageRadius, Path.Direction.CW);
            }
            canvas.clipPath(path);
        }
    }

    /**
     * Clipping is needed for a circle, for a positive roundCorner, or when the bitwise OR of the
     * four radii is positive. That holds when at least one radius is positive and none is
     * negative; for example, 4, 0, 0, 0 gives 4.
     */
    protected boolean needsClip() {
        return circle || (topLeftRadius | topRightRadius | bottomLeftRadius | bottomRightRadius) > 0 || roundCorner > 0;
    }

    /**
     * Returns the stored per-corner radii in the order top-left, top-right, bottom-left,
     * bottom-right, unaffected by circle or roundCorner.
     */
    public int[] getRoundCorner() {
        return new int[]{topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip goes on the canvas before super.onDraw, so drawing that follows on this canvas
        // is cut to the shape.
        if (isClipEnabled()) {
            clipCanvas(canvas);
        }
        View child = getChildAt(0);
        // Clears the child's Fresco rounding on each draw so its corners come only from this clip.
        if (child instanceof UXImageView) {
            ((UXImageView) child).getHierarchy().setRoundingParams(null);
        }
        super.onDraw(canvas);
    }

    /**
     * Always true here; subclasses can override it to skip clipping.
     */
    public boolean isClipEnabled() {
        return true;
    }

    /**
     * The setters only store values; they take effect when the view next draws.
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
