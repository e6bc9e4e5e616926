/*
 * Lets each compound drawable of a text view take its width and height from layout attributes
 * instead of its intrinsic size. The constructor reads the eight pixel sizes, then passes the
 * current drawables back through the overridden setCompoundDrawablesWithIntrinsicBounds. That
 * method sets their bounds and hands them to setCompoundDrawables.
 */
package cn.belvivo.cccx_go.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.belvivo.cccx_go.R;

public class DrawableReSizeTextView extends AppCompatTextView{

    /**
     * Target sizes in pixels, one pair per side. An attribute left unset yields 0.
     */
    private int leftDrawableWidth;

    private int leftDrawableHeight;

    private int topDrawableWidth;

    private int topDrawableHeight;

    private int rightDrawableWidth;

    private int rightDrawableHeight;

    private int bottomDrawableWidth;

    private int bottomDrawableHeight;

    public DrawableReSizeTextView(Context context) {
        this(context, null);
    }

    public DrawableReSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableReSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Values are converted to whole pixels; for example, 20dp at density 2 gives 40 px.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableReSizeTextView);
        leftDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableReSizeTextView_lDrawableWidth, 0);
        topDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableReSizeTextView_tDrawableWidth, 0);
        rightDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableReSizeTextView_rDrawableWidth, 0);
        bottomDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableReSizeTextView_bDrawableWidth, 0);

        leftDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.DrawableReSizeTextView_lDrawableHeight, 0);
        topDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.DrawableReSizeTextView_tDrawableHeight, 0);
        rightDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.DrawableReSizeTextView_rDrawableHeight, 0);
        bottomDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.DrawableReSizeTextView_bDrawableHeight, 0);
        typedArray.recycle();
        // Drawables from XML were set by the super constructor before these sizes were read, so
        // they are set again to take them.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // Each non-null drawable gets bounds from its own side's fields, and a side with no size
        // attributes gets 0 by 0 bounds. Any caller of this method, not only the constructor, gets
        // these attribute sizes.
        if (left != null)
            left.setBounds(0, 0, leftDrawableWidth, leftDrawableHeight);
        if (right != null)
            right.setBounds(0, 0, rightDrawableWidth, rightDrawableHeight);
        if (top != null)
            top.setBounds(0, 0, topDrawableWidth, topDrawableHeight);
        if (bottom != null)
            bottom.setBounds(0, 0, bottomDrawableWidth, bottomDrawableHeight);
        // The drawables are passed on with the bounds set above, not reset to their intrinsic sizes.
        super.setCompoundDrawables(left, top, right, bottom);
    }
}
