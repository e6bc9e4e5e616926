/*
 * Draws a solid-colour horizontal divider between neighbouring RecyclerView children and reserves
 * room for it above every item except the first. Both constructors turn the divider height from dp
 * into pixels. getItemOffsets adds that height as a top inset. onDraw then paints the divider into
 * the gap, starting at each child's bottom edge.
 */
package cn.belvivo.common.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import belvivo.sdk.basis.tool.utils.SizeUtil;

public class CommonDecoration extends RecyclerView.ItemDecoration {

    //配置画笔和绘制资源
    private Paint paint;
    private int color;

    private Drawable divider;
    private int dividerHeight;//分割线高度
    private int leftMargin;//左间距
    private int rightMargin;

    private Rect textBounds;
    private Paint textPaint;

    private int gravity = Gravity.CENTER;
    private String text;
    private Context context;


    /**
     * The divider height is given in dp and converted here. Both margins stay zero, so the divider
     * spans the parent's full padded width.
     */
    public CommonDecoration(Context context, @ColorInt int color, @Dimension float dividerHeight) {
        divider = new ColorDrawable(color);
        this.dividerHeight = dpToPx(context, dividerHeight);
        setContext(context);
    }

    /**
     * The margins go through SizeUtil.dpToPx before they are stored. They pull the divider in from
     * the parent's padded left and right edges.
     */
    public CommonDecoration(Context context, @ColorInt int color, @Dimension float dividerHeight,int leftMargin,int rightMargin) {
        divider = new ColorDrawable(color);
        this.dividerHeight = dpToPx(context, dividerHeight);
        this.leftMargin = SizeUtil.dpToPx(leftMargin);
        this.rightMargin = SizeUtil.dpToPx(rightMargin);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The horizontal extent is the same for every divider, so it is worked out once per frame,
        // outside the loop.
        int left = parent.getPaddingLeft()+leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight()-rightMargin;

        // 最后一个子view下方不画分割线
        for (int i = 0; i < parent.getChildCount()-1; i++) {
            View view = parent.getChildAt(i);
                // Each divider starts at the child's bottom, so it fills the top inset that
                // getItemOffsets gave the next child.
                int top = view.getBottom();
                int bottom = top + dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition returns NO_POSITION (-1) for a view with no adapter position.
        // That view and position 0 both fail the check and get no inset.
        int position = parent.getChildAdapterPosition(view);
        if (position > 0) {
            outRect.set(0, dividerHeight, 0, 0);
        }
    }


    /**
     * Returns the unrounded float from TypedValue.applyDimension, unlike the public static
     * overload, which rounds to an int.
     */
    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Multiplies by scaledDensity and rounds half up, e.g. 12 sp at 3.0 gives 36.5, which is
        // truncated to 36.
        return (int) (sp * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero. For example, 1 dp at density 2.75 gives 3.25, truncated to
        // 3, and -1.5 dp at density 2 gives -3.5, truncated to -3.
        return (int) (dp * scale + (dp >= 0 ? 0.5f : -0.5f));
    }
}
