/*
 * Draws section headers and dividers for a RecyclerView with a vertical LinearLayoutManager.
 * sectionTitles maps the adapter position of each section's first item to its title.
 * getItemOffsets reserves headerHeight pixels above those items, and onDraw paints a header in
 * that space and a thin divider above every other item. onDrawOver pins the current section's
 * header to the top and pushes it up as the next section's header arrives. setSectionTitles and
 * setHeaderHeight must be called before drawing.
 */
package cn.belvivo.common.module.cityselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.common.R;

public class SectionDecoration extends RecyclerView.ItemDecoration {

    /**
     * Sparse map from adapter position to title; only the positions where a section starts have
     * entries.
     */
    private SparseArray<String> sectionTitles;

    private Drawable divider;
    private int dividerHeight;

    private int headerHeight;
    private Context context;
    private Paint bgPaint, titlePaint;
    private Rect textBounds;

    //城市头文字marginLeft
    private int titleMarginLeft = 17;
    //城市名marginLeft
    private int contentPaddingLeft = 16;

    /**
     * @param color        divider color
     * @param dividerHeigh divider height in dp
     */
    public SectionDecoration(Context context,@ColorInt int color, @Dimension float dividerHeigh) {

        divider = new ColorDrawable(color);
        // The divider height arrives in dp and is kept in px.
        dividerHeight = SizeUtil.dpToPx(dividerHeigh);
        initPaints(context);
    }

    /**
     * Walks back to the nearest section start, so the map must hold an entry at or before
     * position; with titles at 0 and 5, position 7 gets the title at 5.
     */
    private String getSectionTitle(int position) {

        while (sectionTitles.get(position) == null) {
            position--;
        }
        return sectionTitles.get(position);
    }

    private void initPaints(Context context) {
        this.context = context;
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(SizeUtil.dpToPx(12f));
        titlePaint.setColor(0xFF9B9BA5);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(0xFFF7F7FA);

        textBounds = new Rect();

        // Replaces the default of 16 with the dimension resource in px; titleMarginLeft stays in
        // dp and is converted when drawing.
        contentPaddingLeft = (int)context.getResources().getDimension(R.dimen.common_city_selected_content_padding_left);
    }

    public void setSectionTitles(SparseArray<String> sectionTitles) {
        this.sectionTitles = sectionTitles;
    }

    public void setHeaderHeight(int headerHeight) {
        // Takes the height in dp and stores px; until it is set the value is 0 and no header space
        // is reserved.
        this.headerHeight = SizeUtil.dpToPx(headerHeight);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Without titles, no space is reserved for any item.
        if(sectionTitles == null) return;
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        if (sectionTitles.get(position) != null) {
            outRect.set(0, headerHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Dividers are inset by contentPaddingLeft on both sides.
        int left = parent.getPaddingLeft() + contentPaddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - contentPaddingLeft;
        RecyclerView.LayoutParams layoutParams;
        View child;
        int childCount = parent.getChildCount();
        int bottom;
        int top;
        for (int i = 0; i < childCount; i++) {

            child = parent.getChildAt(i);
            layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            // An item without a title is a plain row; its divider fills the dividerHeight px just
            // above its top, inside the previous row, because no offset is reserved for it.
            if (sectionTitles.get(layoutParams.getViewLayoutPosition()) == null) {
                top = child.getTop() - layoutParams.topMargin - dividerHeight;
                bottom = top + dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            } else {
                top = child.getTop() - layoutParams.topMargin - headerHeight;
                bottom = top + headerHeight;
                // The header background starts at the left edge and ends contentPaddingLeft beyond
                // the divider's right end.
                c.drawRect(0.0F, top, right + contentPaddingLeft, bottom, bgPaint);
                float x = SizeUtil.dpToPx(titleMarginLeft);
                titlePaint.getTextBounds(sectionTitles.get(layoutParams.getViewLayoutPosition()),0,sectionTitles.get(layoutParams.getViewLayoutPosition()).length(),textBounds);
                int textHeight = textBounds.height();
                // The baseline leaves equal space above and below the text box: with headerHeight
                // 90 and textHeight 30, it sits 30 px above the header bottom.
                c.drawText(sectionTitles.get(layoutParams.getViewLayoutPosition()), x, bottom - ((headerHeight - textHeight)/2), titlePaint);

            }
        }

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Needs a LinearLayoutManager; -1 means no item is visible.
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (position == -1) return;

        String title = getSectionTitle(position);
        if (TextUtils.isEmpty(title)) return;

        boolean flag = false;
        // When the next item opens a new section and the first item's bottom is already above
        // headerHeight, the pinned header is shifted up by the difference; a bottom of 60 with
        // headerHeight 90 shifts it 30 px up.
        if(getSectionTitle(position + 1) != null && !title.equals(getSectionTitle(position+1))){
            RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(position);
            if (holder == null) return;
            View childView = holder.itemView;
            if(childView.getTop() + childView.getMeasuredHeight() < headerHeight) {
                // save and restore are paired through flag, so the translation does not leak into
                // later drawing.
                c.save();
                flag = true;
                c.translate(0, childView.getTop() + childView.getMeasuredHeight() - headerHeight);

            }
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Drawn at the top padding however far the list has scrolled, covering the header of the
        // section scrolled beneath it.
        int top = parent.getPaddingTop();
        int bottom = top + headerHeight;
        c.drawRect(left, top, right, bottom, bgPaint);
        float x = SizeUtil.dpToPx(titleMarginLeft);
        titlePaint.getTextBounds(title,0,title.length(),textBounds);
        int textHeight = textBounds.height();
        c.drawText(title, x, bottom - ((headerHeight - textHeight) / 2), titlePaint);

        if (flag) {
            c.restore();
        }

    }
}
