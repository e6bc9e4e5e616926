/*
 * Draws hairline divider lines between the cells of a grid after its children are drawn. It also
 * continues those lines over the empty slots of a partly filled last row, so the grid looks
 * complete.
 */
package cn.belvivo.customer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import cn.belvivo.vip.R;

/**
 * 在单元格之间绘制分割线的GridView，空缺的单元格也补齐分割线
 */
public class DividerGridView extends GridView {

    private Paint dividerPaint;

    public DividerGridView(Context context) {
        super(context);
    }

    public DividerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DividerGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The paint is built lazily on the first draw and reused; with the default stroke width it
        // draws hairlines.
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setStyle(Paint.Style.STROKE);
            dividerPaint.setColor(ContextCompat.getColor(getContext(), R.color.customer_gray_two));
        }

        int columnCount = getNumColumns();
        int cellWidth = getColumnWidth();
        int childCount = getChildCount();
        // Rows are rounded up: 7 children in 3 columns give 3 rows and 9 slots to walk.
        int row = childCount / columnCount + (childCount % columnCount == 0 ? 0 : 1);
        int total = columnCount * row;
        // 最后一个有效单元格的位置
        int lastLeft = 0, lastTop = 0, lastRight = 0, lastBottom = 0;
        for (int i = 0; i < total; i++) {
            View cellView;
            int left, top, right, bottom;
            if (i < childCount && (cellView = getChildAt(i)) != null) {
                left = cellView.getLeft();
                top = cellView.getTop();
                right = cellView.getRight();
                bottom = cellView.getBottom();
                lastLeft = left;
                lastTop = top;
                lastRight = right;
                lastBottom = bottom;
            } else {
                // Empty slots copy the last real cell's row and shift right by whole column
                // widths: after 7 children, slot 7 sits one cell width past child 6 and slot 8
                // sits two.
                bottom = lastBottom;
                right = cellWidth * (i + 1 - childCount) + lastRight;
                top = lastTop;
                left = lastLeft + cellWidth * (i + 1 - childCount);
            }
            // A vertical line goes on the right edge of every slot except those in the last
            // column.
            if ((i + 1) % columnCount != 0) {
                canvas.drawLine(right, top, right, bottom, dividerPaint);
            }

            // surplus表示除法时是否有余数，0表示没有余数，1表示有余数
            int surplus = (i + 1) % columnCount == 0 ? 0 : 1;
            // A bottom line is drawn except in the last row: with 3 columns and 3 rows, slot 4 is
            // in row 2 and gets one, while slot 6 is in row 3 and does not.
            if ((i + 1) / columnCount + surplus < row) {
                canvas.drawLine(left, bottom, right, bottom, dividerPaint);
            }
        }
    }
}
