/*
 * Draws a group title band above the first item of each group in a vertical RecyclerView, and pins
 * the current group's title to the top of the list. getItemOffsets leaves suspensionHeight of
 * empty space above every item that starts a group, which is position 0 or any item whose tag
 * differs from the previous one. onDraw paints the band and tag text into that space, and
 * onDrawOver paints the pinned band over the list, pushing it up as the next group's band arrives.
 * Every callback subtracts headerCount from the layout position so that data index 0 lines up with
 * the first row after the headers.
 */
package cn.belvivo.rideshare.widget.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    /**
     * Static, so each new instance overwrites it for all others. Drawing reads the size from
     * paint, not from this field.
     */
    private static int textSize;

    private int textColor = Color.parseColor("#9B9BA5");

    private int backgroundColor = Color.parseColor("#F1F2F5");

    /**
     * The value -1 means the tag text's x position is taken from the child view's own left
     * padding.
     */
    private int titlePaddingLeft = -1;

    private List<? extends SuspensionItem> datas;

    private Paint paint;

    private Rect textBounds;

    /**
     * Height in pixels of each title band. The constructor converts 26dp, so at density 3.0 it is
     * 78px.
     */
    private int suspensionHeight;

    /**
     * The number of adapter rows before the data list. It is subtracted from layout positions to
     * turn them into data indices.
     */
    private int headerCount = 0;

    private LayoutInflater inflater;

    public SuspensionDecoration(Context context, List<? extends SuspensionItem> datas) {
        this.datas = datas;
        paint = new Paint();
        textBounds = new Rect();
        suspensionHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                26, context.getResources().getDisplayMetrics());
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                13, context.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        inflater = LayoutInflater.from(context);
    }

    public SuspensionDecoration setSuspensionHeight(int suspensionHeight) {
        this.suspensionHeight = suspensionHeight;
        return this;
    }

    public SuspensionDecoration setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public SuspensionDecoration setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * Changes only the paint's size; the static textSize field keeps the value set in the
     * constructor.
     */
    public SuspensionDecoration setTextSize(int textSize) {
        paint.setTextSize(textSize);
        return this;
    }

    /**
     * Replaces the list that all three callbacks index into. Its order must match the adapter's
     * rows after headerCount, or titles land on the wrong items.
     */
    public SuspensionDecoration setDatas(List<? extends SuspensionItem> datas) {
        this.datas = datas;
        return this;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public SuspensionDecoration setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
        return this;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Walks only the attached children and paints a band into the gap that getItemOffsets left
        // above each group start.
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {

            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // For example, with headerCount 1, layout position 1 becomes data index 0 and a header
            // row becomes -1.
            int position = layoutParams.getViewLayoutPosition() - getHeaderCount();

            // The range checks skip header rows and any trailing rows that fall outside the data
            // list.
            if (datas != null && !datas.isEmpty() && position <= datas.size() - 1 && position >= 0) {
                if (datas.get(position).isShowSuspension() && position > -1) {
                    // The first data item always starts a group, since it has no previous tag to
                    // compare with.
                    if (position == 0) {
                        drawSuspension(c, left, right, view, layoutParams, position);
                    } else {
                        // A null tag never starts a new group here, which matches getItemOffsets
                        // leaving no gap for it.
                        if (datas.get(position).getSuspensionTag() != null && !datas.get(position).getSuspensionTag().equals(datas.get(position - 1).getSuspensionTag())) {
                            // first item of a new group gets a title
                            drawSuspension(c, left, right, view, layoutParams, position);
                        }
                    }
                }
            }
        }
    }

    public void setTitlePaddingLeft(int titlePaddingLeft) {
        this.titlePaddingLeft = titlePaddingLeft;
    }

    private void drawSuspension(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        int paddingLeft = titlePaddingLeft == -1 ? child.getPaddingLeft() : titlePaddingLeft;
        paint.setColor(backgroundColor);
        // The band fills the strip just above the child's top margin. For example, with top 200,
        // margin 0 and height 78, it spans y 122 to 200.
        c.drawRect(left, child.getTop() - params.topMargin - suspensionHeight,
                right, child.getTop() - params.topMargin, paint);

        if (datas.get(position).getSuspensionTag() != null) {
            paint.setColor(textColor);
            paint.getTextBounds(datas.get(position).getSuspensionTag(), 0, datas.get(position).getSuspensionTag().length(), textBounds);
            // The baseline is lifted by half the band minus half the text height. With a 78px band
            // and 30px text it sits at 200 - 24 = 176, which centres the text.
            c.drawText(datas.get(position).getSuspensionTag(), paddingLeft, child.getTop() - params.topMargin - (suspensionHeight / 2 - textBounds.height() / 2), paint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The cast needs a LinearLayoutManager; any other layout manager throws ClassCastException
        // here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int top = layoutManager.findFirstVisibleItemPosition() - getHeaderCount();
        if (datas != null && !datas.isEmpty() && top <= datas.size() - 1 && top >= 0 && datas.get(top).isShowSuspension()) {
            String tag = datas.get(top).getSuspensionTag();
            View child = parent.findViewHolderForLayoutPosition(top + getHeaderCount()).itemView;

            int paddingLeft0 = titlePaddingLeft == -1 ? child.getPaddingLeft() : titlePaddingLeft;

            boolean flag = false;

            if ((top + 1) < datas.size() && tag != null && !tag.equals(datas.get(top + 1).getSuspensionTag())) {
                //当两个分类名不同--->说明一个分类悬停视图将要和另一个分类视图交替
                //这里需要处理的效果是：随着画布的上移，分类悬停视图也跟着上移！

                Log.d("SuspensionDecoration", "onDrawOver() called with: c = [" + child.getTop());
                // The visible part of the top child is height + top. When it is shorter than the
                // band, the canvas shifts up by the difference. For example, height 150 and top
                // -100 leave 50 visible, so a 78px band moves up by 28px.
                if (child.getHeight() + child.getTop() < suspensionHeight) {
                    c.save();//保存当前画布的状态
                    flag = true;
                    c.translate(0, child.getHeight() + child.getTop() - suspensionHeight);
                }
            }

            // The pinned band is drawn at the list's top padding, across the full width inside the
            // horizontal padding.
            paint.setColor(backgroundColor);
            c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(),
                    parent.getPaddingTop() + suspensionHeight, paint);

            if (tag != null) {
                paint.setColor(textColor);
                paint.getTextBounds(tag, 0, tag.length(), textBounds);
                // This centres the text the same way as drawSuspension, but measures from the
                // pinned band's bottom edge.
                c.drawText(tag, paddingLeft0,
                        parent.getPaddingTop() + suspensionHeight - (suspensionHeight / 2 - textBounds.height() / 2), paint);
            }

            // Restores only when save was called above, so save and restore stay balanced.
            if (flag) {
                c.restore();//恢复画布到之前保存的状态
            }

        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() - getHeaderCount();

        // These conditions must match onDraw's. Otherwise bands overlap items, or empty gaps
        // appear without a title.
        if (datas != null && !datas.isEmpty() && position <= datas.size() - 1 && position > -1) {
            SuspensionItem item = datas.get(position);
            if (item.isShowSuspension()) {
                if (position == 0) {
                    // Only group starts get a top offset; every other item keeps the zero offset
                    // set by super.
                    outRect.set(0, suspensionHeight, 0, 0);
                } else {
                    if (item.getSuspensionTag() != null) {
                        if (!item.getSuspensionTag().equals(datas.get(position - 1).getSuspensionTag())) {
                            outRect.set(0, suspensionHeight, 0, 0);
                        }
                    }
                }
            }
        }
    }

}
