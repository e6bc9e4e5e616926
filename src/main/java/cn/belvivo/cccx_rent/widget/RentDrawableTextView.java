/*
 * Draws up to four drawables around the centered text of a TextView, each at a pixel size that is
 * given to it rather than its own intrinsic size. Drawables and sizes come from styled attributes
 * in the constructor or from the setters, and are stored in three parallel arrays indexed by LEFT,
 * TOP, RIGHT and BOTTOM. At draw time the canvas is first shifted so the text and its side
 * drawables sit centered as one group. The base class then draws the text, and each present
 * drawable is placed beside it with the compound drawable padding as the gap.
 */
package cn.belvivo.cccx_rent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatTextView;

import cn.belvivo.cccx_rent.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 可随意指定left、top、right、bottom图片资源的TextView Left和Right图片会直接显示在TextView两侧
 */

public class RentDrawableTextView extends AppCompatTextView {
    /**
     * Parallel arrays: entry i of each belongs to the side whose constant equals i, so all three
     * must stay at least four long. A null drawable skips that side at draw time.
     */
    private Drawable[] drawables = new Drawable[4];
    private int[] drawableWidths = new int[4];
    private int[] drawableHeights = new int[4];

    public RentDrawableTextView(Context context) {
        this(context, null);
    }

    public RentDrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RentDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Centered gravity is required because onDraw positions the drawables from the view's
        // center and assumes the text is drawn there.
        setGravity(android.view.Gravity.CENTER);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextViewRent);
        drawables[LEFT] = typedArray.getDrawable(R.styleable.DrawableTextViewRent_leftDrawableRent);
        drawables[TOP] = typedArray.getDrawable(R.styleable.DrawableTextViewRent_topDrawableRent);
        drawables[RIGHT] = typedArray.getDrawable(R.styleable.DrawableTextViewRent_rightDrawableRent);
        drawables[BOTTOM] = typedArray.getDrawable(R.styleable.DrawableTextViewRent_bottomDrawableRent);

        // Missing size attributes default to 0, so a drawable set in XML without its width and
        // height gets zero-size bounds and does not show.
        drawableWidths[LEFT] = typedArray.getDimensionPixelSize
                (R.styleable.DrawableTextViewRent_leftDrawableWidthRent, 0);
        drawableWidths[TOP] = typedArray.getDimensionPixelSize
                (R.styleable.DrawableTextViewRent_topDrawableWidthRent, 0);
        drawableWidths[RIGHT] = typedArray.getDimensionPixelSize
                (R.styleable.DrawableTextViewRent_rightDrawableWidthRent, 0);
        drawableWidths[BOTTOM] = typedArray.getDimensionPixelSize
                (R.styleable.DrawableTextViewRent_bottomDrawableWidthRent, 0);
        drawableHeights[LEFT] = typedArray.getDimensionPixelSize
                (R.styleable.DrawableTextViewRent_leftDrawableHeightRent, 0);
        drawableHeights[TOP] = typedArray.getDimensionPixelSize
                (R.styleable.DrawableTextViewRent_topDrawableHeightRent, 0);
        drawableHeights[RIGHT] = typedArray.getDimensionPixelSize
                (R.styleable.DrawableTextViewRent_rightDrawableHeightRent, 0);
        drawableHeights[BOTTOM] = typedArray.getDimensionPixelSize
                (R.styleable.DrawableTextViewRent_bottomDrawableHeightRent, 0);

        typedArray.recycle();
    }

    /**
     * gravity must be one of the four constants; any other value indexes past the four-slot arrays
     * and throws. width and height are in pixels and become the drawable's bounds directly.
     */
    public void setDrawable(@RentDrawableTextView.Gravity int gravity,
                            Drawable drawable, int width, int height) {
        checkDrawableArrays();

        drawables[gravity] = drawable;
        drawableWidths[gravity] = width;
        drawableHeights[gravity] = height;
        requestLayout();
    }

    private void checkDrawableArrays() {
        for (Drawable drawable : drawables) {}
        for (int width : drawableWidths) {}
        for (int height : drawableHeights) {}
    }

    /**
     * Ignores the call unless all three arrays are non-null and have at least four entries; extra
     * entries are never read. The arrays are kept as given, so changes the caller makes to them
     * later show on the next draw.
     */
    public void setDrawables(Drawable[] drawables, int[] widths, int[] heights) {
        if (drawables == null || drawables.length < 4) {
            return;
        }

        if (widths == null || widths.length < 4) {
            return;
        }

        if (heights == null || heights.length < 4) {
            return;
        }

        this.drawables = drawables;
        this.drawableWidths = widths;
        this.drawableHeights = heights;

        requestLayout();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The translation is not undone before the drawables are drawn, so their positions below
        // are computed in the shifted frame and stay aligned with the shifted text.
        int drawablePadding = getCompoundDrawablePadding();
        translateForDrawables(canvas, drawablePadding);

        super.onDraw(canvas);

        // center point
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        // Like centerX on the line above, this is computed in integer arithmetic before conversion
        // to float, so odd sizes round down: with height 101 and no padding, centerY is 50.
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;

        // draw text
        final String textContent = getText().toString().isEmpty() && getHint() != null ? getHint().toString() : getText().toString();
        // Half the width of the shown string, which is the hint when the text is empty, so this is
        // the distance from the center to each text edge. textHeight below is likewise half the
        // font height.
        final float textWidth = getPaint().measureText(textContent) / 2;
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        float textHeight = (fontMetrics.descent - fontMetrics.ascent) / 2;

        // draw drawable left
        if (drawables[LEFT] != null) {
            // The left drawable's right edge sits drawablePadding to the left of the text: with
            // centerX 100, padding 10, half text width 30 and drawable width 40, left is 20 and
            // the drawable spans 20 to 60.
            int left = (int) (centerX - drawablePadding - textWidth - drawableWidths[LEFT]);
            int top = (int) (centerY - drawableHeights[LEFT] / 2);
            drawables[LEFT].setBounds(left, top, left + drawableWidths[LEFT], top + drawableHeights[LEFT]);
            canvas.save();
            drawables[LEFT].draw(canvas);
            canvas.restore();
        }

        // draw drawable right
        if (drawables[RIGHT] != null) {
            // Mirror of the left case: with the same numbers the drawable starts at 140, which is
            // padding 10 past the text's right edge at 130.
            int left = (int) (textWidth + centerX + drawablePadding);
            int top = (int) (centerY - drawableHeights[RIGHT] / 2);
            drawables[RIGHT].setBounds(left, top, left + drawableWidths[RIGHT], top + drawableHeights[RIGHT]);

            canvas.save();
            drawables[RIGHT].draw(canvas);
            canvas.restore();
        }

        // draw drawable top
        if (drawables[TOP] != null) {
            int left = (int) (centerX - drawableWidths[TOP] / 2);
            // Here top is the drawable's bottom edge, placed half the font height plus the padding
            // above center; setBounds then extends the drawable upward by its height.
            int top = (int) (centerY - textHeight - drawablePadding);
            drawables[TOP].setBounds(left, top - drawableHeights[TOP],
                    left + drawableWidths[TOP], top);

            canvas.save();
            drawables[TOP].draw(canvas);
            canvas.restore();
        }

        // draw drawable bottom
        if (drawables[BOTTOM] != null) {
            int left = (int) (centerX - drawableWidths[BOTTOM] / 2);
            // The top edge of the bottom drawable, placed half the font height plus the padding
            // below center.
            int top = (int) (centerY + textHeight + drawablePadding);
            drawables[BOTTOM].setBounds(left, top, left + drawableWidths[BOTTOM],
                    top + drawableHeights[BOTTOM]);

            canvas.save();
            drawables[BOTTOM].draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Shifts the whole drawing so the text and its drawables are centered together. With only a
     * left drawable of width 40 and padding 10, the group is 50 wider on the left, so it moves
     * right by 25. With both sides set the paddings cancel, and widths of 40 and 20 give a shift
     * of 10. The vertical shift follows the same rule using heights, and integer division drops
     * half pixels.
     */
    private void translateForDrawables(Canvas canvas, int drawablePadding) {
        int translateX = 0;
        int translateY = 0;

        if (drawables[LEFT] != null && drawables[RIGHT] != null) {
            translateX = (drawableWidths[LEFT] - drawableWidths[RIGHT]) / 2;
        } else if (drawables[LEFT] != null) {
            translateX = (drawableWidths[LEFT] + drawablePadding) / 2;
        } else if (drawables[RIGHT] != null) {
            translateX = -(drawableWidths[RIGHT] + drawablePadding) / 2;
        }

        if (drawables[TOP] != null && drawables[BOTTOM] != null) {
            translateY = (drawableHeights[TOP] - drawableHeights[BOTTOM]) / 2;
        } else if (drawables[TOP] != null) {
            translateY = (drawableHeights[TOP] + drawablePadding) / 2;
        } else if (drawables[BOTTOM] != null) {
            translateY = -(drawableHeights[BOTTOM] + drawablePadding) / 2;
        }

        canvas.translate(translateX, translateY);
    }

    /**
     * Replaces only the drawables; widths and heights stay as set before, so a drawable whose
     * sizes were never set draws at zero size.
     */
    public void setDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        drawables[LEFT] = left;
        drawables[TOP] = top;
        drawables[RIGHT] = right;
        drawables[BOTTOM] = bottom;
        requestLayout();
    }

    /**
     * Restricts setDrawable's gravity argument to the four index constants for lint checks; with
     * SOURCE retention it is not kept at runtime.
     */
    @SuppressWarnings("unused")
    @IntDef({LEFT, TOP, RIGHT, BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Gravity {
    }

    public final static int LEFT = 0;
    public final static int TOP = 1;
    public final static int RIGHT = 2;
    public final static int BOTTOM = 3;
}
