/*
 * A GridLayoutManager that measures its RecyclerView by measuring every adapter item itself, so a
 * wrap-content RecyclerView sizes to hold all items. onMeasure walks each position through
 * measureChild. measureChild takes a view from the Recycler, measures it unconstrained, writes its
 * size plus margins into the shared childSize array, and recycles it. Sizes add up along the
 * scroll direction once per line, while the cross size comes from item 0. An EXACTLY spec replaces
 * the summed value. onLayoutChildren catches an IndexOutOfBoundsException from the base layout
 * pass.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class GridLayoutManagerPlus extends GridLayoutManager {
    public GridLayoutManagerPlus(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManagerPlus(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            int spanSize = getSpanSizeLookup().getSpanSize(i);
            // Items per line for this item's span size, by integer division. For example, 4 spans
            // with a span size of 2 give 2 per line.
            int spanCount = getSpanCount() / spanSize;
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            // Vertical example: 3 per line, items 100 px tall, 7 items. Positions 0, 3 and 6 each
            // add a line, for a height of 300, and the width is item 0's width.
            if (getOrientation() == HORIZONTAL) {
                // 如果是水平方向滚动，宽度增加，高度只需要计算一次
                width = (i % spanCount == 0) ? width + childSize[0] : width;
                height = i == 0 ? childSize[1] : height;
            } else {
                // 如果是垂直方向滚动，高度增加，宽度只需要计算一次
                height = (i % spanCount == 0) ? height + childSize[1] : height;
                width = i == 0 ? childSize[0] : width;
            }
        }

        // Only EXACTLY replaces the summed size. AT_MOST and UNSPECIFIED keep the sum as computed,
        // with no clamp to the spec's size.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Scratch buffer shared by all items. Each measureChild call overwrites it before onMeasure
     * reads it.
     */
    private int[] childSize = new int[2];

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension) {
        if (position >= getItemCount()) {
            return;
        }

        // A failure to get or measure a view is logged and skipped, which leaves a size of zero
        // for that item in childSize.
        measuredDimension[0] = 0;
        measuredDimension[1] = 0;
        try {
            View view = recycler.getViewForPosition(position);
            if (null != view) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Padding counts as space already used, and the item's own layout params width and
                // height decide each child spec.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // The view goes back to the Recycler so the later layout pass can reuse it.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The caught exception is printed and the pass returns without rethrowing, leaving
        // whatever the base class had laid out.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

}
