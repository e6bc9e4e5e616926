/*
 * Spaces RecyclerView items and paints the gaps with a single color. getItemOffsets reserves
 * verticalSpace above each item and horizontalSpace to its right, and onDraw fills those same gaps
 * beneath the items. It fills a strip above each child and a strip to its right, skipping the
 * right strip on every fourth child, which matches a four-column grid.
 */
package cn.belvivo.aide.pages.orderprocessing;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * One drawable is reused for every strip; its bounds are set before each draw.
     */
    private ColorDrawable divider;
    private int horizontalSpace;//水平间距
    private int verticalSpace;//竖直间距

    public GridItemDecoration(int horizontalSpace, int verticalSpace,int dividerColor) {
        divider = new ColorDrawable(dividerColor);
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    /**
     * 设置item偏移量(side设置margin)
     *
     * @param outRect outRect
     * @param view    view
     * @param parent  parent
     * @param state   state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        //设置Item与item之间的间距
        outRect.top = verticalSpace;
        outRect.right = horizontalSpace;

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Not used by the drawing below; the strips are positioned from each child's own edges.
        int subLeft = parent.getPaddingLeft();
        int childSize = parent.getChildCount();

        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            int dividerLeft = child.getLeft();
            // The top strip covers the gap reserved by outRect.top and extends right by
            // horizontalSpace, so it also covers the corner where it meets the vertical strip.
            int dividerTop = child.getTop() - verticalSpace;
            int dividerRight = child.getRight()+horizontalSpace;
            int dividerBottom = child.getTop();
            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(c);

            int dividerTopV = child.getTop();
            int dividerBottomV = child.getBottom()+verticalSpace;
            int dividerLeftV = child.getRight();
            int dividerRightV = child.getRight()+horizontalSpace;
            // 每行第4个条目右侧不画竖线
            if (i%4 != 3){
                divider.setBounds(dividerLeftV, dividerTopV, dividerRightV, dividerBottomV);
                divider.draw(c);
            }
        }
    }
}
