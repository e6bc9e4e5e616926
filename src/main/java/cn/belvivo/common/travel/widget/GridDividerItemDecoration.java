/*
 * Paints grid dividers in a RecyclerView and reserves space for them. getItemOffsets leaves a
 * dividerSize gap to the right of each item not in the last column and below each item not in the
 * last row. It works out columns and rows from the span count of a grid or staggered-grid layout
 * manager. onDraw then fills a strip below and to the right of every child with the configured
 * colour.
 */
package cn.belvivo.common.travel.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 适用GridLayoutManager的ItemDecoration，替代dividerItemDecoration
 */

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Anti-aliased solid fill set once in the constructor; dividerSize is the thickness of each
     * strip in pixels.
     */
    private Paint paint;
    private int dividerSize;

    public GridDividerItemDecoration(int dividerSize,@ColorInt int color) {
        this.dividerSize = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for(int i = 0;i<childCount;i++){
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            //子项下方的水平分割线，x从childView.getLeft()到childView.getRight()，y从childView.getBottom()+bottomMargin开始，高dividerSize
            final int left = view.getLeft();
            final int right = view.getRight();
            // bottomMargin is added so the strip starts below the item's margin, inside the gap
            // that getItemOffsets reserves.
            final int top = view.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if(paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
            //子项右侧的垂直分割线，x从childView.getRight()+rightMargin开始，宽dividerSize，y从childView.getTop()到childView.getBottom()+dividerSize
            final int px = view.getRight()+params.rightMargin;//开始的点
            final int py = view.getTop();
            final int px2 = px + dividerSize;
            // Extending dividerSize past the bottom fills the corner where this strip meets the
            // horizontal one.
            final int py2 = view.getBottom() + dividerSize;
            if(paint != null){
                c.drawRect(px,py,px2,py2,paint);
            }

        }
    }

    /**
     * 向recyclerView请求当前的列数，非网格布局时返回-1
     */
    private int getSpanCountOf(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;//spancount 从1开始最小为1，但是position从0开始且最小为0
    }

    /**
     * position是否位于最后一列
     */
    private boolean isLastColumn(int position,int column){
        // Positions are 0-based, so with 3 columns positions 2, 5 and 8 end a row.
        if((position+1)%column == 0){
            return true;
        }
        return false;
    }

    //行
    private boolean isLastRow(int position,int spanCount,int itemCount){
        //最后一行
        int total = itemCount/spanCount + (itemCount%spanCount==0?0:1);
        // Both this count and total round up: with 7 items in 3 spans the total is 3 rows,
        // position 6 falls in row 3 (the last) and position 5 in row 2.
        int original = (position+1)/spanCount + ((position+1)%spanCount==0?0:1);
        if(total == original){
            return true;
        }
        return false;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The layout position is used so that offsets match where the item is currently laid out.
        int  index = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCountOf(parent);
        boolean hasBottomOffset = !isLastRow(index,spanCount,parent.getAdapter().getItemCount());
        boolean hasRightOffset = !isLastColumn(index,spanCount);

        // For example, with 9 items in 3 spans, position 8 gets no gap, 6 only a right gap, 2 only
        // a bottom gap, and 0 both.
        if(!hasRightOffset && !hasBottomOffset){
            outRect.set(0,0,0,0);
        }else if(!hasRightOffset){
            outRect.set(0,0,0,dividerSize);
        }else if(!hasBottomOffset){
            outRect.set(0,0,dividerSize,0);
        }else{
        outRect.set(0, 0, dividerSize, dividerSize);
        }
    }
}
