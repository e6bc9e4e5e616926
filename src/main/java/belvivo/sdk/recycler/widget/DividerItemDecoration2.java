/*
 * Draws a divider after each item of a RecyclerView laid out vertically or horizontally, and
 * reserves room for it. getItemOffsets adds the divider drawable's intrinsic height below each
 * item, or its intrinsic width to the right of it. The last adapter item gets no room, and neither
 * does the second-to-last when the adapter is a BaseRecyclerAdapter. onDraw picks drawVertical or
 * drawHorizontal by orientation. Each paints, inside that reserved strip, a white block of a
 * per-position size, then the drawable, then a white block of inset pixels.
 */
package belvivo.sdk.recycler.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.recycler.R;
import belvivo.sdk.recycler.adapter.BaseRecyclerAdapter;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * Current orientation. Either {@link LinearLayout#HORIZONTAL} or {@link LinearLayout#VERTICAL}.
     */
    private int orientation;

    /**
     * Theme attributes requested in the constructor; the TypedArray is only recycled there, and
     * the divider drawable is loaded from a fixed resource instead.
     */
    private static final int[] DIVIDER_ATTRS = new int[]{
            android.R.attr.listDivider
    };
    /**
     * Reused for every child in both draw methods so no Rect is allocated per frame; it is filled
     * with the child's decorated bounds including margins.
     */
    private final Rect bounds = new Rect();
    private Drawable divider;
    private Paint paint;
    /**
     * When set, gives the length of the leading white block for each layout position; when null,
     * defaultSize is used for every position.
     */
    private DividerSizeProvider sizeProvider;
    private int defaultSize = 0;
    /**
     * Length in pixels of the trailing white block at the far end of each divider; 0 draws no
     * block and lets the drawable reach the edge.
     */
    private int inset = 0;
    /**
     * Children whose layout position is below this count get no divider painted in either draw
     * method.
     */
    private int headerCount = 0;
    /**
     * When false, drawVertical skips the child at adapter position 0; drawHorizontal does not read
     * this flag.
     */
    private boolean drawFirst = true; //下拉刷新头部也会显示分割线

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration} that can be used with a
     * {@link RecyclerView}.
     *
     * @param context     Current context, it will be used to access resources.
     * @param orientation Divider orientation. Should be {@link LinearLayout#HORIZONTAL} or {@link LinearLayout#VERTICAL}.
     */
    public DividerItemDecoration2(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(DIVIDER_ATTRS);

        divider = context.getResources().getDrawable(R.drawable.recycler_recycler_divider_shape);

        if (divider == null) {
            Logger2.log("DividerItem",
                    "@android:attr/listDivider was not set in the theme used for this " +
                            "TitleDividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        a.recycle();
        setOrientation(orientation);

        // Fills the leading size block and the trailing inset block in plain white for both
        // orientations.
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * Draws horizontal dividers.
     *
     * @param canvas Canvas to draw dividers on.
     * @param parent RecyclerView being drawn.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // Saved so the padding clip below is undone by the restore at the end; without it the clip
        // would carry over into later drawing on the same canvas.
        canvas.save();
        // Each strip spans the parent's height: inside the padding when clipToPadding is on, with
        // drawing clipped to the padded content area, otherwise the full height.
        final int top;
        final int bottom;
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        final int childCount = parent.getChildCount();
        // Stops one short of childCount, so the last attached child gets no divider.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            if (position - getHeaderCount() >= 0) {
                int size = sizeProvider != null ? sizeProvider.getSize(position) : defaultSize;
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
                // The strip is the rightmost intrinsicWidth pixels of the decorated bounds, the
                // room getItemOffsets reserved; adding the translation keeps it with a child that
                // is being animated.
                final int right = bounds.right + Math.round(child.getTranslationX());
                final int left = right - divider.getIntrinsicWidth();
                // Example with a padded height of 10..490, size 20 and inset 15: white 10..30,
                // drawable 30..475, white 475..490.
                if (size > 0) {
                    canvas.drawRect(left, top, right, top + size, paint);
                }
                divider.setBounds(left, top + size, right, bottom - inset);
                divider.draw(canvas);
                if (inset > 0) {
                    canvas.drawRect(left, bottom - inset, right, bottom, paint);
                }
            }
        }
        canvas.restore();
    }

    /**
     * Draws vertical dividers.
     *
     * @param canvas Canvas to draw dividers on.
     * @param parent RecyclerView being drawn.
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        // Each strip spans the parent's width, inside the horizontal padding when clipToPadding is
        // on (with drawing clipped to the padded area), otherwise the full width.
        final int left;
        final int right;
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(),
                    right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            //头部不绘制分割线
            if (!drawFirst) {
                // getAdapterPosition returns NO_POSITION (-1) while adapter updates are pending,
                // so such a child is not skipped here.
                int adapterPosition = parent.getChildViewHolder(parent.getChildAt(i)).getAdapterPosition();
                if (adapterPosition == 0) {
                    continue;
                }
            }
            final View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            if (position - getHeaderCount() >= 0) {
                int size = sizeProvider != null ? sizeProvider.getSize(position) : defaultSize;
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // The strip is the bottom intrinsicHeight pixels of the decorated bounds, moved
                // with the child's vertical translation.
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - divider.getIntrinsicHeight();
                // Example with a width of 0..400, size 16 and inset 16: white 0..16, drawable
                // 16..384, white 384..400; a size of 0 starts the drawable at the left edge.
                if (size > 0) {
                    canvas.drawRect(left, top, left + size, bottom, paint);
                }
                divider.setBounds(size + left, top, right - inset, bottom);
                divider.draw(canvas);
                if (inset > 0) {
                    canvas.drawRect(right - inset, top, right, bottom, paint);
                }
            }

        }
        canvas.restore();
    }

    public int getHeaderCount() {
        return headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int itemCount = parent.getAdapter().getItemCount();
        // Example with 10 items: position 9 gets no offset here, and with a BaseRecyclerAdapter
        // the check below also clears position 8.
        if (position == (itemCount - 1)) {
            //如果是最后一个item,则不需要绘制分隔线
            outRect.set(0, 0, 0, 0);
        }
        if (parent.getAdapter() instanceof BaseRecyclerAdapter) {
            if (position == (itemCount - 2)) {
                outRect.set(0, 0, 0, 0);
            }
        }

    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // drawHorizontal calls the layout manager directly, so both draw methods rely on this
        // guard.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        if (orientation == LinearLayout.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }


    public void setDrawable(@NonNull Drawable drawable) {
        // @NonNull is not enforced at runtime, so null is rejected here; the new drawable's size
        // is used from the next layout and draw pass.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider = drawable;
    }


    /**
     * Sets the orientation for this divider. Should be either {@link LinearLayout#HORIZONTAL} or {@link
     * LinearLayout#VERTICAL}.
     *
     * @param orientation {@link LinearLayout#HORIZONTAL} or {@link LinearLayout#VERTICAL}
     */
    public void setOrientation(int orientation) {
        if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    /**
     * 获取宽高
     */
    public interface DividerSizeProvider {
        /**
         * Returns, for a layout position, the length in pixels of the white block before the
         * drawable: its width in vertical lists and its height in horizontal ones.
         */
        int getSize(int itemPosition);
    }

}
