/*
 * A RecyclerView layout manager that places items left to right and wraps them onto new lines,
 * centering each item vertically within its line, with vertical scrolling. onLayoutChildren
 * measures every item and records its rectangle in itemRects, grouping items into FlowLine
 * objects. finishLine centers the items of a line and stores the line. layoutItems then attaches
 * every item at its rectangle shifted up by scrollOffset. scrollVerticallyBy keeps scrollOffset
 * between 0 and totalHeight minus the visible height, moves the children and lays them out again.
 */
package cn.belvivo.cccx_rent.pages.select_address.search.history;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private static final String TAG = FlowLayoutManager.class.getSimpleName();
    /**
     * Size and padding values are refreshed on each full layout, since all children are detached
     * before they are read.
     */
    protected int visibleHeight;
    protected int visibleWidth;
    private int contentWidth;
    private int paddingTop;
    private int paddingLeft;
    private int paddingRight;
    /**
     * Alias for this manager, used by the visible-size getters.
     */
    final FlowLayoutManager self = this;
    /**
     * Pixels the content is scrolled up; layout and scrolling keep it in range.
     */
    private int scrollOffset = 0;
    /**
     * Sum of all line heights after layout, raised to at least the visible height.
     */
    protected int totalHeight = 0;
    private FlowLine currentLine = new FlowLine();
    private List<FlowLine> lines = new ArrayList<>();

    public int getTotalHeight() {
        return totalHeight;
    }

    /**
     * Maps adapter position to the item's rectangle in unscrolled content coordinates, including
     * top padding.
     */
    private SparseArray<Rect> itemRects = new SparseArray<>();

    public FlowLayoutManager(){
        // Auto-measure lets a wrap_content RecyclerView take its size from this layout.
        setAutoMeasureEnabled(true);
    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every layout rebuilds the lines, rectangles and height from scratch.
        totalHeight = 0;
        float curLineHeight = 0;
        float curLineTop = getPaddingTop();
        float curLineWidth = 0;
        currentLine = new FlowLine();
        lines.clear();
        itemRects.clear();
        removeAllViews();
        // An empty adapter also resets the scroll position.
        if (getItemCount() == 0){
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }
        // Pre-layout with nothing attached has nothing to record, so it is skipped.
        if (getChildCount() == 0 && state.isPreLayout()){
            return;
        }
        detachAndScrapAttachedViews(recycler);
        if (getChildCount() == 0) {
            visibleWidth = getWidth();
            visibleHeight = getHeight();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            contentWidth = visibleWidth - paddingLeft - paddingRight;

        }
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            // A GONE child takes no space. If it is the last item, the open line is closed here,
            // because the continue skips the closing check at the end of the loop.
            if (View.GONE == child.getVisibility()) {
                if (i == getItemCount() - 1) {
                    finishLine();
                    totalHeight += curLineHeight;
                }
                continue;
            }
            measureChildWithMargins(child, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(child);
            int childHeight = getDecoratedMeasuredHeight(child);
            // Fit check: with content width 300, 250 used and a child 60 wide, 310 > 300, so the
            // child wraps to a new line.
            if (curLineWidth + childWidth <= contentWidth) {
                int left = paddingLeft + (int) curLineWidth;
                Rect rect = itemRects.get(i);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(left, (int) curLineTop, left + childWidth, (int) curLineTop + childHeight);
                itemRects.put(i, rect);
                curLineWidth += childWidth;
                curLineHeight = Math.max(curLineHeight, childHeight);
                currentLine.addItem(new FlowItem(childHeight, child, rect));
                currentLine.setTop(curLineTop);
                currentLine.setHeight(curLineHeight);
            } else {
                // Wrap: the current line is closed, the top moves down by its height, and this
                // child starts the new line at the left padding.
                finishLine();
                curLineTop += curLineHeight;
                totalHeight += curLineHeight;
                int left = paddingLeft;
                curLineWidth = childWidth;
                curLineHeight = childHeight;
                Rect rect = itemRects.get(i);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(left, (int) curLineTop, left + childWidth, (int) curLineTop + childHeight);
                itemRects.put(i, rect);
                currentLine.addItem(new FlowItem(childHeight, child, rect));
                currentLine.setTop(curLineTop);
                currentLine.setHeight(curLineHeight);
            }
            if (i == getItemCount() - 1) {
                finishLine();
                totalHeight += curLineHeight;
            }
        }
        // Keeping the total at least the visible height makes the maximum offset non-negative.
        // With total 500 and visible 400, the next line caps the offset at 100.
        totalHeight = Math.max(totalHeight, getVisibleHeight());
        scrollOffset = Math.min(scrollOffset, totalHeight - getVisibleHeight());
        layoutItems(recycler, state);
    }


    private void layoutItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if  (state.isPreLayout() || getItemCount() == 0){
            return;
        }
        Rect displayFrame = new Rect(getPaddingLeft(), getPaddingTop() + scrollOffset, getWidth() - getPaddingRight(), scrollOffset + (getHeight() - getPaddingBottom()));
        for (int i = 0; i < lines.size(); i++) {
            FlowLine line = lines.get(i);
            float lineBottom = line.top + line.height;
            List<FlowItem> items = line.items;
            for (int j = 0; j < items.size(); j++) {
                View view = items.get(j).view;
                measureChildWithMargins(view, 0, 0);
                addView(view);
                Rect rect = items.get(j).rect;
                // Rectangles are in content coordinates; subtracting scrollOffset turns them into
                // on-screen positions.
                layoutDecoratedWithMargins( view, rect.left, rect.top - scrollOffset, rect.right , rect.bottom - scrollOffset);
            }
        }

    }

    /**
     * Centers items in the line: top becomes line top + (line height - item height) / 2, so a 40
     * px item in a 60 px line at 0 gets top 10. Items are only moved down. The line is then stored
     * and a new one started.
     */
    private void finishLine() {
        List<FlowItem> items = currentLine.items;
        for (int j = 0; j < items.size(); j++) {
            FlowItem item = items.get(j);
            View view = item.view;
            int position = getPosition(view);
            if (itemRects.get(position).top < currentLine.top + (currentLine.height - items.get(j).itemHeight) / 2) {
                Rect rect = itemRects.get(position);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(itemRects.get(position).left, (int) (currentLine.top + (currentLine.height - items.get(j).itemHeight) / 2),
                        itemRects.get(position).right, (int) (currentLine.top + (currentLine.height - items.get(j).itemHeight) / 2 + getDecoratedMeasuredHeight(view)));
                itemRects.put(position, rect);
                item.setRect(rect);
                items.set(j, item);
            }
        }
        currentLine.items = items;
        lines.add(currentLine);
        currentLine = new FlowLine();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps the request to the scroll range: with offset 30, a dy of -50 becomes -30. The
        // returned value is the distance actually scrolled.
        if (scrollOffset + dy < 0) {
            dy = -scrollOffset;
        } else if (scrollOffset + dy > totalHeight - getVisibleHeight()) {
            dy = totalHeight - getVisibleHeight() - scrollOffset;
        }
        scrollOffset += dy;
        // The children are shifted first, and then layoutItems places them again from the stored
        // rectangles.
        offsetChildrenVertical(-dy);
        layoutItems(recycler, state);
        return dy;
    }

    private int getVisibleHeight() {
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }
    public int getVisibleWidth() {
        return self.getWidth() - self.getPaddingLeft() - self.getPaddingRight();
    }
    /**
     * One wrapped row: top and height in pixels, with items in placement order.
     */
    public class FlowLine {
        float top;
        float height;
        List<FlowItem> items = new ArrayList<>();

        public void setTop(float top) {
            this.top = top;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void addItem(FlowItem item) {
            items.add(item);
        }
    }

    /**
     * itemHeight is the decorated measured height used for centering. The rectangle is the same
     * object stored in itemRects.
     */
    public class FlowItem {
        int itemHeight;
        View view;
        Rect rect;

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public FlowItem(int itemHeight, View view, Rect rect) {
            this.itemHeight = itemHeight;
            this.view = view;
            this.rect = rect;
        }
    }
}
