/*
 * Draws a solid-color divider band of a given dp height above each visible RecyclerView row and
 * reserves a 1-pixel bottom offset under every item except the adapter's last.
 */
package cn.belvivo.common.module.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import belvivo.sdk.basis.tool.utils.SizeUtil;

public class SearchDecoration extends RecyclerView.ItemDecoration {

    private final ColorDrawable divider;
    private int dividerHeight;
    /**
     * The height is converted once through SizeUtil.dpToPx with the given context and stored in
     * pixels.
     */
    public SearchDecoration(Context context,@ColorInt int dividerColor, @Dimension float dividerHeight) {
        divider = new ColorDrawable(dividerColor);
        this.dividerHeight = SizeUtil.dpToPx(dividerHeight, context);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        //除最后一项外，底部留出1px
        if (state.getItemCount() - 1 != parent.getChildAdapterPosition(view)) {
            // The offset is a fixed 1 pixel whatever dividerHeight is; matching itemCount - 1
            // leaves the last row with no gap.
            outRect.bottom = 1;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The band spans the list's width inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        //为每个item绘制分割线
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band ends at the child's top minus its top margin. For example, top 200, margin
            // 0 and height 3 give bounds from 197 to 200. It is drawn for every attached child,
            // the first included.
            int top = child.getTop() - params.topMargin - dividerHeight;
            int bottom = top + dividerHeight;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
