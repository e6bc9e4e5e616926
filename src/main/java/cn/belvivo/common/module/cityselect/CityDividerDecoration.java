/*
 * Draws a solid-color line between neighboring rows of a RecyclerView, inset by start and end
 * margins. The constructor converts every dp size to pixels once. getItemOffsets opens a gap of
 * dividerHeight above every row except the first, and onDraw fills the gap below each visible row
 * with the color drawable. The two methods must agree on which rows get a gap.
 */
package cn.belvivo.common.module.cityselect;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

/**
 * 自定义的城市列表分割线
 */
public class CityDividerDecoration extends RecyclerView.ItemDecoration {
    //分隔线对象
    private Drawable divider;
    //分隔线高度
    private int dividerHeight;
    //分隔线偏移位置
    private int paddingStart;
    private int paddingEnd;

    /**
     * 分隔线构造函数
     *
     * @param dividerColor 分隔线颜色
     * @param dividerHeightDp 分隔线高度
     * @param paddingStartDp 分隔线与屏幕左侧距离
     * @param paddingEndDp 分隔线与屏幕右侧距离
     */
    public CityDividerDecoration(@ColorInt int dividerColor, @Dimension float dividerHeightDp, int paddingStartDp, int paddingEndDp) {
        divider = new ColorDrawable(dividerColor);
        dividerHeight = SizeUtil.dpToPx(dividerHeightDp);
        paddingStart = SizeUtil.dpToPx(paddingStartDp);
        paddingEnd = SizeUtil.dpToPx(paddingEndDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //如果当前view的位置大于0，则添加分隔线
        if (parent.getChildAdapterPosition(view) > 0) {
            // Position 0 gets no gap. A view with no adapter position (-1) gets none either.
            outRect.set(0, dividerHeight, 0, 0);
        }

    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // For example, with no parent padding, a 16dp start inset at density 2, and a 1080px-wide
        // list, the line runs from x 32 to x 1080 when paddingEnd is 0.
        int dividerLeft = parent.getPaddingLeft() + paddingStart;
        int dividerRight = parent.getWidth() - parent.getPaddingRight() - paddingEnd;
        int childCount = parent.getChildCount();
        //循环绘制每一个分隔线
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            int dividerTop = child.getBottom();
            int dividerBottom = dividerTop + dividerHeight;
            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(c);
        }
    }
}
