/*
 * Arranges its visible children left to right in rows, starting a new row when the next child
 * would not fit the padded width or the row already holds maxItemsPerLine children. onMeasure
 * rebuilds the rows as FlowLine objects and sets the height to at most maxLine rows plus spacing
 * and padding; onLayout then places each row from the top using the rows saved by that measure, so
 * layout depends on a preceding measure. When placed, each child is re-measured to an equal cell
 * width derived from the row width and maxItemsPerLine, and centered vertically in its row.
 */
package cn.belvivo.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * 最基础的流式布局，完全自定义视图
 *
 */

public class FlowLayout extends ViewGroup {

    /**
     * 流式布局上初始化的数据适配器
     */
    FlowLayoutBinder adapter;
    /**
     * Rows from the last onMeasure, cleared and rebuilt on each pass; onLayout reads them.
     */
    private List<FlowLine> lines = new LinkedList<>();

    /**
     * Row the next child is tried against during onMeasure.
     */
    private FlowLine currentLine;
    /**
     * 水平方向每个元素的间距
     */
    private int horizontalSpacing = dpToPx(10);

    /**
     * 竖直方向每个元素的间距
     */
    private int verticalSpacing = dpToPx(12);

    /**
     * 控制流式布局最大显示行数，默认10行
     */
    private int maxLine = 10;

    /**
     * 控制流式布局最大显示列数，默认2
     */
    private int maxItemsPerLine = 2;

    public FlowLayout(Context context) {
        super(context);
    }


    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 修改流式布局每行的最大元素数量
     *
     * @param oneLineMaxSize 最大元素显示数量
     */
    private void setOneLineMaxSize(int oneLineMaxSize) {
        // Changes the cap only; rows are regrouped on the next measure.
        this.maxItemsPerLine = oneLineMaxSize;
    }

    /**
     * 单位转化器
     *
     * @param value dp
     * @return px
     */
    public int dpToPx(float value) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (value * density + 0.5f);
    }

    public int getMaxLine() {
        return maxLine;
    }

    /**
     * 布局摆放
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // Every row is laid out, including those past maxLine, which fall below the measured
        // height.
        for (int i = 0; i < lines.size(); i++) {
            FlowLine line = lines.get(i);
            line.layoutViews(paddingLeft, paddingTop);
            paddingTop += line.lineHeight;
            if (i != lines.size() - 1) {
                // Spacing goes only between rows, not after the last one.
                paddingTop += verticalSpacing;
            }
        }
    }

    /**
     * View内容测量
     * 将测量所的宽高放入到view本身测量的宽和高中，主要用于wrap_content尺寸自适应
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are rebuilt from scratch; a leftover currentLine would otherwise take children from
        // the previous pass.
        lines.clear();
        currentLine = null;
        // Only the size of the spec is used, whatever its mode, and it is also reported as the
        // measured width.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // 有效可使用宽度 = 容器measure出来的宽度 - 左右padding
        int maxWidth = widthSize - this.getPaddingLeft() - this.getPaddingRight();
        int count = getChildCount();
        // 逐个判断添加水平线
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // GONE children are neither grouped nor laid out; INVISIBLE ones still take a slot.
            if (child.getVisibility() != View.GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);

                if (currentLine == null) {
                    currentLine = new FlowLine(maxWidth, horizontalSpacing);
                    lines.add(currentLine);
                }
                // A child joins the current row only if it fits and the row has fewer than
                // maxItemsPerLine children; an empty row accepts any child, so a too-wide child
                // still gets its own row.
                if (currentLine.canAddView(child) && currentLine.getViewCount() < maxItemsPerLine) {
                    currentLine.addView(child);
                } else {
                    currentLine = new FlowLine(maxWidth, horizontalSpacing);
                    lines.add(currentLine);
                    currentLine.addView(child);
                }
            }
        }

        // 累加最多maxLine行的内容高度
        int maxHeight = getPaddingTop() + getPaddingBottom();
        // Height counts at most maxLine rows, e.g. 12 rows with maxLine 10 sums rows 0 to 9 plus 9
        // gaps.
        int lineCount = lines.size() > maxLine ? maxLine : lines.size();
        for (int i = 0; i < lineCount; i++) {
            maxHeight += lines.get(i).lineHeight;
            // The gap is added before every row but the first, matching the between-row spacing in
            // onLayout.
            if (i != 0) {
                maxHeight += verticalSpacing;
            }
        }
        // 最后获取该容器的测量尺寸（布局的宽高 = 内容宽高）
        setMeasuredDimension(widthSize, maxHeight);
    }

    /**
     * 增加流式布局适配器的数据填充
     *
     * @param adapter
     */
    public void setAdapter(FlowLayoutBinder adapter) {
        this.adapter = adapter;
        adapter.bindFlowLayout(this);
    }

    /**
     * 控制最大显示行数
     *
     * @param maxLine 最大行数
     */
    public void setMaxLine(int maxLine) {
        // Stored only; the limit applies at the next measure, which this setter does not request.
        this.maxLine = maxLine;
    }

    /**
     * 设置水平和竖直方向上的间隔
     *
     * @param horizontalSpace int
     * @param verticalSpace   int
     */
    public void setSpace(int horizontalSpace, int verticalSpace) {
        // FlowLine copies the horizontal spacing when created, so new values reach rows only after
        // the next measure rebuilds them.
        this.horizontalSpacing = horizontalSpace;
        this.verticalSpacing = verticalSpace;
    }

    /**
     * 流式布局每行的抽象
     */
    class FlowLine {

        /**
         * Children of this row in the order they were added.
         */
        private List<View> views = new LinkedList<>();

        /**
         * Sum of child widths plus one gap between neighbours, capped at maxWidth for an oversized
         * first child.
         */
        private int usedWidth;

        private int lineHeight;

        private int maxWidth;

        private int spacing;

        public FlowLine(int maxWidth, int spacing) {
            this.maxWidth = maxWidth;
            this.spacing = spacing;
        }

        public void addView(View view) {
            int widthGross = view.getMeasuredWidth();
            int heightGross = view.getMeasuredHeight();
            if (views.size() == 0) {
                // A first child wider than the row counts as exactly the row width, so usedWidth
                // never starts above maxWidth.
                if (widthGross > maxWidth) {
                    usedWidth = maxWidth;
                } else {
                    usedWidth = widthGross;
                }
                lineHeight = heightGross;
            } else {
                usedWidth = usedWidth + widthGross + spacing;
                // Row height is the tallest child's measured height.
                lineHeight = lineHeight > heightGross ? lineHeight : heightGross;
            }
            views.add(view);
        }

        public boolean canAddView(View view) {
            int width = view.getMeasuredWidth();
            if (views.size() == 0) {
                return true;
            } else if (usedWidth + width + spacing <= maxWidth) {
                return true;
            }
            return false;
        }

        public int getViewCount() {
            return views.size();
        }

        public void layoutViews(int paddingLeft, int paddingTop) {
            int left = paddingLeft;
            int viewCount = views.size();
            // Cell width for maxItemsPerLine cells and one gap; at the default of two, a 700 px
            // row with 30 px spacing gives (700 - 30) / 2 = 335, so two cells and the gap fill the
            // row exactly.
            int itemViewWidth = (int)((maxWidth - spacing) * 1.0f / maxItemsPerLine);
            for (int i = 0; i < viewCount; i++) {
                View view = views.get(i);
                int viewWidth = view.getMeasuredWidth();
                int viewHeight = view.getMeasuredHeight();
                // Re-measured exactly to the cell width at the child's own measured height; if the
                // cell width is not positive the child keeps its earlier measure.
                if(itemViewWidth > 0) {
                    view.measure(MeasureSpec.makeMeasureSpec(itemViewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
                    viewWidth = view.getMeasuredWidth();
                    viewHeight = view.getMeasuredHeight();
                }
                // Centers the child in the row, rounding half up, e.g. row 100 and child 61 gives
                // 19.5 + 0.5 = 20.
                int offsetY = (int) (((lineHeight - viewHeight) / 2.0f) + 0.5f);

                view.layout(left, paddingTop + offsetY, left + viewWidth, paddingTop + offsetY + viewHeight);
                // The next child starts after this one and one gap, using the cell width whenever
                // the child was re-measured.
                left += (viewWidth + spacing);

            }
        }

    }
}
