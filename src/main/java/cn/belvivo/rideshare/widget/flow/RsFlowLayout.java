/*
 * Lays out child views left to right in rows, starting a new row when the next child would
 * overflow the width or the row already holds maxItemsPerLine children. onMeasure rebuilds the
 * list of FlowLine rows on every pass and sums their heights for its own height. onLayout walks
 * those same rows, so layout depends on the latest measure. Each FlowLine tracks its used width
 * and tallest child; when laid out, it re-measures each child with an even share of the row width
 * as a hint and centers it vertically.
 */
package cn.belvivo.rideshare.widget.flow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public class RsFlowLayout extends ViewGroup {

    /**
     * Rows built by the last onMeasure; onLayout reads them without rebuilding.
     */
    private List<FlowLine> lines = new LinkedList<>();

    /**
     * 水平方向控件间的间距
     */
    private int horizontalSpace = dpToPx(8);
    /**
     * 垂直方向控件间的间距
     */
    private int verticalSpace = dpToPx(8);
    /**
     * The row being filled during onMeasure, set back to null at the start of each pass.
     */
    private FlowLine currentLine;

    /**
     * Only the first maxLines rows count toward the measured height.
     */
    private int maxLines = 10;
    /**
     * Caps the children per row, and in layoutViews also divides the row width into slots.
     */
    private int maxItemsPerLine = 16;

    /**
     * Takes dp and converts it through dpToPx, while setSpace below takes pixels as given.
     */
    public void setDpSpace(int horizontal, int vertical) {
        this.horizontalSpace = dpToPx(horizontal);
        this.verticalSpace = dpToPx(vertical);
    }

    public void setSpace(int horizontal, int vertical) {
        this.horizontalSpace = horizontal;
        this.verticalSpace = vertical;
    }

    public void setOneLineMaxSize(int maxSize) {
        this.maxItemsPerLine = maxSize;
    }

    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 8 dp at density 2.625
        // is 21.0 + 0.5, giving 21.
        return (int)(dp * density + 0.5f);
    }

    public RsFlowLayout(Context context) {
        super(context);
    }

    public RsFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            FlowLine line = lines.get(i);
            line.layoutViews(paddingLeft, paddingTop);
            // Each row starts below the previous one plus verticalSpace, with no gap after the
            // last row.
            paddingTop += line.lineHeight;
            if (i != lines.size() - 1) {
                paddingTop += verticalSpace;
            }
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are rebuilt from scratch because children or width may have changed since the last
        // pass.
        lines.clear();
        currentLine = null;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int containerWidth = widthSize - paddingWidth;

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            // GONE children join no row, so they are neither counted nor laid out.
            if (view.getVisibility() != GONE) {
                measureChild(view, widthMeasureSpec, heightMeasureSpec);

                if (currentLine == null) {
                    // Rows are created only for visible children, so with none the list stays
                    // empty and the height is just the padding.
                    currentLine = new FlowLine(containerWidth, horizontalSpace);
                    lines.add(currentLine);
                }

                // A new row starts when the child would overflow the width or the row is full;
                // e.g. with width 300, spacing 16, 200 used and a child 90 wide, 306 > 300 forces
                // a wrap.
                if (currentLine.canAddView(view) && currentLine.getViewCount() < maxItemsPerLine) {
                    currentLine.addView(view);
                } else {
                    currentLine = new FlowLine(containerWidth, horizontalSpace);
                    lines.add(currentLine);
                    // A fresh row accepts any child, even one wider than the row.
                    currentLine.addView(view);
                }
            }
        }
        int containerHeight = 0;
        containerHeight += getPaddingTop() + getPaddingBottom();
        // Sums at most maxLines rows, with verticalSpace between them; e.g. rows of 40 and 50 with
        // spacing 16 and no padding give 106.
        for (int i = 0; i < (lines.size() > maxLines ? maxLines : lines.size()); i++) {
            FlowLine line = lines.get(i);
            containerHeight += line.lineHeight;
            if (i != 0) {
                containerHeight += verticalSpace;
            }
        }
        // The width is taken from the spec size as given, whatever its mode.
        setMeasuredDimension(widthSize, containerHeight);
    }

    public class FlowLine {
        private List<View> views = new LinkedList<View>();
        private int lineHeight;
        private int usedWidth;
        private int maxWidth;
        private int spacing;

        private FlowLine(int maxWidth, int spacing) {
            this.maxWidth = maxWidth;
            this.spacing = spacing;
        }
        /**
         * The first child's width is clamped to maxWidth, and each later child adds its width plus
         * one spacing; lineHeight tracks the tallest child.
         */
        private void addView(View view) {
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            if (views.size() == 0) {
                if (childWidth > maxWidth) {
                    usedWidth = maxWidth;
                } else {
                    usedWidth = childWidth;
                }
                lineHeight = childHeight;
            } else {
                usedWidth += childWidth + spacing;
                lineHeight = lineHeight > childHeight ? lineHeight : childHeight;
            }
            views.add(view);
        }

        /**
         * An empty row always accepts, so an over-wide child still gets a row of its own.
         */
        private boolean canAddView(View view) {
            int childWidth = view.getMeasuredWidth();
            if (views.size() == 0) {
                return true;
            }

            if (usedWidth + childWidth + spacing > maxWidth) {
                return false;
            }
            return true;
        }

        private int getViewCount() {
            return views.size();
        }

        public void layoutViews(int paddingLeft, int paddingTop) {
            int x = 0;
            final int count = views.size();

            // An even share of the row width per slot, e.g. (1000 - 16) / 16 = 61.5, truncated to
            // 61.
            int viewWidth = (int) ((maxWidth-spacing)*1.0f/maxItemsPerLine);

            for (int i = 0; i < count; i++) {
                View view = views.get(i);
                int childWidth = view.getMeasuredWidth();
                int childHeight = view.getMeasuredHeight();

                // The share is passed in UNSPECIFIED mode, so it is only a hint; the child's own
                // measuring decides the width and height used below.
                if (viewWidth>0) {
                    view.measure(MeasureSpec.makeMeasureSpec(viewWidth,MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(childHeight,MeasureSpec.UNSPECIFIED));
                    childWidth = view.getMeasuredWidth();
                    childHeight = view.getMeasuredHeight();
                }

                // 计算childView的top, 默认是居中对齐
                int top = (int) ((lineHeight - childHeight) / 2f + 0.5f);
                int left = paddingLeft + x;
                int right = left + childWidth;

                view.layout(left, top + paddingTop, right, top + childHeight + paddingTop);
                // Advances by the width measured just now, not the width the row was filled with.
                x += (childWidth + spacing);
            }
        }
    }

    public void setAdapter(FlowAdapter adapter) {
        // The adapter fills the layout itself, and this layout keeps no reference to it.
        adapter.attachTo(this);
    }
}
