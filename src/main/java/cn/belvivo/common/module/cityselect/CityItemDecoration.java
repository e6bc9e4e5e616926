/*
 * Draws section headers and dividers for a grouped RecyclerView list laid out by a
 * LinearLayoutManager, and pins the current section's header to the top. headers maps each adapter
 * position that starts a section to its title, and every other position gets a divider.
 * getItemOffsets reserves headerHeight or dividerHeight above each item, and onDraw paints inside
 * that gap. onDrawOver draws the sticky header above the content and pushes it upward as the next
 * section's header arrives. setHeaders and setHeaderHeight must be called before the list is
 * drawn.
 */
package cn.belvivo.common.module.cityselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

public class CityItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Must hold an entry at or below every position that is drawn, such as key 0, because
     * findHeader walks downward until it finds one.
     */
    private SparseArray<String> headers;

    //配置画笔和绘制资源
    private Paint headerPaint;
    private Paint textPaint;

    private Drawable divider;
    private int dividerHeight;
    private int headerHeight;

    private Rect textBounds;
    /**
     * Measured in dp and converted to pixels each time text is drawn.
     */
    private int textPadding = 17;

    private Context context;
    private String headerText;

    public CityItemDecoration(Context context, @ColorInt int color, @Dimension float dividerHeight) {
        divider = new ColorDrawable(color);
        this.dividerHeight = dpToPx(context, dividerHeight);
        setContext(context);
    }

    /**
     * Builds the paints and the reusable bounds Rect once. The text size is 12 sp, scaled through
     * the static spToPx.
     */
    private void setContext(Context context) {
        this.context = context;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(spToPx(context, 12f));
        textPaint.setColor(Color.parseColor("#FF9F9F9F"));

        headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerPaint.setColor(Color.parseColor("#FFF1F2F5"));
        textBounds = new Rect();

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Looks headers up by layout position here, while getItemOffsets uses the adapter
            // position.
            if (headers.get(params.getViewLayoutPosition()) == null) {
                // Starts above the view's top margin, inside the space that getItemOffsets
                // reserved.
                int top = view.getTop() - params.topMargin - dividerHeight;
                int bottom = top + dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }else {
                int top = view.getTop() - params.topMargin - headerHeight;
                int bottom = top + headerHeight;
                c.drawRect(left, top, right, bottom, headerPaint);

                // Example: textPadding 17 at density 2 gives 34.5, truncated to 34 px from the
                // canvas's left edge.
                float x = dpToPx(context, textPadding);
                textPaint.getTextBounds(headers.get(params.getViewLayoutPosition()), 0, headers.get(params.getViewLayoutPosition())
                        .length(), textBounds);
                // Integer division centres the text box, e.g. headerHeight 60 and text height 24
                // put the baseline at bottom - 18.
                float y = bottom-  (headerHeight-textBounds.height())/2;
                c.drawText(headers.get(params.getViewLayoutPosition()), x, y, textPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // The layout manager must be a LinearLayoutManager, or this cast throws.
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();

        if (position== RecyclerView.NO_POSITION) {
            return;
        }

        // Title of the section that holds the first visible item.
        String headerText = findHeader(position);
        if(TextUtils.isEmpty(headerText)) {
            return;
        }
        // 下一个分组的header将要顶上来时，把当前悬停的header向上推
        boolean moved = false;
        // A different title at the next position means the first visible item is the last row of
        // its section.
        if (findHeader(position+1)!=null&&!headerText.equals(findHeader(position + 1))) {
            RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                return;
            } else {
                View view = holder.itemView;
                // When this row's bottom rises above headerHeight, the next header would overlap
                // the pinned one.
                int bottom = view.getTop() + view.getMeasuredHeight();

                if (bottom < headerHeight) {
                    c.save();
                    moved = true;
                    // Shifts the header up by the overlap. For example, bottom 30 with
                    // headerHeight 48 translates it by -18 px, so it slides out as the next
                    // section arrives.
                    c.translate(0, view.getTop() + view.getMeasuredHeight() - headerHeight);
                }
                }
            }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // The pinned header sits at the padded top whether or not it was translated.
        int top = parent.getPaddingTop();
        int bottom = top + headerHeight;

        c.drawRect(left, top, right, bottom, headerPaint);

        float x = dpToPx(context, textPadding);
        textPaint.getTextBounds(headerText, 0, headerText.length(), textBounds);
        float y = bottom-  (headerHeight-textBounds.height())/2;
        c.drawText(headerText, x, y, textPaint);
        // Restores only after a matching save, which keeps the canvas save stack balanced.
        if (moved) {
            c.restore();
        }
    }

    private String findHeader(int position) {
        int p = position;
        // With no entry at or below the given position, p keeps falling and SparseArray.get keeps
        // returning null, so the loop never ends.
        while (headers.get(p) == null) {
            p--;
        }
        return headers.get(p);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // While no headers are set, items get no inset at all.
        if (headers != null) {
            // getAdapterPosition can be NO_POSITION (-1). It has no header entry, so such a view
            // falls through to dividerHeight.
            int position = parent.getChildViewHolder(view).getAdapterPosition();
            if (headers.get(position) != null) {
                outRect.set(0, headerHeight, 0, 0);
            } else {
                outRect.set(0, dividerHeight, 0, 0);
            }
        }
    }

    public void setHeaders(SparseArray<String> headers) {
        this.headers = headers;
    }

    public void setHeaderHeight(int height) {
        // The height is given in dp and converted here with the context stored by the constructor.
        headerHeight = dpToPx(context, height);
    }


    /**
     * Returns the unrounded float from TypedValue.applyDimension. The static overload below rounds
     * to an int instead.
     */
    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero, e.g. 17 dp at density 2.5 gives 42.5 + 0.5 = 43.
        return (int) (dp * scale + (dp >= 0 ? 0.5f : -0.5f));
    }
}
