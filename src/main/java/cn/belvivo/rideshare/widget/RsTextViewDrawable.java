/*
 * TextView that resizes and shifts its compound drawables to sizes given in XML. The constructors
 * read per-side widths and heights, let the shared rs_drawableWidth or rs_drawableHeight override
 * all four sides, and read the alignment flag. On every size change, onSizeChanged sets bounds on
 * each drawable that is present and hands them back through setCompoundDrawables. A side size of 0
 * falls back to the drawable's intrinsic size. Drawables set between size changes keep whatever
 * bounds they came with until the next change.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.belvivo.rideshare.R;

public class RsTextViewDrawable extends AppCompatTextView {
    /**
     * Sizes in pixels per side; 0 means the drawable's intrinsic size is used.
     */
    private int drawableLeftWidth, drawableTopWidth, drawableRightWidth, drawableBottomWidth;
    private int drawableLeftHeight, drawableTopHeight, drawableRightHeight, drawableBottomHeight;
    /**
     * When true, side drawables keep offset 0. When false, the left and right drawables move up
     * toward the first text line and the top drawable moves left, as the offsets in
     * setDrawableBounds show.
     */
    private boolean alignCenter = true;
    private boolean reserved = false;
    /**
     * Set in onSizeChanged before any bounds are computed, because the top-drawable offset needs
     * the current width.
     */
    private int viewWidth, viewHeight;

    public RsTextViewDrawable(Context context) {
        this(context, null);
    }

    public RsTextViewDrawable(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RsTextViewDrawable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RsTextViewDrawable);

        drawableLeftWidth = a.getDimensionPixelSize(R.styleable.RsTextViewDrawable_rs_drawableLeftWidth, 0);
        drawableTopWidth = a.getDimensionPixelSize(R.styleable.RsTextViewDrawable_rs_drawableTopWidth, 0);
        drawableRightWidth = a.getDimensionPixelSize(R.styleable.RsTextViewDrawable_rs_drawableRightWidth, 0);
        drawableBottomWidth = a.getDimensionPixelSize(R.styleable.RsTextViewDrawable_rs_drawableBottomWidth, 0);
        drawableLeftHeight = a.getDimensionPixelSize(R.styleable.RsTextViewDrawable_rs_drawableLeftHeight, 0);
        drawableTopHeight = a.getDimensionPixelSize(R.styleable.RsTextViewDrawable_rs_drawableTopHeight, 0);
        drawableRightHeight = a.getDimensionPixelSize(R.styleable.RsTextViewDrawable_rs_drawableRightHeight, 0);
        drawableBottomHeight = a.getDimensionPixelSize(R.styleable.RsTextViewDrawable_rs_drawableBottomHeight, 0);
        // The shared rs_drawableWidth value is read last and assigned to all four widths. When it
        // is absent, the per-side values read above are kept.
        if (a.hasValue(R.styleable.RsTextViewDrawable_rs_drawableWidth)) {
        drawableLeftWidth =
                drawableTopWidth =
                        drawableRightWidth =
                                drawableBottomWidth =
                                        a.getDimensionPixelSize(R.styleable.RsTextViewDrawable_rs_drawableWidth, 0);
        }
        // Same chained assignment for heights, using rs_drawableHeight only when it is present.
        if (a.hasValue(R.styleable.RsTextViewDrawable_rs_drawableHeight)) {
        drawableLeftHeight =
                drawableTopHeight =
                        drawableRightHeight =
                                drawableBottomHeight =
                                        a.getDimensionPixelSize(R.styleable.RsTextViewDrawable_rs_drawableHeight, 0);
        }
        // Defaults to true when the attribute is absent, the same as the field's initial value.
        alignCenter = a.getBoolean(R.styleable.RsTextViewDrawable_rs_isAliganCenter, true);
        a.recycle();
    }

    /**
     * position follows the order of getCompoundDrawables: 0 left, 1 top, 2 right, and any other
     * value bottom. Only the offset changes between cases; the size is always w by h.
     */
    private void setDrawableBounds(Drawable d, int position, int w, int h) {
        // A configured 0 means the attribute was absent or zero, so the drawable's own size is
        // used for that axis.
        if (w == 0) {
            w = d.getIntrinsicWidth();
        }
        if (h == 0) {
            h = d.getIntrinsicHeight();
        }
        int left, top, right, bottom;
        switch (position) {
            case 0:
                left =
                        top =
                                right =
                                        bottom =
                                                0;
                if (alignCenter) {
                    top = 0;
                } else {
                    // Moves the drawable up by half of (lineCount - 1) line heights. For example,
                    // 3 lines of height 40 give -120 / 2 + 20 = -40, which is 40 px higher.
                    top =
                            -getLineCount() * getLineHeight() / 2 + getLineHeight() / 2;
                }
                right = left + w;
                bottom = top + h;
                d.setBounds(left, top, right, bottom);
                break;
            case 1:
                left =
                        top =
                                right =
                                        bottom =
                                                0;
                if (alignCenter) {
                    left = 0;
                } else {
                    //这里左右间距一样没有问题，右侧就当没设置
                    left =
                            -viewWidth / 2 + w / 2;
                }
                right = left + w;
                bottom = top + h;
                d.setBounds(left, top, right, bottom);
                break;
            case 2:
                left =
                        top =
                                right =
                                        bottom =
                                                0;
                if (alignCenter) {
                    top = 0;
                } else {
                    // Same first-line offset as the left drawable.
                    top =
                            -getLineCount() * getLineHeight() / 2 + getLineHeight() / 2;
                }
                right = left + w;
                bottom = top + h;
                d.setBounds(left, top, right, bottom);
                break;
            // The bottom drawable is placed at the origin with its configured size.
            default:
                left =
                        top =
                                right =
                                        bottom =
                                                0;
                right = left + w;
                bottom = top + h;
                d.setBounds(left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Runs on every size change, including the first layout, so the bounds follow the current
        // width and line count at that moment.
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Array order is left, top, right, bottom, which matches the position codes passed below.
        Drawable[] d = getCompoundDrawables();
        Drawable dl = d[0];//left
        Drawable dt = d[1];//top
        Drawable dr = d[2];//right
        Drawable db = d[3];//bottom
        if (dl != null) {
            setDrawableBounds(dl, 0, drawableLeftWidth, drawableLeftHeight);
        }
        if (dt != null) {
            setDrawableBounds(dt, 1, drawableTopWidth, drawableTopHeight);
        }
        if (dr != null) {
            setDrawableBounds(dr, 2, drawableRightWidth, drawableRightHeight);
        }
        if (db != null) {
            setDrawableBounds(db, 3, drawableBottomWidth, drawableBottomHeight);
        }
        // setCompoundDrawables keeps the bounds already set on each drawable, so the sizes
        // computed above are the ones drawn.
        setCompoundDrawables(dl, dt, dr, db);
    }
}
