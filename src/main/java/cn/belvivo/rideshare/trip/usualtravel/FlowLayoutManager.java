/*
 * Lays out RecyclerView items left to right in rows, wrapping when the next item would not fit the
 * content width, and scrolls them vertically. onLayoutChildren rebuilds all state on each pass: it
 * measures every adapter item and stores its rectangle in childRects and in a FlowRow. It then
 * calls finishRow, which centers shorter items vertically and appends the row to rows. layoutRows
 * attaches each stored view at its rectangle shifted by scrollOffset. scrollVerticallyBy clamps
 * scrollOffset and lays the rows out again.
 */
package cn.belvivo.rideshare.trip.usualtravel;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * 子View矩形边界
     */
    private SparseArray<Rect> childRects;
    /**
     * RecyclerView的宽度
     */
    protected int layoutWidth;
    /**
     * RecyclerView的高度
     */
    protected int layoutHeight;
    /**
     * RecyclerView左边的偏移
     */
    private int paddingLeft;
    /**
     * RecyclerView右边的偏移
     */
    private int paddingRight;
    /**
     * RecyclerView上面的偏移
     */
    private int paddingTop;
    /**
     * RecyclerView的可用宽度
     */
    private int contentWidth;
    /**
     * RecyclerView内容的总高度
     */
    protected int contentHeight;
    /**
     * RecyclerView垂直方向上的偏移
     */
    private int scrollOffset;

    /**
     * 行数据
     */
    private List<FlowRow> rows;
    /**
     * 当前行元素
     */
    private FlowRow currentRow;

    final FlowLayoutManager self;

    /**
     * finishRow closes a row. top is the row's content y, and height ends as the tallest item
     * height, because setHeight is called with the running maximum after each item.
     */
    public class FlowRow {
        /**
         * FlowRow的元素
         */
        List<FlowItem> items;
        /**
         * 元素垂直方向上的偏移量
         */
        float top;
        /**
         * FlowItem的高度
         */
        float height;

        public FlowRow() {
            items = new ArrayList<>();
        }

        public void addItem(FlowItem item) {
            items.add(item);
        }

        public void setTop(float top) {
            this.top = top;
        }

        public void setHeight(float height) {
            this.height = height;
        }
    }


    /**
     * bounds is the same Rect object stored in childRects, so a change made through either one is
     * seen by both.
     */
    public class FlowItem {
        /**
         * 每个元素的高度
         */
        int itemHeight;
        /**
         * 每个元素的itemView
         */
        View view;
        /**
         * 每个元素的边界矩形
         */
        Rect bounds;

        public FlowItem(int itemHeight, View view, Rect bounds) {
            this.itemHeight = itemHeight;
            this.view = view;
            this.bounds = bounds;
        }

        public void setBounds(Rect bounds) {
            this.bounds = bounds;
        }
    }


    /**
     * 初始化一些变量
     */
    public FlowLayoutManager() {
        rows = new ArrayList<>();
        childRects = new SparseArray<>();
        currentRow = new FlowRow();

        scrollOffset = 0;
        contentHeight = 0;

        self = this;
        // Auto-measure lets RecyclerView size itself from this layout when its own size is
        // wrap_content.
        setAutoMeasureEnabled(true);
    }

    /**
     * 将已计算好的各行子View添加到RecyclerView并按滚动偏移摆放。
     */
    private void layoutRows(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //跳过预布局
        if (state.isPreLayout()) return;
        if (getItemCount() == 0) {
            return;
        }

        //计算可见区域
        Rect visibleRect = new Rect();
        visibleRect.set(
                getPaddingLeft(),
                getPaddingTop() + scrollOffset,
                getWidth() - getPaddingRight(),
                scrollOffset + (getHeight() - getPaddingBottom())
        );

        // Each stored view is measured again, attached and placed at its saved rectangle minus
        // scrollOffset, because rectangles are in content coordinates; an item at y 700 with
        // scrollOffset 400 lands at 300.
        for (int i = 0; i < rows.size(); i++) {
            float rowTop = rows.get(i).top;

            List<FlowItem> items = rows.get(i).items;
            for (int j = 0; j < items.size(); j++) {
                View child = items.get(j).view;
                measureChildWithMargins(child, 0, 0);
                //添加至RecyclerView
                addView(child);
                //将之前已经计算好的矩形复用
                Rect rect = items.get(j).bounds;
                //矩形的偏移由于childView被添加至RecyclerView中而应该减去scrollOffset
                layoutDecoratedWithMargins(child, rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset);
            }
        }
    }

    /**
     * 完成一行，对行内子View进行垂直居中对齐
     */
    private void finishRow() {
        List<FlowItem> items = currentRow.items;
        for (int n = 0; n < items.size(); n++) {
            FlowItem item = items.get(n);
            View child = item.view;
            // childRects is keyed by adapter position, the same index n used when the rectangle
            // was stored.
            int position = getPosition(child);
            //如果当前子View的高不等于行高，那么计算偏移量，以达到垂直居中效果
            if (childRects.get(position).top < currentRow.top + (currentRow.height - items.get(n).itemHeight) / 2) {
                Rect rect = childRects.get(position);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(
                        childRects.get(position).left,
                        (int) (currentRow.top + (currentRow.height - items.get(n).itemHeight) / 2),
                        childRects.get(position).right,
                        (int) (currentRow.top + (currentRow.height - items.get(n).itemHeight) / 2 + getDecoratedMeasuredHeight(child))
                );
                childRects.put(position, rect);
                item.setBounds(rect);
                items.set(n, item);

            }
        }
        // The finished row is appended and a fresh FlowRow begins, so currentRow always holds the
        // row still being filled.
        currentRow.items = items;
        rows.add(currentRow);
        currentRow = new FlowRow();
    }

    private int getAvailableHeight() {
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        contentHeight = 0;
        int offsetY = getPaddingTop();

        //重置所有数据
        currentRow = new FlowRow();
        rows.clear();
        childRects.clear();

        //将item布局都先暂时remove
        removeAllViews();

        //当前数据源个数为0，将已添加的View移除
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }

        //跳过预布局阶段
        if (getChildCount() == 0 && state.isPreLayout()){
            return;
        }

        //将视图分离放入缓存中
        detachAndScrapAttachedViews(recycler);

        // Children were just detached, so this holds on every pass that reaches here, and the
        // cached width, padding and contentWidth are refreshed from the current size.
        if (getChildCount() == 0) {
            layoutWidth = getWidth();
            layoutHeight = getHeight();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            contentWidth = layoutWidth - paddingLeft - paddingRight;
        }

        int rowWidth = 0;
        int rowHeightMax = 0;

        //进行获取View，测量View，和放置View的操作
        for (int n = 0; n < getItemCount(); n++) {
            View child = recycler.getViewForPosition(n);
            /**2、判断Gone状态*/
            if (View.GONE == child.getVisibility()) {
                // A GONE item is skipped without measuring or a rectangle, but if it is the last
                // item the open row is still closed and its height counted.
                if (n == getItemCount() - 1) {
                    finishRow();
                    contentHeight += rowHeightMax;
                }
                continue;
            }

            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);


            // The test uses <=, so an item that exactly fills the row stays on it: contentWidth
            // 300, rowWidth 200 and width 100 fit.
            if (rowWidth + width <= contentWidth) {
                /**
                 * 横向，通过left进行调整
                 */
                int offsetX = rowWidth + paddingLeft;
                Rect rect = childRects.get(n);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(offsetX, offsetY, offsetX + width, offsetY + height);
                childRects.put(n, rect);

                rowWidth = rowWidth + width;
                rowHeightMax = Math.max(rowHeightMax, height);

                FlowItem item = new FlowItem(height, child, rect);
                currentRow.addItem(item);
                currentRow.setTop(offsetY);
                currentRow.setHeight(rowHeightMax);
            } else {
                //已经摆放的宽度加上当前宽度大于可用宽度，需要换行计算
                finishRow();
                // The next row starts below the previous row's tallest item. An item wider than
                // contentWidth still gets a row of its own; if it is the first item, an empty
                // zero-height row is finished before it.
                offsetY = offsetY + rowHeightMax;

                contentHeight += rowHeightMax;
                rowWidth = 0;

                int offsetX = rowWidth + paddingLeft;
                Rect rect = childRects.get(n);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(offsetX, offsetY, offsetX + width, offsetY + height);
                childRects.put(n, rect);

                rowWidth = rowWidth + width;
                //换行时，记录当前高度就行
                rowHeightMax = height;
                FlowItem item = new FlowItem(height, child, rect);
                currentRow.addItem(item);
                currentRow.setTop(offsetY);
                currentRow.setHeight(rowHeightMax);
            }

            //调整最后一个item
            if (n == getItemCount() - 1) {
                // The last item closes its row here; without this step the final row would be
                // missing from rows and from contentHeight.
                finishRow();
                contentHeight += rowHeightMax;
            }
        }

        //内容高度至少为可用高度
        contentHeight = Math.max(contentHeight, getAvailableHeight());
        // Keeps scrollOffset in range when content shrinks: offset 300, content 800 and available
        // 600 give 200. contentHeight was raised to at least the available height, so this limit
        // is never negative.
        scrollOffset = Math.min(scrollOffset, contentHeight - getAvailableHeight());

        layoutRows(recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //实际要滑动的距离
        int travel = dy;

        //如果滑动到最顶部
        if (scrollOffset + dy < 0) {
            // travel is clamped so scrollOffset stays between 0 and contentHeight minus the
            // available height: with offset 100, content 1000 and available 600, dy -150 gives
            // -100, and dy 400 gives 300.
            travel = -scrollOffset;
        } else if (scrollOffset + dy > contentHeight - getAvailableHeight()) {
            //如果滑动到最底部
            travel = contentHeight - getAvailableHeight() - scrollOffset;
        }

        //将竖直方向的偏移量+travel
        scrollOffset += travel;
        //平移容器内的item
        offsetChildrenVertical(-travel);
        //添加子view
        layoutRows(recycler, state);
        // Returning less than dy at an edge tells RecyclerView that only part of the scroll was
        // consumed.
        return travel;
    }

    /**
     * 监听RecyclerView是否可以竖直滑动。
     *
     * @return 上面重写了竖直滑动的方法，所以返回true。
     */
    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling is always on; canScrollHorizontally is not overridden, so it keeps
        // the base class default.
        return true;
    }

}
