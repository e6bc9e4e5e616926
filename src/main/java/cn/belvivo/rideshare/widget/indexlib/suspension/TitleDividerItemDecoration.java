/*
 * Draws divider lines between list items, but leaves out the line wherever two neighbouring items
 * have different tags and either of them shows a group title, so no divider meets a title band.
 * The divider drawable comes from the theme's listDivider unless setDivider replaces it. In
 * vertical mode the line can start after a white inset strip; rows past skipPosition use
 * subsequentLeftOffset instead of leftOffset. getItemOffsets reserves the divider's thickness
 * after each item except the adapter's last one. headerCount turns layout positions into indices
 * of the data list.
 */
package cn.belvivo.rideshare.widget.indexlib.suspension;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

public class TitleDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The theme attribute read once in the constructor to get the default divider drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation;
    private Drawable divider;
    private Paint paint;
    private int headerCount = 0;
    private List<? extends SuspensionItem> data;
    /**
     * Width in pixels of the white strip drawn before the divider in vertical mode; 0 starts the
     * divider at the left padding.
     */
    private int leftOffset = 0;
    private int subsequentLeftOffset = 0;
    /**
     * Layout position after which subsequentLeftOffset replaces leftOffset; 0 turns the switch
     * off.
     */
    private int skipPosition = 0;

    /**
     * Constructor.
     *
     * @param context The context
     * @param orientation Orientation to be set. Should be {@link #HORIZONTAL} or {@link #VERTICAL}.
     */
    public TitleDividerItemDecoration(Context context, int orientation, List<? extends SuspensionItem>data) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
        this.data = data;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * Sets the {@link Drawable} for this divider.
     *
     * @param divider Drawable that should be used as a divider.
     */
    public void setDivider(@NonNull Drawable divider) {
        // @NonNull is only an annotation; this check enforces the rule at runtime.
        if (divider == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        this.divider = divider;
    }

    public void setSkipPosition(int skipPosition){
        this.skipPosition = skipPosition;
    }

    /**
     * Sets the orientation for this divider.
     *
     * @param orientation {@link #HORIZONTAL} or {@link #VERTICAL}
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException(
                    "invalid orientation");
        }
        this.orientation = orientation;
    }

    public TitleDividerItemDecoration setData(List<? extends SuspensionItem>data){
        this.data = data;
        return this;
    }

    public TitleDividerItemDecoration setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
        return this;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public void setLeftOffset(int leftOffset) {
        this.leftOffset = leftOffset;
    }

    public void setSubsequentLeftOffset(int subsequentLeftOffset) {
        this.subsequentLeftOffset = subsequentLeftOffset;
    }

    /**
     * This is the older overload, which RecyclerView's default three-argument onDraw delegates to.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int layoutPosition = params.getViewLayoutPosition();
            int position = layoutPosition - getHeaderCount();
            // For example, if data[3] has tag "A" and data[4] has tag "B" and shows a title, the
            // line below row 3 is hidden. TextUtils.equals treats two null tags as equal, so those
            // rows keep their line.
            boolean hide = position >= 0 && position + 1 < data.size()
                    && (data.get(position).isShowSuspension() || data.get(position + 1).isShowSuspension())
                    && !TextUtils.equals(data.get(position + 1).getSuspensionTag(), data.get(position).getSuspensionTag());

            // Draws only for data rows, and not below the last data item, because layoutPosition
            // must be below headerCount + size - 1.
            if (layoutPosition - getHeaderCount() >= 0 && layoutPosition < getHeaderCount() + data.size() - 1 && !hide) {
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                int right2;
                // For example, with skipPosition 2, layout positions 3 and later use
                // subsequentLeftOffset, while rows up to 2 use leftOffset.
                if (layoutPosition > skipPosition && skipPosition != 0) {
                    right2 = parent.getPaddingLeft() + subsequentLeftOffset;
                    if (subsequentLeftOffset > 0) {
                        c.drawRect(parent.getPaddingLeft(), top, right2, bottom, paint);
                    }
                } else {
                    right2 = parent.getPaddingLeft() + leftOffset;
                    if (leftOffset > 0) {
                        c.drawRect(parent.getPaddingLeft(), top, right2, bottom, paint);
                    }
                }
                // The divider runs from the end of the inset to the right padding edge, with its
                // intrinsic height below the child's bottom margin.
                divider.setBounds(right2, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int layoutPosition = params.getViewLayoutPosition();
            int position = layoutPosition - getHeaderCount();
            boolean hide = position >= 0 && position + 1 < data.size()
                    && (data.get(position).isShowSuspension() || data.get(position + 1).isShowSuspension())
                    && !TextUtils.equals(data.get(position + 1).getSuspensionTag(), data.get(position).getSuspensionTag());
            // The horizontal mode has no last-item check and no left insets; it places the line
            // right of each child.
            if (layoutPosition - getHeaderCount() >= 0 && !hide) {
                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        super.getItemOffsets(outRect, itemPosition, parent);
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
        // itemPosition counts header rows too, so only the adapter's final row gets no offset,
        // whatever orientation is set.
        if (itemPosition == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        }
    }

}
